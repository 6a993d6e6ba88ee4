/*
 * Wraps a DialogBox as a busy indicator whose counter is static, so every Wait object shares it.
 * Overlapping work keeps the dialog open until the last piece of work ends.
 */
package ru.lanteno.acs.admin.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.HorizontalPanel;

public class Wait extends Composite {

    interface WaitUiBinder extends UiBinder<HorizontalPanel, Wait> {
    }

    private static WaitUiBinder uiBinder = GWT.create(WaitUiBinder.class);

    @UiField
    protected DialogBox dialog;

    private static int showCount = 0;

    public Wait() {
        initWidget(uiBinder.createAndBindUi(this));
    }

    /**
     * Example: show, show, hide leaves the count at 1 and the dialog open. A second hide brings it
     * to 0 and closes it.
     */
    public void show(){
        showCount++;
        if (!dialog.isShowing()) {
            dialog.show();
            dialog.center();
        }
    }

    public void hide(){
        showCount--;
        if (showCount == 0)
            dialog.hide();
    }
}
