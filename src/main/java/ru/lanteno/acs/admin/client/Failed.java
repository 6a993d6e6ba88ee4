/*
 * Lists the failed tickets returned by failedTickets in a paged, multi-select table backed by a
 * ListDataProvider. Editing a barcode or state in the table changes the row object, sends it with
 * updateFailedBarcodeAndState and then reloads the list. The Reload and Delete buttons and the
 * match popup end the same way, by calling refreshFailed(false), which keeps the result text that
 * the action has just written. showMatch and handleMatchClick share matchTicket and the
 * matchHalls, matchShows and matchSections lists: the popup's selected index is only meaningful
 * against the list that showMatch filled for the same state.
 */
package ru.lanteno.acs.admin.client;

import com.google.gwt.cell.client.Cell;
import com.google.gwt.cell.client.CheckboxCell;
import com.google.gwt.cell.client.ClickableTextCell;
import com.google.gwt.cell.client.EditTextCell;
import com.google.gwt.cell.client.FieldUpdater;
import com.google.gwt.cell.client.SelectionCell;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.cellview.client.CellTable;
import com.google.gwt.user.cellview.client.Column;
import com.google.gwt.user.cellview.client.SimplePager;
import com.google.gwt.user.cellview.client.TextColumn;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.DecoratedPopupPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.PushButton;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.view.client.DefaultSelectionEventManager;
import com.google.gwt.view.client.ListDataProvider;
import com.google.gwt.view.client.MultiSelectionModel;
import com.google.gwt.view.client.SelectionChangeEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.lanteno.acs.admin.dto.AgentAdmDto;
import ru.lanteno.acs.admin.dto.AgentsHallAdmDto;
import ru.lanteno.acs.admin.dto.AgentsSectionAdmDto;
import ru.lanteno.acs.admin.dto.AgentsShowAdmDto;
import ru.lanteno.acs.admin.dto.FailedTicketAdmDto;
import ru.lanteno.acs.admin.dto.HallSchemeAdmDto;
import ru.lanteno.acs.admin.dto.ReloadFailedTicketsDto;
import ru.lanteno.acs.admin.dto.SectionAdmDto;
import ru.lanteno.acs.admin.dto.ShowAdmDto;

/**
 * Tickets the loader could not store: reload them, delete them, edit barcode and state inline,
 * and match the agent's hall, show or section names to ours.
 */
public class Failed extends Composite {

    interface FailedUiBinder extends UiBinder<VerticalPanel, Failed> {
    }

    private static FailedUiBinder uiBinder = GWT.create(FailedUiBinder.class);

    /**
     * The names of model/FailedState; the server takes the state back with valueOf. The empty
     * entry stands for no state.
     */
    static final List<String> STATES = Arrays.asList("", "OK", "HALL_NOT_FOUND", "SHOW_NOT_FOUND",
            "EVENT_NOT_FOUND", "SECTION_NOT_FOUND", "PLACE_NOT_FOUND", "STATE_NOT_FOUND", "BARCODE_MISSING",
            "HALL_NOT_ADDED", "SHOW_NOT_ADDED", "EVENT_NOT_ADDED", "SECTION_NOT_ADDED", "PLACE_NOT_ADDED");

    /**
     * Not marked provided, so UiBinder creates the instance itself with GWT.create while the
     * template is being bound.
     */
    @UiField
    BackofficeConstants constants;

    @UiField
    HTML message;

    @UiField
    PushButton refresh, reload, delete;

    @UiField
    DecoratedPopupPanel matchPopup;

    @UiField
    HTML matchHead;

    @UiField
    ListBox matchList;

    @UiField
    Button btnMatch;

    /**
     * Marked provided, so the template uses this instance. It is created in the field initializer,
     * which runs before createAndBindUi in the constructor.
     */
    @UiField(provided = true)
    CellTable<FailedTicketAdmDto> failedTable = new CellTable<>();

    SimplePager.Resources pagerResources = GWT.create(SimplePager.Resources.class);

    /**
     * Arguments in order: page text in the centre, the pager resources, no fast-forward button (so
     * fast-forward rows 0), and a last-page button.
     */
    @UiField(provided = true)
    SimplePager pager = new SimplePager(SimplePager.TextLocation.CENTER, pagerResources, false, 0, true);

