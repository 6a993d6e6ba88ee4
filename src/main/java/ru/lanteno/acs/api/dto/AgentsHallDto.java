/*
 * Holds the link between an agent and a hall scheme, together with the agent's own id and name for
 * that hall. The static admin conversions nest the agent and the hall scheme through AgentDto and
 * HallSchemeDto, so one call maps the whole graph in either direction.
 */
package ru.lanteno.acs.api.dto;

import ru.lanteno.acs.admin.dto.AgentsHallAdmDto;
import ru.lanteno.acs.model.AgentsHall;
import ru.lanteno.acs.model.Owner;

/**
 * @see AgentsHall
 */
public class AgentsHallDto extends Dto<AgentsHall, AgentsHallDto> {

    private Long idAgentsHall;
    private AgentDto agent;
    private HallSchemeDto hallScheme;
    private String agentHallId;
    private String agentHallName;

    public Long getIdAgentsHall() {
        return idAgentsHall;
    }

    public void setIdAgentsHall(Long idAgentsHall) {
        this.idAgentsHall = idAgentsHall;
    }

    public AgentDto getAgent() {
        return agent;
    }

    public void setAgent(AgentDto agent) {
        this.agent = agent;
    }

    public HallSchemeDto getHallScheme() {
        return hallScheme;
    }

    public void setHallScheme(HallSchemeDto hallScheme) {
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

    @Override
    public IDto<AgentsHall> objectToDto(AgentsHall object) {
        return null;
    }

    @Override
    public AgentsHall dtoToObject() {
        return null;
    }

    /**
     * The agent must be non-null, since AgentDto.objectToAdmDto calls its getters with no check;
     * unlike AgentsShowDto, nothing here is caught.
     */
    public static AgentsHallAdmDto objectToAdmDto(AgentsHall o) {

        AgentsHallAdmDto dto = new AgentsHallAdmDto();
        dto.setIdAgentsHall(o.getIdAgentsHall());
        dto.setAgentHallId(o.getAgentHallId());
        dto.setAgentHallName(o.getAgentHallName());
        dto.setAgent(AgentDto.objectToAdmDto(o.getAgent()));
        dto.setHallScheme(HallSchemeDto.objectToAdmDto(o.getHallScheme()));
        return dto;
    }

    /**
     * The same owner is passed to the agent and hall scheme conversions, so all three entities
     * share it; the nested agent DTO needs a non-null load-param map.
     */
    public static AgentsHall admDtoToObject(Owner owner, AgentsHallAdmDto dto) {
        AgentsHall result = new AgentsHall();
        result.setOwner(owner);

        result.setIdAgentsHall(dto.getIdAgentsHall());
        result.setAgentHallId(dto.getAgentHallId());
        result.setAgentHallName(dto.getAgentHallName());
        result.setAgent(AgentDto.admDtoToObject(owner, dto.getAgent()));
        result.setHallScheme(HallSchemeDto.admDtoToObject(owner, dto.getHallScheme()));
        return result;
    }

}
