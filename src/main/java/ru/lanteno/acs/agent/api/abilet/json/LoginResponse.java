/*
 * Jackson binding for the abilet login reply that adds the login_timestamp field to the base
 * Response, with the JSON name mapped on the getter.
 */
package ru.lanteno.acs.agent.api.abilet.json;

import org.codehaus.jackson.annotate.JsonProperty;

public class LoginResponse extends Response {
    private Long timestamp;

    @JsonProperty("login_timestamp")
    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
