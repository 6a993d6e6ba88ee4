/*
 * Replacement for the moxieapps GWT Highcharts wrapper, written for this project (stubs/).
 * Only the members admin/client/Reports calls; it draws with the Highcharts JavaScript library
 * (the webjar org.webjars:highcharts, which the web application serves under webjars/).
 */
package org.moxieapps.gwt.highcharts.client;

import com.google.gwt.core.client.Callback;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.core.client.JsArray;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.core.client.ScriptInjector;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

/**
 * A chart widget. It is drawn by Highcharts.chart(element, options) once attached, and drawn anew
 * (deferred, once per event loop turn) after each change of its series.
 */
public class Chart extends Widget {

    /** The Highcharts library, from the webjar in the web application (relative to the host page). */
    private static final String LIBRARY = "webjars/highcharts/10.3.3/highcharts.js";
    private static boolean libraryLoading;
    private static boolean libraryLoaded;
    private static final List<Chart> waiting = new ArrayList<Chart>();

    private String type;
    private String title;
    private final Axis xAxis = new Axis(this);
    private final Axis yAxis = new Axis(this);
    private Legend legend;
    private final List<Series> series = new ArrayList<Series>();
    private JavaScriptObject nativeChart;
    private boolean redrawScheduled;

    public Chart() {
        setElement(Document.get().createDivElement());
    }

    public Chart setType(Series.Type type) {
        this.type = type.getName();
        redraw();
        return this;
    }

    public Chart setChartTitleText(String title) {
        this.title = title;
        redraw();
        return this;
    }

    public Axis getXAxis() {
        return xAxis;
    }

    public Axis getYAxis() {
        return yAxis;
    }

    public Chart setLegend(Legend legend) {
        this.legend = legend;
        redraw();
        return this;
    }

    public Series createSeries() {
        return new Series(this);
    }

    public Chart addSeries(Series s) {
        series.add(s);
        redraw();
        return this;
    }

    public Series[] getSeries() {
        return series.toArray(new Series[series.size()]);
    }

    @Override
    protected void onLoad() {
        redraw();
    }

    @Override
    protected void onUnload() {
        destroy(nativeChart);
        nativeChart = null;
    }

    /**
     * Asks for a new drawing after the current event; several changes give one drawing.
     */
    void redraw() {
        if (!isAttached() || redrawScheduled) {
            return;
        }
        redrawScheduled = true;
        Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
            @Override
            public void execute() {
                redrawScheduled = false;
                if (isAttached()) {
                    whenLoaded(Chart.this);
                }
            }
        });
    }

    private static void whenLoaded(Chart chart) {
        if (!libraryLoaded && isLibraryPresent()) {
            libraryLoaded = true;
            setUseLocalTime();
        }
        if (libraryLoaded) {
            chart.render();
            return;
        }
        if (!waiting.contains(chart)) {
            waiting.add(chart);
        }
        if (libraryLoading) {
            return;
        }
        libraryLoading = true;
        ScriptInjector.fromUrl(GWT.getHostPageBaseURL() + LIBRARY)
                .setWindow(ScriptInjector.TOP_WINDOW)
                .setCallback(new Callback<Void, Exception>() {
                    @Override
                    public void onSuccess(Void result) {
                        libraryLoading = false;
                        libraryLoaded = true;
                        setUseLocalTime();
                        for (Chart c : new ArrayList<Chart>(waiting)) {
                            if (c.isAttached()) {
                                c.render();
                            }
                        }
                        waiting.clear();
                    }

                    @Override
                    public void onFailure(Exception reason) {
                        libraryLoading = false;
                        for (Chart c : waiting) {
                            c.getElement().setInnerText("highcharts.js could not be loaded");
                        }
                        waiting.clear();
                    }
                }).inject();
    }

    private void render() {
        destroy(nativeChart);
        JsArray<JavaScriptObject> data = JavaScriptObject.createArray().cast();
        for (Series s : series) {
            data.push(s.toJs());
        }
        nativeChart = create(getElement(), type, title, xAxis.toJs(), yAxis.toJs(),
                legend == null || legend.isEnabled(), data);
    }

    private static native boolean isLibraryPresent() /*-{
        return !!$wnd.Highcharts;
    }-*/;

    private static native void setUseLocalTime() /*-{
        $wnd.Highcharts.setOptions({ time: { useUTC: false } });
    }-*/;

    private static native JavaScriptObject create(Element el, String type, String title, JavaScriptObject xAxis,
            JavaScriptObject yAxis, boolean legend, JavaScriptObject series) /*-{
        return $wnd.Highcharts.chart(el, {
            chart: { type: type },
            title: { text: title },
            xAxis: xAxis,
            yAxis: yAxis,
            legend: { enabled: legend },
            series: series
        });
    }-*/;

    private static native void destroy(JavaScriptObject chart) /*-{
        if (chart) {
            chart.destroy();
        }
    }-*/;
}
