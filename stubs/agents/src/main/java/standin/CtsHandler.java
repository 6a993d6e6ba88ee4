/*
 * Stand-in for the outside CTS ticket-agent service (form POSTs answered with XML).
 * Written for this project's tests and tries; not part of the product.
 */
package standin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import com.sun.net.httpserver.HttpExchange;

/**
 * POST /cts/SearchEvents_direct: the distinct eventIds of the CTS tickets whose event day is on or
 * after eventDateFrom. POST /cts/FetchTicketData_direct: the tickets of eventID whose operTime is
 * on or after timestamp. Times come and go without an offset, in the service's zone ZONE (the
 * client reads them in its "timezone", which must be the same). Every RATE_EVERY-th request
 * answers the rate-limit message instead; wrong userName or passWord answers another messageRX.
 */
public class CtsHandler extends HttpBase {
  static final String RATE_LIMIT = "Maximum+invocation+count+exceeded.+Slow+down+please.";
  static final int RATE_EVERY = 3;
  static final String LOCAL = "yyyy-MM-dd'T'HH:mm:ss";
  /** The cts.timezone system property, else the application's default for it. */
  static final TimeZone ZONE = TimeZone.getTimeZone(System.getProperty("cts.timezone", "Europe/Moscow"));

  private final AtomicInteger requests = new AtomicInteger();

  public CtsHandler(Data data) {
    super(data);
  }

  @Override
  protected void serve(HttpExchange ex) throws Exception {
    String op = sub(ex);
    String root;
    if (op.equals("/SearchEvents_direct")) {
      root = "EventSearchRX";
    } else if (op.equals("/FetchTicketData_direct")) {
      root = "TDataRX";
    } else {
      throw new Fail(404, "no operation " + op);
    }
    Map<String, String> form = decode(body(ex));
    if (requests.incrementAndGet() % RATE_EVERY == 0) {
      send(ex, 200, XML, message(root, RATE_LIMIT));
      return;
    }
    if (!data.loginOk(form.get("userName"), form.get("passWord"))) {
      send(ex, 200, XML, message(root, "Invalid+user+name+or+password."));
      return;
    }
    send(ex, 200, XML, root.equals("EventSearchRX") ? events(form) : tickets(form));
  }

  private static String message(String root, String text) {
    StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><" + root + "><messageRX>");
    elem(b, "Message", text);
    return b.append("</messageRX></" + root + ">").toString();
  }

  private String events(Map<String, String> form) {
    Date from = zoned(need(form, "eventDateFrom"), "yyyy-MM-dd");
    Map<String, Data.Ticket> events = new LinkedHashMap<String, Data.Ticket>();
    for (Data.Ticket t : data.tickets("CTS", null, null)) {
      if (!events.containsKey(t.eventId) && !Data.parse(t.eventTime).before(from)) {
        events.put(t.eventId, t);
      }
    }
    StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><EventSearchRX><EventList>");
    for (Data.Ticket t : events.values()) {
      b.append("<Event");
      attr(b, "ID", t.eventId);
      b.append('>');
      elem(b, "Title", t.show);
      elem(b, "Date", zoned(Data.parse(t.eventTime)));
      elem(b, "VenueCode", t.hallId);
      elem(b, "VenueName", t.hall);
      elem(b, "EventSeriesID", t.showId);
      b.append("</Event>");
    }
    return b.append("</EventList></EventSearchRX>").toString();
  }

  private String tickets(Map<String, String> form) {
    String eventId = need(form, "eventID");
    Date from = zoned(need(form, "timestamp"), LOCAL);
    List<Data.Ticket> list = new ArrayList<Data.Ticket>();
    for (Data.Ticket t : data.tickets("CTS", from, null)) {
      if (eventId.equals(t.eventId)) {
        list.add(t);
      }
    }
    StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><TDataRX>");
    elem(b, "NewTimestamp", zoned(new Date()));
    b.append("<TList>");
    for (Data.Ticket t : list) {
      b.append("<T");
      attr(b, "id", t.id);
      attr(b, "evId", t.eventId);
      attr(b, "catNr", t.category);
      attr(b, "bc", t.barcode);
      attr(b, "row", t.row);
      attr(b, "seat", t.seat);
      attr(b, "entryText", t.section);
      attr(b, "status", status(t.state));
      attr(b, "bDate", zoned(Data.parse(t.operTime)));
      attr(b, "price", t.price);
      attr(b, "psf", "0.00");
      b.append("/>");
    }
    return b.append("</TList></TDataRX>").toString();
  }

  private static Date zoned(String s, String pattern) {
    SimpleDateFormat f = new SimpleDateFormat(pattern);
    f.setTimeZone(ZONE);
    f.setLenient(false);
    try {
      return f.parse(s);
    } catch (ParseException e) {
      throw new Fail(400, "not " + pattern + ": " + s);
    }
  }

  private static String zoned(Date d) {
    SimpleDateFormat f = new SimpleDateFormat(LOCAL);
    f.setTimeZone(ZONE);
    return f.format(d);
  }

  /** V sold, B printed (both count as sold), R returned, C canceled. */
  private static String status(String state) {
    if ("sold".equals(state)) {
      return "V";
    }
    if ("printed".equals(state)) {
      return "B";
    }
    return "returned".equals(state) ? "R" : "C";
  }
}
