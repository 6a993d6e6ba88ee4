/*
 * Replacement for the moxieapps GWT Highcharts wrapper, written for this project (stubs/).
 * Only the members admin/client/Reports calls; it draws with the Highcharts JavaScript library
 * (the webjar org.webjars:highcharts, which the web application serves under webjars/).
 */
package org.moxieapps.gwt.highcharts.client;

/**
 * One (x, y) point of a series.
 */
public class Point {

    private final Number x;
    private final Number y;

    public Point(Number x, Number y) {
        this.x = x;
        this.y = y;
    }

    public Number getX() {
        return x;
    }

    public Number getY() {
        return y;
    }
}
