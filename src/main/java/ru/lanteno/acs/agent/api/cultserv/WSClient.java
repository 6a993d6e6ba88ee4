/*
 * Fetches barcodes for the window from fromDate up to now. It builds a SOAP stub from the uri,
 * login and password parameters, then calls getBarcodes with both bounds formatted as text.
 */
package ru.lanteno.acs.agent.api.cultserv;

import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.xml.rpc.ServiceException;

import ru.lanteno.acs.agent.api.cultserv.soap.Application;
import ru.lanteno.acs.agent.api.cultserv.soap.ApplicationServiceLocator;
import ru.lanteno.acs.model.LoadParam;

public class WSClient {

    public HashMap getTickets(Map<String, LoadParam> params, Calendar fromDate) throws ServiceException, RemoteException {
        // Both bounds are written in the JVM default time zone to millisecond precision, with no
        // zone offset in the text.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        ApplicationServiceLocator serviceLocator = new ApplicationServiceLocator();
        Application port = serviceLocator.getapplication(params.get("uri").getValue(), params.get("login").getValue(), params.get("password").getValue());

        // The upper bound is read at call time, so the window ends at the moment of the request.
        return port.getBarcodes(sdf.format(fromDate.getTime()), sdf.format(Calendar.getInstance().getTime()));
    }
}
