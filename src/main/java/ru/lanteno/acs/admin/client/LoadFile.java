/*
 * Lets an operator pick an agent, a show and an event, drop CSV files of tickets onto a panel,
 * review and edit the parsed rows in a paged table, and then send the rows to the server one at a
 * time. Picking a show reloads its events, and the drop panel is visible only while an agent and
 * an event are chosen. Dropped files are queued and read in turn by a single FileReader, and each
 * finished read is parsed into FailedTicketAdmDto rows for the selected event, replacing the
 * table's contents. The load button then sends the rows from the head of the list, sending each
 * next ticket from the previous call's success handler, and tallies the replies.
 */
package ru.lanteno.acs.admin.client;

import com.google.gwt.cell.client.Cell;
import com.google.gwt.cell.client.CheckboxCell;
import com.google.gwt.cell.client.ClickableTextCell;
import com.google.gwt.cell.client.EditTextCell;
import com.google.gwt.cell.client.FieldUpdater;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Document;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.DragEnterEvent;
import com.google.gwt.event.dom.client.DragLeaveEvent;
import com.google.gwt.event.dom.client.DragOverEvent;
import com.google.gwt.event.dom.client.DropEvent;
import com.google.gwt.i18n.shared.DateTimeFormat;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.cellview.client.CellTable;
import com.google.gwt.user.cellview.client.Column;
import com.google.gwt.user.cellview.client.SimplePager;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.PushButton;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.google.gwt.view.client.DefaultSelectionEventManager;
import com.google.gwt.view.client.ListDataProvider;
import com.google.gwt.view.client.MultiSelectionModel;
import com.google.gwt.view.client.SelectionChangeEvent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.vectomatic.dnd.DataTransferExt;
import org.vectomatic.dnd.DropPanel;
import org.vectomatic.file.File;
import org.vectomatic.file.FileList;
import org.vectomatic.file.FileReader;
import org.vectomatic.file.events.LoadEndEvent;
import org.vectomatic.file.events.LoadEndHandler;

import ru.lanteno.acs.admin.dto.AgentsBriefDto;
import ru.lanteno.acs.admin.dto.EventAdmDto;
import ru.lanteno.acs.admin.dto.FailedTicketAdmDto;
import ru.lanteno.acs.admin.dto.ShowAdmDto;

public class LoadFile extends Composite {
    @UiField
    DropPanel dropPanel;
    @UiField
    VerticalPanel dropPanelContainer;
    @UiField
    BackofficeImages images;
    @UiField
    BackofficeConstants constants;
    @UiField
    ListBox agent;
    @UiField
    ListBox show;
    @UiField
    ListBox event;
    @UiField
    HTML message;
    @UiField
    ListBox encoding;
    @UiField
    PushButton load;
    @UiField
    PushButton delete;

    /**
     * Provided instances, so UiBinder places these objects instead of creating its own;
     * dataProvider feeds the table and the pager pages it.
     */
    @UiField(provided = true)
    CellTable loadTable = new CellTable<FailedTicketAdmDto>();
    SimplePager.Resources pagerResources = GWT.create(SimplePager.Resources.class);
    /**
     * The arguments give centred page text, no fast-forward button, zero fast-forward rows and a
     * last-page button.
     */
    @UiField(provided = true)
    SimplePager pager = new SimplePager(SimplePager.TextLocation.CENTER,
            pagerResources,
            false,
            0,
            true);
    /**
     * Holds the rows shown in loadTable: parseCSV fills it, cell edits change its elements in
     * place, and loadTickets drains it from the front.
     */
    ListDataProvider<FailedTicketAdmDto> dataProvider = new ListDataProvider<FailedTicketAdmDto>();

    /**
     * Uses dataProvider as its key provider; the checkbox column and the delete button both work
     * from its selected set.
     */
    MultiSelectionModel<FailedTicketAdmDto> selectionModel = new MultiSelectionModel<FailedTicketAdmDto>(dataProvider);

    DateTimeFormat dateTimeFormat = DateTimeFormat.getFormat("dd.MM.yyyy HH:mm");

    /**
     * Events of the chosen show, keyed by their id as text, which is the same string stored as
     * each event list item's value, so parseCSV can find the selected event's show, hall and time.
     * It stays null until a show is first picked.
     */
    Map<String, EventAdmDto> eventsMap;

    /**
     * affectedTickets counts every server reply in a load run and failedTickets counts the replies
     * that report an error; processFiles resets both.
     */
    int affectedTickets = 0;

    int failedTickets = 0;

    interface LoadFileUiBinder extends UiBinder<VerticalPanel, LoadFile> {
    }

