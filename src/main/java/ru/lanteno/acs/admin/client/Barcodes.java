/*
 * Lists barcodes in a paged table where rows are selected with checkboxes, filled by a single
 * service call. The UiBinder template binds the panel, buttons and resources. The table and pager
 * are made in field initializers and handed over as provided fields, so they already exist when
 * createAndBindUi runs and initTable can wire them. refresh replaces the whole list from the
 * server and clears the selection. The selection handler keeps the delete button enabled only
 * while at least one row is checked.
 */
package ru.lanteno.acs.admin.client;

import com.google.gwt.cell.client.Cell;
import com.google.gwt.cell.client.CheckboxCell;
import com.google.gwt.cell.client.EditTextCell;
import com.google.gwt.cell.client.FieldUpdater;
import com.google.gwt.cell.client.ImageResourceCell;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.cellview.client.CellTable;
import com.google.gwt.user.cellview.client.Column;
import com.google.gwt.user.cellview.client.SimplePager;
import com.google.gwt.user.cellview.client.TextColumn;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.PushButton;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.view.client.DefaultSelectionEventManager;
import com.google.gwt.view.client.ListDataProvider;
import com.google.gwt.view.client.MultiSelectionModel;
import com.google.gwt.view.client.SelectionChangeEvent;

import java.util.List;

import ru.lanteno.acs.admin.dto.BarcodeAdmDto;

public class Barcodes extends Composite {

    interface BarcodesUiBinder extends UiBinder<VerticalPanel, Barcodes> {
    }

    @UiField BackofficeImages images;
    @UiField BackofficeConstants constants;
    @UiField HTML message;
    @UiField PushButton refresh;
    @UiField PushButton create;
    @UiField PushButton delete;

    /**
     * Provided, so the template uses this instance instead of making its own; it must already
     * exist before createAndBindUi runs in the constructor.
     */
    @UiField(provided = true)
    CellTable barcodesTable = new CellTable();
    SimplePager.Resources pagerResources = GWT.create(SimplePager.Resources.class);
    @UiField(provided = true)
    SimplePager pager = new SimplePager(SimplePager.TextLocation.CENTER, pagerResources, false, 0, true);

    ListDataProvider<BarcodeAdmDto> dataProvider = new ListDataProvider<BarcodeAdmDto>();
    MultiSelectionModel<BarcodeAdmDto> selectionModel = new MultiSelectionModel<BarcodeAdmDto>(dataProvider);

    /**
     * Day-first pattern with 24-hour time, used only for the event date in the ticket column.
     */
    DateTimeFormat dateTimeFormat = DateTimeFormat.getFormat("dd.MM.yyyy HH:mm:ss");


    private static BarcodesUiBinder uiBinder = GWT.create(BarcodesUiBinder.class);

    public Barcodes() {
        // Binding must come first, because initTable reads the bound constants for column headers
        // and those fields stay null until createAndBindUi returns.
        initWidget(uiBinder.createAndBindUi(this));
        initTable();
    }

