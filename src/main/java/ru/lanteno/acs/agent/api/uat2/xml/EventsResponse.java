/*
 * JAXB mapping for a RESPONSE document: a ResponseHead from HEAD and an EventsResponseBody from
 * BODY, bound through the fields.
 */
package ru.lanteno.acs.agent.api.uat2.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "RESPONSE")
public class EventsResponse {

    @XmlElement(name = "HEAD")
    private ResponseHead head;

    /**
     * The field is named events but is bound to the BODY element, and its getter and setter keep
     * the events name.
     */
    @XmlElement(name = "BODY")
    private EventsResponseBody events;


    public ResponseHead getHead() {
        return head;
    }

    public void setHead(ResponseHead head) {
        this.head = head;
    }

    public EventsResponseBody getEvents() {
        return events;
    }

    public void setEvents(EventsResponseBody events) {
        this.events = events;
    }
}
