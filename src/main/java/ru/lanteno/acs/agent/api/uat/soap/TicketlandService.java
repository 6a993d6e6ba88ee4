/*
 * Declares the JAX-RPC service contract that hands out TicketlandPortType stubs, bound to either
 * the configured port address or a URL the caller supplies.
 */
package ru.lanteno.acs.agent.api.uat.soap;

import java.net.URL;

public interface TicketlandService extends javax.xml.rpc.Service {
    public java.lang.String getTicketlandPortAddress();
    public ru.lanteno.acs.agent.api.uat.soap.TicketlandPortType getTicketlandPort() throws javax.xml.rpc.ServiceException;
    public ru.lanteno.acs.agent.api.uat.soap.TicketlandPortType getTicketlandPort(URL portAddress) throws javax.xml.rpc.ServiceException;
}
