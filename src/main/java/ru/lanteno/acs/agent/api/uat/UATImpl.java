/*
 * Adapts a SOAP-based agent service to IAgent by way of this package's WSClient. getTickets first
 * loads events and indexes them by id, so each ticket row can be filled with its event time, hall
 * and show. getHall combines the hall name from getHalls with the hall's sections and one places
 * call per section. Each method creates a fresh WSClient and injects only the marshallers that its
 * calls need. RemoteException from the client is rethrown as a plain Exception with the same
 * message.
 */
package ru.lanteno.acs.agent.api.uat;

import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.oxm.jaxb.Jaxb2Marshaller;

import ru.lanteno.acs.agent.api.AgentHallsResponse;
import ru.lanteno.acs.agent.api.AgentTicketsResponse;
import ru.lanteno.acs.agent.api.AgentsHallContentResponse;
import ru.lanteno.acs.agent.api.IAgent;
import ru.lanteno.acs.agent.api.SendTicketRequest;
import ru.lanteno.acs.agent.api.uat.xml.EventsResponse;
import ru.lanteno.acs.agent.api.uat.xml.EventsRow;
import ru.lanteno.acs.agent.api.uat.xml.HallsResponse;
import ru.lanteno.acs.agent.api.uat.xml.PlacesResponse;
import ru.lanteno.acs.agent.api.uat.xml.SectionsResponse;
import ru.lanteno.acs.agent.api.uat.xml.TicketsResponse;
import ru.lanteno.acs.agent.api.uat.xml.TicketsRow;
import ru.lanteno.acs.api.dto.AgentsHallContentDto;
import ru.lanteno.acs.api.dto.ExtAgentsHallDto;
import ru.lanteno.acs.api.dto.LoadTicketDto;
import ru.lanteno.acs.model.Agent;
import ru.lanteno.acs.model.LoadParam;
import ru.lanteno.acs.model.SendState;
import ru.lanteno.acs.model.TicketState;

public class UATImpl implements IAgent{

	@Autowired
	private Jaxb2Marshaller uatMarshallerEvents;
	@Autowired
	private Jaxb2Marshaller uatMarshallerTickets;
	@Autowired
	private Jaxb2Marshaller uatMarshallerHalls;
	@Autowired
	private Jaxb2Marshaller uatMarshallerSections;
	@Autowired
	private Jaxb2Marshaller uatMarshallerPlaces;

	@Override
	public AgentTicketsResponse getTickets(Agent agent, Calendar fromDate) throws Exception {
		// Times in the responses arrive as day.month.year, unlike the formats WSClient uses for
		// request dates.
		SimpleDateFormat uatFmt = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
		Map<String, LoadParam> params = agent.getLoadParams();
		WSClient uatWSClient = new WSClient();
		// Only the events and tickets marshallers are set, which covers the two client calls made
		// below.
		uatWSClient.setUatMarshallerEvents(uatMarshallerEvents);
		uatWSClient.setUatMarshallerTickets(uatMarshallerTickets);
		List<LoadTicketDto> result = new ArrayList<LoadTicketDto>();
		//events
		EventsResponse eventsResponse;
		try {
			eventsResponse = uatWSClient.searchForEvents(params, fromDate);
		} catch (RemoteException e) {
			throw new Exception(e.getMessage());
		}
		//index
		Map<Integer,EventsRow> events = new HashMap<Integer,EventsRow>();
		// Keyed by event id; if two rows share an id, the later one wins.
		for(EventsRow event : eventsResponse.getEvents().getRows())
			events.put(event.getIdEvent(), event);
		//tickets
		TicketsResponse ticketsResponse;
		try {
			ticketsResponse = uatWSClient.getTickets(params, fromDate);
		} catch (RemoteException e) {
			throw new Exception(e.getMessage());
		}
		Calendar updateTime = Calendar.getInstance();
		// The end time comes from the request echo in the response head and is returned even when
		// there are no rows.
		updateTime.setTime(uatFmt.parse(ticketsResponse.getHead().getRequest().getEndTime()));
		if (ticketsResponse.getTickets().getRows()==null)
			return new AgentTicketsResponse(result, updateTime);
		for(TicketsRow row:ticketsResponse.getTickets().getRows()){
			Integer idEvent = row.getIdEvent();
			LoadTicketDto dto = new LoadTicketDto();
			Calendar eventTime = Calendar.getInstance();
			// Every ticket's event must be in the map; the event search spans from one year before
			// fromDate to two years after now.
			eventTime.setTime(uatFmt.parse(events.get(idEvent).getDateTime()));
			dto.setEventTime(eventTime);
			Calendar operTime = Calendar.getInstance();
			operTime.setTime(uatFmt.parse(row.getOperTime()));
			dto.setOperTime(operTime);
			// The barcode and the agent ticket id both come from the ticket id.
			dto.setBarcode(row.getIdTicket().toString());
			dto.setAgentId(agent.getId());
			dto.setAgentHallId(events.get(idEvent).getIdHall().toString());
			dto.setHallName(events.get(idEvent).getHallName());
			dto.setAgentShowId(events.get(idEvent).getIdShow().toString());
			dto.setShowName(events.get(idEvent).getShowName());
			dto.setAgentEventId(idEvent.toString());
			dto.setAgentSectionId(row.getIdSection().toString());
			dto.setSectionName(row.getSectionName());
			dto.setAgentTicketId(row.getIdTicket().toString());
			dto.setPrice(row.getPrice());
			dto.setPlaceRow(row.getRow());
			dto.setPlaceSeat(row.getPlace());
			// Codes map as 1 to CANCELED, 3 to RETURNED, and 0 or 2 to SOLD; for example, a row
			// with state 2 is stored as SOLD. Any other code leaves the state unset.
			if (row.getState()==1)
				dto.setTicketState(TicketState.CANCELED);
			if (row.getState()==3)
				dto.setTicketState(TicketState.RETURNED);
			if (row.getState()==0 || row.getState() == 2)
				dto.setTicketState(TicketState.SOLD);
			result.add(dto);
		}
		return new AgentTicketsResponse(result, updateTime);
	}

