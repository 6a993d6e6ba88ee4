/*
 * Lets the user type a barcode, send it to the common service's getBarcodeInfo call and read the
 * server's text answer in a text area. The area stays hidden until an answer arrives, and initData
 * brings the page back to that empty, hidden state.
 */
package ru.lanteno.acs.admin.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.TextArea;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.VerticalPanel;

/**
 * Shows what the server knows about a typed barcode.
 */
public class BarcodeInfoPage extends Composite {

    interface BarcodeInfoUiBinder extends UiBinder<VerticalPanel, BarcodeInfoPage> {
    }

    private static BarcodeInfoUiBinder uiBinder = GWT.create(BarcodeInfoUiBinder.class);
    @UiField
    Button btnInfo;
    @UiField
    TextBox textBarcode;
    @UiField
    TextArea areaResult;

    public BarcodeInfoPage() {
        initWidget(uiBinder.createAndBindUi(this));
    }

    /**
     * Clears both fields and hides the result area, so the answer to an earlier query does not
     * show when the page opens again.
     */
    public void initData() {
        textBarcode.setText("");
        areaResult.setText("");
        areaResult.setVisible(false);
    }

    @UiHandler("btnInfo")
    void onBtnInfoClick(ClickEvent event) {
        // Sends the text exactly as typed, with no trimming; an empty box is sent too. If the call
        // fails, the area keeps its previous state and AsyncCall's error dialog shows the message
        // instead.
        new AsyncCall<String>() {

            @Override
            protected void callService(AsyncCallback<String> acb) throws Exception {
                ServiceInstance.getCommonService().getBarcodeInfo(textBarcode.getText(), acb);
            }

            @Override
            public void onSuccess(final String result) {
                areaResult.setText(result);
                areaResult.setVisible(true);
            }
        }.go();
    }

}
