/*
 * Builds client stubs for the single SOAP port declared by TicketlandPortType on top of Axis's
 * client Service, keeping the endpoint address and the WSDD service name as mutable fields.
 * getTicketlandPort() parses the stored address into a URL and delegates to the URL overload,
 * which creates the stub and stamps it with the current service name; the generic getPort
 * overloads route to the same construction. Setting the endpoint address, directly or through
 * setEndpointAddress, only affects stubs created afterwards, because existing stubs were built
 * from a URL that was already parsed.
 */
package ru.lanteno.acs.agent.api.uat.soap;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Remote;
import java.util.HashSet;
import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.EngineConfiguration;
import org.apache.axis.client.Stub;

public class TicketlandServiceLocator extends org.apache.axis.client.Service implements TicketlandService {

    @SuppressWarnings("unused")
    public TicketlandServiceLocator() {
    }


    @SuppressWarnings("unused")
    public TicketlandServiceLocator(EngineConfiguration config) {
        super(config);
    }

    @SuppressWarnings("unused")
    public TicketlandServiceLocator(String wsdlLoc, QName sName) throws ServiceException {
        super(wsdlLoc, sName);
    }

    // Use to get a proxy class for TicketlandPort
    private String TicketlandPort_address = "https://soap.ticketland.ru:48328/ticketland.service";

    @SuppressWarnings("unused")
    public String getTicketlandPortAddress() {
        return TicketlandPort_address;
    }

    // The WSDD service name defaults to the port name.
    private String TicketlandPortWSDDServiceName = "TicketlandPort";

    public String getTicketlandPortWSDDServiceName() {
        return TicketlandPortWSDDServiceName;
    }

    public void setTicketlandPortWSDDServiceName(String name) {
        TicketlandPortWSDDServiceName = name;
    }

    public TicketlandPortType getTicketlandPort() throws ServiceException {
        URL endpoint;
        try {
            endpoint = new URL(TicketlandPort_address);
        }
        catch (MalformedURLException e) {
            throw new ServiceException(e);
        }
        return getTicketlandPort(endpoint);
    }

    public TicketlandPortType getTicketlandPort(URL portAddress) throws ServiceException {
        try {
            TicketlandBindingStub stub = new TicketlandBindingStub(portAddress, this);
            stub.setPortName(getTicketlandPortWSDDServiceName());
            return stub;
        }
        catch (AxisFault e) {
            // An AxisFault while creating the stub yields null rather than an exception, so
            // callers of either getTicketlandPort overload must check the result for null.
            return null;
        }
    }

    @SuppressWarnings({ "unused", "WeakerAccess" })
    public void setTicketlandPortEndpointAddress(String address) {
        TicketlandPort_address = address;
    }


    public Remote getPort(Class serviceEndpointInterface) throws ServiceException {
        try {
            // Any interface assignable to TicketlandPortType gets a stub. A MalformedURLException
            // from a bad stored address, or anything else thrown while building the stub, is
            // wrapped in a ServiceException by the catch below.
            if (TicketlandPortType.class.isAssignableFrom(serviceEndpointInterface)) {
                TicketlandBindingStub stub = new TicketlandBindingStub(new URL(TicketlandPort_address), this);
                stub.setPortName(getTicketlandPortWSDDServiceName());
                return stub;
            }
        }
        catch (Throwable t) {
            throw new ServiceException(t);
        }
        // Reached only when the class is not assignable. For example, getPort(String.class) ends
        // here with a message naming java.lang.String.
        throw new ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    public Remote getPort(QName portName, Class serviceEndpointInterface) throws ServiceException {
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        String inputPortName = portName.getLocalPart();
        // Only the local part is compared, so a QName in any namespace with local name
        // TicketlandPort takes this path. That path ignores serviceEndpointInterface and may
        // return null. Other names get a class-based stub whose port name is then set to the full
        // QName.
        if ("TicketlandPort".equals(inputPortName)) {
            return getTicketlandPort();
        }
        else  {
            Remote stub = getPort(serviceEndpointInterface);
            ((Stub) stub).setPortName(portName);
            return stub;
        }
    }

    @SuppressWarnings("unused")
    public QName getServiceName() {
        return new QName("https://soap.ticketland.ru:48328", "TicketlandService");
    }

    private HashSet ports = null;

    public Iterator getPorts() {
        // The port set is built lazily on the first call and reused afterwards, and it always
        // holds just the one TicketlandPort QName.
        if (ports == null) {
            ports = new HashSet();
            ports.add(new QName("https://soap.ticketland.ru:48328", "TicketlandPort"));
        }
        return ports.iterator();
    }

    /**
     * Set the endpoint address for the specified port name.
     */
    public void setEndpointAddress(String portName, String address) throws ServiceException {
        if ("TicketlandPort".equals(portName)) {
            setTicketlandPortEndpointAddress(address);
        }
        else { // Unknown Port Name
            // Only the exact string TicketlandPort is accepted; any other name, including null,
            // reaches this throw. The name is appended directly after "Port" with no separator.
            throw new ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    /**
     * Set the endpoint address for the specified port name.
     */
    @SuppressWarnings("unused")
    public void setEndpointAddress(QName portName, String address) throws ServiceException {
        // portName must not be null, since its local part is read before delegating. The namespace
        // is ignored, so only the local name decides which port is set.
        setEndpointAddress(portName.getLocalPart(), address);
    }
}