    private static LoadFileUiBinder uiBinder = GWT.create(LoadFileUiBinder.class);

    /**
     * One reader serves all files, and its load end handler parses the result and starts the next
     * read, so only one read runs at a time.
     */
    protected FileReader reader;

    /**
     * Files waiting to be read. The head is the file being read now, and it is removed only when
     * its read ends or fails to start.
     */
    protected List<File> readQueue;

    public LoadFile() {
        initWidget(uiBinder.createAndBindUi(this));
        initLoading();
    }

    private void initLoading() {
        // The item text is also its value, and it is passed to readAsText as the encoding name.
        encoding.addItem("UTF-8");
        encoding.addItem("Windows-1251");

        dataProvider.addDataDisplay(loadTable);
        pager.setDisplay(loadTable);

        // The checkbox manager toggles selection only for clicks in column 0, the checkbox column,
        // so clicks in the edit cells leave the selection unchanged.
        loadTable.setSelectionModel(selectionModel, DefaultSelectionEventManager.<FailedTicketAdmDto>createCheckboxManager(0));

        // Enable the delete button only while rows are selected.
        selectionModel.addSelectionChangeHandler(new SelectionChangeEvent.Handler() {
            @Override
            public void onSelectionChange(final SelectionChangeEvent event) {
                if (!selectionModel.getSelectedSet().isEmpty()) {
                    delete.setEnabled(true);
                } else {
                    delete.setEnabled(false);
                }
            }
        });

        Column<FailedTicketAdmDto, Boolean> checkColumn =
                new Column<FailedTicketAdmDto, Boolean>(
                        new CheckboxCell(true, false)) {
                    @Override
                    public Boolean getValue(FailedTicketAdmDto object) {
                        // Get the value from the selection model.
                        return selectionModel.isSelected(object);
                    }
                };
        loadTable.addColumn(checkColumn);

        Column<FailedTicketAdmDto, String> barcodeColumn = new Column<FailedTicketAdmDto, String>(new EditTextCell()) {
            @Override
            public String getValue(FailedTicketAdmDto dto) {
                return dto.getBarcode();
            }
        };

        // Edits write straight into the row object, which is the object loadTickets later sends.
        barcodeColumn.setFieldUpdater(new FieldUpdater<FailedTicketAdmDto, String>() {
            @Override
            public void update(int index, FailedTicketAdmDto dto, String value) {
                dto.setBarcode(value);
            }
        });
        loadTable.addColumn(barcodeColumn, constants.barcode());

        // Show, hall and date come from the chosen event; ClickableTextCell shows them without an
        // editor, so they cannot be edited here.
        Column<FailedTicketAdmDto, String> showColumn = new Column<FailedTicketAdmDto, String>(new ClickableTextCell()) {
            @Override
            public String getValue(FailedTicketAdmDto dto) {
                return dto.getShowName();
            }
        };
        loadTable.addColumn(showColumn, constants.show());

        Column<FailedTicketAdmDto, String> hallColumn = new Column<FailedTicketAdmDto, String>(new ClickableTextCell()) {
            @Override
            public String getValue(FailedTicketAdmDto dto) {
                return dto.getHallName();
            }
        };
        loadTable.addColumn(hallColumn, constants.hall());

        Column<FailedTicketAdmDto, String> dateColumn = new Column<FailedTicketAdmDto, String>(new ClickableTextCell()) {
            @Override
            public String getValue(FailedTicketAdmDto dto) {
                // Uses the same day.month.year hour:minute pattern as the items in the event list.
                return dateTimeFormat.format(dto.getEventTime());
            }
        };
        loadTable.addColumn(dateColumn, constants.date());

        Column<FailedTicketAdmDto, String> priceColumn = new Column<FailedTicketAdmDto, String>(new EditTextCell()) {
            @Override
            public String getValue(FailedTicketAdmDto dto) {
                return dto.getPrice().toString();
            }
        };

        // Kept so that a rejected edit can drop the text the cell holds for that row.
        final EditTextCell priceCell = (EditTextCell) priceColumn.getCell();
        priceColumn.setFieldUpdater(new FieldUpdater<FailedTicketAdmDto, String>() {
            @Override
            public void update(int index, FailedTicketAdmDto dto, String value) {
                // The text goes through a double, so "150" or "150,0" becomes 150.0. Text that is
                // not a number leaves the price as it was, and the cell shows it again.
                try {
                    dto.setPrice(BigDecimal.valueOf(Double.parseDouble(value.replace(',', '.'))));
                } catch (NumberFormatException e) {
                    // Dropping the typed text makes the cell fall back to getValue, which is the
                    // old price; the redraw shows it.
                    priceCell.clearViewData(dto);
                    loadTable.redraw();
                }
            }
        });
        loadTable.addColumn(priceColumn, constants.price());

        // Section, row and seat stay as text and accept any input.
        Column<FailedTicketAdmDto, String> sectionColumn = new Column<FailedTicketAdmDto, String>(new EditTextCell()) {
            @Override
            public String getValue(FailedTicketAdmDto dto) {
                return dto.getSectionName();
            }
        };

        sectionColumn.setFieldUpdater(new FieldUpdater<FailedTicketAdmDto, String>() {
            @Override
            public void update(int index, FailedTicketAdmDto dto, String value) {
                dto.setSectionName(value);
            }
        });
        loadTable.addColumn(sectionColumn, constants.section());

        Column<FailedTicketAdmDto, String> rowColumn = new Column<FailedTicketAdmDto, String>(new EditTextCell()) {
            @Override
            public String getValue(FailedTicketAdmDto dto) {
                return dto.getPlaceRow();
            }
        };
        rowColumn.setFieldUpdater(new FieldUpdater<FailedTicketAdmDto, String>() {
            @Override
            public void update(int index, FailedTicketAdmDto dto, String value) {
                dto.setPlaceRow(value);
            }
        });
        loadTable.addColumn(rowColumn, constants.row());

        Column<FailedTicketAdmDto, String> seatColumn = new Column<FailedTicketAdmDto, String>(new EditTextCell()) {
            @Override
            public String getValue(FailedTicketAdmDto dto) {
                return dto.getPlaceSeat();
            }
        };
        seatColumn.setFieldUpdater(new FieldUpdater<FailedTicketAdmDto, String>() {
            @Override
            public void update(int index, FailedTicketAdmDto dto, String value) {
                dto.setPlaceSeat(value);
            }
        });
        loadTable.addColumn(seatColumn, constants.seat());

        Document document = Document.get();

        // The prompt is added as a DOM text node inside the drop panel's element.
        dropPanel.getElement().appendChild(document.createTextNode(constants.drop_files_here()));

        readQueue = new ArrayList<File>();
        reader = new FileReader();
        // A read that ends with an error is shown and the file dropped. The finally block moves on
        // to the next file even when parsing throws.
        reader.addLoadEndHandler(new LoadEndHandler() {
            public void onLoadEnd(LoadEndEvent event) {
                // The head of the queue is the file whose read just ended.
                if (readQueue.size() > 0) {
                    File file = readQueue.get(0);
                    try {
                        if (reader.getError() == null) {
                            parseCSV(reader.getStringResult());
                        } else {
                            WidgetManager.getInstance().getErrorMessage().show(constants.error() + ": " + SafeHtmlUtils.htmlEscape(file.getName()));
                        }
                    } finally {
                        readQueue.remove(0);
                        readNext();
                    }
                }
            }
        });
    }

