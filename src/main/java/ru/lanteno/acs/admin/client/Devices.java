/*
 * Lists devices in a paged table with checkbox selection. Description, login name, password,
 * direction and access point are edited in place, and each edit is saved at once and followed by a
 * reload. Columns cannot be built in the constructor because the access point drop-down takes its
 * choices when it is made. So initData first loads access points into a map keyed by display
 * label, then builds or rebuilds every column, then loads devices. Device fields are saved through
 * updateObject and login fields through updateLogin. Both show a success message and reload with
 * refresh(false) so that the message stays. Create and delete also call the service and then
 * reload.
 */
package ru.lanteno.acs.admin.client;

import com.google.gwt.cell.client.Cell;
import com.google.gwt.cell.client.CheckboxCell;
import com.google.gwt.cell.client.EditTextCell;
import com.google.gwt.cell.client.FieldUpdater;
import com.google.gwt.cell.client.ImageResourceCell;
import com.google.gwt.cell.client.SelectionCell;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.cellview.client.CellTable;
import com.google.gwt.user.cellview.client.Column;
import com.google.gwt.user.cellview.client.SimplePager;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.PushButton;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.view.client.DefaultSelectionEventManager;
import com.google.gwt.view.client.ListDataProvider;
import com.google.gwt.view.client.MultiSelectionModel;
import com.google.gwt.view.client.SelectionChangeEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.lanteno.acs.admin.dto.AccessPointAdmDto;
import ru.lanteno.acs.admin.dto.DeviceAdmDto;
import ru.lanteno.acs.admin.dto.LoginAdmDto;

public class Devices extends Composite {

    interface DeviceUiBinder extends UiBinder<VerticalPanel, Devices> {
    }

    private static DeviceUiBinder uiBinder = GWT.create(DeviceUiBinder.class);

    @UiField
    BackofficeImages images;
    @UiField
    BackofficeConstants constants;
    @UiField
    PushButton refresh;
    @UiField
    PushButton add;
    @UiField
    PushButton delete;
    @UiField
    HTML message;

    @UiField(provided = true)
    CellTable deviceTable = new CellTable();
    /**
     * Set once initTable has run, so initData knows whether old columns must be removed before new
     * ones are built.
     */
    Boolean tableInit = false;

    SimplePager.Resources pagerResources = GWT.create(SimplePager.Resources.class);
    @UiField(provided = true)
    SimplePager pager = new SimplePager(SimplePager.TextLocation.CENTER, pagerResources, false, 0, true);

    ListDataProvider<DeviceAdmDto> dataProvider = new ListDataProvider<DeviceAdmDto>();
    MultiSelectionModel<DeviceAdmDto> selectionModel = new MultiSelectionModel<DeviceAdmDto>(dataProvider);

    /**
     * Keys are drop-down labels in the form "(id) description", so id 3 with description Gate
     * becomes "(3) Gate". LinkedHashMap keeps the service's order for the options. The map is
     * replaced as a whole on each access point load.
     */
    Map<String, AccessPointAdmDto> accessPointsMap = new LinkedHashMap<String, AccessPointAdmDto>();

    public Devices() {
        initWidget(uiBinder.createAndBindUi(this));
        dataProvider.addDataDisplay(deviceTable);
        pager.setDisplay(deviceTable);
        // Column index 0 for the checkbox manager matches the checkbox column that initTable
        // always adds first.
        deviceTable.setSelectionModel(selectionModel, DefaultSelectionEventManager.<DeviceAdmDto>createCheckboxManager(0));
        // Enables delete only while at least one device is checked; each reload clears the
        // selection and so disables it again.
        selectionModel.addSelectionChangeHandler(new SelectionChangeEvent.Handler() {
            public void onSelectionChange(SelectionChangeEvent event) {
                if (!selectionModel.getSelectedSet().isEmpty()) {
                    delete.setEnabled(true);
                } else {
                    delete.setEnabled(false);
                }
            }
        });
    }

