/*
 * Loads one agent's ticket sales from an HTTP service that answers in the stage XML format, and
 * flattens them into LoadTicketDto records. getTickets wires the injected RestTemplate and
 * stageMarshaller into a fresh kassir WSClient. It receives a TicketList nested as hall, show,
 * performance and ticket, and emits one record per ticket. Each record copies the ids and names of
 * its enclosing hall, show and performance. The list's end time is returned with the records. The
 * getters and setters let both collaborators be set without autowiring.
 */
package ru.lanteno.acs.agent.api.kassir;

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
import ru.lanteno.acs.agent.api.stage.xml.TicketList;
import ru.lanteno.acs.api.dto.LoadTicketDto;
import ru.lanteno.acs.model.Agent;
import ru.lanteno.acs.model.LoadParam;
import ru.lanteno.acs.model.SendState;
import ru.lanteno.acs.model.TicketState;

public class KASSIRImpl implements IAgent {

	@Autowired
	private RestTemplate restTemplate;
	
	@Autowired
	private Jaxb2Marshaller stageMarshaller;
	
	@Override
	public AgentTicketsResponse getTickets(Agent agent, Calendar fromDate) throws Exception {

		Map<String,LoadParam> params = agent.getLoadParams();
		
		WSClient wsClient = new WSClient();
		wsClient.setRestTemplate(restTemplate);
		wsClient.setMarshaller(stageMarshaller);
		
		List<LoadTicketDto> result = new ArrayList<LoadTicketDto>();
		
		TicketList tickets = wsClient.getTickets(params, fromDate);
		// Without a halls element the response carries no tickets, so an empty list is returned
		// with the end time instead of walking a missing tree.
		if (tickets.getHalls() == null)
			return new AgentTicketsResponse(result,tickets.getEndTime());
		
		// The inner levels are walked without null checks, so each hall, show and performance must
		// carry its nested container.
		for(TicketList.Halls.Hall hall : tickets.getHalls().getHall()){
			for(TicketList.Halls.Hall.Shows.Show show : hall.getShows().getShow()){
				for(TicketList.Halls.Hall.Shows.Show.Performances.Performance perf 
						: show.getPerformances().getPerformance()){
					for(TicketList.Halls.Hall.Shows.Show.Performances.Performance.Tickets.Ticket t : 
						perf.getTickets().getTicket()){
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
						// The blank is optional, so its number and series are set only when it is
						// present.
						if (t.getBlank() != null) tDto.setBlankNumber(t.getBlank().getNumber());
						if (t.getBlank() != null) tDto.setBlankSeries(t.getBlank().getSeries());
						// State text is compared exactly and case-sensitively. "sold", "returned"
						// and "canceled" map to their states, while any other value, such as
						// "SOLD", leaves the state unset.
						if (t.getState().equals("sold")) tDto.setTicketState(TicketState.SOLD);
						if (t.getState().equals("returned")) tDto.setTicketState(TicketState.RETURNED);
						if (t.getState().equals("canceled")) tDto.setTicketState(TicketState.CANCELED);
						result.add(tDto);
					}
				}
			}
		}									
		return new AgentTicketsResponse(result,tickets.getEndTime());
	}

	@Override
	public AgentHallsResponse getHalls(Agent agent) throws Exception {
		return null;
	}

	@Override
	public AgentsHallContentResponse getHall(Agent agent, String idHall) throws Exception {
		return null;
	}

	public RestTemplate getRestTemplate() {
		return restTemplate;
	}

	public void setRestTemplate(RestTemplate restTemplate) {
		this.restTemplate = restTemplate;
	}

	public Jaxb2Marshaller getStageMarshaller() {
		return stageMarshaller;
	}

	public void setStageMarshaller(Jaxb2Marshaller stageMarshaller) {
		this.stageMarshaller = stageMarshaller;
	}

	@Override
	public SendState sendTicket(Agent agent, SendTicketRequest ticket) throws Exception {
		return null;
	}

}
