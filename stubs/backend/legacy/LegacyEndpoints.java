package legacy;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/*
 * Stand-in for the older map app's servers, reached through the weather.backend setting:
 * node.ralretix.com (/node/geoip, /forecast/7days, /search/reverse, /search/get and /search/put),
 * www.ralretix.com (/detail.html) and community.ralretix.com (/topic/...). Each answer is computed
 * from its request: places come from places.csv beside this file, a forecast from the asked point
 * and today's date.
 */
public class LegacyEndpoints implements HttpHandler {

    static class Place {
        String name, region, country, type, icao;
        double lat, lon;
    }

    private final List<Place> places = new ArrayList<>();

    public LegacyEndpoints() {
        List<String> lines;
        try (InputStream in = LegacyEndpoints.class.getResourceAsStream("places.csv")) {
            lines = new String(in.readAllBytes(), StandardCharsets.UTF_8).lines().toList();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (String line : lines) {
            if (line.startsWith("#") || line.isEmpty()) continue;
            String[] f = line.split(",", -1);
            Place p = new Place();
            p.name = f[0]; p.region = f[1]; p.country = f[2];
            p.lat = Double.parseDouble(f[3]); p.lon = Double.parseDouble(f[4]);
            p.type = f[5]; p.icao = f[6];
            places.add(p);
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        String[] seg = path.split("/");
        int status = 200;
        String type = "application/json";
        String body;
        if (path.equals("/node/geoip")) {
            String client = ex.getRemoteAddress().getAddress().getHostAddress();
            // The client is placed at one of the listed places, picked by the hash of its address
            // string, rather than by looking up where the address is.
            Place p = places.get(Math.floorMod(client.hashCode(), places.size()));
            body = String.format(Locale.US, "{\"hash\":\"%08x\",\"ll\":[%.4f,%.4f]}", client.hashCode(), p.lat, p.lon);
        } else if (path.startsWith("/forecast/7days/") && seg.length >= 5) {
            body = forecast(Double.parseDouble(seg[3]), Double.parseDouble(seg[4]));
        } else if (path.startsWith("/search/reverse/") && seg.length >= 5) {
            Place p = nearest(Double.parseDouble(seg[3]), Double.parseDouble(seg[4]));
            body = "{\"display_name\":\"" + p.name + ", " + p.region + ", " + p.country + "\"}";
        } else if (path.startsWith("/search/get/v1.0/") && seg.length >= 5) {
            body = search(URLDecoder.decode(seg[4], "UTF-8").toLowerCase(Locale.ROOT));
        } else if (path.startsWith("/search/put/v1.0")) {
            String report = URLDecoder.decode(path.substring("/search/put/v1.0".length()), "UTF-8");
            // Nothing is kept: the put endpoint only echoes the decoded report back, with double
            // quotes turned into single ones.
            body = "{\"stored\":\"" + report.replace("\"", "'") + "\"}";
        } else if (path.equals("/detail.html")) {
            type = "text/html";
            body = detail(ex.getRequestURI().getRawQuery());
        } else if (path.startsWith("/topic/")) {
            type = "text/html";
            // A topic page holds only a heading made from the last path segment with dashes turned
            // to spaces, so /topic/heavy-rain gives "heavy rain".
            body = "<html><body><h1>" + seg[seg.length - 1].replace('-', ' ') + "</h1></body></html>";
        } else {
            status = 404;
            body = "{\"error\":\"no such endpoint: " + path + "\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private Place nearest(double lat, double lon) {
        Place best = null;
        double bestD = Double.MAX_VALUE;
        for (Place p : places) {
            double dLat = p.lat - lat, dLon = (p.lon - lon) * Math.cos(Math.toRadians(lat));
            double d = dLat * dLat + dLon * dLon;
            if (d < bestD) { bestD = d; best = p; }
        }
        return best;
    }

    private String search(String query) {
        StringBuilder data = new StringBuilder();
        for (Place p : places) {
            String name = p.name.toLowerCase(Locale.ROOT);
            if (!(name.startsWith(query) || name.contains(" " + query) || p.icao.equalsIgnoreCase(query))) continue;
            if (data.length() > 0) data.append(',');
            data.append(String.format(Locale.US, "{\"title\":\"%s\",\"region\":\"%s\",\"country\":\"%s\",\"lat\":%.4f,\"lon\":%.4f,\"type\":\"%s\"",
                    p.name, p.region, p.country, p.lat, p.lon, p.type));
            if (!p.icao.isEmpty()) data.append(",\"icao\":\"").append(p.icao).append('"');
            // A city covers about 0.3 degrees; airports and peaks are points and carry no bounds.
            if (p.type.equals("city"))
                data.append(String.format(Locale.US, ",\"bounds\":[%.4f,%.4f,%.4f,%.4f]", p.lat - 0.15, p.lat + 0.15, p.lon - 0.15, p.lon + 0.15));
            data.append('}');
        }
        return "{\"header\":{\"query\":\"" + query + "\"},\"data\":[" + data + "]}";
    }

    /** Day i of the forecast for a point: a reproducible draw from the point and the date. */
    static double[] day(double lat, double lon, LocalDate date) {
        long seed = Math.round(lat * 10) * 1_000_003L + Math.round(lon * 10) * 7919L + date.toEpochDay() * 31L;
        java.util.SplittableRandom r = new java.util.SplittableRandom(seed);
        double season = Math.cos(2 * Math.PI * (date.getDayOfYear() - 200) / 365.0) * Math.signum(lat);
        double mean = 300 - 0.5 * Math.abs(lat) + 8 * season * Math.min(1, Math.abs(lat) / 45);
        double tMin = Math.round(mean - 4 - 3 * r.nextDouble()), tMax = Math.round(mean + 3 + 4 * r.nextDouble());
        double prec = Math.floor(100 * r.nextDouble());
        double mm = prec > 50 ? Math.round((prec - 50) * 3) / 10.0 : 0;
        double wind = Math.round(20 + 100 * r.nextDouble()) / 10.0, dir = Math.floor(360 * r.nextDouble());
        return new double[] {tMin, tMax, prec, mm, wind, dir};
    }

    private String forecast(double lat, double lon) {
        // Each day is drawn afresh from the point and the UTC date, so repeated requests on the
        // same UTC day give the same seven days.
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            LocalDate date = today.plusDays(i);
            double[] d = day(lat, lon, date);
            boolean rain = d[3] > 0 && d[1] > 273, snow = d[3] > 0 && !rain;
            int icon = rain ? 8 : snow ? 13 : d[2] < 20 ? 1 : d[2] < 50 ? 3 : 5;
            if (i > 0) data.append(',');
            // Every day is stamped 00:00 UTC with an empty time3. Predictability falls by one per
            // day from 5 today and stays at 1 from day 4 on.
            data.append(String.format(Locale.US,
                    "{\"day\":\"%s\",\"timestamp\":%d,\"time\":\"00:00\",\"time2\":\"%s\",\"time3\":\"\","
                            + "\"tempMin\":%d,\"tempMax\":%d,\"icon\":%d,\"precipitation\":%d,\"rain\":%b,\"snow\":%b,"
                            + "\"mm\":%.1f,\"wind\":%.1f,\"windDir\":%d,\"predictability\":%d}",
                    date, date.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli(),
                    i == 0 ? "TODAY" : i == 1 ? "TOMORROW" : "", (int) d[0], (int) d[1], icon, (int) d[2], rain, snow,
                    d[3], d[4], (int) d[5], Math.max(1, 5 - i)));
        }
        return String.format(Locale.US, "{\"header\":{\"lat\":%.3f,\"lon\":%.3f,\"days\":7},\"data\":[%s]}", lat, lon, data);
    }

    /** The detail page: the point's next days in the asked temperature unit. */
    private String detail(String rawQuery) throws IOException {
        double lat = 0, lon = 0;
        String temp = "°C";
        for (String kv : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] p = kv.split("=", 2);
            String v = p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "";
            if (p[0].equals("lat")) lat = Double.parseDouble(v);
            else if (p[0].equals("lon")) lon = Double.parseDouble(v);
            else if (p[0].equals("temp")) temp = v;
        }
        StringBuilder rows = new StringBuilder();
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        for (int i = 0; i < 7; i++) {
            double[] d = day(lat, lon, today.plusDays(i));
            rows.append(String.format(Locale.US, "<tr><td>%s</td><td>%.0f %s</td><td>%.0f %s</td><td>%.1f m/s</td></tr>",
                    today.plusDays(i), convert(d[0], temp), temp, convert(d[1], temp), temp, d[4]));
        }
        Place p = nearest(lat, lon);
        return String.format(Locale.US, "<html><body><h1>%s (%.3f, %.3f)</h1><table>%s</table></body></html>",
                p.name, lat, lon, rows);
    }

    private static double convert(double kelvin, String unit) {
        return unit.equals("K") ? kelvin : unit.equals("°F") ? (kelvin - 273.15) * 1.8 + 32 : kelvin - 273.15;
    }
}
