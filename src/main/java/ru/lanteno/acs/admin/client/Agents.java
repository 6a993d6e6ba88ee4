/*
 * Admin screen for agents: a paged table with checkbox selection, whose editable cells write each
 * change back to the server, plus a popup for an agent's auto-load settings. Every edit goes
 * through updateObject, which sends the changed DTO and, on success, reloads the whole list with
 * refresh. The two loader maps built in the constructor drive the popup: the type map fills the
 * drop-down and the parameter list of the chosen type decides which text boxes appear. The popup
 * keeps the agent's id in a hidden field, and the save handler finds that agent in the loaded list
 * and sends its new settings.
 */
package ru.lanteno.acs.admin.client;

import com.google.gwt.cell.client.Cell;
import com.google.gwt.cell.client.CheckboxCell;
import com.google.gwt.cell.client.EditTextCell;
import com.google.gwt.cell.client.FieldUpdater;
import com.google.gwt.cell.client.ImageResourceCell;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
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
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.DecoratedPopupPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.Hidden;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.PushButton;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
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

import ru.lanteno.acs.admin.dto.AgentAdmDto;

public class Agents extends Composite {
    interface AgentsUiBinder extends UiBinder<VerticalPanel, Agents> {
    }

    private static AgentsUiBinder uiBinder = GWT.create(AgentsUiBinder.class);

    @UiField
    BackofficeImages images;

    @UiField
    BackofficeConstants constants;

    @UiField
    HTML message;

    @UiField
    PushButton refresh, create, delete;

    @UiField
    DecoratedPopupPanel loadPopup;

    @UiField
    VerticalPanel loadPopupHead, loadPopupParams;

    @UiField
    CheckBox cbEnabled;

    @UiField
    ListBox lbLoader;

    @UiField
    Hidden idAgent;

    @UiField
    Button btnSave;

    /**
     * provided = true makes UiBinder use this instance instead of creating one, so it must exist
     * before createAndBindUi runs in the constructor; the same holds for the pager.
     */
    @UiField(provided = true)
    CellTable<AgentAdmDto> agentsTable = new CellTable<>();

    SimplePager.Resources pagerResources = GWT.create(SimplePager.Resources.class);

    @UiField(provided = true)
    SimplePager pager = new SimplePager(SimplePager.TextLocation.CENTER, pagerResources, false, 0, true);

    ListDataProvider<AgentAdmDto> dataProvider = new ListDataProvider<>();
    /**
     * The data provider serves as the key provider; several agents can be ticked at once, and the
     * ticked set is what delete sends.
     */
    MultiSelectionModel<AgentAdmDto> selectionModel = new MultiSelectionModel<>(dataProvider);

    /**
     * Day, month and year, then the time down to milliseconds; used for the lock date and last
     * update columns.
     */
    DateTimeFormat dateTimeFormat = DateTimeFormat.getFormat("dd.MM.yyyy HH:mm:ss.SSS");

    /**
     * Both maps are keyed by loader type code. LinkedHashMap keeps insertion order, so the
     * drop-down lists types in the order they are put below. For each type, loaderParams gives the
     * names of the popup text boxes, and these names are also the keys saved into the agent's load
     * params.
     */
    Map<String, String> loaderTypes = new LinkedHashMap<>();
    Map<String, List<String>> loaderParams = new LinkedHashMap<>();

