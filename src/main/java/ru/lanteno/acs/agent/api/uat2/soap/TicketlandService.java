/*
 * Service contract that reports a default endpoint address and returns TicketlandPortType proxies,
 * either for that address or for an explicitly given URL.
 */
package ru.lanteno.acs.agent.api.uat2.soap;

public interface TicketlandService extends javax.xml.rpc.Service {
    public java.lang.String getTicketlandPortAddress();

    public TicketlandPortType getTicketlandPort()
        throws javax.xml.rpc.ServiceException;

    public TicketlandPortType getTicketlandPort(java.net.URL portAddress)
        throws javax.xml.rpc.ServiceException;
}
