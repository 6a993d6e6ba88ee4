/*
 * Builds the admin start page from a UiBinder template and fills three areas from the common
 * service: a paged table of agents, the sales for one picked day grouped by hall and event, and
 * the currently actual events grouped by hall. Each refresh method issues one AsyncCall and, on
 * success, rebuilds its area from the returned list. The sales and actual-events areas share two
 * maps of per-event image buttons and their click registrations. actualizeEvent and
 * deactualizeEvent move an event between the lists through the service and then reload them. The
 * date picker and the two refresh buttons trigger reloads through the UiHandler methods.
 */
package ru.lanteno.acs.admin.client;

import com.google.gwt.cell.client.Cell;
import com.google.gwt.cell.client.ImageResourceCell;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.cellview.client.CellTable;
import com.google.gwt.user.cellview.client.Column;
import com.google.gwt.user.cellview.client.SimplePager;
import com.google.gwt.user.cellview.client.TextColumn;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Grid;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.PushButton;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.datepicker.client.DatePicker;
import com.google.gwt.view.client.ListDataProvider;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ru.lanteno.acs.admin.dto.ActualEventsBriefDto;
import ru.lanteno.acs.admin.dto.AgentsBriefDto;
import ru.lanteno.acs.admin.dto.EventsSalesDto;

/**
 * Главная страничка
 */
public class MainInfo extends Composite {
    @UiField
    BackofficeImages images;
    @UiField
    BackofficeConstants constants;

    private static MainInfoUiBinder uiBinder = GWT.create(MainInfoUiBinder.class);

    public MainInfo() {
        initWidget(uiBinder.createAndBindUi(this));
        // initAgentsTable reads constants for its column headers, and constants is only filled in
        // by createAndBindUi, so this call has to come after initWidget.
        initAgentsTable();
    }

    /**
     * One format per area: time of day only for sales grid headers, since the whole sales list is
     * for a single picked date; the full date for actual events; and down to milliseconds for
     * agent update and lock times.
     */
    DateTimeFormat timeFormat = DateTimeFormat.getFormat("HH:mm");
    DateTimeFormat eventFormat = DateTimeFormat.getFormat("dd MMMM yyyy HH:mm");
    DateTimeFormat dateTimeFormat = DateTimeFormat.getFormat("dd.MM.yyyy HH:mm:ss.SSS");

    @UiField
    VerticalPanel dailySalesPanel;
    @UiField
    DatePicker eventDatePicker;

    @UiField
    PushButton refreshAgents;
    /**
     * A provided field is built by its field initializer, which runs before the constructor body,
     * so UiBinder places this instance instead of creating its own.
     */
    @UiField(provided = true)
    CellTable<AgentsBriefDto> agentsTable = new CellTable<AgentsBriefDto>();

    @UiField
    PushButton refreshActualEvents;
    @UiField
    VerticalPanel actualEventsPanel;

    /**
     * Holds the rows shown in agentsTable; it is attached to the table in initAgentsTable and
     * refilled by refreshAgents.
     */
    ListDataProvider<AgentsBriefDto> agentsDataProvider = new ListDataProvider<AgentsBriefDto>();

    SimplePager.Resources pagerResources = GWT.create(SimplePager.Resources.class);
    @UiField(provided = true)
    SimplePager pager = new SimplePager(SimplePager.TextLocation.CENTER, pagerResources, false, 0, true);

    /**
     * Both maps are keyed by event id and hold the buttons of both lists: refreshStat and
     * refreshActualEvents put their own buttons in and leave the other list's buttons there.
     */
    Map<Long, Image> actualButtonsMap = new LinkedHashMap<Long, Image>();
    /**
     * Holds the click registration of the image stored under the same id in actualButtonsMap, so
     * deactualizeEvent can remove the old handler before adding a new one.
     */
    Map<Long, HandlerRegistration> actualHandlersMap = new LinkedHashMap<Long, HandlerRegistration>();

