/*
 * Fetches a TicketList over HTTP GET and unmarshals the body. The window runs from fromDate to the
 * moment of the call, formatted to the millisecond in the JVM default time zone. The stage Request
 * class builds the request entity from the same parameters. Both the RestTemplate and the
 * marshaller must be set first.
 */
package ru.lanteno.acs.agent.api.kassir;

import java.io.UnsupportedEncodingException;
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

	public TicketList getTickets(Map<String, LoadParam> params, Calendar fromDate) {
		String uri = params.get("uri").getValue();
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
		// The pattern puts a literal T between date and time, so 9:05:03 and 7 ms is sent as
		// 09:05:03.007 after the T.
		uri = uri + "?begin_time=" + fmt.format(fromDate.getTime()) + "&end_time="
				+ fmt.format(Calendar.getInstance().getTime());
		Request req = new Request(params);
		ResponseEntity<byte[]> responseEntity = restTemplate.exchange(uri, HttpMethod.GET, req.getRequest(), byte[].class);
		String res;
		try {
			// The body is read as raw bytes and decoded as UTF-8 whatever charset the response
			// declares. Every JVM supports UTF-8, so the checked exception cannot arise here, and
			// it is rethrown unchecked.
			res = new String(responseEntity.getBody(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e.getMessage());
		}

		return (TicketList) marshaller.unmarshal(new StringSource(res));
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
