/*
 * Shows, for one chosen event, which hall places are sold, passed or doubled, and how many
 * attendees have passed. getEvents fills the event list and records each event's hall scheme.
 * Picking an event builds one tab per section for a navigable hall (getSections), or a single tab
 * holding the whole hall otherwise (getEventsHall). Selecting a tab draws that section's places
 * once, then getPlacesState restyles every drawn place and updates the counters. The handlers
 * share panelsMap, sectionsMap, placesMap and hallOnEventMap, and sectionsReadyFlag blocks tab
 * selection while the tabs are being rebuilt.
 */
package ru.lanteno.acs.admin.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.logical.shared.BeforeSelectionEvent;
import com.google.gwt.event.logical.shared.BeforeSelectionHandler;
import com.google.gwt.event.logical.shared.ResizeEvent;
import com.google.gwt.event.logical.shared.ResizeHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.AbsolutePanel;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.PushButton;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.TabLayoutPanel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ru.lanteno.acs.admin.dto.EventAdmDto;
import ru.lanteno.acs.admin.dto.HallSchemeAdmDto;
import ru.lanteno.acs.admin.dto.PlaceBriefDto;
import ru.lanteno.acs.admin.dto.PlaceStateAdmDto;
import ru.lanteno.acs.admin.dto.PlacesInSectionAdmDto;
import ru.lanteno.acs.admin.dto.SectionAdmDto;

/**
 * @project acs
 * @description Монитор состояния проходов участников
 */
public class Monitor extends Composite{

    @UiField BackofficeImages images;
    @UiField BackofficeConstants constants;
    @UiField TabLayoutPanel sections;
    @UiField ListBox events;
    @UiField PushButton refresh;
    @UiField Image updatePlaces;
    @UiField HTML message;

    /**
     * Keyed by section id; each value is the absolute panel inside that section's tab, where
     * places are positioned.
     */
    Map <Long, AbsolutePanel> panelsMap;
    /**
     * Maps a tab index to the section id shown in that tab, so a tab selection can be turned into
     * a section request.
     */
    Map <Integer, Long> sectionsMap;
    /**
     * Maps an event id to its hall scheme; the hall's navigable flag decides between per-section
     * tabs and one whole-hall tab.
     */
    Map <Long, HallSchemeAdmDto> hallOnEventMap;
    /**
     * Maps a place id to its drawn cell; getPlacesState restyles only the places held here.
     */
    Map <Long, HTML> placesMap;

    /**
     * Pixel constants for createPlaces: pad is the margin around the drawing, min is the on-screen
     * spacing that the scheme's dmin is scaled to, size is the cell's side.
     */
    final Integer pad = 20;
    final Integer min = 20;
    final Integer size = 14;
    /**
     * Stays false while tabs are rebuilt so the before-selection handler cancels any tab selection
     * until the maps are filled.
     */
    boolean sectionsReadyFlag = false;

    DateTimeFormat dateTimeFormat = DateTimeFormat.getFormat("dd.MM.yyyy HH:mm:ss");

    interface MonitorUiBinder extends UiBinder<VerticalPanel, Monitor> {
    }
       private static MonitorUiBinder uiBinder = GWT
            .create(MonitorUiBinder.class);
    