    private void initAgentsTable() {
        // From here on, changing the provider's list and calling refresh() redraws agentsTable.
        agentsDataProvider.addDataDisplay(agentsTable);

        // Name.
        TextColumn<AgentsBriefDto> nameColumn = new TextColumn<AgentsBriefDto>() {
            @Override
            public String getValue(AgentsBriefDto dto) {
                return dto.getName();
            }
        };
        agentsTable.addColumn(nameColumn, constants.name());

        // Autoload
        Column<AgentsBriefDto, ImageResource> autoLoad =
                new Column<AgentsBriefDto, ImageResource>(new ImageResourceCell()) {

            @Override
            public ImageResource getValue(AgentsBriefDto dto) {
                if (dto.getAutoLoad()) {
                    return images.ok();
                } else return images.x();
            }
        };
        agentsTable.addColumn(autoLoad, constants.autoload_short());

        // LastUpdate
        TextColumn<AgentsBriefDto> lastUpdate = new TextColumn<AgentsBriefDto>() {

            @Override
            public String getValue(AgentsBriefDto dto) {
                if (dto.getLastUpdate() == null) {
                    return "";
                } else return dateTimeFormat.format(dto.getLastUpdate());
            }

            @Override
            public String getCellStyleNames(Cell.Context context, AgentsBriefDto dto) {
                // The cell gets the old style if the last update is more than 24 hours back, the
                // late style if it is more than 2 hours back, and none otherwise or when there is
                // no update time. The day check must come first because anything older than a day
                // is also older than two hours: an update 3 hours ago gets the late style, one 30
                // hours ago the old style.
                Date now = new Date();
                Date twoHoursAgo = new Date(now.getTime() - 2 * 60 * 60 * 1000);
                Date dayAgo = new Date(now.getTime() - 24 * 60 * 60 * 1000);

                if (dto.getLastUpdate() != null && dto.getLastUpdate().before(dayAgo)) {
                    return "vTix-Agents-Cell-Old";
                } else if (dto.getLastUpdate() != null && dto.getLastUpdate().before(twoHoursAgo)) {
                    return "vTix-Agents-Cell-Late";
                } else {
                    return "";
                }
            }
        };
        agentsTable.addColumn(lastUpdate, constants.last_update());

        // Lock
        Column<AgentsBriefDto, ImageResource> lock =
                new Column<AgentsBriefDto, ImageResource>(new ImageResourceCell()) {
            @Override
            public ImageResource getValue(AgentsBriefDto dto) {
                if (dto.getLock()) {
                    return images.locked();
                } else {
                    return images.unlocked();
                }
            }
        };
        agentsTable.addColumn(lock, constants.lock());

        // Load info: last error or lock date
        TextColumn<AgentsBriefDto> loadInfo = new TextColumn<AgentsBriefDto>() {

            @Override
            public String getValue(AgentsBriefDto dto) {
                // A last error takes priority over the lock date; with neither, the cell is empty.
                if (dto.getLastError() != null) {
                    return dto.getLastError();
                } else if (dto.getLockDate() == null) {
                    return "";
                } else return constants.lock_date() + ": " + dateTimeFormat.format(dto.getLockDate());
            }

            @Override
            public String getCellStyleNames(Cell.Context context, AgentsBriefDto dto) {
                // Rows with an error reuse the style given to agents not updated for over a day.
                if (dto.getLastError() != null) {
                    return "vTix-Agents-Cell-Old";
                } else {
                    return "";
                }
            }
        };
        agentsTable.addColumn(loadInfo, constants.load_info());

    }

