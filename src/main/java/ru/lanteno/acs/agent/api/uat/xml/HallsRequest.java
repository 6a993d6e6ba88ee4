/*
 * Maps a REQUEST XML document whose HEAD comes from RequestHead and whose BODY is plain text
 * rather than nested elements.
 */
package ru.lanteno.acs.agent.api.uat.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "REQUEST")
public class HallsRequest {
    @XmlElement(name = "HEAD", required = true)
    private RequestHead head;
    /**
     * A String body is written as escaped character content of BODY, so markup placed in it does
     * not become child elements. A null body omits BODY entirely.
     */
    @XmlElement(name = "BODY", required = true)
    private String body;

    public RequestHead getHead() {
        return head;
    }

    public void setHead(RequestHead head) {
        this.head = head;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
