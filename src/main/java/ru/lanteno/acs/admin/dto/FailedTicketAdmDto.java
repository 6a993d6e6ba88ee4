/*
 * GWT-RPC transfer object for one stored failed ticket. It carries the ticket as the agent
 * reported it, the sale details and the state. The Failed page shows most of these fields, saves
 * the barcode and state through updateFailedBarcodeAndState, deletes rows by id, and builds the
 * hall, show and section matches from idAgent and the agent's IDs and names kept here.
 */
package ru.lanteno.acs.admin.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A failed ticket in the back office. ticketState and state carry enum constant names.
 */
public class FailedTicketAdmDto implements IsSerializable {
    /**
     * The key of the stored record; Failed collects these for deleteFailed.
     */
    private Long id;
    /**
     * Failed copies this into the AgentAdmDto it sends with each match.
     */
    private Long idAgent;
    private String agentName;
    /**
     * Editable in the Failed table; the edited value is saved with the state.
     */
    private String barcode;
    private String showName;
    /**
     * The agent's own IDs for show, event, hall and section are strings; a match stores them
     * beside the agent's names.
     */
    private String showId;
    /**
     * May be null; the table then shows an empty date.
     */
    private Date eventTime;
    private String eventId;
    private String hallName;
    private String hallId;
    private String sectionName;
    private String sectionId;
    private String placeRow;
    private String placeSeat;
    /**
     * category, operTime, blankSeries and blankNumber travel with the ticket, but the Failed table
     * does not show them.
     */
    private String category;
    /**
     * May be null; the table then shows an empty price.
     */
    private BigDecimal price;
    private Date operTime;
    private String blankSeries;
    private String blankNumber;
    private String ticketState;
    /**
     * Null means no state; Failed turns the empty drop-down entry into null before saving.
     */
    private String state;

    public FailedTicketAdmDto() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdAgent() {
        return idAgent;
    }

    public void setIdAgent(Long idAgent) {
        this.idAgent = idAgent;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getShowId() {
        return showId;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public Date getEventTime() {
        return eventTime;
    }

    public void setEventTime(Date eventTime) {
        this.eventTime = eventTime;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getHallName() {
        return hallName;
    }

    public void setHallName(String hallName) {
        this.hallName = hallName;
    }

    public String getHallId() {
        return hallId;
    }

    public void setHallId(String hallId) {
        this.hallId = hallId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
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

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public Date getOperTime() {
        return operTime;
    }

    public void setOperTime(Date operTime) {
        this.operTime = operTime;
    }

    public String getBlankSeries() {
        return blankSeries;
    }

    public void setBlankSeries(String blankSeries) {
        this.blankSeries = blankSeries;
    }

    public String getBlankNumber() {
        return blankNumber;
    }

    public void setBlankNumber(String blankNumber) {
        this.blankNumber = blankNumber;
    }

    public String getTicketState() {
        return ticketState;
    }

    public void setTicketState(String ticketState) {
        this.ticketState = ticketState;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
