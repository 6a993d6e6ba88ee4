/*
 * Loads ticket operations, the hall list and one hall's sections with their places from a remote
 * SOAP agent, and converts them into the application's DTOs. Each method reads connection settings
 * from the agent's load parameters and creates a fresh WSClient. It hands that client the injected
 * JAXB marshallers its calls need, then maps the reply rows field by field. Remote failures
 * surface as a plain Exception carrying only the original message. getHall calls getHalls to fill
 * in the hall name before it walks sections and places.
 */
package ru.lanteno.acs.agent.api.uat2;

import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.oxm.jaxb.Jaxb2Marshaller;

import ru.lanteno.acs.agent.api.AgentHallsResponse;
import ru.lanteno.acs.agent.api.AgentTicketsResponse;
import ru.lanteno.acs.agent.api.AgentsHallContentResponse;
import ru.lanteno.acs.agent.api.IAgent;
import ru.lanteno.acs.agent.api.SendTicketRequest;
import ru.lanteno.acs.agent.api.uat2.xml.HallsResponse;
import ru.lanteno.acs.agent.api.uat2.xml.PlacesResponse;
import ru.lanteno.acs.agent.api.uat2.xml.SectionsResponse;
import ru.lanteno.acs.agent.api.uat2.xml.TicketsResponse;
import ru.lanteno.acs.agent.api.uat2.xml.TicketsRow;
import ru.lanteno.acs.api.dto.AgentsHallContentDto;
import ru.lanteno.acs.api.dto.ExtAgentsHallDto;
import ru.lanteno.acs.api.dto.LoadTicketDto;
import ru.lanteno.acs.model.Agent;
import ru.lanteno.acs.model.LoadParam;
import ru.lanteno.acs.model.SendState;
import ru.lanteno.acs.model.TicketState;

public class UAT2Impl implements IAgent {
    /**
     * Spring injects five marshallers, one per kind of reply. A WSClient call uses the field set
     * for its kind, so each method below passes on the ones its client calls need.
     */
    @Autowired
    private Jaxb2Marshaller uat2MarshallerEvents;

    @Autowired
    private Jaxb2Marshaller uat2MarshallerTickets;

    @Autowired
    private Jaxb2Marshaller uat2MarshallerHalls;
    @Autowired
    private Jaxb2Marshaller uat2MarshallerSections;

    @Autowired
    private Jaxb2Marshaller uat2MarshallerPlaces;

    @Override
    public AgentTicketsResponse getTickets(Agent agent, Calendar fromDate) throws Exception {
        // Pattern for every timestamp in replies. A new formatter is made per call, so no instance
        // is shared between concurrent calls.
        SimpleDateFormat uatFmt = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");

        Map<String, LoadParam> params = agent.getLoadParams();
        WSClient uatWSClient = new WSClient();
        uatWSClient.setUatMarshallerEvents(uat2MarshallerEvents);
        uatWSClient.setUatMarshallerTickets(uat2MarshallerTickets);
        List<LoadTicketDto> result = new ArrayList<LoadTicketDto>();

        TicketsResponse ticketsResponse;
        try {
            ticketsResponse = uatWSClient.getTickets(params, fromDate);
        } catch (RemoteException e) {
            throw new Exception(e.getMessage());
        }
        // The sync point is the end time echoed in the reply head, not the local clock. It is read
        // before the row check so that an empty reply still returns it. A value in another pattern
        // makes parse throw ParseException.
        Calendar updateTime = Calendar.getInstance();
        updateTime.setTime(uatFmt.parse(ticketsResponse.getHead().getRequest().getEndTime()));
        if (ticketsResponse.getTickets().getRows() == null) return new AgentTicketsResponse(result, updateTime);


        // The owner entry must exist in the load parameters, otherwise get returns null and this
        // line throws. An empty value turns the filter below off.
        String idOwner = params.get("owner").getValue();


        for (TicketsRow row : ticketsResponse.getTickets().getRows()) {
            // Owner filter: with owner set to 42, only rows whose blank owner prints as 42 are
            // kept. A null or empty owner keeps every row.
            if (idOwner != null && !"".equals(idOwner) && !idOwner.equals(row.getIdBlankOwner().toString())) continue;
            LoadTicketDto dto = new LoadTicketDto();
            Calendar eventTime = Calendar.getInstance();
            eventTime.setTime(uatFmt.parse(row.getEventTime()));
            dto.setEventTime(eventTime);
            Calendar operTime = Calendar.getInstance();
            operTime.setTime(uatFmt.parse(row.getOperTime()));
            dto.setOperTime(operTime);
            dto.setBarcode(row.getBarcode());
            dto.setAgentId(agent.getId());
            dto.setAgentHallId(row.getIdHall().toString());
            dto.setHallName(row.getHallName());
            dto.setAgentShowId(row.getIdShow().toString());
            dto.setShowName(row.getShowName());
            dto.setAgentEventId(row.getIdEvent().toString());
            dto.setAgentSectionId(row.getIdSection().toString());
            dto.setSectionName(row.getSectionName());
            dto.setAgentTicketId(row.getIdTicket().toString());
            dto.setPrice(row.getPrice());
            dto.setPlaceRow(row.getRow());
            dto.setPlaceSeat(row.getPlace());
            // State codes map as follows: 1 to CANCELED, 3 to RETURNED, and 0 or 2 to SOLD. Any
            // other code leaves the state unset. getState must not be null, since intValue is
            // called on it.
            if (row.getState().intValue() == 1) dto.setTicketState(TicketState.CANCELED);
            if (row.getState().intValue() == 3) dto.setTicketState(TicketState.RETURNED);
            if (row.getState().intValue() == 0 || row.getState().intValue() == 2) dto.setTicketState(TicketState.SOLD);
            result.add(dto);
        }
        return new AgentTicketsResponse(result, updateTime);
    }

