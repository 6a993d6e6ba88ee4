/*
 * Runs each loader type's load job once against the StandIn server and checks the ticket table and
 * the agent afterwards. Most tests seed two StandIn tickets; assertLoads then makes an autoLoad
 * agent through loadingAgent, gives it an earlier error, calls checkJobs to schedule "load:box"
 * and fires it with runJob. Expected rows come from stored, with the state the loader should map
 * each ticket to. The failure tests use a wrong password, an unreachable port or a replaced
 * implementation, and check lastError, lock and lastUpdate afterwards.
 */
package ru.lanteno.acs.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.quartz.JobExecutionException;

import ru.lanteno.acs.agent.api.AgentTicketsResponse;
import ru.lanteno.acs.agent.api.concert.CONCERTImpl;
import ru.lanteno.acs.model.Agent;
import ru.lanteno.acs.model.LoaderType;
import standin.Data;

/**
 * Q3 for each loader type: the load job LoadManager.checkJobs schedules for an autoLoad agent
 * fetches a sold ticket and a returned or cancelled one from the stand-in, loads them with hall,
 * show, event, section and place (autoAdd), moves lastUpdate and clears lastError; a failed fetch
 * sets lastError and unlocks the agent.
 */
public class LoaderTest extends AgentTestBase {

  @Test
  public void uat() throws Exception {
    // Ticket numbers 1 and 2 give barcodes 1001 and 1002, the order in which storedTickets returns
    // the rows.
    Data.Ticket a = standInTicket("UAT", 1, "sold"), b = standInTicket("UAT", 2, "returned");
    assertLoads(LoaderType.UAT, rows(a, "SOLD", b, "RETURNED"), "login", LOGIN, "password", PASSWORD);
  }

  @Test
  public void uat2KeepsTheRowsOfItsBlankOwner() throws Exception {
    Data.Ticket a = standInTicket("UAT2", 1, "sold"), b = standInTicket("UAT2", 2, "canceled");
    // This third ticket is sold under blank series 8 while the owner parameter is 7, and it is not
    // in the expected rows, so the loader must skip it.
    standInTicket("UAT2", 3, "sold").blankSeries = "8";
    assertLoads(LoaderType.UAT2, rows(a, "SOLD", b, "CANCELED"), "login", LOGIN, "password", PASSWORD, "owner", "7");
  }

  /** The client marks only statuses 4 and 6 (sold, printed); a cancelled ticket keeps no state. */
  @Test
  public void cultsrv() throws Exception {
    Data.Ticket a = standInTicket("CULTSRV", 1, "sold"), b = standInTicket("CULTSRV", 2, "canceled");
    // The "-" comes from the coalesce in storedTickets for a null state.
    assertLoads(LoaderType.CULTSRV, rows(a, "SOLD", b, "-"), "login", LOGIN, "password", PASSWORD);
  }

  @Test
  public void dilyaver() throws Exception {
    Data.Ticket a = standInTicket("DILYAVER", 1, "sold"), b = standInTicket("DILYAVER", 2, "returned");
    assertLoads(LoaderType.DILYAVER, rows(a, "SOLD", b, "RETURNED"), "login", LOGIN, "password", PASSWORD);
  }

  /** Two events: the third request meets the stand-in's rate limit and is retried. */
  @Test
  public void ctsRetriesAfterTheRateLimit() throws Exception {
    Data.Ticket a = standInTicket("CTS", 1, "sold"), b = standInTicket("CTS", 2, "canceled");
    // Moving ticket b to event 32, one day later, gives the StandIn two events to serve.
    b.eventId = "32";
    Calendar next = (Calendar) eventTime.clone();
    next.add(Calendar.DATE, 1);
    b.eventTime = time(next);
    // CTS takes its credentials as userName and passWord and also needs a language and a
    // terminalKey.
    assertLoads(LoaderType.CTS, rows(a, "SOLD", b, "CANCELED"), "language", "en", "userName", LOGIN,
        "passWord", PASSWORD, "terminalKey", "T1");
  }

  @Test
  public void kassir() throws Exception {
    Data.Ticket a = standInTicket("KASSIR", 1, "sold"), b = standInTicket("KASSIR", 2, "returned");
    assertLoads(LoaderType.KASSIR, rows(a, "SOLD", b, "RETURNED"), "login", LOGIN, "password", PASSWORD);
  }

  @Test
  public void concert() throws Exception {
    Data.Ticket a = standInTicket("CONCERT", 1, "sold"), b = standInTicket("CONCERT", 2, "canceled");
    assertLoads(LoaderType.CONCERT, rows(a, "SOLD", b, "CANCELED"), "login", LOGIN, "password", PASSWORD);
  }

