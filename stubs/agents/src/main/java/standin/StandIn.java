/*
 * Stand-in for the outside ticket-agent services (all 14 loader protocols on one local port).
 * Written for this project's tests and tries; not part of the product.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

import org.codehaus.jackson.map.ObjectMapper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class StandIn {
  /** The context paths, in the order the handlers below serve them. */
  static final String[] PATHS = {"/uat", "/uat2", "/cultsrv", "/dilyaver", "/cts", "/kassir", "/concert",
    "/stage", "/redkass", "/t1", "/mgroup", "/cultsrv2", "/abilet", "/mosbil"};

  private final Data data;
  private final int port;
  private HttpServer server;

  public StandIn(Data data, int port) {
    this.data = data;
    this.port = port;
  }

  public void start() throws IOException {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.setExecutor(Executors.newCachedThreadPool());
    server.createContext("/data", new DataHandler());
    HttpHandler[] handlers = {new UatHandler(data), new Uat2Handler(data), new CultsrvHandler(data),
      new DilyaverHandler(data), new CtsHandler(data), new KassirHandler(data), new ConcertHandler(data),
      new StageHandler(data), new RedkassHandler(data), new T1Handler(data), new MgroupHandler(data),
      new Cultsrv2Handler(data), new AbiletHandler(data), new MosbilHandler(data)};
    for (int i = 0; i < PATHS.length; i++) {
      server.createContext(PATHS[i], handlers[i]);
    }
    server.start();
  }

  public void stop() {
    if (server != null) {
      server.stop(0);
      server = null;
    }
  }

  public int getPort() {
    return server != null ? server.getAddress().getPort() : port;
  }

  class DataHandler implements HttpHandler {
    public void handle(HttpExchange ex) throws IOException {
      ObjectMapper mapper = new ObjectMapper();
      byte[] out;
      if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
        data.add(Data.read(ex.getRequestBody()));
        out = "ok\n".getBytes("UTF-8");
      } else {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        synchronized (data) {
          mapper.writeValue(buf, data);
        }
        out = buf.toByteArray();
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
      }
      ex.sendResponseHeaders(200, out.length);
      OutputStream os = ex.getResponseBody();
      os.write(out);
      os.close();
    }
  }

  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
    Data data = new Data();
    if (args.length > 1) {
      InputStream in = new FileInputStream(args[1]);
      try {
        data = Data.read(in);
      } finally {
        in.close();
      }
    }
    StandIn s = new StandIn(data, port);
    s.start();
    String base = "http://127.0.0.1:" + s.getPort();
    System.out.println("stand-in data: " + base + "/data");
    for (String path : PATHS) {
      System.out.println(path.substring(1).toUpperCase() + ": " + base + path);
    }
  }
}
