/*
 * Stand-in for the outside CULTSRV2 ticket-agent service (GET, JSON report).
 * Written for this project's tests and tries; not part of the product.
 */
package standin;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;

import com.sun.net.httpserver.HttpExchange;

/**
 * GET /cultsrv2?session&amp;after (epoch ms): {"ts": now, "message": [the CULTSRV2 tickets with
 * after &lt;= operTime &lt; now]}. Ids, row and seat go out as numbers when they are digits;
 * ticket_status 4 sold, 6 printed, 5 returned, 2 canceled; the blank as bso{number, seria, date =
 * operTime} (number as given). A session other than Data.password: 403.
 */
public class Cultsrv2Handler extends HttpBase {

  public Cultsrv2Handler(Data data) {
    super(data);
  }

  @Override
  protected void serve(HttpExchange ex) throws Exception {
    Map<String, String> q = query(ex);
    if (!data.keyOk(q.get("session"))) {
      throw new Fail(403, "wrong session");
    }
    Date after;
    try {
      after = new Date(Long.parseLong(need(q, "after")));
    } catch (NumberFormatException e) {
      throw new Fail(400, "after is not a number");
    }
    Date now = new Date();
    List<Map<String, Object>> message = new ArrayList<Map<String, Object>>();
    for (Data.Ticket t : data.tickets("CULTSRV2", after, now)) {
      Map<String, Object> m = new LinkedHashMap<String, Object>();
      m.put("barcode", t.barcode);
      m.put("sector_id", number(t.sectionId));
      m.put("sector_name", t.section);
      m.put("event_id", number(t.eventId));
      m.put("event_name", t.show);
      m.put("event_date", millis(t.eventTime));
      m.put("configuration_id", number(t.hallId));
      m.put("configuration_title", t.hall);
      m.put("ticket_id", number(t.id));
      m.put("row", number(t.row));
      m.put("seat", number(t.seat));
      m.put("price", t.price == null ? null : new BigDecimal(t.price));
      m.put("ticket_status", status(t.state));
      Map<String, Object> bso = new LinkedHashMap<String, Object>();
      bso.put("number", t.blankNumber);
      bso.put("seria", t.blankSeries);
      bso.put("date", millis(t.operTime));
      m.put("bso", bso);
      message.add(m);
    }
    Map<String, Object> report = new LinkedHashMap<String, Object>();
    report.put("ts", now.getTime());
    report.put("message", message);
    send(ex, 200, JSON, new ObjectMapper().writeValueAsString(report));
  }

  private static Object number(String s) {
    return s != null && s.matches("-?\\d{1,18}") ? (Object) Long.valueOf(s) : s;
  }

  private static int status(String state) {
    if ("sold".equals(state)) {
      return 4;
    }
    if ("printed".equals(state)) {
      return 6;
    }
    return "returned".equals(state) ? 5 : 2;
  }
}
