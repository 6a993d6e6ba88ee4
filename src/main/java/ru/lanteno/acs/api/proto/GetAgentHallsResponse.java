/*
 * Wraps an agent's hall list in the Response envelope. The list constructor leaves the state at
 * SUCCESS, and the error constructor leaves hallList null.
 */
package ru.lanteno.acs.api.proto;

import java.util.List;

import org.codehaus.jackson.map.annotate.JsonSerialize;

import ru.lanteno.acs.api.dto.ExtAgentsHallDto;

public class GetAgentHallsResponse extends ru.lanteno.acs.api.proto.Response {

    private List<ExtAgentsHallDto> hallList;

    public GetAgentHallsResponse(List<ExtAgentsHallDto> hallList) {
        this.hallList = hallList;
    }

    public GetAgentHallsResponse(int code, String error) {
        errorResponse(code, error);
    }

    /**
     * An error response has no hallList key in its JSON because the field is null.
     */
    @JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
    public List<ExtAgentsHallDto> getHallList() {
        return hallList;
    }

    public void setHallList(List<ExtAgentsHallDto> hallList) {
        this.hallList = hallList;
    }
}
