package ru.lanteno.acs.agent;

import static org.junit.Assert.assertNotNull;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.quartz.Job;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.Scheduler;
import org.quartz.spi.TriggerFiredBundle;
import org.springframework.beans.factory.annotation.Autowired;

import ru.lanteno.acs.admin.dto.AgentAdmDto;
import ru.lanteno.acs.admin.dto.SendSettingsAdmDto;
import ru.lanteno.acs.agent.task.LoadManager;
import ru.lanteno.acs.api.json.JsonTestBase;
import ru.lanteno.acs.manager.SendSettingsManager;
import ru.lanteno.acs.model.Agent;
import ru.lanteno.acs.model.LoaderType;
import standin.Data;
import standin.StandIn;

/**
 * The agents' stand-in started on a free port for each test, agents made as the back office makes
 * them, and the owner's Quartz jobs run the way the scheduler runs them. The scheduler bean stays
 * in standby; its jobs outside DEFAULT are dropped before and after each test.
 */
public abstract class AgentTestBase extends JsonTestBase {

  /** The stand-in's credentials (Data's defaults). */
  protected static final String LOGIN = "user";
  protected static final String PASSWORD = "secret";

  @Autowired
  protected Scheduler scheduler;
  @Autowired
  protected LoadManager loadManager;
  @Autowired
  protected SendSettingsManager sendSettingsManager;

  protected Data data;
  protected StandIn standIn;

  @Before
  public void startStandIn() throws Exception {
    dropJobs();
    data = new Data();
    standIn = new StandIn(data, 0);
    standIn.start();
  }

  @After
  public void stopStandIn() throws Exception {
    standIn.stop();
    dropJobs();
  }

  private void dropJobs() throws Exception {
    for (String group : scheduler.getJobGroupNames()) {
      if (!"DEFAULT".equals(group)) {
        for (String name : scheduler.getJobNames(group)) {
          scheduler.deleteJob(name, group);
        }
      }
    }
  }

  /** The stand-in's address of a protocol, e.g. uri("stage"). */
  protected String uri(String path) {
    return "http://127.0.0.1:" + standIn.getPort() + "/" + path;
  }

  /**
   * A new agent of the type, edited in the back office to autoAdd, the autoLoad flag and the load
   * parameters given as name, value pairs.
   */
  protected Agent agent(String name, LoaderType type, boolean autoLoad, String... params) throws Exception {
    agentManager.createBlankAgent(owner);
    AgentAdmDto a = agentManager.getAgentsAdm(owner.getId()).get(0);
    a.setName(name);
    a.setFullName(name + " Tickets");
    a.setAutoAdd(true);
    a.setAutoLoad(autoLoad);
    a.setLoaderType(type.name());
    Map<String, String> p = new HashMap<String, String>();
    for (int i = 0; i < params.length; i += 2) {
      p.put(params[i], params[i + 1]);
    }
    a.setLoadParams(p);
    agentManager.updateAgentAdm(owner, a);
    return agentManager.getAgentEager(a.getIdAgent());
  }

  /** The agent as the back office lists it. */
  protected AgentAdmDto adm(Agent agent) {
    for (AgentAdmDto a : agentManager.getAgentsAdm(owner.getId())) {
      if (a.getIdAgent().equals(agent.getId())) {
        return a;
      }
    }
    throw new IllegalArgumentException("no agent " + agent.getName());
  }

  /** Turns the agent's autoLoad on or off in the back office. */
  protected void setAutoLoad(Agent agent, boolean autoLoad) throws Exception {
    AgentAdmDto a = adm(agent);
    a.setAutoLoad(autoLoad);
    agentManager.updateAgentAdm(owner, a);
  }

