/*
 * Calls the JSON service bean directly under a logged-in device or admin, one test per API call,
 * and checks both the response object and the rows left in the database. The reload test creates
 * an agent-to-show match through AgentsShowManager between the failed loads and the reload. The
 * mail test runs a local GreenMail SMTP server for its duration and stops it in finally.
 */
package ru.lanteno.acs.api.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.mail.internet.MimeMessage;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import ru.lanteno.acs.admin.dto.AgentAdmDto;
import ru.lanteno.acs.admin.dto.AgentsShowAdmDto;
import ru.lanteno.acs.admin.dto.ShowAdmDto;
import ru.lanteno.acs.api.dto.CheckBarcodeDto;
import ru.lanteno.acs.api.dto.LoadTicketDto;
import ru.lanteno.acs.api.dto.ReloadFailedTicketsDto;
import ru.lanteno.acs.api.dto.SectionDto;
import ru.lanteno.acs.api.proto.CheckBarcodeResponse;
import ru.lanteno.acs.api.proto.CreateResponse;
import ru.lanteno.acs.api.proto.Response.Code;
import ru.lanteno.acs.manager.AgentsShowManager;
import ru.lanteno.acs.model.Agent;
import ru.lanteno.acs.model.CheckState;
import ru.lanteno.acs.model.DeviceDirection;

/** One test a job of the JSON API (J1 to J6), called on the JSONService bean as a device would. */
public class JSONServiceTest extends JsonTestBase {

  @Autowired
  private AgentsShowManager agentsShowManager;

  @Test
  public void checkBarcodeLetsASoldTicketIntoTheAccessPointsArea() throws Exception {
    Agent kassa = agent("kassa", true);
    actualize(load(ticket(kassa, "B1", "7")));
    // The device's access point leads into a new HALL area, so an OK check moves the ticket there.
    loginAs(device(accessPoint("Main entrance", area("HALL")), DeviceDirection.IN));

    CheckBarcodeResponse r = check("B1", null);

    assertEquals(Code.SUCCESS, r.getState());
    assertEquals(CheckState.OK, r.getBarcodeState());
    CheckBarcodeDto t = r.getTickets().get(0);
    assertEquals(kassa.getId(), t.getAgentId());
    // The returned ticket carries the show, hall, section, row and seat the ticket was loaded
    // with.
    assertEquals(Arrays.asList(SHOW, HALL, SECTION, "1", "7"),
        Arrays.asList(t.getShowName(), t.getHallName(), t.getSectionName(), t.getRow(), t.getSeat()));
    assertEquals("HALL", areaOf("B1"));
    assertEquals(Collections.singletonList("OK"), passes());
  }

  @Test
  public void loadTicketWithAutoAddCreatesHallShowEventSectionPlaceAndTicket() throws Exception {
    Agent kassa = agent("kassa", true);
    loginAs("acme-admin");

    // Loaded by the admin with no layout present: the answer is SUCCESS and the queries below find
    // the created hall, section, place and event.
    CreateResponse r = json.loadTicket(ticket(kassa, "B1", "7"));

    assertEquals(Code.SUCCESS, r.getState());
    // The returned id is that of the actual ticket with barcode B1.
    assertEquals(Long.valueOf(r.getId()), jdbc.queryForObject(
        "select id_ticket from ticket where barcode = 'B1' and actual", Long.class));
    assertEquals(HALL, jdbc.queryForObject("select h.name from hall h join hall_scheme hs on hs.id_hall = h.id_hall"
        + " join hall_scheme_section x on x.id_hall_scheme = hs.id_hall_scheme"
        + " join section s on s.id_section = x.id_section join place p on p.id_section = s.id_section"
        + " where s.name = ? and p.place_row = '1' and p.seat = '7'", String.class, SECTION));
    // The created event is not actual and gets 120 for both duration and time_before; the map's
    // values keep the select's column order.
    assertEquals(Arrays.<Object>asList(SHOW, false, 120, 120), new ArrayList<Object>(jdbc.queryForMap(
        "select s.name, e.actual, e.duration, e.time_before from event e join show s on s.id_show = e.id_show").values()));
    // Loading a ticket adds no row to the barcode table.
    assertEquals(0, jdbc.queryForInt("select count(*) from barcode"));
  }

