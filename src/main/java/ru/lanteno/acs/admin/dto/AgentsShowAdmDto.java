/*
 * Links one agent to one show for GWT RPC, keeping the show id and show name as the agent gives
 * them, as strings, next to the Long id of the link.
 */
package ru.lanteno.acs.admin.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

public class AgentsShowAdmDto implements IsSerializable {
    private Long idAgentsShow;
    private AgentAdmDto agent;
    private ShowAdmDto show;
    /**
     * Stored as given with no check against show, so it may differ from show or be set without it.
     */
    private String agentShowId;
    private String agentShowName;

    public Long getIdAgentsShow() {
        return idAgentsShow;
    }

    public void setIdAgentsShow(Long idAgentsShow) {
        this.idAgentsShow = idAgentsShow;
    }

    public AgentAdmDto getAgent() {
        return agent;
    }

    public void setAgent(AgentAdmDto agent) {
        this.agent = agent;
    }

    public ShowAdmDto getShow() {
        return show;
    }

    public void setShow(ShowAdmDto show) {
        this.show = show;
    }

    public String getAgentShowId() {
        return agentShowId;
    }

    public void setAgentShowId(String agentShowId) {
        this.agentShowId = agentShowId;
    }

    public String getAgentShowName() {
        return agentShowName;
    }

    public void setAgentShowName(String agentShowName) {
        this.agentShowName = agentShowName;
    }
}