    /**
     * Turns file text into table rows for the event selected at that moment, replacing any earlier
     * rows, then reports the bad-line count and enables load. Java's split drops trailing empty
     * strings, so a final newline adds no bad line. An empty file, however, splits into one empty
     * string and counts as one bad line.
     */
    private void parseCSV(String content) {
        dataProvider.getList().clear();
        // Lines end with '\n' or with '\r\n'.
        String lines[] = content.split("\r?\n");
        // A bad line is skipped and counted, and the parse goes on with the next one. A line with
        // fewer than six fields, or with a price that is not a number (such as a header line), is
        // bad. An empty file yields no rows.
        int badLines = 0;
        for (String line : lines) {
            try {
                String fields[] = line.split(";");
                // Worked example: "A12";"150,5";"Stalls";x;"3";"7" gives barcode A12, price 150.5,
                // section Stalls, row 3 and seat 7; the fourth field is not read.
                if (fields.length < 6) {
                    badLines++;
                    continue;
                }
                String cleanFields[] = new String[fields.length];
                FailedTicketAdmDto dto = new FailedTicketAdmDto();
                int i = 0;
                for (String f : fields) {
                    // Strips at most one double quote from each end. A ';' inside quotes still
                    // splits the field, because the split above ignores quoting.
                    cleanFields[i] = f.replaceAll("^\"|\"$", "");
                    i++;
                }
                // The event is looked up again for every line from the event list's current value.
                // If no event is found, the dereference below throws and the line counts as bad.
                EventAdmDto eventDto = eventsMap.get(event.getValue(event.getSelectedIndex()));
                dto.setBarcode(cleanFields[0]);
                dto.setShowName(eventDto.getShow().getName());
                dto.setHallName(eventDto.getHallScheme().getName());
                dto.setEventTime(eventDto.getDateTime());
                // The operation time is the moment of parsing, and every row is marked SOLD.
                dto.setOperTime(new Date());
                dto.setPrice(BigDecimal.valueOf(Double.parseDouble(cleanFields[1].replace(',', '.'))));
                dto.setSectionName(cleanFields[2]);
                dto.setTicketState("SOLD");
                dto.setPlaceRow(cleanFields[4]);
                dto.setPlaceSeat(cleanFields[5]);
                dataProvider.getList().add(dto);
            } catch (Exception e) {
                badLines++;
            }
        }
        // The message is cleared when every line parsed.
        message.setHTML(badLines > 0 ? constants.errors_occurred() + ": " + badLines : "");
        dataProvider.refresh();
        // Load is enabled even when no row was parsed; loading an empty list only shows zero
        // counts.
        load.setEnabled(true);
    }

