/*
 * A mutable data holder for one ticket's identifiers, event and operation times, hall and seat
 * place, price and state. Every field starts null and is set one by one through setters, and each
 * getter returns the field as stored. Nothing here checks, converts or derives a value, so whoever
 * fills the object decides which fields are present.
 */
package ru.lanteno.acs.agent.api;

import java.math.BigDecimal;
import java.util.Calendar;

/**
 * A ticket to send to the owner's send agent, built by SendTicketManager. state is "SOLD" or
 * "RETURNED".
 */
public class SendTicketRequest {
    /**
     * A boxed Long, so the id stays null until set rather than defaulting to 0.
     */
    private Long idTicket;
    private String agent;
    private String section;
    private String tickNum;
    private String series;
    private String barcode;
    /**
     * The setter keeps the caller's Calendar reference and the getter returns that same object, so
     * a later change to it by either side shows up here too; operTime behaves the same way.
     */
    private Calendar eventTime;
    private String hall;
    private Calendar operTime;
    private String placeRow;
    private String placeSeat;
    /**
     * Stored as given, with no scale or rounding applied, so 150 and 150.00 stay distinct values.
     */
    private BigDecimal price;
    /**
     * A plain String; nothing in this class limits it to the two values named in the class
     * comment.
     */
    private String state;

    /**
     * The no-argument constructor leaves every field null, so the object is only complete once the
     * needed setters have run.
     */
    public SendTicketRequest() {
    }

    public Long getIdTicket() {
        return idTicket;
    }

    public void setIdTicket(Long idTicket) {
        this.idTicket = idTicket;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getTickNum() {
        return tickNum;
    }

    public void setTickNum(String tickNum) {
        this.tickNum = tickNum;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public Calendar getEventTime() {
        return eventTime;
    }

    public void setEventTime(Calendar eventTime) {
        this.eventTime = eventTime;
    }

    public String getHall() {
        return hall;
    }

    public void setHall(String hall) {
        this.hall = hall;
    }

    public Calendar getOperTime() {
        return operTime;
    }

    public void setOperTime(Calendar operTime) {
        this.operTime = operTime;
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

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
