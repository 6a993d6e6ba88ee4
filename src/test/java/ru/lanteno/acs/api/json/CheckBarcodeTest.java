/*
 * Walks checkBarcode through its outcomes with a layout rebuilt before each test: a selling agent,
 * an access point into a new HALL area, and an IN and an OUT device on it. Each test loads
 * tickets, makes the event actual where needed, logs in as a device and checks the returned
 * CheckState, the ticket's current area and the pass rows written. Rule tests add, change and
 * delete access rules between checks, so each outcome depends on the rules present at that moment.
 */
package ru.lanteno.acs.api.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import ru.lanteno.acs.admin.dto.AccessPointAdmDto;
import ru.lanteno.acs.admin.dto.AccessRuleAdmDto;
import ru.lanteno.acs.api.dto.CheckBarcodeDto;
import ru.lanteno.acs.api.dto.LoadTicketDto;
import ru.lanteno.acs.api.proto.CheckBarcodeResponse;
import ru.lanteno.acs.api.proto.Response.Code;
import ru.lanteno.acs.model.Agent;
import ru.lanteno.acs.model.CheckState;
import ru.lanteno.acs.model.DeviceDirection;
import ru.lanteno.acs.model.PropertyType;
import ru.lanteno.acs.model.TicketState;

/**
 * The branches of checkBarcode: areas in and out, access rules, and each state a device gets.
 * Access point "Main entrance" leads from OUT into HALL; "in" and "out" are its two devices.
 */
public class CheckBarcodeTest extends JsonTestBase {

  private Agent kassa;
  private AccessPointAdmDto entrance;
  private String in;
  private String out;

  /**
   * Runs before every test, so each starts with a fresh agent, access point and device logins.
   */
  @Before
  public void setUpEntrance() throws Exception {
    kassa = agent("kassa", true);
    entrance = accessPoint("Main entrance", area("HALL"));
    in = device(entrance, DeviceDirection.IN);
    out = device(entrance, DeviceDirection.OUT);
  }

  /**
   * Check without naming an agent, keeping only the state.
   */
  private CheckState state(String barcode) {
    return check(barcode, null).getBarcodeState();
  }

  @Test
  public void okMovesTheBarcodeInARescanIsAlreadyPassedAndTheOutDeviceLetsItBack() throws Exception {
    // actualize makes the ticket's event actual; without it the barcode is unknown, as the next
    // test shows.
    actualize(load(ticket(kassa, "B1", "1")));
    loginAs(in);

    assertEquals(CheckState.OK, state("B1"));
    // A second scan through the same device is refused as ALREADY_PASSED, and its message holds a
    // date and time in the digit pattern checked below.
    CheckBarcodeResponse again = check("B1", null);
    assertEquals(CheckState.ALREADY_PASSED, again.getBarcodeState());
    assertTrue(again.getCheckMessage(), again.getCheckMessage().matches("\\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d:\\d\\d"));
    // The out device moves the ticket back to OUT; a repeat there is refused again, and the in
    // device then admits it once more.
    loginAs(out);
    assertEquals(CheckState.OK, state("B1"));
    assertEquals("OUT", areaOf("B1"));
    assertEquals(CheckState.ALREADY_PASSED, state("B1"));
    loginAs(in);
    assertEquals(CheckState.OK, state("B1"));
    assertEquals("HALL", areaOf("B1"));

    assertEquals(Arrays.asList("OK", "ALREADY_PASSED", "OK", "ALREADY_PASSED", "OK"), passes());
    // Columns are area in then area out: in-device checks, refused or not, read HALL OUT and
    // out-device checks read OUT HALL, five rows for the five checks.
    assertEquals(Arrays.asList("HALL OUT", "HALL OUT", "OUT HALL", "OUT HALL", "HALL OUT"),
        jdbc.queryForList("select i.name || ' ' || o.name from pass p join area i on i.id_area = p.id_area_in"
            + " join area o on o.id_area = p.id_area_out order by p.id_pass", String.class));
  }

