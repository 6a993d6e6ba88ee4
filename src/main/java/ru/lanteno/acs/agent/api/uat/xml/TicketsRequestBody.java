/*
 * Holds the bounds of a ticket operations request as text, which JAXB writes from the fields as
 * BeginTime and EndTime.
 */
package ru.lanteno.acs.agent.api.uat.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * BODY of the ticket operations request: the period as "yyyy-MM-dd HH:mm:ss" text.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class TicketsRequestBody {
    @XmlElement(name = "BeginTime", required = true)
    private String beginTime;
    @XmlElement(name = "EndTime", required = true)
    private String endTime;

    /**
     * Stores the text unchecked, so a value without the time part is sent as given.
     */
    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
