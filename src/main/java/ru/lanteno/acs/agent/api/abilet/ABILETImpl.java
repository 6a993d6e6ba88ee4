/*
 * Adapts the abilet remote service to the agent contract by loading tickets through a fresh
 * WSClient on each call and turning each report entry into a LoadTicketDto. The injected
 * RestTemplate and marshaller are handed to that client before use, because the client has no
 * wiring of its own. The report's end date becomes the response's update time, and ticket state
 * strings are mapped onto TicketState values.
 */
package ru.lanteno.acs.agent.api.abilet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.oxm.jaxb.Jaxb2Marshaller;
import org.springframework.web.client.RestTemplate;

import ru.lanteno.acs.agent.api.AgentHallsResponse;
import ru.lanteno.acs.agent.api.AgentTicketsResponse;
import ru.lanteno.acs.agent.api.AgentsHallContentResponse;
import ru.lanteno.acs.agent.api.IAgent;
import ru.lanteno.acs.agent.api.SendTicketRequest;
import ru.lanteno.acs.agent.api.abilet.xml.Report;
import ru.lanteno.acs.api.dto.LoadTicketDto;
import ru.lanteno.acs.model.Agent;
import ru.lanteno.acs.model.LoadParam;
import ru.lanteno.acs.model.SendState;
import ru.lanteno.acs.model.TicketState;

public class ABILETImpl implements IAgent {

    @Autowired
    private RestTemplate restTemplate;

    /**
     * Picked by qualifier because the program has more than one Jaxb2Marshaller bean; WSClient
     * uses this one to unmarshal the report XML.
     */
    @Autowired
    @Qualifier("abiletMarshaller")
    private Jaxb2Marshaller marshaller;


    @Override
    public AgentTicketsResponse getTickets(Agent agent/*ACS Model Agent*/, Calendar fromDate) throws Exception {
        List<LoadTicketDto> result = new ArrayList<LoadTicketDto>();
        // The load params must hold uri, name and pass entries; if one is missing, WSClient fails
        // with a NullPointerException when it reads the value.
        Map<String, LoadParam> params = agent.getLoadParams();
        WSClient wsClient = new WSClient();
        wsClient.setMarshaller(marshaller);
        wsClient.setRestTemplate(restTemplate);
        Report report = wsClient.getTickets(params, fromDate);
        // When the service answered only with code-301 errors, this is the fromDate passed in, so
        // the next load repeats the same window.
        Calendar updateTime = report.getEndDate();

        // A null ticket list inside the report leads to an empty result that still carries the
        // update time; the TicketList wrapper itself must not be null.
        if(report.getTickets().getTickets() != null){
            for(Report.Ticket t : report.getTickets().getTickets()){
                LoadTicketDto tDto = new LoadTicketDto();
                tDto.setAgentId(agent.getId());
                tDto.setBarcode(t.getBarcode());
                tDto.setOperTime(t.getOperTime());
                tDto.setShowName(t.getEventName());
                tDto.setEventTime(t.getEventTime());
                tDto.setHallName(t.getHallName());
                tDto.setSectionName(t.getSectionName());
                tDto.setPlaceRow(t.getRow());
                tDto.setPlaceSeat(t.getSeat());
                tDto.setCategory(t.getCategory());
                tDto.setPrice(t.getPrice());
                // A state other than sold, returned or canceled leaves the ticket state null, and
                // the ticket is still added; a null state string throws a NullPointerException
                // here.
                if(t.getState().equals("sold")) tDto.setTicketState(TicketState.SOLD);
                if(t.getState().equals("returned")) tDto.setTicketState(TicketState.RETURNED);
                if(t.getState().equals("canceled")) tDto.setTicketState(TicketState.CANCELED);
                result.add(tDto);
            }
        }

        return new AgentTicketsResponse(result, updateTime);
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