    ListDataProvider<FailedTicketAdmDto> dataProvider = new ListDataProvider<>();
    /**
     * Passing the data provider as key provider means a ListDataProvider built without its own key
     * provider keys each row by the object itself. Rows therefore match by the DTO's own equality,
     * and refreshFailed clears the selection because every reload brings new objects.
     */
    MultiSelectionModel<FailedTicketAdmDto> selectionModel = new MultiSelectionModel<>(dataProvider);

    /**
     * Formats as day.month.year, then hours:minutes on a 24-hour clock.
     */
    DateTimeFormat dateTimeFormat = DateTimeFormat.getFormat("dd.MM.yyyy HH:mm");

    /**
     * The ticket the match popup works on, and the choices it offers (one list is filled, after
     * the ticket's state).
     */
    FailedTicketAdmDto matchTicket;
    /**
     * Whichever of these lists showMatch filled last stays here after the popup closes; the other
     * two keep whatever they held before.
     */
    List<HallSchemeAdmDto> matchHalls;
    List<ShowAdmDto> matchShows;
    List<SectionAdmDto> matchSections;

    public Failed() {
        initWidget(uiBinder.createAndBindUi(this));
        // Has to run after createAndBindUi, because the column headers read constants and the
        // selection handler uses the delete button, and both are set only by the binding.
        initTable();
    }

