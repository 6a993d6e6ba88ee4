/*
 * Builds model objects filled with test values, with each name or code ending in the caller's
 * suffix so that calls with different suffixes give distinguishable records. Most builders return
 * an unsaved object. Builders whose object needs a parent first persist that parent through the
 * injected DAOs: getHallScheme saves a Hall, getPlace a Section, getEvent a Show and HallScheme,
 * getTicket an Event, getAreaRuleContent an AccessRule, getDevice a Login, and getDoubleTicket two
 * Tickets. Callers save the returned object themselves, and Spring must inject the DAO fields
 * before any saving builder runs.
 */
package ru.lanteno.acs.dao;

import java.util.Calendar;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import ru.lanteno.acs.model.AccessPoint;
import ru.lanteno.acs.model.AccessRule;
import ru.lanteno.acs.model.AccessRuleContent;
import ru.lanteno.acs.model.Agent;
import ru.lanteno.acs.model.AgentsEvent;
import ru.lanteno.acs.model.AgentsHall;
import ru.lanteno.acs.model.AgentsSection;
import ru.lanteno.acs.model.AgentsShow;
import ru.lanteno.acs.model.Area;
import ru.lanteno.acs.model.Barcode;
import ru.lanteno.acs.model.Device;
import ru.lanteno.acs.model.DoubleTicket;
import ru.lanteno.acs.model.Event;
import ru.lanteno.acs.model.FailedTicket;
import ru.lanteno.acs.model.Hall;
import ru.lanteno.acs.model.HallScheme;
import ru.lanteno.acs.model.LoadParam;
import ru.lanteno.acs.model.Login;
import ru.lanteno.acs.model.MailSettings;
import ru.lanteno.acs.model.Owner;
import ru.lanteno.acs.model.Pass;
import ru.lanteno.acs.model.Place;
import ru.lanteno.acs.model.PropertyType;
import ru.lanteno.acs.model.Section;
import ru.lanteno.acs.model.Show;
import ru.lanteno.acs.model.Ticket;
import ru.lanteno.acs.model.TicketState;

/**
 * Класс для создания экземпляров моделей для тестов
 */
public class TestDaoTool {

    /**
     * Injected DAOs that persist the objects built here or the parents they reference.
     */
    @Autowired
    private OwnerDao ownerDao;

    @Autowired
    private HallDao hallDao;

    @Autowired
    private HallSchemeDao hallSchemeDao;

    @Autowired
    private ShowDao showDao;

    @Autowired
    private AreaDao areaDao;

    @Autowired
    private SectionDao sectionDao;

    @Autowired
    private EventDao eventDao;

    @Autowired
    private AccessRuleDao accessRuleDao;

    @Autowired
    private LoginDao loginDao;

    @Autowired
    private TicketDao ticketDao;

    @Transactional
    public Owner getOwnerObj1(Boolean save) {
        Owner owner = new Owner();
        owner.setName("test-owner-1");
        owner.setFullName("Test Owner 1");
        if (save)
            ownerDao.save(owner);
        return owner;
    }

    @Transactional
    public Owner getOwnerObj2(Boolean save) {
        Owner owner = new Owner();
        owner.setName("test-owner-2");
        owner.setFullName("Test Owner 2");
        if (save)
            ownerDao.save(owner);
        return owner;
    }

    /**
     * Never saved; unlike getOwnerObj1, the suffix follows the name directly, e.g. suffix "-3"
     * gives test-owner-3.
     */
    public Owner getOwnerObj(String suffix) {
        Owner owner = new Owner();
        owner.setName("test-owner" + suffix);
        owner.setFullName("Test Owner" + suffix);
        return owner;
    }

    public Hall getHall(String suffix) {
        Hall hall = new Hall();
        hall.setName("test-hall" + suffix);
        hall.setDescription("test-hall-description" + suffix);
        hall.setHidden(false);
        return hall;
    }

    public Show getShow(String suffix) {
        Show show = new Show();
        show.setName("test-show" + suffix);
        show.setHidden(false);
        return show;
    }

    /**
     * The Hall is saved before the scheme refers to it, but the returned scheme itself is left
     * unsaved.
     */
    @Transactional
    public HallScheme getHallScheme(String suffix) {
        Hall hall = getHall(suffix);
        hallDao.save(hall);
        HallScheme hallScheme = new HallScheme();
        hallScheme.setHall(hall);
        hallScheme.setName("test-hall-scheme" + suffix);
        hallScheme.setHidden(false);
        return hallScheme;
    }

    public Section getSection(String suffix) {
        Section section = new Section();
        section.setName("test-section" + suffix);
        section.setDescription("test-section-description" + suffix);
        section.setEntryCount(1);
        section.setHidden(false);
        return section;
    }

    /**
     * Saves a fresh Section and returns an unsaved Place in it; row and seat put the suffix after
     * a leading 1, so suffix "2" gives row and seat "12".
     */
    @Transactional
    public Place getPlace(String suffix) {
        Section section = getSection(suffix);
        sectionDao.save(section);
        Place place = new Place();
        place.setRow("1" + suffix);
        place.setSeat("1" + suffix);
        place.setX(1);
        place.setY(1);
        place.setSection(section);
        return place;
    }

    /**
     * Each call creates and saves a new Show, Hall and HallScheme, so repeated calls with one
     * suffix give several records sharing the same names. The event starts at the current time and
     * is returned unsaved.
     */
    public Event getEvent(String suffix) {
        Show show = getShow(suffix);
        HallScheme hallScheme = getHallScheme(suffix);
        showDao.save(show);
        hallSchemeDao.save(hallScheme);
        Event event = new Event();
        event.setDateTime(Calendar.getInstance());
        event.setDuration(3);
        event.setActual(true);
        event.setHidden(false);
        event.setShow(show);
        event.setHallScheme(hallScheme);
        return event;
    }