  /** A state other than sold, returned or canceled leaves the ticket without one. */
  @Test
  public void concertLoadsATicketOfAnotherStateWithoutOne() throws Exception {
    Data.Ticket a = standInTicket("CONCERT", 1, "sold"), b = standInTicket("CONCERT", 2, "reserved");
    assertLoads(LoaderType.CONCERT, rows(a, "SOLD", b, "-"), "login", LOGIN, "password", PASSWORD);
  }

  /** Credentials with characters that mean something in a URL reach the agents as they are. */
  @Test
  public void credentialsGoIntoTheQueryEncoded() throws Exception {
    // Data holds the credentials the StandIn server expects, so every agent below has to send
    // exactly these values.
    data.login = "u&s+e#r{1}";
    data.password = "p%a&s=s";
    // Each row is a loader type and its parameter names for login and password, e.g. MOSBIL uses
    // login and userkey.
    String[][] agents = {{"CONCERT", "login", "password"}, {"ABILET", "name", "pass"},
        {"REDKASS", "username", "password"}, {"MGROUP", "user", "password"}, {"MOSBIL", "login", "userkey"},
        {"CULTSRV2", "login", "sessionKey"}};
    List<String> expected = new ArrayList<String>();
    for (int i = 0; i < agents.length; i++) {
      // Each ticket is printed at the StandIn yet expected as SOLD; numbers i+1 give barcodes 1001
      // to 1006 in agent order, which matches the barcode order of storedTickets.
      expected.add(stored(standInTicket(agents[i][0], i + 1, "printed"), "SOLD"));
      loadingAgent("a" + i, LoaderType.valueOf(agents[i][0]), "uri", uri(agents[i][0].toLowerCase()), agents[i][1],
          data.login, agents[i][2], data.password);
    }
    // One call schedules all six jobs, since loadingAgent turns autoLoad on.
    loadManager.checkJobs();

    for (int i = 0; i < agents.length; i++) {
      runJob("load:a" + i);
    }

    assertEquals(expected, storedTickets());
  }

  @Test
  public void stage() throws Exception {
    // STAGE keeps printed as PRINTED, while CULTSRV2 below maps it to SOLD.
    Data.Ticket a = standInTicket("STAGE", 1, "printed"), b = standInTicket("STAGE", 2, "returned");
    assertLoads(LoaderType.STAGE, rows(a, "PRINTED", b, "RETURNED"), "login", LOGIN, "password", PASSWORD);
  }

  @Test
  public void redkass() throws Exception {
    Data.Ticket a = standInTicket("REDKASS", 1, "sold"), b = standInTicket("REDKASS", 2, "returned");
    assertLoads(LoaderType.REDKASS, rows(a, "SOLD", b, "RETURNED"), "username", LOGIN, "password", PASSWORD);
  }

  @Test
  public void t1() throws Exception {
    Data.Ticket a = standInTicket("T1", 1, "sold"), b = standInTicket("T1", 2, "canceled");
    assertLoads(LoaderType.T1, rows(a, "SOLD", b, "CANCELED"), "login", LOGIN, "password", PASSWORD);
  }

  @Test
  public void mgroup() throws Exception {
    Data.Ticket a = standInTicket("MGROUP", 1, "sold"), b = standInTicket("MGROUP", 2, "returned");
    assertLoads(LoaderType.MGROUP, rows(a, "SOLD", b, "RETURNED"), "user", LOGIN, "password", PASSWORD);
  }

  @Test
  public void cultsrv2() throws Exception {
    Data.Ticket a = standInTicket("CULTSRV2", 1, "printed"), b = standInTicket("CULTSRV2", 2, "returned");
    // CULTSRV2 and MOSBIL take only the password value, as sessionKey or userkey.
    assertLoads(LoaderType.CULTSRV2, rows(a, "SOLD", b, "RETURNED"), "sessionKey", PASSWORD);
  }

  @Test
  public void abilet() throws Exception {
    Data.Ticket a = standInTicket("ABILET", 1, "sold"), b = standInTicket("ABILET", 2, "canceled");
    assertLoads(LoaderType.ABILET, rows(a, "SOLD", b, "CANCELED"), "name", LOGIN, "pass", PASSWORD);
  }

  @Test
  public void mosbil() throws Exception {
    Data.Ticket a = standInTicket("MOSBIL", 1, "sold"), b = standInTicket("MOSBIL", 2, "returned");
    assertLoads(LoaderType.MOSBIL, rows(a, "SOLD", b, "RETURNED"), "userkey", PASSWORD);
  }