  @Test
  public void reloadFailedTicketsLoadsTheTicketsWhoseShowWasMatched() throws Exception {
    load(ticket(agent("kassa", true), "K1", "1"));
    Agent partner = agent("partner", false);
    loginAs("acme-admin");
    // Partner tickets under the partner's own show title: P1 fails with SHOW_NOT_FOUND, and P2,
    // set three days ahead, fails with code 7.
    LoadTicketDto p1 = ticket(partner, "P1", null);
    p1.setShowName("HAMLET (partner)");
    LoadTicketDto p2 = ticket(partner, "P2", null);
    p2.setShowName("HAMLET (partner)");
    p2.setEventTime(minutesFromNow(3 * 24 * 60));
    assertEquals("SHOW_NOT_FOUND", json.loadTicket(p1).getError().getErrorMessage());
    assertEquals(7, json.loadTicket(p2).getError().getErrorCode());

    // Links the partner's title to the only show in the database, after which the reload retries
    // the failed tickets.
    AgentsShowAdmDto match = new AgentsShowAdmDto();
    match.setAgent(new AgentAdmDto());
    match.getAgent().setIdAgent(partner.getId());
    match.setShow(new ShowAdmDto());
    match.getShow().setIdShow(jdbc.queryForLong("select id_show from show"));
    match.setAgentShowName("HAMLET (partner)");
    agentsShowManager.createMatch(owner, match);
    ReloadFailedTicketsDto report = json.reloadFailedTickets().getReport();

    // Report reads 2 tried, 1 loaded, 1 failed, 0 errors; P1 now belongs to the matched show,
    // while P2 stays in failed_ticket as EVENT_NOT_FOUND.
    assertEquals(Arrays.asList(2, 1, 1, 0),
        Arrays.asList(report.getTickets(), report.getSuccess(), report.getFailed(), report.getError()));
    assertEquals(SHOW, jdbc.queryForObject("select s.name from ticket t join event e on e.id_event = t.id_event"
        + " join show s on s.id_show = e.id_show where t.barcode = 'P1'", String.class));
    assertEquals(Collections.singletonList("P2 EVENT_NOT_FOUND"),
        jdbc.queryForList("select barcode || ' ' || state from failed_ticket", String.class));
  }

  @Test
  public void sectionsOfTheOwnerAreListedAndCreated() throws Exception {
    // A section created under a second owner must not appear in the first owner's list.
    createOwner("beta");
    loginAs("beta-admin");
    SectionDto gallery = new SectionDto();
    gallery.setName("Gallery");
    json.createSection(gallery);
    loginAs("acme-admin");
    SectionDto balcony = new SectionDto();
    balcony.setName("Balcony");

    CreateResponse created = json.createSection(balcony);
    // A section without a name is refused with error code 1 and is not listed.
    CreateResponse empty = json.createSection(new SectionDto());
    List<SectionDto> sections = json.getSections();

    // Only Balcony is listed: Gallery belongs to the other owner and the nameless one was refused.
    assertEquals(1, sections.size());
    assertEquals("Balcony", sections.get(0).getName());
    assertEquals(Long.valueOf(created.getId()), sections.get(0).getIdSection());
    // Not hidden, so the back office offers it.
    assertEquals(Boolean.FALSE, sections.get(0).getHidden());
    assertEquals(Code.ERROR, empty.getState());
    assertEquals(1, empty.getError().getErrorCode());
  }

  @Test
  public void testMailIsSentThroughTheOwnersMailSettingsAndNotWithoutThem() throws Exception {
    // dynamicPort lets the server take a free port; the finally block stops it even when an
    // assertion fails.
    GreenMail smtp = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
    smtp.start();
    try {
      // The owner created next has no mail settings, so its test mail still answers SUCCESS but
      // sends nothing, and exactly one message arrives.
      mailSettings(smtp);
      createOwner("beta");
      loginAs("acme-admin");
      CreateResponse sent = json.testMail("ops@acme.test");
      loginAs("beta-admin");
      CreateResponse notSent = json.testMail("ops@acme.test");

      assertEquals(Code.SUCCESS, sent.getState());
      assertEquals(Code.SUCCESS, notSent.getState());
      MimeMessage[] received = smtp.getReceivedMessages();
      assertEquals(1, received.length);
      assertEquals("vTix ACS: Проверка настроек", received[0].getSubject());
      // The single recipient is the address passed to testMail.
      assertEquals("ops@acme.test", received[0].getAllRecipients()[0].toString());
      assertTrue(received[0].getContent().toString().contains("Тестовое письмо"));
    } finally {
      smtp.stop();
    }
  }

  @Test
  public void keepAliveAnswersWithTheLoginName() {
    loginAs("acme-admin");

    // The answer maps the current login name to ok.
    Map<String, String> answer = json.keepAlive();

    assertEquals(Collections.singletonMap("acme-admin", "ok"), answer);
  }
}
