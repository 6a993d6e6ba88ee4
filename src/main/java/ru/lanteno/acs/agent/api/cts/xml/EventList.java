package ru.lanteno.acs.agent.api.cts.xml;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * The list stays null, not empty, when no Event element is present.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class EventList {

    @XmlElement(name = "Event", required = false)
    private List<Event> eventList;

    public List<Event> getEventList() {
        return eventList;
    }
}
