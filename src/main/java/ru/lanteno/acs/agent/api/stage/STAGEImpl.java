/*
 * Adapts the STAGE sales service to the IAgent interface. Each call reads the agent's load
 * parameters, builds a fresh WSClient wired with the injected RestTemplate and JAXB marshaller,
 * fetches a parsed XML reply and converts it into the system's DTOs. Tickets arrive as a nested
 * tree of hall, show, performance and ticket and are flattened into one list. Halls and hall
 * layouts are mapped field by field, and sending a ticket is passed straight to the client.
 */
package ru.lanteno.acs.agent.api.stage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.oxm.jaxb.Jaxb2Marshaller;
import org.springframework.web.client.RestTemplate;

import ru.lanteno.acs.agent.api.AgentHallsResponse;
import ru.lanteno.acs.agent.api.AgentTicketsResponse;
import ru.lanteno.acs.agent.api.AgentsHallContentResponse;
import ru.lanteno.acs.agent.api.IAgent;
import ru.lanteno.acs.agent.api.SendTicketRequest;
import ru.lanteno.acs.agent.api.stage.xml.HallContent;
import ru.lanteno.acs.agent.api.stage.xml.HallList;
import ru.lanteno.acs.agent.api.stage.xml.TicketList;
import ru.lanteno.acs.api.dto.AgentsHallContentDto;
import ru.lanteno.acs.api.dto.ExtAgentsHallDto;
import ru.lanteno.acs.api.dto.LoadTicketDto;
import ru.lanteno.acs.model.Agent;
import ru.lanteno.acs.model.LoadParam;
import ru.lanteno.acs.model.SendState;
import ru.lanteno.acs.model.TicketState;

/**
 * Implementation of client agent. Service STAGE.
 * On behalf of the agent you need to download or upload data from specified
 * system.
 * 
 */
public class STAGEImpl implements IAgent {

    /**
     * The shared HTTP client and the STAGE marshaller are handed to every WSClient created below,
     * which uses both on every request.
     */
    @Autowired
    private RestTemplate restTemplate;

    @Autowired
    private Jaxb2Marshaller stageMarshaller;

    @Override
    public AgentTicketsResponse getTickets(Agent agent, Calendar fromDate) throws Exception {
        Map<String, LoadParam> params = agent.getLoadParams();
        // A new client per call keeps no state between calls, but both setters must run before
        // getTickets, since its request uses both fields.
        WSClient wsClient = new WSClient();
        wsClient.setRestTemplate(restTemplate);
        wsClient.setMarshaller(stageMarshaller);

        List<LoadTicketDto> result = new ArrayList<>();
        TicketList tickets = wsClient.getTickets(params, fromDate);
        // With no halls element the reply still carries an end time, so the empty list is returned
        // with it instead of entering the loops.
        if (tickets.getHalls() == null) {
            return new AgentTicketsResponse(result, tickets.getEndTime());
        }
        // Four nested loops walk hall, show, performance and ticket; every ticket becomes one DTO
        // that also carries the ids and names of its enclosing levels, so two tickets of one
        // performance share the same event, show and hall ids.
        for (TicketList.Halls.Hall hall : tickets.getHalls().getHall()) {
            for (TicketList.Halls.Hall.Shows.Show show : hall.getShows().getShow()) {
                for (TicketList.Halls.Hall.Shows.Show.Performances.Performance perf : show.getPerformances()
                        .getPerformance()) {
                    for (TicketList.Halls.Hall.Shows.Show.Performances.Performance.Tickets.Ticket t : perf
                            .getTickets().getTicket()) {
                        LoadTicketDto tDto = new LoadTicketDto();
                        tDto.setAgentEventId(perf.getId());
                        tDto.setAgentHallId(hall.getId());
                        tDto.setAgentId(agent.getId());
                        tDto.setAgentShowId(show.getId());
                        tDto.setAgentTicketId(t.getId());
                        tDto.setBarcode(t.getBarcode());
                        tDto.setEventTime(perf.getDate());
                        tDto.setHallName(hall.getName());
                        tDto.setOperTime(t.getOperTime());
                        tDto.setPlaceRow(t.getPlace().getRow());
                        tDto.setPlaceSeat(t.getPlace().getSeat());
                        tDto.setPrice(t.getPrice());
                        tDto.setSectionName(t.getSection().getName());
                        tDto.setShowName(show.getName());
                        tDto.setBlankNumber(t.getBlank().getNumber());
                        tDto.setBlankSeries(t.getBlank().getSeries());
                        // The state text is compared with four fixed values, at most one of which
                        // can match; any other value leaves the ticket state unset on the DTO.
                        if (t.getState().equals("sold")) {
                            tDto.setTicketState(TicketState.SOLD);
                        }
                        if (t.getState().equals("returned")) {
                            tDto.setTicketState(TicketState.RETURNED);
                        }
                        if (t.getState().equals("canceled")) {
                            tDto.setTicketState(TicketState.CANCELED);
                        }
                        if (t.getState().equals("printed")) {
                            tDto.setTicketState(TicketState.PRINTED);
                        }
                        result.add(tDto);
                    }
                }
            }
        }
        // The end time reported by the service is returned alongside the tickets.
        return new AgentTicketsResponse(result, tickets.getEndTime());
    }

