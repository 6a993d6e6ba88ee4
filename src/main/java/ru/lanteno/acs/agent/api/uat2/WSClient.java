/*
 * Sends XML requests to a remote SOAP service and turns the XML replies into binding objects. Each
 * public call builds a request whose HEAD carries the login and password from the load parameters,
 * and marshals it to a string with the marshaller for that kind of data. It then opens a port at
 * the address in the uri parameter and passes the string to the matching remote operation. The
 * returned string is unmarshalled with the same marshaller. The marshallers are plain fields set
 * through the setters, and a call works only after its marshaller has been set.
 */
package ru.lanteno.acs.agent.api.uat2;

import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import javax.xml.rpc.ServiceException;

import org.springframework.oxm.jaxb.Jaxb2Marshaller;
import org.springframework.xml.transform.StringResult;
import org.springframework.xml.transform.StringSource;

import ru.lanteno.acs.agent.api.uat2.soap.TicketlandPortType;
import ru.lanteno.acs.agent.api.uat2.soap.TicketlandServiceLocator;
import ru.lanteno.acs.agent.api.uat2.xml.EventsRequest;
import ru.lanteno.acs.agent.api.uat2.xml.EventsRequestBody;
import ru.lanteno.acs.agent.api.uat2.xml.EventsResponse;
import ru.lanteno.acs.agent.api.uat2.xml.HallsRequest;
import ru.lanteno.acs.agent.api.uat2.xml.HallsResponse;
import ru.lanteno.acs.agent.api.uat2.xml.PlacesRequest;
import ru.lanteno.acs.agent.api.uat2.xml.PlacesResponse;
import ru.lanteno.acs.agent.api.uat2.xml.RequestHead;
import ru.lanteno.acs.agent.api.uat2.xml.SectionsRequest;
import ru.lanteno.acs.agent.api.uat2.xml.SectionsResponse;
import ru.lanteno.acs.agent.api.uat2.xml.TicketsRequest;
import ru.lanteno.acs.agent.api.uat2.xml.TicketsRequestBody;
import ru.lanteno.acs.agent.api.uat2.xml.TicketsResponse;
import ru.lanteno.acs.model.LoadParam;

public class WSClient {
    /**
     * Each field is null until set. One marshaller serves both directions for its kind of data: it
     * writes the request and reads the reply.
     */
    private Jaxb2Marshaller uatMarshallerEvents;
    private Jaxb2Marshaller uatMarshallerTickets;
    private Jaxb2Marshaller uatMarshallerHalls;
    private Jaxb2Marshaller uatMarshallerSections;
    private Jaxb2Marshaller uatMarshallerPlaces;


    /**
     * Asks for performances in a window running from one year before _fromDate up to two years
     * after the current time.
     */
    public EventsResponse searchForEvents(Map<String, LoadParam> params, Calendar _fromDate) throws RemoteException, ServiceException, MalformedURLException {
        Calendar toDate = Calendar.getInstance();
        toDate.add(Calendar.YEAR, 2);
        // Copying into a new Calendar keeps the caller's _fromDate unchanged when a year is
        // subtracted.
        Calendar fromDate = Calendar.getInstance();
        fromDate.setTime(_fromDate.getTime());
        fromDate.add(Calendar.YEAR, -1);

        // Events are sent as dates only, in yyyy-MM-dd form, while tickets use a full timestamp.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        EventsRequest request = new EventsRequest();
        EventsRequestBody body = new EventsRequestBody();
        RequestHead head = new RequestHead();
        // Every method requires login, password and uri entries in params. A missing key makes get
        // return null, and the call throws before any request is sent.
        head.setLogin(params.get("login").getValue());
        head.setPassword(params.get("password").getValue());
        request.setHead(head);
        body.setBeginDate(fmt.format(fromDate.getTime()));
        body.setEndDate(fmt.format(toDate.getTime()));
        request.setBody(body);
        StringResult stringResult = new StringResult();
        uatMarshallerEvents.marshal(request, stringResult);

        TicketlandServiceLocator locator = new TicketlandServiceLocator();
        // A new locator and port are created on every call, so a changed uri parameter takes
        // effect on the next request. A malformed uri throws MalformedURLException.
        TicketlandPortType service = locator.getTicketlandPort(new URL(params.get("uri").getValue()));
        String response = service.getPerformances(stringResult.toString());
        // The cast holds only if the reply's root element binds to EventsResponse in this
        // marshaller; otherwise it throws ClassCastException.
        return (EventsResponse) uatMarshallerEvents.unmarshal(new StringSource(response));
    }