  @Test
  public void aFailedLoadSetsLastErrorAndUnlocksTheAgent() throws Exception {
    standInTicket("UAT", 1, "sold");
    // Two ways to fail: UAT reaches the StandIn with a wrong password, DILYAVER points at port 1
    // instead of the StandIn's port.
    Agent wrongPassword = loadingAgent("uat", LoaderType.UAT, "uri", uri("uat"), "login", LOGIN, "password", "wrong");
    Agent unreachable = loadingAgent("dil", LoaderType.DILYAVER, "uri", "http://127.0.0.1:1/dilyaver", "login", LOGIN,
        "password", PASSWORD);
    loadManager.checkJobs();

    for (Agent agent : Arrays.asList(wrongPassword, unreachable)) {
      try {
        runJob("load:" + agent.getName());
        fail("load:" + agent.getName() + " ran through");
      } catch (JobExecutionException e) {
        // Re-read after the failure: lastError must equal the exception message, the lock must be
        // released and lastUpdate must still be the two-hours-ago value set by loadingAgent.
        Agent after = agentManager.getAgentEager(agent.getId());
        assertEquals(e.getMessage(), after.getLastError());
        assertFalse(after.getLock());
        assertEquals(agent.getLastUpdate().getTimeInMillis(), after.getLastUpdate().getTimeInMillis());
      }
    }
    // Only the wrong password has a known message; neither agent may store a ticket.
    assertTrue(agentManager.getAgentEager(wrongPassword.getId()).getLastError().contains("wrong login or password"));
    assertEquals(Collections.emptyList(), storedTickets());
  }

  /** A fetch that brings back no response fails the job and leaves the agent unlocked. */
  @Test
  public void aFailureAfterTheFetchUnlocksTheAgent() throws Exception {
    Agent agent = loadingAgent("box", LoaderType.CONCERT, "uri", uri("concert"), "login", LOGIN, "password", PASSWORD);
    loadManager.checkJobs();
    // getTickets returns null; runJob puts this object into the job data map as agentImpl in place
    // of the scheduled bean.
    CONCERTImpl noResponse = new CONCERTImpl() {
      @Override
      public AgentTicketsResponse getTickets(Agent agent, Calendar fromDate) {
        return null;
      }
    };

    try {
      runJob("load:box", "agentImpl", noResponse);
      fail("load:box ran through");
    } catch (NullPointerException e) {
      assertFalse(agentManager.getAgentEager(agent.getId()).getLock());
    }
  }

  private static List<String> rows(Data.Ticket a, String stateA, Data.Ticket b, String stateB) {
    return Arrays.asList(stored(a, stateA), stored(b, stateB));
  }

  /** An autoLoad agent with a one-minute interval, last updated two hours ago. */
  private Agent loadingAgent(String name, LoaderType type, String... params) throws Exception {
    // Appends interval 60000 to the caller's name, value pairs.
    String[] all = Arrays.copyOf(params, params.length + 2);
    all[params.length] = "interval";
    all[params.length + 1] = "60000";
    Agent agent = agent(name, type, true, all);
    // Two hours back gives the failure test a fixed lastUpdate to compare, and lies before every
    // operTime standInTicket sets, which starts about an hour ago.
    agentManager.setLastUpdateTime(agent, minutesFromNow(-120));
    return agentManager.getAgentEager(agent.getId());
  }

  /** Runs the type's load job against the stand-in, with an earlier error on the agent. */
  private void assertLoads(LoaderType type, List<String> expected, String... credentials) throws Exception {
    // The uri pair goes last; its path is the lowercased type, e.g. "uat2" for UAT2.
    String[] params = Arrays.copyOf(credentials, credentials.length + 2);
    params[credentials.length] = "uri";
    params[credentials.length + 1] = uri(type.name().toLowerCase());
    Agent agent = loadingAgent("box", type, params);
    // With an error already set, the null check below shows that a successful run clears
    // lastError.
    agentManager.setLastError(agent, "earlier failure");
    loadManager.checkJobs();

    runJob("load:box");

    assertEquals(expected, storedTickets());
    Agent after = agentManager.getAgentEager(agent.getId());
    // lastUpdate must have moved into the last minute, so a run that keeps the old two-hours-ago
    // time fails here.
    assertFalse(after.getLastUpdate().before(minutesFromNow(-1)));
    assertNull(after.getLastError());
    assertFalse(after.getLock());
  }
}
