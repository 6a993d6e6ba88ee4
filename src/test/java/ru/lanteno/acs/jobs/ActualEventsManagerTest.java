/*
 * Runs ActualEventsManager.checkEvents once over three events loaded by an autoAdd agent, one hour
 * ahead, five hours ahead and three hours past. It then checks, through a device scan and through
 * SQL, which events are actual and which barcodes remain.
 */
package ru.lanteno.acs.jobs;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import ru.lanteno.acs.api.dto.LoadTicketDto;
import ru.lanteno.acs.api.json.JsonTestBase;
import ru.lanteno.acs.model.Agent;
import ru.lanteno.acs.model.CheckState;
import ru.lanteno.acs.model.DeviceDirection;

/** Q1: the scheduled actualizer, run once as Quartz runs it. */
public class ActualEventsManagerTest extends JsonTestBase {

  @Autowired
  private ActualEventsManager actualEventsManager;

  /**
   * Moves a seat-1 ticket's event away from the default tomorrow 19:00, so each barcode gets an
   * event of its own.
   */
  private LoadTicketDto at(Agent agent, String barcode, int minutesFromNow) {
    LoadTicketDto t = ticket(agent, barcode, "1");
    t.setEventTime(minutesFromNow(minutesFromNow));
    return t;
  }

  @Test
  public void checkEventsActualizesAnEventOnceItsTimeBeforeHasComeAndTakesBackAPastOne() throws Exception {
    Agent kassa = agent("kassa", true);
    load(at(kassa, "SOON", 60));
    load(at(kassa, "LATER", 5 * 60));
    actualize(load(at(kassa, "PAST", -3 * 60)));
    loginAs(device(null, DeviceDirection.IN));
    // Before the run the SOON event is not actual, so the scanning device does not know its
    // barcode.
    assertEquals(CheckState.UNKNOWN_BARCODE, check("SOON", null).getBarcodeState());

    actualEventsManager.checkEvents();

    assertEquals(CheckState.GET_INFO, check("SOON", null).getBarcodeState());
    assertEquals(Arrays.asList("SOON true", "LATER false", "PAST false"), jdbc.queryForList(
        "select t.barcode || ' ' || e.actual from ticket t join event e on e.id_event = t.id_event order by t.id_ticket",
        String.class));
    // PAST was actualized by hand and the run took it back, so only SOON's barcode row remains.
    assertEquals(Arrays.asList("SOON"), jdbc.queryForList("select barcode from barcode", String.class));
  }
}