    /**
     * Must run after accessPointsMap is filled and after binding, since it reads constants for
     * headers and copies the map keys into the selection cell.
     */
    private void initTable() {

        // Shows the selection model state; CheckboxCell(true, false) depends on selection and
        // leaves clicks to the checkbox selection manager.
        deviceTable.addColumn(new Column<DeviceAdmDto, Boolean>(new CheckboxCell(true, false)) {
            @Override
            public Boolean getValue(DeviceAdmDto dto) {
                return selectionModel.isSelected(dto);
            }
        });

        Column<DeviceAdmDto, String> descr = new Column<DeviceAdmDto, String>(new EditTextCell()) {
            @Override
            public String getValue(DeviceAdmDto object) {
                return object.getDescription();
            }
        };
        descr.setFieldUpdater(new FieldUpdater<DeviceAdmDto, String>() {
            public void update(int index, DeviceAdmDto object, String value) {
                object.setDescription(value);
                // Saved at once; the row keeps the new text in the client list even before the
                // server answers.
                updateObject(true, object);
            }
        });
        deviceTable.addColumn(descr, constants.description());

        Column<DeviceAdmDto, String> login = new Column<DeviceAdmDto, String>(new EditTextCell()) {
            @Override
            public String getValue(DeviceAdmDto object) {
                return object.getLogin().getName();
            }
        };
        login.setFieldUpdater(new FieldUpdater<DeviceAdmDto, String>() {
            public void update(int index, DeviceAdmDto object, String value) {
                // The login object is reached through the row, so the edit changes it in place and
                // updateLogin sends only that login, not the device.
                object.getLogin().setName(value);
                updateLogin(true, object.getLogin());
            }
        });
        deviceTable.addColumn(login, constants.login());

        Column<DeviceAdmDto, String> password = new Column<DeviceAdmDto, String>(new EditTextCell()) {
            @Override
            public String getValue(DeviceAdmDto object) {
                // The password is shown and edited as plain text taken from the login object.
                return object.getLogin().getPassword();
            }
        };
        password.setFieldUpdater(new FieldUpdater<DeviceAdmDto, String>() {
            public void update(int index, DeviceAdmDto object, String value) {
                object.getLogin().setPassword(value);
                updateLogin(true, object.getLogin());
            }
        });
        deviceTable.addColumn(password, constants.password());

        Column<DeviceAdmDto, ImageResource> direction = new Column<DeviceAdmDto, ImageResource>(new ImageResourceCell() {
            // Makes the cell receive double clicks; without this the column's onBrowserEvent would
            // never see dblclick.
            public Set<String> getConsumedEvents() {
                Set<String> set = new HashSet<String>();
                set.add("dblclick");
                return set;
            }
        }) {
            @Override
            public ImageResource getValue(DeviceAdmDto dto) {
                // Only the exact value IN shows the door-in image; any other direction shows
                // door-out, and a null direction would throw.
                if(dto.getDirection().equals("IN")) {
                    return images.door_in();
                }
                return images.door_out();
            }
            @Override
            public void onBrowserEvent(Cell.Context context, Element elem, DeviceAdmDto o, NativeEvent event) {
                // The parent is called first, so the cell's normal event handling still runs.
                super.onBrowserEvent(context, elem, o, event);
                if ("dblclick".equals(event.getType())) {
                    // Toggles IN to OUT and any other value to IN, then saves; a device with
                    // direction OUT becomes IN after one double click.
                    if(o.getDirection().equals("IN")) {
                        o.setDirection("OUT");
                    } else {
                        o.setDirection("IN");
                    }
                    updateObject(true, o);
                }
            }
        };
        direction.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
        deviceTable.addColumn(direction, constants.direction());

        // The "no" label comes first and stands for no access point, followed by the map keys in
        // load order.
        List<String> accessNamesList = new ArrayList<String>(Arrays.asList(constants.no()));
        accessNamesList.addAll(accessPointsMap.keySet());
        SelectionCell accessPointCell = new SelectionCell(accessNamesList);
        Column<DeviceAdmDto, String> accessPoint = new Column<DeviceAdmDto, String>(accessPointCell) {
            @Override
            public String getValue(DeviceAdmDto object) {
                if(object.getAccessPoint() == null) {
                    return constants.no();
                }
                // Builds the same "(id) description" text used for the map keys, so the drop-down
                // shows the current access point when the labels match.
                return "(" + object.getAccessPoint().getIdAccessPoint() + ") " + object.getAccessPoint().getDescription();
            }
        };
        accessPoint.setFieldUpdater(new FieldUpdater<DeviceAdmDto, String>() {
            public void update(int index, DeviceAdmDto object, String value) {
                // Picking the "no" label clears the access point. Any other label is looked up in
                // the map, and a label missing from it also gives null.
                if(value.equals(constants.no())) {
                    object.setAccessPoint(null);
                } else {
                    object.setAccessPoint(accessPointsMap.get(value));
                }
                updateObject(true, object);
            }
        });
        deviceTable.addColumn(accessPoint, constants.access_point());

        // Marks that the columns now exist.
        tableInit = true;
    }

