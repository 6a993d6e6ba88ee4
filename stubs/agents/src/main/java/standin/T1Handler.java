/*
 * Stand-in for the outside T1 ticket-agent service (GET with Basic auth, ticket_list XML).
 * Written for this project's tests and tries; not part of the product.
 */
package standin;

import java.util.Date;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

/**
 * GET /t1/?begin_time=.. (yyyy-MM-dd'T'HH:mm:ss.SSS): the T1 tickets with begin_time &lt;=
 * operTime &lt; now, now being the list's end_time. Every ticket carries a blank. Wrong
 * credentials: 401.
 */
public class T1Handler extends HttpBase {

  public T1Handler(Data data) {
    super(data);
  }

  @Override
  protected void serve(HttpExchange ex) throws Exception {
    if (!basicOk(ex)) {
      throw new Fail(401, "wrong login or password");
    }
    Map<String, String> q = query(ex);
    Date begin = time(need(q, "begin_time"), KassirHandler.MS);
    Date end = new Date();
    send(ex, 200, XML, ticketList(data.tickets("T1", begin, end), begin, end, true, true));
  }
}
