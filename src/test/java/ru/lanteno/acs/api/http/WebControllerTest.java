/*
 * Exercises the web controller and the login path through the Spring context: each test builds a
 * fresh autowired controller, form posts go through processForm with a new binding result, and
 * logins go through the authentication manager bean. The install test walks the form from its
 * defaults through field validation and the licence refusal, then sets the owner data up directly
 * and checks that the form now redirects. The statistics test loads tickets dated yesterday and
 * today and checks that only yesterday's are summed.
 */
package ru.lanteno.acs.api.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.AuthenticationException;
import org.springframework.ui.ModelMap;
import org.springframework.validation.BeanPropertyBindingResult;

import ru.lanteno.acs.api.dto.LoadTicketDto;
import ru.lanteno.acs.api.http.dto.OwnerInitData;
import ru.lanteno.acs.api.http.dto.StatShowAgentData;
import ru.lanteno.acs.api.json.JsonTestBase;
import ru.lanteno.acs.dao.AreaDao;
import ru.lanteno.acs.model.Agent;
import ru.lanteno.acs.model.Login;

/**
 * The install form, the login's user service and the daily statistics page (jobs W1 to W3).
 */
public class WebControllerTest extends JsonTestBase {

  @Autowired
  @Qualifier("authenticationManager")
  private AuthenticationManager authenticationManager;

  @Autowired
  private AreaDao areaDao;

  /**
   * createBean builds a new instance and injects its dependencies from the root context, so each
   * call gets its own wired controller.
   */
  private WebController controller() {
    return root.getAutowireCapableBeanFactory().createBean(WebController.class);
  }

  /**
   * Checks the returned view name and hands back the binding result, so callers can read field
   * errors under the object name initData.
   */
  private BeanPropertyBindingResult post(WebController c, OwnerInitData data, String expectedView) {
    BeanPropertyBindingResult result = new BeanPropertyBindingResult(data, "initData");
    assertEquals(expectedView, c.processForm(data, result));
    return result;
  }

  @Test
  public void installValidatesThenRefusesTheLicenceAndRedirectsOnceAnOwnerExists() {
    // Tables are emptied first so no owner exists; with one present, getForm redirects as it does
    // at the end of this test.
    emptyTables();
    WebController c = controller();
    ModelMap model = new ModelMap();
    assertEquals("install", c.getForm(model));
    assertEquals("Outside", ((OwnerInitData) model.get("initData")).getAreaOutDescr());

    // A blank form returns to install with one required error per field, each coded req. plus the
    // field name, e.g. req.license.
    BeanPropertyBindingResult empty = post(c, new OwnerInitData(), "install");
    for (String f : new String[] {"name", "fullName", "login", "password", "areaOutDescr", "license"}) {
      assertEquals("req." + f, empty.getFieldError(f).getCode());
    }

    OwnerInitData data = new OwnerInitData();
    data.setName("acme");
    data.setFullName("Acme Ltd");
    data.setLogin("admin");
    data.setPassword("pw");
    data.setAreaOutDescr("Outside");
    data.setLicense("any licence text");
    BeanPropertyBindingResult refused = post(c, data, "install");
    // With every field filled, the only error left is on license, as the given text is not valid
    // licence data.
    assertEquals(1, refused.getErrorCount());
    assertEquals("Error decode license data", refused.getFieldError("license").getDefaultMessage());

    // Behind the licence check: the install's own data, then the form is closed.
    loginManager.initOwnedData(data);
    // initOwnedData has created the admin login with ROLE_ADMIN, its owner, and an OUT area
    // described by areaOutDescr.
    Login admin = loginManager.searchLogin("admin");
    assertEquals("ROLE_ADMIN", admin.getLoginRoles().get(0).getName());
    assertEquals("acme", admin.getOwner().getName());
    assertEquals("Outside", areaDao.getByName(admin.getOwner().getId(), "OUT").getDescription());
    // Once an owner exists, both showing the form and posting the same data redirect to the back
    // office instead of installing again.
    assertEquals("redirect:backoffice.jsp", c.getForm(new ModelMap()));
    post(c, data, "redirect:backoffice.jsp");
  }

  @Test
  public void loginFailsForUnknownLoginAndAtTheLicenceCheck() {
    // An unknown login fails with Invalid login; an existing login gets further and fails at the
    // licence check, so both surface as AuthenticationException with different messages.
    assertLoginFails("nobody", "Invalid login");
    assertLoginFails("acme-admin", "Error reading license");
  }

  private void assertLoginFails(String login, String message) {
    try {
      authenticationManager.authenticate(new UsernamePasswordAuthenticationToken(login, "pw"));
      fail();
    } catch (AuthenticationException e) {
      assertEquals(message, e.getMessage());
    }
  }

  @Test
  public void dailyStatShowsYesterdaysSalesPerAgent() throws Exception {
    Agent a1 = agent("one", true);
    Agent a2 = agent("two", true);
    // One day back, then set to noon, so the time falls inside yesterday whatever the current time
    // of day is.
    Calendar yesterday = minutesFromNow(-24 * 60);
    yesterday.set(Calendar.HOUR_OF_DAY, 12);
    // Three tickets yesterday, B1 and B2 by agent one and B3 by agent two; B4, loaded below with
    // today's time, must not be counted.
    for (String[] t : new String[][] {{"1", "1"}, {"2", "2"}, {"3", "3"}}) {
      LoadTicketDto dto = ticket("3".equals(t[0]) ? a2 : a1, "B" + t[0], t[1]);
      dto.setOperTime(yesterday);
      load(dto);
    }
    LoadTicketDto today = ticket(a1, "B4", "4");
    today.setOperTime(Calendar.getInstance());
    load(today);
    loginAs("acme-admin");

    ModelMap model = new ModelMap();
    assertEquals("stat_daily", controller().showDailyStat(model));
    @SuppressWarnings("unchecked")
    List<StatShowAgentData> stats = (List<StatShowAgentData>) model.get("stats");
    // All tickets are for the same show, giving one entry with two per-agent rows that sum to 3
    // tickets and 3000, B4 excluded.
    assertEquals(1, stats.size());
    assertEquals(SHOW, stats.get(0).getShowName());
    assertEquals(2, stats.get(0).getStatData().size());
    long tix = 0;
    BigDecimal amount = BigDecimal.ZERO;
    for (ru.lanteno.acs.api.http.dto.StatShowAgent s : stats.get(0).getStatData()) {
      tix += s.getTix();
      amount = amount.add(s.getAmount());
    }
    assertEquals(3, tix);
    // compareTo rather than equals, since BigDecimal equals also compares scale and 3000 against
    // 3000.00 would fail.
    assertTrue(new BigDecimal("3000").compareTo(amount) == 0);
  }
}
