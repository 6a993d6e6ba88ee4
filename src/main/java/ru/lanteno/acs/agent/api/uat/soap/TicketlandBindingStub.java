/*
 * Sends SOAP 1.1 requests through Apache Axis, each carrying a single request string and returning
 * the reply string. The constructor fixes the service and endpoint. The private invoke helper then
 * builds a fresh Axis Call per request, copies the stub's cached settings onto it, names the
 * operation, declares the parameter and return type, and sends. Each wired public method passes
 * its own operation name to that helper, so the name sets both the body element and the
 * SOAPAction. The remaining interface methods never contact the server.
 */
package ru.lanteno.acs.agent.api.uat.soap;

import java.net.URL;
import java.rmi.RemoteException;
import java.util.Enumeration;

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
 * Axis binding stub of TicketlandPort, rpc/encoded: an operation sends its request XML as the
 * xsd:string part "request" and returns the xsd:string response XML. Only the operations the
 * agent calls are wired; the others throw UnsupportedOperationException.
 */
public class TicketlandBindingStub extends Stub implements TicketlandPortType {

    /**
     * Namespace of each operation's body element and prefix of each SOAPAction value. Changing it
     * changes both.
     */
    private static final String NAMESPACE = "https://soap.ticketland.ru:48328";

    /**
     * A null service is replaced by a new Axis Service. A non-null one must be an Axis Service
     * because of the cast below. A null endpoint is accepted here and only rejected when an
     * operation is invoked.
     */
    public TicketlandBindingStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
        if (service == null) {
            this.service = new org.apache.axis.client.Service();
        } else {
            this.service = service;
        }
        ((org.apache.axis.client.Service) this.service).setTypeMappingVersion("1.2");
        this.cachedEndpoint = endpointURL;
    }

    /**
     * One rpc call of the operation with the request string; a SOAP fault or an HTTP error comes
     * back as AxisFault, a RemoteException.
     */
    private String invoke(String operation, String request) throws RemoteException {
        // Checked before any Call is built. NoEndPointException is an AxisFault, so callers
        // receive a RemoteException.
        if (cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Call call;
        try {
            // A new Call each time keeps the single parameter added below from piling up across
            // requests. It also picks up stub settings changed since the last request.
            call = (Call) service.createCall();
        } catch (ServiceException e) {
            // Wrapped so the method can keep declaring only RemoteException.
            throw new AxisFault("Failure trying to get the Call object", e);
        }
        // Credentials, timeout and port name are copied only when set on the stub. Otherwise the
        // Call keeps its own defaults.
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
        // Every property set on the stub is copied onto the Call.
        Enumeration keys = cachedProperties.keys();
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            call.setProperty(key, cachedProperties.get(key));
        }
        // The caller's operation name becomes the local name of the request body element,
        // qualified by NAMESPACE.
        call.setOperationName(new QName(NAMESPACE, operation));
        // One unqualified part named request. The one-element argument array in call.invoke must
        // match it.
        call.addParameter(new QName("", "request"), Constants.XSD_STRING, String.class, ParameterMode.IN);
        call.setReturnType(Constants.XSD_STRING, String.class);
        // rpc style wraps the part in the operation element, and encoded use serializes it by the
        // SOAP 1.1 encoding rules.
        call.setOperationStyle(Style.RPC);
        call.setOperationUse(Use.ENCODED);
        call.setEncodingStyle(Constants.URI_SOAP11_ENC);
        call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        call.setUseSOAPAction(true);
        // For getSections, the header value becomes NAMESPACE followed by #getSections.
        call.setSOAPActionURI(NAMESPACE + "#" + operation);
        // Stub-level headers and attachments go onto the request before sending. Reply attachments
        // are read back afterwards so the stub can hand them out.
        setRequestHeaders(call);
        setAttachments(call);
        Object response = call.invoke(new Object[] {request});
        extractAttachments(call);
        // The String return type declared above makes Axis deserialize the result as a String,
        // which matches this cast.
        return (String) response;
    }

    /**
     * UnsupportedOperationException is unchecked and not a RemoteException, so callers that only
     * catch RemoteException let it through.
     */
    public String addClient(String request) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public String addOrder(String request) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public String addPayment(String request) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public String addPerformance(String request) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public String addPlaceInOrder(String request) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public String addShow(String request) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public String blockOrder(String request) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public String blockPlace(String request) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public String cancelOrder(String request) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public String clientOrdersCount(String request) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public String delPlaceFromOrder(String request) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public String freePlacesBySection(String request) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public String getAllShow(String request) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public String getBlockPlaces(String request) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public String getBuildings(String request) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public String getDealers(String request) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public String getDestinations(String request) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public String getETicketsURLs(String request) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public String getHalls(String request) throws RemoteException {
        // Request and reply are XML text passed through unchanged. Building and parsing them is up
        // to the caller.
        return invoke("getHalls", request);
    }

    public String getLastOrderByUser(String request) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public String getPerformances(String request) throws RemoteException {
        // Same path as getHalls, with the operation name getPerformances.
        return invoke("getPerformances", request);
    }

    public String getPlacesFromOrder(String request) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public String getPlacesState(String request) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public String getSectionPlaces(String request) throws RemoteException {
        // Goes through invoke with getSectionPlaces as both the element name and the SOAPAction
        // suffix.
        return invoke("getSectionPlaces", request);
    }

    public String getSections(String request) throws RemoteException {
        // Sent as the operation getSections. Faults surface as described for invoke.
        return invoke("getSections", request);
    }

    public String getShowType(String request) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public String nullRequest(String request) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public String orderInfo(String request) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public String performanceInfo(String request) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public String performanceStats(String request) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public String priceCategory(String request) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public String reDestination(String request) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public String rejectTicket(String request) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public String salePlace(String request) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public String scanTicket(String request) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public String setPrice(String request) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public String startSale(String request) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public String stopSale(String request) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public String TC_CheckTicket(String request) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public String ticketInfo(String request) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public String ticketsOnPerformance(String request) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public String ticketsOperations(String request) throws RemoteException {
        // One of the five operations in this class that reach the server. The others throw before
        // any network call.
        return invoke("ticketsOperations", request);
    }

    public String tickStocks(String request) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public String tickStockSetCounter(String request) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public String unBlockPlace(String request) throws RemoteException {
        throw new UnsupportedOperationException();
    }
}
