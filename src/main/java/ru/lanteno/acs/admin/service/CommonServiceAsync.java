/*
 * Declares the asynchronous view of CommonService for browser code, and
 * GWT.create(CommonService.class) supplies the object that implements it. Each call sends its
 * arguments to the server and returns at once. The result arrives later in the callback's
 * onSuccess, or a failure, including a ServerException thrown on the server, arrives in onFailure.
 * Calls do not wait for each other, so a later call's callback can run before an earlier one's. A
 * step that needs an earlier result, such as reloading a list after a create or delete, belongs
 * inside that earlier onSuccess.
 */
package ru.lanteno.acs.admin.service;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

import ru.lanteno.acs.admin.dto.AccessPointAdmDto;
import ru.lanteno.acs.admin.dto.AccessRuleAdmDto;
import ru.lanteno.acs.admin.dto.AccessRuleContentAdmDto;
import ru.lanteno.acs.admin.dto.ActualEventsBriefDto;
import ru.lanteno.acs.admin.dto.AgentAdmDto;
import ru.lanteno.acs.admin.dto.AgentsBriefDto;
import ru.lanteno.acs.admin.dto.AgentsHallAdmDto;
import ru.lanteno.acs.admin.dto.AgentsSectionAdmDto;
import ru.lanteno.acs.admin.dto.AgentsShowAdmDto;
import ru.lanteno.acs.admin.dto.AreaAdmDto;
import ru.lanteno.acs.admin.dto.BarcodeAdmDto;
import ru.lanteno.acs.admin.dto.DeviceAdmDto;
import ru.lanteno.acs.admin.dto.EventAdmDto;
import ru.lanteno.acs.admin.dto.EventsSalesDto;
import ru.lanteno.acs.admin.dto.FailedTicketAdmDto;
import ru.lanteno.acs.admin.dto.HallAdmDto;
import ru.lanteno.acs.admin.dto.HallSchemeAdmDto;
import ru.lanteno.acs.admin.dto.LoginAdmDto;
import ru.lanteno.acs.admin.dto.MailSettingsAdmDto;
import ru.lanteno.acs.admin.dto.PassAdmDto;
import ru.lanteno.acs.admin.dto.PlaceStateAdmDto;
import ru.lanteno.acs.admin.dto.PlacesInSectionAdmDto;
import ru.lanteno.acs.admin.dto.ReloadFailedTicketsDto;
import ru.lanteno.acs.admin.dto.SectionAdmDto;
import ru.lanteno.acs.admin.dto.SendSettingsAdmDto;
import ru.lanteno.acs.admin.dto.ShowAdmDto;
import ru.lanteno.acs.admin.dto.StatShowAdvanceSalesDto;
import ru.lanteno.acs.admin.dto.StatShowAgentSalesDto;
import ru.lanteno.acs.admin.exception.ServerException;

public interface CommonServiceAsync {

	/**
	 * The synchronous form declares no ServerException, so a ServerException is not among the
	 * failures onFailure can expect from this call.
	 */
	void echoService(String msg, AsyncCallback<String> callback);

	/**
	 * The throws clause does not catch server errors at the call site: the call returns before the
	 * server runs, and a ServerException is delivered to callback.onFailure instead.
	 */
	void eventsSales(Date dt, AsyncCallback<List<EventsSalesDto>> callback) throws ServerException;

	void agentsBrief(AsyncCallback<List<AgentsBriefDto>> callback);

	void actualEventsBrief(AsyncCallback<List<ActualEventsBriefDto>> callback);

	void failedTickets(AsyncCallback<List<FailedTicketAdmDto>> callback);

	void reloadFailed(AsyncCallback<ReloadFailedTicketsDto> callback);
	
	void agents(AsyncCallback<List<AgentAdmDto>> callback);
	
	/**
	 * Void callbacks receive null in onSuccess; the call to onSuccess is itself the signal that
	 * the update finished.
	 */
	void updateAgent(AgentAdmDto agent, AsyncCallback<Void> callback);

	void actualEvents(AsyncCallback<List<EventAdmDto>> callback);

