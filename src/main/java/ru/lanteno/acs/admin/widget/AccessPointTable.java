/*
 * Lists all access points in a paged table with name, description, exit area, entry area and a
 * check-out flag, and drives the add, edit and delete actions on them. A single selection model
 * keyed by access point id decides which row is chosen. Its change handler shows or hides the edit
 * and delete buttons and keeps the chosen row in selected, which edit and delete then use. refresh
 * reloads the full list from the server and either keeps or clears the current selection and
 * message. Add and edit open an AccessPointDialog, whose save refreshes this table again.
 */
package ru.lanteno.acs.admin.widget;

import com.google.gwt.cell.client.Cell;
import com.google.gwt.cell.client.CheckboxCell;
import com.google.gwt.cell.client.TextCell;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.user.cellview.client.CellTable;
import com.google.gwt.user.cellview.client.Column;
import com.google.gwt.user.cellview.client.ColumnSortEvent;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.view.client.ProvidesKey;
import com.google.gwt.view.client.SelectionChangeEvent;
import com.google.gwt.view.client.SingleSelectionModel;

import java.util.List;

import ru.lanteno.acs.admin.client.AsyncCall;
import ru.lanteno.acs.admin.client.ServiceInstance;
import ru.lanteno.acs.admin.dto.AccessPointAdmDto;

public class AccessPointTable extends PaggingTable<AccessPointAdmDto> {

    /**
     * The selection model has to be attached to the table for row clicks to reach the handler
     * below.
     */
    public AccessPointTable() {
        cellTable.setSelectionModel(selectionModel);
        selectionModel.addSelectionChangeHandler(
            new SelectionChangeEvent.Handler() {
                public void onSelectionChange(SelectionChangeEvent event) {
                    AccessPointAdmDto dto = selectionModel.getSelectedObject();
                    if (dto!=null) {
                        btnEdit.setVisible(true);
                        btnDelete.setVisible(true);
                        selected = dto;
                    } else {
                        btnEdit.setVisible(false);
                        btnDelete.setVisible(false);
                        selected = null;
                    }
                    // Any status message, such as the result of an earlier save, is cleared on
                    // every selection change.
                    message.setText("");
                }
            }
        );
    }

    private AccessPointAdmDto selected;

    public AccessPointAdmDto getSelected() {
        return selected;
    }

    /**
     * Rows are matched by access point id, not by object identity. After refresh replaces the list
     * with new objects, a row with the same id stays selected.
     */
    private static final ProvidesKey<AccessPointAdmDto> KEY_PROVIDER = new ProvidesKey<AccessPointAdmDto>() {
        @Override
        public Object getKey(AccessPointAdmDto item) {
            return item.getIdAccessPoint();
        }
    };

    SingleSelectionModel<AccessPointAdmDto> selectionModel = new SingleSelectionModel<AccessPointAdmDto>(KEY_PROVIDER);

    public SingleSelectionModel<AccessPointAdmDto> getSelectionModel() {
        return selectionModel;
    }

