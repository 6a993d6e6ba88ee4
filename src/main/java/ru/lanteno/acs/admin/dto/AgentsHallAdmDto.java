/*
 * Links one agent to one hall scheme for GWT RPC, keeping alongside the link the hall id and hall
 * name as the agent gives them, both as strings.
 */
package ru.lanteno.acs.admin.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

public class AgentsHallAdmDto implements IsSerializable {
    private Long idAgentsHall;
    private AgentAdmDto agent;
    private HallSchemeAdmDto hallScheme;
    /**
     * This string key is separate from idAgentsHall, which is the Long id of the link itself;
     * neither is derived from the other here.
     */
    private String agentHallId;
    private String agentHallName;

    public Long getIdAgentsHall() {
        return idAgentsHall;
    }

    public void setIdAgentsHall(Long idAgentsHall) {
        this.idAgentsHall = idAgentsHall;
    }

    public AgentAdmDto getAgent() {
        return agent;
    }

    public void setAgent(AgentAdmDto agent) {
        this.agent = agent;
    }

    public HallSchemeAdmDto getHallScheme() {
        return hallScheme;
    }

    public void setHallScheme(HallSchemeAdmDto hallScheme) {
        this.hallScheme = hallScheme;
    }

    public String getAgentHallId() {
        return agentHallId;
    }

    public void setAgentHallId(String agentHallId) {
        this.agentHallId = agentHallId;
    }

    public String getAgentHallName() {
        return agentHallName;
    }

    public void setAgentHallName(String agentHallName) {
        this.agentHallName = agentHallName;
    }
}
