/*
 * Edits one access point in a modal dialog. setData first loads every area from the server and
 * fills both area drop-downs; only then does it copy the given DTO's fields into the inputs and
 * keep the DTO in data. Save writes the inputs back into that same DTO object, sends it to the
 * server and closes the dialog at once. On a successful reply it posts a success message to the
 * access point table and refreshes that table without clearing its selection. areasMap ties each
 * drop-down label to its area DTO, so both reading and setting a selection go through it.
 */
package ru.lanteno.acs.admin.widget;

import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.VerticalPanel;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ru.lanteno.acs.admin.client.AsyncCall;
import ru.lanteno.acs.admin.client.BackofficeConstants;
import ru.lanteno.acs.admin.client.ServiceInstance;
import ru.lanteno.acs.admin.client.WidgetManager;
import ru.lanteno.acs.admin.dto.AccessPointAdmDto;
import ru.lanteno.acs.admin.dto.AreaAdmDto;

public class AccessPointDialog extends DialogBox {

    private BackofficeConstants constants = GWT.create(BackofficeConstants.class);

    /**
     * Maps each drop-down label to its area, in server order. Both drop-downs get the same labels
     * in the same order, and the key is the item's own text. A label starts with the area id in
     * parentheses, so areas with distinct ids never share a key.
     */
    Map<String, AreaAdmDto> areasMap = new LinkedHashMap<String, AreaAdmDto>();

    /**
     * Null until the area list has arrived; the save handler checks it before writing anything.
     */
    private AccessPointAdmDto data;

    public AccessPointAdmDto getData() {
        return data;
    }

    TextBox txtName = new TextBox();
    TextBox txtDescription = new TextBox();
    ListBox comboAreaOut = new ListBox();
    ListBox comboAreaIn = new ListBox();
    CheckBox chkCheckOut = new CheckBox(constants.checkOut_text());

    /**
     * Loading is asynchronous, so the inputs stay empty until the areas call succeeds. If the call
     * fails, no DTO is kept here and save does nothing.
     */
    public void setData(final AccessPointAdmDto admDto) {
        new AsyncCall<List<AreaAdmDto>>() {

            @Override
            protected void callService(AsyncCallback<List<AreaAdmDto>> cb) throws Exception {
                ServiceInstance.getCommonService().areas(cb);
            }

            @Override
            public void onSuccess(List<AreaAdmDto> dtos) {
                areasMap = new LinkedHashMap<String, AreaAdmDto>();
                for (AreaAdmDto dto: dtos) {
                    // For example, id 7 with description Lobby gives the map key and the item text
                    // "(7) Lobby".
                    String label = "(" + dto.getIdArea() + ") " + dto.getDescription();
                    areasMap.put(label, dto);
                    comboAreaIn.addItem(label);
                    comboAreaOut.addItem(label);
                }

                data = admDto;
                txtName.setText(admDto.getName());
                txtDescription.setText(admDto.getDescription());

                // A point without an area (a new one, or one made with the area out only) keeps
                // the first item selected.
                setArea(comboAreaIn, admDto.getAreaIn() == null ? null : admDto.getAreaIn().getIdArea());
                setArea(comboAreaOut, admDto.getAreaOut() == null ? null : admDto.getAreaOut().getIdArea());

                chkCheckOut.setValue(admDto.getCheckOut());
            }

        }.go();
    }

    /**
     * Builds a fixed layout; field values come only from setData.
     */
    public AccessPointDialog() {
        setText(constants.access_point());
        setAnimationEnabled(true);
        setGlassEnabled(true);

        VerticalPanel panel = new VerticalPanel();
        setWidget(panel);
        panel.setSize("300px", "350px");

        Label lblName = new Label(constants.name());
        panel.add(lblName);

        txtName.setVisibleLength(50);
        panel.add(txtName);

        Label lblDescription = new Label(constants.description());
        panel.add(lblDescription);

        txtDescription.setVisibleLength(50);
        panel.add(txtDescription);

        Label lblAreaOut = new Label(constants.area_out());
        panel.add(lblAreaOut);

        panel.add(comboAreaOut);
        comboAreaOut.setWidth("100%");

        Label lblAreaIn = new Label(constants.area_in());
        panel.add(lblAreaIn);

        panel.add(comboAreaIn);
        comboAreaIn.setWidth("100%");

        panel.add(chkCheckOut);

        HorizontalPanel horizontalPanel = new HorizontalPanel();
        horizontalPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
        panel.add(horizontalPanel);
        horizontalPanel.setWidth("100%");

        Button btnSave = new Button(constants.save());
        horizontalPanel.add(btnSave);

        btnSave.addClickHandler(new ClickHandler() {
            public void onClick(ClickEvent event) {
                // Nothing to save until the area list and the DTO have arrived.
                if (data == null)
                    return;

                // The DTO given to setData is changed in place. A caller holding that object sees
                // these values even if the server call later fails.
                data.setName(txtName.getText());
                data.setDescription(txtDescription.getText());

                data.setCheckOut(chkCheckOut.getValue());

                data.setAreaIn(getArea(comboAreaIn));
                data.setAreaOut(getArea(comboAreaOut));

                // Saving always marks the point as not hidden, including one that the table showed
                // as deleted.
                data.setHidden(false);

                new AsyncCall<Void>() {

                    @Override
                    protected void callService(AsyncCallback<Void> cb) throws Exception {
                        ServiceInstance.getCommonService().updateAccessPoint(data, cb);
                    }

                    @Override
                    public void onSuccess(Void aVoid) {

                        WidgetManager.getInstance().getAccessPoints().getTableAccessPoint().getMessage().setHTML("<span class=\"vTix-Text-Green\">"
                                + constants.update_success() +
                                "</span>");

                        WidgetManager.getInstance().getAccessPoints().getTableAccessPoint().refresh(false);
                    }
                }.go();

                // Closes right away; the server's answer is handled after the dialog is gone.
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
     * Each item's value equals its label, because addItem was given text only. The selected label
     * is looked up in areasMap to get its area back.
     */
    AreaAdmDto getArea(ListBox comboBox) {
        return areasMap.get(comboBox.getValue(comboBox.getSelectedIndex()));
    }

    /**
     * Selects the first item whose area id equals idArea. A null idArea never matches, since
     * equals(null) is false, and no match at all leaves the current selection unchanged.
     */
    void setArea(ListBox comboBox, Long idArea) {
        for (int i=0; i< comboBox.getItemCount(); i++) {
            if (areasMap.get(comboBox.getValue(i)).getIdArea().equals(idArea)) {
                comboBox.setSelectedIndex(i);
                return;
            }
        }
    }
}
