/*
 * Serves the back-office pages through one RPC servlet. init fetches the managers and two DAOs
 * once, and most RPC methods then resolve the caller's owner from the login in the security
 * context, pass it or its id to one manager or DAO, and return the result unchanged. Every method
 * except echoService has the same shape: a try whose catch rewraps any exception as a
 * ServerException that carries only the message. A few do real work here. loadTicket rebuilds an
 * upload dto from a failed ticket, reloadFailed copies API counters into the admin dto, and
 * checkBarcode and getBarcodeInfo turn their results into text through toText.
 */
package ru.lanteno.acs.admin.service;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;

import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;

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
import ru.lanteno.acs.api.dto.CheckBarcodeDto;
import ru.lanteno.acs.api.dto.LoadTicketDto;
import ru.lanteno.acs.api.dto.MailSettingsDto;
import ru.lanteno.acs.api.dto.SendSettingsDto;
import ru.lanteno.acs.dao.AccessPointDao;
import ru.lanteno.acs.dao.TicketDao;
import ru.lanteno.acs.exception.BarcodeException;
import ru.lanteno.acs.exception.LoadTicketException;
import ru.lanteno.acs.manager.AccessPointManager;
import ru.lanteno.acs.manager.AccessRuleManager;
import ru.lanteno.acs.manager.AgentManager;
import ru.lanteno.acs.manager.AgentsHallManager;
import ru.lanteno.acs.manager.AgentsSectionManager;
import ru.lanteno.acs.manager.AgentsShowManager;
import ru.lanteno.acs.manager.AreaManager;
import ru.lanteno.acs.manager.BarcodeManager;
import ru.lanteno.acs.manager.CheckBarcodeManager;
import ru.lanteno.acs.manager.DeviceManager;
import ru.lanteno.acs.manager.EventManager;
import ru.lanteno.acs.manager.FailedTicketManager;
import ru.lanteno.acs.manager.HallManager;
import ru.lanteno.acs.manager.HallSchemeManager;
import ru.lanteno.acs.manager.LoadTicketManager;
import ru.lanteno.acs.manager.LoginManager;
import ru.lanteno.acs.manager.MailManager;
import ru.lanteno.acs.manager.MailSettingsManager;
import ru.lanteno.acs.manager.PassManager;
import ru.lanteno.acs.manager.PlaceManager;
import ru.lanteno.acs.manager.SectionManager;
import ru.lanteno.acs.manager.SendSettingsManager;
import ru.lanteno.acs.manager.ShowManager;
import ru.lanteno.acs.manager.StatManager;
import ru.lanteno.acs.manager.TicketManager;
import ru.lanteno.acs.model.CheckState;
import ru.lanteno.acs.model.Owner;
import ru.lanteno.acs.model.Ticket;
import ru.lanteno.acs.model.TicketState;

/**
 * GWT RPC service of the back office, mapped at /gwtrpc in web.xml. It takes the managers from the
 * Spring root context and works for the owner of the authenticated login. Any exception from a
 * manager reaches the client as a ServerException with its message.
 */
public class CommonServiceImpl extends RemoteServiceServlet implements CommonService
{
  /**
   * These are filled once in init and only read afterwards. A servlet instance serves many request
   * threads, so these references are shared by all of them and must not be reassigned per request.
   */
  LoginManager loginManager;
  TicketManager ticketManager;
  AgentManager agentManager;
  EventManager eventManager;
  FailedTicketManager failedTicketManager;
  LoadTicketManager loadTicketManager;
  SectionManager sectionManager;
  PlaceManager placeManager;
  BarcodeManager barcodeManager;
  HallManager hallManager;
  HallSchemeManager hallSchemeManager;
  ShowManager showManager;
  StatManager statManager;
  MailSettingsManager mailSettingsManager;
  MailManager mailManager;
  DeviceManager deviceManager;
  AccessPointManager accessPointManager;
  AccessRuleManager accessRuleManager;
  AreaManager areaManager;
  AgentsHallManager agentsHallManager;
  AgentsShowManager agentsShowManager;
  AgentsSectionManager agentsSectionManager;
  CheckBarcodeManager checkBarcodeManager;
  PassManager passManager;
  SendSettingsManager sendSettingsManager;
  /**
   * The only two DAOs used directly: accessPointDao in createNewRule and ticketDao in
   * getBarcodeInfo. Every other method goes through a manager.
   */
  AccessPointDao accessPointDao;
  TicketDao ticketDao;

