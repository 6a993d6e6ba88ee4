/*
 * Shows the shows in a paged, editable table and keeps it in step with the server through
 * CommonService calls. Rows live in one ListDataProvider that feeds both the CellTable and the
 * SimplePager, and a MultiSelectionModel driven by the first checkbox column turns the delete
 * button on whenever at least one row is selected. Editing a name or the hidden flag sends that
 * row to updateShow, while add and delete call createNewShow and deleteShows. Each success writes
 * a status message and reloads the whole list through refresh, which also clears the selection.
 */
package ru.lanteno.acs.admin.client;

import com.google.gwt.cell.client.Cell;
import com.google.gwt.cell.client.CheckboxCell;
import com.google.gwt.cell.client.EditTextCell;
import com.google.gwt.cell.client.FieldUpdater;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.cellview.client.CellTable;
import com.google.gwt.user.cellview.client.Column;
import com.google.gwt.user.cellview.client.SimplePager;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.PushButton;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.view.client.DefaultSelectionEventManager;
import com.google.gwt.view.client.ListDataProvider;
import com.google.gwt.view.client.MultiSelectionModel;
import com.google.gwt.view.client.SelectionChangeEvent;

import java.util.ArrayList;
import java.util.List;

import ru.lanteno.acs.admin.dto.ShowAdmDto;

public class ShowsPage extends Composite {

    interface ShowsPageUiBinder extends UiBinder<VerticalPanel, ShowsPage> {
    }

    private static ShowsPageUiBinder uiBinder = GWT.create(ShowsPageUiBinder.class);

    @UiField BackofficeImages images;
    @UiField BackofficeConstants constants;
    @UiField PushButton refresh;
    @UiField PushButton add;
    @UiField PushButton delete;
    @UiField HTML message;
    /**
     * provided = true makes UiBinder use this instance instead of creating one. Field initializers
     * run before the constructor, so the table exists when createAndBindUi is called.
     */
    @UiField(provided = true) CellTable showsTable = new CellTable();

    SimplePager.Resources pagerResources = GWT.create(SimplePager.Resources.class);
    /**
     * Page text is centered, there is no fast-forward button (hence 0 fast-forward rows), and a
     * last-page button is shown.
     */
    @UiField(provided = true) SimplePager pager = new SimplePager(SimplePager.TextLocation.CENTER, pagerResources, false, 0, true);
    ListDataProvider<ShowAdmDto> dataProvider = new ListDataProvider<>();
    /**
     * The provider also acts as key provider. Built without its own key provider, it keys rows by
     * the objects themselves, so selection follows ShowAdmDto equality.
     */
    MultiSelectionModel<ShowAdmDto> selectionModel = new MultiSelectionModel<>(dataProvider);

    public ShowsPage() {
        initWidget(uiBinder.createAndBindUi(this));
        // Both the provider and the pager attach to the same table, so the pager pages through the
        // provider's full list.
        dataProvider.addDataDisplay(showsTable);
        pager.setDisplay(showsTable);

        // With a checkbox manager on column 0, only clicking that checkbox toggles a row's
        // selection. Clicks in the name and hidden columns are ignored for selection, so editing a
        // cell does not select its row.
        this.showsTable.setSelectionModel(selectionModel, DefaultSelectionEventManager.<ShowAdmDto>createCheckboxManager(0));
        this.selectionModel.addSelectionChangeHandler(new SelectionChangeEvent.Handler() {
            @Override
            public void onSelectionChange(SelectionChangeEvent event) {
                // Runs on every selection change, including the clear done by refresh, so the
                // delete button follows the selected set.
                if (!ShowsPage.this.selectionModel.getSelectedSet().isEmpty()){
                    delete.setEnabled(true);
                }else{
                    delete.setEnabled(false);
                }
            }
        });
        initTable();
    }

