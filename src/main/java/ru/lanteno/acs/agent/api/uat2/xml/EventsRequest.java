/*
 * JAXB mapping for a REQUEST document with a HEAD element of type RequestHead and a BODY element
 * of type EventsRequestBody. The fields are read and written directly.
 */
package ru.lanteno.acs.agent.api.uat2.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "REQUEST")
public class EventsRequest {

    /**
     * Field access means the getters and setters play no part in binding. Renaming them leaves the
     * XML unchanged, but renaming a field without its annotation would not.
     */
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
