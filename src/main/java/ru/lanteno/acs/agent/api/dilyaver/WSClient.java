/*
 * Fetches a ticket report from the SOAP service and unmarshals it into a Report. The port is bound
 * to the "uri" parameter, and the login and password parameters are sent with the call. The window
 * runs from fromDate to the moment of the call, both formatted as "yyyy-MM-dd HH:mm:ss" in the JVM
 * default time zone.
 */
package ru.lanteno.acs.agent.api.dilyaver;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import javax.xml.rpc.ServiceException;

import org.springframework.oxm.jaxb.Jaxb2Marshaller;
import org.springframework.xml.transform.StringSource;

import ru.lanteno.acs.agent.api.dilyaver.soap.ISTicket;
import ru.lanteno.acs.agent.api.dilyaver.soap.ISTicketserviceLocator;
import ru.lanteno.acs.agent.api.dilyaver.xml.Report;
import ru.lanteno.acs.model.LoadParam;

public class WSClient {

	private Jaxb2Marshaller marshaller;

	public Report getTickets(Map<String,LoadParam> params, Calendar fromDate) 
			throws ServiceException, RemoteException, MalformedURLException {
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		ISTicketserviceLocator locator = new ISTicketserviceLocator();
		ISTicket service = locator.getISTicketPort(new URL(params.get("uri").getValue()));
		String response = service.getTicketsInfo(params.get("login").getValue(), params.get("password").getValue(),
						fmt.format(fromDate.getTime()), fmt.format(Calendar.getInstance().getTime()));
		// The reply is an XML string. The marshaller given through setMarshaller must map its root
		// to Report, or the cast fails.
		return (Report) marshaller.unmarshal(new StringSource(response));
	}

	public void setMarshaller(Jaxb2Marshaller marshaller) {
		this.marshaller = marshaller;
	}
}
