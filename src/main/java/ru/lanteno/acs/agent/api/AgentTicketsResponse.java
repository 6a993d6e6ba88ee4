/*
 * Pairs the ticket DTOs loaded from an agent with an update time; both are stored by reference
 * with no checks.
 */
package ru.lanteno.acs.agent.api;

import java.util.Calendar;
import java.util.List;

import ru.lanteno.acs.api.dto.LoadTicketDto;

public class AgentTicketsResponse {

    private List<LoadTicketDto> ticketList;
    /**
     * Both implementations take this from the end date of the remote reply; for abilet, a reply
     * that holds only errors gives back the requested start date here.
     */
    private Calendar updateTime;

    public AgentTicketsResponse(List<LoadTicketDto> ticketList, Calendar updateTime) {
        this.ticketList = ticketList;
        this.updateTime = updateTime;
    }

    public List<LoadTicketDto> getTicketList() {
        return ticketList;
    }

    public void setTicketList(List<LoadTicketDto> ticketList) {
        this.ticketList = ticketList;
    }

    public Calendar getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Calendar updateTime) {
        this.updateTime = updateTime;
    }

}
