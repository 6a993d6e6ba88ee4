/*
 * Error dialog that shows one message at a time and queues the rest. show puts a message in the
 * dialog if it is hidden and adds it to pendingMessages if the dialog is already up. Closing
 * through the button calls hide, which shows the oldest queued message, so messages appear in the
 * order they arrived.
 */
package ru.lanteno.acs.admin.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HorizontalPanel;

import java.util.ArrayList;
import java.util.List;

public class Error extends Composite {

    interface ErrorUiBinder extends UiBinder<HorizontalPanel, Error> {
    }

    private static ErrorUiBinder uiBinder = GWT.create(ErrorUiBinder.class);

    @UiField
    protected DialogBox dialog;
    @UiField
    protected Button bClose;
    @UiField
    protected HTML message;

    /**
     * Messages waiting while the dialog is shown, oldest first.
     */
    private List<String> pendingMessages;

    public Error() {
        initWidget(uiBinder.createAndBindUi(this));
        pendingMessages = new ArrayList<String>();
    }

    public void show(String s) {
        if (!dialog.isShowing()) {
            message.setHTML(s);
            dialog.show();
            dialog.center();
        } else {
            pendingMessages.add(s);
        }
    }

    public void hide() {
        dialog.hide();

        if (pendingMessages.size() > 0) {
            // Removing from index 0 makes the queue first in, first out; the dialog is hidden
            // first, so show takes its display branch.
            String s = pendingMessages.remove(0);
            show(s);
        }
    }

    @UiHandler("bClose")
    public void handleClick(ClickEvent event) {
        hide();
    }

}
