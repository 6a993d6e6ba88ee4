package ru.lanteno.acs;

import java.util.List;

import javax.sql.DataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import ru.lanteno.acs.api.http.dto.OwnerInitData;
import ru.lanteno.acs.manager.LoginManager;
import ru.lanteno.acs.model.Owner;

/**
 * Loads the application's own Spring XML against the test database, empties every table before
 * each test, and sets up owners behind the licence check the way the install form does.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(locations = {"classpath:applicationContext.xml", "classpath:security.xml",
    "classpath:test-context.xml"})
public abstract class DbTestBase {

  @Autowired
  protected DataSource dataSource;

  @Autowired
  protected LoginManager loginManager;

  protected JdbcTemplate jdbc;

  @Before
  public void emptyTables() {
    jdbc = new JdbcTemplate(dataSource);
    List<String> tables = jdbc.queryForList(
        "select table_name from information_schema.tables where table_schema = 'public' and table_type = 'BASE TABLE'",
        String.class);
    StringBuilder sql = new StringBuilder();
    for (String t : tables) {
      sql.append(sql.length() == 0 ? "truncate table " : ", ").append('"').append(t).append('"');
    }
    if (sql.length() > 0) {
      jdbc.execute(sql + " restart identity cascade");
    }
  }

  @After
  public void logout() {
    SecurityContextHolder.clearContext();
  }

  /** Creates an owner with its admin login and OUT area, as install does once the licence passed. */
  protected Owner createOwner(String name) {
    OwnerInitData data = new OwnerInitData();
    data.setName(name);
    data.setFullName(name + " Ltd");
    data.setLogin(name + "-admin");
    data.setPassword("pw");
    data.setAreaOutDescr("Outside");
    data.setLicense("not-a-licence");
    loginManager.initOwnedData(data);
    return loginManager.getOwnerByLoginName(name + "-admin");
  }

  /** Sets the authenticated user, as a successful login would. */
  protected void loginAs(String loginName) {
    SecurityContextHolder.getContext().setAuthentication(
        new UsernamePasswordAuthenticationToken(loginName, "pw"));
  }
}
