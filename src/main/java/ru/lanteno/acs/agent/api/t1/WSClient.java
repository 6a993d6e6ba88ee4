/*
 * Builds a GET URL from the agent's "uri" load parameter plus a begin_time query, sends it through
 * the RestTemplate and unmarshals the XML body into a TicketList. Both setters must be called
 * before getTickets, because the fields start out null.
 */
package ru.lanteno.acs.agent.api.t1;

import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.oxm.jaxb.Jaxb2Marshaller;
import org.springframework.web.client.RestTemplate;
import org.springframework.xml.transform.StringSource;

import ru.lanteno.acs.agent.api.stage.Request;
import ru.lanteno.acs.agent.api.stage.xml.TicketList;
import ru.lanteno.acs.model.LoadParam;

public class WSClient {

	private RestTemplate restTemplate;
	private Jaxb2Marshaller marshaller;

	public WSClient() {}

	public TicketList getTickets(Map<String,LoadParam> params, Calendar fromDate) throws URISyntaxException {
		String uri = params.get("uri").getValue();
		uri = uri + "/";
		// The pattern gives date, a literal T, then time to milliseconds, rendered in the JVM's
		// default time zone.
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
		uri = uri + "?begin_time=" + fmt.format(fromDate.getTime());
		// Request builds the HttpEntity handed to exchange from the same load parameters.
		Request req = new Request(params);
		ResponseEntity<String> resp = restTemplate.exchange(uri, HttpMethod.GET, req.getRequest(), String.class);
		return (TicketList)marshaller.unmarshal(new StringSource(resp.getBody()));
	}

	public void setRestTemplate(RestTemplate restTemplate) {
		this.restTemplate = restTemplate;
	}

	public void setMarshaller(Jaxb2Marshaller marshaller) {
		this.marshaller = marshaller;
	}

}
