/*
 * Calls CommonServiceImpl the way a GWT RPC client would, one test for each back office page, with
 * the managers taken from the Spring root context. Before each test, DbTestBase empties every
 * table; startServlet then initialises a new servlet, creates owner "a" and logs in as its admin.
 * Tests chain RPC calls, for example loading a ticket and then reading back the event it created,
 * and some verify rows directly with SQL on jdbc. loadedEvent() gives a test an event with one
 * sold ticket (barcode BC7). GreenMail runs only in the mail test and is stopped after each test.
 */
package ru.lanteno.acs.admin.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.StaticWebApplicationContext;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import ru.lanteno.acs.DbTestBase;
import ru.lanteno.acs.admin.dto.AccessPointAdmDto;
import ru.lanteno.acs.admin.dto.AccessRuleAdmDto;
import ru.lanteno.acs.admin.dto.AccessRuleContentAdmDto;
import ru.lanteno.acs.admin.dto.AgentAdmDto;
import ru.lanteno.acs.admin.dto.AgentsHallAdmDto;
import ru.lanteno.acs.admin.dto.AgentsSectionAdmDto;
import ru.lanteno.acs.admin.dto.AgentsShowAdmDto;
import ru.lanteno.acs.admin.dto.DeviceAdmDto;
import ru.lanteno.acs.admin.dto.EventAdmDto;
import ru.lanteno.acs.admin.dto.FailedTicketAdmDto;
import ru.lanteno.acs.admin.dto.LoginAdmDto;
import ru.lanteno.acs.admin.dto.MailSettingsAdmDto;
import ru.lanteno.acs.admin.dto.PassAdmDto;
import ru.lanteno.acs.admin.dto.ReloadFailedTicketsDto;
import ru.lanteno.acs.admin.dto.SectionAdmDto;
import ru.lanteno.acs.admin.dto.SendSettingsAdmDto;
import ru.lanteno.acs.admin.dto.ShowAdmDto;
import ru.lanteno.acs.admin.exception.ServerException;

/**
 * The back office's RPC methods, one test a page, called on the servlet that web.xml maps at
 * /gwtrpc, with its managers from the Spring root context, for the admin of owner "a".
 */
public class CommonServiceImplTest extends DbTestBase {

  /**
   * The test's application context from DbTestBase. It is not a WebApplicationContext, so it is
   * wrapped below.
   */
  @Autowired
  private ApplicationContext root;

  private CommonServiceImpl rpc;

  private GreenMail smtp;

  @Before
  public void startServlet() throws Exception {
    // The root context sits where ContextLoaderListener puts it.
    MockServletContext servletContext = new MockServletContext();
    // The root attribute must hold a WebApplicationContext. An empty StaticWebApplicationContext
    // with the test context as parent exposes the root's beans under that type.
    StaticWebApplicationContext web = new StaticWebApplicationContext();
    web.setParent(root);
    web.setServletContext(servletContext);
    web.refresh();
    // Set before init(), because init() receives this servlet context through the config.
    servletContext.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, web);
    rpc = new CommonServiceImpl();
    // The servlet name matches the /gwtrpc mapping in web.xml.
    rpc.init(new MockServletConfig(servletContext, "gwtrpc"));

