/*
 * Stand-in for the outside ABILET ticket-agent service (GET; JSON login and errors, report XML).
 * Written for this project's tests and tries; not part of the product.
 */
package standin;

import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.sun.net.httpserver.HttpExchange;

/**
 * GET /abilet?q=tp_api/auth&amp;action=login&amp;name&amp;pass: {"sid", "login_timestamp"}; wrong
 * credentials: 403 with a JSON error. GET /abilet?q=tp_api/tickets_for_period&amp;sid&amp;
 * begin_date&amp;end_date (yyyy-MM-dd'T'HH:mm:ss.SSS): the ABILET tickets in [begin_date,
 * end_date) as a report ending at end_date; none: the JSON error 301; an unknown sid: the JSON
 * error 401.
 */
public class AbiletHandler extends HttpBase {

  private final Set<String> sessions = Collections.synchronizedSet(new HashSet<String>());

  public AbiletHandler(Data data) {
    super(data);
  }

  @Override
  protected void serve(HttpExchange ex) throws Exception {
    Map<String, String> q = query(ex);
    String op = q.get("q");
    if ("tp_api/auth".equals(op) && "login".equals(q.get("action"))) {
      if (!data.loginOk(q.get("name"), q.get("pass"))) {
        send(ex, 403, JSON, error(403, "Wrong name or password"));
        return;
      }
      String sid = UUID.randomUUID().toString().replace("-", "");
      sessions.add(sid);
      send(ex, 200, JSON, "{\"sid\":\"" + sid + "\",\"login_timestamp\":" + new Date().getTime() / 1000 + "}");
    } else if ("tp_api/tickets_for_period".equals(op)) {
      if (!sessions.contains(q.get("sid"))) {
        send(ex, 200, JSON, error(401, "Invalid sid"));
        return;
      }
      Date begin = time(need(q, "begin_date"), KassirHandler.MS);
      Date end = time(need(q, "end_date"), KassirHandler.MS);
      List<Data.Ticket> tickets = data.tickets("ABILET", begin, end);
      if (tickets.isEmpty()) {
        send(ex, 200, JSON, error(301, "No tickets for the period"));
      } else {
        send(ex, 200, XML, report(tickets, end));
      }
    } else {
      throw new Fail(404, "no operation " + op);
    }
  }

  private static String error(int code, String message) {
    return "{\"errors\":[{\"code\":" + code + ",\"message\":\"" + message + "\"}]}";
  }
}
