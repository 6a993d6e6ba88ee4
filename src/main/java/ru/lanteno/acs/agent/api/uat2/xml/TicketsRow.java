/*
 * Receives one ticket operation unmarshalled from a response. JAXB sets the fields directly by
 * element name, and callers read them only through the getters. Compared with the uat row, it adds
 * the blank owner, event time, barcode, hall and show.
 */
package ru.lanteno.acs.agent.api.uat2.xml;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * One ticket operation with its hall, show and performance. IdPerformance is idEvent, as in
 * EventsRow; EventTime and OperTime are text in "dd.MM.yyyy HH:mm:ss". State: 0 and 2 sold,
 * 1 canceled, 3 returned. Absent elements stay null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class TicketsRow {
    @XmlElement(name = "IdBlankOwner")
    private Integer idBlankOwner;
    /**
     * Text, not a date, so callers must parse it with the pattern in the class comment.
     */
    @XmlElement(name = "EventTime")
    private String eventTime;
    @XmlElement(name = "OperTime")
    private String operTime;
    /**
     * Kept as text, so a barcode such as "00123" keeps its leading zeros.
     */
    @XmlElement(name = "Barcode")
    private String barcode;
    /**
     * Hall and show ids are Integer, while section and ticket ids are BigDecimal. Both stay null
     * when absent.
     */
    @XmlElement(name = "IdHall")
    private Integer idHall;
    @XmlElement(name = "HallName")
    private String hallName;
    @XmlElement(name = "IdShow")
    private Integer idShow;
    @XmlElement(name = "ShowName")
    private String showName;
    @XmlElement(name = "IdPerformance")
    private Integer idEvent;
    @XmlElement(name = "IdSection")
    private BigDecimal idSection;
    @XmlElement(name = "SectionName")
    private String sectionName;
    /**
     * BigDecimal equals also compares scale, so 7 and 7.0 differ; use compareTo to match ids.
     */
    @XmlElement(name = "IdTicket")
    private BigDecimal idTicket;
    /**
     * BigDecimal keeps a price such as 150.50 exact.
     */
    @XmlElement(name = "Price")
    private BigDecimal price;
    @XmlElement(name = "Row")
    private String row;
    @XmlElement(name = "Place")
    private String place;
    /**
     * Null when absent, and unboxing it to int then throws NullPointerException.
     */
    @XmlElement(name = "State")
    private Integer state;

    public Integer getIdBlankOwner() {
        return idBlankOwner;
    }

    public String getEventTime() {
        return eventTime;
    }

    public String getOperTime() {
        return operTime;
    }

    public String getBarcode() {
        return barcode;
    }

    public Integer getIdHall() {
        return idHall;
    }

    public String getHallName() {
        return hallName;
    }

    public Integer getIdShow() {
        return idShow;
    }

    public String getShowName() {
        return showName;
    }

    public Integer getIdEvent() {
        return idEvent;
    }

    public BigDecimal getIdSection() {
        return idSection;
    }

    public String getSectionName() {
        return sectionName;
    }

    public BigDecimal getIdTicket() {
        return idTicket;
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
