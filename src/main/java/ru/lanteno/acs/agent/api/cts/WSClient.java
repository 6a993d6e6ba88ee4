/*
 * Sends the two CTS calls, SearchEvents_direct and FetchTicketData_direct, as form POSTs to the
 * "uri" load parameter. Each reply is read as a string and unmarshalled into its result type.
 * restTemplate, marshaller and timezone must all be set before either call.
 */
package ru.lanteno.acs.agent.api.cts;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;
import java.util.TimeZone;

import org.springframework.oxm.jaxb.Jaxb2Marshaller;
import org.springframework.web.client.RestTemplate;
import org.springframework.xml.transform.StringSource;

import ru.lanteno.acs.agent.api.cts.xml.EventSearchRX;
import ru.lanteno.acs.agent.api.cts.xml.TDataRX;
import ru.lanteno.acs.model.LoadParam;

/**
 * Класс для работы с веб сервисом CTS
 *
 */
public class WSClient {
	
	private RestTemplate restTemplate;
	
	private Jaxb2Marshaller marshaller;
	
	private String timezone;
	
	public EventSearchRX searchForEvents(Map<String, LoadParam> params, Calendar date) {
	
		// A copy is made so that shifting the date back does not change the caller's Calendar.
		Calendar fromDate = Calendar.getInstance();
		fromDate.setTime(date.getTime());
		// Events are searched from seven days before the given date, as a date-only string
		// formatted in the configured timezone.
		fromDate.add(Calendar.DATE, -7);
		
		// The "uri" parameter must exist; a missing key throws before any request is sent.
		String uri = params.get("uri").getValue();
		
		EventsRequest ctsEventsRequest = new EventsRequest();
		ctsEventsRequest.setParams(params);
		// так как запрос передается в виде таблицы FORM, в которой
		// записаны все поля, которые обрабатываются сервисом, то,
		// хоть они и не используются по назначению, следует передать их
		ctsEventsRequest.setEventDay("0001-01-01");
		ctsEventsRequest.setEventDateTo("0001-01-01");
		ctsEventsRequest.setEventNumber("0");
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
		fmt.setTimeZone(TimeZone.getTimeZone(timezone));
		ctsEventsRequest.setEventDateFrom(fmt.format(fromDate.getTime()));
		String res = restTemplate
				.postForObject(uri+"/SearchEvents_direct", ctsEventsRequest.getRequest(), String.class);
		// The cast assumes the marshaller maps the reply's root element to EventSearchRX. A
		// different root type throws ClassCastException.
		return (EventSearchRX)marshaller
				.unmarshal(new StringSource(res));
	}
	
	public TDataRX getTicketsForEvent(Map<String, LoadParam> params, Calendar fromDate, Integer idEvent) {
		
		String uri = params.get("uri").getValue();
		
		TicketsRequest ctsTicketsRequest = new TicketsRequest();
		ctsTicketsRequest.setParams(params);
		ctsTicketsRequest.setEventId(idEvent);
		// Unlike the event search, the ticket timestamp keeps the time of day and is not shifted,
		// so tickets are requested from the exact given moment, rendered in the configured
		// timezone.
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		fmt.setTimeZone(TimeZone.getTimeZone(timezone));
		ctsTicketsRequest.setTimestamp(fmt.format(fromDate.getTime()));
		String res = restTemplate
				.postForObject(uri+"/FetchTicketData_direct", ctsTicketsRequest.getRequest(), String.class);
		return (TDataRX)marshaller
				.unmarshal(new StringSource(res));
	}

	public String getTimezone() {
		return timezone;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	public RestTemplate getRestTemplate() {
		return restTemplate;
	}

	public void setRestTemplate(RestTemplate restTemplate) {
		this.restTemplate = restTemplate;
	}

	public Jaxb2Marshaller getMarshaller() {
		return marshaller;
	}

	public void setMarshaller(Jaxb2Marshaller marshaller) {
		this.marshaller = marshaller;
	}

}
