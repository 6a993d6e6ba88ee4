package ru.lanteno.acs.agent.api.abilet.json;

/**
 * Base of the ABILET JSON replies that carry a session id.
 */
public class Response {
    private String sid;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