  /**
   * The container runs this once, before the servlet handles any request, so every field is set
   * before the first RPC call reads it.
   */
  @Override
  public void init() throws ServletException {
    // Throws IllegalStateException when no root web application context was loaded, so the servlet
    // fails to start instead of running with null managers.
    WebApplicationContext ctx = WebApplicationContextUtils.getRequiredWebApplicationContext(getServletContext());
    // Each getBean by type needs exactly one matching bean in the context. Zero or several make
    // init throw, and the servlet does not start.
    loginManager = ctx.getBean(LoginManager.class);
    ticketManager = ctx.getBean(TicketManager.class);
    agentManager = ctx.getBean(AgentManager.class);
    eventManager = ctx.getBean(EventManager.class);
    failedTicketManager = ctx.getBean(FailedTicketManager.class);
    loadTicketManager = ctx.getBean(LoadTicketManager.class);
    sectionManager = ctx.getBean(SectionManager.class);
    placeManager = ctx.getBean(PlaceManager.class);
    barcodeManager = ctx.getBean(BarcodeManager.class);
    hallManager = ctx.getBean(HallManager.class);
    hallSchemeManager = ctx.getBean(HallSchemeManager.class);
    showManager = ctx.getBean(ShowManager.class);
    statManager = ctx.getBean(StatManager.class);
    mailSettingsManager = ctx.getBean(MailSettingsManager.class);
    mailManager = ctx.getBean(MailManager.class);
    deviceManager = ctx.getBean(DeviceManager.class);
    accessPointManager = ctx.getBean(AccessPointManager.class);
    accessRuleManager = ctx.getBean(AccessRuleManager.class);
    areaManager = ctx.getBean(AreaManager.class);
    agentsHallManager = ctx.getBean(AgentsHallManager.class);
    agentsShowManager = ctx.getBean(AgentsShowManager.class);
    agentsSectionManager = ctx.getBean(AgentsSectionManager.class);
    checkBarcodeManager = ctx.getBean(CheckBarcodeManager.class);
    passManager = ctx.getBean(PassManager.class);
    sendSettingsManager = ctx.getBean(SendSettingsManager.class);
    accessPointDao = ctx.getBean(AccessPointDao.class);
    ticketDao = ctx.getBean(TicketDao.class);
  }

  // Requires an authenticated user in the security context for the current thread.
  private String getUser () {
    // getAuthentication returns null when no one is authenticated, and this line then throws a
    // NullPointerException. Inside the RPC methods that becomes a ServerException like any other
    // failure.
    return SecurityContextHolder.getContext().getAuthentication().getName();
  }

  /**
   * Asks the login manager for the owner on every call, with no caching. Methods that need the
   * owner twice keep it in a local, as mailSettings, createNewRule and sendSettings do.
   */
  private Owner getOwner() {
    return loginManager.getOwnerByLoginName( getUser() );
  }

  private static Calendar toCalendar(Date date) {
    // A null time stays null, so optional times of a failed ticket stay unset in the upload dto.
    if (date == null)
      return null;
    // The new Calendar uses the JVM's default time zone and locale and holds the same instant as
    // the Date.
    Calendar c = Calendar.getInstance();
    c.setTime(date);
    return c;
  }

  /**
   * The result of a barcode check as text: the state, the message when it says more than the
   * state, then one line per ticket.
   */
  private static String toText(CheckState state, String message, List<CheckBarcodeDto> tickets) {
    StringBuilder sb = new StringBuilder();
    // A null state is appended as the text null, and then any non-null message follows it.
    sb.append(state);
    // The message is added only when it differs from state.toString(). Example: UNKNOWN_BARCODE
    // with a message equal to that text gives just UNKNOWN_BARCODE, while a different message m
    // gives "UNKNOWN_BARCODE: m".
    if (message != null && (state == null || !message.equals(state.toString())))
      sb.append(": ").append(message);
    if (tickets != null) {
      // Built per call because SimpleDateFormat is not thread-safe, and a local instance is never
      // shared between request threads.
      SimpleDateFormat fmt = new SimpleDateFormat("dd.MM.yyyy HH:mm");
      for (CheckBarcodeDto t : tickets) {
        // Each ticket starts a new line with the agent's full name, falling back to the short name
        // when the full name is null.
        sb.append("\n").append(t.getAgentFullName() != null ? t.getAgentFullName() : t.getAgentName());
        // Ticket details are written only when a show name exists. In that case getEventTime()
        // must not be null, since getTime() is called on it. The line reads agent, show, event
        // time as dd.MM.yyyy HH:mm, hall, section, row and seat, separated by ", ".
        if (t.getShowName() != null) {
          sb.append(", ").append(t.getShowName())
            .append(", ").append(fmt.format(t.getEventTime().getTime()))
            .append(", ").append(t.getHallName())
            .append(", ").append(t.getSectionName())
            .append(", ").append(t.getRow())
            .append(", ").append(t.getSeat());
        }
      }
    }
    return sb.toString();
  }

