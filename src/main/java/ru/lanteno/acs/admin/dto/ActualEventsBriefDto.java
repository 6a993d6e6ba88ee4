/*
 * Summarizes one event for GWT RPC: hall and show names, the event date and time, the event id,
 * and two ticket counts, expected and passed.
 */
package ru.lanteno.acs.admin.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.Date;

public class ActualEventsBriefDto implements IsSerializable{
    private String hallName;
    private String showName;
    private Date eventDateTime;
    /**
     * Both counts are Integer wrappers that stay null until set. Arithmetic on them, for example
     * 120 passed of 400 expected, needs a null check, and a ratio also needs a check for zero
     * expected.
     */
    private Integer tixExpected;
    private Integer tixPassed;
    private Long idEvent;

    public String getHallName() {
        return hallName;
    }

    public void setHallName(String hallName) {
        this.hallName = hallName;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public Date getEventDateTime() {
        return eventDateTime;
    }

    public void setEventDateTime(Date eventDateTime) {
        this.eventDateTime = eventDateTime;
    }

    public Integer getTixExpected() {
        return tixExpected;
    }

    public void setTixExpected(Integer tixExpected) {
        this.tixExpected = tixExpected;
    }

    public Integer getTixPassed() {
        return tixPassed;
    }

    public void setTixPassed(Integer tixPassed) {
        this.tixPassed = tixPassed;
    }

    public void setIdEvent(Long idEvent) {
        this.idEvent = idEvent;
    }


    public Long getIdEvent() {
        return idEvent;
    }
}
