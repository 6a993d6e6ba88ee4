/*
 * Shows the server's mail settings in a form, saves the form back, and asks the server to send a
 * test mail. Each action clears the message, makes one asynchronous service call and, on success,
 * shows a green notice or refills the form: update and save both pass the returned settings to
 * updateForm, and save builds its request with getDto. The SSL, STARTTLS and none choices each
 * fill in a port, and the SMTP auth box turns the username and password fields on and off.
 */
package ru.lanteno.acs.admin.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.PasswordTextBox;
import com.google.gwt.user.client.ui.RadioButton;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

import ru.lanteno.acs.admin.dto.MailSettingsAdmDto;

public class MailSettings extends Composite {
    interface MailSettingsUiBinder extends UiBinder<VerticalPanel, MailSettings> {
    }

    private static MailSettingsUiBinder uiBinder = GWT.create(MailSettingsUiBinder.class);

    @UiField
    BackofficeConstants constants;

    @UiField
    TextBox adminEmail;

    @UiField
    TextBox mailFrom;

    @UiField
    TextBox host;

    @UiField
    TextBox port;

    @UiField
    RadioButton useSSL;

    @UiField
    RadioButton useTLS;

    @UiField
    CheckBox useSmtpAuth;

    @UiField
    TextBox username;

    @UiField
    PasswordTextBox password;

    @UiField
    Button save;

    @UiField
    Button test;

    @UiField
    RadioButton useNone;

    @UiField
    HTML message;

    /**
     * Fetches the settings as soon as the form is built.
     */
    public MailSettings() {
        initWidget(uiBinder.createAndBindUi(this));
        update();
    }

    public void update() {
        message.setHTML("");
        new AsyncCall<MailSettingsAdmDto>() {

            @Override
            protected void callService(AsyncCallback<MailSettingsAdmDto> cb) throws Exception {
                ServiceInstance.getCommonService().mailSettings(cb);
            }

            @Override
            public void onSuccess(MailSettingsAdmDto dto) {
                updateForm(dto);
            }
        }.go();
    }

    /**
     * The form is read by getDto inside callService, when the call is made. On success, the form
     * is refilled from the settings the server returns.
     */
    private void saveSettings() {
        message.setHTML("");
        new AsyncCall<MailSettingsAdmDto>() {

            @Override
            protected void callService(AsyncCallback<MailSettingsAdmDto> cb) throws Exception {
                ServiceInstance.getCommonService().saveMailSettings(getDto(), cb);
            }

            @Override
            public void onSuccess(MailSettingsAdmDto dto) {
                message.setHTML("<span class=\"vTix-Text-Green\">" + constants.update_success() + "</span>");
                updateForm(dto);
            }
        }.go();
    }

    /**
     * No form values are sent with this call.
     */
    private void sendTest() {
        message.setHTML("");
        new AsyncCall<Void>() {

            @Override
            protected void callService(AsyncCallback<Void> cb) throws Exception {
                ServiceInstance.getCommonService().sendTestMail(cb);
            }

            @Override
            public void onSuccess(Void aVoid) {
                message.setHTML("<span class=\"vTix-Text-Green\">" + constants.sent_success() + "</span>");
            }
        }.go();
    }

    /**
     * Null flags are shown as unchecked. "None" is checked when neither the SSL nor the STARTTLS
     * flag is true.
     */
    private void updateForm(MailSettingsAdmDto dto) {
        adminEmail.setText(dto.getAdminEmail());
        mailFrom.setText(dto.getMailFrom());
        host.setText(dto.getHost());
        if (dto.getPort() == null) {
            port.setText("");
        } else {
            port.setText(dto.getPort().toString());
        }
        if (dto.getUseSsl() == null) {
            useSSL.setValue(false);
        } else {
            useSSL.setValue(dto.getUseSsl());
        }
        if (dto.getUseStartTls() == null) {
            useTLS.setValue(false);
        } else {
            useTLS.setValue(dto.getUseStartTls());
        }
        if (!useSSL.getValue() && !useTLS.getValue()) {
            useNone.setValue(true);
        }
        if (dto.getUseSmtpAuth() == null) {
            useSmtpAuth.setValue(false);
        } else {
            useSmtpAuth.setValue(dto.getUseSmtpAuth());
        }
        // Username and password are enabled only when auth is on, but their text is filled in
        // either way.
        setAuthFieldsState(useSmtpAuth.getValue());
        username.setText(dto.getUsername());
        password.setText(dto.getPassword());
    }

    private MailSettingsAdmDto getDto() {
        MailSettingsAdmDto result = new MailSettingsAdmDto();
        result.setAdminEmail(adminEmail.getText());
        result.setHost(host.getText());
        result.setMailFrom(mailFrom.getText());
        result.setPassword(password.getText());
        // The port must hold an integer, because Integer.valueOf throws on empty or non-numeric
        // text and no settings are then built.
        result.setPort(Integer.valueOf(port.getText()));
        result.setUsername(username.getText());
        result.setUseSmtpAuth(useSmtpAuth.getValue());
        result.setUseSsl(useSSL.getValue());
        result.setUseStartTls(useTLS.getValue());
        return result;
    }

    private void setAuthFieldsState(Boolean useSmtpAuth) {
        if (useSmtpAuth) {
            username.setEnabled(true);
            password.setEnabled(true);
        } else {
            username.setEnabled(false);
            password.setEnabled(false);
        }
    }

    @UiHandler("useSmtpAuth")
    public void handleAuthClick(ClickEvent event) {
        setAuthFieldsState(useSmtpAuth.getValue());
    }

    @UiHandler("useSSL")
    public void handleSSLClick(ClickEvent e) {
        // A click on a security choice overwrites the port with its usual number: 465 for SSL, 587
        // for STARTTLS, 25 for none. updateForm sets the radios without a click, so loaded ports
        // are kept.
        port.setText("465");
    }

    @UiHandler("useTLS")
    public void handleTLSClick(ClickEvent e) {
        port.setText("587");
    }

    @UiHandler("useNone")
    public void handleNoneClick(ClickEvent e) {
        port.setText("25");
    }

    @UiHandler("save")
    public void handleSaveClick(ClickEvent e) {
        saveSettings();
    }

    @UiHandler("test")
    public void handleTestClick(ClickEvent e) {
        sendTest();
    }
}