    @Override
    public AgentHallsResponse getHalls(Agent agent) throws Exception {
        Map<String, LoadParam> params = agent.getLoadParams();
        WSClient wsClient = new WSClient();
        wsClient.setRestTemplate(restTemplate);
        wsClient.setMarshaller(stageMarshaller);
        List<ExtAgentsHallDto> result = new ArrayList<>();
        HallList hallList = wsClient.getHalls(params);
        // A null or empty hall list gives an empty response rather than an error.
        if (hallList.getHall() == null || hallList.getHall().size() == 0) {
            return new AgentHallsResponse(result);
        }
        for (HallList.Hall h : hallList.getHall()) {
            ExtAgentsHallDto hDto = new ExtAgentsHallDto();
            hDto.setId(h.getHallId());
            hDto.setName(h.getHallName());
            // The hall address is carried in the description field.
            hDto.setDescription(h.getHallAddress());

            result.add(hDto);
        }
        return new AgentHallsResponse(result);
    }

    @Override
    public AgentsHallContentResponse getHall(Agent agent, String idHall) throws Exception {
        Map<String, LoadParam> params = agent.getLoadParams();
        WSClient wsClient = new WSClient();
        wsClient.setRestTemplate(restTemplate);
        wsClient.setMarshaller(stageMarshaller);
        AgentsHallContentDto result = new AgentsHallContentDto();
        HallContent hallContent = wsClient.getHall(params, idHall);
        result.setId(hallContent.getHallId());
        result.setName(hallContent.getHallName());
        result.setSchemeName(hallContent.getHallSchemeName());
        // The section and place lists are created empty before filling, so a section with no
        // places ends up with an empty list, not null.
        result.setSections(new ArrayList<AgentsHallContentDto.SectionDto>());
        for (HallContent.Section s : hallContent.getSection()) {
            AgentsHallContentDto.SectionDto sDto = new AgentsHallContentDto.SectionDto();
            sDto.setId(s.getIdSection());
            sDto.setName(s.getSectionName());
            result.getSections().add(sDto);
            // The section is added to the result before its place list is set; this still works
            // because the result holds the same object.
            sDto.setPlaces(new ArrayList<AgentsHallContentDto.PlaceDto>());
            for (HallContent.Place p : s.getPlace()) {
                AgentsHallContentDto.PlaceDto pDto = new AgentsHallContentDto.PlaceDto();
                pDto.setRow(p.getRow());
                pDto.setSeat(p.getSeat());
                // Coordinates arrive as text and are parsed to int; a blank or non-numeric value
                // throws NumberFormatException and aborts the whole hall.
                pDto.setX(Integer.parseInt(p.getX()));
                pDto.setY(Integer.parseInt(p.getY()));
                sDto.getPlaces().add(pDto);
            }
        }
        return new AgentsHallContentResponse(result);
    }

    /**
     * No conversion is done here; WSClient builds the XML request and maps the reply code to a
     * SendState.
     */
    @Override
    public SendState sendTicket(Agent agent, SendTicketRequest ticket) throws Exception {
        Map<String, LoadParam> params = agent.getLoadParams();
        WSClient wsClient = new WSClient();
        wsClient.setRestTemplate(restTemplate);
        wsClient.setMarshaller(stageMarshaller);
        return wsClient.sendTicket(params, ticket);
    }

}
