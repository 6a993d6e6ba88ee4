package ru.lanteno.acs.agent.api.uat2.soap;

import java.net.URL;

import org.apache.axis.AxisFault;

/**
 * Axis binding stub of the UAT2 TicketlandPort. The service speaks the same protocol as UAT's, so
 * every operation is UAT's stub; this type only gives it UAT2's port interface.
 */
public class TicketlandBindingStub extends ru.lanteno.acs.agent.api.uat.soap.TicketlandBindingStub
        implements TicketlandPortType {

    public TicketlandBindingStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
        super(endpointURL, service);
    }
}