    public Monitor() {
        initWidget(uiBinder.createAndBindUi(this));

        events.addChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(ChangeEvent e) {
                // The first item is a disabled prompt, so a change normally carries a real event
                // id.
                Long idEvent = Long.parseLong(events.getValue(events.getSelectedIndex()));
                if (hallOnEventMap.get(idEvent).getHall().getNavigable()) {
                    getSections(idEvent);
                } else {
                    getEventsHall(idEvent);
                }
            }
        });

        sections.addSelectionHandler(new SelectionHandler<Integer>() {
            @Override
            public void onSelection(SelectionEvent<Integer> e) {
               // A selection event without an item is ignored.
               if (e.getSelectedItem()!=null) {
                   Long idEvent = Long.parseLong(events.getValue(events.getSelectedIndex()));
                   if (hallOnEventMap.get(idEvent).getHall().getNavigable()) {
                       // The tab index is turned into a section id through sectionsMap.
                       getSectionPlaces(sectionsMap.get(e.getSelectedItem()));
                   } else {
                       getPlacesState(idEvent);
                   }
               }
            }
        });

        sections.addBeforeSelectionHandler(new BeforeSelectionHandler<Integer>() {
            @Override
            public void onBeforeSelection(BeforeSelectionEvent<Integer> e) {
                // Cancelling here stops the selection handler from reading sectionsMap or
                // panelsMap before they match the new tabs.
                if (!sectionsReadyFlag) {
                    e.cancel();
                }
            }
        });

        Window.addResizeHandler(new ResizeHandler() {
            @Override
            public void onResize(ResizeEvent resizeEvent) {
                resizePanel();
            }
        });

    }

    /**
     * Установка размера
     */
    private void resizePanel() {
        // The tabs take the full window width less one pixel and the window height less 180
        // pixels.
        String width = Window.getClientWidth() - 1 + "px";
        String height = Window.getClientHeight() - 180 + "px";
        sections.setSize(width, height);        
        
    }

    /**
     * Получение информации по событиям
     */
    public void getEvents() {
        // Both controls are hidden until the event list arrives, so nothing stale can be picked
        // meanwhile.
        events.setVisible(false);
        sections.setVisible(false);
        new AsyncCall<List<EventAdmDto>>() {
            @Override
            protected void callService(AsyncCallback<List<EventAdmDto>> cb) throws Exception {
                ServiceInstance.getCommonService().actualEvents(cb);
            }

            @Override
            public void onSuccess(List<EventAdmDto> eventAdmDtos) {
                if (eventAdmDtos.isEmpty()) {
                    // With no events the reply is only a red "not found" message.
                    message.setHTML("<span class=\"vTix-Red-Text\">" + constants.not_found() + "</span>");
                    events.setVisible(false);
                    sections.setVisible(false);
                } else {
                    message.setHTML("");
                    events.setVisible(true);
                    events.clear();
                    events.addItem(constants.choose_event(), "-1");
                    // Disables the prompt option so it cannot be picked again once a real event is
                    // chosen.
                    events.getElement().getFirstChildElement().setAttribute("disabled", "disabled");
                    // Both maps are rebuilt for each reload, so places and schemes from an earlier
                    // list are dropped.
                    placesMap = new LinkedHashMap<>();
                    hallOnEventMap = new LinkedHashMap<>();
                    for (EventAdmDto dto : eventAdmDtos) {
                        hallOnEventMap.put(dto.getIdEvent(), dto.getHallScheme());
                        String value = dto.getHallScheme().getHall().getName() + ", " + 
                                       dto.getShow().getName() + ", " +
                                       dateTimeFormat.format(dto.getDateTime());
                        events.addItem(value, dto.getIdEvent().toString());
                    }
                }
                // Index 0 is the prompt, so no event counts as chosen until the user picks one.
                events.setSelectedIndex(0);
            }
        }.go();
    }

    /**
     * Получение информации по секциям события
     * @param idEvent идентификатор события
     */
    private void getSections(final Long idEvent) {
        // Blocks tab selection while the old tabs are replaced.
        sectionsReadyFlag = false;
        new AsyncCall<List<SectionAdmDto>>() {
            @Override
            protected void callService(AsyncCallback<List<SectionAdmDto>> cb) throws Exception {
                ServiceInstance.getCommonService().sectionsOnEvent(idEvent, cb);
            }

            @Override
            public void onSuccess(List<SectionAdmDto> sectionAdmDtos) {
                sections.clear();
                sections.setVisible(true);
                panelsMap = new LinkedHashMap<>();
                sectionsMap = new LinkedHashMap<>();
                placesMap = new LinkedHashMap<>();
                for (SectionAdmDto dto : sectionAdmDtos) {
                    ScrollPanel sp = new ScrollPanel();
                    sp.setSize("100%", "100%");
                    AbsolutePanel ap = new AbsolutePanel();
                    sp.setWidget(ap);
                    sections.add(sp, dto.getName());
                    // Right after the add the new tab is the last one, so the third section added
                    // is stored under index 2.
                    sectionsMap.put(sections.getWidgetCount() - 1, dto.getIdSection());
                    panelsMap.put(dto.getIdSection(), ap);
                }
                sectionsReadyFlag = true;
                // The flag is set first, so this selection goes through and loads the first
                // section's places.
                sections.selectTab(0);
                resizePanel();
            }
        }.go();
    }

    /**
     * Получение информации по событию на зале
     * @param idEvent идентификатор события
     */
    private void getEventsHall(final Long idEvent) {
        // Blocks tab selection until the single hall tab is drawn.
        sectionsReadyFlag = false;
        new AsyncCall<PlacesInSectionAdmDto>() {
            @Override
            protected void callService(AsyncCallback<PlacesInSectionAdmDto> cb) throws Exception {
                ServiceInstance.getCommonService().placesInHall(hallOnEventMap.get(idEvent).getIdHallScheme(), cb);
            }

            @Override
            public void onSuccess(PlacesInSectionAdmDto dto) {
                sections.clear();
                sections.setVisible(true);
                panelsMap = new LinkedHashMap<>();
                ScrollPanel sp = new ScrollPanel();
                sp.setSize("100%", "100%");
                AbsolutePanel ap = new AbsolutePanel();
                sp.setWidget(ap);
                sections.add(sp, hallOnEventMap.get(idEvent).getName());
                createPlaces(dto, ap);
                sectionsReadyFlag = true;
                // Selecting the only tab makes the selection handler fetch place states for the
                // event.
                sections.selectTab(0);
                resizePanel();
                updatePlaces.setVisible(true);
                // Adding the refresh icon to this panel takes it off any panel it was on before,
                // so it always sits in the top-left corner of the visible drawing.
                ap.add(updatePlaces, 3, 3);
            }
        }.go();
    }

    /**
     * Получить информацию по местам в секции
     * @param idSection идентификатор секции
     */
    private void getSectionPlaces(final Long idSection) {
        new AsyncCall<PlacesInSectionAdmDto>() {
            @Override
            protected void callService(AsyncCallback<PlacesInSectionAdmDto> cb) throws Exception {
                ServiceInstance.getCommonService().placesInSection(idSection, cb);
            }

            @Override
            public void onSuccess(PlacesInSectionAdmDto dto) {
                AbsolutePanel panel = panelsMap.get(idSection);
                Long idEvent = Long.parseLong(events.getValue(events.getSelectedIndex()));
                // An empty panel has not been drawn yet. placesMap keeps the places of every
                // section drawn for this event, so a section drawn before is restyled too.
                if (panel.getWidgetCount()==0) {
                    createPlaces(dto, panel);
                }
                updatePlaces.setVisible(true);
                // The refresh icon moves to the selected section's panel each time a tab is
                // chosen.
                panel.add(updatePlaces, 3, 3);
                // States are fetched for the whole event, not just this section.
                getPlacesState(idEvent);
            }
        }.go();
    }

    /**
     * Заполнение секции
     * @param dto    данные секции
     * @param panel панель для заполнения
     */
    private void createPlaces(PlacesInSectionAdmDto dto, AbsolutePanel panel) {
        // Scale factor from scheme units to pixels: with dmin 5, c is 20 / 5 = 4.
        Double c = min.doubleValue() / dto.getDmin();
        // Panel size is the scaled extent plus padding on both sides plus one cell, e.g. xmin 10,
        // xmax 110 gives 4 * 100 + 40 + 14 = 454 px wide.
        Double x = c * (dto.getXmax() - dto.getXmin()) + 2 * pad.doubleValue() + size.doubleValue();
        Double y = c * (dto.getYmax() - dto.getYmin()) + 2 * pad.doubleValue() + size.doubleValue();
        panel.setSize(x.intValue() + "px", y.intValue() + "px");
        for (PlaceBriefDto p : dto.getPlaces()) {
            HTML place = new HTML(p.getSeat());
            place.addStyleName("vTix-Place");
            place.setSize(size + "px", size + "px");
            place.setTitle(constants.section() + ": " + p.getSectionName() + "\n" +
                           constants.row() + ": " + p.getRow() + "\n" +
                           constants.seat() + ": " + p.getSeat());
            // A place at x 35 lands at 4 * (35 - 10) + 20 = 120 px from the left.
            x = c * (p.getX() - dto.getXmin()) + pad;
            y = c * (p.getY() - dto.getYmin()) + pad;
            panel.add(place, x.intValue(), y.intValue());
            // Registered so later state refreshes can restyle this cell by place id.
            placesMap.put(p.getIdPlace(), place);
        }
    }

    /**
     * Обновление состояния мест и счётчиков прохода
     * @param idEvent идентификатор события
     */
    private void getPlacesState(final Long idEvent) {
        new AsyncCall<List<PlaceStateAdmDto>>() {
            @Override
            protected void callService(AsyncCallback<List<PlaceStateAdmDto>> cb) throws Exception {
                ServiceInstance.getCommonService().placesState(idEvent, cb);
            }

            @Override
            public void onSuccess(List<PlaceStateAdmDto> placeStateAdmDtos) {
                // expected counts every returned state entry; passed counts only OCCUPIED ones, so
                // SOLD, OCCUPIED and DOUBLE give passed 1, expected 3.
                int sold = 0, passed = 0;
                Map<Long, String> dtoMap = new LinkedHashMap<>();
                for (PlaceStateAdmDto dto : placeStateAdmDtos) {
                    dtoMap.put(dto.getIdPlace(), dto.getState());
                    if (dto.getState().equals("OCCUPIED"))
                        passed++;
                    sold++;
                }
                for (Long idPlace : placesMap.keySet()) {
                    String state = dtoMap.get(idPlace);
                    // Resetting to the base style first removes the previous state class, so a
                    // place whose state changed or vanished is not left with an old colour.
                    placesMap.get(idPlace).setStyleName("vTix-Place");
                    if (state!=null) {
                        if (state.equals("SOLD"))
                            placesMap.get(idPlace).addStyleName("vTix-Place-Sold");
                        if (state.equals("OCCUPIED"))
                            placesMap.get(idPlace).addStyleName("vTix-Place-Occupied");
                        if (state.equals("DOUBLE"))
                            placesMap.get(idPlace).addStyleName("vTix-Place-Double");
                    }
                }
                // The counters cover the whole event, whichever tab is shown.
                message.setHTML(constants.passed() + ": " + passed + ", " + constants.expected() + ": " + sold);
            }
        }.go();
    }

    @UiHandler("refresh")
    public void handleRefreshClick(ClickEvent event) {
        // Reloading the event list also hides the tabs until an event is chosen again.
        getEvents();
    }

    @UiHandler("updatePlaces")
    public void handlerUpdatePlacesClick(ClickEvent event) {
        // Reads the currently chosen event; the icon is only shown after a tab has been drawn.
        Long idEvent = Long.parseLong(events.getValue(events.getSelectedIndex()));
        getPlacesState(idEvent);
    }

}
