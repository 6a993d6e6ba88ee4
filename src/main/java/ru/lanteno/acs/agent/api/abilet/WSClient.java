/*
 * Fetches abilet ticket reports over HTTP: it logs in to get a session id, then asks for tickets
 * from the given date up to now. The caller must set the RestTemplate and marshaller before
 * calling getTickets. A reply that starts with a brace is read as a JSON error list; any other
 * reply is unmarshalled as report XML.
 */
package ru.lanteno.acs.agent.api.abilet;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.oxm.jaxb.Jaxb2Marshaller;
import org.springframework.web.client.RestTemplate;
import org.springframework.xml.transform.StringSource;

import ru.lanteno.acs.agent.api.abilet.json.ErrorResponse;
import ru.lanteno.acs.agent.api.abilet.json.LoginResponse;
import ru.lanteno.acs.agent.api.abilet.xml.Report;
import ru.lanteno.acs.model.LoadParam;

public class WSClient {

    private RestTemplate restTemplate;

    private Jaxb2Marshaller marshaller;

    private ObjectMapper objectMapper = new ObjectMapper();

    public Report getTickets(Map<String, LoadParam> params, Calendar fromDate) throws Exception{
        String uri = params.get("uri").getValue();

        // Logs in again on every call, so each ticket load makes two HTTP requests.
        String sid = getSid(params);
        // Both bounds are formatted in the JVM's default time zone, with milliseconds and no zone
        // offset.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        uri += "?q=tp_api/tickets_for_period&sid=" + sid + "&begin_date=" + fmt.format(fromDate.getTime());
        uri += "&end_date=" + fmt.format(Calendar.getInstance().getTime());

        String resp = restTemplate.getForObject(uri, String.class);
        // JSON error body: errors with code 301 are tolerated, as is an empty error list, and give
        // an empty report whose end date is fromDate; the first error with any other code throws
        // with its message.
        if(resp.startsWith("{")){
            ErrorResponse errors = objectMapper.readValue(resp, ErrorResponse.class);
            for(ErrorResponse.Error error : errors.getErrors()){
                if(!error.getCode().equals(301)) throw new Exception(error.getMessage());
            }
            Report rep = new Report();
            rep.setEndDate(fromDate);
            rep.setTickets(new Report.TicketList());
            return rep;
        } else {
            return (Report)marshaller.unmarshal(new StringSource(resp));
        }
    }

    /**
     * RestTemplate fills the {name} and {pass} placeholders from the name and pass params as
     * template variables; the result is the sid read from the JSON login reply.
     */
    private String getSid(Map<String, LoadParam> params) throws  IOException {
        String uri = params.get("uri").getValue();
        uri +="?q=tp_api/auth&action=login&name={name}&pass={pass}";
        String loginResponse = restTemplate.getForObject(uri, String.class, params.get("name").getValue(), params.get("pass").getValue());
        LoginResponse login = objectMapper.readValue(loginResponse, LoginResponse.class);

        return login.getSid();
    }

    public void setRestTemplate(RestTemplate restTemplate) {
        this.restTemplate = restTemplate;
    }

    public void setMarshaller(Jaxb2Marshaller marshaller) {
        this.marshaller = marshaller;
    }
}
