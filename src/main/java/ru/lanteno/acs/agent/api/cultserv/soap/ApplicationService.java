/*
 * JAX-RPC service interface for obtaining the Application port, either at its default address or
 * at a given URL.
 */
package ru.lanteno.acs.agent.api.cultserv.soap;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface ApplicationService extends Service {
    String getapplicationAddress();

    Application getapplication() throws ServiceException;

    Application getapplication(URL portAddress) throws ServiceException;
}
