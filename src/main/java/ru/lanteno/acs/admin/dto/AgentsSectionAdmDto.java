/*
 * Links one agent to one section for GWT RPC, with the section id and name as the agent gives them
 * and, held flat beside the link, a hall name and a hall scheme id.
 */
package ru.lanteno.acs.admin.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

public class AgentsSectionAdmDto implements IsSerializable {
    private Long idAgentsSection;
    private AgentAdmDto agent;
    private SectionAdmDto section;
    /**
     * A string key from the agent's side, unlike the Long idAgentsSection that identifies this
     * link.
     */
    private String agentsSectionId;
    private String agentsSectionName;
    /**
     * hallName and idHallScheme are plain values held beside section, not read from it, so nothing
     * here keeps them in step; whoever fills this object must set them to match.
     */
    private String hallName;
    private Long idHallScheme;


    public Long getIdAgentsSection() {
        return idAgentsSection;
    }

    public void setIdAgentsSection(Long idAgentsSection) {
        this.idAgentsSection = idAgentsSection;
    }

    public AgentAdmDto getAgent() {
        return agent;
    }

    public void setAgent(AgentAdmDto agent) {
        this.agent = agent;
    }

    public SectionAdmDto getSection() {
        return section;
    }

    public void setSection(SectionAdmDto section) {
        this.section = section;
    }

    public String getAgentsSectionId() {
        return agentsSectionId;
    }

    public void setAgentsSectionId(String agentsSectionId) {
        this.agentsSectionId = agentsSectionId;
    }

    public String getAgentsSectionName() {
        return agentsSectionName;
    }

    public void setAgentsSectionName(String agentsSectionName) {
        this.agentsSectionName = agentsSectionName;
    }

    public String getHallName() {
        return hallName;
    }

    public void setHallName(String hallName) {
        this.hallName = hallName;
    }

    public Long getIdHallScheme() {
        return idHallScheme;
    }

    public void setIdHallScheme(Long idHallScheme) {
        this.idHallScheme = idHallScheme;
    }
}
