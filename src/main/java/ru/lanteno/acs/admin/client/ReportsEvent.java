/*
 * A composite whose entire content is a VerticalPanel built from its UiBinder template, with no
 * fields, handlers or data loading of its own.
 */
package ru.lanteno.acs.admin.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.VerticalPanel;

public class ReportsEvent extends Composite {

    interface ReportsEventUiBinder extends UiBinder<VerticalPanel, ReportsEvent> {
    }

    private static ReportsEventUiBinder uiBinder = GWT.create(ReportsEventUiBinder.class);

    public ReportsEvent() {
        initWidget(uiBinder.createAndBindUi(this));
    }
}
