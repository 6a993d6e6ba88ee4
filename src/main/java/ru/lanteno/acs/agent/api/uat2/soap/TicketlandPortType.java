/*
 * Declares the operations of a remote ticketing SOAP endpoint as a JAX-RPC remote interface. Every
 * operation takes one request string and returns one response string, and may throw
 * RemoteException when the remote call fails. The payloads are plain strings, so callers build and
 * read the message text themselves. The xml package holds JAXB classes with REQUEST and RESPONSE
 * root elements that can be marshalled to and from XML text. TicketlandServiceLocator returns
 * TicketlandBindingStub instances typed as this interface, so client code calls these methods
 * without depending on the stub class.
 */
package ru.lanteno.acs.agent.api.uat2.soap;

/**
 * Интерфейс, предназначенный для организации взаимодействия с системой
 * Ticketland.
 */
public interface TicketlandPortType extends java.rmi.Remote {

    /**
     * The return type is written as String rather than java.lang.String; both name the same type,
     * so this operation's contract matches the others.
     */
    public String nullRequest(java.lang.String request) throws java.rmi.RemoteException;

    /**
     * The request is passed as one opaque string. This interface does no checks on null or empty
     * input, so any validation is left to the implementation behind it.
     */
    public java.lang.String getDestinations(java.lang.String request)
            throws java.rmi.RemoteException;

    public java.lang.String getBuildings(java.lang.String request)
            throws java.rmi.RemoteException;

    public java.lang.String getPerformances(java.lang.String request) throws java.rmi.RemoteException;

    public java.lang.String getSections(java.lang.String request) throws java.rmi.RemoteException;

    public java.lang.String getPlacesState(java.lang.String request)
            throws java.rmi.RemoteException;

    public java.lang.String getSectionPlaces(java.lang.String request)
            throws java.rmi.RemoteException;

    public java.lang.String getShowType(java.lang.String request)
            throws java.rmi.RemoteException;

    public java.lang.String getAllShow(java.lang.String request) throws java.rmi.RemoteException;

    public java.lang.String getDealers(java.lang.String request) throws java.rmi.RemoteException;

    public java.lang.String getETicketsURLs(java.lang.String request)
            throws java.rmi.RemoteException;

    public java.lang.String performanceInfo(java.lang.String request)
            throws java.rmi.RemoteException;

    public java.lang.String priceCategory(java.lang.String request)
            throws java.rmi.RemoteException;

    public java.lang.String salePlace(java.lang.String request) throws java.rmi.RemoteException;

    public java.lang.String clientOrdersCount(java.lang.String request)
            throws java.rmi.RemoteException;

    public java.lang.String orderInfo(java.lang.String request) throws java.rmi.RemoteException;

    public java.lang.String cancelOrder(java.lang.String request) throws java.rmi.RemoteException;

    public java.lang.String addOrder(java.lang.String request) throws java.rmi.RemoteException;

    public java.lang.String addClient(java.lang.String request) throws java.rmi.RemoteException;

    public java.lang.String addPerformance(java.lang.String request)
            throws java.rmi.RemoteException;

    public java.lang.String addShow(java.lang.String request) throws java.rmi.RemoteException;

    public java.lang.String tickStocks(java.lang.String request) throws java.rmi.RemoteException;

    public java.lang.String tickStockSetCounter(java.lang.String request)
            throws java.rmi.RemoteException;

    public java.lang.String ticketsOperations(java.lang.String request)
            throws java.rmi.RemoteException;

    public java.lang.String addPayment(java.lang.String request) throws java.rmi.RemoteException;

    public java.lang.String stopSale(java.lang.String request) throws java.rmi.RemoteException;

    public java.lang.String startSale(java.lang.String request) throws java.rmi.RemoteException;

    public java.lang.String getHalls(java.lang.String request) throws java.rmi.RemoteException;

    public java.lang.String getPlacesFromOrder(java.lang.String request)
            throws java.rmi.RemoteException;

    public java.lang.String addPlaceInOrder(java.lang.String request)
            throws java.rmi.RemoteException;

    public java.lang.String delPlaceFromOrder(java.lang.String request)
            throws java.rmi.RemoteException;

    public java.lang.String scanTicket(java.lang.String request) throws java.rmi.RemoteException;

    public java.lang.String rejectTicket(java.lang.String request) throws java.rmi.RemoteException;

    public java.lang.String ticketInfo(java.lang.String request) throws java.rmi.RemoteException;

    public java.lang.String getLastOrderByUser(java.lang.String request)
            throws java.rmi.RemoteException;

    public java.lang.String setPrice(java.lang.String request) throws java.rmi.RemoteException;

    public java.lang.String reDestination(java.lang.String request) throws java.rmi.RemoteException;

    public java.lang.String ticketsOnPerformance(java.lang.String request)
            throws java.rmi.RemoteException;

    public java.lang.String blockPlace(java.lang.String request) throws java.rmi.RemoteException;

    public java.lang.String unBlockPlace(java.lang.String request) throws java.rmi.RemoteException;

    public java.lang.String getBlockPlaces(java.lang.String request) throws java.rmi.RemoteException;

    /**
     * The underscore and capitalised prefix are part of the Java signature. Renaming this method
     * changes the contract that every implementation, including TicketlandBindingStub, must match.
     */
    public java.lang.String TC_CheckTicket(java.lang.String request)
            throws java.rmi.RemoteException;

    public java.lang.String blockOrder(java.lang.String request) throws java.rmi.RemoteException;

    public java.lang.String performanceStats(java.lang.String request)
            throws java.rmi.RemoteException;

    /**
     * Like every method above, this one declares RemoteException. Callers must handle that checked
     * exception on each call; it is not confined to setup.
     */
    public java.lang.String freePlacesBySection(java.lang.String request)
            throws java.rmi.RemoteException;
}