  @Test
  public void barcodeOfAnEventNotActualIsUnknown() throws Exception {
    load(ticket(kassa, "B1", "1"));
    loginAs(in);

    // The ticket is loaded but its event is never made actual, so the barcode is unknown, yet a
    // pass row is still written.
    assertEquals(CheckState.UNKNOWN_BARCODE, state("B1"));
    assertEquals(Collections.singletonList("UNKNOWN_BARCODE"), passes());
  }

  @Test
  public void aBarcodeSoldByTwoAgentsAsksForTheAgentAndPassesOnceItIsNamed() throws Exception {
    // Both agents sell B1 on different seats, so the barcode alone matches two tickets.
    Agent partner = agent("partner", true);
    load(ticket(kassa, "B1", "1"));
    actualize(load(ticket(partner, "B1", "2")));
    loginAs(in);

    // Without an agent id the check returns SEVERAL_AGENT listing both tickets; with the partner's
    // id it passes and returns that agent's seat 2.
    CheckBarcodeResponse several = check("B1", null);
    CheckBarcodeResponse named = check("B1", partner.getId());

    assertEquals(CheckState.SEVERAL_AGENT, several.getBarcodeState());
    List<CheckBarcodeDto> agents = several.getTickets();
    assertEquals(2, agents.size());
    assertEquals(new HashSet<Long>(Arrays.asList(kassa.getId(), partner.getId())),
        new HashSet<Long>(Arrays.asList(agents.get(0).getAgentId(), agents.get(1).getAgentId())));
    assertEquals(CheckState.OK, named.getBarcodeState());
    assertEquals(partner.getId(), named.getTickets().get(0).getAgentId());
    assertEquals("2", named.getTickets().get(0).getSeat());
    assertEquals(Arrays.asList("SEVERAL_AGENT", "OK"), passes());
  }

  @Test
  public void aDeviceWithoutAccessPointOnlyGetsTheTicketInfo() throws Exception {
    actualize(load(ticket(kassa, "B1", "1")));
    // A device with no access point only gets ticket data as GET_INFO, and the ticket stays in
    // OUT.
    loginAs(device(null, DeviceDirection.IN));

    CheckBarcodeResponse r = check("B1", null);

    assertEquals(CheckState.GET_INFO, r.getBarcodeState());
    assertEquals(SHOW, r.getTickets().get(0).getShowName());
    assertEquals("OUT", areaOf("B1"));
    assertEquals(Collections.singletonList("GET_INFO"), passes());
  }

  @Test
  public void aReturnedTicketIsCanceled() throws Exception {
    actualize(load(ticket(kassa, "B1", "1")));
    // A second load of the same barcode and seat with state RETURNED at the current time makes the
    // check answer CANCELED_TICKET.
    LoadTicketDto returned = ticket(kassa, "B1", "1");
    returned.setTicketState(TicketState.RETURNED);
    returned.setOperTime(minutesFromNow(0));
    load(returned);
    loginAs(in);

    assertEquals(CheckState.CANCELED_TICKET, state("B1"));
    assertEquals(Collections.singletonList("CANCELED_TICKET"), passes());
  }

  @Test
  public void anEmptyBarcodeIsRefusedWithCode5BeforeAnyCheck() throws Exception {
    loginAs(in);

    // Empty and null barcodes both fail with error code 5 and leave no pass row.
    CheckBarcodeResponse empty = check("", null);
    CheckBarcodeResponse none = check(null, null);

    assertEquals(Code.ERROR, empty.getState());
    assertEquals(5, empty.getError().getErrorCode());
    assertEquals(5, none.getError().getErrorCode());
    assertEquals(Collections.emptyList(), passes());
  }

  @Test
  public void anUnknownAgentOrALoginWithoutDeviceGetsAMessageAndNoState() throws Exception {
    actualize(load(ticket(kassa, "B1", "1")));
    loginAs(in);
    // 987654 is an agent id not created here, and the admin login has no device; both give a
    // message, no state and no pass row.
    CheckBarcodeResponse noAgent = check("B1", 987654L);
    loginAs("acme-admin");
    CheckBarcodeResponse noDevice = check("B1", null);

    assertNull(noAgent.getBarcodeState());
    assertEquals("No such Agent with ID=987654", noAgent.getCheckMessage());
    assertNull(noDevice.getBarcodeState());
    assertEquals("No Device assigned to Login=acme-admin", noDevice.getCheckMessage());
    assertEquals(Collections.emptyList(), passes());
  }

