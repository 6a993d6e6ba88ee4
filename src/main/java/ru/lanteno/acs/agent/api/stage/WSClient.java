/*
 * Talks to the STAGE service over HTTP. Each method appends a path and the fixed version to the
 * base address from the "uri" load parameter, sends the request with the authenticated headers
 * built by Request, decodes the reply body as UTF-8 XML and unmarshals it. Read calls use GET
 * through sendRequest and cast its result to the expected type, while sendTicket posts a
 * SendTicket body and turns the reply code into a SendState. Both setters must be called before
 * any request.
 */
package ru.lanteno.acs.agent.api.stage;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Calendar;
import java.util.Map;

import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.oxm.jaxb.Jaxb2Marshaller;
import org.springframework.web.client.RestTemplate;
import org.springframework.xml.transform.StringSource;

import ru.lanteno.acs.agent.api.SendTicketRequest;
import ru.lanteno.acs.agent.api.stage.xml.HallContent;
import ru.lanteno.acs.agent.api.stage.xml.HallList;
import ru.lanteno.acs.agent.api.stage.xml.SendTicket;
import ru.lanteno.acs.agent.api.stage.xml.SendTicketResponse;
import ru.lanteno.acs.agent.api.stage.xml.TicketList;
import ru.lanteno.acs.model.LoadParam;
import ru.lanteno.acs.model.SendState;

/**
 * Класс для взаимодействия агентством продаж "STAGE"
 * 
 */
public class WSClient {

    private RestTemplate restTemplate;
    private Jaxb2Marshaller marshaller;
    /**
     * The version segment follows every endpoint path, e.g. base + "/get/halls/1.0".
     */
    private static final String VERSION = "1.0";

    /**
     * Получем билеты.
     * 
     * @param params
     * @param fromDate
     * @throws URISyntaxException
     */
    public TicketList getTickets(Map<String, LoadParam> params, Calendar fromDate) throws URISyntaxException {
        String uri = params.get("uri").getValue();
        uri += "/get/tickets/" + VERSION;
        DateTimeFormatter fmt = ISODateTimeFormat.dateTime();
        // The window runs from fromDate to the current moment, both printed as ISO timestamps with
        // milliseconds and offset; a "+" in an offset such as "+03:00" would be read as a space in
        // a query string, so it is escaped to "%2B03:00", and no other escaping is applied.
        uri += "?beginDate=" + fmt.print(fromDate.getTimeInMillis()).replace("+", "%2B") + "&endDate="
                + fmt.print(Calendar.getInstance().getTimeInMillis()).replace("+", "%2B");
        return (TicketList) sendRequest(params, new URI(uri));
    }

    /**
     * Получить список залов
     * 
     * @param params
     * @throws URISyntaxException
     */
    public HallList getHalls(Map<String, LoadParam> params) throws URISyntaxException {
        String uri = params.get("uri").getValue();
        uri += "/get/halls/" + VERSION;
        return (HallList) sendRequest(params, new URI(uri));
    }

    /**
     * Получить подробную информация о зале
     * 
     * @param params
     * @param idHall
     * @throws URISyntaxException
     */
    public HallContent getHall(Map<String, LoadParam> params, String idHall) throws URISyntaxException {
        String uri = params.get("uri").getValue();
        // idHall is appended as is, so characters not valid in a URI make the URI constructor
        // throw URISyntaxException.
        uri += "/get/hall/" + VERSION + "?id=" + idHall;
        return (HallContent) sendRequest(params, new URI(uri));
    }

    /**
     * Shared GET path that adds the auth headers and reads the body as raw bytes, so decoding is
     * fixed to UTF-8 whatever the response headers say; callers cast the result, so an unexpected
     * root element surfaces as ClassCastException.
     */
    private Serializable sendRequest(Map<String, LoadParam> params, URI uri) {
        Request req = new Request(params);
        ResponseEntity<byte[]> responseEntity = restTemplate.exchange(uri, HttpMethod.GET, req.getRequest(),
                byte[].class);
        String res = null;
        try {
            res = new String(responseEntity.getBody(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported by the JVM, so this branch only satisfies the checked
            // exception.
            throw new RuntimeException(e.getMessage());
        }
        return (Serializable) marshaller.unmarshal(new StringSource(res));
    }

    public SendState sendTicket(Map<String, LoadParam> params, SendTicketRequest t) throws Exception {
        String uri = params.get("uri").getValue();
        uri += "/add/ticket/" + VERSION;
        // Each field of the incoming request is copied one to one into the JAXB SendTicket body.
        SendTicket req = new SendTicket();
        req.setSection(t.getSection());
        req.setAgent(t.getAgent());
        req.setState(t.getState());
        req.setPrice(t.getPrice());
        req.setPlaceRow(t.getPlaceRow());
        req.setTickNum(t.getTickNum());
        req.setBarcode(t.getBarcode());
        req.setEventTime(t.getEventTime());
        req.setHall(t.getHall());
        req.setOperTime(t.getOperTime());
        req.setPlaceSeat(t.getPlaceSeat());
        req.setSeries(t.getSeries());
        Request request = new Request(params);
        // The String overload of exchange is used here, so the address is expanded as a URI
        // template rather than passed as a ready URI.
        ResponseEntity<byte[]> responseEntity = restTemplate.exchange(uri, HttpMethod.POST, request.getRequest(req),
                byte[].class);

        String res = null;
        try {
            res = new String(responseEntity.getBody(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e.getMessage());
        }
        SendTicketResponse resp = (SendTicketResponse) marshaller.unmarshal(new StringSource(res));
        // Any non-negative code is success, and the listed negative codes map to specific
        // failures, e.g. -104 gives SECTION_NOT_FOUND; an unlisted code such as -102 falls through
        // to the exception below.
        if (resp.getCode() >= 0) {
            return SendState.OK;
        } else if (resp.getCode() == -101) {
            return SendState.HALL_NOT_FOUND;
        } else if (resp.getCode() == -103) {
            return SendState.EVENT_NOT_FOUND;
        } else if (resp.getCode() == -104) {
            return SendState.SECTION_NOT_FOUND;
        } else if (resp.getCode() == -105) {
            return SendState.PLACE_NOT_FOUND;
        } else if (resp.getCode() == -22) {
            return SendState.ALREADY_PRINTED;
        } else if (resp.getCode() == -1) {
            return SendState.ERROR_SALE;
        } else if (resp.getCode() == -2) {
            return SendState.ERROR_RETURN;
        }
        throw new Exception("Unknown error");

    }

    public void setRestTemplate(RestTemplate restTemplate) {
        this.restTemplate = restTemplate;
    }

    public void setMarshaller(Jaxb2Marshaller marshaller) {
        this.marshaller = marshaller;
    }

}
