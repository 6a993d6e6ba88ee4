/*
 * JAX-RPC service that hands out ISTicket ports, either at its default address or at a
 * caller-supplied URL.
 */
package ru.lanteno.acs.agent.api.dilyaver.soap;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface ISTicketservice extends Service {
    public String getISTicketPortAddress();

    public ISTicket getISTicketPort() throws ServiceException;

    public ISTicket getISTicketPort(URL portAddress) throws ServiceException;
}
