/*
 * Declares the remote operations of the SOAP port as a JAX-RPC interface, so every method can
 * throw RemoteException; the binding stub created by ApplicationServiceLocator implements it. The
 * operations cover browsing events, sectors and tickets, editing a cart, ordering and cancelling,
 * barcode export and info pages, and several also declare service-specific checked exceptions.
 */
package ru.lanteno.acs.agent.api.cultserv.soap;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Vector;

public interface Application extends Remote {
    void log(String level, String source, String message) throws RemoteException;

    /**
     * order and gc_Order take the same cart id and six text fields; order adds a trailing boolean
     * option, and both may throw InvalidCartIDException.
     */
    Object order(String cartId, boolean flag, String field1, String field2, String field3, String field4, String field5, String field6, boolean option) throws RemoteException, InvalidCartIDException, CultservPanic;

    String test(String value, int number) throws RemoteException;

    Vector events(String filter1, String filter2, String filter3, int count) throws RemoteException;

    Vector sectors(int eventId) throws RemoteException;

    Vector tickets(int eventId, int sectorId) throws RemoteException, NoRecordException, CultservPanic;

    Object addTicketToCart(int ticketId, String cartId) throws RemoteException, InvalidParameters, NoRecordException, CultservPanic;

    int dropTicketFromCart(int ticketId, String cartId) throws RemoteException, InvalidParameters, NoRecordException, CultservPanic;

    Object gc_Order(String cartId, boolean flag, String field1, String field2, String field3, String field4, String field5, String field6) throws RemoteException, InvalidCartIDException, CultservPanic;

    Object getOrders(int id) throws RemoteException;

    Object cancelOrder(int orderId) throws RemoteException;

    /**
     * Takes the same date pair as getBarcodes but returns an untyped Object and declares no
     * service exception.
     */
    Object getBarcodes2(String dateFrom, String dateTo) throws RemoteException;

    int gc_SellTransfer(int orderId, boolean flag) throws RemoteException;

    int sellTransfer(int orderId, boolean flag1, boolean flag2) throws RemoteException;

    Vector cartDetails(String cartId) throws RemoteException;

    /**
     * Returns a raw HashMap, from which CULTSRVImpl reads the header and content keys.
     */
    HashMap getBarcodes(String dateFrom, String dateTo) throws RemoteException, CultservPanic;

    Object[] getInfoPages(int id) throws RemoteException;

    String getInfoPageDetails(String pageId) throws RemoteException;
}
