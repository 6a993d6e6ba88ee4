/*
 * Stand-in for the outside UAT ticket-agent SOAP service (the "Ticketland" port): answers
 * getPerformances, ticketsOperations, getHalls, getSections and getSectionPlaces from Data.
 * Written for this project's tests and tries; not part of the product.
 */
package standin;

import java.io.StringReader;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import com.sun.net.httpserver.HttpExchange;

/**
 * Each operation takes one string, the REQUEST XML (HEAD Login/Password, BODY arguments), and
 * returns the RESPONSE XML as an xsd:string. HEAD/Request echoes the request's BODY with times in
 * "dd.MM.yyyy HH:mm:ss" (the client takes EndTime as its update time). Tickets are the Data tickets
 * of this type: ticketsOperations those with BeginTime &lt;= operTime &lt; EndTime, getPerformances
 * the distinct events whose eventTime falls on BeginDate..EndDate. IdTicket carries the barcode
 * (the id when there is none), since the client takes IdTicket as the barcode. State: sold 0,
 * canceled 1, printed 2, returned 3. Ids must be numbers for the client to read them.
 */
public class UatHandler extends SoapHandler {
  static final String OUT = "dd.MM.yyyy HH:mm:ss";

  protected final String type;

  public UatHandler(Data data) {
    this(data, "UAT");
  }

  protected UatHandler(Data data, String type) {
    super(data);
    this.type = type;
  }

  protected String answer(HttpExchange ex, String op, List<String> args) throws Exception {
    String xml = args.isEmpty() ? null : args.get(0);
    if (xml == null) {
      throw new Fault("Client", "no request string");
    }
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(true);
    Element request = f.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
    Element head = child(request, "HEAD");
    Element body = child(request, "BODY");
    if (!data.loginOk(text(head, "Login"), text(head, "Password"))) {
      throw new Fault("Client", "wrong login or password");
    }
    String rows;
    if ("getPerformances".equals(op)) {
      rows = performances(body);
    } else if ("ticketsOperations".equals(op)) {
      rows = tickets(body);
    } else if ("getHalls".equals(op)) {
      rows = halls();
    } else if ("getSections".equals(op)) {
      rows = sections(text(body, "IdHall"));
    } else if ("getSectionPlaces".equals(op)) {
      rows = places(text(body, "IdSection"));
    } else {
      throw new Fault("Client", "operation not served: " + op);
    }
    String response = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><RESPONSE>" + head(body) + "<BODY>" + rows
        + "</BODY></RESPONSE>";
    return stringReturn(op, response);
  }

  /** HEAD with Request echoing the request's BODY elements, times turned into OUT. */
  String head(Element body) {
    StringBuilder sb = new StringBuilder("<HEAD><Status>1</Status><Request>");
    if (body != null) {
      for (Node n = body.getFirstChild(); n != null; n = n.getNextSibling()) {
        if (n instanceof Element) {
          String value = n.getTextContent().trim();
          try {
            value = time(value, OUT);
          } catch (IllegalArgumentException notATime) {
            // echoed as sent
          }
          sb.append(el(n.getLocalName(), value));
        }
      }
    }
    return sb.append("</Request></HEAD>").toString();
  }

  String performances(Element body) throws Fault {
    Date begin = date(text(body, "BeginDate"), "yyyy-MM-dd");
    Date end = date(text(body, "EndDate"), "yyyy-MM-dd");
    if (end != null) {
      Calendar c = Calendar.getInstance();
      c.setTime(end);
      c.add(Calendar.DAY_OF_MONTH, 1);
      end = c.getTime();
    }
    Map<String, Data.Ticket> events = new LinkedHashMap<String, Data.Ticket>();
    for (Data.Ticket t : data.tickets(type, null, null)) {
      Date at = Data.parse(t.eventTime);
      if (t.eventId == null || events.containsKey(t.eventId) || at == null
          || (begin != null && at.before(begin)) || (end != null && !at.before(end))) {
        continue;
      }
      events.put(t.eventId, t);
    }
    StringBuilder sb = new StringBuilder();
    for (Data.Ticket t : events.values()) {
      sb.append("<row>").append(el("IdPerformance", t.eventId)).append(el("DateTime", time(t.eventTime, OUT)))
          .append(el("IdShow", t.showId)).append(el("ShowName", t.show)).append(el("IdHall", t.hallId))
          .append(el("HallName", t.hall)).append("</row>");
    }
    return sb.toString();
  }

  String tickets(Element body) throws Fault {
    Date from = date(text(body, "BeginTime"), Data.TIME);
    Date to = date(text(body, "EndTime"), Data.TIME);
    StringBuilder sb = new StringBuilder();
    for (Data.Ticket t : data.tickets(type, from, to)) {
      sb.append("<row>").append(ticketRow(t)).append("</row>");
    }
    return sb.toString();
  }

  /** The elements of one ticket row. */
  String ticketRow(Data.Ticket t) {
    return el("IdPerformance", t.eventId) + el("OperTime", time(t.operTime, OUT))
        + el("IdTicket", t.barcode != null ? t.barcode : t.id) + el("IdSection", t.sectionId)
        + el("SectionName", t.section) + el("Price", t.price) + el("Row", t.row) + el("Place", t.seat)
        + el("State", state(t.state));
  }

  static int state(String state) {
    if ("canceled".equals(state)) {
      return 1;
    }
    if ("printed".equals(state)) {
      return 2;
    }
    if ("returned".equals(state)) {
      return 3;
    }
    return 0;
  }

  String halls() {
    StringBuilder sb = new StringBuilder();
    synchronized (data) {
      for (Data.Hall h : data.halls) {
        int places = 0;
        for (Data.Section s : h.sections) {
          places += s.places.size();
        }
        sb.append("<row>").append(el("OwnerHallName", h.description != null ? h.description : h.name))
            .append(el("IdHall", h.id)).append(el("HallName", h.name))
            .append(el("HallPrintName", h.scheme != null ? h.scheme : h.name))
            .append(el("SectionCount", h.sections.size())).append(el("PlaceCount", places)).append("</row>");
      }
    }
    return sb.toString();
  }

  String sections(String hallId) {
    StringBuilder sb = new StringBuilder();
    synchronized (data) {
      for (Data.Hall h : data.halls) {
        if (sameId(h.id, hallId)) {
          for (Data.Section s : h.sections) {
            sb.append("<row>").append(el("IdHall", h.id)).append(el("IdSection", s.id))
                .append(el("SectionName", s.name)).append(el("PlaceCount", s.places.size())).append("</row>");
          }
        }
      }
    }
    return sb.toString();
  }

  String places(String sectionId) {
    StringBuilder sb = new StringBuilder();
    synchronized (data) {
      for (Data.Hall h : data.halls) {
        for (Data.Section s : h.sections) {
          if (sameId(s.id, sectionId)) {
            for (Data.Place p : s.places) {
              sb.append("<row>").append(el("IdSection", s.id)).append(el("TitleLine", p.row))
                  .append(el("Name", p.seat)).append(el("X", p.x)).append(el("Y", p.y)).append("</row>");
            }
          }
        }
      }
    }
    return sb.toString();
  }
}
