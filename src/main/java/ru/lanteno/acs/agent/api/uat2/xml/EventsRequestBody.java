/*
 * Holds the dates of an events request as text, which JAXB writes from the fields as BeginDate and
 * EndDate, the same mapping as the uat package.
 */
package ru.lanteno.acs.agent.api.uat2.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * BODY of the performances request: the period as "yyyy-MM-dd" text.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class EventsRequestBody {
    @XmlElement(name = "BeginDate", required = true)
    private String beginDate;
    @XmlElement(name = "EndDate", required = true)
    private String endDate;

    /**
     * Stores the text without checking its format.
     */
    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