    private void initTable() {
        dataProvider.addDataDisplay(barcodesTable);
        pager.setDisplay(barcodesTable);
        // The checkbox manager is given column index 0, which matches the checkbox column added
        // first below; if the columns are reordered, this index must change with them.
        barcodesTable.setSelectionModel(selectionModel, DefaultSelectionEventManager.<BarcodeAdmDto>createCheckboxManager(0));
        selectionModel.addSelectionChangeHandler(new SelectionChangeEvent.Handler() {
            @Override
            public void onSelectionChange(SelectionChangeEvent event) {
                // Runs on every selection change, including the clear done after each reload, so
                // delete is enabled exactly while the selected set is non-empty.
                if (!selectionModel.getSelectedSet().isEmpty()) {
                    delete.setEnabled(true);
                } else {
                    delete.setEnabled(false);
                }
            }
        });

        // The value comes from the selection model, so the checkbox mirrors selection rather than
        // a row field; CheckboxCell(true, false) depends on selection but leaves the click itself
        // to the checkbox selection manager.
        barcodesTable.addColumn(new Column<BarcodeAdmDto, Boolean>(new CheckboxCell(true, false)) {
            @Override
            public Boolean getValue(BarcodeAdmDto dto) {
                return selectionModel.isSelected(dto);
            }
        });

        Column<BarcodeAdmDto, String> barcode = new Column<BarcodeAdmDto, String>(new EditTextCell()) {
            @Override
            public String getValue(BarcodeAdmDto dto) {
                return dto.getBarcode();
            }
        };
        // Only the row object in the client list is changed; nothing here sends the new barcode to
        // the server, and the next refresh replaces it with the server copy.
        barcode.setFieldUpdater(new FieldUpdater<BarcodeAdmDto, String>() {
            @Override
            public void update(int i, BarcodeAdmDto dto, String s) {
                dto.setBarcode(s);
            }
        });
        barcodesTable.addColumn(barcode, constants.barcode());

        barcodesTable.addColumn(new Column<BarcodeAdmDto, ImageResource>(new ImageResourceCell()) {
            @Override
            public ImageResource getValue(BarcodeAdmDto dto) {
                // Any state other than exactly SOLD, including a differently cased one, shows the
                // x image; a null state would throw here.
                if(dto.getState().equals("SOLD"))
                    return images.ok();
                return images.x();
            }
        }, constants.ticket_state());

        barcodesTable.addColumn(new TextColumn<BarcodeAdmDto>() {
            @Override
            public String getValue(BarcodeAdmDto dto) {
                return dto.getArea().getDescription();
            }
            @Override
            public String getCellStyleNames(Cell.Context context, BarcodeAdmDto dto) {
                // The style is chosen by area name while the text shows the description: OUT gets
                // the out style and every other name gets the error style.
                if(dto.getArea().getName().equals("OUT")) {
                    return "vTix-Area-Cell-Out";
                }
                return "vTix-Failed-Cell-Error";
            }
        }, constants.area());

        barcodesTable.addColumn(new TextColumn<BarcodeAdmDto>() {
            @Override
            public String getValue(BarcodeAdmDto dto) {
                return dto.getAgent().getFullName();
            }
        }, constants.agent());

        barcodesTable.addColumn(new TextColumn<BarcodeAdmDto>() {
            @Override
            public String getValue(BarcodeAdmDto dto) {
                // Joins show name, formatted event time, section, row and seat, so a row of 5 and
                // a seat of 12 end the text with the row label and 5, then the seat label and 12.
                // Every link in the ticket, event, show, section and place chain must be non-null.
                return dto.getTicket().getEvent().getShow().getName() + ", " +
                        dateTimeFormat.format(dto.getTicket().getEvent().getDateTime()) + ", " +
                        dto.getTicket().getSection().getName() + ", " +
                        constants.row() + " " + dto.getTicket().getPlace().getRow() + ", " +
                        constants.seat() + " " + dto.getTicket().getPlace().getSeat();
            }
        }, constants.ticket());
    }

    public void refresh(final boolean clearMessage) {
        // Cleared before the call, so a not_found message set by this load's success is not wiped
        // afterwards.
        if(clearMessage) {
            message.setHTML("");
        }
        new AsyncCall<List<BarcodeAdmDto>>() {
            @Override
            protected void callService(AsyncCallback<List<BarcodeAdmDto>> asyncCallback) throws Exception {
                ServiceInstance.getCommonService().barcodes(asyncCallback);
            }

            @Override
            public void onSuccess(List<BarcodeAdmDto> dtos) {
                // An empty list still runs the replace below, so the old rows vanish and the
                // message reports that nothing was found.
                if(dtos.isEmpty()) {
                    message.setHTML(constants.not_found());
                }
                // Clearing and refilling the provider's backing list, then calling refresh, pushes
                // the new rows to the table and pager.
                dataProvider.getList().clear();
                dataProvider.getList().addAll(dtos);
                dataProvider.refresh();
                // Selected objects from the old list are dropped, so the selection never holds
                // rows that are no longer shown.
                selectionModel.clear();
            }
        }.go();
    }

    @UiHandler("refresh")
    public void handleRefreshClick(ClickEvent event) {
        // A manual refresh passes true so any earlier message is cleared.
        refresh(true);
    }

}
