/*
 * Creates Axis SOAP stubs for the Application port. The endpoint address lives in a field that
 * setapplicationEndpointAddress or setEndpointAddress can replace, and the no-argument
 * getapplication and getPort read whatever is current. The overload that takes uri, login and
 * password ignores that field and sets the credentials on the new stub; WSClient uses that
 * overload.
 */
package ru.lanteno.acs.agent.api.cultserv.soap;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Remote;
import java.util.HashSet;
import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.EngineConfiguration;
import org.apache.axis.client.Service;
import org.apache.axis.client.Stub;

public class ApplicationServiceLocator extends Service implements ApplicationService {
    public ApplicationServiceLocator() {
    }

    public ApplicationServiceLocator(EngineConfiguration config) {
        super(config);
    }

    public ApplicationServiceLocator(String wsdlLoc, QName sName) throws ServiceException {
        super(wsdlLoc, sName);
    }

    /**
     * The default endpoint, used until it is replaced; it is read at call time, so a change
     * affects only stubs made afterwards.
     */
    private String application_address = "http://soap-engine.cultserv.ru/application";

    @Override
    public String getapplicationAddress() {
        return this.application_address;
    }

    /**
     * The port name set on each stub made here; setapplicationWSDDServiceName changes it for later
     * stubs.
     */
    private String applicationWSDDServiceName = "application";

    public String getapplicationWSDDServiceName() {
        return this.applicationWSDDServiceName;
    }

    public void setapplicationWSDDServiceName(String name) {
        this.applicationWSDDServiceName = name;
    }

    @Override
    public Application getapplication() throws ServiceException {
        URL endpoint;
        try {
            // A malformed stored address comes back as a ServiceException wrapping the
            // MalformedURLException.
            endpoint = new URL(this.application_address);
        } catch (MalformedURLException e) {
            throw new ServiceException(e);
        }

        return this.getapplication(endpoint);
    }

    @Override
    public Application getapplication(URL portAddress) throws ServiceException {
        try {
            // An AxisFault while building the stub yields null instead of an exception, so a null
            // return means construction failed.
            ApplicationSoapBindingStub _stub = new ApplicationSoapBindingStub(portAddress, this);
            _stub.setPortName(this.getapplicationWSDDServiceName());
            return _stub;
        } catch (AxisFault e) {
            return null;
        }
    }

    public Application getapplication(String uri, String login, String password) throws ServiceException {
        try {
            // The URL comes from the caller rather than application_address, so setEndpointAddress
            // has no effect on this overload.
            ApplicationSoapBindingStub _stub = new ApplicationSoapBindingStub(new URL(uri), this);
            _stub.setPortName(this.getapplicationWSDDServiceName());
            // The credentials are set on this stub only; each call makes a new stub, so each one
            // carries its own login.
            _stub.setUsername(login);
            _stub.setPassword(password);
            return _stub;
        } catch (AxisFault e) {
            return null;
        } catch (MalformedURLException e) {
            throw new ServiceException(e);
        }
    }

    public void setapplicationEndpointAddress(String address) {
        this.application_address = address;
    }

    /**
     * For the given interface, get the stub implementation. If this service has no port for the given interface, then ServiceException is thrown.
     */
    public Remote getPort(Class serviceEndpointInterface) throws ServiceException {
        try {
            // Application or any subinterface matches; a null class throws inside the try and
            // comes back wrapped, and other types reach the message below.
            if (Application.class.isAssignableFrom(serviceEndpointInterface)) {
                ApplicationSoapBindingStub _stub = new ApplicationSoapBindingStub(new URL(this.application_address), this);
                _stub.setPortName(this.getapplicationWSDDServiceName());
                return _stub;
            }
        } catch (Throwable t) {
            // Any failure here, including a malformed address, is wrapped in ServiceException.
            throw new ServiceException(t);
        }
        throw new ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation. If this service has no port for the given interface, then ServiceException is thrown.
     */
    public Remote getPort(QName portName, Class serviceEndpointInterface) throws ServiceException {
        // Without a port name, the stub is chosen by interface alone.
        if (portName == null) {
            return this.getPort(serviceEndpointInterface);
        }
        String inputPortName = portName.getLocalPart();
        // Only the local part is compared, so a QName in any namespace with local name application
        // gets the default stub.
        if ("application".equals(inputPortName)) {
            return this.getapplication();
        }
        // Other names still get a stub chosen by interface, whose port is then renamed to the
        // given QName.
        Remote _stub = this.getPort(serviceEndpointInterface);
        ((Stub) _stub).setPortName(portName);
        return _stub;
    }

    public QName getServiceName() {
        return new QName("http://soap-engine.cultserv.ru/application", "ApplicationService");
    }

    /**
     * Built on the first getPorts call and reused afterwards; it holds a single QName.
     */
    private HashSet ports = null;

    public Iterator getPorts() {
        if (ports == null) {
            ports = new HashSet();
            ports.add(new QName("http://soap-engine.cultserv.ru/application", "application"));
        }
        return ports.iterator();
    }

    /**
     * Set the endpoint address for the specified port name.
     */
    public void setEndpointAddress(String portName, String address) throws ServiceException {

        // application is the only port name accepted; any other name throws.
        if ("application".equals(portName)) {
            this.setapplicationEndpointAddress(address);
        } else // Unknown Port Name
        {
            throw new ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    /**
     * Set the endpoint address for the specified port name.
     */
    public void setEndpointAddress(QName portName, String address) throws ServiceException {
        // Only the local part is passed on, so the QName's namespace is ignored.
        this.setEndpointAddress(portName.getLocalPart(), address);
    }
}
