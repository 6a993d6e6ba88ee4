/*
 * Drives LoadTicketManager.loadTicket through JsonTestBase helpers and checks the outcome in the
 * ticket, failed_ticket, barcode and double_ticket tables and in the mail received. Each test
 * starts after setUpSoldSeat has created both agents and stored kassa's K1. Failures are caught as
 * LoadTicketException and read through their state.
 */
package ru.lanteno.acs.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.List;

import javax.mail.internet.MimeMessage;

import org.junit.Before;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import ru.lanteno.acs.api.dto.LoadTicketDto;
import ru.lanteno.acs.api.json.JsonTestBase;
import ru.lanteno.acs.exception.LoadTicketException;
import ru.lanteno.acs.model.Agent;
import ru.lanteno.acs.model.DeviceDirection;
import ru.lanteno.acs.model.FailedState;
import ru.lanteno.acs.model.TicketState;

/**
 * The branches of LoadTicketManager.loadTicket: what is not found without autoAdd, the newer,
 * equal and older operation on a stored ticket (and a newer one after a pass), and the second
 * ticket on a sold place. Agent "kassa" (autoAdd) has sold seat 1/1 of Hamlet in the Main Hall
 * stalls; "partner" has no autoAdd.
 */
public class LoadTicketManagerTest extends JsonTestBase {

  private Agent kassa;
  private Agent partner;
  /**
   * The id of kassa's K1 ticket. It is stored before every test, and the later loads are compared
   * against it.
   */
  private Long k1;

  @Before
  public void setUpSoldSeat() throws Exception {
    kassa = agent("kassa", true);
    partner = agent("partner", false);
    k1 = load(ticket(kassa, "K1", "1"));
  }

  /**
   * Expects the load to throw and returns the exception's state. A successful load fails the test,
   * so the null return after fail is never reached.
   */
  private FailedState failedState(LoadTicketDto t) {
    try {
      load(t);
      fail("loaded " + t.getBarcode());
      return null;
    } catch (LoadTicketException e) {
      return e.getState();
    }
  }

  @Test
  public void whatIsNotFoundWithoutAutoAddMakesAFailedTicketWithItsState() {
    LoadTicketDto hall = ticket(partner, "P1", "1");
    hall.setHallName("Small Hall");
    LoadTicketDto show = ticket(partner, "P2", "1");
    show.setShowName("Othello");
    LoadTicketDto event = ticket(partner, "P3", "1");
    event.setEventTime(minutesFromNow(3 * 24 * 60));
    LoadTicketDto section = ticket(partner, "P4", "1");
    section.setSectionName("Balcony");
    LoadTicketDto place = ticket(partner, "P5", "99");
    // An empty barcode with no agent ticket id gives BARCODE_MISSING. Its failed row starts with
    // the empty barcode, hence the leading space in the expected " BARCODE_MISSING partner".
    LoadTicketDto noBarcode = ticket(partner, "", "1");
    noBarcode.setAgentTicketId(null);
    LoadTicketDto noAgent = ticket(partner, "P6", "1");
    // An agent id with no agent row raises the exception with a null state, as asserted below.
    noAgent.setAgentId(987654L);

    assertEquals(FailedState.HALL_NOT_FOUND, failedState(hall));
    assertEquals(FailedState.SHOW_NOT_FOUND, failedState(show));
    assertEquals(FailedState.EVENT_NOT_FOUND, failedState(event));
    assertEquals(FailedState.SECTION_NOT_FOUND, failedState(section));
    assertEquals(FailedState.PLACE_NOT_FOUND, failedState(place));
    assertEquals(FailedState.BARCODE_MISSING, failedState(noBarcode));
    assertNull(failedState(noAgent));

    assertEquals(Arrays.asList("P1 HALL_NOT_FOUND partner", "P2 SHOW_NOT_FOUND partner", "P3 EVENT_NOT_FOUND partner",
        "P4 SECTION_NOT_FOUND partner", "P5 PLACE_NOT_FOUND partner", " BARCODE_MISSING partner"),
        jdbc.queryForList("select f.barcode || ' ' || f.state || ' ' || a.name from failed_ticket f"
            + " join agent a on a.id_agent = f.id_agent order by f.id_failed_ticket", String.class));
    // Partner lacks autoAdd, so none of these misses adds a ticket, hall, show, event, section or
    // place. Only kassa's K1 setup remains.
    assertEquals(1, jdbc.queryForInt("select count(*) from ticket"));
    assertEquals(Arrays.asList(1, 1, 1, 1, 1), Arrays.asList(count("hall"), count("show"), count("event"),
        count("section"), count("place")));
  }

  private int count(String table) {
    return jdbc.queryForInt("select count(*) from " + table);
  }

