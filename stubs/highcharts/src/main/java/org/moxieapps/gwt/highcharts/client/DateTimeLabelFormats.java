/*
 * Replacement for the moxieapps GWT Highcharts wrapper, written for this project (stubs/).
 * Only the members admin/client/Reports calls; it draws with the Highcharts JavaScript library
 * (the webjar org.webjars:highcharts, which the web application serves under webjars/).
 */
package org.moxieapps.gwt.highcharts.client;

/**
 * Label formats of a date-time axis (Highcharts date format strings such as "%d.%m").
 */
public class DateTimeLabelFormats {

    private String day;
    private String month;

    public DateTimeLabelFormats setDay(String day) {
        this.day = day;
        return this;
    }

    public DateTimeLabelFormats setMonth(String month) {
        this.month = month;
        return this;
    }

    String getDay() {
        return day;
    }

    String getMonth() {
        return month;
    }
}
