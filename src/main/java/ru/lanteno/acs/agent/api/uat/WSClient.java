/*
 * Talks to a SOAP service. Each public method builds a JAXB request whose head carries the login
 * and password from the load parameters, marshals it to an XML string, calls one port operation at
 * the "uri" parameter and unmarshals the string reply. A marshaller handles both directions, and
 * each method uses only its own, so callers must set that one through its setter first. No
 * connection is kept: every call creates a new service locator and port.
 */
package ru.lanteno.acs.agent.api.uat;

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

import ru.lanteno.acs.agent.api.uat.soap.TicketlandPortType;
import ru.lanteno.acs.agent.api.uat.soap.TicketlandServiceLocator;
import ru.lanteno.acs.agent.api.uat.xml.EventsRequest;
import ru.lanteno.acs.agent.api.uat.xml.EventsRequestBody;
import ru.lanteno.acs.agent.api.uat.xml.EventsResponse;
import ru.lanteno.acs.agent.api.uat.xml.HallsRequest;
import ru.lanteno.acs.agent.api.uat.xml.HallsResponse;
import ru.lanteno.acs.agent.api.uat.xml.PlacesRequest;
import ru.lanteno.acs.agent.api.uat.xml.PlacesResponse;
import ru.lanteno.acs.agent.api.uat.xml.RequestHead;
import ru.lanteno.acs.agent.api.uat.xml.SectionsRequest;
import ru.lanteno.acs.agent.api.uat.xml.SectionsResponse;
import ru.lanteno.acs.agent.api.uat.xml.TicketsRequest;
import ru.lanteno.acs.agent.api.uat.xml.TicketsRequestBody;
import ru.lanteno.acs.agent.api.uat.xml.TicketsResponse;
import ru.lanteno.acs.model.LoadParam;

public class WSClient {

	/**
	 * One marshaller per request and response pair; unset ones stay null.
	 */
	private Jaxb2Marshaller uatMarshallerEvents;
	private Jaxb2Marshaller uatMarshallerTickets;
	private Jaxb2Marshaller uatMarshallerHalls;
	private Jaxb2Marshaller uatMarshallerSections;
	private Jaxb2Marshaller uatMarshallerPlaces;

	public WSClient(){

	}

	/**
	 * Asks for events between fromDate minus one year and now plus two years, date only; for
	 * example, a fromDate one month ago gives a window from thirteen months ago to two years
	 * ahead.
	 */
	public EventsResponse searchForEvents(Map<String, LoadParam> params, Calendar _fromDate) throws RemoteException, ServiceException, MalformedURLException {
		Calendar toDate = Calendar.getInstance();
		toDate.add(Calendar.YEAR, 2);
		Calendar fromDate = Calendar.getInstance();
		// Works on a copy so that the add below does not shift the caller's Calendar.
		fromDate.setTime(_fromDate.getTime());
		fromDate.add(Calendar.YEAR, - 1);
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
		EventsRequest request = new EventsRequest();
		EventsRequestBody body = new EventsRequestBody();
		RequestHead head = new RequestHead();
		head.setLogin(params.get("login").getValue());
		head.setPassword(params.get("password").getValue());
		request.setHead(head);
		body.setBeginDate(fmt.format(fromDate.getTime()));
		body.setEndDate(fmt.format(toDate.getTime()));
		request.setBody(body);
		// Collects the marshalled request as text for the string-based port operation.
		StringResult stringResult = new StringResult();
		uatMarshallerEvents.marshal(request, stringResult);
		TicketlandServiceLocator locator = new TicketlandServiceLocator();
		// new URL throws MalformedURLException when the "uri" value is not a valid URL.
		TicketlandPortType service = locator.getTicketlandPort(new URL(params.get("uri").getValue()));
		String response = service.getPerformances(stringResult.toString());
		return (EventsResponse)uatMarshallerEvents.unmarshal(new StringSource(response));
	}

	/**
	 * Requests ticket operations from fromDate, to the second, up to one hour after now.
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
		endTime.add(Calendar.HOUR_OF_DAY, 1);
		body.setEndTime(fmt.format(endTime.getTime()));
		request.setBody(body);
		StringResult stringResult = new StringResult();
		uatMarshallerTickets.marshal(request, stringResult);
		TicketlandServiceLocator locator = new TicketlandServiceLocator();
		TicketlandPortType service = locator.getTicketlandPort(new URL(params.get("uri").getValue()));
		String response = service.ticketsOperations(stringResult.toString());
		return (TicketsResponse)uatMarshallerTickets.unmarshal(new StringSource(response));
	}

	/**
	 * The halls request has only a head, with no body.
	 */
	public HallsResponse getHalls(Map<String, LoadParam> params) throws RemoteException, ServiceException, MalformedURLException{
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
		return (HallsResponse)uatMarshallerHalls.unmarshal(new StringSource(response));
	}

	/**
	 * Requests the sections of one hall, identified by idHall.
	 */
	public SectionsResponse getSections(Map<String, LoadParam> params, BigDecimal idHall) throws ServiceException, RemoteException, MalformedURLException{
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
		return (SectionsResponse)uatMarshallerSections.unmarshal(new StringSource(response));
	}

	/**
	 * Requests the places of one section, identified by idSection.
	 */
	public PlacesResponse getPlaces(Map<String, LoadParam> params, BigDecimal idSection) throws ServiceException, RemoteException, MalformedURLException{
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
		return (PlacesResponse)uatMarshallerPlaces.unmarshal(new StringSource(response));
	}


	/**
	 * Used by searchForEvents; each setter below feeds the method of the same name.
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
