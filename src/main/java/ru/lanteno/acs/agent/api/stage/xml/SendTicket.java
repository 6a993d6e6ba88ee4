/*
 * Maps one flat ticket XML element to and from a Java object through JAXB field access. JAXB reads
 * and writes each field directly, and the getters and setters are plain accessors for application
 * code. Unlike the nested ticket in TicketList, the row, seat, section, series and blank number
 * sit side by side here as simple elements.
 */
package ru.lanteno.acs.agent.api.stage.xml;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;

/**
 * With field access JAXB ignores the accessors. Each unannotated field becomes an element named
 * after the field, so agent becomes <agent>, and a null field is left out when marshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "ticket")
public class SendTicket implements Serializable {

    protected String agent;

    protected String hall;

    /**
     * Written as xs:dateTime under event_time. The required flag only shapes a schema generated
     * from the class, so a document without this element still unmarshals, leaving the field null.
     */
    @XmlElement(name = "event_time", required = true)
    @XmlSchemaType(name = "dateTime")
    protected Calendar eventTime;

    protected String section;

    /**
     * Renamed so that placeRow reads and writes <row>; placeSeat below does the same for <seat>.
     */
    @XmlElement(name = "row")
    protected String placeRow;

    @XmlElement(name = "seat")
    protected String placeSeat;

    protected BigDecimal price;

    protected String barcode;

    protected String state;

    protected String series;

    /**
     * <blank> holds only the number; its series travels in the separate series element, whereas
     * TicketList's Ticket.Blank carries both as attributes of one element.
     */
    @XmlElement(name = "blank")
    protected String tickNum;

    @XmlElement(name = "oper_time")
    @XmlSchemaType(name = "dateTime")
    protected Calendar operTime;

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getHall() {
        return hall;
    }

    public void setHall(String hall) {
        this.hall = hall;
    }

    public Calendar getEventTime() {
        return eventTime;
    }

    public void setEventTime(Calendar eventTime) {
        this.eventTime = eventTime;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getPlaceRow() {
        return placeRow;
    }

    public void setPlaceRow(String placeRow) {
        this.placeRow = placeRow;
    }

    public String getPlaceSeat() {
        return placeSeat;
    }

    public void setPlaceSeat(String placeSeat) {
        this.placeSeat = placeSeat;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getTickNum() {
        return tickNum;
    }

    public void setTickNum(String tickNum) {
        this.tickNum = tickNum;
    }

    public Calendar getOperTime() {
        return operTime;
    }

    public void setOperTime(Calendar operTime) {
        this.operTime = operTime;
    }
}
