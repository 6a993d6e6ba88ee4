/*
 * Fetches a ticket report over HTTP GET and unmarshals the XML body into a Report.
 */
package ru.lanteno.acs.agent.api.mastergroup;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import org.springframework.oxm.jaxb.Jaxb2Marshaller;
import org.springframework.web.client.RestTemplate;
import org.springframework.xml.transform.StringSource;

import ru.lanteno.acs.agent.api.mastergroup.xml.Report;
import ru.lanteno.acs.model.LoadParam;

public class WSClient {

    /**
     * The caller sets both fields through the setters; getTickets throws NullPointerException if
     * either is missing.
     */
    private RestTemplate restTemplate;
    private Jaxb2Marshaller marshaller;

    /**
     * Reads the "uri", "user" and "password" load params; a missing key throws
     * NullPointerException. User and password go into the query encoded.
     */
    public Report getTickets(Map<String, LoadParam> params, Calendar fromDate) {
        String uri = params.get("uri").getValue();
        // The timestamp has millisecond precision in the JVM default zone and is joined into the
        // uri as text rather than passed as a placeholder. '/?' follows the base uri, so a base
        // ending in '/' gives '//'.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        uri+="/?user={user}&password={password}&LastUpdateTime="+fmt.format(fromDate.getTime());

        String resp = restTemplate.getForObject(uri, String.class, params.get("user").getValue(), params.get("password").getValue());
        return (Report) marshaller.unmarshal(new StringSource(resp));
    }

    public void setRestTemplate(RestTemplate restTemplate) {
        this.restTemplate = restTemplate;
    }

    public void setMarshaller(Jaxb2Marshaller marshaller) {
        this.marshaller = marshaller;
    }
}
