/*
 * Stand-in for the outside KASSIR ticket-agent service (GET with Basic auth, ticket_list XML).
 * Written for this project's tests and tries; not part of the product.
 */
package standin;

import java.util.Date;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

/**
 * GET /kassir?begin_time=..&amp;end_time=.. (yyyy-MM-dd'T'HH:mm:ss.SSS): the KASSIR tickets with
 * begin_time &lt;= operTime &lt; end_time; end_time comes back as the list's end_time. Printed
 * tickets go out as sold; a blank only when the ticket has one. Wrong credentials: 401.
 */
public class KassirHandler extends HttpBase {
  static final String MS = "yyyy-MM-dd'T'HH:mm:ss.SSS";

  public KassirHandler(Data data) {
    super(data);
  }

  @Override
  protected void serve(HttpExchange ex) throws Exception {
    if (!basicOk(ex)) {
      throw new Fail(401, "wrong login or password");
    }
    Map<String, String> q = query(ex);
    Date begin = time(need(q, "begin_time"), MS);
    Date end = time(need(q, "end_time"), MS);
    send(ex, 200, XML, ticketList(data.tickets("KASSIR", begin, end), begin, end, false, false));
  }
}
