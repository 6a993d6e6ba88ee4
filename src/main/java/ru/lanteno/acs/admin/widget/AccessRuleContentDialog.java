/*
 * Edits one content entry of an access rule: a property type (hall, section, show, event or
 * category) and a value for that type. setData keeps the rule and the entry and fills the type
 * list. For each type, fillValueList either loads matching names from the server into a
 * multi-select list or, for category, shows a text box instead. Changing the type reloads the
 * value list, and valueType lets a late answer for a type that is no longer chosen be dropped.
 * Save writes the type and the chosen values into the entry, sends rule and entry to the server
 * and closes the dialog; on success it posts a message to the rule content table and refreshes it.
 */
package ru.lanteno.acs.admin.widget;

import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.VerticalPanel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.lanteno.acs.admin.client.AsyncCall;
import ru.lanteno.acs.admin.client.BackofficeConstants;
import ru.lanteno.acs.admin.client.ServiceInstance;
import ru.lanteno.acs.admin.client.WidgetManager;
import ru.lanteno.acs.admin.dto.AccessRuleAdmDto;
import ru.lanteno.acs.admin.dto.AccessRuleContentAdmDto;
import ru.lanteno.acs.admin.dto.EventAdmDto;
import ru.lanteno.acs.admin.dto.HallAdmDto;
import ru.lanteno.acs.admin.dto.SectionAdmDto;
import ru.lanteno.acs.admin.dto.ShowAdmDto;

public class AccessRuleContentDialog extends DialogBox {

    private BackofficeConstants constants = GWT.create(BackofficeConstants.class);

    /**
     * Both are set by setData and read by the save handler, which writes into content in place.
     */
    private AccessRuleAdmDto rule;
    private AccessRuleContentAdmDto content;

    public AccessRuleContentAdmDto getContent() {
        return content;
    }

    /**
     * Item order is fixed by setData: hall, section, show, event, category. fillValueList relies on
     * those indices; the save check reads the item's value.
     */
    ListBox propertyList = new ListBox();
    /**
     * The true argument makes this a multi-select list; the save handler joins every selected
     * value.
     */
    ListBox valueList = new ListBox(true);
    /**
     * Free-text input, used only for the category type. fillValueList shows either this box or
     * valueList, never both.
     */
    TextBox valueBox = new TextBox();
    /**
     * Type index of the last fillValueList call. A list answer for an earlier type is dropped.
     */
    private int valueType;

    /**
     * Has to run before save, since the save handler uses rule and content. A null id marks a new
     * entry.
     */
    public void setData(AccessRuleAdmDto admRule, AccessRuleContentAdmDto admContent) {

        rule = admRule;
        content = admContent;

        String item;
        // An existing entry keeps its type: only that type is listed, the list is locked and the
        // value input of that type is shown. Any type not recognised here is labelled as category.
        if (admContent.getIdAccessRuleContent() != null) {
            if (admContent.getProperyType().equalsIgnoreCase("HALL"))
                item = constants.hall();
            else if (admContent.getProperyType().equalsIgnoreCase("SECTION"))
                item = constants.section();
            else if (admContent.getProperyType().equalsIgnoreCase("SHOW"))
                item = constants.show();
            else if (admContent.getProperyType().equalsIgnoreCase("EVENT"))
                item = constants.event();
            else
                item = constants.category();
            propertyList.addItem(item, admContent.getProperyType());
            // The type has to match one of these names exactly to get its value input. No match
            // gives -1, which falls to the default case and changes nothing.
            fillValueList(Arrays.asList("HALL", "SECTION", "SHOW", "EVENT", "CATEGORY").indexOf(admContent.getProperyType()));

            // Locked so the change handler can never switch the type of an existing entry.
            propertyList.setEnabled(false);
        } else {
            // This order must match the cases in fillValueList (0 hall through 4 category).
            propertyList.addItem(constants.hall(), "HALL");
            propertyList.addItem(constants.section(), "SECTION");
            propertyList.addItem(constants.show(), "SHOW");
            propertyList.addItem(constants.event(), "EVENT");
            propertyList.addItem(constants.category(), "CATEGORY");

            propertyList.setEnabled(true);
            // Hall is the first item and is selected by default, so its values are loaded to
            // match.
            fillValueList(0);
        }
    }

