/*
 * Carries one sales row for GWT RPC: a ticket count and a BigDecimal amount tied to an agent name,
 * a show name, an event date and time, a hall name, an event id and an actual flag.
 */
package ru.lanteno.acs.admin.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Fields are package-private, so classes in ru.lanteno.acs.admin.dto can set them directly. GWT RPC
 * still serializes them because they are neither final nor transient.
 */
public class EventsSalesDto implements IsSerializable {

    /**
     * tixNum and amount are stored as given with no check that they agree, and both are null until
     * set, so totals built from several rows must skip or handle nulls themselves.
     */
    Integer tixNum;
    BigDecimal amount;
    String agentName;
    String showName;
    Date eventDateTime;
    String hallName;
    Long idEvent;
    /**
     * Reached through getActual and setActual, so property-based code sees the name actual;
     * unboxing a null value throws.
     */
    Boolean isActual;

    public Integer getTixNum() {
        return tixNum;
    }

    public void setTixNum(Integer tixNum) {
        this.tixNum = tixNum;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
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

    public String getHallName() {
        return hallName;
    }

    public void setHallName(String hallName) {
        this.hallName = hallName;
    }

    public Boolean getActual() {
        return isActual;
    }

    public void setActual(Boolean actual) {
        isActual = actual;
    }

    public Long getIdEvent() {
        return idEvent;
    }

    public void setIdEvent(Long idEvent) {
        this.idEvent = idEvent;
    }
}
