/*
 * Builds Spring HTTP entities for calls to the STAGE service, each carrying Basic authentication
 * from the agent's login and password, plus headers asking for an XML reply in UTF-8; the no-body
 * form serves GET calls and the body form serves POSTs.
 */
package ru.lanteno.acs.agent.api.stage;

import java.io.Serializable;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;

import ru.lanteno.acs.model.LoadParam;

public class Request {

    private String login;
    private String password;

    /**
     * Both "login" and "password" entries must be present, since a missing key makes get return
     * null and the getValue call then fails.
     */
    public Request(Map<String, LoadParam> params) {
        login = params.get("login").getValue();
        password = params.get("password").getValue();
    }

    public HttpEntity getRequest() {
        return new HttpEntity(this.getHeaders());
    }

    public HttpEntity<Serializable> getRequest(Serializable body) {
        return new HttpEntity(body, this.getHeaders());
    }

    private HttpHeaders getHeaders() {
        HttpHeaders headers = new HttpHeaders();
        String auth = login + ":" + password;
        byte[] encodedAuth = Base64.encodeBase64(auth.getBytes());
        String authHeader = "Basic " + new String(encodedAuth);
        headers.add("Authorization", authHeader);
        headers.add("Accept", "application/xml");
        headers.add("Accept-Charset", "utf-8");
        return headers;
    }
}