    public void refreshStat(final Date date) {
        // Loads the sales for the given day and rebuilds dailySalesPanel with one titled panel per
        // hall. Inside each panel there is one grid per show and time: its header row holds the
        // event and its ticket total, and each further row holds one agent's count.
        new AsyncCall<List<EventsSalesDto>>() {

            @Override
            protected void callService(AsyncCallback<List<EventsSalesDto>> cb) throws Exception {
                ServiceInstance.getCommonService().eventsSales(date, cb);
            }

            @Override
            public void onSuccess(List<EventsSalesDto> result) {
                dailySalesPanel.clear();

                // заполняем
                String cHall = "", cEvent = "", cAgent="";
                Integer cTix = 0;
                boolean newGrid = false;
                Grid cGrid = null;
                VerticalPanel hPanel = null;
                for (final EventsSalesDto dto : result) {
                    String event = dto.getShowName()+", "+ timeFormat.format(dto.getEventDateTime());

                    // A new hall opens a new panel and also forces a new grid. cEvent is set here
                    // so that the event check below does not fire a second time.
                    if (!cHall.equals(dto.getHallName())) {
                        hPanel = new VerticalPanel();
                        hPanel.addStyleName("vTix-Area");
                        hPanel.setWidth("100%");
                        dailySalesPanel.add(hPanel);
                        cEvent = event;
                        cHall = dto.getHallName();
                        HTML hall = new HTML("<h3>" + SafeHtmlUtils.htmlEscape(cHall) + "</h3>");
                        hPanel.add(hall);
                        newGrid = true;
                    }

                    if (!cEvent.equals(event)) {
                        cEvent = event;
                        newGrid = true;
                    }

                    // Example: (hall A, 19:00 show, agent X, 5), (hall A, 19:00 show, agent Y, 3),
                    // (hall A, 20:00 show, agent Z, 2). The first row opens panel A and a grid
                    // with a total of 5. The second appends Y and raises the total to 8. The third
                    // writes 8 into the first grid's header and opens a new grid with a total of
                    // 2, which the step after the loop leaves at 2.
                    if (newGrid) {
                        // Ставим итог на предыдущую таблицу
                        if (cGrid != null) {
                            cGrid.setHTML(0, 1, "<b>" + cTix + "</b>");
                        }
                        // Начинаем новую
                        cTix = dto.getTixNum();
                        cGrid = new Grid(2, 2);
                        cGrid.setWidth("100%");
                        cGrid.setStyleName("vTix-Grid");
                        cGrid.getRowFormatter().addStyleName(0, "vTix-Grid-Header");
                        cGrid.setHTML(0, 0, "<b>" + SafeHtmlUtils.htmlEscape(cEvent) + "</b>");
                        cGrid.setHTML(0, 1, "<b>" + cTix + "</b>");
                        cGrid.getCellFormatter().addStyleName(0, 1, "vTix-Grid-Cell-Count");

                        cAgent = dto.getAgentName();
                        cGrid.setText(1, 0, cAgent);
                        cGrid.setText(1, 1, dto.getTixNum().toString());
                        cGrid.getCellFormatter().addStyleName(1, 1, "vTix-Grid-Cell-Count");

                        assert hPanel != null;
                        // Events not yet actual get a green actualize image above their grid. Its
                        // registration is kept so that deactualizeEvent can later swap the
                        // handler.
                        if (!dto.getActual()) {
                            Image link = new Image(images.right_green());
                            link.setTitle(constants.actualize());
                            actualButtonsMap.put(dto.getIdEvent(), link);
                            actualHandlersMap.put(dto.getIdEvent(), link.addClickHandler(new ClickHandler() {
                                @Override
                                public void onClick(ClickEvent e) {
                                    actualizeEvent(dto.getIdEvent());
                                }}));
                            hPanel.add(link);
                        }
                        hPanel.add(cGrid);
                    }

                    // The row that opened a grid is already in it, so only later rows of the same
                    // event are appended here; otherwise newGrid is reset for the next item.
                    if (!newGrid) {
                        // добавляем в строку
                        int cRow = cGrid.getRowCount();
                        cGrid.resizeRows(cRow+1);
                        cGrid.setText(cRow, 0, dto.getAgentName());
                        cGrid.setText(cRow, 1, dto.getTixNum().toString());
                        cGrid.getCellFormatter().addStyleName(cRow, 1, "vTix-Grid-Cell-Count");
                        cTix+=dto.getTixNum();
                    } else {
                        newGrid = false;
                    }
                }

                // The last grid is never followed by another new grid, so its total is written
                // here.
                if (cGrid!=null) {
                    cGrid.setHTML(0, 1, "<b>" + cTix + "</b>"); // Итог
                }

                // An empty list leaves only a not-found label in the panel.
                if (result.size()==0) {
                    dailySalesPanel.add(new Label(constants.not_found()));
                }

            }
        }.go();
    }

    public void refreshAgents() {
        new AsyncCall<List<AgentsBriefDto>>() {

            @Override
            protected void callService(AsyncCallback<List<AgentsBriefDto>> cb) throws Exception {
                ServiceInstance.getCommonService().agentsBrief(cb);
            }

            @Override
            public void onSuccess(List<AgentsBriefDto> agentsBriefDtos) {
                // The provider's list is cleared and refilled in place rather than replaced, so
                // the table attached in initAgentsTable keeps showing it.
                agentsDataProvider.getList().clear();
                agentsDataProvider.getList().addAll(agentsBriefDtos);
                agentsDataProvider.refresh();
            }
        }.go();
    }