    /**
     * Requests ticket operations between fromDate and one hour after the moment of the call, both
     * in yyyy-MM-dd HH:mm:ss form. Called at 14:20, the end time reads 15:20:00.
     */
    public TicketsResponse getTickets(Map<String, LoadParam> params, Calendar fromDate) throws ServiceException, RemoteException, MalformedURLException {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        TicketsRequest request = new TicketsRequest();
        TicketsRequestBody body = new TicketsRequestBody();
        RequestHead head = new RequestHead();
        head.setLogin(params.get("login").getValue());
        head.setPassword(params.get("password").getValue());

        request.setHead(head);
        body.setBeginTime(fmt.format(fromDate.getTime()));
        Calendar endTime = Calendar.getInstance();
        // Calendar.add rolls the date over, so a call at 23:30 gets an end time of 00:30 on the
        // next day.
        endTime.add(Calendar.HOUR_OF_DAY, 1);


        body.setEndTime(fmt.format(endTime.getTime()));
        request.setBody(body);

        StringResult stringResult = new StringResult();
        uatMarshallerTickets.marshal(request, stringResult);

        TicketlandServiceLocator locator = new TicketlandServiceLocator();
        TicketlandPortType service = locator.getTicketlandPort(new URL(params.get("uri").getValue()));

        // ticketsOperations is the remote operation for this request; it takes and returns XML as
        // a string.
        String response = service.ticketsOperations(stringResult.toString());


        return (TicketsResponse) uatMarshallerTickets.unmarshal(new StringSource(response));
    }


    /**
     * Lists halls. The request has only a HEAD, so the login and password are its whole content.
     */
    public HallsResponse getHalls(Map<String, LoadParam> params) throws RemoteException, ServiceException, MalformedURLException {
        HallsRequest request = new HallsRequest();
        RequestHead head = new RequestHead();
        head.setLogin(params.get("login").getValue());
        head.setPassword(params.get("password").getValue());
        request.setHead(head);

        StringResult stringResult = new StringResult();
        uatMarshallerHalls.marshal(request, stringResult);

        TicketlandServiceLocator locator = new TicketlandServiceLocator();
        TicketlandPortType service = locator.getTicketlandPort(new URL(params.get("uri").getValue()));


        String response = service.getHalls(stringResult.toString());

        return (HallsResponse) uatMarshallerHalls.unmarshal(new StringSource(response));
    }

    /**
     * Asks for the sections of one hall, sending idHall in the request body.
     */
    public SectionsResponse getSections(Map<String, LoadParam> params, BigDecimal idHall) throws ServiceException, RemoteException, MalformedURLException {
        SectionsRequest request = new SectionsRequest();
        RequestHead head = new RequestHead();
        head.setLogin(params.get("login").getValue());
        head.setPassword(params.get("password").getValue());
        request.setHead(head);
        SectionsRequest.SectionsRequestBody body = new SectionsRequest.SectionsRequestBody();
        body.setIdHall(idHall);
        request.setBody(body);

        StringResult stringResult = new StringResult();
        uatMarshallerSections.marshal(request, stringResult);

        TicketlandServiceLocator locator = new TicketlandServiceLocator();
        TicketlandPortType service = locator.getTicketlandPort(new URL(params.get("uri").getValue()));


        String response = service.getSections(stringResult.toString());

        return (SectionsResponse) uatMarshallerSections.unmarshal(new StringSource(response));
    }

    /**
     * Asks for the places of one section, sending idSection in the request body. The reply comes
     * from getSectionPlaces.
     */
    public PlacesResponse getPlaces(Map<String, LoadParam> params, BigDecimal idSection) throws ServiceException, RemoteException, MalformedURLException {
        PlacesRequest request = new PlacesRequest();
        RequestHead head = new RequestHead();
        head.setLogin(params.get("login").getValue());
        head.setPassword(params.get("password").getValue());
        request.setHead(head);
        PlacesRequest.PlacesRequestBody body = new PlacesRequest.PlacesRequestBody();
        body.setIdSection(idSection);
        request.setBody(body);

        StringResult stringResult = new StringResult();
        uatMarshallerPlaces.marshal(request, stringResult);

        TicketlandServiceLocator locator = new TicketlandServiceLocator();
        TicketlandPortType service = locator.getTicketlandPort(new URL(params.get("uri").getValue()));


        String response = service.getSectionPlaces(stringResult.toString());

        return (PlacesResponse) uatMarshallerPlaces.unmarshal(new StringSource(response));
    }


    /**
     * The setters must run before the matching call. UAT2Impl sets, on each new client, only the
     * marshallers its own calls need.
     */
    public void setUatMarshallerEvents(Jaxb2Marshaller uatMarshallerEvents) {
        this.uatMarshallerEvents = uatMarshallerEvents;
    }

    public void setUatMarshallerTickets(Jaxb2Marshaller uatMarshallerTickets) {
        this.uatMarshallerTickets = uatMarshallerTickets;
    }

    public void setUatMarshallerHalls(Jaxb2Marshaller uatMarshallerHalls) {
        this.uatMarshallerHalls = uatMarshallerHalls;
    }

    public void setUatMarshallerSections(Jaxb2Marshaller uatMarshallerSections) {
        this.uatMarshallerSections = uatMarshallerSections;
    }

    public void setUatMarshallerPlaces(Jaxb2Marshaller uatMarshallerPlaces) {
        this.uatMarshallerPlaces = uatMarshallerPlaces;
    }
}
