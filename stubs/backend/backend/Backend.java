// Stand-in for the weather backend (the placeholder hosts node., www., rdr. and account.weather.example and the
// watch copy's hosts): a small HTTP server on this machine, started in-process by tests and start commands. It
// computes every answer from the request; places come from places.tsv beside this file.
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Backend {

    /** Each part's endpoints: a part adds its handler class with one line here. */
    private static final List<Consumer<Backend>> PARTS = List.of(
            WidgetsApi::register,
            StormTrackerApi::register,
            backend -> backend.handle(new glance.StationEndpoints(), "/pois/", "/obs/"),
            backend -> backend.handle(new legacy.LegacyEndpoints(), "/node/geoip", "/forecast/7days/", "/search/reverse/",
                    "/search/get/", "/search/put/", "/detail.html", "/topic/")
    );

    private static Backend running;

    /**
     * Set by test code alone, for its own test (TestMainApp clears it after each): the account endpoint then answers a
     * signed-in premium account; unset, an account that is not signed in.
     */
    public static volatile boolean paid;

    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    /**
     * Starts the backend once for this JVM, on a free port of 127.0.0.1, and points the program's hosts at it
     * through the system property weather.backend.
     */
    public static synchronized Backend start() {
        if (running == null) {
            try {
                running = new Backend();
            } catch (IOException e) {
                throw new IllegalStateException("The backend stand-in can not start", e);
            }
            PARTS.forEach(part -> part.accept(running));
        }
        System.setProperty("weather.backend", running.url());
        return running;
    }

    private Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    /** The base URL, ending with "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The requests received so far, as "METHOD /path?query". */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** Answers the requests whose method is method and whose whole path matches pathPattern. */
    public void route(String method, String pathPattern, Handler handler) {
        routes.add(new Route(method, Pattern.compile(pathPattern), handler));
    }

    /** Hands the requests whose path starts with one of the prefixes to handler as they come. */
    public void handle(HttpHandler handler, String... prefixes) {
        for (String prefix : prefixes) {
            server.createContext(prefix, exchange -> {
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
                handler.handle(exchange);
            });
        }
    }

    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    private record Route(String method, Pattern path, Handler handler) {
    }

    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final byte[] body;
        private final Matcher match;
        private final HttpExchange exchange;

        Request(HttpExchange exchange, Matcher match, byte[] body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            this.match = match;
            this.body = body;
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
        }

        /** The n-th group of the path pattern. */
        public String group(int n) {
            return decode(match.group(n));
        }

        public double number(int n) {
            return Double.parseDouble(group(n));
        }

        public String query(String name, String otherwise) {
            return query.getOrDefault(name, otherwise);
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The address the request came from. */
        public String client() {
            return exchange.getRemoteAddress().getAddress().getHostAddress();
        }

        /** The backend's base URL as this client reached it. */
        public String base() {
            return "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        }

        private static String decode(String text) {
            return URLDecoder.decode(text, StandardCharsets.UTF_8);
        }
    }

    public record Response(int status, String type, byte[] body) {
    }

    private static final Gson GSON = new Gson();

    public static Response json(Object value) {
        return new Response(200, "application/json", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    public static Response text(String value) {
        return new Response(200, "text/plain", value.getBytes(StandardCharsets.UTF_8));
    }

    public static Response png(byte[] image) {
        return new Response(200, "image/png", image);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String uri = exchange.getRequestURI().getRawPath()
                + (exchange.getRequestURI().getRawQuery() == null ? "" : "?" + exchange.getRequestURI().getRawQuery());
        requests.add(exchange.getRequestMethod() + " " + uri);
        byte[] body = exchange.getRequestBody().readAllBytes();
        Response response = new Response(404, "text/plain", ("No endpoint for " + uri).getBytes(StandardCharsets.UTF_8));
        for (Route route : routes) {
            Matcher match = route.path.matcher(exchange.getRequestURI().getPath());
            if (route.method.equals(exchange.getRequestMethod()) && match.matches()) {
                try {
                    response = route.handler.handle(new Request(exchange, match, body));
                } catch (Exception e) {
                    response = new Response(400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                }
                break;
            }
        }
        exchange.getResponseHeaders().set("Content-Type", response.type());
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(response.status(), head ? -1 : response.body().length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) {
                out.write(response.body());
            }
        }
    }

    /** A picture drawn from its parameters: width x height, filled with colour and a brighter band at band. */
    public static byte[] drawPng(int width, int height, int colour, int band) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                int c = Math.abs(x - band % width) < width / 8 ? colour | 0x404040 : colour;
                raw.write(c >> 16 & 0xff);
                raw.write(c >> 8 & 0xff);
                raw.write(c & 0xff);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        writeInt(header, width);
        writeInt(header, height);
        header.writeBytes(new byte[]{8, 2, 0, 0, 0});
        chunk(png, "IHDR", header.toByteArray());
        ByteArrayOutputStream deflated = new ByteArrayOutputStream();
        try (java.util.zip.DeflaterOutputStream out = new java.util.zip.DeflaterOutputStream(deflated)) {
            out.write(raw.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        chunk(png, "IDAT", deflated.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) {
        writeInt(png, data.length);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        png.writeBytes(typeBytes);
        png.writeBytes(data);
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(png, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16 & 0xff);
        out.write(value >>> 8 & 0xff);
        out.write(value & 0xff);
    }
}
