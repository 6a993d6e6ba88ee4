/*
 * Declares the synchronous GWT RPC contract for the admin client. The server implements these
 * methods, and the client reaches them through CommonServiceAsync, where each method here has a
 * counterpart that takes the same parameters plus an AsyncCallback and returns void. Changing a
 * signature here means changing that counterpart to match, or GWT reports an error when it builds
 * the client proxy. Every parameter and return type must be GWT-serializable, like the
 * IsSerializable DTOs, and ServerException is the checked failure that travels back to the client.
 */
package ru.lanteno.acs.admin.service;

import com.google.gwt.user.client.rpc.RemoteService;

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

public interface CommonService extends RemoteService {

    /**
     * The only method here without a throws clause, so it cannot declare a ServerException and any
     * failure it raises is unchecked.
     */
    String echoService(String msg);

    List<EventsSalesDto> eventsSales(Date dt) throws ServerException;

    List<AgentsBriefDto> agentsBrief() throws ServerException;

    List<ActualEventsBriefDto> actualEventsBrief() throws ServerException;

    List<FailedTicketAdmDto> failedTickets() throws ServerException;

    ReloadFailedTicketsDto reloadFailed() throws ServerException;

    /**
     * Returns a boxed Integer, which can be null, unlike the int returned by deleteDevices and the
     * other delete methods.
     */
    Integer deleteFailed(Long[] selected) throws ServerException;

    List<AgentAdmDto> agents() throws ServerException;

    void updateAgent(AgentAdmDto agent) throws ServerException;

    List<EventAdmDto> actualEvents() throws ServerException;

    List<SectionAdmDto> sectionsOnEvent(Long idEvent) throws ServerException;

    PlacesInSectionAdmDto placesInSection(Long idSection) throws ServerException;

    PlacesInSectionAdmDto placesInHall(Long idHallScheme) throws ServerException;

    List<PlaceStateAdmDto> placesState(Long idEvent) throws ServerException;

    List<BarcodeAdmDto> barcodes() throws ServerException;

    void actualize(Long idEvent) throws ServerException;

    void deactualize(Long idEvent) throws ServerException;

    List<HallAdmDto> hallsBrief() throws ServerException;

    List<EventAdmDto> eventsBrief() throws ServerException;

    List<ShowAdmDto> shows() throws ServerException;

    List<EventAdmDto> comingEventsForShow(Long idShow) throws ServerException;

    /**
     * The Boolean result is boxed, so a null return reaches the client as null rather than false.
     */
    Boolean loadTicket(FailedTicketAdmDto ft, Long idAgent) throws ServerException;
    
    List<StatShowAgentSalesDto> showAgentSales(Long idShow, Date dAgo) throws ServerException;

    /**
     * dayCount is a primitive int, so it always carries a value and cannot be sent as null, unlike
     * the Long and Date arguments beside it.
     */
    Map<Date, Long> showWrapChartData(Long idShow, Date dAgo, int dayCount) throws ServerException;

    List<StatShowAdvanceSalesDto> showGrossSales(Long idShow, Date dAgo, int dayCount) throws ServerException;

    /**
     * Takes the same idShow, dAgo and dayCount inputs as showWrapChartData, but the map values are
     * BigDecimal instead of Long.
     */
    Map<Date, BigDecimal> showAdvanceChartData(Long idShow, Date dAgo, int dayCount) throws ServerException;

    MailSettingsAdmDto mailSettings() throws ServerException;

    /**
     * RPC serializes the argument, so the object the client sent is never updated in place, and
     * the returned DTO is the only way values come back.
     */
    MailSettingsAdmDto saveMailSettings(MailSettingsAdmDto mail) throws ServerException;

    void sendTestMail() throws ServerException;
    
    List<DeviceAdmDto> devices() throws ServerException;
    
    List<AccessPointAdmDto> accessPoints() throws ServerException;
    
    void updateDevice(DeviceAdmDto device) throws ServerException;
    
    void createBlankDevice() throws ServerException;
    
    /**
     * Declared as int here, but the async callback receives it as an Integer because GWT boxes
     * primitive return values.
     */
    int deleteDevices(Long[] selected) throws ServerException;
    
    void updateLogin(LoginAdmDto login) throws ServerException;
    
    List<HallSchemeAdmDto> hallSchemas() throws ServerException;
    
    void updateFailedBarcodeAndState(FailedTicketAdmDto ticket) throws ServerException;
    
    void createHallMatch(AgentsHallAdmDto hall) throws ServerException;

    void createBlankAgent() throws ServerException;

    int deleteAgents(Long[] selected) throws ServerException;

    List<ShowAdmDto> upcomingShows() throws ServerException;

    void createShowMatch(AgentsShowAdmDto show) throws ServerException;

    void updateAccessPoint(AccessPointAdmDto ap) throws ServerException;

    void createNewAccessPoint() throws ServerException;

    List<AreaAdmDto> areas() throws ServerException;

    List<AccessRuleAdmDto> accessRules(Long idAccessPoint) throws ServerException;

    int deleteAccessPoint(Long idAccessPoint) throws ServerException;

    void createNewRule(Long idAccessPoint) throws ServerException;

    int deleteAccessRule(Long idAccessRule) throws ServerException;

    void updateAccessRule(AccessRuleAdmDto accessRule) throws ServerException;

    String checkBarcode(String barcode) throws ServerException;

    String getBarcodeInfo(String barcode) throws ServerException;

    String getUsersAccessPoint() throws ServerException;

    void deleteAccessRuleContent(Long idAccessRuleContent) throws ServerException;

    List<SectionAdmDto> sections() throws ServerException;

    /**
     * Sends the rule and one content entry together in a single call, so both are serialized as
     * they stand on the client at that moment.
     */
    void updateAccessRuleContent(AccessRuleAdmDto accessRule, AccessRuleContentAdmDto accessRuleContent) throws ServerException;

    List<AccessRuleContentAdmDto> accessRuleContent(Long idAccessRule) throws ServerException;

    /**
     * Each argument is a boxed type, so the client may send any of them as null.
     */
    List<PassAdmDto> getPass(Date begin, Date end, Long idAccessPoint, Long idDevice) throws ServerException;

    List<ShowAdmDto> getShows() throws ServerException;

    void updateShow(ShowAdmDto showAdm) throws ServerException;

    void createNewShow() throws ServerException;

    int deleteShows(Long[] selected) throws ServerException;

    int deleteEvent(Long selected) throws ServerException;

    List<EventAdmDto> getEvents() throws ServerException;

    void updateEvent(EventAdmDto selected) throws ServerException;

    /**
     * Takes a whole FailedTicketAdmDto rather than an id, so the full ticket is serialized and
     * sent on each call.
     */
    List<SectionAdmDto> hallSections(FailedTicketAdmDto ticket) throws ServerException;

    void createSectionMatch(AgentsSectionAdmDto agentsSectionAdmDto) throws ServerException;

    SendSettingsAdmDto sendSettings() throws ServerException;

    SendSettingsAdmDto saveSendSettings(SendSettingsAdmDto sendSettings) throws ServerException;
}
