/*
 * Page for checking a single barcode by hand. initData fetches a text naming the user's access
 * point and shows it in a label. The check button sends the text box content to the service and
 * shows the returned text in a text area, which it also makes visible. Both requests are issued
 * from the callService of an AsyncCall.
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
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.TextArea;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.VerticalPanel;

public class CheckBarcodePage extends Composite {

    interface CheckBarcodeUiBinder extends UiBinder<VerticalPanel, CheckBarcodePage> {
    }

    private static CheckBarcodeUiBinder uiBinder = GWT.create(CheckBarcodeUiBinder.class);
    @UiField
    Button btnCheck;
    @UiField
    TextBox textBarcode;
    @UiField
    TextArea areaResult;
    @UiField
    Label lblAccessPoint;

    public CheckBarcodePage() {
        initWidget(uiBinder.createAndBindUi(this));
    }

    /**
     * The owner must call this to fill the label; the constructor only binds the widgets.
     */
    public void initData() {
        new AsyncCall<String>() {
            @Override
            protected void callService(AsyncCallback<String> asyncCallback) throws Exception {
                ServiceInstance.getCommonService().getUsersAccessPoint(asyncCallback);
            }

            @Override
            public void onSuccess(final String result) {
                lblAccessPoint.setText(result);
            }
        }.go();
    }

    @UiHandler("btnCheck")
    void onBtnCheckClick(ClickEvent event) {
        new AsyncCall<String>() {

            @Override
            protected void callService(AsyncCallback<String> acb) throws Exception {
                // The text box content is read when the call runs and is sent without trimming or
                // any empty check.
                ServiceInstance.getCommonService().checkBarcode(textBarcode.getText(), acb);
            }

            @Override
            public void onSuccess(final String result) {
                areaResult.setText(result);
                // Made visible on every success, so the area is shown once a result has arrived,
                // whatever its visibility in the template.
                areaResult.setVisible(true);
            }
        }.go();
    }

}
