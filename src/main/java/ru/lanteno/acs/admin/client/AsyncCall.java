package ru.lanteno.acs.admin.client;

import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * One RPC call: go() shows the wait dialog, calls callService with a callback that hides it again
 * and then hands the answer to onSuccess, or the error to onFailure (the error dialog).
 */
public abstract class AsyncCall<T> implements AsyncCallback<T> {

    protected abstract void callService(AsyncCallback<T> cb) throws Exception;

    public void go() {
        final Wait wait = WidgetManager.getInstance().getWaitMessage();
        wait.show();
        try {
            callService(new AsyncCallback<T>() {
                @Override
                public void onFailure(Throwable caught) {
                    wait.hide();
                    AsyncCall.this.onFailure(caught);
                }

                @Override
                public void onSuccess(T result) {
                    wait.hide();
                    AsyncCall.this.onSuccess(result);
                }
            });
        } catch (Exception e) {
            // Thrown before any request went out (for example, a number typed wrong).
            wait.hide();
            onFailure(e);
        }
    }

    @Override
    public void onFailure(Throwable caught) {
        String msg = caught.getMessage() != null ? caught.getMessage() : caught.toString();
        WidgetManager.getInstance().getErrorMessage().show(SafeHtmlUtils.htmlEscape(msg));
    }
}
