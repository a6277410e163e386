package glance;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/*
 * Stand-in for the weather stations service of node.weather.example that the station widget reads
 * (StationsService): /pois/weather/{lat}/{lon} lists the stations near a point and
 * /obs/measurement/v3/{type}/{id}/{daysFrom}/{daysTo} a station's observations. Stations are placed
 * around the asked point, each id carrying its position ("pws-48.2000_16.3700"); observations are
 * computed from the station's position and the time, one every 10 minutes over the asked days.
 */
public class StationEndpoints implements HttpHandler {

    private static final String[] TYPES = {"pws", "wmo", "madis"};

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String[] seg = ex.getRequestURI().getRawPath().split("/");
        String body;
        int status = 200;
        try {
            if (seg.length == 5 && seg[1].equals("pois") && seg[2].equals("weather")) {
                body = nearStations(Double.parseDouble(seg[3]), Double.parseDouble(seg[4]));
            } else if (seg.length == 8 && seg[1].equals("obs") && seg[2].equals("measurement")) {
                // Only the type, id and daysFrom segments are read. The version segment and daysTo
                // are ignored, so every series runs from daysFrom days back up to the current
                // 10-minute slot: daysFrom 2 gives 2 × 144 = 288 readings.
                body = observation(seg[4], seg[5], Integer.parseInt(seg[6]));
            } else {
                status = 404;
                body = "{\"error\":\"not found\"}";
            }
        } catch (RuntimeException e) {
            status = 400;
            body = "{\"error\":\"" + e.getMessage() + "\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Three stations 2, 5 and 9 km north-east of the point, the nearest first. */
    static String nearStations(double lat, double lon) {
        StringBuilder json = new StringBuilder("[");
        double[] km = {2, 5, 9};
        for (int i = 0; i < km.length; i++) {
            double sLat = lat + km[i] / 111.0 * 0.7;
            double sLon = lon + km[i] / (111.0 * Math.cos(Math.toRadians(lat))) * 0.7;
            String type = TYPES[i];
            if (i > 0) json.append(',');
            json.append(String.format(Locale.US,
                "{\"dist\":%.1f,\"id\":\"%s-%.4f_%.4f\",\"lat\":%.4f,\"lon\":%.4f,\"name\":\"%s\",\"type\":\"%s\",\"temp\":%.1f}",
                km[i], type, sLat, sLon, sLat, sLon, name(sLat, sLon), type, temperature(sLat, System.currentTimeMillis())));
        }
        return json.append(']').toString();
    }

    /** The observations of the last days, every 10 minutes up to now. */
    static String observation(String type, String id, int days) {
        String[] position = id.split("_");
        double lat = Double.parseDouble(position[0]);
        double lon = Double.parseDouble(position[1]);
        long step = 600_000L;
        long now = System.currentTimeMillis() / step * step;
        int count = Math.max(1, days) * 144;
        StringBuilder ts = new StringBuilder(), temp = new StringBuilder(), wind = new StringBuilder(),
            gust = new StringBuilder(), dir = new StringBuilder(), rh = new StringBuilder(),
            pressure = new StringBuilder(), dew = new StringBuilder(), precip = new StringBuilder();
        for (int i = count - 1; i >= 0; i--) {
            long t = now - i * step;
            String sep = i == count - 1 ? "" : ",";
            double tc = temperature(lat, t);
            double w = 3 + 2 * Math.sin(t / 3_600_000.0 + lon);
            ts.append(sep).append(t);
            temp.append(sep).append(String.format(Locale.US, "%.1f", tc));
            wind.append(sep).append(String.format(Locale.US, "%.1f", w));
            gust.append(sep).append(String.format(Locale.US, "%.1f", w * 1.6));
            dir.append(sep).append((int) Math.floorMod((long) (t / 1_800_000 + lat * 10), 360L));
            rh.append(sep).append(String.format(Locale.US, "%.0f", 70 - (tc - 10) * 2));
            pressure.append(sep).append(String.format(Locale.US, "%.1f", 1013 + 5 * Math.sin(t / 43_200_000.0)));
            dew.append(sep).append(String.format(Locale.US, "%.1f", tc - 4));
            // Precipitation is always 0.0 here, and humidity, wind, gust, direction and pressure
            // follow fixed curves of time and position rather than anything measured.
            precip.append(sep).append("0.0");
        }
        return String.format(Locale.US,
            "{\"header\":{\"name\":\"%s\",\"id\":\"%s-%s\",\"updated\":\"%d\",\"lat\":%.4f,\"lon\":%.4f,\"type\":\"%s\","
                + "\"loc\":{\"type\":\"Point\",\"coordinates\":[%.4f,%.4f]},\"observation\":{\"avgFreqMin\":10,\"avgDelayMin\":2}},"
                + "\"data\":{\"ts\":[%s],\"temp\":[%s],\"wind\":[%s],\"gust\":[%s],\"windDir\":[%s],\"rh\":[%s],"
                + "\"pressure\":[%s],\"dewPoint\":[%s],\"precip\":[%s]}}",
            name(lat, lon), type, id, now, lat, lon, type, lon, lat,
            ts, temp, wind, gust, dir, rh, pressure, dew, precip);
    }

    /** Colder towards the poles, warmest at 15:00 UTC. */
    static double temperature(double lat, long time) {
        double hour = (time / 3_600_000.0) % 24;
        return 25 - Math.abs(lat) * 0.4 + 5 * Math.sin((hour - 9) / 24 * 2 * Math.PI);
    }

    static String name(double lat, double lon) {
        return String.format(Locale.US, "Station %.2f%s %.2f%s",
            Math.abs(lat), lat >= 0 ? "N" : "S", Math.abs(lon), lon >= 0 ? "E" : "W");
    }
}
