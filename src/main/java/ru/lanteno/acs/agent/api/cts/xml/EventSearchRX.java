/*
 * Binds the EventSearchRX reply root: an optional messageRX element beside the required EventList,
 * with JAXB filling each field directly.
 */
package ru.lanteno.acs.agent.api.cts.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "EventSearchRX")
public class EventSearchRX {

    /**
     * The element name starts lower-case, unlike EventList; when the element is absent this field
     * stays null.
     */
    @XmlElement(name = "messageRX", required = false)
    private MessageRX messageRX;

    @XmlElement(name = "EventList", required = true)
    private EventList eventList;

    public EventList getEventList() {
        return eventList;
    }

    public void setEventList(EventList eventList) {
        this.eventList = eventList;
    }

    public MessageRX getMessageRX() {
        return messageRX;
    }

    public void setMessageRX(MessageRX messageRX) {
        this.messageRX = messageRX;
    }
}
