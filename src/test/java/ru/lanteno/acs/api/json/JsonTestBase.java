package ru.lanteno.acs.api.json;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.support.XmlWebApplicationContext;

import com.icegreen.greenmail.util.GreenMail;

import ru.lanteno.acs.DbTestBase;
import ru.lanteno.acs.admin.dto.AccessPointAdmDto;
import ru.lanteno.acs.admin.dto.AccessRuleAdmDto;
import ru.lanteno.acs.admin.dto.AccessRuleContentAdmDto;
import ru.lanteno.acs.admin.dto.AgentAdmDto;
import ru.lanteno.acs.admin.dto.DeviceAdmDto;
import ru.lanteno.acs.admin.dto.MailSettingsAdmDto;
import ru.lanteno.acs.api.dto.AreaDto;
import ru.lanteno.acs.api.dto.CheckBarcodeDto;
import ru.lanteno.acs.api.dto.LoadTicketDto;
import ru.lanteno.acs.api.proto.CheckBarcodeResponse;
import ru.lanteno.acs.manager.AccessPointManager;
import ru.lanteno.acs.manager.AccessRuleManager;
import ru.lanteno.acs.manager.AgentManager;
import ru.lanteno.acs.manager.AreaManager;
import ru.lanteno.acs.manager.DeviceManager;
import ru.lanteno.acs.manager.EventManager;
import ru.lanteno.acs.manager.LoadTicketManager;
import ru.lanteno.acs.manager.MailSettingsManager;
import ru.lanteno.acs.manager.TicketManager;
import ru.lanteno.acs.model.Agent;
import ru.lanteno.acs.model.Area;
import ru.lanteno.acs.model.DeviceDirection;
import ru.lanteno.acs.model.Owner;
import ru.lanteno.acs.model.PropertyType;
import ru.lanteno.acs.model.TicketState;

/**
 * Owner "acme", the JSONService bean of the DispatcherServlet context, and helpers that set data
 * up the way the back office (agents, areas, access points, rules, devices, mail settings) and the
 * agents' loads (LoadTicketManager) do.
 */
public abstract class JsonTestBase extends DbTestBase {

  protected static final String HALL = "Main Hall";
  protected static final String SHOW = "Hamlet";
  protected static final String SECTION = "Stalls";

  private static XmlWebApplicationContext web;

  @Autowired
  protected ApplicationContext root;
  @Autowired
  protected AgentManager agentManager;
  @Autowired
  protected LoadTicketManager loadTicketManager;
  @Autowired
  protected TicketManager ticketManager;
  @Autowired
  protected EventManager eventManager;
  @Autowired
  protected AreaManager areaManager;
  @Autowired
  protected AccessPointManager accessPointManager;
  @Autowired
  protected AccessRuleManager accessRuleManager;
  @Autowired
  protected DeviceManager deviceManager;
  @Autowired
  protected MailSettingsManager mailSettingsManager;

  protected Owner owner;
  protected JSONService json;
  /** Tomorrow 19:00, the default event time. */
  protected Calendar eventTime;

  @Before
  public void setUpOwner() {
    owner = createOwner("acme");
    json = dispatcherContext().getBean(JSONService.class);
    eventTime = minutesFromNow(24 * 60);
    eventTime.set(Calendar.HOUR_OF_DAY, 19);
    eventTime.set(Calendar.MINUTE, 0);
  }

  /** The DispatcherServlet context of web.xml under the test's root context, built once. */
  private XmlWebApplicationContext dispatcherContext() {
    if (web == null || web.getParent() != root) {
      web = new XmlWebApplicationContext();
      web.setParent(root);
      web.setServletContext(new MockServletContext());
      web.setConfigLocation("file:src/main/webapp/WEB-INF/dispatcher-servlet.xml");
      web.refresh();
    }
    return web;
  }

  /** Now plus the given minutes, to the minute. */
  protected static Calendar minutesFromNow(int minutes) {
    Calendar c = Calendar.getInstance();
    c.add(Calendar.MINUTE, minutes);
    c.set(Calendar.SECOND, 0);
    c.set(Calendar.MILLISECOND, 0);
    return c;
  }

  /** A blank agent from the back office, then named and given its autoAdd flag. */
  protected Agent agent(String name, boolean autoAdd) throws Exception {
    agentManager.createBlankAgent(owner);
    AgentAdmDto a = agentManager.getAgentsAdm(owner.getId()).get(0);
    a.setName(name);
    a.setFullName(name + " Tickets");
    a.setAutoAdd(autoAdd);
    a.setLoadParams(new HashMap<String, String>());
    agentManager.updateAgentAdm(owner, a);
    return agentManager.get(a.getIdAgent());
  }

