/*
 * JAXB binding for a REQUEST document made of a HEAD (a RequestHead) and a BODY held in a separate
 * TicketsRequestBody type. Both are marked required, and with field access the private fields
 * carry the XML mapping.
 */
package ru.lanteno.acs.agent.api.uat2.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "REQUEST")
public class TicketsRequest {

    @XmlElement(name = "HEAD", required = true)
    private RequestHead head;

    @XmlElement(name = "BODY", required = true)
    private TicketsRequestBody body;

    public RequestHead getHead() {
        return head;
    }

    public void setHead(RequestHead head) {
        this.head = head;
    }

    public TicketsRequestBody getBody() {
        return body;
    }

    public void setBody(TicketsRequestBody body) {
        this.body = body;
    }
}
