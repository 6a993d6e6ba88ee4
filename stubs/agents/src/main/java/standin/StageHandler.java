/*
 * Stand-in for the outside STAGE ticket-agent service (tickets, halls and ticket sending over HTTP
 * with Basic auth, XML both ways). Written for this project's tests and tries; not part of the
 * product.
 */
package standin;

import java.io.ByteArrayInputStream;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;

/**
 * GET /stage/get/tickets/1.0?beginDate&amp;endDate (ISO with millis and offset): STAGE tickets in
 * [beginDate, endDate). GET /stage/get/halls/1.0: Data.halls. GET /stage/get/hall/1.0?id: one
 * hall's sections and places (404 when unknown). POST /stage/add/ticket/1.0: the ticket's child
 * elements are stored as a map in Data.received and the code is 0, or -101 when no hall has the
 * sent hall as id, name or scheme, -104 when the hall has no section of that name or id, -105
 * when the section has no such row and seat. Wrong credentials: 401.
 */
public class StageHandler extends HttpBase {
  static final String ISO = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";

  public StageHandler(Data data) {
    super(data);
  }

  @Override
  protected void serve(HttpExchange ex) throws Exception {
    if (!basicOk(ex)) {
      throw new Fail(401, "wrong login or password");
    }
    String op = sub(ex);
    Map<String, String> q = query(ex);
    if (op.equals("/get/tickets/1.0")) {
      Date begin = time(need(q, "beginDate"), ISO);
      Date end = time(need(q, "endDate"), ISO);
      send(ex, 200, XML, ticketList(data.tickets("STAGE", begin, end), begin, end, true, true));
    } else if (op.equals("/get/halls/1.0")) {
      send(ex, 200, XML, halls());
    } else if (op.equals("/get/hall/1.0")) {
      Data.Hall h = data.hall(need(q, "id"));
      if (h == null) {
        throw new Fail(404, "no hall " + q.get("id"));
      }
      send(ex, 200, XML, hall(h));
    } else if (op.equals("/add/ticket/1.0") && "POST".equalsIgnoreCase(ex.getRequestMethod())) {
      Map<String, String> ticket = read(body(ex));
      synchronized (data) {
        data.received.add(ticket);
      }
      send(ex, 200, XML, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><send_ticket_response code=\""
          + code(ticket) + "\"/>");
    } else {
      throw new Fail(404, "no operation " + op);
    }
  }

  private String halls() {
    StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><hall_list>");
    synchronized (data) {
      for (Data.Hall h : data.halls) {
        b.append("<hall");
        attr(b, "id", h.id);
        attr(b, "name", h.name);
        attr(b, "address", h.description);
        b.append("/>");
      }
    }
    return b.append("</hall_list>").toString();
  }

  private static String hall(Data.Hall h) {
    StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><hall_content");
    attr(b, "id", h.id);
    attr(b, "name", h.name);
    attr(b, "scheme_name", h.scheme);
    b.append('>');
    for (Data.Section s : h.sections) {
      b.append("<section");
      attr(b, "id", s.id);
      attr(b, "name", s.name);
      b.append('>');
      for (Data.Place p : s.places) {
        b.append("<place");
        attr(b, "row", p.row);
        attr(b, "seat", p.seat);
        attr(b, "x", String.valueOf(p.x));
        attr(b, "y", String.valueOf(p.y));
        b.append("/>");
      }
      b.append("</section>");
    }
    return b.append("</hall_content>").toString();
  }

  /** The root's child elements by local name, with their text. */
  private static Map<String, String> read(String xml) {
    Map<String, String> map = new LinkedHashMap<String, String>();
    Element root;
    try {
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      f.setNamespaceAware(true);
      root = f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")))
          .getDocumentElement();
    } catch (Exception e) {
      throw new Fail(400, "not XML: " + e.getMessage());
    }
    for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n.getNodeType() == Node.ELEMENT_NODE) {
        map.put(n.getLocalName(), n.getTextContent());
      }
    }
    return map;
  }

  private int code(Map<String, String> ticket) {
    String hall = ticket.get("hall");
    synchronized (data) {
      for (Data.Hall h : data.halls) {
        if (hall != null && (hall.equals(h.id) || hall.equals(h.name) || hall.equals(h.scheme))) {
          for (Data.Section s : h.sections) {
            String section = ticket.get("section");
            if (section != null && (section.equals(s.name) || section.equals(s.id))) {
              for (Data.Place p : s.places) {
                if (p.row != null && p.row.equals(ticket.get("row")) && p.seat != null
                    && p.seat.equals(ticket.get("seat"))) {
                  return 0;
                }
              }
              return -105;
            }
          }
          return -104;
        }
      }
    }
    return -101;
  }
}
