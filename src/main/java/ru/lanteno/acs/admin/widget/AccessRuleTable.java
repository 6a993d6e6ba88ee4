/*
 * Lists the access rules of one access point in a paged table with name, priority and active
 * columns, and handles adding, editing and deleting them through the common service.
 * setAccessPoint must be called before any refresh or button click, since loading, new rules and
 * deletes all read the point from that field. A SingleSelectionModel keyed by rule id feeds the
 * selected field and decides whether the edit and delete buttons are shown. Add and edit both open
 * AccessRuleDialog, which saves through the service and then reloads the access rule table that
 * WidgetManager returns. Delete asks for confirmation, calls the service and reloads with the
 * selection cleared.
 */
package ru.lanteno.acs.admin.widget;

import com.google.gwt.cell.client.Cell;
import com.google.gwt.cell.client.CheckboxCell;
import com.google.gwt.cell.client.NumberCell;
import com.google.gwt.cell.client.TextCell;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NativeEvent;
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
import ru.lanteno.acs.admin.dto.AccessRuleAdmDto;

public class AccessRuleTable extends PaggingTable<AccessRuleAdmDto> {

    /**
     * Written only by the selection handler. Edit passes it to the dialog, and delete sends its
     * id.
     */
    private AccessRuleAdmDto selected;

    public AccessRuleAdmDto getSelected() {
        return selected;
    }

    private AccessPointAdmDto accessPoint;

    public AccessPointAdmDto getAccessPoint() {
        return accessPoint;
    }

    public void setAccessPoint(AccessPointAdmDto accessPoint) {
        this.accessPoint = accessPoint;
    }

    /**
     * Keying by rule id lets the selection survive a reload that brings back new objects with the
     * same ids.
     */
    private static final ProvidesKey<AccessRuleAdmDto> KEY_PROVIDER = new ProvidesKey<AccessRuleAdmDto>() {
        @Override
        public Object getKey(AccessRuleAdmDto item) {
            return item.getIdAccessRule();
        }
    };

    SingleSelectionModel<AccessRuleAdmDto> selectionModel = new SingleSelectionModel<>(KEY_PROVIDER);

    public SingleSelectionModel<AccessRuleAdmDto> getSelectionModel() {
        return selectionModel;
    }

    public AccessRuleTable() {
        super();
        cellTable.setSelectionModel(selectionModel);
        // cellTable, btnEdit, btnDelete and message are inherited from PaggingTable and exist once
        // super() has returned.
        selectionModel.addSelectionChangeHandler(new SelectionChangeEvent.Handler() {
            @Override
            public void onSelectionChange(SelectionChangeEvent event) {
                AccessRuleAdmDto dto = selectionModel.getSelectedObject();
                if (dto != null) {
                    btnEdit.setVisible(true);
                    btnDelete.setVisible(true);
                    selected = dto;
                } else {
                    btnEdit.setVisible(false);
                    btnDelete.setVisible(false);
                    selected = null;
                }
                // Every selection change blanks the status text, including the success message
                // that AccessRuleDialog sets.
                message.setText("");
            }
        });
    }