    /**
     * Refills the agent list from the service. The first item is a disabled prompt with value -1,
     * so index 0 means no agent is chosen and the prompt cannot be picked again.
     */
    public void reloadAgents() {
        agent.clear();
        new AsyncCall<List<AgentsBriefDto>>() {
            @Override
            protected void callService(AsyncCallback<List<AgentsBriefDto>> cb) throws Exception {
                ServiceInstance.getCommonService().agentsBrief(cb);
            }

            @Override
            public void onSuccess(List<AgentsBriefDto> agentsBriefDtos) {
                agent.addItem(constants.choose_agent(), "-1");
                agent.getElement().getFirstChildElement().setAttribute("disabled", "disabled");
                for (AgentsBriefDto dto : agentsBriefDtos) {
                    agent.addItem(dto.getName(), dto.getId().toString());
                }
                agent.setSelectedIndex(0);
            }
        }.go();
    }

    /**
     * Follows the same pattern as reloadAgents for shows. It also hides the drop panel, since no
     * event is chosen after a reload.
     */
    public void reloadShows() {
        show.clear();
        dropPanelContainer.setVisible(false);
        new AsyncCall<List<ShowAdmDto>>() {
            @Override
            protected void callService(AsyncCallback<List<ShowAdmDto>> cb) throws Exception {
                ServiceInstance.getCommonService().shows(cb);
            }

            @Override
            public void onSuccess(List<ShowAdmDto> showAdmDtos) {
                show.addItem(constants.choose_show(), "-1");
                show.getElement().getFirstChildElement().setAttribute("disabled", "disabled");
                for (ShowAdmDto dto : showAdmDtos) {
                    show.addItem(dto.getName(), dto.getIdShow().toString());
                }
                show.setSelectedIndex(0);
            }
        }.go();
    }

    /**
     * Clears the table and replaces the events map before the request goes out, then fills the
     * event list and the map from the reply. Each item shows the hall name and the time, and uses
     * the event id as text both as its value and as the map key.
     */
    private void reloadEvents(final Long idShow) {
        dataProvider.getList().clear();
        dataProvider.refresh();
        eventsMap = new LinkedHashMap<String, EventAdmDto>();
        event.clear();
        new AsyncCall<List<EventAdmDto>>() {
            @Override
            protected void callService(AsyncCallback<List<EventAdmDto>> cb) throws Exception {
                ServiceInstance.getCommonService().comingEventsForShow(idShow, cb);
            }

            @Override
            public void onSuccess(List<EventAdmDto> eventAdmDtos) {
                event.addItem(constants.choose_event(), "-1");
                event.getElement().getFirstChildElement().setAttribute("disabled", "disabled");
                for (EventAdmDto dto : eventAdmDtos) {
                    event.addItem(dto.getHallScheme().getName() + " " + dateTimeFormat.format(dto.getDateTime()), dto.getIdEvent().toString());
                    eventsMap.put(dto.getIdEvent().toString(), dto);
                }
                event.setSelectedIndex(0);
            }
        }.go();
    }

    /**
     * Sends the first row, removes it and refreshes. The next call comes from loadTicket's success
     * handler, so tickets go one at a time in table order. With the list empty, it shows the
     * counts and disables load. Example: three rows where the server reports an error for one end
     * as loaded 3, errors 1.
     */
    private void loadTickets() {
        List<FailedTicketAdmDto> data = dataProvider.getList();
        if (data.size() > 0) {
            // The agent id is parsed from the selected item at each send, not fixed at the start
            // of the run.
            loadTicket(data.get(0), Long.parseLong(agent.getValue(agent.getSelectedIndex())));
            data.remove(0);
            dataProvider.refresh();
        } else {
            message.setHTML(constants.loaded() + ": " + affectedTickets + ", " + constants.errors_occurred() + ": " + failedTickets);
            load.setEnabled(false);
        }
    }