    public void refreshActualEvents() {
        // Loads the events currently marked actual and rebuilds actualEventsPanel with one panel
        // per hall. Each panel holds grids of event, expected tickets and passed tickets, each
        // grid headed by a red deactualize image.
        new AsyncCall<List<ActualEventsBriefDto>>() {

            @Override
            protected void callService(AsyncCallback<List<ActualEventsBriefDto>> cb) throws Exception {
                ServiceInstance.getCommonService().actualEventsBrief(cb);
            }

            @Override
            public void onSuccess(List<ActualEventsBriefDto> result) {
                // Rebuilt from scratch.
                actualEventsPanel.clear();

                String cHall = "";
                boolean newGrid = false;
                VerticalPanel hPanel = null;
                Grid cGrid = null;
                for (final ActualEventsBriefDto dto : result) {
                    String event = dto.getShowName()+", "+ eventFormat.format(dto.getEventDateTime());

                    // Once set, newGrid is not cleared anywhere in this loop, so after the first
                    // hall every item gets its own grid and image.
                    if (!cHall.equals(dto.getHallName())) {
                        hPanel = new VerticalPanel();
                        hPanel.addStyleName("vTix-Area");
                        hPanel.setWidth("100%");
                        actualEventsPanel.add(hPanel);
                        cHall = dto.getHallName();
                        HTML hall = new HTML("<h3>" + SafeHtmlUtils.htmlEscape(cHall) + "</h3>");
                        hPanel.add(hall);
                        newGrid = true;
                     }

                    if (newGrid) {
                        // Начинаем новую
                        cGrid = new Grid(2, 3);
                        cGrid.setWidth("100%");
                        cGrid.setStyleName("vTix-Grid");
                        cGrid.getRowFormatter().addStyleName(0, "vTix-Grid-Header");
                        cGrid.getCellFormatter().addStyleName(1, 1, "vTix-Grid-Cell-Count");
                        cGrid.getCellFormatter().addStyleName(1, 2, "vTix-Grid-Cell-Count");
                        cGrid.setHTML(0, 0, "<b>"+constants.event()+"</b>");
                        cGrid.setHTML(0, 1, "<b>"+constants.expected()+"</b>");
                        cGrid.setHTML(0, 2, "<b>"+constants.passed()+"</b>");
                        cGrid.setText(1, 0, event);
                        cGrid.setText(1, 1, dto.getTixExpected().toString());
                        cGrid.setText(1, 2, dto.getTixPassed().toString());

                        Image link = new Image(images.left_red());
                        link.setTitle(constants.deactualize());
                        // Overwrites any image stored under this id by refreshStat, so later
                        // lookups in actualizeEvent and deactualizeEvent get this red image.
                        actualButtonsMap.put(dto.getIdEvent(), link);
                        final Long idEvent = dto.getIdEvent();
                        actualHandlersMap.put(dto.getIdEvent(), link.addClickHandler(new ClickHandler() {
                            @Override
                            public void onClick(ClickEvent e) {
                                deactualizeEvent(idEvent);
                            }
                        }));
                        hPanel.add(link);
                        hPanel.add(cGrid);
                    } else {
                        assert(false);
                        // добавляем в строку
                        int cRow = cGrid.getRowCount();
                        cGrid.resizeRows(cRow+1);
                        cGrid.getCellFormatter().addStyleName(cRow, 1, "vTix-Grid-Cell-Count");
                        cGrid.getCellFormatter().addStyleName(cRow, 2, "vTix-Grid-Cell-Count");
                        cGrid.setText(cRow, 0, event);
                        cGrid.setText(cRow, 1, dto.getTixExpected().toString());
                        cGrid.setText(cRow, 1, dto.getTixPassed().toString());
                    }
                }
                if (result.size()==0) {
                    actualEventsPanel.add(new Label(constants.not_found()));
                }
            }
        }.go();
    }

    /**
     * Marks the event actual on the server, then removes the image last stored under this id from
     * its panel and reloads the actual-events list. The lookup expects a button to be registered
     * for idEvent, which holds when the call comes from one of those buttons.
     */
    private void actualizeEvent(final Long idEvent) {
        new AsyncCall<Void>(){

            @Override
            protected void callService(AsyncCallback<Void> cb) throws Exception {
                ServiceInstance.getCommonService().actualize(idEvent, cb);
            }

            @Override
            public void onSuccess(Void aVoid) {
                Image link = actualButtonsMap.get(idEvent);
                link.removeFromParent();
                refreshActualEvents();
              }
        }.go();
    }

    /**
     * Marks the event not actual on the server. It then turns the stored image into a green
     * actualize button by swapping its icon, title and click handler, and reloads both the
     * actual-events list and the sales for the date currently in the picker.
     */
    private void deactualizeEvent(final Long idEvent) {
        new AsyncCall<Void>(){

            @Override
            protected void callService(AsyncCallback<Void> cb) throws Exception {
                ServiceInstance.getCommonService().deactualize(idEvent, cb);
            }

            @Override
            public void onSuccess(Void aVoid) {
                Image link = actualButtonsMap.get(idEvent);
                link.setResource(images.right_green());
                link.setTitle(constants.actualize());
                // The old registration is removed before the new one is added, so a single click
                // does not trigger both deactualize and actualize.
                actualHandlersMap.get(idEvent).removeHandler();
                actualHandlersMap.put(idEvent, link.addClickHandler(new ClickHandler() {
                    @Override
                    public void onClick(ClickEvent e) {
                        actualizeEvent(idEvent);
                    }}));
                refreshActualEvents();
                refreshStat(eventDatePicker.getValue());
            }
        }.go();
    }


    /**
     * Every picked date reloads the sales panel for that day.
     */
    @UiHandler("eventDatePicker")
    public void handleValueDateChange(ValueChangeEvent<Date> event) {
        refreshStat(event.getValue());
    }

    @UiHandler("refreshAgents")
    public void handleRefreshAgentsClick(ClickEvent event) {
        refreshAgents();
    }

    @UiHandler("refreshActualEvents")
    public void handleRefreshActualEventsClick(ClickEvent event) {
        refreshActualEvents();
    }

    interface MainInfoUiBinder extends UiBinder<HorizontalPanel, MainInfo> {}
}
