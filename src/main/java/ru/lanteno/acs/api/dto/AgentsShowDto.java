/*
 * Holds the link between an agent and a show, together with the agent's own id and name for that
 * show, and maps the entity to AgentsShowAdmDto through a static method, with no conversion back.
 */
package ru.lanteno.acs.api.dto;

import ru.lanteno.acs.admin.dto.AgentsShowAdmDto;
import ru.lanteno.acs.model.AgentsShow;

/**
 * @see AgentsShow
 */
public class AgentsShowDto extends Dto<AgentsShow, AgentsShowDto> {

    private Long idAgentsShow;
    private AgentDto agent;
    private ShowDto show;
    private String agentShowId;
    private String agentShowName;

    public Long getIdAgentsShow() {
        return idAgentsShow;
    }

    public void setIdAgentsShow(Long idAgentsShow) {
        this.idAgentsShow = idAgentsShow;
    }

    public AgentDto getAgent() {
        return agent;
    }

    public void setAgent(AgentDto agent) {
        this.agent = agent;
    }

    public ShowDto getShow() {
        return show;
    }

    public void setShow(ShowDto show) {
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

    @Override
    public AgentsShowDto objectToDto(AgentsShow o) {
        return null;
    }

    @Override
    public AgentsShow dtoToObject() {
        return null;
    }

    /**
     * Scalar fields are copied first, and the agent and show conversions are each wrapped, so an
     * Exception from either, such as the one a null agent causes, leaves that part unset while the
     * rest of the DTO is still returned.
     */
    public static AgentsShowAdmDto objectToAdmDto(AgentsShow o) {

        AgentsShowAdmDto dto = new AgentsShowAdmDto();
        dto.setIdAgentsShow(o.getIdAgentsShow());
        dto.setAgentShowId(o.getAgentShowId());
        dto.setAgentShowName(o.getAgentShowName());
        try {
            dto.setAgent(AgentDto.objectToAdmDto(o.getAgent()));
        } catch (Exception ignore) {
        }
        try {
            dto.setShow(ShowDto.objectToAdmDto(o.getShow()));
        } catch (Exception ignore) {
        }
        return dto;
    }
}