    private void initTable() {
        dataProvider.addDataDisplay(failedTable);
        pager.setDisplay(failedTable);

        // The checkbox manager on column 0 means only clicks in the checkbox column change the
        // selection, so clicks on the editable barcode and state cells do not select rows.
        failedTable.setSelectionModel(selectionModel, DefaultSelectionEventManager.<FailedTicketAdmDto>createCheckboxManager(0));
        selectionModel.addSelectionChangeHandler(new SelectionChangeEvent.Handler() {
            @Override
            public void onSelectionChange(SelectionChangeEvent e) {
                // Delete is usable exactly while at least one row is selected.
                delete.setEnabled(!selectionModel.getSelectedSet().isEmpty());
            }
        });
        // CheckboxCell(true, false) redraws when the selection changes but leaves the click
        // handling to the selection event manager above.
        failedTable.addColumn(new Column<FailedTicketAdmDto, Boolean>(new CheckboxCell(true, false)) {
            @Override
            public Boolean getValue(FailedTicketAdmDto object) {
                return selectionModel.isSelected(object);
            }
        });

        failedTable.addColumn(new TextColumn<FailedTicketAdmDto>() {
            @Override
            public String getValue(FailedTicketAdmDto object) {
                return object.getAgentName();
            }
        }, constants.agent());

        Column<FailedTicketAdmDto, String> barcode = new Column<FailedTicketAdmDto, String>(new EditTextCell()) {
            @Override
            public String getValue(FailedTicketAdmDto object) {
                return object.getBarcode();
            }
        };
        // The edited value goes into the row object before the request, so the table already shows
        // it. If the save fails, the local change stays until the next refresh.
        barcode.setFieldUpdater(new FieldUpdater<FailedTicketAdmDto, String>() {
            @Override
            public void update(int index, FailedTicketAdmDto object, String value) {
                object.setBarcode(value);
                updateObject(object);
            }
        });
        failedTable.addColumn(barcode, constants.barcode());

        failedTable.addColumn(new TextColumn<FailedTicketAdmDto>() {
            @Override
            public String getValue(FailedTicketAdmDto object) {
                return object.getShowName();
            }
        }, constants.show());

        failedTable.addColumn(new TextColumn<FailedTicketAdmDto>() {
            @Override
            public String getValue(FailedTicketAdmDto object) {
                // A ticket with no event time shows an empty cell instead of a formatting error.
                if (object.getEventTime() == null) {
                    return "";
                }
                return dateTimeFormat.format(object.getEventTime());
            }
        }, constants.date());

        failedTable.addColumn(new TextColumn<FailedTicketAdmDto>() {
            @Override
            public String getValue(FailedTicketAdmDto object) {
                return object.getHallName();
            }
        }, constants.hall());

        failedTable.addColumn(new TextColumn<FailedTicketAdmDto>() {
            @Override
            public String getValue(FailedTicketAdmDto object) {
                return object.getSectionName();
            }
        }, constants.section());

        failedTable.addColumn(new TextColumn<FailedTicketAdmDto>() {
            @Override
            public String getValue(FailedTicketAdmDto object) {
                return object.getPlaceRow();
            }
        }, constants.row());

        failedTable.addColumn(new TextColumn<FailedTicketAdmDto>() {
            @Override
            public String getValue(FailedTicketAdmDto object) {
                return object.getPlaceSeat();
            }
        }, constants.seat());

        failedTable.addColumn(new TextColumn<FailedTicketAdmDto>() {
            @Override
            public String getValue(FailedTicketAdmDto object) {
                // A null price shows as an empty cell; otherwise BigDecimal.toString gives the
                // text.
                return object.getPrice() == null ? "" : object.getPrice().toString();
            }
        }, constants.price());

        failedTable.addColumn(new TextColumn<FailedTicketAdmDto>() {
            @Override
            public String getValue(FailedTicketAdmDto object) {
                return object.getTicketState();
            }
        }, constants.ticket_state());

        // The drop-down offers the STATES entries. A null state is shown as the empty first entry,
        // because SelectionCell needs a value that is in its list.
        Column<FailedTicketAdmDto, String> state = new Column<FailedTicketAdmDto, String>(new SelectionCell(STATES)) {
            @Override
            public String getValue(FailedTicketAdmDto object) {
                return object.getState() == null ? "" : object.getState();
            }

            @Override
            public String getCellStyleNames(Cell.Context context, FailedTicketAdmDto object) {
                // Only a state that is set and is not OK gets the error style; a null state and OK
                // both render plainly.
                if (object.getState() != null && !"OK".equals(object.getState())) {
                    return "vTix-Failed-Cell-Error";
                }
                return null;
            }
        };
        state.setFieldUpdater(new FieldUpdater<FailedTicketAdmDto, String>() {
            @Override
            public void update(int index, FailedTicketAdmDto object, String value) {
                // Choosing the empty entry sends null, so the ticket's state is cleared and not
                // stored as an empty string.
                object.setState(value.isEmpty() ? null : value);
                updateObject(object);
            }
        });
        failedTable.addColumn(state, constants.failed_state());

        // The link text appears only for the three matchable states; every other row gets an empty
        // cell.
        Column<FailedTicketAdmDto, String> match = new Column<FailedTicketAdmDto, String>(new ClickableTextCell()) {
            @Override
            public String getValue(FailedTicketAdmDto object) {
                return isMatchable(object) ? constants.match() : "";
            }
        };
        match.setFieldUpdater(new FieldUpdater<FailedTicketAdmDto, String>() {
            @Override
            public void update(int index, FailedTicketAdmDto object, String value) {
                // The check is repeated here because a ClickableTextCell still reports a click on
                // a row whose cell text is empty.
                if (isMatchable(object)) {
                    showMatch(object);
                }
            }
        });
        failedTable.addColumn(match);
    }

    /**
     * Exactly the three not-found states for hall, show and section can be matched; each one has
     * its own branch in showMatch and in handleMatchClick.
     */
    private boolean isMatchable(FailedTicketAdmDto ft) {
        return "HALL_NOT_FOUND".equals(ft.getState()) || "SHOW_NOT_FOUND".equals(ft.getState())
                || "SECTION_NOT_FOUND".equals(ft.getState());
    }

    /**
     * With clearMessage false, the text that the calling action has just written stays visible.
     * The list is replaced in place, not set anew, so the table and pager stay attached to the
     * same list.
     */
    public void refreshFailed(final boolean clearMessage) {
        if (clearMessage) {
            message.setHTML("");
        }
        new AsyncCall<List<FailedTicketAdmDto>>() {
            @Override
            protected void callService(AsyncCallback<List<FailedTicketAdmDto>> cb) throws Exception {
                ServiceInstance.getCommonService().failedTickets(cb);
            }

            @Override
            public void onSuccess(List<FailedTicketAdmDto> dtos) {
                dataProvider.getList().clear();
                dataProvider.getList().addAll(dtos);
                dataProvider.refresh();
                selectionModel.clear();
            }
        }.go();
    }

