/*
 * Checks hall listing and hall import through the JSON API for the UAT and STAGE loader types,
 * against halls served by the StandIn server. Before each test two halls go into the base class's
 * data and the owner admin logs in; each test then makes an agent, lists its halls, imports hall 5
 * and compares the stored hall, scheme, section and place rows with what was seeded.
 */
package ru.lanteno.acs.agent;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import ru.lanteno.acs.api.dto.ExtAgentsHallDto;
import ru.lanteno.acs.api.proto.CreateResponse;
import ru.lanteno.acs.api.proto.Response.Code;
import ru.lanteno.acs.model.LoaderType;
import standin.Data;

/**
 * J7: get/agentHalls/{agent} lists the agent's halls at the stand-in, create/agentsHall/{agent}/{id}
 * imports one of them with its sections and places, for the admin of the owner.
 */
public class HallsImportTest extends AgentTestBase {

  @Before
  public void feedHalls() {
    // Hall 5 has two sections, one of them with two places, so the import query has more than one
    // section and more than one place to order; hall 6 has no sections and only shows in the
    // listing.
    Data.Hall grand = hall("5", "Grand Hall", "Old Town", "Grand scheme");
    grand.sections.add(section("51", "Stalls", place("1", "1", 10, 20), place("1", "2", 20, 20)));
    grand.sections.add(section("52", "Balcony", place("1", "1", 10, 50)));
    hall("6", "Small Hall", "New Town", "Small scheme");
    loginAs("acme-admin");
  }

  @Test
  public void uatHallIsImported() throws Exception {
    // UAT puts the scheme into the description after the town, and the imported scheme is named
    // after the hall; STAGE keeps description and scheme apart.
    assertImports(LoaderType.UAT, "5 Grand Hall Old Town, Grand scheme", "6 Small Hall New Town, Small scheme",
        "Grand Hall");
  }

  @Test
  public void stageHallIsImported() throws Exception {
    assertImports(LoaderType.STAGE, "5 Grand Hall Old Town", "6 Small Hall New Town", "Grand scheme");
  }

  private void assertImports(LoaderType type, String hall5, String hall6, String scheme) throws Exception {
    agent("box", type, false, "uri", uri(type.name().toLowerCase()), "login", LOGIN, "password", PASSWORD);

    List<String> halls = new ArrayList<String>();
    for (ExtAgentsHallDto h : json.getAgentHalls("box").getHallList()) {
      halls.add(h.getId() + " " + h.getName() + " " + h.getDescription());
    }
    CreateResponse created = json.createAgentsHall("box", "5");

    assertEquals(Arrays.asList(hall5, hall6), halls);
    assertEquals(Code.SUCCESS, created.getState());
    // Rows are ordered by section name, then row, then seat, so Balcony comes before Stalls; the
    // created id is matched to id_hall.
    assertEquals(Arrays.asList("Grand Hall/" + scheme + "/Balcony 1-1 10,50", "Grand Hall/" + scheme + "/Stalls 1-1 10,20",
        "Grand Hall/" + scheme + "/Stalls 1-2 20,20"), jdbc.queryForList(
        "select h.name || '/' || hs.name || '/' || s.name || ' ' || p.place_row || '-' || p.seat || ' ' || p.x || ','"
        + " || p.y from hall h join hall_scheme hs on hs.id_hall = h.id_hall"
        + " join hall_scheme_section x on x.id_hall_scheme = hs.id_hall_scheme"
        + " join section s on s.id_section = x.id_section join place p on p.id_section = s.id_section"
        + " where h.id_hall = ? order by s.name, p.place_row, p.seat", String.class, created.getId()));
  }

  /**
   * Adds the hall to the StandIn data; callers add sections to the returned object afterwards.
   */
  private Data.Hall hall(String id, String name, String description, String scheme) {
    Data.Hall h = new Data.Hall();
    h.id = id;
    h.name = name;
    h.description = description;
    h.scheme = scheme;
    data.halls.add(h);
    return h;
  }

  private static Data.Section section(String id, String name, Data.Place... places) {
    Data.Section s = new Data.Section();
    s.id = id;
    s.name = name;
    s.places.addAll(Arrays.asList(places));
    return s;
  }

  private static Data.Place place(String row, String seat, int x, int y) {
    Data.Place p = new Data.Place();
    p.row = row;
    p.seat = seat;
    p.x = x;
    p.y = y;
    return p;
  }
}
