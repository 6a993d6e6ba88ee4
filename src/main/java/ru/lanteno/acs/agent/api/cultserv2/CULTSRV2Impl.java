/*
 * Loads one agent's ticket sales from a JSON web service and turns them into LoadTicketDto
 * records. getTickets builds a fresh cultserv2 WSClient on each call, hands it the injected
 * RestTemplate and fetches a Report using the agent's load parameters. It then maps each ticket in
 * the report to exactly one record. The report's own ts value becomes the update time returned
 * with the list, even when the list is empty.
 */
package ru.lanteno.acs.agent.api.cultserv2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.client.RestTemplate;

import ru.lanteno.acs.agent.api.AgentHallsResponse;
import ru.lanteno.acs.agent.api.AgentTicketsResponse;
import ru.lanteno.acs.agent.api.AgentsHallContentResponse;
import ru.lanteno.acs.agent.api.IAgent;
import ru.lanteno.acs.agent.api.SendTicketRequest;
import ru.lanteno.acs.agent.api.cultserv2.json.Report;
import ru.lanteno.acs.agent.api.cultserv2.json.Ticket;
import ru.lanteno.acs.api.dto.LoadTicketDto;
import ru.lanteno.acs.model.Agent;
import ru.lanteno.acs.model.LoadParam;
import ru.lanteno.acs.model.SendState;
import ru.lanteno.acs.model.TicketState;

public class CULTSRV2Impl implements IAgent {

	@Autowired
	private RestTemplate restTemplate;
	
	@Override
	public AgentTicketsResponse getTickets(Agent agent, Calendar fromDate) throws Exception {
		List<LoadTicketDto> result = new ArrayList<LoadTicketDto>();
		
		Map<String,LoadParam> params = agent.getLoadParams();
		
		// The client keeps no state beyond the RestTemplate, which has to be set before getTickets
		// or no request can be sent.
		WSClient wsClient = new WSClient();
		wsClient.setRestTemplate(restTemplate);
		
		Report report = wsClient.getTickets(params, fromDate);
		
		for(Ticket t : report.getMessage()){
			LoadTicketDto tDto = new LoadTicketDto();
			tDto.setBarcode(t.getBarcode());
			tDto.setAgentId(agent.getId());
			tDto.setSectionName(t.getSector_name());
			tDto.setAgentSectionId(t.getSector_id().toString());
			tDto.setAgentEventId(t.getEvent_id().toString());
			// The service sends times as epoch milliseconds. Each one becomes its own Calendar in
			// the JVM default time zone, so the event and operation times never share an instance.
			Calendar eventDateTime = Calendar.getInstance();
			eventDateTime.setTimeInMillis(t.getEvent_date());
			tDto.setEventTime(eventDateTime);
			tDto.setAgentHallId(t.getConfiguration_id().toString());
			
			tDto.setAgentTicketId(t.getTicket_id().toString());
			tDto.setBlankNumber(t.getBso().getNumber().toString());
			tDto.setBlankSeries(t.getBso().getSeria());
			tDto.setHallName(t.getConfiguration_title());
			Calendar operDateTime = Calendar.getInstance();
			operDateTime.setTimeInMillis(t.getBso().getDate());
			tDto.setOperTime(operDateTime);
			tDto.setPlaceRow(t.getRow().toString());
			tDto.setPlaceSeat(t.getSeat().toString());
			tDto.setPrice(t.getPrice());
			tDto.setShowName(t.getEvent_name());
			// CANCELED is the fallback. Status 4 or 6 gives SOLD, status 5 gives RETURNED, and any
			// other code, such as 3, stays CANCELED.
			tDto.setTicketState(TicketState.CANCELED);
			if(t.getTicket_status() == 4 || t.getTicket_status() == 6)
				tDto.setTicketState(TicketState.SOLD);
			else if(t.getTicket_status() == 5)
				tDto.setTicketState(TicketState.RETURNED);
			result.add(tDto);
			
		}
		// The update time is the server's ts in epoch milliseconds, not the local clock.
		Calendar updateTime = Calendar.getInstance();
		updateTime.setTimeInMillis(report.getTs());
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
