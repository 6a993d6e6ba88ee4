/*
 * Sends one SOAP 1.1 request through Apache Axis and returns the server's string answer unchanged.
 * The constructor fixes the service and endpoint once. Each getTicketsInfo call then builds its
 * own Axis Call, copies the settings cached on the stub onto it, declares the parameters and
 * return type, and invokes it.
 */
package ru.lanteno.acs.agent.api.dilyaver.soap;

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
 * Axis binding stub of ISTicketPort, rpc/encoded: getTicketsInfo sends four xsd:string parts and
 * returns the report XML as an xsd:string.
 */
public class ISTicketBindingStub extends Stub implements ISTicket {

    private static final String NAMESPACE = "urn:ISTicketIntf-IISTicket";

    /**
     * A null service is replaced by a new Axis Service. A non-null one must be an Axis Service
     * because of the cast below. A null endpoint is accepted here and is only rejected when a call
     * is made.
     */
    public ISTicketBindingStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
        if (service == null) {
            this.service = new org.apache.axis.client.Service();
        } else {
            this.service = service;
        }
        ((org.apache.axis.client.Service) this.service).setTypeMappingVersion("1.2");
        this.cachedEndpoint = endpointURL;
    }

    public String getTicketsInfo(String login, String password, String beginTime, String endTime) throws RemoteException {
        // Checked before any Call exists. NoEndPointException is an AxisFault, so callers receive
        // it as a RemoteException.
        if (cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Call call;
        try {
            // A new Call per request means the parameters added below never pile up from an
            // earlier request, and stub settings changed in between take effect.
            call = (Call) service.createCall();
        } catch (ServiceException e) {
            throw new AxisFault("Failure trying to get the Call object", e);
        }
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
        Enumeration keys = cachedProperties.keys();
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            call.setProperty(key, cachedProperties.get(key));
        }
        call.setOperationName(new QName(NAMESPACE, "getTicketsInfo"));
        // The argument array in call.invoke must list values in the same order as these four
        // declarations. The empty namespace makes each part an unqualified element.
        call.addParameter(new QName("", "login"), Constants.XSD_STRING, String.class, ParameterMode.IN);
        call.addParameter(new QName("", "password"), Constants.XSD_STRING, String.class, ParameterMode.IN);
        call.addParameter(new QName("", "beginTime"), Constants.XSD_STRING, String.class, ParameterMode.IN);
        call.addParameter(new QName("", "endTime"), Constants.XSD_STRING, String.class, ParameterMode.IN);
        call.setReturnType(Constants.XSD_STRING, String.class);
        call.setOperationStyle(Style.RPC);
        call.setOperationUse(Use.ENCODED);
        call.setEncodingStyle(Constants.URI_SOAP11_ENC);
        call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        call.setUseSOAPAction(true);
        // The SOAPAction header becomes urn:ISTicketIntf-IISTicket#getTicketsInfo.
        call.setSOAPActionURI(NAMESPACE + "#getTicketsInfo");
        // Headers and attachments set on the stub go onto the request before sending. Reply
        // attachments are read back afterwards so the stub can hand them out.
        setRequestHeaders(call);
        setAttachments(call);
        Object response = call.invoke(new Object[] {login, password, beginTime, endTime});
        extractAttachments(call);
        // Because the return type is declared as String, Axis deserializes the result to a String,
        // which is what this cast expects.
        return (String) response;
    }
}
