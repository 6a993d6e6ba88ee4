/*
 * Contract each ticket-agent integration implements: load tickets since a date, list halls, fetch
 * one hall's content and send a ticket; every method is declared to throw any exception.
 */
package ru.lanteno.acs.agent.api;

import java.util.Calendar;

import ru.lanteno.acs.model.Agent;
import ru.lanteno.acs.model.SendState;

public interface IAgent {

    public AgentTicketsResponse getTickets(Agent agent, Calendar fromDate) throws Exception;

    public AgentHallsResponse getHalls(Agent agent) throws Exception;

    public AgentsHallContentResponse getHall(Agent agent, String idHall) throws Exception;

    public SendState sendTicket(Agent agent, SendTicketRequest ticket) throws Exception;

}