    private void initTable(){
        // The cell depends on selection but does not handle it itself. Toggling is left to the
        // selection manager, and the checked state is read back from selectionModel.
        Column<ShowAdmDto, Boolean> checkColumn = new Column<ShowAdmDto, Boolean>(new CheckboxCell(true, false)){
            @Override
            public Boolean getValue(ShowAdmDto dto) {
                return selectionModel.isSelected(dto);
            }
        };
        showsTable.addColumn(checkColumn);

        Column<ShowAdmDto, String> nameColumn = new Column<ShowAdmDto, String>(new EditTextCell()) {
            @Override
            public String getValue(ShowAdmDto object) {
                return object.getName();
            }
            @Override
            public String getCellStyleNames(Cell.Context context, ShowAdmDto object) {
                // Hidden shows get the vTix-deleted style on their name cell; other rows keep the
                // default style.
                if (object.getHidden()){
                    return "vTix-deleted";
                }
                return super.getCellStyleNames(context, object);
            }
        };
        nameColumn.setFieldUpdater(new FieldUpdater<ShowAdmDto, String>() {
            @Override
            public void update(int i, ShowAdmDto object, String s) {
                // The row object in the provider's list is changed in place, and updateShow sends
                // that same object. The success path then reloads the list from the server.
                object.setName(s);
                updateObject(true, object);
            }
        });
        showsTable.addColumn(nameColumn, constants.description());

        // Ticking or unticking this box fires the field updater below with the new value.
        Column<ShowAdmDto, Boolean> hiddenColumn = new Column<ShowAdmDto, Boolean>(new CheckboxCell(true, false)) {
            @Override
            public Boolean getValue(ShowAdmDto object) {
                return object.getHidden();
            }
        };
        hiddenColumn.setFieldUpdater(new FieldUpdater<ShowAdmDto, Boolean>() {
            @Override
            public void update(int i, ShowAdmDto object, Boolean aBoolean) {
                object.setHidden(aBoolean);
                updateObject(true, object);
            }
        });
        showsTable.addColumn(hiddenColumn, constants.hidden());

        // The first load passes false, so the message widget is not touched.
        refresh(false);
    }

    /**
     * clear decides whether the status message is wiped. Internal reloads pass false so the
     * success or deleted-count text they just wrote stays visible.
     */
    public void refresh(final boolean clear){
        if (clear) message.setHTML("");
        new AsyncCall<List<ShowAdmDto>>(){

            @Override
            protected void callService(AsyncCallback<List<ShowAdmDto>> cb) throws Exception {
                ServiceInstance.getCommonService().getShows(cb);
            }

            @Override
            public void onSuccess(List<ShowAdmDto> dtos) {
                // The list is replaced in place because both the table and the pager are bound to
                // this provider.
                dataProvider.getList().clear();
                dataProvider.getList().addAll(dtos);
                dataProvider.refresh();
                // Clearing fires a selection change when rows were selected, which turns the
                // delete button off.
                selectionModel.clear();
            }
        }.go();
    }

    /**
     * Both callers here pass true, so every inline edit clears the old message before sending.
     */
    private void updateObject(final boolean clear, final ShowAdmDto dto){
        if (clear) message.setHTML("");
        new AsyncCall<Void>(){
            @Override
            protected void callService(AsyncCallback<Void> cb) throws Exception {
                ServiceInstance.getCommonService().updateShow(dto, cb);
            }

            @Override
            public void onSuccess(Void aVoid) {
                message.setHTML("<span class=\"vTix-Text-Green\">"+constants.update_success()+"</span>");
                refresh(false);
            }
        }.go();
    }
    private void create(){
        new AsyncCall<Void>(){
            @Override
            protected void callService(AsyncCallback<Void> cb) throws Exception {
                ServiceInstance.getCommonService().createNewShow(cb);
            }

            @Override
            public void onSuccess(Void aVoid) {
                message.setHTML("<span class=\"vTix-Text-Green\">"+constants.create_success()+"</span>");
                refresh(false);
            }
        }.go();
    }

    private void delete(){
        new AsyncCall<Integer>(){
            @Override
            protected void callService(AsyncCallback<Integer> cb) throws Exception {
                // The message and the ids are handled inside callService, so the ids match the
                // selection at the moment the request is built.
                message.setHTML("");
                List<Long> ids = new ArrayList<>();
                for(ShowAdmDto dto : selectionModel.getSelectedSet()){
                    ids.add(dto.getIdShow());
                }
                // The ids go as a Long array. An empty selection sends an empty array.
                ServiceInstance.getCommonService().deleteShows(ids.toArray(new Long[ids.size()]), cb);
            }

            @Override
            public void onSuccess(Integer num) {
                // The server's count follows the localized label as plain text, for example
                // "label: 3".
                message.setHTML(constants.records_deleted()+": "+num);
                // The button is turned off right away, because the reload's selection clear only
                // happens after the next reply.
                delete.setEnabled(false);
                refresh(false);
            }
        }.go();
    }

    @UiHandler("refresh")
    public void handleRefreshClick(ClickEvent event){
        // Only this button path clears the message before reloading.
        refresh(true);
    }
    @UiHandler("add")
    public void handleCreateClick(ClickEvent event){
        create();
    }
    @UiHandler("delete")
    public void handleDeleteClick(ClickEvent event){
        delete();
    }

}
