/*
 * Builds an admin report view for one show, chosen from a list that initShowList loads from the
 * common service. The view has two sections, and each has a sortable table with total footers and
 * a date chart. Picking a show reveals the report panel and requests both sections for today. Each
 * date picker reloads only its own section for the picked date. Replies arrive asynchronously and
 * are written into shared list providers and reused chart series, which the tables and footers
 * read when they render.
 */
package ru.lanteno.acs.admin.client;

import com.google.gwt.cell.client.TextCell;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.cellview.client.CellTable;
import com.google.gwt.user.cellview.client.ColumnSortEvent;
import com.google.gwt.user.cellview.client.Header;
import com.google.gwt.user.cellview.client.SafeHtmlHeader;
import com.google.gwt.user.cellview.client.TextColumn;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.datepicker.client.DatePicker;
import com.google.gwt.view.client.ListDataProvider;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.moxieapps.gwt.highcharts.client.Axis;
import org.moxieapps.gwt.highcharts.client.Chart;
import org.moxieapps.gwt.highcharts.client.DateTimeLabelFormats;
import org.moxieapps.gwt.highcharts.client.Legend;
import org.moxieapps.gwt.highcharts.client.Point;
import org.moxieapps.gwt.highcharts.client.Series;

import ru.lanteno.acs.admin.dto.ShowAdmDto;
import ru.lanteno.acs.admin.dto.StatShowAdvanceSalesDto;
import ru.lanteno.acs.admin.dto.StatShowAgentSalesDto;

public class Reports extends Composite {

    interface ReportsUiBinder extends UiBinder<VerticalPanel, Reports> {
    }

    @UiField
    BackofficeConstants constants;
    @UiField
    BackofficeImages images;
    /**
     * Option values are show ids as decimal strings, plus the placeholder "-1"; every handler
     * reads the selected value with Long.parseLong.
     */
    @UiField
    ListBox show;
    @UiField
    DatePicker wrapDate;
    @UiField
    VerticalPanel wrapPanel;
    /**
     * Raw CellTable whose columns, added in initWrapTable, read StatShowAgentSalesDto rows
     * supplied by wrapAgentsDataProvider.
     */
    @UiField
    CellTable wrapAgents;
    @UiField
    HTMLPanel wrapChartPanel;
    @UiField
    VerticalPanel grossPanel;
    @UiField
    DatePicker grossDate;
    /**
     * Raw CellTable whose columns, added in initGrossTable, read StatShowAdvanceSalesDto rows
     * supplied by grossShowDataProvider.
     */
    @UiField
    CellTable grossWeeks;
    @UiField
    HTMLPanel grossChartPanel;
    @UiField
    HorizontalPanel reportPanel;
    /**
     * Created in initWrapChart and initGrossChart; the reply handlers reuse their first series.
     */
    Chart wrapChart;
    Chart grossChart;
    /**
     * Its list is shared by the agent table, that table's sort handler and its three footers, and
     * it is refilled in place rather than replaced, so those references stay valid.
     */
    ListDataProvider<StatShowAgentSalesDto> wrapAgentsDataProvider = new ListDataProvider<StatShowAgentSalesDto>();
    ListDataProvider<StatShowAdvanceSalesDto> grossShowDataProvider = new ListDataProvider<StatShowAdvanceSalesDto>();
    /**
     * Day.month.year with 24-hour time and seconds, used only for the gross table's date column.
     */
    DateTimeFormat dateTimeFormat = DateTimeFormat.getFormat("dd.MM.yyyy HH:mm:ss");

    private static ReportsUiBinder uiBinder = GWT.create(ReportsUiBinder.class);

