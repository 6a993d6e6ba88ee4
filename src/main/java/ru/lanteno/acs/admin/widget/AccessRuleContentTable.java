/*
 * Shows the entries of one access rule in a paged two-column table, loads them from the common
 * service and lets the user add, edit or delete an entry. The owner must call setAccessRule before
 * any refresh or button click, because loading, adding and deleting all read the rule from that
 * field. A SingleSelectionModel feeds the selected field, and its change handler shows the edit
 * and delete buttons when a row is chosen and hides them when none is. Add and edit open
 * AccessRuleContentDialog with the rule. Delete asks for confirmation, calls the service and
 * reloads with the selection cleared.
 */
package ru.lanteno.acs.admin.widget;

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
import ru.lanteno.acs.admin.dto.AccessRuleAdmDto;
import ru.lanteno.acs.admin.dto.AccessRuleContentAdmDto;

public class AccessRuleContentTable extends PaggingTable<AccessRuleContentAdmDto> {

    /**
     * Mirrors the selection model and is written only by the handler in the constructor. Edit and
     * delete read it, so it is null while no row is selected.
     */
    private AccessRuleContentAdmDto selected;

    public AccessRuleContentAdmDto getSelected() {
        return selected;
    }

    private AccessRuleAdmDto accessRule;

    public AccessRuleAdmDto getAccessRule() {
        return accessRule;
    }

    public void setAccessRule(AccessRuleAdmDto accessRule) {
        this.accessRule = accessRule;
    }

    /**
     * Rows are identified by their content id, so a reloaded row with the same id counts as the
     * selected one even though it is a new object.
     */
    private static final ProvidesKey<AccessRuleContentAdmDto> KEY_PROVIDER = new ProvidesKey<AccessRuleContentAdmDto>() {
        @Override
        public Object getKey(AccessRuleContentAdmDto item) {
            return item.getIdAccessRuleContent();
        }
    };

    SingleSelectionModel<AccessRuleContentAdmDto> selectionModel = new SingleSelectionModel<>(KEY_PROVIDER);

    public SingleSelectionModel<AccessRuleContentAdmDto> getSelectionModel() {
        return selectionModel;
    }

    public AccessRuleContentTable() {
        super();
        cellTable.setSelectionModel(selectionModel);
        // cellTable, btnEdit, btnDelete and message come from PaggingTable, so super() must have
        // built them before this runs.
        selectionModel.addSelectionChangeHandler(new SelectionChangeEvent.Handler() {
            @Override
            public void onSelectionChange(SelectionChangeEvent event) {
                AccessRuleContentAdmDto dto = selectionModel.getSelectedObject();
                if (dto != null) {
                    btnEdit.setVisible(true);
                    btnDelete.setVisible(true);
                    selected = dto;
                } else {
                    btnEdit.setVisible(false);
                    btnDelete.setVisible(false);
                    selected = null;
                }
                // Any change of selection, including clearing it, blanks the status text so an
                // earlier message does not stay next to a different row.
                message.setText("");
            }
        });
    }

    @Override
    public void initTableColumns(CellTable cellTable, ColumnSortEvent.ListHandler sortHandler) {
        Column<AccessRuleContentAdmDto, String> name = new Column<AccessRuleContentAdmDto, String>(new TextCell()) {
            public String getValue(AccessRuleContentAdmDto dto) {
                // The first column shows the property type under the header given by
                // constants.name().
                return dto.getProperyType();
            }
        };
        cellTable.addColumn(name, constants.name());

        Column<AccessRuleContentAdmDto, String> value = new Column<AccessRuleContentAdmDto, String>(new TextCell()) {
            public String getValue(AccessRuleContentAdmDto dto) {
                // A null value goes to the TextCell as null, which leaves the cell empty.
                if (dto.getValue() == null)
                    return null;
                return dto.getValue();
            }
        };
        cellTable.addColumn(value, constants.value());
    }

    public void refresh(boolean clear) {
        // Throws NullPointerException if setAccessRule has not been called yet.
        refresh(accessRule.getIdAccessRule(), clear);
    }


    public void refresh(final Long accessRuleId, final boolean clear) {
        new AsyncCall<List<AccessRuleContentAdmDto>>() {
            @Override
            protected void callService(AsyncCallback<List<AccessRuleContentAdmDto>> cb) throws Exception {
                ServiceInstance.getCommonService().accessRuleContent(accessRuleId, cb);
            }

            @Override
            public void onSuccess(List<AccessRuleContentAdmDto> dtos) {
                // The loaded list replaces the table data. With clear set, selectionModel.clear()
                // triggers the handler, which hides edit and delete and resets selected. Without
                // it, the key provider keeps the same entry selected.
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
        refresh(accessRule.getIdAccessRule(), true);
    }

    @Override
    void onAddClick(ClickEvent event) {
        super.onAddClick(event);
        AccessRuleContentDialog dialog = new AccessRuleContentDialog();
        // A new entry is created already tied to the current rule, and the rule is passed as well.
        dialog.setData(accessRule, new AccessRuleContentAdmDto(accessRule));
        dialog.center();
        dialog.show();
    }

    @Override
    void onEditClick(ClickEvent event) {
        super.onEditClick(event);
        AccessRuleContentDialog dialog = new AccessRuleContentDialog();
        dialog.center();
        // The selected row object itself is handed to the dialog, so anything the dialog writes to
        // it changes the row the table holds.
        dialog.setData(accessRule, selected);
        dialog.show();

    }

    @Override
    void onDeleteClick(ClickEvent event) {
        super.onDeleteClick(event);
        if (Window.confirm("Вы действительно хотите удалить?")) {
            new AsyncCall<Void>() {
                @Override
                protected void callService(AsyncCallback<Void> cb) throws Exception {
                    // selected is read when the call runs. The reload clears the selection because
                    // the deleted row no longer exists.
                    ServiceInstance.getCommonService().deleteAccessRuleContent(selected.getIdAccessRuleContent(), cb);
                }

                @Override
                public void onSuccess(Void result) {
                    refresh(accessRule.getIdAccessRule(), true);
                }
            }.go();
        }
    }
}