    public Agents() {
        initWidget(uiBinder.createAndBindUi(this));

        // Each type code needs an entry in both maps: setLoadParams looks up the parameter list of
        // whatever code the drop-down holds.
        loaderTypes.put("STAGE", "Stage Ent.");
        loaderParams.put("STAGE", Arrays.asList("interval", "uri", "login", "password"));

        loaderTypes.put("CTS", "Eventim");
        loaderParams.put("CTS", Arrays.asList("interval", "uri", "language", "userName", "terminalKey", "passWord"));

        loaderTypes.put("KASSIR", "Kassir.ru");
        loaderParams.put("KASSIR", Arrays.asList("interval", "uri", "login", "password"));

        loaderTypes.put("CONCERT", "Concert.ru");
        loaderParams.put("CONCERT", Arrays.asList("interval", "uri", "login", "password"));

        loaderTypes.put("UAT", "UAT");
        loaderParams.put("UAT", Arrays.asList("interval", "uri", "login", "password"));

        loaderTypes.put("UAT2", "UAT2");
        loaderParams.put("UAT2", Arrays.asList("interval", "uri", "login", "password", "owner"));

        loaderTypes.put("REDKASS", "Red Kassa");
        loaderParams.put("REDKASS", Arrays.asList("interval", "uri", "username", "password"));

        loaderTypes.put("T1", "Ticket One");
        loaderParams.put("T1", Arrays.asList("interval", "uri", "login", "password"));

        loaderTypes.put("MGROUP", "Variot");
        loaderParams.put("MGROUP", Arrays.asList("interval", "uri", "user", "password"));

        loaderTypes.put("DILYAVER", "Dilyaver");
        loaderParams.put("DILYAVER", Arrays.asList("interval", "uri", "login", "password"));

        loaderTypes.put("ABILET", "AgentBilet");
        loaderParams.put("ABILET", Arrays.asList("interval", "uri", "name", "pass"));

        loaderTypes.put("MOSBIL", "Mosbilet");
        loaderParams.put("MOSBIL", Arrays.asList("interval", "uri", "userkey"));

        loaderTypes.put("CULTSRV", "Cult Service");
        loaderParams.put("CULTSRV", Arrays.asList("interval", "uri", "login", "password"));

        loaderTypes.put("CULTSRV2", "Po nominalu 2.1");
        loaderParams.put("CULTSRV2", Arrays.asList("interval", "uri", "sessionKey"));

        // constants is a @UiField, so it can be used only after createAndBindUi above.
        loadPopup.setTitle(constants.autoload_settings());
        lbLoader.addChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(ChangeEvent changeEvent) {
                // Switching the loader type rebuilds the parameter boxes empty, because null means
                // no agent values are copied in.
                setLoadParams(null);
            }
        });
        initTable();
    }

    private void initTable() {
        // Later changes to dataProvider's list reach the table and pager only after
        // dataProvider.refresh, as refresh below does.
        dataProvider.addDataDisplay(agentsTable);
        pager.setDisplay(agentsTable);

        // выборка через чек-бокс
        agentsTable.setSelectionModel(selectionModel, DefaultSelectionEventManager.<AgentAdmDto>createCheckboxManager(0));
        // Delete is enabled only while at least one row is ticked.
        selectionModel.addSelectionChangeHandler(new SelectionChangeEvent.Handler() {
            @Override
            public void onSelectionChange(SelectionChangeEvent e) {
                if (!selectionModel.getSelectedSet().isEmpty()) {
                    delete.setEnabled(true);
                } else {
                    delete.setEnabled(false);
                }
            }
        });
        // CheckboxCell(true, false) depends on selection but does not handle it itself; the
        // checkbox manager set above toggles selection for clicks in column 0, and the ticked
        // state shown is read back from selectionModel.
        Column<AgentAdmDto, Boolean> cbColumn = new Column<AgentAdmDto, Boolean>(new CheckboxCell(true, false)) {
            @Override
            public Boolean getValue(AgentAdmDto object) {
                return selectionModel.isSelected(object);
            }
        };
        agentsTable.addColumn(cbColumn);

        // "имя"
        Column<AgentAdmDto, String> fullName = new Column<AgentAdmDto, String>(new EditTextCell()) {
            @Override
            public String getValue(AgentAdmDto object) {
                return object.getFullName();
            }
        };
        // The edit changes the DTO held in the provider's list, then updateObject saves it and
        // reloads all rows from the server; the same pattern is used by the alias, auto-add and
        // lock columns.
        fullName.setFieldUpdater(new FieldUpdater<AgentAdmDto, String>() {
            @Override
            public void update(int index, AgentAdmDto object, String value) {
                object.setFullName(value);
                updateObject(true, object);
            }
        });
        agentsTable.addColumn(fullName, constants.name());

        // "псевдоним"
        Column<AgentAdmDto, String> alias = new Column<AgentAdmDto, String>(new EditTextCell()) {
            @Override
            public String getValue(AgentAdmDto object) {
                return object.getName();
            }
        };
        alias.setFieldUpdater(new FieldUpdater<AgentAdmDto, String>() {
            @Override
            public void update(int index, AgentAdmDto object, String value) {
                object.setName(value);
                updateObject(true, object);
            }
        });
        agentsTable.addColumn(alias, constants.alias());

        // флажки "разрешить автоматическую загрузку" и "разрешить автоматическое создание в базе"
        Column<AgentAdmDto, ImageResource> autoload = new Column<AgentAdmDto, ImageResource>(new ImageResourceCell() {
            // отловили события одинарного и двойного нажатия
            public Set<String> getConsumedEvents() {
                // ImageResourceCell consumes no events by default; listing click and dblclick here
                // is what lets onBrowserEvent below receive them.
                Set<String> set = new HashSet<>();
                set.add("click");
                set.add("dblclick");
                return set;
            }
        }) {
            @Override
            public ImageResource getValue(AgentAdmDto object) {
                // getAutoLoad is used as a boolean, so it is expected to be non-null; false shows
                // images.x and true shows images.ok.
                if (!object.getAutoLoad()) {
                    return images.x();
                } else {
                    return images.ok();
                }
            }

            @Override
            public void onBrowserEvent(Cell.Context context, Element elem, AgentAdmDto object, NativeEvent event) {
                super.onBrowserEvent(context, elem, object, event);
                // переключаем значения по двойному нажатию
                if ("dblclick".equals(event.getType())) {
                    object.setAutoLoad(!object.getAutoLoad());
                    updateObject(true, object);
                    loadPopup.hide();
                }
                // показываем форму по одному нажатию
                if ("click".equals(event.getType())) {
                    // The popup is placed 10 pixels right of the clicked image and level with its
                    // top; the agent's id goes into the hidden field so the save handler can find
                    // this agent later.
                    int left = event.getEventTarget().<Element>cast().getAbsoluteRight() + 10;
                    int top = event.getEventTarget().<Element>cast().getAbsoluteTop();
                    idAgent.setValue(object.getIdAgent().toString());
                    setLoadPopup(object);
                    loadPopup.setVisible(true);
                    loadPopup.setPopupPosition(left, top);
                    loadPopup.show();
                }
            }
        };
        autoload.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
        agentsTable.addColumn(autoload, constants.autoload());

        // Unlike auto-load, this flag and the lock flag are plain checkboxes, saved on each change
        // with no popup.
        Column<AgentAdmDto, Boolean> autoAdd = new Column<AgentAdmDto, Boolean>(new CheckboxCell(true, false)) {
            @Override
            public Boolean getValue(AgentAdmDto object) {
                return object.getAutoAdd();
            }
        };
        autoAdd.setFieldUpdater(new FieldUpdater<AgentAdmDto, Boolean>() {
            @Override
            public void update(int i, AgentAdmDto object, Boolean aBoolean) {
                object.setAutoAdd(aBoolean);
                updateObject(true, object);
            }
        });
        agentsTable.addColumn(autoAdd, constants.autoadd());

        Column<AgentAdmDto, Boolean> lock = new Column<AgentAdmDto, Boolean>(new CheckboxCell(true, false)) {
            @Override
            public Boolean getValue(AgentAdmDto object) {
                return object.getLock();
            }
        };
        lock.setFieldUpdater(new FieldUpdater<AgentAdmDto, Boolean>() {
            @Override
            public void update(int i, AgentAdmDto object, Boolean aBoolean) {
                object.setLock(aBoolean);
                updateObject(true, object);
            }
        });
        agentsTable.addColumn(lock, constants.lock());

        // Blank when the agent has no lock date; the last update column below follows the same
        // rule.
        agentsTable.addColumn(new TextColumn<AgentAdmDto>() {
            @Override
            public String getValue(AgentAdmDto object) {
                if (object.getLockDate() == null) {
                    return "";
                } else {
                    return dateTimeFormat.format(object.getLockDate());
                }
            }
        }, constants.lock_date());

        // дата/время последней загрузки
        agentsTable.addColumn(new TextColumn<AgentAdmDto>() {
            @Override
            public String getValue(AgentAdmDto object) {
                if (object.getLastUpdate() == null) {
                    return "";
                } else {
                    return dateTimeFormat.format(object.getLastUpdate());
                }
            }
        }, constants.last_update());

        // текст ошибки
        agentsTable.addColumn(new TextColumn<AgentAdmDto>() {
            @Override
            public String getValue(AgentAdmDto object) {
                return object.getLastError();
            }
        }, constants.last_error());
    }

    /**
     * Rebuilds the drop-down for agent o: a placeholder at index 0 with value -1, then one item
     * per loader type in map order, selecting the item whose code equals the agent's loader type.
     * With type CTS, for example, STAGE lands at index 1 and CTS at index 2, so index 2 is
     * selected; a type matching no key leaves index 0 selected.
     */
    private void setLoadPopup(AgentAdmDto o) {
        cbEnabled.setValue(o.getAutoLoad());
        lbLoader.clear();
        lbLoader.addItem(constants.choose_agent(), "-1");
        // Disabling the placeholder's option element keeps the user from choosing it, so a change
        // event carries a real type code into setLoadParams.
        lbLoader.getElement().getFirstChildElement().setAttribute("disabled", "disabled");
        lbLoader.setSelectedIndex(0);
        for (String loader : loaderTypes.keySet()) {
            lbLoader.addItem(loaderTypes.get(loader), loader);
            if (loader.equals(o.getLoaderType())) {
                lbLoader.setSelectedIndex(lbLoader.getItemCount() - 1);
            }
        }
        // An index above 0 means a known type was matched, so its boxes are built and filled with
        // the agent's saved values; otherwise no boxes are shown.
        if (lbLoader.getSelectedIndex() > 0) {
            setLoadParams(o);
        } else {
            loadPopupParams.clear();
        }
    }

    /**
     * Builds a label and a named text box for each parameter of the selected loader type, in list
     * order; the box name is the key the save handler reads back. With o null the boxes stay
     * empty; otherwise each one gets the agent's saved value for that key.
     */
    private void setLoadParams(AgentAdmDto o) {
        loadPopupParams.clear();
        String loader = lbLoader.getValue(lbLoader.getSelectedIndex());
        for (String item : loaderParams.get(loader)) {
            loadPopupParams.add(new Label(item + ":"));
            TextBox edit = new TextBox();
            edit.setName(item);
            edit.setWidth("120px");
            if (o!= null) {
                edit.setText(o.getLoadParams().get(item));
            }
            loadPopupParams.add(edit);
        }
    }

    /**
     * Sends one agent to the server; on success it shows a green message and reloads the list,
     * which also clears the ticked rows. With clearMessage true, any older message is wiped before
     * the call.
     */
    private void updateObject(final boolean clearMessage, final AgentAdmDto dto) {
        if (clearMessage) {
            message.setHTML("");
        }
        new AsyncCall<Void>() {
            @Override
            protected void callService(AsyncCallback<Void> cb) throws Exception {
                ServiceInstance.getCommonService().updateAgent(dto, cb);
            }

            @Override
            public void onSuccess(Void aVoid) {
                message.setHTML("<span class=\"vTix-Text-Green\">" + constants.update_success() + "</span>");
                refresh(false);
            }
        }.go();
    }

    /**
     * Replaces the table's rows with the server list and redraws; clearing the selection then
     * drops ticks from before the reload, and through the selection handler it also disables
     * delete.
     */
    public void refresh(final boolean clearMessage) {
        if (clearMessage) {
            message.setHTML("");
        }
        new AsyncCall<List<AgentAdmDto>>() {
            @Override
            protected void callService(AsyncCallback<List<AgentAdmDto>> cb) throws Exception {
                ServiceInstance.getCommonService().agents(cb);
            }

            @Override
            public void onSuccess(List<AgentAdmDto> dtos) {
                dataProvider.getList().clear();
                dataProvider.getList().addAll(dtos);
                dataProvider.refresh();
                // очистили выделенные записи в чекбоксах
                selectionModel.clear();
            }
        }.go();
    }

    /**
     * The ids of all ticked agents are collected inside callService, so the set is read when the
     * call is made; on success the count the server returns is shown and the list is reloaded.
     */
    private void delete() {
        new AsyncCall<Integer>() {
            @Override
            protected void callService(AsyncCallback<Integer> cb) throws Exception {
                message.setHTML("");
                List<Long> ids = new ArrayList<>();
                for (AgentAdmDto dto : selectionModel.getSelectedSet()) {
                    ids.add(dto.getIdAgent());
                }
                ServiceInstance.getCommonService().deleteAgents(ids.toArray(new Long[ids.size()]), cb);
            }

            @Override
            public void onSuccess(Integer num) {
                message.setHTML(constants.records_deleted() + ": " + num);
                delete.setEnabled(false);
                refresh(false);
            }
        }.go();
    }

    @UiHandler("refresh")
    public void handleRefreshClick(ClickEvent e) {
        refresh(true);
    }

    @UiHandler("btnSave")
    public void handleSaveClick(ClickEvent click) {
        // Finds the agent whose id matches the hidden field set when the popup opened, comparing
        // the ids as strings; only the first match is changed and sent. The popup is hidden
        // whether or not a match was found.
        for (AgentAdmDto a : dataProvider.getList()) {
            if (a.getIdAgent().toString().equals(idAgent.getValue())) {
                String loaderType = lbLoader.getValue(lbLoader.getSelectedIndex());
                a.setAutoLoad(cbEnabled.getValue());
                // The placeholder is no loader type: the agent keeps the one it has.
                if (lbLoader.getSelectedIndex() > 0) {
                    a.setLoaderType(loaderType);
                }
                Map<String, String> loadParams = new LinkedHashMap<>();
                for (int i = 0; i < loadPopupParams.getWidgetCount(); i++) {
                    Widget w = loadPopupParams.getWidget(i);
                    // Only text boxes are read, which skips the labels between them. The map is
                    // keyed by box name, so it holds one entry per parameter of the shown type and
                    // replaces the agent's old params as a whole.
                    if (w.getClass().equals(TextBox.class)) {
                        loadParams.put(((TextBox) w).getName(), ((TextBox) w).getValue());
                    }
                }
                a.setLoadParams(loadParams);
                updateObject(true, a);
                break;
            }
        }
        loadPopup.hide();
    }

    /**
     * Asks the server for a blank agent, then reloads the list so the new row appears.
     */
    @UiHandler("create")
    public void handleCreateClick(ClickEvent e) {
        new AsyncCall<Void>() {
            @Override
            protected void callService(AsyncCallback<Void> cb) throws Exception {
                ServiceInstance.getCommonService().createBlankAgent(cb);
            }

            @Override
            public void onSuccess(Void aVoid) {
                message.setHTML("<span class=\"vTix-Text-Green\">" + constants.create_success() + "</span>");
                refresh(false);
            }
        }.go();
    }

    /**
     * Deletion starts at once for every ticked agent; there is no confirmation step.
     */
    @UiHandler("delete")
    public void handleClick(ClickEvent e) {
        delete();
    }
}