    public void initData() {
        new AsyncCall<List<AccessPointAdmDto>>() {
            @Override
            protected void callService(AsyncCallback<List<AccessPointAdmDto>> asyncCallback) throws Exception {
                ServiceInstance.getCommonService().accessPoints(asyncCallback);
            }

            @Override
            public void onSuccess(List<AccessPointAdmDto> dtos) {
                // A new map is made rather than the old one cleared; initTable below reads it to
                // build the options.
                accessPointsMap = new LinkedHashMap<String, AccessPointAdmDto>();
                String apName;
                for(AccessPointAdmDto dto: dtos) {
                    // If two access points give the same label, the later one replaces the earlier
                    // in the map and only one option appears.
                    apName =  "(" + dto.getIdAccessPoint() + ") " + dto.getDescription();
                    accessPointsMap.put(apName, dto);
                }
                // The access point column's options are fixed when it is made, so each load makes
                // the columns again from its own access points.
                if(tableInit) {
                    // Removing index 0 until none are left drops every column, the checkbox column
                    // included, before initTable adds them again.
                    while (deviceTable.getColumnCount() > 0) {
                        deviceTable.removeColumn(0);
                    }
                }
                initTable();
                // Devices are loaded only after the columns are built, so the rows render with the
                // new options.
                refresh(true);
            }
        }.go();
    }

    public void refresh(final boolean clear) {
        if (clear) {
            message.setHTML("");
        }
        new AsyncCall<List<DeviceAdmDto>>() {
            @Override
            protected void callService(AsyncCallback<List<DeviceAdmDto>> asyncCallback) throws Exception {
                ServiceInstance.getCommonService().devices(asyncCallback);
            }

            @Override
            public void onSuccess(List<DeviceAdmDto> dtos) {
                // The whole list is replaced from the server, and the selection is cleared
                // afterwards so no stale device stays selected.
                dataProvider.getList().clear();
                dataProvider.getList().addAll(dtos);
                dataProvider.refresh();
                selectionModel.clear();
            }
        }.go();
    }

    /**
     * Sends only the login object; the clear flag decides whether the current message is wiped
     * before the call.
     */
    private void updateLogin(final boolean clear, final LoginAdmDto login) {
        if (clear) {
            message.setHTML("");
        }
        new AsyncCall<Void>() {
            @Override
            protected void callService(AsyncCallback<Void> asyncCallback) throws Exception {
                ServiceInstance.getCommonService().updateLogin(login, asyncCallback);
            }

            @Override
            public void onSuccess(Void aVoid) {
                // refresh(false) keeps this success message visible while the table reloads.
                message.setHTML("<span class=\"vTix-Text-Green\">" + constants.update_success() + "</span>");
                refresh(false);
            }
        }.go();
    }

    /**
     * Sends the whole device, with its edited description, direction or access point, and reloads
     * on success.
     */
    private void updateObject(final boolean clear, final DeviceAdmDto dto) {
        if (clear) {
            message.setHTML("");
        }
        new AsyncCall<Void>() {
            @Override
            protected void callService(AsyncCallback<Void> asyncCallback) throws Exception {
                ServiceInstance.getCommonService().updateDevice(dto, asyncCallback);
            }

            @Override
            public void onSuccess(Void aVoid) {
                message.setHTML("<span class=\"vTix-Text-Green\">" + constants.update_success() + "</span>");
                refresh(false);
            }
        }.go();
    }

    private void create() {
        new AsyncCall<Void>() {
            @Override
            protected void callService(AsyncCallback<Void> asyncCallback) throws Exception {
                // The service makes the blank device; the new row appears only through the reload
                // on success.
                ServiceInstance.getCommonService().createBlankDevice(asyncCallback);
            }

            @Override
            public void onSuccess(Void aVoid) {
                message.setHTML("<span class=\"vTix-Text-Green\">" + constants.create_success() + "</span>");
                refresh(false);
            }
        }.go();
    }

    private void delete() {
        new AsyncCall<Integer>() {
            @Override
            protected void callService(AsyncCallback<Integer> asyncCallback) throws Exception {
                // The ids are collected when the call runs, from the current selection; an empty
                // selection sends an empty array.
                message.setHTML("");
                List<Long> ids = new ArrayList<Long>();
                for (DeviceAdmDto dto : selectionModel.getSelectedSet()) {
                    ids.add(dto.getIdDevice());
                }
                ServiceInstance.getCommonService().deleteDevices(ids.toArray(new Long[ids.size()]), asyncCallback);
            }

            @Override
            public void onSuccess(Integer num) {
                // Shows the count the service returns, then disables delete; the reload also
                // clears the selection.
                message.setHTML(constants.records_deleted() + ": " + num);
                delete.setEnabled(false);
                refresh(false);
            }
        }.go();
    }

    @UiHandler("refresh")
    public void handleRefreshClick(ClickEvent event) {
        // Passing true clears any earlier message.
        refresh(true);
    }

    @UiHandler("add")
    public void handleCreateClick(ClickEvent event) {
        create();
    }

    @UiHandler("delete")
    public void handleDeleteClick(ClickEvent event) {
        delete();
    }

}