    /**
     * Sends the whole row, so both the barcode and the state are saved whichever of the two was
     * edited. Once the save succeeds, it writes the success text and reloads the list.
     */
    private void updateObject(final FailedTicketAdmDto dto) {
        message.setHTML("");
        new AsyncCall<Void>() {
            @Override
            protected void callService(AsyncCallback<Void> cb) throws Exception {
                ServiceInstance.getCommonService().updateFailedBarcodeAndState(dto, cb);
            }

            @Override
            public void onSuccess(Void aVoid) {
                message.setHTML("<span class=\"vTix-Text-Green\">" + constants.update_success() + "</span>");
                refreshFailed(false);
            }
        }.go();
    }

    /**
     * The success text joins the four counts the server returns, each after its label, for example
     * "tickets: 10, success: 7, …" for ten tickets, seven of them stored.
     */
    private void reloadFailed() {
        message.setHTML("");
        new AsyncCall<ReloadFailedTicketsDto>() {
            @Override
            protected void callService(AsyncCallback<ReloadFailedTicketsDto> cb) throws Exception {
                ServiceInstance.getCommonService().reloadFailed(cb);
            }

            @Override
            public void onSuccess(ReloadFailedTicketsDto dto) {
                message.setHTML(constants.reload_tickets() + ": " + dto.getTickets() + ", "
                        + constants.reload_success() + ": " + dto.getSuccess() + ", "
                        + constants.reload_failed() + ": " + dto.getFailed() + ", "
                        + constants.reload_error() + ": " + dto.getError());
                refreshFailed(false);
            }
        }.go();
    }

    /**
     * The IDs are read from the selection at the moment go() runs callService, so the request
     * carries exactly the rows selected when the button was clicked.
     */
    private void delete() {
        new AsyncCall<Integer>() {
            @Override
            protected void callService(AsyncCallback<Integer> cb) throws Exception {
                message.setHTML("");
                List<Long> ids = new ArrayList<>();
                for (FailedTicketAdmDto dto : selectionModel.getSelectedSet()) {
                    ids.add(dto.getId());
                }
                ServiceInstance.getCommonService().deleteFailed(ids.toArray(new Long[ids.size()]), cb);
            }

            @Override
            public void onSuccess(Integer num) {
                message.setHTML(constants.records_deleted() + ": " + num);
                // Disabled right away because refreshFailed clears the selection anyway.
                delete.setEnabled(false);
                refreshFailed(false);
            }
        }.go();
    }

    /**
     * Fills the popup with our halls, shows or sections (after the ticket's state) and shows it.
     */
    private void showMatch(final FailedTicketAdmDto ft) {
        // Remembered before the request so that handleMatchClick knows which ticket the popup
        // belongs to. The list is emptied so that choices from an earlier popup cannot remain.
        matchTicket = ft;
        matchList.clear();
        if ("HALL_NOT_FOUND".equals(ft.getState())) {
            matchHead.setText(constants.hall() + ": " + ft.getHallName());
            new AsyncCall<List<HallSchemeAdmDto>>() {
                @Override
                protected void callService(AsyncCallback<List<HallSchemeAdmDto>> cb) throws Exception {
                    ServiceInstance.getCommonService().hallSchemas(cb);
                }

                @Override
                public void onSuccess(List<HallSchemeAdmDto> dtos) {
                    matchHalls = dtos;
                    for (HallSchemeAdmDto dto : dtos) {
                        matchList.addItem(dto.getName());
                    }
                    // The popup is centred only after the choices have arrived, so a failed
                    // request shows the error dialog and no popup.
                    matchPopup.center();
                }
            }.go();
        } else if ("SHOW_NOT_FOUND".equals(ft.getState())) {
            matchHead.setText(constants.show() + ": " + ft.getShowName());
            new AsyncCall<List<ShowAdmDto>>() {
                @Override
                protected void callService(AsyncCallback<List<ShowAdmDto>> cb) throws Exception {
                    ServiceInstance.getCommonService().upcomingShows(cb);
                }

                @Override
                public void onSuccess(List<ShowAdmDto> dtos) {
                    matchShows = dtos;
                    for (ShowAdmDto dto : dtos) {
                        matchList.addItem(dto.getName());
                    }
                    matchPopup.center();
                }
            }.go();
        } else {
            // Only SECTION_NOT_FOUND reaches this branch, because showMatch is called only for
            // matchable tickets. The whole ticket is sent so that the server can find the sections
            // of the ticket's hall.
            matchHead.setText(constants.section() + ": " + ft.getSectionName() + " (" + ft.getHallName() + ")");
            new AsyncCall<List<SectionAdmDto>>() {
                @Override
                protected void callService(AsyncCallback<List<SectionAdmDto>> cb) throws Exception {
                    ServiceInstance.getCommonService().hallSections(ft, cb);
                }

                @Override
                public void onSuccess(List<SectionAdmDto> dtos) {
                    matchSections = dtos;
                    for (SectionAdmDto dto : dtos) {
                        matchList.addItem(dto.getName());
                    }
                    matchPopup.center();
                }
            }.go();
        }
    }