    // Every test starts as the admin of owner "a". Tests that need a second owner create "b" and
    // switch between them with loginAs.
    createOwner("a");
    loginAs("a-admin");
  }

  @After
  public void stopSmtp() {
    // Only the mail settings test starts smtp; in every other test the field is null.
    if (smtp != null)
      smtp.stop();
  }

  /**
   * The L suffix makes the product a long, so hours * 3600000 cannot overflow int. A value of -1
   * gives one hour ago.
   */
  private static Date hoursFromNow(int hours) {
    return new Date(System.currentTimeMillis() + hours * 3600000L);
  }

  /** A new agent of the current owner; with autoAdd it creates what its tickets name. */
  private AgentAdmDto agent(boolean autoAdd) throws Exception {
    rpc.createBlankAgent();
    List<AgentAdmDto> agents = rpc.agents();
    // The size includes the agent just created, so the first call names it agent-1 and the second
    // agent-2.
    AgentAdmDto agent = agents.get(0);
    // The newest comes first. Blank agents get a random three-digit name; a name of its own keeps
    // the next one unique.
    agent.setName("agent-" + agents.size());
    agent.setAutoAdd(autoAdd);
    // Saves the new name and the autoAdd flag. The returned DTO keeps the id that agents()
    // reported.
    rpc.updateAgent(agent);
    return agent;
  }

  /** A ticket row as the load file page sends it, for seat number in row 1. */
  private static FailedTicketAdmDto ticket(String number, String hall, Date eventTime, Date operTime) {
    // The barcode is "BC" plus the number, so ticket("7", ...) gives BC7. Every ticket shares show
    // Swan Lake, section Stalls, row 1, price 100.00 and state SOLD, so two tickets differ only in
    // their seat.
    FailedTicketAdmDto ft = new FailedTicketAdmDto();
    ft.setBarcode("BC" + number);
    ft.setShowName("Swan Lake");
    ft.setEventTime(eventTime);
    ft.setHallName(hall);
    ft.setSectionName("Stalls");
    ft.setPlaceRow("1");
    ft.setPlaceSeat(number);
    ft.setPrice(new BigDecimal("100.00"));
    ft.setOperTime(operTime);
    ft.setTicketState("SOLD");
    return ft;
  }

  /** A ticket without a place. */
  private static FailedTicketAdmDto entryTicket(String number, String hall, Date eventTime) {
    // Reuses ticket() with the current time as the operation time, then clears row and seat so the
    // ticket has no place.
    FailedTicketAdmDto ft = ticket(number, hall, eventTime, new Date());
    ft.setPlaceRow(null);
    ft.setPlaceSeat(null);
    return ft;
  }

  /** Loads one sold ticket for a new event in two hours and returns that event. */
  private EventAdmDto loadedEvent() throws Exception {
    // loadTicket returns true when the row failed, so assertFalse means it loaded. With autoAdd
    // the agent creates the show, hall, scheme, section, place and event, and that event is the
    // only one listed.
    assertFalse(rpc.loadTicket(ticket("7", "Main hall", hoursFromNow(2), new Date()), agent(true).getIdAgent()));
    return rpc.getEvents().get(0);
  }

  @Test
  public void loadFilePageLoadsTicketsAndReportsFailures() throws Exception {
    Long idAgent = agent(true).getIdAgent();
    // agentsBrief lists the same agent, newest first, under the same id.
    assertEquals(idAgent, rpc.agentsBrief().get(0).getId());

    // Loading with autoAdd creates show Swan Lake, and its event two hours ahead counts as a
    // coming event.
    assertFalse(rpc.loadTicket(ticket("1", "Main hall", hoursFromNow(2), new Date()), idAgent));
    ShowAdmDto show = rpc.shows().get(0);
    assertEquals("Swan Lake", show.getName());
    assertEquals(1, rpc.comingEventsForShow(show.getIdShow()).size());

    // Without autoAdd an unknown hall is an error for the page.
    assertTrue(rpc.loadTicket(ticket("2", "Unknown hall", hoursFromNow(2), new Date()), agent(false).getIdAgent()));
  }

  @Test
  public void mainPageShowsSalesAndActualizesEvents() throws Exception {
    EventAdmDto event = loadedEvent();
    // eventsSales is asked for the event's date and counts the one sold ticket.
    assertEquals(1, rpc.eventsSales(event.getDateTime()).get(0).getTixNum().intValue());

    // After actualize the event expects one ticket, and BC7 appears in the barcode list.
    // deactualize removes both again.
    rpc.actualize(event.getIdEvent());
    assertEquals(1, rpc.actualEventsBrief().get(0).getTixExpected().intValue());
    assertEquals("BC7", rpc.barcodes().get(0).getBarcode());

    rpc.deactualize(event.getIdEvent());
    assertTrue(rpc.actualEventsBrief().isEmpty());
    assertTrue(rpc.barcodes().isEmpty());
  }

  @Test
  public void monitorPageShowsPlacesOfActualEvent() throws Exception {
    EventAdmDto event = loadedEvent();
    // A second place in the hall the load added: its tickets carry no coordinates.
    assertFalse(rpc.loadTicket(ticket("8", "Main hall", event.getDateTime(), new Date()), rpc.agents().get(0).getIdAgent()));
    // Actualize runs after both loads, so the monitor sees seats 7 and 8.
    rpc.actualize(event.getIdEvent());

    EventAdmDto actual = rpc.actualEvents().get(0);
    assertEquals(event.getIdEvent(), actual.getIdEvent());
    // The hall created by the load reports not navigable.
    assertEquals(Boolean.FALSE, actual.getHallScheme().getHall().getNavigable());
    SectionAdmDto section = rpc.sectionsOnEvent(event.getIdEvent()).get(0);
    assertEquals("Stalls", section.getName());
    // Seats 7 and 8 of row 1 are the two places in Stalls. placesInHall, given the scheme id,
    // finds the same two.
    assertEquals(2, rpc.placesInSection(section.getIdSection()).getPlaces().size());
    assertEquals(2, rpc.placesInHall(event.getHallScheme().getIdHallScheme()).getPlaces().size());
    assertEquals("SOLD", rpc.placesState(event.getIdEvent()).get(0).getState());

    // An id that names no hall scheme or event has no sections, so no places.
    assertTrue(rpc.placesInHall(0L).getPlaces().isEmpty());
    assertTrue(rpc.placesState(0L).isEmpty());
  }

  @Test
  public void failedTicketsPageEditsMatchesHallAndReloads() throws Exception {
    EventAdmDto event = loadedEvent();
    AgentAdmDto agent = agent(false);
    // An agent without autoAdd cannot match "Big hall", so both entry tickets fail with
    // HALL_NOT_FOUND.
    assertTrue(rpc.loadTicket(entryTicket("3", "Big hall", event.getDateTime()), agent.getIdAgent()));
    assertTrue(rpc.loadTicket(entryTicket("4", "Big hall", event.getDateTime()), agent.getIdAgent()));

    List<FailedTicketAdmDto> failed = rpc.failedTickets();
    assertEquals(2, failed.size());
    assertEquals("HALL_NOT_FOUND", failed.get(0).getState());
    FailedTicketAdmDto edited = failed.get(0);
    edited.setBarcode("NEW");
    rpc.updateFailedBarcodeAndState(edited);
    // deleteFailed returns the number deleted as an Integer. One failed ticket remains, with the
    // barcode NEW saved on the line before.
    assertEquals(Integer.valueOf(1), rpc.deleteFailed(new Long[] {failed.get(1).getId()}));

    AgentsHallAdmDto match = new AgentsHallAdmDto();
    match.setAgent(agent);
    match.setHallScheme(rpc.hallSchemas().get(0));
    match.setAgentHallName("Big hall");
    // Maps this agent's "Big hall" to the only scheme, the one the first load created.
    rpc.createHallMatch(match);

    // Only the remaining failed ticket is retried. It now resolves, so one ticket was tried, one
    // succeeded and the failed list is empty.
    ReloadFailedTicketsDto reload = rpc.reloadFailed();
    assertEquals(1, reload.getTickets());
    assertEquals(1, reload.getSuccess());
    assertTrue(rpc.failedTickets().isEmpty());
  }

  @Test
  public void failedTicketsPageMatchesShowAndSection() throws Exception {
    EventAdmDto event = loadedEvent();
    AgentAdmDto agent = agent(false);
    FailedTicketAdmDto ft = entryTicket("5", "Main hall", event.getDateTime());
    ft.setShowName("Lebedinoe ozero");
    ft.setSectionName("Parter");
    // The agent's show name differs from Swan Lake, so the ticket fails on the show before the
    // section is checked.
    assertTrue(rpc.loadTicket(ft, agent.getIdAgent()));
    assertEquals("SHOW_NOT_FOUND", rpc.failedTickets().get(0).getState());

    AgentsShowAdmDto showMatch = new AgentsShowAdmDto();
    showMatch.setAgent(agent);
    showMatch.setShow(rpc.upcomingShows().get(0));
    showMatch.setAgentShowName("Lebedinoe ozero");
    rpc.createShowMatch(showMatch);
    // With the show matched, the retry still fails, now at the section, because "Parter" is
    // unknown.
    assertEquals(1, rpc.reloadFailed().getFailed());
    FailedTicketAdmDto failed = rpc.failedTickets().get(0);
    assertEquals("SECTION_NOT_FOUND", failed.getState());

    // Lists the sections of the hall the failed ticket resolves to. The match ties "Parter" to
    // Stalls within that scheme, after which the retry succeeds.
    SectionAdmDto section = rpc.hallSections(failed).get(0);
    AgentsSectionAdmDto sectionMatch = new AgentsSectionAdmDto();
    sectionMatch.setAgent(agent);
    sectionMatch.setSection(section);
    sectionMatch.setAgentsSectionName("Parter");
    sectionMatch.setIdHallScheme(section.getIdHallScheme());
    rpc.createSectionMatch(sectionMatch);
    assertEquals(1, rpc.reloadFailed().getSuccess());
  }

  @Test
  public void agentsPageCreatesEditsAndDeletesAgents() throws Exception {
    rpc.createBlankAgent();
    AgentAdmDto agent = rpc.agents().get(0);
    agent.setLoaderType("STAGE");
    // Load parameters travel as a name-to-value map in the DTO and come back under the same key.
    agent.getLoadParams().put("url", "http://127.0.0.1:1/");
    agent.setAutoLoad(true);
    rpc.updateAgent(agent);

    AgentAdmDto stored = rpc.agents().get(0);
    assertEquals("STAGE", stored.getLoaderType());
    assertEquals("http://127.0.0.1:1/", stored.getLoadParams().get("url"));
    assertTrue(stored.getAutoLoad());

    // deleteAgents returns how many agents it removed: 1 the first time and 0 for an id already
    // gone.
    assertEquals(1, rpc.deleteAgents(new Long[] {agent.getIdAgent()}));
    assertEquals(0, rpc.deleteAgents(new Long[] {agent.getIdAgent()}));
    assertTrue(rpc.agents().isEmpty());
  }

  @Test
  public void reportsPageShowsSalesOfShow() throws Exception {
    // The sale is yesterday at 10:00 and the event yesterday at 20:00, so both lie before today,
    // the date the reports are asked for.
    Calendar yesterday = Calendar.getInstance();
    yesterday.add(Calendar.DAY_OF_YEAR, -1);
    yesterday.set(Calendar.HOUR_OF_DAY, 10);
    Calendar eventTime = (Calendar) yesterday.clone();
    eventTime.set(Calendar.HOUR_OF_DAY, 20);
    assertFalse(rpc.loadTicket(ticket("1", "Main hall", eventTime.getTime(), yesterday.getTime()), agent(true).getIdAgent()));
    Long idShow = rpc.shows().get(0).getIdShow();
    Date today = new Date();

    // The one ticket appears as one sale by its agent, and the first chart value is 1.
    assertEquals(1, rpc.showAgentSales(idShow, today).get(0).getTixCount().longValue());
    assertEquals(Long.valueOf(1), rpc.showWrapChartData(idShow, today, 7).values().iterator().next());
    // compareTo ignores scale, so the stored 100.00 equals 100 here, whereas equals would not.
    assertEquals(0, new BigDecimal("100").compareTo(rpc.showGrossSales(idShow, today, 7).get(0).getAmount()));
    // Asked for 7, the advance chart data has 7 entries.
    assertEquals(7, rpc.showAdvanceChartData(idShow, today, 7).size());
  }

  @Test
  public void showsPageCreatesEditsAndHidesShows() throws Exception {
    // A new show is named "New show" until it is edited.
    rpc.createNewShow();
    ShowAdmDto show = rpc.getShows().get(0);
    assertEquals("New show", show.getName());
    show.setName("Giselle");
    rpc.updateShow(show);
    assertEquals("Giselle", rpc.getShows().get(0).getName());

    // deleteShows reports 1, yet the show is still listed, now marked hidden.
    assertEquals(1, rpc.deleteShows(new Long[] {show.getIdShow()}));
    assertTrue(rpc.getShows().get(0).getHidden());
  }

  @Test
  public void eventsPageCreatesEditsAndHidesEvents() throws Exception {
    EventAdmDto loaded = loadedEvent();
    EventAdmDto event = new EventAdmDto();
    event.setShow(rpc.shows().get(0));
    event.setHallScheme(rpc.hallSchemas().get(0));
    event.setDateTime(hoursFromNow(48));
    event.setDuration(120);
    event.setHidden(false);
    event.setActual(false);
    event.setLock(false);
    // An event DTO without an id is created by updateEvent, so two events exist afterwards.
    rpc.updateEvent(event);
    assertEquals(2, rpc.getEvents().size());

    loaded.setDuration(90);
    rpc.updateEvent(loaded);
    // Reports one event deleted. The loop checks the duration of 90 only if the event is still
    // listed.
    assertEquals(1, rpc.deleteEvent(loaded.getIdEvent()));
    for (EventAdmDto e : rpc.getEvents())
      if (e.getIdEvent().equals(loaded.getIdEvent()))
        assertEquals(Integer.valueOf(90), e.getDuration());
  }

  @Test
  public void mailSettingsPageSavesSettingsAndSendsTestMail() throws Exception {
    // No settings row exists yet, so the returned DTO has a null id.
    assertNull(rpc.mailSettings().getIdMailSettings());
    smtp = new GreenMail(ServerSetupTest.SMTP);
    smtp.start();

    MailSettingsAdmDto mail = new MailSettingsAdmDto();
    mail.setHost("127.0.0.1");
    // GreenMail's test SMTP setup listens on this port without authentication or encryption, which
    // is why all three flags are false.
    mail.setPort(ServerSetupTest.SMTP.getPort());
    mail.setMailFrom("acs@example.com");
    mail.setAdminEmail("admin@example.com");
    mail.setUseSmtpAuth(false);
    mail.setUseSsl(false);
    mail.setUseStartTls(false);
    rpc.saveMailSettings(mail);
    assertEquals("127.0.0.1", rpc.mailSettings().getHost());

    rpc.sendTestMail();
    // The test mail is delivered to GreenMail as one message.
    assertEquals(1, smtp.getReceivedMessages().length);
  }

  @Test
  public void devicesPageCreatesEditsAndDeletesDevicesWithTheirLogins() throws Exception {
    rpc.createNewAccessPoint();
    rpc.createBlankDevice();
    DeviceAdmDto device = rpc.devices().get(0);
    device.setDirection("OUT");
    device.setAccessPoint(rpc.accessPoints().get(0));
    rpc.updateDevice(device);
    // A blank device comes with its own login; renaming it here changes the name the device logs
    // in with.
    LoginAdmDto login = device.getLogin();
    login.setName("gate-1");
    login.setPassword("secret");
    rpc.updateLogin(login);

    DeviceAdmDto stored = rpc.devices().get(0);
    assertEquals("OUT", stored.getDirection());
    assertEquals("New Access Point", stored.getAccessPoint().getName());
    assertEquals("gate-1", stored.getLogin().getName());

    // deleteDevices returns 1, then 0 for the same id. The device's login row goes with it, and
    // one login_role row remains.
    assertEquals(1, rpc.deleteDevices(new Long[] {device.getIdDevice()}));
    assertEquals(0, rpc.deleteDevices(new Long[] {device.getIdDevice()}));
    assertTrue(rpc.devices().isEmpty());
    assertEquals(Integer.valueOf(0), jdbc.queryForObject("select count(*) from login where name = ?", Integer.class, "gate-1"));
    assertEquals(Integer.valueOf(1), jdbc.queryForObject("select count(*) from login_role", Integer.class));
  }

  @Test
  public void accessPointsPageEditsPointsRulesAndContents() throws Exception {
    loadedEvent();
    rpc.createNewAccessPoint();
    AccessPointAdmDto ap = rpc.accessPoints().get(0);
    ap.setName("Gate A");
    // Gives the access point the first area that areas() lists.
    ap.setAreaIn(rpc.areas().get(0));
    rpc.updateAccessPoint(ap);
    assertEquals("Gate A", rpc.accessPoints().get(0).getName());

    AccessRuleAdmDto rule = new AccessRuleAdmDto(ap);
    rule.setName("Stalls only");
    rule.setPriority(1);
    rule.setActive(true);
    rpc.updateAccessRule(rule);
    // Adds a second rule to the same point, so accessRules lists two.
    rpc.createNewRule(ap.getIdAccessPoint());
    List<AccessRuleAdmDto> rules = rpc.accessRules(ap.getIdAccessPoint());
    assertEquals(2, rules.size());

    rule = rules.get(0);
    AccessRuleContentAdmDto content = new AccessRuleContentAdmDto();
    content.setProperyType("SECTION");
    content.setValue(rpc.sections().get(0).getName());
    // A SECTION content whose value is a section name, here Stalls from the loaded ticket.
    rpc.updateAccessRuleContent(rule, content);
    content = rpc.accessRuleContent(rule.getIdAccessRule()).get(0);
    assertEquals("Stalls", content.getValue());
    // The single load gives exactly one hall and one event in the brief lists.
    assertEquals(1, rpc.hallsBrief().size());
    assertEquals(1, rpc.eventsBrief().size());

    rpc.deleteAccessRuleContent(content.getIdAccessRuleContent());
    assertTrue(rpc.accessRuleContent(rule.getIdAccessRule()).isEmpty());
    assertEquals(1, rpc.deleteAccessRule(rule.getIdAccessRule()));
    // deleteAccessPoint reports 2 here, after which no rules of the point are listed.
    assertEquals(2, rpc.deleteAccessPoint(ap.getIdAccessPoint()));
    assertTrue(rpc.accessRules(ap.getIdAccessPoint()).isEmpty());
  }

  @Test
  public void checkBarcodeInfoAndPassReportPagesAsTheDevice() throws Exception {
    EventAdmDto event = loadedEvent();
    rpc.actualize(event.getIdEvent());
    rpc.createNewAccessPoint();
    rpc.createBlankDevice();
    DeviceAdmDto device = rpc.devices().get(0);
    device.setAccessPoint(rpc.accessPoints().get(0));
    rpc.updateDevice(device);

    // From here the RPC calls act as the device's login, the way the device would call them.
    loginAs(device.getLogin().getName());
    assertEquals("New Access Point", rpc.getUsersAccessPoint());
    // BC7 belongs to the actualized event, so the check starts with OK. An unknown barcode starts
    // with UNKNOWN_BARCODE.
    assertTrue(rpc.checkBarcode("BC7").startsWith("OK\n"));
    assertTrue(rpc.checkBarcode("nothing").startsWith("UNKNOWN_BARCODE"));
    assertTrue(rpc.getBarcodeInfo("BC7").contains("Swan Lake, "));

    // A device with no access point only gives information, and its pass has no access point.
    loginAs("a-admin");
    rpc.createBlankDevice();
    loginAs(rpc.devices().get(0).getLogin().getName());
    assertTrue(rpc.checkBarcode("BC7").startsWith("GET_INFO"));

    // The window runs from one hour before now to one hour after. It holds the three barcode
    // checks made by the two devices, and the last one, from the device without an access point,
    // has none.
    List<PassAdmDto> passes = rpc.getPass(hoursFromNow(-1), hoursFromNow(1), 0L, 0L);
    assertEquals(3, passes.size());
    assertEquals("New Access Point", passes.get(0).getAccessPoint());
    assertNull(passes.get(2).getAccessPoint());
  }

  @Test
  public void sendSettingsPageSavesAgentAndInterval() throws Exception {
    assertNull(rpc.sendSettings().getIdSendSettings());
    SendSettingsAdmDto settings = new SendSettingsAdmDto();
    settings.setAgent(agent(false));
    settings.setSend(true);
    settings.setInterval(60000L);
    // The settings keep the agent's id and the interval of 60000, which are read back below.
    rpc.saveSendSettings(settings);

    SendSettingsAdmDto stored = rpc.sendSettings();
    assertEquals(settings.getAgent().getIdAgent(), stored.getAgent().getIdAgent());
    assertEquals(Long.valueOf(60000), stored.getInterval());
  }

  @Test
  public void anotherOwnersDataIsNotReturned() throws Exception {
    // Owner b's show and device are created while logged in as b-admin.
    createOwner("b");
    loginAs("b-admin");
    rpc.createNewShow();
    rpc.createBlankDevice();

    loginAs("a-admin");
    // Logged in as a-admin, neither of b's rows is returned.
    assertTrue(rpc.getShows().isEmpty());
    assertTrue(rpc.devices().isEmpty());
  }

  @Test
  public void anotherOwnersShowAndEventAreNotOverwritten() throws Exception {
    createOwner("b");
    loginAs("b-admin");
    EventAdmDto event = loadedEvent();
    ShowAdmDto show = event.getShow();
    show.setName("Taken");
    event.setDuration(1);

    loginAs("a-admin");
    try {
      // a-admin sends b's show and event with changed fields, and each update must throw
      // ServerException.
      rpc.updateShow(show);
      fail();
    }
    catch (ServerException e) {
    }
    try {
      rpc.updateEvent(event);
      fail();
    }
    catch (ServerException e) {
    }
    // A single SQL query shows the name, owner and duration unchanged: Swan Lake of owner b with
    // duration 120, not the 1 set above.
    assertEquals("Swan Lake b 120", jdbc.queryForObject("select s.name || ' ' || o.name || ' ' || e.duration"
        + " from event e join show s on s.id_show = e.id_show join owner o on o.id_owner = e.id_owner", String.class));
  }

  @Test
  public void managerErrorReachesClientAsServerException() throws Exception {
    ShowAdmDto show = new ShowAdmDto();
    // No show has id 999 in the emptied database, so updateShow fails inside the manager.
    show.setIdShow(999L);
    show.setName("Ghost");
    try {
      rpc.updateShow(show);
      fail();
    }
    catch (ServerException e) {
      // Checks only the first 31 characters, which are exactly "Could not find Show with ID=999".
      // substring throws if the message is shorter than that.
      assertEquals("Could not find Show with ID=999", e.getMessage().substring(0, 31));
    }
  }
}