    public AccessRuleContentDialog() {
        setText(constants.access_rules());
        setAnimationEnabled(true);
        setGlassEnabled(true);

        VerticalPanel panel = new VerticalPanel();
        panel.setSpacing(5);
        setWidget(panel);
        panel.setSize("400px", "");

        Label lblProperty = new Label(constants.property());
        panel.add(lblProperty);

        propertyList.addChangeHandler(new ChangeHandler() {
            public void onChange(ChangeEvent event) {
                // The selected index works as the type index only because setData added the five
                // types in case order.
                fillValueList(propertyList.getSelectedIndex());
            }
        });
        panel.add(propertyList);
        propertyList.setWidth("100%");

        Label lblValue = new Label(constants.value());
        panel.add(lblValue);

        panel.add(valueList);
        valueList.setWidth("100%");
        valueList.setVisibleItemCount(5);

        valueBox.setVisible(false);
        panel.add(valueBox);
        valueBox.setWidth("100%");

        HorizontalPanel horizontalPanel = new HorizontalPanel();
        horizontalPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
        panel.add(horizontalPanel);
        horizontalPanel.setWidth("100%");

        Button btnSave = new Button(constants.save());
        horizontalPanel.add(btnSave);

        btnSave.addClickHandler(new ClickHandler() {
            public void onClick(ClickEvent event) {

                // The stored type is the item's value, such as "SHOW", not its shown label.
                content.setProperyType(propertyList.getValue(propertyList.getSelectedIndex()));

                // Category is entered as free text. The other types come from the multi-select
                // list.
                if ("CATEGORY".equals(propertyList.getValue(propertyList.getSelectedIndex()))) {
                    content.setValue(valueBox.getText());
                } else {
                    // Collects the selected values in list order. For events these are ids as
                    // text; for the other list types they are names.
                    List<String> result = new ArrayList<String>();
                    for (int i=0; i<valueList.getItemCount(); i++) {
                        if (valueList.isItemSelected(i)) {
                            result.add(valueList.getValue(i));
                        }
                    }
                    // Joins with ";" and no trailing separator. Selected A and C give "A;C", a
                    // single B gives "B", and no selection gives an empty string.
                    StringBuilder builder = new StringBuilder();
                    for (int i=0; i<result.size(); i++) {
                        builder.append(result.get(i));
                        if (i < result.size() - 1)
                            builder.append(";");
                    }
                    content.setValue(builder.toString());
                }

                new AsyncCall<Void>() {

                    @Override
                    protected void callService(AsyncCallback<Void> cb) throws Exception {
                        ServiceInstance.getCommonService().updateAccessRuleContent(rule, content, cb);
                    }

                    @Override
                    public void onSuccess(Void aVoid) {

                        WidgetManager.getInstance().getAccessPoints().getTableAccessRuleContent().getMessage().setHTML("<span class=\"vTix-Text-Green\">"
                                + constants.update_success() +
                                "</span>");

                        WidgetManager.getInstance().getAccessPoints().getTableAccessRuleContent().refresh(false);
                    }
                }.go();

                // Closes without waiting for the server reply.
                hide();
            }
        });
        btnSave.setWidth("90px");

        Button btnCancel = new Button(constants.cancel());
        horizontalPanel.add(btnCancel);

        btnCancel.addClickHandler(new ClickHandler() {
            public void onClick(ClickEvent event) {
                hide();
            }
        });
        btnCancel.setWidth("90px");
    }

