/*
 * Apache Axis client service that builds TicketlandBindingStub proxies for the single ticketing
 * port. It keeps two mutable values, the endpoint address and the WSDD port name.
 * getTicketlandPort and both getPort overloads read them each time a stub is built, so a change
 * takes effect only for stubs obtained after it. The generic getPort lookups accept
 * TicketlandPortType or any subinterface and reuse the same stub construction. setEndpointAddress
 * accepts only the one port name this locator knows.
 */
package ru.lanteno.acs.agent.api.uat2.soap;

public class TicketlandServiceLocator extends org.apache.axis.client.Service implements TicketlandService {

    /**
     * Relies on the defaults of the Axis Service base class; the other constructors pass an engine
     * configuration or a WSDL location through unchanged.
     */
    public TicketlandServiceLocator() {
    }


    public TicketlandServiceLocator(org.apache.axis.EngineConfiguration config) {
        super(config);
    }

    public TicketlandServiceLocator(java.lang.String wsdlLoc, javax.xml.namespace.QName sName) throws javax.xml.rpc.ServiceException {
        super(wsdlLoc, sName);
    }

    // Use to get a proxy class for TicketlandPort
    private java.lang.String TicketlandPort_address = "https://soap.ticketland.ru:48328/ticketland.service";

    /**
     * Returns the address currently in effect, which may have been replaced through
     * setTicketlandPortEndpointAddress or setEndpointAddress.
     */
    @Override
    public java.lang.String getTicketlandPortAddress() {
        return TicketlandPort_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String TicketlandPortWSDDServiceName = "TicketlandPort";

    public java.lang.String getTicketlandPortWSDDServiceName() {
        return TicketlandPortWSDDServiceName;
    }

    public void setTicketlandPortWSDDServiceName(java.lang.String name) {
        TicketlandPortWSDDServiceName = name;
    }

    @Override
    public TicketlandPortType getTicketlandPort() throws javax.xml.rpc.ServiceException {
        // The stored address is parsed on every call. A malformed value set earlier fails only
        // here, wrapped in ServiceException.
        java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(TicketlandPort_address);
        } catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getTicketlandPort(endpoint);
    }

    @Override
    public TicketlandPortType getTicketlandPort(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            // An AxisFault while building the stub is caught and turns into a null result. Callers
            // of this overload, and of the no-argument one that delegates here, must check for
            // null rather than expect an exception.
            TicketlandBindingStub _stub = new TicketlandBindingStub(portAddress, this);
            // The stub receives the current WSDD service name, so setTicketlandPortWSDDServiceName
            // must run before this call to affect it.
            _stub.setPortName(getTicketlandPortWSDDServiceName());
            return _stub;
        } catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }

    public void setTicketlandPortEndpointAddress(java.lang.String address) {
        TicketlandPort_address = address;
    }


    // Use to get a proxy class for TicketlandPort
    @Override
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        // Unlike getTicketlandPort(URL), this path builds the stub directly. A malformed address
        // or an AxisFault therefore surfaces as a ServiceException, not as null. A null interface
        // makes isAssignableFrom throw, and the catch wraps that too.
        try {
            if (TicketlandPortType.class.isAssignableFrom(serviceEndpointInterface)) {
                TicketlandBindingStub _stub = new TicketlandBindingStub(new java.net.URL(TicketlandPort_address), this);
                _stub.setPortName(getTicketlandPortWSDDServiceName());
                return _stub;
            }
        } catch (java.lang.Throwable t) {
            throw new javax.xml.rpc.ServiceException(t);
        }
        // Reached only when the interface is neither TicketlandPortType nor a subtype of it.
        throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    @Override
    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        // With no port name, the lookup depends only on the requested interface.
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        java.lang.String inputPortName = portName.getLocalPart();
        // Only the local part is compared, and case matters. The known port goes through
        // getTicketlandPort, which can return null. Any other name still gets a stub from the
        // interface lookup, relabelled with the requested QName.
        if ("TicketlandPort".equals(inputPortName)) {
            return getTicketlandPort();
        } else {
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    @Override
    public javax.xml.namespace.QName getServiceName() {
        // A new QName is created on each call, with a fixed namespace and local part.
        return new javax.xml.namespace.QName("https://soap.ticketland.ru:48328", "TicketlandService");
    }

    private java.util.HashSet ports = null;

    @Override
    public java.util.Iterator getPorts() {
        // The set is built lazily on the first call and holds exactly one port QName. Each call
        // returns a fresh iterator over it.
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("https://soap.ticketland.ru:48328", "TicketlandPort"));
        }
        return ports.iterator();
    }

    /**
     * Set the endpoint address for the specified port name.
     */
    public void setEndpointAddress(java.lang.String portName, java.lang.String address) throws javax.xml.rpc.ServiceException {

        // An exact string match; any other name, including a differently cased one, is rejected
        // with ServiceException.
        if ("TicketlandPort".equals(portName)) {
            setTicketlandPortEndpointAddress(address);
        } else { // Unknown Port Name
            throw new javax.xml.rpc.ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    /**
     * Set the endpoint address for the specified port name.
     */
    public void setEndpointAddress(javax.xml.namespace.QName portName, java.lang.String address) throws javax.xml.rpc.ServiceException {
        // Only the local part is used, so the namespace of the given QName is ignored. A null
        // QName fails on getLocalPart.
        setEndpointAddress(portName.getLocalPart(), address);
    }
}
