/*
 * Sends one GET to the ticket endpoint and maps the JSON body to a Report.
 */
package ru.lanteno.acs.agent.api.cultserv2;

import java.net.URISyntaxException;
import java.util.Calendar;
import java.util.Map;

import org.springframework.web.client.RestTemplate;

import ru.lanteno.acs.agent.api.cultserv2.json.Report;
import ru.lanteno.acs.model.LoadParam;

public class WSClient {

	private RestTemplate restTemplate;
	
	public Report getTickets(Map<String,LoadParam> params, Calendar fromDate) throws URISyntaxException {
		// Both "uri" and "sessionKey" must be in the map, because a missing key makes get return
		// null and getValue then throws.
		String uri = params.get("uri").getValue();
		String sessionKey = params.get("sessionKey").getValue();
		// RestTemplate fills and encodes the {session} template variable from sessionKey. The
		// after value is appended as raw epoch milliseconds, so 1500 ms gives after=1500.
		uri += "?session={session}&after="+fromDate.getTimeInMillis();
		return restTemplate.getForObject(uri, Report.class, sessionKey);
	}

	public RestTemplate getRestTemplate() {
		return restTemplate;
	}

	public void setRestTemplate(RestTemplate restTemplate) {
		this.restTemplate = restTemplate;
	}
}
