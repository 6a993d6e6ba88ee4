/*
 * Holds one row of show sales figures for GWT RPC: the event, a ticket count, an amount and a
 * compl count, each set independently.
 */
package ru.lanteno.acs.admin.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.math.BigDecimal;

public class StatShowAdvanceSalesDto implements IsSerializable{

    /**
     * The whole EventAdmDto is carried, so the client can call eventName on it, which needs the
     * event's show to be set.
     */
    private EventAdmDto event;
    private Long tixCount;
    private BigDecimal amount;
    private Long compl;

    public EventAdmDto getEvent() {
        return event;
    }

    public void setEvent(EventAdmDto event) {
        this.event = event;
    }

    public Long getTixCount() {
        return tixCount;
    }

    public void setTixCount(Long tixCount) {
        this.tixCount = tixCount;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public Long getCompl() {
        return compl;
    }

    public void setCompl(Long compl) {
        this.compl = compl;
    }
}