  /** Saves the owner's send settings (B17): the send agent, the send flag, a 30 s interval. */
  protected void sendTo(Agent agent, boolean send) {
    owner = loginManager.getOwnerByLoginName("acme-admin");
    SendSettingsAdmDto s = new SendSettingsAdmDto();
    s.setAgent(adm(agent));
    s.setSend(send);
    s.setInterval(30000L);
    sendSettingsManager.saveSendSettings(owner, s);
    owner = loginManager.getOwnerByLoginName("acme-admin");
  }

  /**
   * A ticket of the type for the stand-in: numeric ids, barcode 100n, HALL, SHOW at eventTime,
   * SECTION, row 1 seat n, blank 7/50000n, sold n minutes after an hour ago.
   */
  protected Data.Ticket standInTicket(String type, int n, String state) {
    Data.Ticket t = new Data.Ticket();
    t.type = type;
    t.id = String.valueOf(n);
    t.barcode = "100" + n;
    t.hallId = "11";
    t.hall = HALL;
    t.showId = "21";
    t.show = SHOW;
    t.eventId = "31";
    t.eventTime = time(eventTime);
    t.sectionId = "41";
    t.section = SECTION;
    t.row = "1";
    t.seat = String.valueOf(n);
    t.category = "1";
    t.price = "1000.00";
    t.blankSeries = "7";
    t.blankNumber = "50000" + n;
    t.state = state;
    t.operTime = time(minutesFromNow(-60 + n));
    data.tickets.add(t);
    return t;
  }

  protected static String time(Calendar c) {
    return new SimpleDateFormat(Data.TIME).format(c.getTime());
  }

  /**
   * Runs the owner's scheduled job (e.g. "load:kassa") once, as Quartz would fire it, with the job
   * data entries given as name, value pairs put in place of its own.
   */
  protected void runJob(String name, Object... entries) throws Exception {
    JobDetail detail = scheduler.getJobDetail(name, owner.getName());
    assertNotNull("no job " + name, detail);
    for (int i = 0; i < entries.length; i += 2) {
      detail.getJobDataMap().put(entries[i], entries[i + 1]);
    }
    Job job = (Job) detail.getJobClass().newInstance();
    TriggerFiredBundle fired = new TriggerFiredBundle(detail, scheduler.getTriggersOfJob(name, owner.getName())[0],
        null, false, new Date(), null, null, null);
    job.execute(new JobExecutionContext(scheduler, fired, job));
  }

  /** The owner's scheduled jobs, e.g. "load:kassa 60000". */
  protected List<String> jobs() throws Exception {
    List<String> result = new ArrayList<String>();
    for (String name : scheduler.getJobNames(owner.getName())) {
      result.add(name + " " + ((org.quartz.SimpleTrigger) scheduler.getTriggersOfJob(name, owner.getName())[0])
          .getRepeatInterval());
    }
    return result;
  }

  /**
   * The actual tickets as "barcode state hall show section row seat event-time", by barcode; a
   * null state shows as "-".
   */
  protected List<String> storedTickets() {
    return jdbc.queryForList("select t.barcode || ' ' || coalesce(t.state, '-') || ' ' || h.name || ' ' || s.name"
        + " || ' ' || sec.name || ' ' || p.place_row || ' ' || p.seat || ' '"
        + " || to_char(e.date_time, 'YYYY-MM-DD HH24:MI:SS') from ticket t"
        + " join event e on e.id_event = t.id_event join show s on s.id_show = e.id_show"
        + " join hall_scheme hs on hs.id_hall_scheme = e.id_hall_scheme join hall h on h.id_hall = hs.id_hall"
        + " join section sec on sec.id_section = t.id_section join place p on p.id_place = t.id_place"
        + " where t.actual order by t.barcode", String.class);
  }

  /** What storedTickets shows for a stand-in ticket loaded in the given state. */
  protected static String stored(Data.Ticket t, String state) {
    return t.barcode + " " + state + " " + t.hall + " " + t.show + " " + t.section + " " + t.row + " " + t.seat
        + " " + t.eventTime;
  }
}
