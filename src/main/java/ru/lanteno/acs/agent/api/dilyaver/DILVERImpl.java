/*
 * Loads one agent's ticket sales from a SOAP service and turns them into LoadTicketDto records.
 * getTickets passes the injected "dilverMarshaller" to a fresh dilyaver WSClient, receives an
 * unmarshalled XML Report and maps each ticket to one record. Every date in the report is text in
 * "yyyy-MM-dd HH:mm:ss" form and is read in the JVM default time zone.
 */
package ru.lanteno.acs.agent.api.dilyaver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.oxm.jaxb.Jaxb2Marshaller;

import ru.lanteno.acs.agent.api.AgentHallsResponse;
import ru.lanteno.acs.agent.api.AgentTicketsResponse;
import ru.lanteno.acs.agent.api.AgentsHallContentResponse;
import ru.lanteno.acs.agent.api.IAgent;
import ru.lanteno.acs.agent.api.SendTicketRequest;
import ru.lanteno.acs.agent.api.dilyaver.xml.Report;
import ru.lanteno.acs.api.dto.LoadTicketDto;
import ru.lanteno.acs.model.Agent;
import ru.lanteno.acs.model.LoadParam;
import ru.lanteno.acs.model.SendState;
import ru.lanteno.acs.model.TicketState;

public class DILVERImpl implements IAgent {

	@Autowired
	@Qualifier("dilverMarshaller")
	private Jaxb2Marshaller marshaller;

	@Override
	public AgentTicketsResponse getTickets(Agent agent, Calendar fromDate) throws Exception {
		List<LoadTicketDto> result = new ArrayList<LoadTicketDto>();
		
		Map<String,LoadParam> params = agent.getLoadParams();
		
		WSClient wsClient = new WSClient();
		wsClient.setMarshaller(marshaller);
		
		Report report = wsClient.getTickets(params, fromDate);
		
		// The report's end date is parsed before any ticket, so a malformed value throws
		// ParseException before anything is mapped.
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar updateTime = Calendar.getInstance();
		updateTime.setTime(fmt.parse(report.getEndDate()));
		// When the ticket container holds no list, the result is empty but still carries the end
		// date.
		if (report.getTickets().getTickets() != null){
		for(Report.Ticket t : report.getTickets().getTickets()){
		LoadTicketDto tDto = new LoadTicketDto();
		tDto.setAgentId(agent.getId());
		
		tDto.setBarcode(t.getBarcode());
		Calendar operTime = Calendar.getInstance();
		// If any ticket's operation or event time fails to parse, the exception leaves getTickets
		// and the whole load is aborted.
		operTime.setTime(fmt.parse(t.getOperTime()));
		tDto.setOperTime(operTime);
		tDto.setShowName(t.getEventName());
		
		Calendar eventTime = Calendar.getInstance();
		eventTime.setTime(fmt.parse(t.getEventTime()));
		tDto.setEventTime(eventTime);
		
		tDto.setHallName(t.getHallName());
		tDto.setSectionName(t.getSectionName());
		tDto.setPlaceRow(t.getRow());
		tDto.setPlaceSeat(t.getSeat());
		tDto.setCategory(t.getCategory());
		tDto.setPrice(t.getPrice());
		
		// State 0 maps to SOLD and state 2 to RETURNED. Any other code, such as 1, leaves
		// setTicketState uncalled for that ticket.
		if (t.getState() == 0)
			tDto.setTicketState(TicketState.SOLD);
		if (t.getState() == 2)
			tDto.setTicketState(TicketState.RETURNED);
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
