/*
 * Maps a RESPONSE XML document: HEAD goes into a ResponseHead, and BODY goes into the field named
 * events, an EventsResponseBody. Either field stays null when its element is absent, so callers
 * should check both before use.
 */
package ru.lanteno.acs.agent.api.uat.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "RESPONSE")
public class EventsResponse {
    @XmlElement(name = "HEAD")
    private ResponseHead head;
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