  @Test
  public void activeRulesAreTriedByPriorityAndTheFirstWhoseContentsAllMatchLetsIn() throws Exception {
    Long b1 = load(ticket(kassa, "B1", "1"));
    load(ticket(kassa, "B2", "2"));
    actualize(b1);
    // Start with three rules: priority 10 on a show name, 5 on hall plus section Balcony, and an
    // inactive 20 on the ticket's own hall. B1 is denied, so neither active rule matches and the
    // inactive one is not used.
    rule(entrance, 10, true, PropertyType.SHOW, "Macbeth");
    AccessRuleAdmDto hallAndSection = rule(entrance, 5, true, PropertyType.HALL, "main hall");
    addContent(hallAndSection, PropertyType.SECTION, "Balcony");
    rule(entrance, 20, false, PropertyType.HALL, HALL);
    loginAs(in);

    assertEquals(CheckState.ACCESS_DENIED, state("B1"));
    assertEquals("OUT", areaOf("B1"));
    // A priority 1 rule on the hall name in upper case admits B1, so hall names compare without
    // case.
    AccessRuleAdmDto hallOnly = rule(entrance, 1, true, PropertyType.HALL, "MAIN HALL");
    assertEquals(CheckState.OK, state("B1"));
    // With that rule deactivated B2 is denied again; a priority 0 rule with no contents then
    // admits it.
    hallOnly.setActive(false);
    accessRuleManager.updateAccessRuleAdm(owner, hallOnly);
    assertEquals(CheckState.ACCESS_DENIED, state("B2"));
    rule(entrance, 0, true, null, null);
    assertEquals(CheckState.OK, state("B2"));

    assertEquals(Arrays.asList("ACCESS_DENIED", "OK", "ACCESS_DENIED", "OK"), passes());
  }

  @Test
  public void ruleContentsCompareHallSectionShowEventAndCategoryIgnoringCaseAnyOfTheirValues() throws Exception {
    // Each row holds a property type, a value the ticket must not match, and a value it must
    // match, or null to test the refusal only.
    Long idEvent = null;
    String[][] cases = {
        {"HALL", "Small Hall", "MAIN hall"},
        {"SECTION", "Balcony", "stalls"},
        {"SHOW", "Macbeth", "Macbeth;HAMLET"},
        {"EVENT", "0", null},
        {"CATEGORY", "child", "Adult"},
        {"ACCESSPOINT", "Main entrance", null}};
    // Loads B0 to B5 on seats 0 to 5 and makes the event actual through the first ticket only,
    // keeping the id actualize returns for the EVENT row.
    for (int i = 0; i < cases.length; i++) {
      Long id = load(ticket(kassa, "B" + i, String.valueOf(i)));
      if (idEvent == null) {
        idEvent = actualize(id);
      }
    }
    // The EVENT row can only match on the real event id, known once the tickets are loaded.
    cases[3][2] = idEvent.toString();
    loginAs(in);

    for (int i = 0; i < cases.length; i++) {
      // Every rule of the entrance is deleted before each case, so only that case's own rule
      // decides.
      for (AccessRuleAdmDto r : accessRuleManager.getAccessRulesAdm(owner.getId(), entrance.getIdAccessPoint())) {
        accessRuleManager.deleteById(owner, r.getIdAccessRule());
      }
      AccessRuleAdmDto r = rule(entrance, 1, true, PropertyType.valueOf(cases[i][0]), cases[i][1]);
      assertEquals(cases[i][0], CheckState.ACCESS_DENIED, state("B" + i));
      if (cases[i][2] != null) {
        accessRuleManager.deleteById(owner, r.getIdAccessRule());
        // The refusing rule is replaced by the matching one at the same priority; e.g. SHOW with
        // Macbeth;HAMLET passes, so a semicolon list matches when any value does, ignoring case.
        rule(entrance, 1, true, PropertyType.valueOf(cases[i][0]), cases[i][2]);
        assertEquals(cases[i][0], CheckState.OK, state("B" + i));
      }
    }
  }
}
