/*
 * Runs the owner's send job end to end against a receiver that records each posted ticket: a hall
 * layout is seeded into the shared data object, tickets are loaded for a selling agent, and the
 * job runs twice with a new ticket loaded between the runs. The assertions read back what the
 * receiver collected, the send_log rows joined to their tickets and the send_settings row. The
 * second test swaps in a SendLogManager whose save throws, to check the failure path.
 */
package ru.lanteno.acs.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.dao.DataAccessResourceFailureException;

import ru.lanteno.acs.manager.SendLogManager;
import ru.lanteno.acs.model.Agent;
import ru.lanteno.acs.model.LoaderType;
import ru.lanteno.acs.model.SendLog;
import standin.Data;

/**
 * Q4: the owner's send job posts the other agents' tickets to the STAGE stand-in, logs each answer
 * in SendLog and keeps its place in lastTicket, so the next run sends only newer tickets.
 */
public class SenderTest extends AgentTestBase {

  @Test
  public void theSendJobPostsNewTicketsOnceAndLogsTheAnswers() throws Exception {
    // Only seats 7 and 8 of row 1 exist in this layout, so ticket B2 on seat 9 has no matching
    // place; the expected answers log it as PLACE_NOT_FOUND while B1 and B3 are logged OK.
    Data.Hall hall = new Data.Hall();
    hall.name = HALL;
    Data.Section stalls = new Data.Section();
    stalls.name = SECTION;
    for (String seat : Arrays.asList("7", "8")) {
      Data.Place p = new Data.Place();
      p.row = "1";
      p.seat = seat;
      stalls.places.add(p);
    }
    hall.sections.add(stalls);
    data.halls.add(hall);
    Agent box = agent("box", LoaderType.STAGE, false, "uri", uri("stage"), "login", LOGIN, "password", PASSWORD);
    Agent kassa = agent("kassa", true);
    load(ticket(kassa, "B1", "7"));
    load(ticket(kassa, "B2", "9"));
    sendTo(box, true);
    // Called after sendTo and before the first run, since the job is then run by its name
    // send:box.
    loadManager.checkJobs();

    // Two runs with B3 loaded between them: the receiver holds B1 and B2 once each, so the second
    // run posts only B3, and last_id_ticket ends at B3's id.
    runJob("send:box");
    Long third = load(ticket(kassa, "B3", "8"));
    runJob("send:box");

    assertEquals(Arrays.asList("kassa B1 Main Hall Stalls 1 7 SOLD", "kassa B2 Main Hall Stalls 1 9 SOLD",
        "kassa B3 Main Hall Stalls 1 8 SOLD"), received());
    assertEquals(Arrays.asList("B1 OK", "B2 PLACE_NOT_FOUND", "B3 OK"), jdbc.queryForList(
        "select t.barcode || ' ' || l.state from send_log l join ticket t on t.id_ticket = l.id_ticket"
        + " order by l.id_send_log", String.class));
    assertEquals(third, jdbc.queryForObject("select last_id_ticket from send_settings", Long.class));
  }

  /** A database error while logging a sent ticket fails the job and leaves sending unlocked. */
  @Test
  public void aFailedSaveUnlocksSending() throws Exception {
    Agent box = agent("box", LoaderType.STAGE, false, "uri", uri("stage"), "login", LOGIN, "password", PASSWORD);
    load(ticket(agent("kassa", true), "B1", "7"));
    sendTo(box, true);
    loadManager.checkJobs();
    // Throws on every save, so logging the first sent ticket fails inside the job.
    SendLogManager failing = new SendLogManager() {
      @Override
      public SendLog save(SendLog log) {
        throw new DataAccessResourceFailureException("database down");
      }
    };

    try {
      // runJob is given the failing manager under the name sendLogManager, so only this run uses
      // it.
      runJob("send:box", "sendLogManager", failing);
      fail("send:box ran through");
    } catch (DataAccessResourceFailureException e) {
      // Even though the job ended with the exception, the lock flag in send_settings must read
      // false.
      assertFalse(jdbc.queryForObject("select lock from send_settings", Boolean.class));
    }
  }

  /**
   * Joins each received ticket map into one space-separated line in the order agent, barcode,
   * hall, section, row, seat, state, so the whole list compares with one assertEquals.
   */
  private List<String> received() {
    List<String> r = new ArrayList<String>();
    for (Map<String, String> t : data.received) {
      r.add(t.get("agent") + " " + t.get("barcode") + " " + t.get("hall") + " " + t.get("section") + " "
          + t.get("row") + " " + t.get("seat") + " " + t.get("state"));
    }
    return r;
  }
}