    public Reports() {
        // Must come first, because binding assigns the @UiField widgets that the init methods
        // below use.
        initWidget(uiBinder.createAndBindUi(this));

        initWrapTable();
        initGrossTable();
        initWrapChart();
        initGrossChart();

        // Connected after the columns exist; from here on, refresh() on a provider redraws its
        // table and footers.
        wrapAgentsDataProvider.addDataDisplay(wrapAgents);
        grossShowDataProvider.addDataDisplay(grossWeeks);

        show.addChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(ChangeEvent changeEvent) {
                // initShowList hides the panel, so it is shown on the first real selection.
                if (!reportPanel.isVisible()) {
                    reportPanel.setVisible(true);
                }
                // The placeholder option is disabled, so a change event from the user carries a
                // real show id.
                Long idShow = Long.parseLong(show.getValue(show.getSelectedIndex()));
                // Both sections are requested for the current date, whatever the date pickers
                // show.
                generateShowStat(idShow);
            }
        });

    }

    private void generateShowStat(Long idShow) {
        // Starts four independent requests whose replies may arrive in any order; each reply
        // updates only its own table or chart.
        generateShowWrap(idShow, new Date());
        generateShowGross(idShow, new Date());
    }

    private void generateShowGross(Long idShow, Date date) {
        // The table asks the service for 7 days and the chart for 14 days from the given date; the
        // day counts are passed through unchanged.
        generateShowGrossSales(idShow, date, 7);
        generateShowAdvanceChart(idShow, date, 14);
    }

    private void generateShowWrap(Long idShow, Date date) {
        // The table takes the date alone, while the chart also asks for 14 days.
        generateShowAgentSales(idShow, date);
        generateShowWrapChart(idShow, date, 14);
    }

    private void initWrapTable() {
        // The handler sorts the provider's list object itself, which is why the reply handlers
        // clear and addAll instead of installing a new list.
        ColumnSortEvent.ListHandler<StatShowAgentSalesDto> sortHandler = new ColumnSortEvent.ListHandler<StatShowAgentSalesDto>(wrapAgentsDataProvider.getList());
        wrapAgents.addColumnSortHandler(sortHandler);

        TextColumn<StatShowAgentSalesDto> agentColumn = new TextColumn<StatShowAgentSalesDto>() {
            @Override
            public String getValue(StatShowAgentSalesDto o) {
                // Rendering and sorting both require a non-null agent and full name; a null here
                // throws.
                return o.getAgent().getFullName();
            }
        };

        agentColumn.setSortable(true);
        sortHandler.setComparator(agentColumn, new Comparator<StatShowAgentSalesDto>() {
            @Override
            public int compare(StatShowAgentSalesDto o1, StatShowAgentSalesDto o2) {
                // String.compareTo orders by UTF-16 code unit and is case-sensitive, so the order
                // does not follow locale rules.
                return o1.getAgent().getFullName().compareTo(o2.getAgent().getFullName());
            }
        });
        wrapAgents.addColumn(agentColumn, constants.agent());


        TextColumn<StatShowAgentSalesDto> tixColumn = new TextColumn<StatShowAgentSalesDto>() {
            @Override
            public String getValue(StatShowAgentSalesDto o) {
                return o.getTixCount().toString();
            }
        };
        // Sorting compares the Long counts, not the rendered text, so 9 sorts before 10.
        tixColumn.setSortable(true);
        sortHandler.setComparator(tixColumn, new Comparator<StatShowAgentSalesDto>() {
            @Override
            public int compare(StatShowAgentSalesDto o1, StatShowAgentSalesDto o2) {
                return o1.getTixCount().compareTo(o2.getTixCount());
            }
        });
        tixColumn.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
        // Recomputed each time the footer renders by summing every row now in the list; an empty
        // list shows "0", and rows with counts 3 and 5 show "8". A null count fails on unboxing.
        Header<String> tixCountFooter = new Header<String>(new TextCell()) {
            @Override
            public String getValue() {
                List<StatShowAgentSalesDto> items = wrapAgentsDataProvider.getList();
                Long total = 0L;
                for (StatShowAgentSalesDto dto : items) {
                    total += dto.getTixCount();
                }
                return total.toString();
            }
        };
        // Right-aligns the footer cell to match the column cells.
        tixCountFooter.setHeaderStyleNames("text-align-right");
        wrapAgents.addColumn(tixColumn,
                new SafeHtmlHeader(SafeHtmlUtils.fromSafeConstant(constants.tix())), tixCountFooter);

        TextColumn<StatShowAgentSalesDto> amountColumn = new TextColumn<StatShowAgentSalesDto>() {
            @Override
            public String getValue(StatShowAgentSalesDto o) {
                return o.getAmount().toString();
            }
        };
        amountColumn.setSortable(true);
        sortHandler.setComparator(amountColumn, new Comparator<StatShowAgentSalesDto>() {
            @Override
            public int compare(StatShowAgentSalesDto o1, StatShowAgentSalesDto o2) {
                return o1.getAmount().compareTo(o2.getAmount());
            }
        });
        amountColumn.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
        // The BigDecimal sum is exact; amounts 10.50 and 2.25 show "12.75", and the result keeps
        // the largest scale among the addends.
        Header<String> amountFooter = new Header<String>(new TextCell()) {
            @Override
            public String getValue() {
                List<StatShowAgentSalesDto> items = wrapAgentsDataProvider.getList();
                BigDecimal total = BigDecimal.valueOf(0);
                for (StatShowAgentSalesDto dto : items) {
                    total = total.add(dto.getAmount());
                }
                return total.toString();
            }
        };
        amountFooter.setHeaderStyleNames("text-align-right");
        wrapAgents.addColumn(amountColumn,
                new SafeHtmlHeader(SafeHtmlUtils.fromSafeConstant(constants.amount())), amountFooter);

        // Follows the same pattern as the ticket column: Long values, compared numerically and
        // summed in the footer.
        TextColumn<StatShowAgentSalesDto> complColumn = new TextColumn<StatShowAgentSalesDto>() {
            @Override
            public String getValue(StatShowAgentSalesDto o) {
                return o.getCompl().toString();
            }
        };
        complColumn.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
        complColumn.setSortable(true);
        sortHandler.setComparator(complColumn, new Comparator<StatShowAgentSalesDto>() {
            @Override
            public int compare(StatShowAgentSalesDto o1, StatShowAgentSalesDto o2) {
                return o1.getCompl().compareTo(o2.getCompl());
            }
        });
        Header<String> complFooter = new Header<String>(new TextCell()) {
            @Override
            public String getValue() {
                List<StatShowAgentSalesDto> items = wrapAgentsDataProvider.getList();
                Long total = 0L;
                for (StatShowAgentSalesDto dto : items) {
                    total += dto.getCompl();
                }
                return total.toString();
            }
        };
        complFooter.setHeaderStyleNames("text-align-right");
        wrapAgents.addColumn(complColumn,
                new SafeHtmlHeader(SafeHtmlUtils.fromSafeConstant(constants.compl())), complFooter);

    }


    private void initGrossTable() {

        // Same sort arrangement as the wrap table, bound to the gross provider's list object.
        ColumnSortEvent.ListHandler<StatShowAdvanceSalesDto> sortHandler = new ColumnSortEvent.ListHandler<StatShowAdvanceSalesDto>(grossShowDataProvider.getList());
        grossWeeks.addColumnSortHandler(sortHandler);

        TextColumn<StatShowAdvanceSalesDto> dateColumn = new TextColumn<StatShowAdvanceSalesDto>() {
            @Override
            public String getValue(StatShowAdvanceSalesDto o) {
                // The text is only for display; the comparator below compares the Date values, so
                // sorting is chronological rather than day-first text order.
                return dateTimeFormat.format(o.getEvent().getDateTime());
            }
        };
        dateColumn.setSortable(true);
        sortHandler.setComparator(dateColumn, new Comparator<StatShowAdvanceSalesDto>() {
            @Override
            public int compare(StatShowAdvanceSalesDto o1, StatShowAdvanceSalesDto o2) {
                return o1.getEvent().getDateTime().compareTo(o2.getEvent().getDateTime());
            }
        });
        // The date column takes a plain text header and, unlike the numeric columns, has no
        // footer.
        grossWeeks.addColumn(dateColumn, constants.date());

        TextColumn<StatShowAdvanceSalesDto> tixColumn = new TextColumn<StatShowAdvanceSalesDto>() {
            @Override
            public String getValue(StatShowAdvanceSalesDto o) {
                return o.getTixCount().toString();
            }
        };
        tixColumn.setSortable(true);
        sortHandler.setComparator(tixColumn, new Comparator<StatShowAdvanceSalesDto>() {
            @Override
            public int compare(StatShowAdvanceSalesDto o1, StatShowAdvanceSalesDto o2) {
                return o1.getTixCount().compareTo(o2.getTixCount());
            }
        });
        tixColumn.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
        Header<String> tixCountFooter = new Header<String>(new TextCell()) {
            @Override
            public String getValue() {
                // Sums the ticket counts of whatever rows the gross list holds at render time;
                // empty gives "0".
                List<StatShowAdvanceSalesDto> items = grossShowDataProvider.getList();
                Long total = 0L;
                for (StatShowAdvanceSalesDto dto : items) {
                    total += dto.getTixCount();
                }
                return total.toString();
            }
        };
        tixCountFooter.setHeaderStyleNames("text-align-right");
        grossWeeks.addColumn(tixColumn,
                new SafeHtmlHeader(SafeHtmlUtils.fromSafeConstant(constants.tix())), tixCountFooter);

        TextColumn<StatShowAdvanceSalesDto> amountColumn = new TextColumn<StatShowAdvanceSalesDto>() {
            @Override
            public String getValue(StatShowAdvanceSalesDto o) {
                return o.getAmount().toString();
            }
        };
        amountColumn.setSortable(true);
        sortHandler.setComparator(amountColumn, new Comparator<StatShowAdvanceSalesDto>() {
            @Override
            public int compare(StatShowAdvanceSalesDto o1, StatShowAdvanceSalesDto o2) {
                return o1.getAmount().compareTo(o2.getAmount());
            }
        });
        amountColumn.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
        Header<String> amountFooter = new Header<String>(new TextCell()) {
            @Override
            public String getValue() {
                // Exact BigDecimal total over the gross rows, as in the wrap table footer.
                List<StatShowAdvanceSalesDto> items = grossShowDataProvider.getList();
                BigDecimal total = BigDecimal.valueOf(0);
                for (StatShowAdvanceSalesDto dto : items) {
                    total = total.add(dto.getAmount());
                }
                return total.toString();
            }
        };
        amountFooter.setHeaderStyleNames("text-align-right");
        grossWeeks.addColumn(amountColumn,
                new SafeHtmlHeader(SafeHtmlUtils.fromSafeConstant(constants.amount())), amountFooter);

        TextColumn<StatShowAdvanceSalesDto> complColumn = new TextColumn<StatShowAdvanceSalesDto>() {
            @Override
            public String getValue(StatShowAdvanceSalesDto o) {
                return o.getCompl().toString();
            }
        };
        complColumn.setSortable(true);
        sortHandler.setComparator(complColumn, new Comparator<StatShowAdvanceSalesDto>() {
            @Override
            public int compare(StatShowAdvanceSalesDto o1, StatShowAdvanceSalesDto o2) {
                return o1.getCompl().compareTo(o2.getCompl());
            }
        });
        complColumn.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
        Header<String> complFooter = new Header<String>(new TextCell()) {
            @Override
            public String getValue() {
                // Long total of compl over the gross rows; a null value fails on unboxing.
                List<StatShowAdvanceSalesDto> items = grossShowDataProvider.getList();
                Long total = 0L;
                for (StatShowAdvanceSalesDto dto : items) {
                    total += dto.getCompl();
                }
                return total.toString();
            }
        };
        complFooter.setHeaderStyleNames("text-align-right");
        grossWeeks.addColumn(complColumn,
                new SafeHtmlHeader(SafeHtmlUtils.fromSafeConstant(constants.compl())), complFooter);
    }

    private void initWrapChart() {
        // A column chart with a date-time x axis, so points are plotted at millisecond timestamps
        // and labelled day.month or month.year depending on the span shown.
        wrapChart = new Chart().setType(Series.Type.COLUMN).setChartTitleText(constants.daily_sales());
        wrapChart.getXAxis().setType(Axis.Type.DATE_TIME).setDateTimeLabelFormats(new DateTimeLabelFormats().setDay("%d.%m").setMonth("%m.%Y"));
        wrapChart.getYAxis().setAxisTitleText(constants.tickets_sold());
        // The legend is hidden because the chart only ever holds one series.
        wrapChart.setLegend(new Legend().setEnabled(false));
        wrapChartPanel.add(wrapChart);

    }

    private void initGrossChart() {
        // An area chart with the same date axis setup, plotting money amounts rather than ticket
        // counts.
        grossChart = new Chart().setType(Series.Type.AREA).setChartTitleText(constants.advance_sales());
        grossChart.getXAxis().setType(Axis.Type.DATE_TIME).setDateTimeLabelFormats(new DateTimeLabelFormats().setDay("%d.%m").setMonth("%m.%Y"));
        grossChart.getYAxis().setAxisTitleText(constants.amount());
        grossChart.setLegend(new Legend().setEnabled(false));
        grossChartPanel.add(grossChart);
    }

    /**
     * Public entry point for the hosting screen; it hides any open report and rebuilds the show
     * list, so a report appears only after a show is picked again.
     */
    public void initShowList() {

        reportPanel.setVisible(false);
        // The old options are cleared before the request, so repeated calls do not duplicate
        // entries, and the list stays empty until the reply arrives.
        show.clear();

        new AsyncCall<List<ShowAdmDto>>() {
            @Override
            protected void callService(AsyncCallback<List<ShowAdmDto>> cb) throws Exception {
                ServiceInstance.getCommonService().shows(cb);
            }

            @Override
            public void onSuccess(List<ShowAdmDto> dtos) {
                // The placeholder goes first, so the disabled attribute lands on the first option
                // element, which is the placeholder.
                show.addItem(constants.choose_show(), "-1");
                // the placeholder entry cannot be selected
                show.getElement().getFirstChildElement().setAttribute("disabled", "disabled");
                // Options are added in the order the service returns the shows.
                for (ShowAdmDto dto : dtos) {
                    show.addItem(dto.getName(), dto.getIdShow().toString());
                }
                // Selecting the placeholder from code fires no ChangeEvent, so nothing is
                // requested until the user picks a show.
                show.setSelectedIndex(0);
            }
        }.go();

    }

    private void generateShowAgentSales(final Long idShow, final Date date) {
        new AsyncCall<List<StatShowAgentSalesDto>>() {
            @Override
            protected void callService(AsyncCallback<List<StatShowAgentSalesDto>> cb) throws Exception {
                ServiceInstance.getCommonService().showAgentSales(idShow, date, cb);
            }

            @Override
            public void onSuccess(List<StatShowAgentSalesDto> dtos) {
                // Rows appear in reply order; a column sort applied earlier is not applied again
                // until the user sorts, and refresh() also recomputes the footers.
                wrapAgentsDataProvider.getList().clear();
                wrapAgentsDataProvider.getList().addAll(dtos);
                wrapAgentsDataProvider.refresh();
            }
        }.go();

    }

    private void generateShowWrapChart(final Long idShow, final Date date, final int days) {
        new AsyncCall<Map<Date, Long>>() {
            @Override
            protected void callService(AsyncCallback<Map<Date, Long>> cb) throws Exception {
                ServiceInstance.getCommonService().showWrapChartData(idShow, date, days, cb);
            }

            @Override
            public void onSuccess(Map<Date, Long> dataMap) {
                // The chart keeps a single series. On later replies its points are emptied so data
                // from the previous show or date does not linger, and only the first reply creates
                // and adds it.
                Series[] wrapSeries = wrapChart.getSeries();
                Series series;
                if (wrapSeries.length > 0) {
                    series = wrapSeries[0];
                    series.setPoints(new Point[0]);
                } else {
                    series = wrapChart.createSeries().setName(constants.tickets_sold());
                    wrapChart.addSeries(series);
                }
                // Points are added in the map's key iteration order, with x as the date in epoch
                // milliseconds and y as the daily ticket count.
                for (Date d : dataMap.keySet()) {
                    series.addPoint(d.getTime(), dataMap.get(d));
                }
            }
        }.go();

    }

    private void generateShowGrossSales(final Long idShow, final Date date, final int days) {
        new AsyncCall<List<StatShowAdvanceSalesDto>>() {
            @Override
            protected void callService(AsyncCallback<List<StatShowAdvanceSalesDto>> cb) throws Exception {
                ServiceInstance.getCommonService().showGrossSales(idShow, date, days, cb);
            }

            @Override
            public void onSuccess(List<StatShowAdvanceSalesDto> dtos) {
                // Refilled in place so the gross sort handler and footers keep seeing the current
                // rows.
                grossShowDataProvider.getList().clear();
                grossShowDataProvider.getList().addAll(dtos);
                grossShowDataProvider.refresh();
            }
        }.go();

    }

    private void generateShowAdvanceChart(final Long idShow, final Date date, final int days) {
        new AsyncCall<Map<Date, BigDecimal>>() {
            @Override
            protected void callService(AsyncCallback<Map<Date, BigDecimal>> cb) throws Exception {
                ServiceInstance.getCommonService().showAdvanceChartData(idShow, date, days, cb);
            }

            @Override
            public void onSuccess(Map<Date, BigDecimal> dataMap) {
                // Same reuse-or-create handling as the wrap chart, so the amount series is never
                // duplicated.
                Series[] grossSeries = grossChart.getSeries();
                Series series;
                if (grossSeries.length > 0) {
                    series = grossSeries[0];
                    series.setPoints(new Point[0]);
                } else {
                    series = grossChart.createSeries().setName(constants.amount());
                    grossChart.addSeries(series);
                }
                for (Date d : dataMap.keySet()) {
                    // Each point's y is the BigDecimal amount for that date, and the x axis places
                    // it by timestamp.
                    series.addPoint(d.getTime(), dataMap.get(d));
                }
            }
        }.go();

    }

    @UiHandler("wrapDate")
    public void handleWrapDateChange(ValueChangeEvent<Date> event) {
        // Only the wrap section reloads, for the picked date; the gross section keeps its last
        // date.
        Long idShow = Long.parseLong(show.getValue(show.getSelectedIndex()));
        generateShowWrap(idShow, event.getValue());
    }

    @UiHandler("grossDate")
    public void handleGrossDateChange(ValueChangeEvent<Date> event) {
        Long idShow = Long.parseLong(show.getValue(show.getSelectedIndex()));
        // Only the gross section reloads: its 7-day table and 14-day chart are recomputed from the
        // picked date.
        generateShowGross(idShow, event.getValue());
    }

}
