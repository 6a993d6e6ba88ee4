/*
 * Stand-in for the outside ticket-agent HTTP services (CTS, KASSIR, CONCERT, STAGE, REDKASS, T1,
 * MGROUP, CULTSRV2, ABILET, MOSBIL): the request and reply work they share.
 * Written for this project's tests and tries; not part of the product.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Query and form values are decoded as a web server does (%XX and '+' as a space). A Fail thrown
 * while serving becomes a plain-text reply with its HTTP status; any other exception a 500.
 */
public abstract class HttpBase implements HttpHandler {
  /** xs:dateTime with the offset of the JVM default zone. */
  static final String XS = "yyyy-MM-dd'T'HH:mm:ssXXX";
  static final String XML = "text/xml; charset=UTF-8";
  static final String JSON = "application/json; charset=UTF-8";

  protected final Data data;

  protected HttpBase(Data data) {
    this.data = data;
  }

  /** An HTTP error reply. */
  static class Fail extends RuntimeException {
    final int status;

    Fail(int status, String message) {
      super(message);
      this.status = status;
    }
  }

  protected abstract void serve(HttpExchange ex) throws Exception;

  public void handle(HttpExchange ex) throws IOException {
    try {
      serve(ex);
    } catch (Fail f) {
      send(ex, f.status, "text/plain; charset=UTF-8", f.getMessage());
    } catch (Exception e) {
      send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e));
    } finally {
      ex.close();
    }
  }

  static void send(HttpExchange ex, int status, String type, String text) throws IOException {
    byte[] out = text.getBytes("UTF-8");
    ex.getResponseHeaders().set("Content-Type", type);
    ex.sendResponseHeaders(status, out.length);
    OutputStream os = ex.getResponseBody();
    os.write(out);
    os.close();
  }

  /** The request path below the handler's context, e.g. "/get/halls/1.0". */
  static String sub(HttpExchange ex) {
    String path = ex.getRequestURI().getPath();
    return path.substring(ex.getHttpContext().getPath().length());
  }

  static Map<String, String> query(HttpExchange ex) {
    return decode(ex.getRequestURI().getRawQuery());
  }

  static Map<String, String> decode(String raw) {
    Map<String, String> map = new LinkedHashMap<String, String>();
    if (raw == null || raw.isEmpty()) {
      return map;
    }
    try {
      for (String pair : raw.split("&")) {
        int eq = pair.indexOf('=');
        String name = eq < 0 ? pair : pair.substring(0, eq);
        String value = eq < 0 ? "" : pair.substring(eq + 1);
        map.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
      }
    } catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(e);
    } catch (IllegalArgumentException e) {
      throw new Fail(400, "bad encoding: " + raw);
    }
    return map;
  }

  static String body(HttpExchange ex) throws IOException {
    InputStream in = ex.getRequestBody();
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    byte[] b = new byte[4096];
    for (int n; (n = in.read(b)) > 0;) {
      buf.write(b, 0, n);
    }
    return new String(buf.toByteArray(), "UTF-8");
  }

  static String need(Map<String, String> params, String name) {
    String v = params.get(name);
    if (v == null) {
      throw new Fail(400, "missing parameter " + name);
    }
    return v;
  }

  static Date time(String s, String pattern) {
    SimpleDateFormat f = new SimpleDateFormat(pattern);
    f.setLenient(false);
    try {
      return f.parse(s);
    } catch (ParseException e) {
      throw new Fail(400, "not " + pattern + ": " + s);
    }
  }

  static String fmt(Date d, String pattern) {
    return d == null ? null : new SimpleDateFormat(pattern).format(d);
  }

  static long millis(String dataTime) {
    return Data.parse(dataTime).getTime();
  }

  /** HTTP Basic credentials checked against data's login and password. */
  boolean basicOk(HttpExchange ex) {
    String h = ex.getRequestHeaders().getFirst("Authorization");
    if (h == null || !h.startsWith("Basic ")) {
      return false;
    }
    try {
      String pair = new String(java.util.Base64.getDecoder().decode(h.substring(6).trim()), "UTF-8");
      int colon = pair.indexOf(':');
      return colon >= 0 && data.loginOk(pair.substring(0, colon), pair.substring(colon + 1));
    } catch (Exception e) {
      return false;
    }
  }

  /** For protocols that know no "printed" state: a printed ticket is a sold one. */
  static String soldState(Data.Ticket t) {
    return "printed".equals(t.state) ? "sold" : t.state;
  }

  static String esc(String s) {
    StringBuilder b = new StringBuilder();
    for (char c : s.toCharArray()) {
      switch (c) {
        case '<': b.append("&lt;"); break;
        case '>': b.append("&gt;"); break;
        case '&': b.append("&amp;"); break;
        case '"': b.append("&quot;"); break;
        default: b.append(c);
      }
    }
    return b.toString();
  }

  /** Appends name="value", or nothing for a null value. */
  static void attr(StringBuilder b, String name, String value) {
    if (value != null) {
      b.append(' ').append(name).append("=\"").append(esc(value)).append('"');
    }
  }

  /** Appends &lt;name&gt;value&lt;/name&gt;, or nothing for a null value. */
  static void elem(StringBuilder b, String name, String value) {
    if (value != null) {
      b.append('<').append(name).append('>').append(esc(value)).append("</").append(name).append('>');
    }
  }

  /**
   * The ticket_list shape of STAGE, KASSIR and T1: halls/hall/shows/show/performances/performance/
   * tickets/ticket, grouped in the order the tickets come. No tickets, no halls element.
   */
  static String ticketList(List<Data.Ticket> tickets, Date begin, Date end, boolean printed,
      boolean alwaysBlank) {
    StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ticket_list");
    attr(b, "begin_time", fmt(begin, XS));
    attr(b, "end_time", fmt(end, XS));
    attr(b, "from", fmt(begin, XS));
    attr(b, "to", fmt(end, XS));
    b.append('>');
    Map<String, Map<String, Map<String, List<Data.Ticket>>>> halls =
        new LinkedHashMap<String, Map<String, Map<String, List<Data.Ticket>>>>();
    for (Data.Ticket t : tickets) {
      Map<String, Map<String, List<Data.Ticket>>> shows = halls.get(t.hallId);
      if (shows == null) {
        halls.put(t.hallId, shows = new LinkedHashMap<String, Map<String, List<Data.Ticket>>>());
      }
      Map<String, List<Data.Ticket>> perfs = shows.get(t.showId);
      if (perfs == null) {
        shows.put(t.showId, perfs = new LinkedHashMap<String, List<Data.Ticket>>());
      }
      List<Data.Ticket> list = perfs.get(t.eventId);
      if (list == null) {
        perfs.put(t.eventId, list = new ArrayList<Data.Ticket>());
      }
      list.add(t);
    }
    if (!halls.isEmpty()) {
      b.append("<halls>");
      for (Map<String, Map<String, List<Data.Ticket>>> shows : halls.values()) {
        Data.Ticket h = shows.values().iterator().next().values().iterator().next().get(0);
        b.append("<hall");
        attr(b, "id", h.hallId);
        attr(b, "name", h.hall);
        b.append("><shows>");
        for (Map<String, List<Data.Ticket>> perfs : shows.values()) {
          Data.Ticket s = perfs.values().iterator().next().get(0);
          b.append("<show");
          attr(b, "id", s.showId);
          attr(b, "name", s.show);
          b.append("><performances>");
          for (List<Data.Ticket> list : perfs.values()) {
            Data.Ticket p = list.get(0);
            b.append("<performance");
            attr(b, "id", p.eventId);
            attr(b, "date", fmt(Data.parse(p.eventTime), XS));
            b.append("><tickets>");
            for (Data.Ticket t : list) {
              b.append("<ticket");
              attr(b, "id", t.id);
              attr(b, "barcode", t.barcode);
              attr(b, "price", t.price);
              attr(b, "state", printed ? t.state : soldState(t));
              attr(b, "oper_time", fmt(Data.parse(t.operTime), XS));
              b.append("><section");
              attr(b, "id", t.sectionId);
              attr(b, "name", t.section);
              b.append("/><place");
              attr(b, "id", t.sectionId + ":" + t.row + ":" + t.seat);
              attr(b, "row", t.row);
              attr(b, "seat", t.seat);
              b.append("/>");
              if (alwaysBlank || t.blankSeries != null || t.blankNumber != null) {
                b.append("<blank");
                attr(b, "series", t.blankSeries);
                attr(b, "number", t.blankNumber);
                b.append("/>");
              }
              b.append("</ticket>");
            }
            b.append("</tickets></performance>");
          }
          b.append("</performances></show>");
        }
        b.append("</shows></hall>");
      }
      b.append("</halls>");
    }
    return b.append("</ticket_list>").toString();
  }

  /**
   * The report shape of REDKASS, MGROUP, MOSBIL and ABILET: report{end_date, ticket_list{ticket*}}
   * with snake_case child elements and xs:dateTime dates.
   */
  static String report(List<Data.Ticket> tickets, Date end) {
    StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><report>");
    elem(b, "end_date", fmt(end, XS));
    b.append("<ticket_list>");
    for (Data.Ticket t : tickets) {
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
    return b.append("</ticket_list></report>").toString();
  }
}
