/*
 * Stand-in for the outside MOSBIL ticket-agent service (GET, report XML).
 * Written for this project's tests and tries; not part of the product.
 */
package standin;

import java.util.Date;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

/**
 * GET /mosbil?ReportType=Interval&amp;Action=MakeReport&amp;UserKey&amp;BeginDateTime&amp;EndDateTime:
 * the dates, once the query is decoded ('+' or %20 as a space), read as yyyy-MM-dd HH:mm:ss; the
 * MOSBIL tickets in [BeginDateTime, EndDateTime) as a report ending at EndDateTime, preceded by a
 * UTF-8 byte order mark. A UserKey other than Data.password: 403.
 */
public class MosbilHandler extends HttpBase {

  public MosbilHandler(Data data) {
    super(data);
  }

  @Override
  protected void serve(HttpExchange ex) throws Exception {
    Map<String, String> q = query(ex);
    if (!"Interval".equals(q.get("ReportType")) || !"MakeReport".equals(q.get("Action"))) {
      throw new Fail(400, "unknown report");
    }
    if (!data.keyOk(q.get("UserKey"))) {
      throw new Fail(403, "wrong user key");
    }
    Date begin = time(need(q, "BeginDateTime"), Data.TIME);
    Date end = time(need(q, "EndDateTime"), Data.TIME);
    send(ex, 200, XML, "\uFEFF" + report(data.tickets("MOSBIL", begin, end), end));
  }
}
