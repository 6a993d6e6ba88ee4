/*
 * Adapts the remote ticket service to the agent interface. getTickets hands the agent's load
 * parameters to WSClient, then turns each map in the reply's content vector into a LoadTicketDto.
 * It returns the list together with the date_to calendar from the reply header.
 */
package ru.lanteno.acs.agent.api.cultserv;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import ru.lanteno.acs.agent.api.AgentHallsResponse;
import ru.lanteno.acs.agent.api.AgentTicketsResponse;
import ru.lanteno.acs.agent.api.AgentsHallContentResponse;
import ru.lanteno.acs.agent.api.IAgent;
import ru.lanteno.acs.agent.api.SendTicketRequest;
import ru.lanteno.acs.api.dto.LoadTicketDto;
import ru.lanteno.acs.model.Agent;
import ru.lanteno.acs.model.LoadParam;
import ru.lanteno.acs.model.SendState;
import ru.lanteno.acs.model.TicketState;

/**
 * Интеграция с CULTSERV
 * <p/>
 * Аутентификация:
 * Основной метод аутентификации по логину / паролю.
 */
public class CULTSRVImpl implements IAgent {

    @Override
    public AgentTicketsResponse getTickets(Agent agent, Calendar fromDate) throws Exception {
        List<LoadTicketDto> result = new ArrayList<>();
        // These must include uri, login and password entries, since WSClient reads each one; a
        // missing entry fails there.
        Map<String, LoadParam> params = agent.getLoadParams();


        WSClient wsClient = new WSClient();
        HashMap response = wsClient.getTickets(params, fromDate);


        // The reply is expected to hold a header map and a content Vector of maps; any other type
        // fails these casts with ClassCastException.
        Map header = (Map) response.get("header");

        Vector<Map> content = (Vector<Map>) response.get("content");
        for (Map t : content) {
            LoadTicketDto tDto = new LoadTicketDto();
            tDto.setAgentId(agent.getId());
            // Each field is read with toString, so a missing key throws NullPointerException and
            // stops the whole load, not just this ticket.
            tDto.setSectionName(t.get("sector").toString());
            tDto.setBarcode(t.get("barcode").toString());
            tDto.setAgentEventId(t.get("quota_event_id").toString());
            tDto.setHallName(t.get("venue").toString());
            tDto.setPlaceRow(t.get("row").toString());
            tDto.setPlaceSeat(t.get("seat").toString());
            tDto.setOperTime((Calendar) t.get("operation_date"));
            // The price must arrive as a Float. Its decimal form is kept, so 0.1f becomes 0.1.
            tDto.setPrice(new BigDecimal(((Float) t.get("price")).toString()));
            tDto.setShowName(t.get("event").toString());
            tDto.setEventTime((Calendar) t.get("event_date"));

            // statuses 4 and 6 are marked as sold
            if (t.get("status").equals(4) || t.get("status").equals(6)) {
                tDto.setTicketState(TicketState.SOLD);
            }
            result.add(tDto);
        }

        // The header's date_to is passed back as the response's calendar alongside the ticket
        // list.
        return new AgentTicketsResponse(result, (Calendar) header.get("date_to"));
    }

    @Override
    public AgentHallsResponse getHalls(Agent agent) throws Exception {
        return null;
    }

    @Override
    public AgentsHallContentResponse getHall(Agent agent, String idHall) throws Exception {
        return null;
    }

    @Override
    public SendState sendTicket(Agent agent, SendTicketRequest ticket) throws Exception {
        return null;
    }
}
