/*
 * Fetches one agent's tickets from a remote report and converts each into a LoadTicketDto. On each
 * call getTickets creates a WSClient, hands it the shared RestTemplate and the tiexXmlMarshaller
 * bean, and requests tickets from fromDate onward. Every report ticket is copied field by field
 * and given a state from its state string. The list goes back together with the report's end date.
 */
package ru.lanteno.acs.agent.api.redkassa;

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
import ru.lanteno.acs.agent.api.redkassa.xml.Report;
import ru.lanteno.acs.api.dto.LoadTicketDto;
import ru.lanteno.acs.model.Agent;
import ru.lanteno.acs.model.LoadParam;
import ru.lanteno.acs.model.SendState;
import ru.lanteno.acs.model.TicketState;

public class REDKASImpl implements IAgent {

    @Autowired
    private RestTemplate restTemplate;

    /**
     * WSClient casts this marshaller's output to the Report class of this package.
     */
    @Autowired
    @Qualifier(value = "tiexXmlMarshaller")
    private Jaxb2Marshaller marshaller;

    @Override
    public AgentTicketsResponse getTickets(Agent agent, Calendar fromDate) throws Exception {
        List<LoadTicketDto> result = new ArrayList<>();

        Map<String, LoadParam> params = agent.getLoadParams();

        // A new client is built on each call; it needs both setters called before getTickets.
        WSClient wsClient = new WSClient();

        wsClient.setMarshaller(marshaller);
        wsClient.setRestTemplate(restTemplate);

        Report report = wsClient.getTickets(params, fromDate);

        // The report's end date, not the local time, becomes the returned update time.
        Calendar updateTime = report.getEndDate();

        // Only the ticket list inside is tested for null; when it is null, an empty list is
        // returned with the end date.
        if (report.getTickets().getTickets()!=null) {
            for (Report.Ticket t : report.getTickets().getTickets()) {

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

                // Each state is compared exactly and case-sensitively: 'sold' and 'sell' both map
                // to SOLD. An unmatched value leaves the state unset, and a null value throws
                // NullPointerException.
                if (t.getState().equals("sold")||t.getState().equals("sell")) {
                    tDto.setTicketState(TicketState.SOLD);
                }
                if (t.getState().equals("returned")) {
                    tDto.setTicketState(TicketState.RETURNED);
                }
                if (t.getState().equals("canceled")) {
                    tDto.setTicketState(TicketState.CANCELED);
                }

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
