/*
 * Fetches an agent's ticket list over HTTP through this package's WSClient and flattens the nested
 * hall, show, performance and ticket XML tree into one LoadTicketDto per ticket. Each call to
 * getTickets hands the injected RestTemplate and marshaller to a new WSClient. The end time
 * reported by the response is returned alongside the list.
 */
package ru.lanteno.acs.agent.api.t1;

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

public class T1Impl implements IAgent{
	
	@Autowired
	private RestTemplate restTemplate;
	
	/**
	 * Parses the XML body of the ticket response into a TicketList.
	 */
	@Autowired
	private Jaxb2Marshaller stageMarshaller;

	@Override
	public AgentTicketsResponse getTickets(Agent agent, Calendar fromDate)
			throws Exception {
		Map<String, LoadParam> params = agent.getLoadParams();
		// A new client per call, sharing the injected beans, so no per-request state outlives this
		// method.
		WSClient wsClient = new WSClient();
		wsClient.setRestTemplate(restTemplate);
		wsClient.setMarshaller(stageMarshaller);
		List<LoadTicketDto> result = new ArrayList<LoadTicketDto>();
		TicketList tickets = wsClient.getTickets(params, fromDate);
		// A response without a halls element yields an empty list, but the response end time is
		// still passed on.
		if (tickets.getHalls()==null)
			return new AgentTicketsResponse(result, tickets.getEndTime());
		// Each ticket takes its event, hall and show ids from the performance, hall and show that
		// enclose it.
		for(TicketList.Halls.Hall hall:tickets.getHalls().getHall())
			for(TicketList.Halls.Hall.Shows.Show show:hall.getShows().getShow())
				for(TicketList.Halls.Hall.Shows.Show.Performances.Performance perf:show.getPerformances().getPerformance())
					for(TicketList.Halls.Hall.Shows.Show.Performances.Performance.Tickets.Ticket t:perf.getTickets().getTicket()){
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
						// Only these four state strings are mapped, and they are distinct, so at
						// most one branch fires; any other string leaves the ticket state as the
						// new DTO had it.
						if(t.getState().equals("sold"))
							tDto.setTicketState(TicketState.SOLD);
						if(t.getState().equals("returned"))
							tDto.setTicketState(TicketState.RETURNED);
						if(t.getState().equals("canceled"))
							tDto.setTicketState(TicketState.CANCELED);
						if(t.getState().equals("printed"))
							tDto.setTicketState(TicketState.PRINTED);
						result.add(tDto);
					}
		return new AgentTicketsResponse(result, tickets.getEndTime());
	}

	@Override
	public AgentHallsResponse getHalls(Agent agent) throws Exception {
		return null;
	}

	@Override
	public AgentsHallContentResponse getHall(Agent agent, String idHall)
			throws Exception {
		return null;
	}

	@Override
	public SendState sendTicket(Agent agent, SendTicketRequest ticket)
			throws Exception {
		return null;
	}

}
