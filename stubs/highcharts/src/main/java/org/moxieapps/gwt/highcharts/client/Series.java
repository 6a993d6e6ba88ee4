/*
 * Replacement for the moxieapps GWT Highcharts wrapper, written for this project (stubs/).
 * Only the members admin/client/Reports calls; it draws with the Highcharts JavaScript library
 * (the webjar org.webjars:highcharts, which the web application serves under webjars/).
 */
package org.moxieapps.gwt.highcharts.client;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.core.client.JsArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One data series of a chart; a change draws the chart again.
 */
public class Series {

    public enum Type {
        AREA("area"), COLUMN("column");

        private final String name;

        Type(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private final Chart chart;
    private String name;
    private final List<Point> points = new ArrayList<Point>();

    Series(Chart chart) {
        this.chart = chart;
    }

    public Series setName(String name) {
        this.name = name;
        chart.redraw();
        return this;
    }

    public Series setPoints(Point[] points) {
        this.points.clear();
        this.points.addAll(Arrays.asList(points));
        chart.redraw();
        return this;
    }

    public Series addPoint(Number x, Number y) {
        points.add(new Point(x, y));
        chart.redraw();
        return this;
    }

    JavaScriptObject toJs() {
        JsArray<JavaScriptObject> data = JavaScriptObject.createArray().cast();
        for (Point p : points) {
            data.push(pair(p.getX() == null ? 0 : p.getX().doubleValue(), p.getY() != null,
                    p.getY() == null ? 0 : p.getY().doubleValue()));
        }
        return series(name, data);
    }

    private static native JavaScriptObject pair(double x, boolean hasY, double y) /*-{
        return [x, hasY ? y : null];
    }-*/;

    private static native JavaScriptObject series(String name, JavaScriptObject data) /*-{
        return { name: name, data: data };
    }-*/;
}
