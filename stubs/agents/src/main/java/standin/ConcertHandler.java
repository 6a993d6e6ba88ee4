/*
 * Stand-in for the outside CONCERT ticket-agent service (GET, XML in the tempuri namespace).
 * Written for this project's tests and tries; not part of the product.
 */
package standin;

import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.sun.net.httpserver.HttpExchange;

/**
 * GET /concert/Login?userName&amp;password: a new session id as &lt;string&gt; (403 on wrong
 * credentials). GET /concert/GetCounterAgentTicketList?sessionID&amp;beginDate&amp;endDate
 * (yyyy-MM-dd'T'HH:mm:ss): the CONCERT tickets in [beginDate, endDate), printed ones as sold;
 * 403 for an unknown session.
 */
public class ConcertHandler extends HttpBase {
  static final String NS = "http://tempuri.org/";
  static final String LOCAL = "yyyy-MM-dd'T'HH:mm:ss";

  private final Set<String> sessions = Collections.synchronizedSet(new HashSet<String>());

  public ConcertHandler(Data data) {
    super(data);
  }

  @Override
  protected void serve(HttpExchange ex) throws Exception {
    String op = sub(ex);
    Map<String, String> q = query(ex);
    if (op.equals("/Login")) {
      if (!data.loginOk(q.get("userName"), q.get("password"))) {
        throw new Fail(403, "wrong login or password");
      }
      String sid = UUID.randomUUID().toString();
      sessions.add(sid);
      send(ex, 200, XML, "<?xml version=\"1.0\" encoding=\"utf-8\"?><string xmlns=\"" + NS + "\">" + sid
          + "</string>");
    } else if (op.equals("/GetCounterAgentTicketList")) {
      if (!sessions.contains(q.get("sessionID"))) {
        throw new Fail(403, "unknown session");
      }
      Date begin = time(need(q, "beginDate"), LOCAL);
      Date end = time(need(q, "endDate"), LOCAL);
      StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><TicketEnterFormattedList xmlns=\""
          + NS + "\">");
      elem(b, "begin_date", fmt(begin, XS));
      elem(b, "end_date", fmt(end, XS));
      b.append("<ticket_list>");
      for (Data.Ticket t : data.tickets("CONCERT", begin, end)) {
        b.append("<ticket>");
        elem(b, "barcode", t.barcode);
        elem(b, "oper_time", fmt(Data.parse(t.operTime), XS));
        elem(b, "event_name", t.show);
        elem(b, "event_time", fmt(Data.parse(t.eventTime), XS));
        elem(b, "hall_name", t.hall);
        elem(b, "section_name", t.section);
        elem(b, "row", t.row);
        elem(b, "seat", t.seat);
        elem(b, "category", t.category);
        elem(b, "price", t.price);
        elem(b, "state", soldState(t));
        b.append("</ticket>");
      }
      send(ex, 200, XML, b.append("</ticket_list></TicketEnterFormattedList>").toString());
    } else {
      throw new Fail(404, "no operation " + op);
    }
  }
}
