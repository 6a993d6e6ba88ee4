/*
 * A dialog over a dimmed page that edits the name, priority and active flag of one access rule and
 * sends it to the common service. setData must be called before Save is clicked: it stores the
 * rule and fills the three inputs, and Save writes the inputs back into that same object. The same
 * updateAccessRule call is used for new and existing rules. After it succeeds, the table that
 * WidgetManager returns as the access rule table shows a success message and reloads.
 */
package ru.lanteno.acs.admin.widget;

import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.VerticalPanel;

import ru.lanteno.acs.admin.client.AsyncCall;
import ru.lanteno.acs.admin.client.BackofficeConstants;
import ru.lanteno.acs.admin.client.ServiceInstance;
import ru.lanteno.acs.admin.client.WidgetManager;
import ru.lanteno.acs.admin.dto.AccessRuleAdmDto;

/**
 * Диалог для работы с правилом доступа
 */
public class AccessRuleDialog extends DialogBox {
    private final BackofficeConstants constants = GWT.create(BackofficeConstants.class);
    private AccessRuleAdmDto data;

    public AccessRuleAdmDto getData() {
        return data;
    }


    TextBox txtName = new TextBox();
    TextBox txtPriority = new TextBox();
    CheckBox chkActive = new CheckBox(constants.active_column());

    public void setData(AccessRuleAdmDto admDto) {
        // The reference is kept as given, not copied. For an edit this is the row object from the
        // rule table.
        this.data = admDto;

        txtName.setText(admDto.getName());
        // A null priority is shown as empty text, and Save turns empty text back into null, so an
        // unset priority stays unset.
        txtPriority.setText(admDto.getPriority()==null? "" : admDto.getPriority().toString());
        chkActive.setValue(admDto.getActive());
    }

    public AccessRuleDialog() {
        setText(constants.access_rules());
        setAnimationEnabled(true);
        setGlassEnabled(true);

        VerticalPanel panel = new VerticalPanel();
        setWidget(panel);
        panel.setSize("300px", "250px");

        Label lblName = new Label(constants.name());
        panel.add(lblName);
        txtName.setVisibleLength(50);
        panel.add(txtName);

        Label lblPriority = new Label(constants.priority());
        panel.add(lblPriority);
        txtPriority.setVisibleLength(50);
        panel.add(txtPriority);

        panel.add(chkActive);

        HorizontalPanel horizontalPanel = new HorizontalPanel();
        horizontalPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
        panel.add(horizontalPanel);
        horizontalPanel.setWidth("100%");

        Button btnSave = new Button(constants.save());
        horizontalPanel.add(btnSave);
        btnSave.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                // Empty text saves null and "12" saves 12. Text that Integer.valueOf rejects,
                // such as "abc" or " 12", is shown as an error, and nothing is changed or saved.
                try{
                    data.setPriority(txtPriority.getText().isEmpty() ? null : Integer.valueOf(txtPriority.getText()));
                } catch (NumberFormatException ex){
                    WidgetManager.getInstance().getErrorMessage().show(SafeHtmlUtils.htmlEscape(constants.priority() + ": " + ex.getMessage()));
                    return;
                }
                // Name and active are written only after the priority parsed, so a rejected
                // priority leaves the object as it was.
                data.setName(txtName.getText());
                data.setActive(chkActive.getValue());
                new AsyncCall<Void>() {
                    @Override
                    protected void callService(AsyncCallback<Void> cb) throws Exception {
                        ServiceInstance.getCommonService().updateAccessRule(data, cb);
                    }

                    @Override
                    public void onSuccess(Void aVoid) {
                        // The success message is set before the reload. refresh(false) blanks the
                        // message only when clear is true, so the text stays visible and the
                        // selection is kept.
                        WidgetManager.getInstance().getAccessPoints().getTableAccessRule().getMessage()
                                .setHTML("<span class=\"vTix-Text-Green\">" + constants.update_success() + "</span>");
                        WidgetManager.getInstance().getAccessPoints().getTableAccessRule().refresh(false);
                    }
                }.go();
                // The dialog closes as soon as the call has been started, without waiting for the
                // reply.
                hide();
            }
        });
        btnSave.setWidth("90px");

        Button btnCancel = new Button(constants.cancel());
        horizontalPanel.add(btnCancel);
        btnCancel.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                // Cancel just closes the dialog. Nothing has been written to data at this point,
                // so the rule keeps its values.
                hide();
            }
        });
        btnCancel.setWidth("90px");
    }
}
