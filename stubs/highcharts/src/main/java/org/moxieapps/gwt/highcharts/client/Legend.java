/*
 * Replacement for the moxieapps GWT Highcharts wrapper, written for this project (stubs/).
 * Only the members admin/client/Reports calls; it draws with the Highcharts JavaScript library
 * (the webjar org.webjars:highcharts, which the web application serves under webjars/).
 */
package org.moxieapps.gwt.highcharts.client;

/**
 * The legend of a chart: shown or not.
 */
public class Legend {

    private boolean enabled = true;

    public Legend setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    boolean isEnabled() {
        return enabled;
    }
}
