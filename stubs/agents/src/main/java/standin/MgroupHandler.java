/*
 * Stand-in for the outside MGROUP ticket-agent service (GET, report XML).
 * Written for this project's tests and tries; not part of the product.
 */
package standin;

import java.util.Date;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

/**
 * GET /mgroup/?user&amp;password&amp;LastUpdateTime (yyyy-MM-dd'T'HH:mm:ss.SSS): the MGROUP
 * tickets with LastUpdateTime &lt;= operTime &lt; now, as a report ending now. Wrong credentials:
 * 403.
 */
public class MgroupHandler extends HttpBase {

  public MgroupHandler(Data data) {
    super(data);
  }

  @Override
  protected void serve(HttpExchange ex) throws Exception {
    Map<String, String> q = query(ex);
    if (!data.loginOk(q.get("user"), q.get("password"))) {
      throw new Fail(403, "wrong login or password");
    }
    Date begin = time(need(q, "LastUpdateTime"), KassirHandler.MS);
    Date end = new Date();
    send(ex, 200, XML, report(data.tickets("MGROUP", begin, end), end));
  }
}
