/*
 * Stand-in for the app's server, which no registry serves: a small working replacement on the
 * JDK's com.sun.net.httpserver, bound to 127.0.0.1. The app calls <url>/<lower-case root>/<code>.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The server stand-in: routes each request by URL root to one Root, which answers by endpoint code. */
public final class StubServer {
    public static final int DEFAULT_PORT = 18080;

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Catalogue catalogue;
    private final Map<String, Root> roots = new HashMap<String, Root>();
    private final FileRoot files;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        catalogue = Catalogue.load(url());
        store = new Store(catalogue);
        files = new FileRoot(store, catalogue);
        Root user = new UserRoot(store, catalogue);
        roots.put("user", user);
        roots.put("sso", new SsoRoot(store, catalogue));
        roots.put("third", new ThirdRoot(store, catalogue));
        roots.put("verify", new VerifyRoot(store, catalogue));
        roots.put("mobileoperation", new MobileOperationRoot(store, catalogue));
        roots.put("mobileservice", new MobileServiceRoot(store, catalogue));
        roots.put("search", new SearchRoot(store, catalogue));
        roots.put("cspservice", new CspServiceRoot(store, catalogue));
        roots.put("complain", new ComplainRoot(store, catalogue));
        roots.put("push", new PushRoot(store, catalogue));
        roots.put("question", new QuestionRoot(store, catalogue));
        roots.put("voiceinfobissness", new VoiceInfoBissnessRoot(store, catalogue));
        roots.put("pay", new PayRoot(store, catalogue));
        Root point = new PointRoot(store, catalogue);
        roots.put("point", point);
        roots.put("weather", new WeatherRoot(store, catalogue));
        roots.put("shopping", new ShoppingRoot(store, catalogue));
        // the newAgen roots (CityConfig)
        roots.put("csp", new CspRoot(store, catalogue));
        Root statistics = new AnalyRoot(store, catalogue);
        roots.put("analy", statistics);
        roots.put("statistic", statistics);
        roots.put("information", new InformationRoot(store, catalogue));
        roots.put("update", files);
        roots.put("h5", files);

        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server on the port (0 = a free port), bound to 127.0.0.1. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the server stand-in on port " + port, e);
        }
    }

    /** The server root, e.g. "http://127.0.0.1:18080". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The state of this run (accounts, tickets, captchas, stored lists). */
    public Store store() {
        return store;
    }

    /** Request bodies received for an endpoint code ("CW6030") or root and code ("sso/CW6030"). */
    public List<String> received(String code) {
        return store.received(code);
    }

    /** The last captcha the server sent to a phone. */
    public String captcha(String phone) {
        return store.captcha(phone);
    }

    /** A copy of a stored list: "feedback", "questions", "answers", "comments", "favourites", "statistics", ... */
    public JsonArray stored(String name) {
        return store.snapshot(name);
    }

    private void serve(HttpExchange ex) throws IOException {
        Root.Reply reply;
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            String[] parts = path.startsWith("/") ? path.substring(1).split("/", 2) : path.split("/", 2);
            String rootName = parts[0].toLowerCase();
            String code = parts.length > 1 ? parts[1] : "";
            if (code.endsWith("/")) {
                code = code.substring(0, code.length() - 1);
            }
            String raw = read(ex.getRequestBody());
            Call call = new Call(ex.getRequestMethod(), rootName, code, ex.getRequestURI().getRawQuery(), raw);
            store.record(rootName, code, call.bodyText());
            Root root = roots.get(rootName);
            reply = null;
            if (root != null) {
                reply = dispatch(root, call);
            }
            if (reply == null && "GET".equals(call.method)) {
                reply = files.image(call, path);
            }
            if (reply == null) {
                reply = Root.Reply.json(404, com.google.gson.JsonParser.parseString(
                        "{\"head\":{\"rtnCode\":\"" + Root.NOT_FOUND + "\",\"rtnMsg\":\"no such endpoint\"},\"body\":null}"));
            }
        } catch (RuntimeException e) {
            reply = new Root.Reply(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.bytes.length == 0 ? -1 : reply.bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(reply.bytes);
        out.close();
    }

    private static Root.Reply dispatch(Root root, Call call) {
        try {
            return root.handle(call);
        } catch (Root.TicketException e) {
            return Root.fail(Root.INVALID_TICKET, "accessTicket无效");
        } catch (Root.MissingException e) {
            return Root.fail(Root.MISSING_PARAMETER, "缺少参数:" + e.getMessage());
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Runs the server: java stubserver.StubServer [port] (default 18080). */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StubServer s = start(port);
        System.out.println("server stand-in at " + s.url());
    }
}