    /**
     * Expects 0 to 4; any other index only updates valueType. Each list case shows the list, hides
     * the text box and starts a load. The list is cleared and refilled only when the answer
     * arrives, so until then it shows its old items.
     */
    private void fillValueList(final int index) {

        // Recorded before the request goes out, so each callback below can compare its own index
        // with the latest one.
        valueType = index;
        switch (index) {
            case 0: { // hall
                valueList.setVisible(true);
                valueBox.setVisible(false);
                new AsyncCall<List<HallAdmDto>>() {

                    @Override
                    protected void callService(AsyncCallback<List<HallAdmDto>> cb) throws Exception {
                        ServiceInstance.getCommonService().hallsBrief(cb);
                    }

                    @Override
                    public void onSuccess(List<HallAdmDto> result) {
                        // Example: hall (0) is chosen, then show (2) before the halls arrive. The
                        // hall answer sees valueType 2 and is dropped, so halls never mix into the
                        // show list.
                        if (index != valueType)
                            return;
                        valueList.clear();
                        for (HallAdmDto dto: result) {
                            // Hidden halls are left out; the name serves as both label and value.
                            if (!dto.getHidden())
                                valueList.addItem(dto.getName(), dto.getName());
                        }
                    }

                }.go();
            }
            break;

            case 1: { // section
                valueList.setVisible(true);
                valueBox.setVisible(false);
                new AsyncCall<List<SectionAdmDto>>() {

                    @Override
                    protected void callService(AsyncCallback<List<SectionAdmDto>> cb) throws Exception {
                        ServiceInstance.getCommonService().sections(cb);
                    }

                    @Override
                    public void onSuccess(List<SectionAdmDto> result) {
                        if (index != valueType)
                            return;
                        valueList.clear();
                        for (SectionAdmDto dto: result) {
                            if (!dto.getHidden()) {
                                // The description is appended in parentheses only when it is
                                // non-empty. Name B with description East shows "B(East)", while
                                // the saved value stays B.
                                StringBuilder name = new StringBuilder(dto.getName());
                                if (dto.getDescription() != null && !dto.getDescription().isEmpty()) {
                                    name.append("(").append(dto.getDescription()).append(")");
                                }
                                valueList.addItem(name.toString(), dto.getName());
                            }
                        }
                    }
                }.go();
            }
            break;

            case 2: { // show
                valueList.setVisible(true);
                valueBox.setVisible(false);
                new AsyncCall<List<ShowAdmDto>>() {

                    @Override
                    protected void callService(AsyncCallback<List<ShowAdmDto>> cb) throws Exception {
                        ServiceInstance.getCommonService().shows(cb);
                    }

                    @Override
                    public void onSuccess(List<ShowAdmDto> result) {
                        if (index != valueType)
                            return;
                        valueList.clear();
                        for (ShowAdmDto dto: result) {
                            if (!dto.getHidden())
                                valueList.addItem(dto.getName(), dto.getName());
                        }
                    }

                }.go();
            }
            break;

            case 3: { // event
                valueList.setVisible(true);
                valueBox.setVisible(false);
                new AsyncCall<List<EventAdmDto>>() {

                    @Override
                    protected void callService(AsyncCallback<List<EventAdmDto>> cb) throws Exception {
                        ServiceInstance.getCommonService().eventsBrief(cb);
                    }

                    @Override
                    public void onSuccess(List<EventAdmDto> result) {
                        if (index != valueType)
                            return;
                        valueList.clear();
                        // Hidden events are skipped. Each event is listed by eventName but stored
                        // by id, so the saved value for an event is its id as text.
                        for (EventAdmDto dto: result) {
                            if (!dto.getHidden())
                                valueList.addItem(dto.eventName(), dto.getIdEvent().toString());
                        }
                    }

                }.go();
            }
            break;

            case 4: { // categories
                // Category has no server list; its value is typed into valueBox. The old items
                // stay in valueList while it is hidden.
                valueList.setVisible(false);
                valueBox.setVisible(true);
            }
            break;

            default:
                break;
        }
    }
}
