/*
 * Page that wraps an EventTable bound from the template, makes its add and refresh buttons
 * visible, and loads it through initData; getTableEvents gives callers the table itself.
 */
package ru.lanteno.acs.admin.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.VerticalPanel;

import ru.lanteno.acs.admin.widget.EventTable;

public class EventsPage extends Composite {

    interface EventsPageUiBinder extends UiBinder<VerticalPanel, EventsPage> {
    }

    private static EventsPageUiBinder uiBinder = GWT.create(EventsPageUiBinder.class);

    @UiField
    BackofficeImages images;
    @UiField
    BackofficeConstants constants;

    @UiField
    EventTable tableEvents;

    public EventTable getTableEvents() {
        return tableEvents;
    }

    public EventsPage() {
        initWidget(uiBinder.createAndBindUi(this));
        // The buttons are made visible here after binding; this page adds no handlers for them
        // itself.
        tableEvents.getBtnAdd().setVisible(true);
        tableEvents.getBtnRefresh().setVisible(true);
    }

    public void initData() {
        // Loading is left entirely to the table's own refresh.
        tableEvents.refresh(true);
    }
}
