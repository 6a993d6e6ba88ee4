/*
 * Converts the tickets that the DAO returns for an owner, an agent and a last ticket id into
 * SendTicketRequest objects for the agent API. Each request copies the ticket's id, blank series
 * and number, barcode and price, plus names and values taken from its agent, section, event, hall
 * scheme and place. It is stamped with the current time and a state string.
 */
package ru.lanteno.acs.manager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

import ru.lanteno.acs.agent.api.SendTicketRequest;
import ru.lanteno.acs.dao.TicketDao;
import ru.lanteno.acs.model.Agent;
import ru.lanteno.acs.model.Owner;
import ru.lanteno.acs.model.Ticket;
import ru.lanteno.acs.model.TicketState;

public class SendTicketManager extends HibernateDaoSupport {

    @Autowired
    TicketDao ticketDao;

    public List<SendTicketRequest> getTicketsToSend(Owner owner, Agent agent, Long lastTicketId) {
        List<SendTicketRequest> result = new ArrayList<>();

        List<Ticket> tickets = ticketDao.getTicketsToSend(owner, agent, lastTicketId);
        // A null list from the DAO yields an empty result rather than an exception.
        if(tickets != null) {
            for(Ticket t : tickets) {
                SendTicketRequest tr = new SendTicketRequest();
                tr.setIdTicket(t.getIdTicket());
                // Agent, section, event with its hall scheme, and place are all dereferenced, so
                // every ticket returned must have them set.
                tr.setAgent(t.getAgent().getName());
                tr.setSection(t.getSection().getName());
                tr.setTickNum(t.getBlankNumber());
                tr.setSeries(t.getBlankSeries());
                tr.setBarcode(t.getBarcode());
                tr.setEventTime(t.getEvent().getDateTime());
                tr.setHall(t.getEvent().getHallScheme().getName());
                // operTime is the moment of conversion, not a value stored on the ticket.
                tr.setOperTime(Calendar.getInstance());
                tr.setPlaceRow(t.getPlace().getRow());
                tr.setPlaceSeat(t.getPlace().getSeat());
                tr.setPrice(t.getPrice());
                // Only SOLD keeps its name. Any other ticket state is sent as "RETURNED".
                if(t.getState() == TicketState.SOLD) {
                    tr.setState("SOLD");
                }
                else {
                    tr.setState("RETURNED");
                }

                result.add(tr);
            }
        }

        return result;
    }

}
