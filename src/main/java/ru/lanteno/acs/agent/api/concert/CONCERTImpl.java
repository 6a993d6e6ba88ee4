/*
 * Adapts the concert remote service to the agent contract: each getTickets call builds a new
 * WSClient, gives it the injected RestTemplate and both marshallers, and turns each returned
 * ticket into a LoadTicketDto. The ticket list's end date becomes the response's update time.
 * Canceled tickets that have no barcode are left out of the result. The getters and setters let
 * the three dependencies be set without autowiring.
 */
package ru.lanteno.acs.agent.api.concert;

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
import ru.lanteno.acs.agent.api.concert.xml.Ticket;
import ru.lanteno.acs.agent.api.concert.xml.TicketEnterFormattedList;
import ru.lanteno.acs.api.dto.LoadTicketDto;
import ru.lanteno.acs.model.Agent;
import ru.lanteno.acs.model.LoadParam;
import ru.lanteno.acs.model.SendState;
import ru.lanteno.acs.model.TicketState;

public class CONCERTImpl implements IAgent {

    @Autowired
    private RestTemplate restTemplate;

    /**
     * Two separately qualified marshallers: WSClient uses this one to unmarshal the login reply
     * and the next one for the ticket list.
     */
    @Autowired
    @Qualifier("concertMarshallerLogin")
    private Jaxb2Marshaller marshallerLogin;
    @Autowired
    @Qualifier("concertMarshallerTickets")
    private Jaxb2Marshaller marshallerTickets;


    @Override
    public AgentTicketsResponse getTickets(Agent agent/*ACS Model Agent*/, Calendar fromDate) {
        // Expects uri, login and password entries; these keys differ from the abilet ones (name,
        // pass), and a missing key causes a NullPointerException in WSClient.
        Map<String, LoadParam> params = agent.getLoadParams();
        WSClient wsClient = new WSClient();
        wsClient.setRestTemplate(restTemplate);
        wsClient.setMarshallerLogin(marshallerLogin);
        wsClient.setMarshallerTickets(marshallerTickets);
        List<LoadTicketDto> result = new ArrayList<LoadTicketDto>();
        TicketEnterFormattedList tickets = wsClient.getTickets(params, fromDate);
        // The concert client has no error-reply branch, so the end date always comes from the
        // unmarshalled ticket list.
        Calendar updateTime = tickets.getEndDate();
        // A null inner list leads to an empty result; the ticketList wrapper itself must not be
        // null.
        if(tickets.getTicketList().getT() != null){
            for(Ticket t : tickets.getTicketList().getT()){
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
                // An unrecognised state string leaves the state null, and such a ticket is still
                // kept, because the skip below applies only to CANCELED.
                if(t.getState().equals("sold")) tDto.setTicketState(TicketState.SOLD);
                if(t.getState().equals("returned")) tDto.setTicketState(TicketState.RETURNED);
                if(t.getState().equals("canceled")) tDto.setTicketState(TicketState.CANCELED);
                //Отменённые билеты с пустым штрихкодом не отгружаем
                if(TicketState.CANCELED.equals(tDto.getTicketState()) && (tDto.getBarcode() == null || tDto.getBarcode().isEmpty())) continue;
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
    public AgentsHallContentResponse getHall(Agent agent, String hallId) throws Exception {
        return null;
    }

    @Override
    public SendState sendTicket(Agent agent, SendTicketRequest ticket) throws Exception {
        return null;
    }


    public RestTemplate getRestTemplate() {
        return restTemplate;
    }

    public void setRestTemplate(RestTemplate restTemplate) {
        this.restTemplate = restTemplate;
    }

    public Jaxb2Marshaller getMarshallerLogin() {
        return marshallerLogin;
    }

    public void setMarshallerLogin(Jaxb2Marshaller marshallerLogin) {
        this.marshallerLogin = marshallerLogin;
    }

    public Jaxb2Marshaller getMarshallerTickets() {
        return marshallerTickets;
    }

    public void setMarshallerTickets(Jaxb2Marshaller marshallerTickets) {
        this.marshallerTickets = marshallerTickets;
    }
}
