/*
 * Hands out ISTicket stubs that create their Calls through this locator, which serves as their
 * Axis Service. A stub is built either at a given URL or at the stored address.
 */
package ru.lanteno.acs.agent.api.dilyaver.soap;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Service;

/**
 * Builds ISTicket stubs. No default address is known, so the port is normally taken with the
 * agent's uri through getISTicketPort(URL).
 */
public class ISTicketserviceLocator extends Service implements ISTicketservice {

    private String ISTicketPort_address;

    public ISTicketserviceLocator() {
    }

    public String getISTicketPortAddress() {
        return ISTicketPort_address;
    }

    public ISTicket getISTicketPort() throws ServiceException {
        URL endpoint;
        try {
            // An address that java.net.URL rejects reaches the caller as a ServiceException
            // wrapping the MalformedURLException.
            endpoint = new URL(ISTicketPort_address);
        } catch (MalformedURLException e) {
            throw new ServiceException(e);
        }
        return getISTicketPort(endpoint);
    }

    public ISTicket getISTicketPort(URL portAddress) throws ServiceException {
        try {
            // Passing this makes the stub build its Calls from the locator. The port name set next
            // is copied onto every Call the stub builds.
            ISTicketBindingStub stub = new ISTicketBindingStub(portAddress, this);
            stub.setPortName("ISTicketPort");
            return stub;
        } catch (AxisFault e) {
            throw new ServiceException(e);
        }
    }
}
