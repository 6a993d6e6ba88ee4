/*
 * Carries a barcode check: the nested Request holds the barcode and agent id sent in, and the
 * outer class holds the ticket details sent back. The Ticket constructor fills the reply by
 * walking from the ticket through its agent, event, show, hall scheme, hall, section and place.
 * Reply getters other than getAgentId are marked with Jackson's NON_NULL inclusion, so unset
 * values among them are left out of the JSON.
 */
package ru.lanteno.acs.api.dto;

import java.util.Calendar;

import org.codehaus.jackson.map.annotate.JsonSerialize;

import ru.lanteno.acs.api.json.JsonCalendarSerializer;
import ru.lanteno.acs.model.Ticket;

public class CheckBarcodeDto {

    /**
     * Input of a check, holding the barcode text and an agent id, with plain bean accessors only.
     */
    public static class Request {

        private String barcode;
        private Long agentId;

        public Long getAgentId() {
            return agentId;
        }

        public void setAgentId(Long agentId) {
            this.agentId = agentId;
        }

         public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }
    }

    private Long agentId;
    private String agentName;
    private String agentFullName;
    private Calendar eventTime;
    private String showName;
    private String hallName;
    private String sectionName;
    private String row;
    private String seat;

    /**
     * Leaves every field null, so the NON_NULL getters drop those values from the JSON.
     */
    public CheckBarcodeDto() {

    }
    /**
     * Every link from the ticket through agent, event, show, hall scheme, hall and section must be
     * non-null, or a NullPointerException is thrown; only the place may be absent.
     */
    public CheckBarcodeDto(Ticket t) {

        agentId=t.getAgent().getId();
        agentName=t.getAgent().getName();
        agentFullName=t.getAgent().getFullName();
        showName=t.getEvent().getShow().getName();
        eventTime=t.getEvent().getDateTime();
        hallName=t.getEvent().getHallScheme().getHall().getName();
        sectionName=t.getSection().getName();
        // A ticket without a place gets empty strings for row and seat, so both still appear in
        // the JSON as empty values instead of being dropped.
        if (t.getPlace()!=null) {
            row=t.getPlace().getRow();
            seat=t.getPlace().getSeat();
        } else {
            row="";
            seat="";
        }
    }

    public Long getAgentId() {
        return agentId;
    }

    public void setAgentId(Long agentId) {
        this.agentId = agentId;
    }

    @JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    @JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
    public String getAgentFullName() {
        return agentFullName;
    }

    public void setAgentFullName(String agentFullName) {
        this.agentFullName = agentFullName;
    }

    /**
     * The event time is written by JsonCalendarSerializer instead of Jackson's default Calendar
     * handling.
     */
    @JsonSerialize(using = JsonCalendarSerializer.class, include = JsonSerialize.Inclusion.NON_NULL)
    public Calendar getEventTime() {
        return eventTime;
    }

    public void setEventTime(Calendar eventTime) {
        this.eventTime = eventTime;
    }

    @JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    @JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
    public String getHallName() {
        return hallName;
    }

    public void setHallName(String hallName) {
        this.hallName = hallName;
    }

    @JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    @JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
    public String getRow() {
        return row;
    }

    public void setRow(String row) {
        this.row = row;
    }

    @JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }
}
