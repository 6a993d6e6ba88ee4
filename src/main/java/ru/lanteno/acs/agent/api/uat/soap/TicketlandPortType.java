/*
 * Declares the remote operations of one SOAP port as a JAX-RPC service endpoint interface. Each
 * operation takes a single request string and returns a single response string, so all request and
 * response structure travels inside those strings and the caller builds and parses it.
 * TicketlandServiceLocator returns a TicketlandBindingStub typed as this interface from
 * getTicketlandPort and getPort, and calls go through that stub to the endpoint it was built with.
 * Extending java.rmi.Remote is what lets the locator's generic getPort methods return that stub as
 * a Remote.
 */
package ru.lanteno.acs.agent.api.uat.soap;

/**
 * The suppression only silences a static-analysis check about ignored return values and changes
 * nothing at runtime. A caller that drops a returned string loses the server's whole reply.
 */
@SuppressWarnings("CheckReturnValue")
public interface TicketlandPortType extends java.rmi.Remote {
    /**
     * Any method added or changed here must also be implemented by TicketlandBindingStub, because
     * the locator instantiates that class with new and returns it as this type. Every operation
     * declares RemoteException, and Axis's AxisFault is a subclass of it, so a server fault
     * reaches the caller as a checked exception.
     */
    public String addClient(String request) throws java.rmi.RemoteException;
    public String addOrder(String request) throws java.rmi.RemoteException;
    public String addPayment(String request) throws java.rmi.RemoteException;
    public String addPerformance(String request) throws java.rmi.RemoteException;
    public String addPlaceInOrder(String request) throws java.rmi.RemoteException;
    public String addShow(String request) throws java.rmi.RemoteException;
    public String blockOrder(String request) throws java.rmi.RemoteException;
    public String blockPlace(String request) throws java.rmi.RemoteException;
    public String cancelOrder(String request) throws java.rmi.RemoteException;
    public String clientOrdersCount(String request) throws java.rmi.RemoteException;
    public String delPlaceFromOrder(String request) throws java.rmi.RemoteException;
    public String freePlacesBySection(String request) throws java.rmi.RemoteException;
    public String getAllShow(String request) throws java.rmi.RemoteException;
    public String getBlockPlaces(String request) throws java.rmi.RemoteException;
    public String getBuildings(String request) throws java.rmi.RemoteException;
    public String getDealers(String request) throws java.rmi.RemoteException;
    public String getDestinations(String request) throws java.rmi.RemoteException;
    public String getETicketsURLs(String request) throws java.rmi.RemoteException;
    public String getHalls(String request) throws java.rmi.RemoteException;
    public String getLastOrderByUser(String request) throws java.rmi.RemoteException;
    public String getPerformances(String request) throws java.rmi.RemoteException;
    public String getPlacesFromOrder(String request) throws java.rmi.RemoteException;
    public String getPlacesState(String request) throws java.rmi.RemoteException;
    public String getSectionPlaces(String request) throws java.rmi.RemoteException;
    public String getSections(String request) throws java.rmi.RemoteException;
    public String getShowType(String request) throws java.rmi.RemoteException;
    public String nullRequest(String request) throws java.rmi.RemoteException;
    public String orderInfo(String request) throws java.rmi.RemoteException;
    public String performanceInfo(String request) throws java.rmi.RemoteException;
    public String performanceStats(String request) throws java.rmi.RemoteException;
    public String priceCategory(String request) throws java.rmi.RemoteException;
    public String reDestination(String request) throws java.rmi.RemoteException;
    public String rejectTicket(String request) throws java.rmi.RemoteException;
    public String salePlace(String request) throws java.rmi.RemoteException;
    public String scanTicket(String request) throws java.rmi.RemoteException;
    public String setPrice(String request) throws java.rmi.RemoteException;
    public String startSale(String request) throws java.rmi.RemoteException;
    public String stopSale(String request) throws java.rmi.RemoteException;
    /**
     * TC_CheckTicket keeps its upper-case prefix and underscore. The Java name here must match the
     * one the stub implements, so it cannot be renamed on its own.
     */
    public String TC_CheckTicket(String request) throws java.rmi.RemoteException;
    public String tickStockSetCounter(String request) throws java.rmi.RemoteException;
    public String tickStocks(String request) throws java.rmi.RemoteException;
    public String ticketInfo(String request) throws java.rmi.RemoteException;
    public String ticketsOnPerformance(String request) throws java.rmi.RemoteException;
    public String ticketsOperations(String request) throws java.rmi.RemoteException;
    public String unBlockPlace(String request) throws java.rmi.RemoteException;
}
