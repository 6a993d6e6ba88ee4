/*
 * Response for a create operation that returns the new record's id, or an error through the
 * inherited envelope.
 */
package ru.lanteno.acs.api.proto;

import org.codehaus.jackson.map.annotate.JsonSerialize;

public class CreateResponse extends ru.lanteno.acs.api.proto.Response {
    
    private long id;

    public CreateResponse(long id) {
        this.id = id;
    }

    public CreateResponse(int code, String error) {
        errorResponse(code, error);
    }

    public CreateResponse(Code state,int code, String error) {
        errorResponse(state, code, error);
    }
    
    /**
     * id is a primitive long and can never be null, so NON_NULL never hides it; an error response
     * still serialises id as 0.
     */
    @JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

}
