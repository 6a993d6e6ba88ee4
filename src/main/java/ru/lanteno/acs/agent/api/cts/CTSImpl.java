/*
 * Loads tickets from the CTS web service for one agent and turns them into LoadTicketDto records.
 * getTickets builds a WSClient from the injected RestTemplate, marshaller and timezone, searches
 * for events, then fetches the tickets of each event. A rate-limit reply is retried after sleeping
 * requestDelay milliseconds, while any other service message aborts the load with an exception.
 * The halls, hall-content and send operations return null.
 */
package ru.lanteno.acs.agent.api.cts;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.oxm.jaxb.Jaxb2Marshaller;
import org.springframework.web.client.RestTemplate;

import ru.lanteno.acs.agent.api.AgentHallsResponse;
import ru.lanteno.acs.agent.api.AgentTicketsResponse;
import ru.lanteno.acs.agent.api.AgentsHallContentResponse;
import ru.lanteno.acs.agent.api.IAgent;
import ru.lanteno.acs.agent.api.SendTicketRequest;
import ru.lanteno.acs.agent.api.cts.xml.Event;
import ru.lanteno.acs.agent.api.cts.xml.EventSearchRX;
import ru.lanteno.acs.agent.api.cts.xml.T;
import ru.lanteno.acs.agent.api.cts.xml.TDataRX;
import ru.lanteno.acs.api.dto.LoadTicketDto;
import ru.lanteno.acs.model.Agent;
import ru.lanteno.acs.model.LoadParam;
import ru.lanteno.acs.model.SendState;
import ru.lanteno.acs.model.TicketState;

public class CTSImpl implements IAgent {

	@Autowired
	private RestTemplate restTemplate;

    @Autowired
    private Jaxb2Marshaller ctsMarshaller;
	
    /**
     * Таймзона, в которой сохраняются все даты.
     * При запросе билетов из CTS полученное время
     * сдвигается в соответствии с этой настройкой.
     */
    private String timezone;
    
    /**
     * Если сервис CTS вернул ошибку о переполнении
     * счетчика запросов, то следует подождать немного.
     */
    private Long requestDelay;
      
	/**
	 * Exact message text the service returns when too many calls are made. The retry loops compare
	 * against it with equals, so any difference in wording or encoding makes the reply count as a
	 * fatal error instead of a retry.
	 */
	private final String invocationCountError = "Maximum+invocation+count+exceeded.+Slow+down+please.";
	
	
	@Override
	public AgentTicketsResponse getTickets(Agent agent, Calendar fromDate) throws Exception {

        // Captured before any request is sent, so the returned update time is never later than the
        // data fetched in this run.
        Calendar updateTime = Calendar.getInstance();
        Map<String, LoadParam> params = agent.getLoadParams();

        // A new client is built on every call and needs all three settings before its first
        // request. requestDelay must also be set, because unboxing a null Long in Thread.sleep
        // throws NullPointerException.
        WSClient ctsWSClient = new WSClient();
        ctsWSClient.setTimezone(timezone);
        ctsWSClient.setRestTemplate(restTemplate);
        ctsWSClient.setMarshaller(ctsMarshaller);

		List<LoadTicketDto> result = new ArrayList<>();
        boolean error = false;
        EventSearchRX events;
        // The loop repeats only while the reply carries the rate-limit message, with no limit on
        // attempts. A reply with no message ends it, and any other message throws. The error flag
        // is shared with the ticket loop below, and each loop sets it on every pass.
        do {
            events = ctsWSClient.searchForEvents(params, fromDate);
            if (events.getMessageRX() != null) {
                if (!(events.getMessageRX().getMessage().equals(invocationCountError))) {
                    throw new Exception(
                            "CTS.SearchEvents error: " + events.getMessageRX().getMessage());
                } else {
                    error = true;
                    Thread.sleep(requestDelay);
                }
            } else {
                error = false;
            }
        } while (error);

		// Reading the event list directly assumes a reply without a message always includes one.
		for (Event e : events.getEventList().getEventList()) {
            TDataRX tickets;

            // Same retry rule as the event search. fromDate is sent as the ticket timestamp, so
            // each event returns only the tickets the service reports from that moment on.
            do {
                tickets = ctsWSClient.getTicketsForEvent(params, fromDate, e.getId());
                if (tickets.getMessageRX() != null) {
                    if (!(tickets.getMessageRX().getMessage().equals(invocationCountError))) {
                        throw new Exception("CTS.GetTickets error: " + tickets.getMessageRX().getMessage());
                    } else {
                        error = true;
                        Thread.sleep(requestDelay);
                    }
                } else {
                    error = false;
                }
            } while (error);

            // Events whose ticket list is empty are skipped rather than adding no-op entries.
            if (tickets.gettList().getT()==null) {
                continue;
            }

            for (T t : tickets.gettList().getT()) {
                LoadTicketDto tDto = new LoadTicketDto();

                tDto.setAgentEventId(t.getEvId().toString());
                tDto.setAgentHallId(e.getVenueCode());
                tDto.setAgentId(agent.getId());
                tDto.setAgentShowId(e.getEventSeriesID().toString());
                tDto.setAgentTicketId(t.getId().toString());
                tDto.setBarcode(t.getBc());
                tDto.setEventTime(changeTimeZone(e.getDate()));
                tDto.setHallName(e.getVenueName());
                tDto.setOperTime(changeTimeZone(t.getbDate()));
                // Row and seat are optional and are trimmed only when present. The other fields
                // are dereferenced directly and throw if the service omits them.
                if (t.getRow()!=null) {
                    tDto.setPlaceRow(t.getRow().trim());
                }
                if (t.getSeat()!=null) {
                    tDto.setPlaceSeat(t.getSeat().trim());
                }
                // The stored price is the ticket price minus the psf amount, so a price of 1000
                // with psf 100 is stored as 900.
                tDto.setPrice(t.getPrice().subtract(t.getPsf()));
                tDto.setSectionName(t.getEntryText());
                tDto.setShowName(e.getTitle());
                tDto.setCategory(t.getCatNr().toString());
                // Only status "V" or "B" counts as SOLD, and every other status maps to CANCELED.
                // A null status throws NullPointerException.
                tDto.setTicketState((t.getStatus().equals("V")||t.getStatus().equals("B")) ? TicketState.SOLD : TicketState.CANCELED);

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
	
	/**
	 * Сменить таймзону
	 */
	private Calendar changeTimeZone(Calendar date) {
		// Sets the configured zone on the argument, which changes the caller's Calendar, then
		// returns a new Calendar in the default zone holding the same instant in milliseconds.
		date.setTimeZone(TimeZone.getTimeZone(timezone));
		Calendar result = Calendar.getInstance();
		result.setTimeInMillis(date.getTimeInMillis());
		return result;
	}

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public Long getRequestDelay() {
        return requestDelay;
    }

    public void setRequestDelay(Long requestDelay) {
        this.requestDelay = requestDelay;
    }

	public RestTemplate getRestTemplate() {
		return restTemplate;
	}

	public void setRestTemplate(RestTemplate restTemplate) {
		this.restTemplate = restTemplate;
	}

    public Jaxb2Marshaller getCtsMarshaller() {
        return ctsMarshaller;
    }

    public void setCtsMarshaller(Jaxb2Marshaller ctsMarshaller) {
        this.ctsMarshaller = ctsMarshaller;
    }
}
