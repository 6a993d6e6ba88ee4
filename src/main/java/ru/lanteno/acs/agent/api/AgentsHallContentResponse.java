/*
 * Wraps one hall's content DTO as the result of an agent's single-hall query, storing the given
 * reference without copying or checks.
 */
package ru.lanteno.acs.agent.api;

import ru.lanteno.acs.api.dto.AgentsHallContentDto;

public class AgentsHallContentResponse {

    private AgentsHallContentDto hall;


    public AgentsHallContentResponse(AgentsHallContentDto hall) {
        this.hall = hall;
    }

    public AgentsHallContentDto getHall() {
        return hall;
    }

    public void setHall(AgentsHallContentDto hall) {
        this.hall = hall;
    }
}