    @Override
    public void initTableColumns(CellTable cellTable, ColumnSortEvent.ListHandler sortHandler) {
        Column<AccessRuleAdmDto, String> name = new Column<AccessRuleAdmDto, String>(new TextCell()) {
            public String getValue(AccessRuleAdmDto dto) {
                return dto.getName();
            }

            @Override
            public String getCellStyleNames(Cell.Context context, AccessRuleAdmDto object) {
                // Inactive rules get the vTix-deleted style. The same test is repeated in all
                // three columns, so the whole row is styled.
                if (!object.getActive())
                    return "vTix-deleted";
                return super.getCellStyleNames(context, object);
            }
        };
        cellTable.addColumn(name, constants.name());

        // The column is declared for Number, and getValue narrows the return type to Integer. A
        // null priority reaches the NumberCell as null and leaves the cell empty.
        Column<AccessRuleAdmDto, Number> priority = new Column<AccessRuleAdmDto, Number>(new NumberCell()) {
            public Integer getValue(AccessRuleAdmDto dto) {
                if (dto.getPriority() == null)
                    return null;
                return dto.getPriority();
            }

            @Override
            public String getCellStyleNames(Cell.Context context, AccessRuleAdmDto object) {
                if (!object.getActive())
                    return "vTix-deleted";
                return super.getCellStyleNames(context, object);
            }
        };
        cellTable.addColumn(priority, constants.priority());

        // Both flags are false, so the checkbox does not follow the row selection and clicking it
        // does not select the row.
        CheckboxCell cell = new CheckboxCell(false, false);
        Column<AccessRuleAdmDto, Boolean> active = new Column<AccessRuleAdmDto, Boolean>(cell) {
            public Boolean getValue(AccessRuleAdmDto dto) {
                return dto.getActive();
            }

            @Override
            public String getCellStyleNames(Cell.Context context, AccessRuleAdmDto object) {
                if (!object.getActive())
                    return "vTix-deleted";
                return super.getCellStyleNames(context, object);
            }

            // Events are not passed on to the CheckboxCell, so clicking the box never changes the
            // rule. The column only displays the flag.
            @Override
            public void onBrowserEvent(Cell.Context context, Element elem, AccessRuleAdmDto object, NativeEvent event) {
                // NOOP
            }
        };
        cellTable.addColumn(active, constants.active_column());
    }

    public void refresh(boolean clear) {
        // Throws NullPointerException if setAccessPoint has not been called.
        refresh(accessPoint.getIdAccessPoint(), clear);
    }


    public void refresh(final Long accessPointId, final boolean clear) {
        new AsyncCall<List<AccessRuleAdmDto>>() {
            @Override
            protected void callService(AsyncCallback<List<AccessRuleAdmDto>> cb) throws Exception {
                ServiceInstance.getCommonService().accessRules(accessPointId, cb);
            }

            @Override
            public void onSuccess(List<AccessRuleAdmDto> dtos) {
                // With clear set, selectionModel.clear() runs the handler, which hides edit and
                // delete and resets selected. With clear unset, as after a save in
                // AccessRuleDialog, the same rule stays selected by id.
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
        // A manual refresh always drops the selection and the status text.
        refresh(accessPoint.getIdAccessPoint(), true);
    }

    @Override
    void onAddClick(ClickEvent event) {
        super.onAddClick(event);
        AccessRuleDialog dialog = new AccessRuleDialog();
        // The new rule is built tied to the current access point. Saving it goes through the same
        // updateAccessRule call as an edit.
        dialog.setData(new AccessRuleAdmDto(accessPoint));
        dialog.center();
        dialog.show();
    }

    @Override
    void onEditClick(ClickEvent event) {
        super.onEditClick(event);
        AccessRuleDialog dialog = new AccessRuleDialog();
        dialog.center();
        // The table's own selected object is edited in place, so the dialog's setters change this
        // row before the service replies.
        dialog.setData(selected);
        dialog.show();

    }

    @Override
    void onDeleteClick(ClickEvent event) {
        super.onDeleteClick(event);
        if (Window.confirm("Вы действительно хотите удалить?")) {
            // The Integer the service returns is not used. Only success matters, and it triggers
            // the reload.
            new AsyncCall<Integer>() {
                @Override
                protected void callService(AsyncCallback<Integer> cb) throws Exception {
                    // selected is read when the call runs. After the delete, the reload clears the
                    // selection so edit and delete are hidden again.
                    ServiceInstance.getCommonService().deleteAccessRule(selected.getIdAccessRule(), cb);
                }

                @Override
                public void onSuccess(Integer id) {
                    refresh(accessPoint.getIdAccessPoint(), true);
                }
            }.go();
        }
    }
}