  /** A SOLD ticket of the agent for HALL, SHOW at eventTime, SECTION, row 1, the given seat. */
  protected LoadTicketDto ticket(Agent agent, String barcode, String seat) {
    LoadTicketDto t = new LoadTicketDto();
    t.setAgentId(agent.getId());
    t.setBarcode(barcode);
    t.setAgentTicketId("T-" + barcode);
    t.setHallName(HALL);
    t.setShowName(SHOW);
    t.setEventTime(eventTime);
    t.setSectionName(SECTION);
    t.setPlaceRow(seat == null ? null : "1");
    t.setPlaceSeat(seat);
    t.setCategory("adult");
    t.setPrice(new BigDecimal("1000.00"));
    t.setOperTime(minutesFromNow(-60));
    t.setTicketState(TicketState.SOLD);
    return t;
  }

  protected Long load(LoadTicketDto t) {
    return loadTicketManager.loadTicket(owner, t);
  }

  /** Makes the event of the ticket actual, as the back office or the scheduled job does. */
  protected Long actualize(Long idTicket) {
    Long idEvent = ticketManager.get(idTicket).getEvent().getId();
    eventManager.setActual(idEvent);
    return idEvent;
  }

  protected Area area(String name) {
    Area a = new Area();
    a.setOwner(owner);
    a.setName(name);
    a.setDescription(name);
    a.setHidden(false);
    return areaManager.save(a);
  }

  /** A new access point (its areaOut is OUT) edited to lead into the given area. */
  protected AccessPointAdmDto accessPoint(String name, Area in) throws Exception {
    accessPointManager.createNewAccessPoint(owner);
    AccessPointAdmDto ap = null;
    for (AccessPointAdmDto p : accessPointManager.getAccessPointsAdm(owner.getId())) {
      if (ap == null || p.getIdAccessPoint() > ap.getIdAccessPoint()) {
        ap = p;
      }
    }
    ap.setName(name);
    ap.setAreaIn(AreaDto.objectToAdmDto(in));
    accessPointManager.updateAccessPointAdm(owner, ap);
    return ap;
  }

  /** A new device set to the access point (or none) and direction; returns its login name. */
  protected String device(AccessPointAdmDto ap, DeviceDirection direction) throws Exception {
    deviceManager.createBlankDevice(owner);
    DeviceAdmDto d = deviceManager.getDevicesAdm(owner.getId()).get(0);
    d.setAccessPoint(ap);
    d.setDirection(direction.name());
    deviceManager.updateDeviceAdm(owner, d);
    return d.getLogin().getName();
  }

  /** A new rule of the access point, edited to the priority and flag, with one content or none. */
  protected AccessRuleAdmDto rule(AccessPointAdmDto ap, int priority, boolean active,
      PropertyType type, String value) throws Exception {
    accessRuleManager.createNewAccessRule(owner, accessPointManager.get(ap.getIdAccessPoint()));
    AccessRuleAdmDto r = null;
    for (AccessRuleAdmDto x : accessRuleManager.getAccessRulesAdm(owner.getId(), ap.getIdAccessPoint())) {
      if (r == null || x.getIdAccessRule() > r.getIdAccessRule()) {
        r = x;
      }
    }
    r.setPriority(priority);
    r.setActive(active);
    accessRuleManager.updateAccessRuleAdm(owner, r);
    if (type != null) {
      addContent(r, type, value);
    }
    return r;
  }

  protected void addContent(AccessRuleAdmDto r, PropertyType type, String value) throws Exception {
    AccessRuleContentAdmDto c = new AccessRuleContentAdmDto(r);
    c.setProperyType(type.name());
    c.setValue(value);
    accessRuleManager.updateAccessRuleContentAdm(owner, r.getIdAccessRule(), c);
  }

  /** Points the owner's mail settings at the in-process SMTP server and reloads the owner. */
  protected void mailSettings(GreenMail smtp) {
    MailSettingsAdmDto ms = new MailSettingsAdmDto();
    ms.setHost("127.0.0.1");
    ms.setPort(smtp.getSmtp().getPort());
    ms.setMailFrom("acs@acme.test");
    ms.setAdminEmail("admin@acme.test");
    ms.setUseSmtpAuth(false);
    ms.setUseSsl(false);
    ms.setUseStartTls(false);
    mailSettingsManager.saveMailSettings(owner, ms);
    owner = loginManager.getOwnerByLoginName("acme-admin");
  }

  /** A device's scan, as POST /jsonapi/checkBarcode/1.0 hands it to JSONService. */
  protected CheckBarcodeResponse check(String barcode, Long agentId) {
    CheckBarcodeDto.Request r = new CheckBarcodeDto.Request();
    r.setBarcode(barcode);
    r.setAgentId(agentId);
    return json.checkBarcode(r);
  }

  /** The states of the stored passes, oldest first. */
  protected List<String> passes() {
    return jdbc.queryForList("select state from pass order by id_pass", String.class);
  }

  /** The name of the area the barcode is in, or null without a barcode row. */
  protected String areaOf(String barcode) {
    List<String> names = jdbc.queryForList("select a.name from barcode b join area a on a.id_area = b.id_area "
        + "where b.barcode = ?", String.class, barcode);
    return names.isEmpty() ? null : names.get(0);
  }
}