    @UiHandler("btnMatch")
    public void handleMatchClick(ClickEvent e) {
        // The popup closes in every case. With nothing chosen, or no ticket remembered, nothing is
        // sent.
        matchPopup.hide();
        final int i = matchList.getSelectedIndex();
        if (i < 0 || matchTicket == null) {
            return;
        }
        // The match copies the agent's ID and the agent's own ID and name for the hall, show or
        // section from the ticket, and adds the entry the user chose.
        final FailedTicketAdmDto ft = matchTicket;
        // Only the agent's ID is filled in; no other agent data goes with the match.
        final AgentAdmDto agent = new AgentAdmDto();
        agent.setIdAgent(ft.getIdAgent());
        message.setHTML("");
        new AsyncCall<Void>() {
            @Override
            protected void callService(AsyncCallback<Void> cb) throws Exception {
                // The branch follows the ticket's state, the same test that showMatch used, so
                // index i points into the list that showMatch filled for this ticket.
                if ("HALL_NOT_FOUND".equals(ft.getState())) {
                    AgentsHallAdmDto dto = new AgentsHallAdmDto();
                    dto.setAgent(agent);
                    dto.setHallScheme(matchHalls.get(i));
                    dto.setAgentHallId(ft.getHallId());
                    dto.setAgentHallName(ft.getHallName());
                    ServiceInstance.getCommonService().createHallMatch(dto, cb);
                } else if ("SHOW_NOT_FOUND".equals(ft.getState())) {
                    AgentsShowAdmDto dto = new AgentsShowAdmDto();
                    dto.setAgent(agent);
                    dto.setShow(matchShows.get(i));
                    dto.setAgentShowId(ft.getShowId());
                    dto.setAgentShowName(ft.getShowName());
                    ServiceInstance.getCommonService().createShowMatch(dto, cb);
                } else {
                    AgentsSectionAdmDto dto = new AgentsSectionAdmDto();
                    dto.setAgent(agent);
                    dto.setSection(matchSections.get(i));
                    dto.setAgentsSectionId(ft.getSectionId());
                    dto.setAgentsSectionName(ft.getSectionName());
                    dto.setHallName(ft.getHallName());
                    // The hall scheme is taken from the chosen section, not from the ticket, whose
                    // hall is only known by the agent's name.
                    dto.setIdHallScheme(matchSections.get(i).getIdHallScheme());
                    ServiceInstance.getCommonService().createSectionMatch(dto, cb);
                }
            }

            @Override
            public void onSuccess(Void aVoid) {
                message.setHTML("<span class=\"vTix-Text-Green\">" + constants.create_success() + "</span>");
                refreshFailed(false);
            }
        }.go();
    }

    @UiHandler("refresh")
    public void handleRefreshClick(ClickEvent e) {
        // Only the Refresh button clears the message; the other reloads keep it.
        refreshFailed(true);
    }

    @UiHandler("reload")
    public void handleReloadClick(ClickEvent e) {
        reloadFailed();
    }

    @UiHandler("delete")
    public void handleDeleteClick(ClickEvent e) {
        delete();
    }
}
