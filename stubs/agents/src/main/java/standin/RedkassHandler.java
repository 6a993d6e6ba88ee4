/*
 * Stand-in for the outside REDKASS ticket-agent service (GET, report XML).
 * Written for this project's tests and tries; not part of the product.
 */
package standin;

import java.util.Date;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

/**
 * GET /redkass?username&amp;password&amp;startDate&amp;endDate (dd.MM.yyyy HH:mm:ss): the REDKASS
 * tickets in [startDate, endDate) as a report ending at endDate, preceded by a UTF-8 byte order
 * mark. Wrong credentials: 403.
 */
public class RedkassHandler extends HttpBase {
  static final String RU = "dd.MM.yyyy HH:mm:ss";

  public RedkassHandler(Data data) {
    super(data);
  }

  @Override
  protected void serve(HttpExchange ex) throws Exception {
    Map<String, String> q = query(ex);
    if (!data.loginOk(q.get("username"), q.get("password"))) {
      throw new Fail(403, "wrong login or password");
    }
    Date begin = time(need(q, "startDate"), RU);
    Date end = time(need(q, "endDate"), RU);
    send(ex, 200, XML, "\uFEFF" + report(data.tickets("REDKASS", begin, end), end));
  }
}