	void sectionsOnEvent(Long idEvent, AsyncCallback<List<SectionAdmDto>> callback);

	void placesInSection(Long idSection, AsyncCallback<PlacesInSectionAdmDto> callback);

	void placesState(Long idEvent, AsyncCallback<List<PlaceStateAdmDto>> callback);

	void barcodes(AsyncCallback<List<BarcodeAdmDto>> callback);

	/**
	 * Returns the same DTO type as placesInSection, but takes a hall scheme id instead of a section id.
	 */
	void placesInHall(Long idHallScheme, AsyncCallback<PlacesInSectionAdmDto> asyncCallback);

	void actualize(Long idEvent, AsyncCallback<Void> asyncCallback);

	void deactualize(Long idEvent, AsyncCallback<Void> asyncCallback);

	void hallsBrief(AsyncCallback<List<HallAdmDto>> asyncCallback) throws ServerException;

	void eventsBrief(AsyncCallback<List<EventAdmDto>> asyncCallback) throws ServerException;

	/**
	 * The selected ids travel as a serialized Long array, so changing the client's array after
	 * this call does not affect the request already sent.
	 */
	void deleteFailed(Long[] selected, AsyncCallback<Integer> callback);

	void shows(AsyncCallback<List<ShowAdmDto>> callback) throws ServerException;

	void comingEventsForShow(Long idShow, AsyncCallback<List<EventAdmDto>> callback) throws ServerException;

	/**
	 * A null Boolean returned on the server arrives as null in onSuccess, so test it with
	 * Boolean.TRUE.equals rather than unboxing.
	 */
	void loadTicket(FailedTicketAdmDto ft, Long idAgent, AsyncCallback<Boolean> callback);

	void showAgentSales(Long idShow, Date dAgo, AsyncCallback<List<StatShowAgentSalesDto>> callback) throws ServerException;

	/**
	 * dayCount stays a primitive int, as in the synchronous signature, while the result map
	 * reaches onSuccess as a new object built by deserialization.
	 */
	void showWrapChartData(Long idShow, Date dAgo, int dayCount, AsyncCallback<Map<Date, Long>> callback) throws ServerException;

	void showGrossSales(Long idShow, Date dAgo, int dayCount, AsyncCallback<List<StatShowAdvanceSalesDto>> callback) throws ServerException;

	void showAdvanceChartData(Long idShow, Date dAgo, int dayCount, AsyncCallback<Map<Date, BigDecimal>> callback) throws ServerException;

	void mailSettings(AsyncCallback<MailSettingsAdmDto> callback) throws ServerException;

	/**
	 * The settings object passed in is left unchanged by the call; read the values from the object
	 * handed to onSuccess, which is the one the server returns.
	 */
	void saveMailSettings(MailSettingsAdmDto mail, AsyncCallback<MailSettingsAdmDto> callback) throws ServerException;

	void sendTestMail(AsyncCallback<Void> callback) throws ServerException;

	void devices(AsyncCallback<List<DeviceAdmDto>> callback) throws ServerException;

    void accessPoints(AsyncCallback<List<AccessPointAdmDto>> callback) throws ServerException;
    
    void updateDevice(DeviceAdmDto device, AsyncCallback<Void> callback) throws ServerException;
    
    /**
     * Runs independently of any later devices call, so a list fetched right afterwards may not
     * include the new device unless it is requested from this callback's onSuccess.
     */
    void createBlankDevice(AsyncCallback<Void> callback) throws ServerException;
    
    /**
     * The server method returns int, but the callback takes Integer because generic type
     * parameters cannot be primitive.
     */
    void deleteDevices(Long[] selected, AsyncCallback<Integer> asyncCallback) throws ServerException;
    
    void updateLogin(LoginAdmDto login, AsyncCallback<Void> callback)throws ServerException;
    
    void hallSchemas(AsyncCallback<List<HallSchemeAdmDto>> callback)throws ServerException;

    void updateFailedBarcodeAndState(FailedTicketAdmDto ticket, AsyncCallback<Void> callback) throws ServerException;

    void createHallMatch(AgentsHallAdmDto hall, AsyncCallback<Void> asyncCallback) throws ServerException;

