/*
 * Maps a REQUEST XML document through JAXB field access: a required HEAD element from RequestHead
 * and a required BODY element from EventsRequestBody. The required flag only shapes a generated
 * schema; a null field is simply left out when marshalling.
 */
package ru.lanteno.acs.agent.api.uat.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "REQUEST")
public class EventsRequest {

    @XmlElement(name = "HEAD", required = true)
    private RequestHead head;
    @XmlElement(name = "BODY", required = true)
    private EventsRequestBody body;

    public RequestHead getHead() {
        return head;
    }

    public void setHead(RequestHead head) {
        this.head = head;
    }

    public EventsRequestBody getBody() {
        return body;
    }

    public void setBody(EventsRequestBody body) {
        this.body = body;
    }
}