    @Override
	public AgentHallsResponse getHalls(Agent agent) throws Exception {
		Map<String, LoadParam> params = agent.getLoadParams();
		WSClient uatWSClient = new WSClient();
		uatWSClient.setUatMarshallerHalls(uatMarshallerHalls);
		List<ExtAgentsHallDto> result = new ArrayList<ExtAgentsHallDto>();
		HallsResponse hallsResponse;
		try {
			hallsResponse = uatWSClient.getHalls(params);
		} catch (RemoteException e) {
			throw new Exception(e.getMessage());
		}
		for(HallsResponse.HallRow row : hallsResponse.getHalls().getRows()){
			ExtAgentsHallDto hDto = new ExtAgentsHallDto();
			hDto.setId(row.getIdHall().toString());
			hDto.setName(row.getHallName());
			// For example, owner "A" and print name "B" give the description "A, B".
			hDto.setDescription(row.getOwnerHallName() + ", " + row.getHallPrintName());
			result.add(hDto);
		}
		return new AgentHallsResponse(result);
	}

	@Override
	public AgentsHallContentResponse getHall(Agent agent, String hallId)
			throws Exception {
		Map<String, LoadParam> params = agent.getLoadParams();
		WSClient uatWSClient = new WSClient();
		uatWSClient.setUatMarshallerSections(uatMarshallerSections);
		uatWSClient.setUatMarshallerPlaces(uatMarshallerPlaces);
		AgentsHallContentDto result = new AgentsHallContentDto();
		result.setId(hallId);
		// the hall name is taken from the full list of halls
		AgentHallsResponse hallsResponse = getHalls(agent);
		for(ExtAgentsHallDto hDto:hallsResponse.getHallList())
			if (hDto.getId().equals(hallId)){
				result.setName(hDto.getName());
				// The scheme name is given the same value as the hall name.
				result.setSchemeName(hDto.getName());
				break;
			}
		SectionsResponse sectionsResponse;
		try {
			// hallId must parse as an int, otherwise NumberFormatException is thrown; for example
			// "12" becomes BigDecimal 12.
			sectionsResponse = uatWSClient.getSections(params, BigDecimal.valueOf(Integer.parseInt(hallId)));
		} catch (RemoteException e) {
			throw new Exception(e.getMessage());
		}
		result.setSections(new ArrayList<AgentsHallContentDto.SectionDto>());
		for (SectionsResponse.SectionRow sRow : sectionsResponse.getSection().getRows()){
			AgentsHallContentDto.SectionDto sDto = new AgentsHallContentDto.SectionDto();
			sDto.setId(sRow.getIdSection().toString());
			sDto.setName(sRow.getSectionName());
			// The section is added before its places are filled; the list is filled in place
			// through the same reference.
			result.getSections().add(sDto);
			PlacesResponse placesResponse;
			try {
				// One remote places call per section, so the number of calls grows with the
				// section count.
				placesResponse = uatWSClient.getPlaces(params, sRow.getIdSection());
			} catch (RemoteException e) {
				throw new Exception(e.getMessage());
			}
			sDto.setPlaces(new ArrayList<AgentsHallContentDto.PlaceDto>());
			for(PlacesResponse.PlaceRow pRow : placesResponse.getPlaces().getRows()){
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
