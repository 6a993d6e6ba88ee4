/*
 * Stand-in for the outside DILYAVER ticket-agent SOAP service (the ISTicket port): answers
 * getTicketsInfo from Data. Written for this project's tests and tries; not part of the product.
 */
package standin;

import java.util.Date;
import java.util.List;

import com.sun.net.httpserver.HttpExchange;

/**
 * getTicketsInfo(login, password, beginTime, endTime), times "yyyy-MM-dd HH:mm:ss", returns as an
 * xsd:string the report XML: report/end_date (the endTime asked for) and
 * report/ticket_list/ticket per DILYAVER ticket with beginTime &lt;= operTime &lt; endTime. Ticket
 * elements: barcode, oper_time, event_name (show), event_time, hall_name, section_name, row,
 * seat, category, price, state (sold and printed 0, canceled 1, returned 2).
 */
public class DilyaverHandler extends SoapHandler {

  public DilyaverHandler(Data data) {
    super(data);
  }

  protected String answer(HttpExchange ex, String op, List<String> args) throws Exception {
    if (!"getTicketsInfo".equals(op)) {
      throw new Fault("Client", "operation not served: " + op);
    }
    String login = args.size() > 0 ? args.get(0) : null;
    String password = args.size() > 1 ? args.get(1) : null;
    if (!data.loginOk(login, password)) {
      throw new Fault("Client", "wrong login or password");
    }
    String begin = args.size() > 2 ? args.get(2) : null;
    String end = args.size() > 3 ? args.get(3) : null;
    Date from = date(begin, Data.TIME);
    Date to = date(end, Data.TIME);
    StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><report>");
    sb.append(el("end_date", end == null ? null : end.trim())).append("<ticket_list>");
    for (Data.Ticket t : data.tickets("DILYAVER", from, to)) {
      sb.append("<ticket>").append(el("barcode", t.barcode)).append(el("oper_time", t.operTime))
          .append(el("event_name", t.show)).append(el("event_time", t.eventTime)).append(el("hall_name", t.hall))
          .append(el("section_name", t.section)).append(el("row", t.row)).append(el("seat", t.seat))
          .append(el("category", t.category)).append(el("price", t.price)).append(el("state", state(t.state)))
          .append("</ticket>");
    }
    sb.append("</ticket_list></report>");
    return stringReturn(op, sb.toString());
  }

  static int state(String state) {
    if ("canceled".equals(state)) {
      return 1;
    }
    if ("returned".equals(state)) {
      return 2;
    }
    return 0;
  }
}