  @Override
  public String echoService(String msg) {
    // Returns its argument unchanged and touches neither the security context nor any manager, so
    // it works even without a login.
    return msg;
  }

  @Override
  public List<EventsSalesDto> eventsSales(Date dt) throws ServerException {
    // The owner is resolved inside the try, here and in the methods below, so a failed lookup also
    // reaches the page as a ServerException. Only the message crosses the wire; the cause and
    // stack trace do not.
    try {
      return ticketManager.getEventsSales(getOwner().getId(), dt);
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public List<AgentsBriefDto> agentsBrief() throws ServerException {
    try {
      return agentManager.getAgentsBrief(getOwner().getId());
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public List<ActualEventsBriefDto> actualEventsBrief() throws ServerException {
    try {
      return eventManager.getActualEventsBrief(getOwner().getId());
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public List<FailedTicketAdmDto> failedTickets() throws ServerException {
    try {
      return failedTicketManager.getFailedTicketsListAdmin(getOwner().getId());
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public ReloadFailedTicketsDto reloadFailed() throws ServerException {
    try {
      // The manager returns the API dto of the same simple name, hence the fully qualified type
      // here. Its four counters are copied into the admin dto in constructor order.
      ru.lanteno.acs.api.dto.ReloadFailedTicketsDto r = loadTicketManager.reloadFailedTickets(getOwner());
      return new ReloadFailedTicketsDto(r.getTickets(), r.getSuccess(), r.getFailed(), r.getError());
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public Integer deleteFailed(Long[] selected) throws ServerException {
    try {
      // Sends the selected ids with the owner id, and returns the count exactly as the manager
      // reports it.
      return failedTicketManager.deleteByIds(getOwner().getId(), selected);
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public List<AgentAdmDto> agents() throws ServerException {
    try {
      return agentManager.getAgentsAdm(getOwner().getId());
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public void updateAgent(AgentAdmDto agent) throws ServerException {
    try {
      agentManager.updateAgentAdm(getOwner(), agent);
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public List<EventAdmDto> actualEvents() throws ServerException {
    try {
      return eventManager.getActualEvents(getOwner().getId());
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public List<SectionAdmDto> sectionsOnEvent(Long idEvent) throws ServerException {
    try {
      return sectionManager.getSectionsOnEvent(getOwner().getId(), idEvent);
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public PlacesInSectionAdmDto placesInSection(Long idSection) throws ServerException {
    try {
      // The same manager call as placesInHall. Here the id is a section id and the flag is false;
      // there it is a hall scheme id and the flag is true. The boolean is the only difference
      // between the two calls.
      return placeManager.getPlacesInSection(getOwner().getId(), idSection, false);
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public PlacesInSectionAdmDto placesInHall(Long idHallScheme) throws ServerException {
    try {
      return placeManager.getPlacesInSection(getOwner().getId(), idHallScheme, true);
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public List<PlaceStateAdmDto> placesState(Long idEvent) throws ServerException {
    try {
      return barcodeManager.getPlacesState(getOwner().getId(), idEvent);
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public List<BarcodeAdmDto> barcodes() throws ServerException {
    try {
      return barcodeManager.getBarcodesEager(getOwner().getId());
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public void actualize(Long idEvent) throws ServerException {
    try {
      // Only the event id goes to the manager. Unlike most methods here, neither the owner nor its
      // id is passed, and this method never looks the owner up.
      eventManager.setActual(idEvent);
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public void deactualize(Long idEvent) throws ServerException {
    try {
      // Like actualize, this passes only the event id, without the owner.
      eventManager.unsetActual(idEvent);
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public List<HallAdmDto> hallsBrief() throws ServerException {
    try {
      return hallManager.getHallsBrief(getOwner().getId());
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public List<EventAdmDto> eventsBrief() throws ServerException {
    try {
      // Returns the result of getFutureEvents, while actualEvents returns the result of
      // getActualEvents.
      return eventManager.getFutureEvents(getOwner().getId());
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public List<ShowAdmDto> shows() throws ServerException {
    try {
      // Makes the same manager call as getShows below.
      return showManager.getShows(getOwner().getId());
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public List<EventAdmDto> comingEventsForShow(Long idShow) throws ServerException {
    try {
      return eventManager.getComingEventsForShow(getOwner().getId(), idShow);
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public Boolean loadTicket(FailedTicketAdmDto ft, Long idAgent) throws ServerException {
    try {
      // Rebuilds an upload dto field by field from the failed ticket. The agent is the idAgent
      // parameter, not any agent stored in ft.
      LoadTicketDto dto = new LoadTicketDto();
      dto.setAgentId(idAgent);
      dto.setBarcode(ft.getBarcode());
      dto.setShowName(ft.getShowName());
      // The failed ticket's show, event, hall and section ids go into the agent-side id fields,
      // next to the matching names.
      dto.setAgentShowId(ft.getShowId());
      // Null event and operation times pass through toCalendar as null.
      dto.setEventTime(toCalendar(ft.getEventTime()));
      dto.setAgentEventId(ft.getEventId());
      dto.setHallName(ft.getHallName());
      dto.setAgentHallId(ft.getHallId());
      dto.setSectionName(ft.getSectionName());
      dto.setAgentSectionId(ft.getSectionId());
      dto.setPlaceRow(ft.getPlaceRow());
      dto.setPlaceSeat(ft.getPlaceSeat());
      dto.setCategory(ft.getCategory());
      dto.setPrice(ft.getPrice());
      dto.setOperTime(toCalendar(ft.getOperTime()));
      dto.setBlankSeries(ft.getBlankSeries());
      dto.setBlankNumber(ft.getBlankNumber());
      // A null state leaves the dto's state unset. Any other string must match a TicketState
      // constant name exactly, or valueOf throws IllegalArgumentException, which the outer catch
      // turns into a ServerException.
      if (ft.getTicketState() != null)
        dto.setTicketState(TicketState.valueOf(ft.getTicketState()));
      try {
        // Only LoadTicketException is caught here. Any other failure skips this catch and becomes
        // a ServerException in the outer one.
        loadTicketManager.loadTicket(getOwner(), dto);
      }
      catch (LoadTicketException e) {
        // The ticket was stored as a failed ticket: true tells the page it is an error.
        return true;
      }
      // false means the load finished without a LoadTicketException, the reverse of what the name
      // Boolean success might suggest.
      return false;
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public List<StatShowAgentSalesDto> showAgentSales(Long idShow, Date dAgo) throws ServerException {
    try {
      return statManager.getShowAgentSales(getOwner().getId(), idShow, dAgo);
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public Map<Date, Long> showWrapChartData(Long idShow, Date dAgo, int dayCount) throws ServerException {
    try {
      // dayCount is a primitive int, so the page cannot send null for it. The owner id, show,
      // start date and count go to the manager unchanged.
      return statManager.getShowWrapChartData(getOwner().getId(), idShow, dAgo, dayCount);
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public List<StatShowAdvanceSalesDto> showGrossSales(Long idShow, Date dAgo, int dayCount) throws ServerException {
    try {
      return statManager.getShowGrossSales(getOwner().getId(), idShow, dAgo, dayCount);
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public Map<Date, BigDecimal> showAdvanceChartData(Long idShow, Date dAgo, int dayCount) throws ServerException {
    try {
      return statManager.getShowAdvanceChartData(getOwner().getId(), idShow, dAgo, dayCount);
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public MailSettingsAdmDto mailSettings() throws ServerException {
    try {
      // Fetched once into a local because getMailSettings is read twice in the next line.
      Owner owner = getOwner();
      // The page reads the fields of the result, so an owner without settings gets an empty one.
      return owner.getMailSettings() == null ? new MailSettingsAdmDto() : MailSettingsDto.objectToAdmDto(owner.getMailSettings());
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public MailSettingsAdmDto saveMailSettings(MailSettingsAdmDto mail) throws ServerException {
    try {
      return mailSettingsManager.saveMailSettings(getOwner(), mail);
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public void sendTestMail() throws ServerException {
    try {
      // The second argument is passed as null. Any exception from the test send reaches the page
      // as a ServerException with that exception's message.
      mailManager.testMail(getOwner(), null);
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public List<DeviceAdmDto> devices() throws ServerException {
    try {
      return deviceManager.getDevicesAdm(getOwner().getId());
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public List<AccessPointAdmDto> accessPoints() throws ServerException {
    try {
      return accessPointManager.getAccessPointsAdm(getOwner().getId());
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public void updateDevice(DeviceAdmDto device) throws ServerException {
    try {
      deviceManager.updateDeviceAdm(getOwner(), device);
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public void createBlankDevice() throws ServerException {
    try {
      deviceManager.createBlankDevice(getOwner());
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public int deleteDevices(Long[] selected) throws ServerException {
    try {
      return deviceManager.deleteByIds(getOwner().getId(), selected);
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public void updateLogin(LoginAdmDto login) throws ServerException {
    try {
      // Takes the owner with the login dto, so the manager can tie the change to this owner's
      // login.
      loginManager.updateCredentials(getOwner(), login);
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public List<HallSchemeAdmDto> hallSchemas() throws ServerException {
    try {
      return hallSchemeManager.getHallSchemasAdm(getOwner().getId());
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public void updateFailedBarcodeAndState(FailedTicketAdmDto ticket) throws ServerException {
    try {
      failedTicketManager.updateBarcodeAndStateAdm(getOwner().getId(), ticket);
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public void createHallMatch(AgentsHallAdmDto hall) throws ServerException {
    try {
      agentsHallManager.createMatch(getOwner(), hall);
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public void createBlankAgent() throws ServerException {
    try {
      agentManager.createBlankAgent(getOwner());
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public int deleteAgents(Long[] selected) throws ServerException {
    try {
      return agentManager.deleteByIds(getOwner().getId(), selected);
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public List<ShowAdmDto> upcomingShows() throws ServerException {
    // Calendar.getInstance() is the current moment in the JVM's default zone. Integer.MAX_VALUE as
    // the last argument puts no practical cap on the count.
    try {
      // Every show with an event still to come, for matching a failed ticket's show.
      return showManager.getUpcomingShows(getOwner().getId(), Calendar.getInstance(), Integer.MAX_VALUE);
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public void createShowMatch(AgentsShowAdmDto show) throws ServerException {
    try {
      agentsShowManager.createMatch(getOwner(), show);
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public void updateAccessPoint(AccessPointAdmDto ap) throws ServerException {
    try {
      accessPointManager.updateAccessPointAdm(getOwner(), ap);
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public void createNewAccessPoint() throws ServerException {
    try {
      accessPointManager.createNewAccessPoint(getOwner());
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public List<AreaAdmDto> areas() throws ServerException {
    try {
      return areaManager.getAreasAdm(getOwner().getId());
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public List<AccessRuleAdmDto> accessRules(Long idAccessPoint) throws ServerException {
    try {
      return accessRuleManager.getAccessRulesAdm(getOwner().getId(), idAccessPoint);
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public int deleteAccessPoint(Long idAccessPoint) throws ServerException {
    try {
      // Takes the whole owner rather than its id, as deleteAccessRule does, unlike the other
      // delete methods here.
      return accessPointManager.deleteById(getOwner(), idAccessPoint);
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public void createNewRule(Long idAccessPoint) throws ServerException {
    try {
      // Fetched once and used twice: for the owner argument and for the DAO lookup. The lookup
      // uses getIdOwner(), where the other methods use getId().
      Owner owner = getOwner();
      // The access point is loaded in full through the DAO before the manager creates the rule for
      // it.
      accessRuleManager.createNewAccessRule(owner, accessPointDao.getAccessPointEagerById(owner.getIdOwner(), idAccessPoint));
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public int deleteAccessRule(Long idAccessRule) throws ServerException {
    try {
      return accessRuleManager.deleteById(getOwner(), idAccessRule);
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public void updateAccessRule(AccessRuleAdmDto accessRule) throws ServerException {
    try {
      accessRuleManager.updateAccessRuleAdm(getOwner(), accessRule);
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public String checkBarcode(String barcode) throws ServerException {
    try {
      // The check runs under the login name from getUser, not the owner id.
      CheckBarcodeDto.Request request = new CheckBarcodeDto.Request();
      request.setBarcode(barcode);
      try {
        // A passing check renders as OK followed by one line per ticket the manager returned.
        return toText(CheckState.OK, null, checkBarcodeManager.checkBarcode(getUser(), request));
      }
      catch (BarcodeException e) {
        // A BarcodeException is not an error for this method. Its state, message and tickets
        // become the returned text, and only other exceptions reach the outer catch.
        return toText(e.getState(), e.getMessage(), e.getTickets());
      }
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public String getBarcodeInfo(String barcode) throws ServerException {
    try {
      // Reads straight from the DAO for this owner and wraps each ticket as a CheckBarcodeDto, so
      // toText can render it like a check result.
      List<CheckBarcodeDto> tickets = new ArrayList<>();
      for (Ticket t : ticketDao.getByBarcode(getOwner().getId(), barcode))
        tickets.add(new CheckBarcodeDto(t));
      // No tickets gives just UNKNOWN_BARCODE. Otherwise the text is GET_INFO plus one line per
      // ticket, so two tickets with the barcode give GET_INFO followed by two lines.
      return toText(tickets.isEmpty() ? CheckState.UNKNOWN_BARCODE : CheckState.GET_INFO, null, tickets);
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public String getUsersAccessPoint() throws ServerException {
    try {
      // Looks up the access point by owner id together with the current login name.
      AccessPointAdmDto ap = accessPointManager.getByUser(getOwner().getId(), getUser());
      // When the manager returns no access point, the page gets null rather than an error.
      return ap == null ? null : ap.getName();
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public void deleteAccessRuleContent(Long idAccessRuleContent) throws ServerException {
    try {
      accessRuleManager.deleteContentById(getOwner(), idAccessRuleContent);
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public List<SectionAdmDto> sections() throws ServerException {
    try {
      return sectionManager.getAllSectionsAdm(getOwner());
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public void updateAccessRuleContent(AccessRuleAdmDto accessRule, AccessRuleContentAdmDto accessRuleContent) throws ServerException {
    try {
      // Only the rule's id is taken from accessRule; its other fields are not read here.
      accessRuleManager.updateAccessRuleContentAdm(getOwner(), accessRule.getIdAccessRule(), accessRuleContent);
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public List<AccessRuleContentAdmDto> accessRuleContent(Long idAccessRule) throws ServerException {
    try {
      // Only the rule id goes to the manager, without the owner.
      return accessRuleManager.getAccessRuleContentAdm(idAccessRule);
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public List<PassAdmDto> getPass(Date begin, Date end, Long idAccessPoint, Long idDevice) throws ServerException {
    try {
      // 0 for either id means all.
      return passManager.getPass(getOwner().getId(), begin, end, idAccessPoint, idDevice);
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public List<ShowAdmDto> getShows() throws ServerException {
    try {
      return showManager.getShows(getOwner().getId());
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public void updateShow(ShowAdmDto showAdm) throws ServerException {
    try {
      showManager.updateShow(getOwner(), showAdm);
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public void createNewShow() throws ServerException {
    try {
      showManager.createNewShow(getOwner());
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public int deleteShows(Long[] selected) throws ServerException {
    try {
      return showManager.deleteByIds(getOwner().getId(), selected);
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public int deleteEvent(Long selected) throws ServerException {
    try {
      // Takes a single event id and returns the count the manager reports.
      return eventManager.deleteById(getOwner().getId(), selected);
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public List<EventAdmDto> getEvents() throws ServerException {
    try {
      return eventManager.getEvents(getOwner().getId());
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public void updateEvent(EventAdmDto selected) throws ServerException {
    try {
      eventManager.update(getOwner(), selected);
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public List<SectionAdmDto> hallSections(FailedTicketAdmDto ticket) throws ServerException {
    try {
      // Sections are looked up by the failed ticket's hall name and its own agent id, taken from
      // getIdAgent(), together with the owner.
      return hallSchemeManager.getSectionsByNameMatch(getOwner(), ticket.getHallName(), ticket.getIdAgent());
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public void createSectionMatch(AgentsSectionAdmDto agentsSectionAdmDto) throws ServerException {
    try {
      agentsSectionManager.createMatch(getOwner(), agentsSectionAdmDto);
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public SendSettingsAdmDto sendSettings() throws ServerException {
    try {
      // Fetched once into a local because getSendSettings is read twice in the next line.
      Owner owner = getOwner();
      // An owner without settings gets an empty one, with no id.
      return owner.getSendSettings() == null ? new SendSettingsAdmDto() : SendSettingsDto.objectToAdmDto(owner.getSendSettings());
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }

  @Override
  public SendSettingsAdmDto saveSendSettings(SendSettingsAdmDto sendSettings) throws ServerException {
    try {
      return sendSettingsManager.saveSendSettings(getOwner(), sendSettings);
    }
    catch (Exception e) {
      throw new ServerException(e.getMessage());
    }
  }
}
