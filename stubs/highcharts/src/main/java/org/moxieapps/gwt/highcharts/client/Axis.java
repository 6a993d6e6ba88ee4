/*
 * Replacement for the moxieapps GWT Highcharts wrapper, written for this project (stubs/).
 * Only the members admin/client/Reports calls; it draws with the Highcharts JavaScript library
 * (the webjar org.webjars:highcharts, which the web application serves under webjars/).
 */
package org.moxieapps.gwt.highcharts.client;

import com.google.gwt.core.client.JavaScriptObject;

/**
 * An x or y axis of a chart.
 */
public class Axis {

    public enum Type {
        DATE_TIME("datetime");

        private final String name;

        Type(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private final Chart chart;
    private String type;
    private String title;
    private DateTimeLabelFormats dateTimeLabelFormats;

    Axis(Chart chart) {
        this.chart = chart;
    }

    public Axis setType(Type type) {
        this.type = type.getName();
        chart.redraw();
        return this;
    }

    public Axis setAxisTitleText(String title) {
        this.title = title;
        chart.redraw();
        return this;
    }

    public Axis setDateTimeLabelFormats(DateTimeLabelFormats formats) {
        this.dateTimeLabelFormats = formats;
        chart.redraw();
        return this;
    }

    JavaScriptObject toJs() {
        return toJs(type, title, dateTimeLabelFormats == null ? null : dateTimeLabelFormats.getDay(),
                dateTimeLabelFormats == null ? null : dateTimeLabelFormats.getMonth());
    }

    private static native JavaScriptObject toJs(String type, String title, String day, String month) /*-{
        var axis = { title: { text: title } };
        if (type) {
            axis.type = type;
        }
        if (day || month) {
            axis.dateTimeLabelFormats = {};
            if (day) {
                axis.dateTimeLabelFormats.day = day;
            }
            if (month) {
                axis.dateTimeLabelFormats.month = month;
            }
        }
        return axis;
    }-*/;
}