    public Area getArea(String suffix) {
        Area area = new Area();
        area.setName("test-area" + suffix);
        area.setDescription("test-area-description" + suffix);
        area.setHidden(false);
        return area;
    }

    public AccessPoint getAccessPoint(String suffix) {
        AccessPoint accessPoint = new AccessPoint();
        accessPoint.setName("test-access-point" + suffix);
        accessPoint.setDescription("test-description" + suffix);
        accessPoint.setHidden(false);
        return accessPoint;
    }

    public Agent getAgent(String suffix) {
        Agent agent = new Agent();
        agent.setName("test-agent" + suffix);
        agent.setFullName("TEST AGENT" + suffix);
        return agent;
    }

    public AgentsShow getAgentsShow(String suffix) {
        AgentsShow agentsShow = new AgentsShow();
        agentsShow.setAgentShowId("1" + suffix);
        agentsShow.setAgentShowName("agents-show-name" + suffix);
        return agentsShow;
    }

    public AgentsSection getAgentsSection(String suffix) {
        AgentsSection agentsSection = new AgentsSection();
        agentsSection.setAgentSectionId("1" + suffix);
        agentsSection.setAgentSectionName("agents-section-name" + suffix);
        return agentsSection;
    }

    public AgentsHall getAgentsHall(String suffix) {
        AgentsHall agentsHall = new AgentsHall();
        agentsHall.setAgentHallId("1" + suffix);
        agentsHall.setAgentHallName("agents-section-name" + suffix);
        return agentsHall;
    }

    /**
     * The event time is the moment of the call, so two objects built at different times differ.
     */
    public AgentsEvent getAgentsEvent(String suffix) {
        AgentsEvent agentsEvent = new AgentsEvent();
        agentsEvent.setAgentEventId("1" + suffix);
        agentsEvent.setAgentEventDateTime(Calendar.getInstance());
        return agentsEvent;
    }

    /**
     * Builds the chain Hall, HallScheme, Show and Event and saves the event; the ticket starts as
     * SOLD and stays unsaved. Barcode and agent ticket id are fixed digit strings with the suffix
     * appended, so tickets built with different suffixes differ.
     */
    public Ticket getTicket(String suffix) {
        Event event = getEvent(suffix);
        eventDao.save(event);
        Ticket ticket = new Ticket();
        ticket.setEvent(event);
        ticket.setBarcode("0082334957364506897" + suffix);
        ticket.setAgentTicketId("1112314" + suffix);
        ticket.setState(TicketState.SOLD);
        return ticket;
    }

    /**
     * Gets the same barcode and agent ticket id as getTicket with the same suffix, but has no
     * event attached.
     */
    public FailedTicket getFailedTicket(String suffix) {
        FailedTicket ticket = new FailedTicket();
        ticket.setBarcode("0082334957364506897" + suffix);
        ticket.setAgentTicketId("1112314" + suffix);
        return ticket;
    }

    public Barcode getBarcode(String suffix) {
        Barcode barcode = new Barcode();
        barcode.setBarcode("0082334957364506897" + suffix);
        return barcode;
    }

    public AccessRule getAreaRule(String suffix) {
        AccessRule accessRule = new AccessRule();
        accessRule.setName("test-area-rule" + suffix);
        return accessRule;
    }

    /**
     * Saves a new AccessRule first; the content refers to it and its property type is always
     * PropertyType.HALL.
     */
    public AccessRuleContent getAreaRuleContent(String suffix) {
        AccessRule accessRule = getAreaRule(suffix);
        accessRuleDao.save(accessRule);
        AccessRuleContent accessRuleContent = new AccessRuleContent();
        accessRuleContent.setAccessRule(accessRule);
        accessRuleContent.setProperyType(PropertyType.HALL);
        return accessRuleContent;
    }

    public Pass getPass(String suffix) {
        Pass pass = new Pass();
        pass.setBarcode("0082334957364506897" + suffix);
        return pass;
    }

    public LoadParam getLoadParam(String suffix) {
        LoadParam loadParam = new LoadParam();
        loadParam.setName("testname" + suffix);
        loadParam.setValue("testvalue" + suffix);
        return loadParam;
    }

    /**
     * The Login is saved before it is linked; the Device is returned unsaved.
     */
    public Device getDevice(String suffix) {
        Login login = new Login();
        login.setName("test login " + suffix);
        loginDao.save(login);
        Device device = new Device();
        device.setDescription("test device " + suffix);
        device.setLogin(login);
        return device;
    }

    /**
     * Port, SSL flags and username pattern are fixed; the suffix goes into the host and into both
     * addresses.
     */
    public MailSettings getMailSettings(String suffix) {
        MailSettings ms = new MailSettings();
        ms.setHost("testhost " + suffix);
        ms.setPort(25);
        ms.setAdminEmail("test" + suffix + "@email.com");
        ms.setMailFrom("testfrom" + suffix + "@email.com");
        ms.setUseSsl(true);
        ms.setUseStartTls(false);
        ms.setUsername("testuser" + suffix);
        return ms;
    }

    /**
     * The two tickets use the fixed suffixes "1" and "2" whatever the argument is, which only
     * changes the comment. Each call therefore builds two new event chains and saves both tickets
     * before linking them.
     */
    public DoubleTicket getDoubleTicket(String suffix) {
        Ticket t1 = getTicket("1");
        Ticket t2 = getTicket("2");
        ticketDao.save(t1);
        ticketDao.save(t2);
        DoubleTicket dt = new DoubleTicket();
        dt.setComment("test-comment " + suffix);
        dt.setTicket1(t1);
        dt.setTicket2(t2);
        return dt;
    }
}