    @Override
    public void initTableColumns(CellTable cellTable, ColumnSortEvent.ListHandler sortHandler) {

        // name
        Column<AccessPointAdmDto, String> name = new Column<AccessPointAdmDto, String>(new TextCell()) {
            @Override
            public String getValue(AccessPointAdmDto dto) {
                return dto.getName();
            }

            // Rows flagged hidden are styled as deleted in the four text columns; the check-out
            // column gets no such style.
            @Override
            public String getCellStyleNames(Cell.Context context, AccessPointAdmDto object) {
                if (object.getHidden())
                    return "vTix-deleted";
                else
                    return super.getCellStyleNames(context, object);
            }
        };

        cellTable.addColumn(name, constants.name());

        // description
        Column<AccessPointAdmDto, String> descr = new Column<AccessPointAdmDto, String>(new TextCell()) {
            @Override
            public String getValue(AccessPointAdmDto dto) {
                return dto.getDescription();
            }

            @Override
            public String getCellStyleNames(Cell.Context context, AccessPointAdmDto object) {
                if (object.getHidden())
                    return "vTix-deleted";
                else
                    return super.getCellStyleNames(context, object);
            }
        };

        cellTable.addColumn(descr, constants.description());

        // Area Out
        Column<AccessPointAdmDto, String> areaOut = new Column<AccessPointAdmDto, String>(new TextCell()) {
            @Override
            public String getValue(AccessPointAdmDto dto) {
                // A point without an exit area shows the no text. Otherwise it shows the same
                // "(id) description" label the dialog uses, e.g. id 3 with description Hall gives
                // "(3) Hall".
                if (dto.getAreaOut() == null)
                    return constants.no();
                else
                    return "(" + dto.getAreaOut().getIdArea() + ") " + dto.getAreaOut().getDescription();
            }

            @Override
            public String getCellStyleNames(Cell.Context context, AccessPointAdmDto object) {
                if (object.getHidden())
                    return "vTix-deleted";
                else
                    return super.getCellStyleNames(context, object);
            }
        };

        cellTable.addColumn(areaOut, constants.area_out());

        // Area In
        Column<AccessPointAdmDto, String> areaIn = new Column<AccessPointAdmDto, String>(new TextCell()) {
            @Override
            public String getValue(AccessPointAdmDto dto) {
                if (dto.getAreaIn() == null)
                    return constants.no();
                else
                    return "(" + dto.getAreaIn().getIdArea() + ") " + dto.getAreaIn().getDescription();
            }

            @Override
            public String getCellStyleNames(Cell.Context context, AccessPointAdmDto object) {
                if (object.getHidden())
                    return "vTix-deleted";
                else
                    return super.getCellStyleNames(context, object);
            }
        };

        cellTable.addColumn(areaIn, constants.area_in());

        // The checkbox cell depends on selection and does not handle selection itself. The column
        // has no field updater, so the box only reflects getCheckOut and nothing is written back.
        cellTable.addColumn(new Column<AccessPointAdmDto, Boolean>(new CheckboxCell(true, false)) {
            @Override
            public Boolean getValue(AccessPointAdmDto dto) {
                return dto.getCheckOut();
            }
        }, constants.checkOut_text());

    }

    /**
     * With clear true, the selection and message are dropped after the load. With false, which the
     * dialogs pass, both are kept, so a success message set just before stays visible. Nothing
     * here touches the table if the call fails.
     */
    public void refresh(final boolean clear) {
        new AsyncCall<List<AccessPointAdmDto>>() {

            @Override
            protected void callService(AsyncCallback<List<AccessPointAdmDto>> cb) throws Exception {
                ServiceInstance.getCommonService().accessPoints(cb);
            }

            @Override
            public void onSuccess(List<AccessPointAdmDto> dtos) {
                setDataList(dtos);
                if (clear) {
                    selectionModel.clear();
                    getMessage().setText("");
                }
            }
        }.go();
    }

    @Override
    void onRefreshClick(ClickEvent event) {
        super.onRefreshClick(event);
        refresh(true);
    }

    /**
     * Hands the dialog a new empty DTO. It has no id and no areas, so both drop-downs keep their
     * first item.
     */
    @Override
    void onAddClick(ClickEvent event) {
        super.onAddClick(event);

        AccessPointDialog dialog = new AccessPointDialog();
        dialog.setData(new AccessPointAdmDto());

        dialog.center();
        dialog.show();
    }

    /**
     * Passes the selected object itself, so the dialog's save changes this row's object before the
     * server replies. Edit is visible only while a row is selected, so selected is set whenever
     * this runs.
     */
    @Override
    void onEditClick(ClickEvent event) {
        super.onEditClick(event);

        AccessPointDialog dialog = new AccessPointDialog();
        dialog.center();

        dialog.setData(selected);

        dialog.show();
    }

    /**
     * Deletes the selected point by id, but only after the browser confirm returns true. On
     * success the table reloads and the selection is cleared, which hides edit and delete through
     * the selection handler.
     */
    @Override
    void onDeleteClick(ClickEvent event) {
        super.onDeleteClick(event);

        if (Window.confirm("Вы действительно хотите удалить?")) {
            new AsyncCall<Integer>() {

                @Override
                protected void callService(AsyncCallback<Integer> cb) throws Exception {
                    ServiceInstance.getCommonService().deleteAccessPoint(selected.getIdAccessPoint(), cb);
                }

                @Override
                public void onSuccess(Integer id) {
                    refresh(true);
                }
            }.go();
        }
    }

}
