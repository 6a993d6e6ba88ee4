/*
 * Edits the send settings kept on the server: an agent, an on/off flag, an interval and a last
 * ticket. Loading is a chain: update clears the message and fetches the settings, that success
 * fetches the agent list, and that success fills the agent ListBox and only then calls updateForm,
 * which needs both the stored settings and the filled list. Saving builds a new DTO from
 * selectedAgent, the interval text, the send checkbox and the loaded settings' last ticket, then
 * reloads everything after success.
 */
package ru.lanteno.acs.admin.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.VerticalPanel;

import java.util.List;

import ru.lanteno.acs.admin.dto.AgentAdmDto;
import ru.lanteno.acs.admin.dto.SendSettingsAdmDto;

public class SendSettings extends Composite {

    interface SendSettingsUiBinder extends UiBinder<VerticalPanel, SendSettings> {
    }

    private static SendSettingsUiBinder uiBinder = GWT.create(SendSettingsUiBinder.class);

    @UiField BackofficeConstants constants;
    @UiField HTML message;
    @UiField ListBox agent;
    @UiField CheckBox send;
    @UiField TextBox interval;
    @UiField TextBox lastTicket;
    @UiField Button save;

    /**
     * Last settings read from the server. getDto reuses their last ticket, so a save needs a
     * finished load first.
     */
    SendSettingsAdmDto settings;
    /**
     * Agent list behind the ListBox. handleAgentChange looks up the chosen agent in it by id.
     */
    List<AgentAdmDto> agents;
    /**
     * Agent sent on save. updateForm sets it from the settings and handleAgentChange sets it from
     * the list; it is null when nothing matches.
     */
    AgentAdmDto selectedAgent;

    public SendSettings() {
        initWidget(uiBinder.createAndBindUi(this));
        update();
    }

    public void update(){
        message.setHTML("");
        updateSettings();
    }

    private void updateSettings(){
        new AsyncCall<SendSettingsAdmDto >(){
            @Override
            protected void callService(AsyncCallback<SendSettingsAdmDto> cb) throws Exception {
                ServiceInstance.getCommonService().sendSettings(cb);
            }

            @Override
            public void onSuccess(SendSettingsAdmDto dto) {
                settings = dto;
                updateAgents();
            }
        }.go();
    }

    private void updateForm(SendSettingsAdmDto dto){
        // The list was just refilled and shows the placeholder, so no agent is chosen yet.
        selectedAgent = null;
        // A null id means nothing is stored yet, so the else branch resets the form to unchecked
        // and empty fields.
        if (dto.getIdSendSettings() != null) {
            for (int i = 0; i < agent.getItemCount(); i++) {
                // Matches list items by id. If no item matches, or the settings have no agent,
                // the placeholder stays selected.
                if (dto.getAgent() != null && Long.valueOf(agent.getValue(i)).equals(dto.getAgent().getIdAgent())) {
                    selectedAgent = dto.getAgent();
                    agent.setSelectedIndex(i);
                    break;
                }
            }
            send.setValue(dto.isSend());
            // Stored settings must carry an interval, because toString is called on it without a
            // null check.
            interval.setValue(dto.getInterval().toString());
            if(dto.getLastTicket() != null)
                lastTicket.setValue(dto.getLastTicket().getIdTicket().toString());
        }else {
            send.setValue(false);
            interval.setValue(null);
            lastTicket.setValue(null);
        }
    }

    private void updateAgents(){
        new AsyncCall<List<AgentAdmDto>>(){

            @Override
            protected void callService(AsyncCallback<List<AgentAdmDto>> cb) throws Exception {
                ServiceInstance.getCommonService().agents(cb);
            }

            @Override
            public void onSuccess(List<AgentAdmDto> dtos) {
                agents = dtos;
                agent.clear();
                // The placeholder is the first option and has value -1. Disabling its DOM element
                // keeps it from being picked again once a real agent is chosen.
                agent.addItem(constants.choose_agent(), "-1");
                agent.getElement().getFirstChildElement().setAttribute("disabled", "disabled");
                for(AgentAdmDto dto : dtos){
                    // Each option's value is the agent id as text, which updateForm and
                    // handleAgentChange parse back with Long.valueOf.
                    agent.addItem(dto.getFullName(), dto.getIdAgent().toString());
                }
                updateForm(settings);
            }
        }.go();
    }

    private SendSettingsAdmDto getDto(){
        SendSettingsAdmDto result = new SendSettingsAdmDto();
        result.setAgent(selectedAgent);
        // Long.valueOf throws NumberFormatException for empty or non-numeric text. This runs
        // inside callService, so the exception leaves callService before saveSendSettings is
        // called.
        result.setInterval(Long.valueOf(interval.getValue()));
        // The last ticket comes from the loaded settings, not from the lastTicket text box.
        result.setLastTicket(settings.getLastTicket());
        result.setSend(send.getValue());
        return result;
    }

    private void saveSettings(){
        message.setHTML("");
        new AsyncCall<SendSettingsAdmDto>(){
            @Override
            protected void callService(AsyncCallback<SendSettingsAdmDto> cb) throws Exception {
                ServiceInstance.getCommonService().saveSendSettings(getDto(), cb);
            }

            @Override
            public void onSuccess(SendSettingsAdmDto dto) {
                // The success text is shown first. updateSettings then reloads settings and
                // agents, which rebuilds the list and form but leaves this message in place.
                message.setHTML("<span class=\"vTix-Text-Green\">"+constants.update_success()+"</span>");
                updateSettings();
            }
        }.go();
    }


    @UiHandler("save")
    public void handleSaveClick(ClickEvent event){
        saveSettings();
    }

    @UiHandler("agent")
    public void handleAgentChange(ChangeEvent event){
        selectedAgent = null;
        for(AgentAdmDto a : agents){
            // Parses the selected option's value, for example "17" to 17L, and compares it with
            // each agent's id. The loop stops at the first match.
            if (a.getIdAgent().equals(Long.valueOf(agent.getValue(agent.getSelectedIndex())))){
                selectedAgent = a;
                break;
            }
        }
    }
}
