/*
 * A SOAP client for one remote operation, built on the Axis Stub base class, which holds the
 * cached endpoint, credentials, timeout, port name and properties. The constructor sets up the
 * service and the endpoint. Every invocation then calls createCall, which builds a new Call from
 * those cached values plus fixed operation settings. getBarcodes adds its two parameters, invokes,
 * collects any response attachments and casts the result. Every other operation throws before any
 * Call is built, so none of them contacts the service.
 */
package ru.lanteno.acs.agent.api.cultserv.soap;

import java.net.URL;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.Constants;
import org.apache.axis.NoEndPointException;
import org.apache.axis.client.Call;
import org.apache.axis.client.Stub;
import org.apache.axis.constants.Style;
import org.apache.axis.constants.Use;
import org.apache.axis.soap.SOAPConstants;

/**
 * Axis binding stub of the "application" port, rpc/encoded. Only getBarcodes is wired: two
 * xsd:string dates in, an apache:Map out (Map as HashMap, Vector as Vector, dateTime as
 * Calendar). The other operations throw UnsupportedOperationException. The stub's username and
 * password go out as HTTP Basic authentication.
 */
public class ApplicationSoapBindingStub extends Stub implements Application {

    /**
     * Qualifies each operation name that createCall sets, while the parameters in getBarcodes use
     * an empty namespace.
     */
    private static final String NAMESPACE = "http://soap-engine.cultserv.ru/application";

    /**
     * A null service is replaced by a new Axis Service; a given service is cast to the Axis
     * Service class so that its type mapping version can be set, so a service of any other class
     * fails here with a ClassCastException.
     */
    public ApplicationSoapBindingStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
        if (service == null) {
            this.service = new org.apache.axis.client.Service();
        } else {
            this.service = service;
        }
        ((org.apache.axis.client.Service) this.service).setTypeMappingVersion("1.2");
        // A null endpoint is accepted here, but every later createCall then throws
        // NoEndPointException.
        this.cachedEndpoint = endpointURL;
    }

    /**
     * Builds a fresh Call for each invocation so that parameters and return types from one
     * operation never carry over to the next. The order is: check the endpoint, create the Call,
     * copy the stub's cached settings, fix the operation name and encoding, then apply request
     * headers and attachments last.
     */
    private Call createCall(String operation) throws RemoteException {
        if (cachedEndpoint == null) {
            // Thrown before any Call exists, so nothing is sent without an endpoint.
            throw new NoEndPointException();
        }
        Call call;
        try {
            call = (Call) service.createCall();
        } catch (ServiceException e) {
            // Wraps ServiceException in an AxisFault, which is a RemoteException, so callers only
            // handle the declared RemoteException type.
            throw new AxisFault("Failure trying to get the Call object", e);
        }
        // Unset credentials, timeout and port name are skipped, and the Call keeps its own
        // defaults for them.
        if (cachedUsername != null) {
            call.setUsername(cachedUsername);
        }
        if (cachedPassword != null) {
            call.setPassword(cachedPassword);
        }
        call.setTargetEndpointAddress(cachedEndpoint);
        if (cachedTimeout != null) {
            call.setTimeout(cachedTimeout);
        }
        if (cachedPortName != null) {
            call.setPortName(cachedPortName);
        }
        // Every cached property is copied onto the Call; each key is cast to String, so a key of
        // any other type would throw a ClassCastException here.
        Enumeration keys = cachedProperties.keys();
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            call.setProperty(key, cachedProperties.get(key));
        }
        call.setOperationName(new QName(NAMESPACE, operation));
        call.setOperationStyle(Style.RPC);
        call.setOperationUse(Use.ENCODED);
        call.setEncodingStyle(Constants.URI_SOAP11_ENC);
        call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        // The SOAPAction header is sent, but with an empty URI.
        call.setUseSOAPAction(true);
        call.setSOAPActionURI("");
        // Headers and attachments queued on the stub are applied after all other settings.
        setRequestHeaders(call);
        setAttachments(call);
        return call;
    }

    /**
     * The two dates are passed on unchanged as strings, with no format check here. The reply is
     * cast to HashMap, so a null reply returns null and a reply of any other type throws a
     * ClassCastException.
     */
    public HashMap getBarcodes(String dateFrom, String dateTo) throws RemoteException, CultservPanic {
        Call call = createCall("getBarcodes");
        call.addParameter(new QName("", "dateFrom"), Constants.XSD_STRING, String.class, ParameterMode.IN);
        call.addParameter(new QName("", "dateTo"), Constants.XSD_STRING, String.class, ParameterMode.IN);
        // Declares the xml-soap Map type as the return type and asks Axis to deserialize it into a
        // HashMap.
        call.setReturnType(new QName("http://xml.apache.org/xml-soap", "Map"), HashMap.class);
        Object response = call.invoke(new Object[] {dateFrom, dateTo});
        // Runs after invoke so that attachments from the response can be read from the stub.
        extractAttachments(call);
        return (HashMap) response;
    }

    /**
     * This method and each operation after it throws UnsupportedOperationException without
     * building a Call, so the cached settings are never used for them.
     */
    public void log(String level, String source, String message) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public Object order(String cartId, boolean flag, String field1, String field2, String field3, String field4, String field5, String field6, boolean option) throws RemoteException, InvalidCartIDException, CultservPanic {
        throw new UnsupportedOperationException();
    }

    public String test(String value, int number) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public Vector events(String filter1, String filter2, String filter3, int count) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public Vector sectors(int eventId) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public Vector tickets(int eventId, int sectorId) throws RemoteException, NoRecordException, CultservPanic {
        throw new UnsupportedOperationException();
    }

    public Object addTicketToCart(int ticketId, String cartId) throws RemoteException, InvalidParameters, NoRecordException, CultservPanic {
        throw new UnsupportedOperationException();
    }

    public int dropTicketFromCart(int ticketId, String cartId) throws RemoteException, InvalidParameters, NoRecordException, CultservPanic {
        throw new UnsupportedOperationException();
    }

    public Object gc_Order(String cartId, boolean flag, String field1, String field2, String field3, String field4, String field5, String field6) throws RemoteException, InvalidCartIDException, CultservPanic {
        throw new UnsupportedOperationException();
    }

    public Object getOrders(int id) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public Object cancelOrder(int orderId) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    /**
     * Unlike getBarcodes, this variant is not wired and only throws.
     */
    public Object getBarcodes2(String dateFrom, String dateTo) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public int gc_SellTransfer(int orderId, boolean flag) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public int sellTransfer(int orderId, boolean flag1, boolean flag2) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public Vector cartDetails(String cartId) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public Object[] getInfoPages(int id) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public String getInfoPageDetails(String pageId) throws RemoteException {
        throw new UnsupportedOperationException();
    }
}
