/*
 * Remote interface whose single operation returns ticket data as a string for given credentials
 * and time window.
 */
package ru.lanteno.acs.agent.api.dilyaver.soap;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ISTicket extends Remote {
    public String getTicketsInfo(String login, String password, String beginTime,
            String endTime) throws RemoteException;
}
