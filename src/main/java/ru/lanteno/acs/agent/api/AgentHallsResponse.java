/*
 * Wraps a list of hall DTOs as the result of an agent's hall query; the constructor and setter
 * keep the given list reference without copying or checking it.
 */
package ru.lanteno.acs.agent.api;

import java.util.List;

import ru.lanteno.acs.api.dto.ExtAgentsHallDto;

public class AgentHallsResponse {

    /**
     * Holds whatever list the caller passed, null included.
     */
    private List<ExtAgentsHallDto> hallList;

    public AgentHallsResponse(List<ExtAgentsHallDto> hallList) {
        this.hallList = hallList;
    }

    public List<ExtAgentsHallDto> getHallList() {
        return hallList;
    }

    public void setHallList(List<ExtAgentsHallDto> hallList) {
        this.hallList = hallList;
    }
}
