/*
 * Stand-in for the outside CULTSRV ticket-agent SOAP service (the "application" port): answers
 * getBarcodes from Data. Written for this project's tests and tries; not part of the product.
 */
package standin;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import com.sun.net.httpserver.HttpExchange;

/**
 * Credentials come as HTTP Basic authentication. getBarcodes(dateFrom, dateTo), both
 * "yyyy-MM-dd'T'HH:mm:ss.SSS", returns an apache:Map: "header" a Map of date_from and date_to
 * (xsd:dateTime), "content" an apache:Vector of one Map per CULTSRV ticket with
 * dateFrom &lt;= operTime &lt; dateTo. Ticket keys: barcode, sector, quota_event_id (event id),
 * venue (hall), event (show), row, seat, operation_date, event_date, price (xsd:float), status
 * (xsd:int: sold 4, printed 6, returned 5, canceled 7).
 */
public class CultsrvHandler extends SoapHandler {
  static final String IN = "yyyy-MM-dd'T'HH:mm:ss.SSS";

  public CultsrvHandler(Data data) {
    super(data);
  }

  protected String answer(HttpExchange ex, String op, List<String> args) throws Exception {
    String auth = ex.getRequestHeaders().getFirst("Authorization");
    String login = null;
    String password = null;
    if (auth != null && auth.startsWith("Basic ")) {
      String pair = new String(Base64.getDecoder().decode(auth.substring(6).trim()), Charset.forName("UTF-8"));
      int colon = pair.indexOf(':');
      if (colon >= 0) {
        login = pair.substring(0, colon);
        password = pair.substring(colon + 1);
      }
    }
    if (!data.loginOk(login, password)) {
      throw new Fault("Client", "wrong login or password");
    }
    if (!"getBarcodes".equals(op)) {
      throw new Fault("Client", "operation not served: " + op);
    }
    Date from = date(args.size() > 0 ? args.get(0) : null, IN);
    Date to = date(args.size() > 1 ? args.get(1) : null, IN);
    StringBuilder sb = new StringBuilder();
    sb.append("<getBarcodesReturn xsi:type=\"apache:Map\">");
    sb.append("<item>").append(key("header")).append("<value xsi:type=\"apache:Map\">");
    sb.append(item("date_from", "xsd:dateTime", dateTime(from)));
    sb.append(item("date_to", "xsd:dateTime", dateTime(to)));
    sb.append("</value></item>");
    sb.append("<item>").append(key("content")).append("<value xsi:type=\"apache:Vector\">");
    for (Data.Ticket t : data.tickets("CULTSRV", from, to)) {
      sb.append("<item xsi:type=\"apache:Map\">");
      sb.append(item("barcode", "xsd:string", t.barcode));
      sb.append(item("sector", "xsd:string", t.section));
      sb.append(item("quota_event_id", "xsd:string", t.eventId));
      sb.append(item("venue", "xsd:string", t.hall));
      sb.append(item("event", "xsd:string", t.show));
      sb.append(item("row", "xsd:string", t.row));
      sb.append(item("seat", "xsd:string", t.seat));
      sb.append(item("operation_date", "xsd:dateTime", dateTime(Data.parse(t.operTime))));
      sb.append(item("event_date", "xsd:dateTime", dateTime(Data.parse(t.eventTime))));
      sb.append(item("price", "xsd:float", t.price == null ? null : String.valueOf(Float.parseFloat(t.price))));
      sb.append(item("status", "xsd:int", String.valueOf(status(t.state))));
      sb.append("</item>");
    }
    sb.append("</value></item>");
    sb.append("</getBarcodesReturn>");
    return sb.toString();
  }

  static int status(String state) {
    if ("printed".equals(state)) {
      return 6;
    }
    if ("returned".equals(state)) {
      return 5;
    }
    if ("canceled".equals(state)) {
      return 7;
    }
    return 4;
  }

  static String key(String key) {
    return "<key xsi:type=\"xsd:string\">" + esc(key) + "</key>";
  }

  /** A Map entry; a null value is xsi:nil. */
  static String item(String key, String xsiType, String value) {
    String v = value == null ? "<value xsi:nil=\"true\"/>"
        : "<value xsi:type=\"" + xsiType + "\">" + esc(value) + "</value>";
    return "<item>" + key(key) + v + "</item>";
  }

  /** xsd:dateTime in UTC, null for null. */
  static String dateTime(Date d) {
    if (d == null) {
      return null;
    }
    SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    f.setTimeZone(TimeZone.getTimeZone("UTC"));
    return f.format(d);
  }
}
