/*
 * Carries a ticket record as a flat DTO built from the FailedTicket entity, with objectToDto and
 * dtoToObject converting in each direction. The two methods mirror each other: every one of the
 * nineteen fields read in one is written in the other. The agent is reduced to its id on the way
 * out and rebuilt as a bare Agent holding that id on the way back. Unlike its neighbours, this
 * class has no admin-DTO mappers.
 */
package ru.lanteno.acs.api.dto;

import java.math.BigDecimal;
import java.util.Calendar;

import ru.lanteno.acs.model.Agent;
import ru.lanteno.acs.model.FailedTicket;
import ru.lanteno.acs.model.TicketState;

public class LoadTicketDto extends Dto<FailedTicket, LoadTicketDto> {
    /**
     * Holds the id of the ticket's Agent only; the entity holds the whole Agent object.
     */
    private Long agentId;
    private String agentTicketId;
    private String barcode;
    private String showName;
    /**
     * The agent-prefixed identifiers are strings and map to FailedTicket's unprefixed showId,
     * eventId, hallId and sectionId. agentTicketId keeps the same name on both sides.
     */
    private String agentShowId;
    private Calendar eventTime;
    private String agentEventId;
    private String hallName;
    private String agentHallId;
    private String sectionName;
    private String agentSectionId;
    /**
     * Row and seat are strings, so labels that are not numbers pass through unchanged.
     */
    private String placeRow;
    private String placeSeat;
    private String category;
    /**
     * The price is passed through as the same BigDecimal value, with no rounding or change of
     * scale here.
     */
    private BigDecimal price;
    private Calendar operTime;
    private String blankSeries;
    private String blankNumber;
    private TicketState ticketState;

    /**
     * Builds a new DTO from o without reading the receiver's fields. o.getAgent() must be
     * non-null, because its id is read directly.
     */
    @Override
    public LoadTicketDto objectToDto(FailedTicket o) {
        LoadTicketDto dto = new LoadTicketDto();
        dto.setAgentId(o.getAgent().getIdAgent());
        dto.setAgentTicketId(o.getAgentTicketId());
        dto.setBarcode(o.getBarcode());
        dto.setShowName(o.getShowName());
        dto.setAgentShowId(o.getShowId());
        dto.setEventTime(o.getEventTime());
        dto.setAgentEventId(o.getEventId());
        dto.setHallName(o.getHallName());
        dto.setAgentHallId(o.getHallId());
        dto.setSectionName(o.getSectionName());
        dto.setAgentSectionId(o.getSectionId());
        dto.setPlaceRow(o.getPlaceRow());
        dto.setPlaceSeat(o.getPlaceSeat());
        dto.setCategory(o.getCategory());
        dto.setPrice(o.getPrice());
        dto.setOperTime(o.getOperTime());
        dto.setBlankSeries(o.getBlankSeries());
        dto.setBlankNumber(o.getBlankNumber());
        dto.setTicketState(o.getTicketState());
        return dto;
    }

    /**
     * Builds a new FailedTicket, sending each agent-prefixed id to the entity's unprefixed setter
     * and every other field to its same-named setter.
     */
    @Override
    public FailedTicket dtoToObject() {
        FailedTicket ft = new FailedTicket();
        // The new Agent carries only agentId, so the ticket refers to the agent by id while every
        // other Agent field keeps its default. A null agentId still produces a non-null Agent.
        Agent agent = new Agent();
        agent.setIdAgent(agentId);
        ft.setAgent(agent);
        ft.setAgentTicketId(agentTicketId);
        ft.setBarcode(barcode);
        ft.setShowName(showName);
        ft.setShowId(agentShowId);
        ft.setEventTime(eventTime);
        ft.setEventId(agentEventId);
        ft.setHallName(hallName);
        ft.setHallId(agentHallId);
        ft.setSectionName(sectionName);
        ft.setSectionId(agentSectionId);
        ft.setPlaceRow(placeRow);
        ft.setPlaceSeat(placeSeat);
        ft.setCategory(category);
        ft.setPrice(price);
        ft.setOperTime(operTime);
        ft.setBlankSeries(blankSeries);
        ft.setBlankNumber(blankNumber);
        ft.setTicketState(ticketState);
        return ft;
    }

    public Long getAgentId() {
        return agentId;
    }

    public void setAgentId(Long agentId) {
        this.agentId = agentId;
    }

    public String getAgentTicketId() {
        return agentTicketId;
    }

    public void setAgentTicketId(String agentTicketId) {
        this.agentTicketId = agentTicketId;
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

    public String getAgentShowId() {
        return agentShowId;
    }

    public void setAgentShowId(String agentShowId) {
        this.agentShowId = agentShowId;
    }

    public Calendar getEventTime() {
        return eventTime;
    }

    public void setEventTime(Calendar eventTime) {
        this.eventTime = eventTime;
    }

    public String getAgentEventId() {
        return agentEventId;
    }

    public void setAgentEventId(String agentEventId) {
        this.agentEventId = agentEventId;
    }

    public String getHallName() {
        return hallName;
    }

    public void setHallName(String hallName) {
        this.hallName = hallName;
    }

    public String getAgentHallId() {
        return agentHallId;
    }

    public void setAgentHallId(String agentHallId) {
        this.agentHallId = agentHallId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getAgentSectionId() {
        return agentSectionId;
    }

    public void setAgentSectionId(String agentSectionId) {
        this.agentSectionId = agentSectionId;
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

    public Calendar getOperTime() {
        return operTime;
    }

    public void setOperTime(Calendar operTime) {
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

    public TicketState getTicketState() {
        return ticketState;
    }

    public void setTicketState(TicketState ticketState) {
        this.ticketState = ticketState;
    }
}
