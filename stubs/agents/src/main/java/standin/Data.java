/*
 * Stand-in for the outside ticket-agent services: the halls and tickets the stand-in answers from.
 * Written for this project's tests and tries; not part of the product.
 */
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.ObjectMapper;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Data {
  public String login = "user";
  public String password = "secret";
  public List<Hall> halls = new ArrayList<Hall>();
  public List<Ticket> tickets = new ArrayList<Ticket>();
  public List<Map<String, String>> received = new ArrayList<Map<String, String>>();

  @JsonIgnoreProperties(ignoreUnknown = true)
  public static class Hall {
    public String id, name, description, scheme;
    public List<Section> sections = new ArrayList<Section>();
  }

  @JsonIgnoreProperties(ignoreUnknown = true)
  public static class Section {
    public String id, name;
    public List<Place> places = new ArrayList<Place>();
  }

  @JsonIgnoreProperties(ignoreUnknown = true)
  public static class Place {
    public String row, seat;
    public int x, y;
  }

  @JsonIgnoreProperties(ignoreUnknown = true)
  public static class Ticket {
    public String type;
    public String id, barcode, hallId, hall, showId, show, eventId, sectionId, section, row, seat, category, blankSeries, blankNumber;
    public String price;
    public String state;
    public String eventTime, operTime;
  }

  public static final String TIME = "yyyy-MM-dd HH:mm:ss";

  public static Date parse(String s) {
    if (s == null) {
      return null;
    }
    try {
      return new SimpleDateFormat(TIME).parse(s);
    } catch (ParseException e) {
      throw new IllegalArgumentException("not " + TIME + ": " + s);
    }
  }

  public synchronized List<Ticket> tickets(String type, Date from, Date to) {
    List<Ticket> list = new ArrayList<Ticket>();
    for (Ticket t : tickets) {
      if (type != null && !type.equals(t.type)) {
        continue;
      }
      Date d = parse(t.operTime);
      if (from != null && (d == null || d.before(from))) {
        continue;
      }
      if (to != null && (d == null || !d.before(to))) {
        continue;
      }
      list.add(t);
    }
    return list;
  }

  public synchronized Hall hall(String id) {
    for (Hall h : halls) {
      if (h.id != null && h.id.equals(id)) {
        return h;
      }
    }
    return null;
  }

  public synchronized void add(Data more) {
    halls.addAll(more.halls);
    tickets.addAll(more.tickets);
  }

  public static Data read(InputStream json) throws IOException {
    return new ObjectMapper().readValue(json, Data.class);
  }

  public boolean loginOk(String login, String password) {
    return this.login.equals(login) && this.password.equals(password);
  }

  public boolean keyOk(String key) {
    return password.equals(key);
  }
}
