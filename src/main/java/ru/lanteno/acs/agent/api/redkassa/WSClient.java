/*
 * Fetches the ticket report for the span from fromDate to now, strips leading non-word characters
 * before the XML and unmarshals it into a Report.
 */
package ru.lanteno.acs.agent.api.redkassa;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import org.springframework.oxm.jaxb.Jaxb2Marshaller;
import org.springframework.web.client.RestTemplate;
import org.springframework.xml.transform.StringSource;

import ru.lanteno.acs.agent.api.redkassa.xml.Report;
import ru.lanteno.acs.model.LoadParam;

public class WSClient {

    private RestTemplate restTemplate;
    private Jaxb2Marshaller marshaller;

    public Report getTickets(Map<String, LoadParam> params, Calendar fromDate) {
        String uri = params.get("uri").getValue();
        // The format is day first, with a space before the time, seconds precision and the JVM
        // default zone. Both bounds use it, and the end bound is the current moment.
        SimpleDateFormat fmt = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
        uri+="?username={username}&password={password}&startDate="+fmt.format(fromDate.getTime())+"&endDate="+fmt.format(Calendar.getInstance().getTime());

        // username and password fill the placeholders in order; a key missing from params throws
        // NullPointerException.
        String resp = restTemplate.getForObject(uri, String.class, params.get("username").getValue(), params.get("password").getValue());
        // strip any leading non-word characters (e.g. a BOM) before the XML
        resp=resp.trim().replaceFirst("^([\\W]+)<","<");

        return (Report) marshaller.unmarshal(new StringSource(resp));
    }

    public void setRestTemplate(RestTemplate restTemplate) {
        this.restTemplate = restTemplate;
    }

    public void setMarshaller(Jaxb2Marshaller marshaller) {
        this.marshaller = marshaller;
    }
}