  @Test
  public void aNewerOperationReplacesTheTicketAnEqualOneUpdatesItAnOlderOneOrOneAfterAPassIsArchived()
      throws Exception {
    // Makes K1's event actual before the loads below, whose tickets are then expected to have
    // barcode rows.
    actualize(k1);
    LoadTicketDto returned = ticket(kassa, "K1", "1");
    returned.setTicketState(TicketState.RETURNED);
    returned.setOperTime(minutesFromNow(-30));
    LoadTicketDto sameTime = ticket(kassa, "K1", "1");
    sameTime.setTicketState(TicketState.RETURNED);
    sameTime.setOperTime(minutesFromNow(-30));
    sameTime.setCategory("child");
    LoadTicketDto older = ticket(kassa, "K1", "1");
    older.setOperTime(minutesFromNow(-90));
    LoadTicketDto afterPass = ticket(kassa, "K2", "2");
    afterPass.setOperTime(minutesFromNow(-10));

    // K1 was sold at -60 minutes. RETURNED at -30 is newer, so it gets a new id and K1's row
    // becomes non-actual. sameTime has the equal -30, so it updates that same row to child. older
    // at -90 becomes a non-actual archived row.
    Long newer = load(returned);
    Long updated = load(sameTime);
    Long archived = load(older);
    Long k2 = load(ticket(kassa, "K2", "2"));
    LoadTicketDto k3Sold = ticket(kassa, "K3", "3");
    Long k3 = load(k3Sold);
    LoadTicketDto k3Returned = ticket(kassa, "K3", "3");
    k3Returned.setTicketState(TicketState.RETURNED);
    // Gives K3's return the same operTime as the sale, so the return updates K3's row in place
    // rather than adding one.
    k3Returned.setOperTime(k3Sold.getOperTime());
    load(k3Returned);
    loginAs(device(accessPoint("Main entrance", area("HALL")), DeviceDirection.IN));
    // The IN scan of K2 records a pass. After it, afterPass is archived as non-actual even though
    // -10 is newer than K2's -60.
    check("K2", null);
    Long k2AfterPass = load(afterPass);

    assertNotEquals(k1, newer);
    assertEquals(newer, updated);
    assertEquals(Arrays.asList(k1 + " false SOLD adult", newer + " true RETURNED child", archived + " false SOLD adult",
        k2 + " true SOLD adult", k3 + " true RETURNED adult", k2AfterPass + " false SOLD adult"),
        jdbc.queryForList("select id_ticket || ' ' || actual || ' ' || state || ' ' || category from ticket"
            + " order by id_ticket", String.class));
    // Each barcode row follows its actual ticket: K1 points at the newer id, not at k1.
    assertEquals(Arrays.asList("K1 " + newer + " RETURNED", "K2 " + k2 + " SOLD", "K3 " + k3 + " RETURNED"), jdbc.queryForList(
        "select barcode || ' ' || id_ticket || ' ' || state from barcode order by barcode", String.class));
  }

  @Test
  public void aSecondTicketOnASoldPlaceIsADoubleTicketMailedToTheAdmin() throws Exception {
    // An in-process SMTP server on a free port. mailSettings points the owner at it, and the
    // finally block stops it even when an assertion fails.
    GreenMail smtp = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
    smtp.start();
    try {
      mailSettings(smtp);
      // Partner's P1 takes seat 1/1, which kassa's K1 already holds.
      Long p1 = load(ticket(partner, "P1", "1"));
      LoadTicketDto newer = ticket(partner, "P1", "1");
      newer.setOperTime(minutesFromNow(-10));
      Long p1Newer = load(newer);

      // The double pairs K1 with the P1 row that replaced p1, not with p1 itself.
      assertEquals(k1 + " " + p1Newer, jdbc.queryForObject(
          "select id_ticket1 || ' ' || id_ticket2 from double_ticket", String.class));
      assertNotEquals(p1, p1Newer);
      MimeMessage[] mails = smtp.getReceivedMessages();
      // Exactly one mail, to the admin address set by mailSettings. Its text must name the show,
      // hall, section, row and seat, and the full names of both agents.
      assertEquals(1, mails.length);
      assertEquals("vTix ACS: Дубликат билета!", mails[0].getSubject());
      assertEquals("admin@acme.test", mails[0].getAllRecipients()[0].toString());
      String text = mails[0].getContent().toString();
      for (String part : Arrays.asList(SHOW, HALL, "сектор: " + SECTION, "ряд: 1, место: 1",
          "Первый билет: kassa Tickets", "Второй билет: partner Tickets")) {
        assertTrue(text, text.contains(part));
      }
    } finally {
      smtp.stop();
    }
  }
}
