/*
 * Stand-in for the outside ticket-agent SOAP services (UAT, UAT2, CULTSRV, DILYAVER): the SOAP 1.1
 * envelope work they share. Written for this project's tests and tries; not part of the product.
 */
package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Reads a POSTed rpc-style envelope leniently: the operation is the local name of the first child
 * of soap:Body, the arguments are the texts of its children by position. The answer is the
 * operation's return element inside {op}Response, in the namespace of the request's operation
 * element; a Fault thrown by answer becomes a soap:Fault with HTTP 500.
 */
public abstract class SoapHandler implements HttpHandler {
  static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";
  static final String SOAP_ENC = "http://schemas.xmlsoap.org/soap/encoding/";

  protected final Data data;

  protected SoapHandler(Data data) {
    this.data = data;
  }

  /** A SOAP fault to send: code is Client or Server. */
  static class Fault extends Exception {
    final String code;

    Fault(String code, String message) {
      super(message);
      this.code = code;
    }
  }

  /** The return element of operation op, e.g. stringReturn(op, text), or throws Fault. */
  protected abstract String answer(HttpExchange ex, String op, List<String> args) throws Exception;

  public void handle(HttpExchange ex) throws IOException {
    try {
      if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
        send(ex, 405, "text/plain; charset=UTF-8", "SOAP endpoint: POST a SOAP 1.1 envelope\n");
        return;
      }
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      f.setNamespaceAware(true);
      Document doc = f.newDocumentBuilder().parse(ex.getRequestBody());
      Element body = child(doc.getDocumentElement(), "Body");
      Element op = body == null ? null : firstChild(body);
      if (op == null) {
        throw new Fault("Client", "no operation in soap:Body");
      }
      List<String> args = new ArrayList<String>();
      for (Node n = op.getFirstChild(); n != null; n = n.getNextSibling()) {
        if (n instanceof Element) {
          Element a = (Element) n;
          boolean nil = "true".equals(a.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "nil"));
          args.add(nil ? null : a.getTextContent());
        }
      }
      String name = op.getLocalName();
      String ret = answer(ex, name, args);
      String ns = op.getNamespaceURI();
      String opTag = ns == null ? name + "Response" : "ns1:" + name + "Response";
      StringBuilder sb = new StringBuilder();
      sb.append(envelopeStart());
      sb.append('<').append(opTag).append(" soapenv:encodingStyle=\"").append(SOAP_ENC).append('"');
      if (ns != null) {
        sb.append(" xmlns:ns1=\"").append(esc(ns)).append('"');
      }
      sb.append('>').append(ret).append("</").append(opTag).append('>');
      sb.append(envelopeEnd());
      send(ex, 200, "text/xml; charset=UTF-8", sb.toString());
    } catch (Fault e) {
      fault(ex, e.code, e.getMessage());
    } catch (Exception e) {
      fault(ex, "Server", String.valueOf(e));
    }
  }

  static String envelopeStart() {
    return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
        + "<soapenv:Envelope xmlns:soapenv=\"" + SOAP_ENV + "\""
        + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\""
        + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
        + " xmlns:soapenc=\"" + SOAP_ENC + "\""
        + " xmlns:apache=\"http://xml.apache.org/xml-soap\"><soapenv:Body>";
  }

  static String envelopeEnd() {
    return "</soapenv:Body></soapenv:Envelope>";
  }

  static void fault(HttpExchange ex, String code, String message) throws IOException {
    send(ex, 500, "text/xml; charset=UTF-8", envelopeStart() + "<soapenv:Fault><faultcode>soapenv:" + code
        + "</faultcode><faultstring>" + esc(message) + "</faultstring></soapenv:Fault>" + envelopeEnd());
  }

  static void send(HttpExchange ex, int status, String type, String text) throws IOException {
    byte[] out = text.getBytes("UTF-8");
    ex.getResponseHeaders().set("Content-Type", type);
    ex.sendResponseHeaders(status, out.length);
    OutputStream os = ex.getResponseBody();
    os.write(out);
    os.close();
  }

  /** The xsd:string return element of op. */
  static String stringReturn(String op, String text) {
    return "<" + op + "Return xsi:type=\"xsd:string\">" + esc(text) + "</" + op + "Return>";
  }

  static Element child(Element parent, String localName) {
    if (parent == null) {
      return null;
    }
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n instanceof Element && localName.equals(n.getLocalName() != null ? n.getLocalName() : n.getNodeName())) {
        return (Element) n;
      }
    }
    return null;
  }

  static Element firstChild(Element parent) {
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n instanceof Element) {
        return (Element) n;
      }
    }
    return null;
  }

  static String text(Element parent, String localName) {
    Element e = child(parent, localName);
    return e == null ? null : e.getTextContent().trim();
  }

  static String esc(String s) {
    if (s == null) {
      return "";
    }
    StringBuilder sb = new StringBuilder();
    for (char c : s.toCharArray()) {
      switch (c) {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /** &lt;name&gt;value&lt;/name&gt;, or nothing for a null value. */
  static String el(String name, Object value) {
    return value == null ? "" : "<" + name + ">" + esc(value.toString()) + "</" + name + ">";
  }

  /** Parses s in pattern, null for null; a wrong text is the client's fault. */
  static Date date(String s, String pattern) throws Fault {
    if (s == null) {
      return null;
    }
    try {
      return new SimpleDateFormat(pattern).parse(s.trim());
    } catch (ParseException e) {
      throw new Fault("Client", "not " + pattern + ": " + s);
    }
  }

  /** Data time text (Data.TIME) in another pattern, null for null. */
  static String time(String dataTime, String pattern) {
    Date d = Data.parse(dataTime);
    return d == null ? null : new SimpleDateFormat(pattern).format(d);
  }

  /** Ids compare as text, or as numbers when both are numbers ("5" = "5.0"). */
  static boolean sameId(String a, String b) {
    if (a == null || b == null) {
      return false;
    }
    if (a.trim().equals(b.trim())) {
      return true;
    }
    try {
      return new java.math.BigDecimal(a.trim()).compareTo(new java.math.BigDecimal(b.trim())) == 0;
    } catch (NumberFormatException e) {
      return false;
    }
  }
}