    @Override
    public AgentHallsResponse getHalls(Agent agent) throws Exception {
        Map<String, LoadParam> params = agent.getLoadParams();
        WSClient uatWSClient = new WSClient();
        uatWSClient.setUatMarshallerHalls(uat2MarshallerHalls);
        List<ExtAgentsHallDto> result = new ArrayList<ExtAgentsHallDto>();
        HallsResponse hallsResponse;
        try {
            hallsResponse = uatWSClient.getHalls(params);
        } catch (RemoteException e) {
            throw new Exception(e.getMessage());
        }

        for (HallsResponse.HallRow row : hallsResponse.getHalls().getRows()) {
            ExtAgentsHallDto hDto = new ExtAgentsHallDto();
            hDto.setId(row.getIdHall().toString());
            hDto.setName(row.getHallName());
            // The description joins the owner's hall name and the print name with a comma. A
            // missing part shows up as the text null, for example "Owner, null".
            hDto.setDescription(row.getOwnerHallName() + ", " + row.getHallPrintName());
            result.add(hDto);
        }
        return new AgentHallsResponse(result);

    }

    @Override
    public AgentsHallContentResponse getHall(Agent agent, String hallId) throws Exception {
        Map<String, LoadParam> params = agent.getLoadParams();
        WSClient uatWSClient = new WSClient();
        // Only the sections and places marshallers go to this client. The hall lookup below uses
        // its own client through getHalls.
        uatWSClient.setUatMarshallerSections(uat2MarshallerSections);
        uatWSClient.setUatMarshallerPlaces(uat2MarshallerPlaces);


        AgentsHallContentDto result = new AgentsHallContentDto();
        result.setId(hallId);
        // A full halls request is made only to find this hall's name. The first entry whose id
        // equals hallId supplies both the name and the scheme name; if none matches, both stay
        // unset.
        AgentHallsResponse hallsResponse = getHalls(agent);
        for (ExtAgentsHallDto hDto : hallsResponse.getHallList()) {
            if (hDto.getId().equals(hallId)) {
                result.setName(hDto.getName());
                result.setSchemeName(hDto.getName());
                break;
            }
        }


        SectionsResponse sectionsResponse;
        try {
            // hallId must be a decimal integer within int range. Otherwise Integer.parseInt throws
            // NumberFormatException before the sections request is sent.
            sectionsResponse = uatWSClient.getSections(params, BigDecimal.valueOf(Integer.parseInt(hallId)));
        } catch (RemoteException e) {
            throw new Exception(e.getMessage());
        }
        result.setSections(new ArrayList<AgentsHallContentDto.SectionDto>());

        // Each section costs one more remote call for its places. A hall with 10 sections
        // therefore makes 12 requests in all: one for halls, one for sections and ten for places.
        for (SectionsResponse.SectionRow sRow : sectionsResponse.getSection().getRows()) {
            AgentsHallContentDto.SectionDto sDto = new AgentsHallContentDto.SectionDto();
            sDto.setId(sRow.getIdSection().toString());
            sDto.setName(sRow.getSectionName());
            result.getSections().add(sDto);

            PlacesResponse placesResponse;
            try {
                placesResponse = uatWSClient.getPlaces(params, sRow.getIdSection());
            } catch (RemoteException e) {
                throw new Exception(e.getMessage());
            }
            // Each section starts with an empty place list, so a section whose reply has no row
            // elements still appears, with zero places.
            sDto.setPlaces(new ArrayList<AgentsHallContentDto.PlaceDto>());
            if (placesResponse.getPlaces().getRows() != null)
                for (PlacesResponse.PlaceRow pRow : placesResponse.getPlaces().getRows()) {
                    AgentsHallContentDto.PlaceDto pDto = new AgentsHallContentDto.PlaceDto();
                    pDto.setSeat(pRow.getSeat());
                    pDto.setRow(pRow.getRow());
                    pDto.setX(pRow.getX());
                    pDto.setY(pRow.getY());
                    sDto.getPlaces().add(pDto);
                }
        }


        return new AgentsHallContentResponse(result);
    }

    @Override
    public SendState sendTicket(Agent agent, SendTicketRequest ticket) throws Exception {
        return null;
    }
}
