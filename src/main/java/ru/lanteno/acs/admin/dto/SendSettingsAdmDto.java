/*
 * Holds the sending settings for one agent for GWT RPC: a send flag, the agent, a reference to the
 * last ticket and an interval.
 */
package ru.lanteno.acs.admin.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

public class SendSettingsAdmDto implements IsSerializable{
    private Long idSendSettings;
    private Boolean send;
    private AgentAdmDto agent;
    private TicketAdmDto lastTicket;
    private Long interval;

    public Long getIdSendSettings() {
        return idSendSettings;
    }

    public void setIdSendSettings(Long idSendSettings) {
        this.idSendSettings = idSendSettings;
    }

    /**
     * Returns the Boolean wrapper, not a primitive, so the result can be null, and using it
     * directly in a condition throws when it is unset.
     */
    public Boolean isSend() {
        return send;
    }

    public void setSend(Boolean send) {
        this.send = send;
    }

    public AgentAdmDto getAgent() {
        return agent;
    }

    public void setAgent(AgentAdmDto agent) {
        this.agent = agent;
    }

    public TicketAdmDto getLastTicket() {
        return lastTicket;
    }

    public void setLastTicket(TicketAdmDto lastTicket) {
        this.lastTicket = lastTicket;
    }

    public Long getInterval() {
        return interval;
    }

    public void setInterval(Long interval) {
        this.interval = interval;
    }
}