    void createBlankAgent(AsyncCallback<Void> asyncCallback) throws ServerException;

    void deleteAgents(Long[] selected, AsyncCallback<Integer> asyncCallback) throws ServerException;

    void upcomingShows(AsyncCallback<List<ShowAdmDto>> callback) throws ServerException;

    void createShowMatch(AgentsShowAdmDto show, AsyncCallback<Void> callback) throws ServerException;

    void updateAccessPoint(AccessPointAdmDto ap, AsyncCallback<Void> callback) throws ServerException;

    void createNewAccessPoint(AsyncCallback<Void> callback) throws ServerException;

    void areas(AsyncCallback<List<AreaAdmDto>> callback) throws ServerException;

    void accessRules(Long idAp, AsyncCallback<List<AccessRuleAdmDto>> asyncCallback) throws ServerException;

    /**
     * Only parameter types and their order must match CommonService; names may differ, as idAp
     * does from idAccessPoint.
     */
    void deleteAccessPoint(Long idAp, AsyncCallback<Integer> asyncCallback) throws ServerException;

    void createNewRule(Long idAp, AsyncCallback<Void> asyncCallback) throws ServerException;

    void deleteAccessRule(Long idAccessRule, AsyncCallback<Integer> asyncCallback) throws ServerException;

    void updateAccessRule(AccessRuleAdmDto accessRule, AsyncCallback<Void> asyncCallback) throws ServerException;

    void checkBarcode(String barcode, AsyncCallback<String> asyncCallback) throws ServerException;

    void getBarcodeInfo(String barcode, AsyncCallback<String> asyncCallback) throws ServerException;

    void getUsersAccessPoint(AsyncCallback<String> asyncCallback) throws ServerException;

    void sections(AsyncCallback<List<SectionAdmDto>> asyncCallback) throws ServerException;

    /**
     * The callback goes last, after both the rule and the content arguments, which is the position
     * GWT expects for async methods.
     */
    void updateAccessRuleContent(AccessRuleAdmDto accessRule, AccessRuleContentAdmDto accessRuleContent, AsyncCallback<Void> callback) throws ServerException;

    void accessRuleContent(Long idAccessRule, AsyncCallback<List<AccessRuleContentAdmDto>> callback) throws ServerException;

    void deleteAccessRuleContent(Long idAccessRuleContent, AsyncCallback<Void> asyncCallback) throws ServerException;

    /**
     * begin and end are Date objects serialized by value, so changing them on the client after
     * this call does not change the query already sent.
     */
    void getPass(Date begin, Date end, Long idAccessPoint, Long idDevice, AsyncCallback<List<PassAdmDto>> callback) throws ServerException;

    void getShows(AsyncCallback<List<ShowAdmDto>> asyncCallback) throws ServerException;

    void updateShow(ShowAdmDto showAdm, AsyncCallback<Void> asyncCallback) throws ServerException;

    void createNewShow(AsyncCallback<Void> asyncCallback) throws ServerException;

    void deleteShows(Long[] selected, AsyncCallback<Integer> asyncCallback) throws ServerException;

    void deleteEvent(Long selected, AsyncCallback<Integer> asyncCallback) throws ServerException;

    void getEvents(AsyncCallback<List<EventAdmDto>> asyncCallback) throws ServerException;

    void updateEvent(EventAdmDto selected, AsyncCallback<Void> asyncCallback) throws ServerException;

    void hallSections(FailedTicketAdmDto ticket, AsyncCallback<List<SectionAdmDto>> asyncCallback) throws ServerException;

    void createSectionMatch(AgentsSectionAdmDto agentsSectionAdmDto, AsyncCallback<Void> asyncCallback) throws ServerException;

    void sendSettings(AsyncCallback<SendSettingsAdmDto> callback) throws ServerException;

    /**
     * As with saveMailSettings, the DTO given to onSuccess is a new object on the client, and the
     * argument passed in is left as it was.
     */
    void saveSendSettings(SendSettingsAdmDto sendSettings, AsyncCallback<SendSettingsAdmDto> callback) throws ServerException;
}
