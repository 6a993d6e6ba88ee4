/*
 * Fetches concert ticket lists over HTTP in two steps: a Login request returns a session, which is
 * then passed to GetCounterAgentTicketList for the period from the given date up to now. Both
 * replies are XML, and each is unmarshalled by its own marshaller. The caller must set both
 * marshallers and the RestTemplate before calling getTickets.
 */
package ru.lanteno.acs.agent.api.concert;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import org.springframework.oxm.jaxb.Jaxb2Marshaller;
import org.springframework.web.client.RestTemplate;
import org.springframework.xml.transform.StringSource;

import ru.lanteno.acs.agent.api.concert.xml.Login;
import ru.lanteno.acs.agent.api.concert.xml.TicketEnterFormattedList;
import ru.lanteno.acs.model.LoadParam;

public class WSClient {

    private RestTemplate restTemplate;

    private Jaxb2Marshaller marshallerLogin;
    private Jaxb2Marshaller marshallerTickets;

    private String getSession(Map<String, LoadParam> params){
        String uri = params.get("uri").getValue();
        uri += "/Login?userName={login}&password={password}";
        // The userName and password query values come from the login and password params through
        // template variables.
        String resp = restTemplate.getForObject(uri, String.class, params.get("login").getValue(), params.get("password").getValue());
        // The login reply has no error branch; a reply that does not match Login fails either
        // while unmarshalling or at the cast.
        Login login = (Login)marshallerLogin.unmarshal(new StringSource(resp));
        return login.getSession();
    }

    public TicketEnterFormattedList getTickets(Map<String, LoadParam> params, Calendar fromDate) {
        String uri = params.get("uri").getValue();
        String session = getSession(params);
        // Seconds precision, unlike the milliseconds in the abilet client; the upper bound is the
        // current time in the JVM's default zone.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        uri += "/GetCounterAgentTicketList?sessionID=" + session + "&beginDate=" + fmt.format(fromDate.getTime());
        uri += "&endDate="+ fmt.format(Calendar.getInstance().getTime());

        String resp = restTemplate.getForObject(uri, String.class);

        // Every reply goes straight to the ticket-list unmarshaller, so an error body throws here
        // instead of giving an empty list.
        return (TicketEnterFormattedList)marshallerTickets.unmarshal(new StringSource(resp));
    }

    public Jaxb2Marshaller getMarshallerLogin() {
        return marshallerLogin;
    }

    public void setMarshallerLogin(Jaxb2Marshaller marshallerLogin) {
        this.marshallerLogin = marshallerLogin;
    }

    public Jaxb2Marshaller getMarshallerTickets() {
        return marshallerTickets;
    }

    public void setMarshallerTickets(Jaxb2Marshaller marshallerTickets) {
        this.marshallerTickets = marshallerTickets;
    }

    public RestTemplate getRestTemplate() {
        return restTemplate;
    }

    public void setRestTemplate(RestTemplate restTemplate) {
        this.restTemplate = restTemplate;
    }
}
