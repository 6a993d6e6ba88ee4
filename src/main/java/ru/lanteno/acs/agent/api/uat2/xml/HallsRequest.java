/*
 * JAXB mapping for a REQUEST document whose HEAD is a RequestHead and whose BODY is plain text,
 * bound through the fields.
 */
package ru.lanteno.acs.agent.api.uat2.xml;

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
     * BODY is mapped as a string rather than a nested type, so the string that is set becomes the
     * element's text content, not child elements.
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