    /**
     * A true reply counts as a failure, but every reply adds to affectedTickets.
     */
    private void loadTicket(final FailedTicketAdmDto ticket, final Long idAgent) {
        new AsyncCall<Boolean>() {
            @Override
            protected void callService(AsyncCallback<Boolean> cb) throws Exception {
                ServiceInstance.getCommonService().loadTicket(ticket, idAgent, cb);
            }

            @Override
            public void onSuccess(Boolean error) {
                affectedTickets++;
                if (error) {
                    failedTickets++;
                }
                loadTickets();
            }
        }.go();
    }


    /**
     * Queues the dropped files for reading and starts reading the first one.
     *
     * @param files files in the order they were dropped
     */
    private void processFiles(FileList files) {
        // Counters and the message are reset on each drop, while rows from an earlier file are
        // replaced only when the next parse runs.
        affectedTickets = 0;
        failedTickets = 0;
        message.setHTML("");
        // A file at the head of the queue is being read now; its load end reads the next one.
        boolean reading = readQueue.size() > 0;
        for (File file : files) {
            readQueue.add(file);
        }
        if (!reading) {
            readNext();
        }
    }

    /**
     * Starts reading the head of the queue in the chosen encoding, and the load end handler later
     * removes it. When readAsText throws, the file is dropped here and the next one is tried, so a
     * file that cannot be read does not stall the queue.
     */
    private void readNext() {
        if (readQueue.size() > 0) {
            File file = readQueue.get(0);
            try {
                reader.readAsText(file, encoding.getValue(encoding.getSelectedIndex()));
            } catch (Throwable e) {
                WidgetManager.getInstance().getErrorMessage().show(e.getMessage());
                readQueue.remove(0);
                readNext();
            }
        }
    }


    /**
     * Cancelling dragover is what lets the browser accept a drop here instead of opening the file.
     */
    @UiHandler("dropPanel")
    public void onDragOver(DragOverEvent event) {
        event.stopPropagation();
        event.preventDefault();
    }

    @UiHandler("dropPanel")
    public void onDrop(DropEvent event) {
        // The style added on drag enter is removed on drop as well as on drag leave.
        dropPanel.removeStyleName("vTix-DropPanel-Drop");
        // The event's data transfer is cast to the library's extended type to reach its file list.
        processFiles(((DataTransferExt) event.getDataTransfer().cast()).getFiles());
        event.stopPropagation();
        event.preventDefault();
    }

    @UiHandler("dropPanel")
    public void onDragEnter(DragEnterEvent event) {
        dropPanel.addStyleName("vTix-DropPanel-Drop");
        event.stopPropagation();
        event.preventDefault();
    }

    @UiHandler("dropPanel")
    public void onDragLeave(DragLeaveEvent event) {
        dropPanel.removeStyleName("vTix-DropPanel-Drop");
        event.stopPropagation();
        event.preventDefault();
    }

    @UiHandler("delete")
    public void handleDelete(ClickEvent e) {
        // List.remove(Object) removes the first element equal to each selected row.
        for (FailedTicketAdmDto dto : selectionModel.getSelectedSet()) {
            dataProvider.getList().remove(dto);
        }
        dataProvider.refresh();
        delete.setEnabled(false);
    }

    @UiHandler("load")
    public void handleLoad(ClickEvent e) {
        loadTickets();
        load.setEnabled(false);
    }

    @UiHandler("agent")
    public void handleAgentChangeEvent(ChangeEvent e) {
        // Index 0 is the disabled prompt, so the panel needs a real agent and a real event.
        if (agent.getSelectedIndex() != 0 && event.getSelectedIndex() > 0) {
            dropPanelContainer.setVisible(true);
        } else {
            dropPanelContainer.setVisible(false);
        }
    }

    @UiHandler("show")
    public void handleShowChangeEvent(ChangeEvent e) {
        // Hidden because an event of the new show must be chosen first.
        dropPanelContainer.setVisible(false);
        Long idShow = Long.parseLong(show.getValue(show.getSelectedIndex()));
        reloadEvents(idShow);
    }

    @UiHandler("event")
    public void handleEventChangeEvent(ChangeEvent e) {
        // A change of event drops the parsed rows, since they carry the earlier event's show, hall
        // and time.
        dataProvider.getList().clear();
        dataProvider.refresh();
        if (agent.getSelectedIndex() != 0 && event.getSelectedIndex() != 0) {
            dropPanelContainer.setVisible(true);
        } else {
            dropPanelContainer.setVisible(false);
        }
    }
}
