/*
 * Receives one ticket operation unmarshalled from a response. JAXB fills the fields directly by
 * element name, and callers only read them through the getters, since there are no setters.
 */
package ru.lanteno.acs.agent.api.uat.xml;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * One ticket operation. IdPerformance is idEvent, as in EventsRow; OperTime is text in
 * "dd.MM.yyyy HH:mm:ss". State: 0 and 2 sold, 1 canceled, 3 returned. Absent elements stay null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class TicketsRow {
    @XmlElement(name = "IdPerformance")
    private Integer idEvent;
    @XmlElement(name = "OperTime")
    private String operTime;
    /**
     * BigDecimal equals also compares scale, so ids 7 and 7.0 are unequal, while compareTo treats
     * them as the same.
     */
    @XmlElement(name = "IdTicket")
    private BigDecimal idTicket;
    @XmlElement(name = "IdSection")
    private BigDecimal idSection;
    @XmlElement(name = "SectionName")
    private String sectionName;
    /**
     * Kept as BigDecimal so a price such as 150.50 stays exact.
     */
    @XmlElement(name = "Price")
    private BigDecimal price;
    @XmlElement(name = "Row")
    private String row;
    @XmlElement(name = "Place")
    private String place;
    /**
     * Null when the element is absent, so unboxing it to int throws NullPointerException.
     */
    @XmlElement(name = "State")
    private Integer state;

    public Integer getIdEvent() {
        return idEvent;
    }

    public String getOperTime() {
        return operTime;
    }

    public BigDecimal getIdTicket() {
        return idTicket;
    }

    public BigDecimal getIdSection() {
        return idSection;
    }

    public String getSectionName() {
        return sectionName;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public String getRow() {
        return row;
    }

    public String getPlace() {
        return place;
    }

    public Integer getState() {
        return state;
    }
}
