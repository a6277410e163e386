// Stand-in for the weather backend's endpoints that the phone app's Retrofit services call (forecast, places,
// webcams, radar and satellite, celestial, coverage, minifest, models, account, analytics, errors).
package backend;

import backend.Backend.Request;
import backend.Backend.Response;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class WidgetsApi {

    private static final long MINUTE = 60_000L;
    private static final long HOUR = 60 * MINUTE;
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC);
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd").withZone(ZoneOffset.UTC);

    record Place(String id, String name, String region, String country, double lat, double lon, Long webcamId) {
        double distanceKm(double toLat, double toLon) {
            double dLat = Math.toRadians(toLat - lat);
            double dLon = Math.toRadians(toLon - lon);
            double a = Math.pow(Math.sin(dLat / 2), 2)
                    + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(toLat)) * Math.pow(Math.sin(dLon / 2), 2);
            return 6371 * 2 * Math.asin(Math.sqrt(a));
        }
    }

    static final List<Place> PLACES = readPlaces();

    static void register(Backend backend) {
        backend.route("GET", "/forecast/point/([^/]+)/v2\\.7/([^/]+)/([^/]+)", WidgetsApi::forecast);
        backend.route("GET", "/reverse/v3/([^/]+)/([^/]+)/\\d+", WidgetsApi::reverse);
        backend.route("GET", "/node/umisteni", WidgetsApi::placeByIp);
        backend.route("GET", "/search/v4\\.0/([^/]+)/([^/]+)/([^/]+)", WidgetsApi::search);
        backend.route("GET", "/webcams/v1\\.0/widget/archive/([^/]+)", WidgetsApi::webcamArchive);
        backend.route("GET", "/webcams/v1\\.0/widget/nearby", WidgetsApi::nearbyWebcams);
        backend.route("GET", "/widget/(radar|satellite/[^/]+)", WidgetsApi::mapInfo);
        backend.route("GET", "/widget/history/(radar|satellite/[^/]+)", WidgetsApi::history);
        backend.route("GET", "/img/(.+)/(\\d+)\\.png", WidgetsApi::image);
        backend.route("GET", "/node/celestial/([^/]+)/([^/]+)", WidgetsApi::celestial);
        backend.route("GET", "/radar2/composite/coverage\\.json", WidgetsApi::coverage);
        backend.route("GET", "/radar2/composite/minifest2\\.json", WidgetsApi::minifest);
        backend.route("GET", "/metadata/v1\\.0/forecast/models\\.json", WidgetsApi::models);
        backend.route("GET", "/api/info", WidgetsApi::account);
        backend.route("HEAD", "/sedlina/ga/\\d+", request -> Backend.text(""));
        backend.route("POST", "/sedlina/err", request -> Backend.text("received " + new String(request.body, StandardCharsets.UTF_8)));
    }

    /** Kelvin at a point and time: colder towards the poles, warmest at 15:00 local time; each model a little apart. */
    static double temperature(String model, double lat, double lon, long time) {
        return 288.15 - 0.5 * Math.abs(lat) + 6 * Math.cos(2 * Math.PI * (localHour(lon, time) - 15) / 24)
                + Math.floorMod(model.hashCode(), 5) * 0.3;
    }

    static double wind(double lon, long time) {
        return 2 + 8 * Math.abs(Math.sin(time / HOUR / 17.0 + lon));
    }

    static double rain(double lat, long time) {
        return Math.max(0, Math.round(Math.sin(time / HOUR / 11.0 + lat) * 20) / 10.0);
    }

    /**
     * The offset comes from longitude alone in whole hours, so longitude 14.4 gives round(0.96) =
     * 1; real time zones follow borders, some sit at half-hour offsets, and many shift for
     * daylight saving.
     */
    static int timeZone(double lon) {
        return (int) Math.round(lon / 15);
    }

    static int localHour(double lon, long time) {
        return (int) Math.floorMod(time / HOUR + timeZone(lon), 24);
    }

    static int icon(double temperature, double mm, int hour) {
        boolean day = hour >= 6 && hour < 18;
        return mm > 0 ? (temperature < 273.15 ? 6 : 4) : (day ? 1 : 2);
    }

    private static Response forecast(Request request) {
        String model = request.group(1);
        double lat = request.number(2);
        double lon = request.number(3);
        int step = Integer.parseInt(request.query("step", "3"));
        long now = System.currentTimeMillis();
        long first = now / (step * HOUR) * (step * HOUR);
        int zone = timeZone(lon);
        Map<String, List<Object>> data = new LinkedHashMap<>();
        for (String key : List.of("ts", "temp", "wind", "windDir", "gust", "mm", "snow", "rain", "icon", "icon2", "isDay", "moonPhase", "day", "hour")) {
            data.put(key, new ArrayList<>());
        }
        Map<String, Map<String, Object>> summary = new LinkedHashMap<>();
        // Each value in this stub comes from a formula of position and time, not from a model run,
        // and the model name only moves the temperature by 0 to 1.2 K. Real forecast models give
        // forecasts that differ far more than that.
        for (long t = first; t < first + 5 * 24 * HOUR; t += step * HOUR) {
            long time = t;
            double kelvin = temperature(model, lat, lon, time);
            double mm = rain(lat, time);
            double wind = wind(lon, time);
            int hour = localHour(lon, time);
            boolean snow = mm > 0 && kelvin < 273.15;
            String date = DATE.format(Instant.ofEpochMilli(time + zone * HOUR));
            data.get("ts").add(time);
            data.get("temp").add(round(kelvin));
            data.get("wind").add(round(wind));
            data.get("windDir").add(Math.floorMod(time / HOUR * 7 + (long) (lon * 10), 360));
            data.get("gust").add(round(wind * 1.5));
            data.get("mm").add(mm);
            data.get("snow").add(snow ? 1 : 0);
            data.get("rain").add(mm > 0 && !snow ? 1 : 0);
            data.get("icon").add(icon(kelvin, mm, hour));
            data.get("icon2").add(icon(kelvin, mm, hour));
            data.get("isDay").add(hour >= 6 && hour < 18 ? 1 : 0);
            data.get("moonPhase").add((int) Math.floorMod(time / (24 * HOUR), 8));
            data.get("day").add(date);
            data.get("hour").add(hour);
            Map<String, Object> day = summary.computeIfAbsent(date, key -> {
                Map<String, Object> start = new LinkedHashMap<>();
                start.put("timestamp", time);
                start.put("date", key);
                start.put("tempMin", (int) Math.round(kelvin));
                start.put("tempMax", (int) Math.round(kelvin));
                start.put("mm", 0.0);
                start.put("segments", 0);
                start.put("wind", 0.0);
                start.put("windDir", 0);
                start.put("predictability", 4);
                start.put("warning", "");
                return start;
            });
            day.put("tempMin", Math.min((int) day.get("tempMin"), (int) Math.round(kelvin)));
            day.put("tempMax", Math.max((int) day.get("tempMax"), (int) Math.round(kelvin)));
            day.put("mm", round((double) day.get("mm") + mm));
            day.put("segments", (int) day.get("segments") + 1);
            day.put("wind", Math.max((double) day.get("wind"), round(wind)));
            day.put("rain", (double) day.get("mm") > 0 ? 1 : 0);
            day.put("snow", snow || Integer.valueOf(1).equals(day.get("snow")) ? 1 : 0);
            day.put("precipitation", (double) day.get("mm") > 0 ? 70 : 10);
            day.put("icon2", icon((int) day.get("tempMin"), (double) day.get("mm"), 12));
        }
        Map<String, Object> forecast = new LinkedHashMap<>();
        long run = now / (6 * HOUR) * (6 * HOUR);
        forecast.put("header", Map.of("model", model, "updateTs", run + HOUR, "refTime", ISO.format(Instant.ofEpochMilli(run)),
                "origLat", lat, "origLon", lon, "step", step));
        if ("true".equals(request.query("includeNow", "false"))) {
            double kelvin = temperature(model, lat, lon, now);
            forecast.put("now", Map.of("temp", round(kelvin), "wind", round(wind(lon, now)),
                    "icon", icon(kelvin, rain(lat, now), localHour(lon, now)), "windDir", Math.floorMod(now / HOUR * 7, 360)));
        }
        forecast.put("celestial", celestialOf(lat, lon, now));
        forecast.put("summary", summary);
        forecast.put("data", data);
        return Backend.json(forecast);
    }

    private static Map<String, Object> celestialOf(double lat, double lon, long now) {
        int zone = timeZone(lon);
        long midnight = (now + zone * HOUR) / (24 * HOUR) * (24 * HOUR) - zone * HOUR;
        int hour = localHour(lon, now);
        Map<String, Object> celestial = new LinkedHashMap<>();
        celestial.put("TZname", zone == 0 ? "UTC" : String.format("Etc/GMT%+d", -zone));
        celestial.put("TZoffset", zone);
        celestial.put("TZoffsetMin", zone * 60);
        celestial.put("TZoffsetFormatted", String.format("%+03d:00", zone));
        // Sunrise and sunset here are fixed at 06:00 and 18:00 local time for every place and
        // every day, unlike the real sun, whose rise and set times shift with latitude and season.
        celestial.put("sunriseTs", midnight + 6 * HOUR);
        celestial.put("sunsetTs", midnight + 18 * HOUR);
        celestial.put("sunrise", "06:00");
        celestial.put("sunset", "18:00");
        celestial.put("isDay", hour >= 6 && hour < 18);
        celestial.put("atSea", nearest(lat, lon).distanceKm(lat, lon) > 300 ? 1 : 0);
        return celestial;
    }

    private static Response celestial(Request request) {
        return Backend.json(celestialOf(request.number(1), request.number(2), System.currentTimeMillis()));
    }

    private static Response reverse(Request request) {
        Place place = nearest(request.number(1), request.number(2));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("city", place.name());
        answer.put("county", place.region());
        answer.put("country", place.country());
        return Backend.json(answer);
    }

    /** The place of the client's address: each address has its own place of the data file. */
    private static Response placeByIp(Request request) {
        Place place = PLACES.get(Math.floorMod(request.client().hashCode(), PLACES.size()));
        return Backend.json(Map.of("city", place.name(), "ll", List.of(place.lat(), place.lon())));
    }

    private static Response search(Request request) {
        double lat = request.number(1);
        double lon = request.number(2);
        String query = request.group(3).toLowerCase();
        boolean webcams = "webcam".equals(request.query("type", ""));
        List<Map<String, Object>> found = new ArrayList<>();
        PLACES.stream()
                .filter(place -> place.name().toLowerCase().contains(query) || place.country().toLowerCase().contains(query))
                .filter(place -> !webcams || place.webcamId() != null)
                .sorted(Comparator.comparingDouble(place -> place.distanceKm(lat, lon)))
                .forEach(place -> {
                    Map<String, Object> location = new LinkedHashMap<>();
                    location.put("id", place.id());
                    location.put("lat", place.lat());
                    location.put("lon", place.lon());
                    location.put("title", place.name());
                    location.put("type", webcams ? "webcam" : "city");
                    if (place.webcamId() != null) location.put("webcamId", place.webcamId());
                    location.put("region", place.region());
                    location.put("country", place.country());
                    found.add(location);
                });
        return Backend.json(Map.of("data", found));
    }

    private static Response webcamArchive(Request request) {
        String id = request.group(1);
        Place place = PLACES.stream().filter(p -> p.webcamId() != null && id.equals(String.valueOf(p.webcamId()))).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no webcam " + id));
        long now = System.currentTimeMillis() / (10 * MINUTE) * (10 * MINUTE);
        String url = request.base() + "img/webcam/" + place.webcamId() + "/";
        Map<String, Object> archive = new LinkedHashMap<>();
        archive.put("current", frame(url, now));
        archive.put("day", frames(url, now, HOUR, 24));
        archive.put("month", frames(url, now, 24 * HOUR, 30));
        archive.put("year", frames(url, now, 30 * 24 * HOUR, 12));
        archive.put("lifetime", frames(url, now, 365 * 24 * HOUR, 3));
        return Backend.json(archive);
    }

    /**
     * The webcams within radius km of the point, nearest first, at most limit of them. Where the place nearest to the
     * point has no webcam, its place is answered as an inactive webcam.
     */
    private static Response nearbyWebcams(Request request) {
        double lat = Double.parseDouble(request.query("lat", "0"));
        double lon = Double.parseDouble(request.query("lon", "0"));
        long now = System.currentTimeMillis() / (10 * MINUTE) * (10 * MINUTE);
        List<Map<String, Object>> webcams = new ArrayList<>();
        Place nearest = PLACES.stream().min(Comparator.comparingDouble(place -> place.distanceKm(lat, lon))).orElseThrow();
        if (nearest.webcamId() == null) {
            webcams.add(Map.of("status", "inactive", "lat", nearest.lat(), "lon", nearest.lon(), "title", nearest.name()));
            return Backend.json(webcams);
        }
        PLACES.stream().filter(place -> place.webcamId() != null)
                .filter(place -> place.distanceKm(lat, lon) <= Double.parseDouble(request.query("radius", "100")))
                .sorted(Comparator.comparingDouble(place -> place.distanceKm(lat, lon)))
                .limit(Long.parseLong(request.query("limit", "1")))
                .forEach(place -> {
                    Map<String, Object> webcam = new LinkedHashMap<>();
                    webcam.put("webcamId", place.webcamId());
                    webcam.put("status", "active");
                    webcam.put("lat", place.lat());
                    webcam.put("lon", place.lon());
                    webcam.put("title", place.name());
                    webcam.put("lastDownloadedOn", now);
                    webcam.put("currentImageUrl", request.base() + "img/webcam/" + place.webcamId() + "/" + now + ".png");
                    webcams.add(webcam);
                });
        return Backend.json(webcams);
    }

    private static Map<String, Object> frame(String url, long time) {
        return Map.of("timestamp", time, "url", url + time + ".png");
    }

    /** count frames, every gap, the last at now. */
    private static List<Map<String, Object>> frames(String url, long now, long gap, int count) {
        List<Map<String, Object>> frames = new ArrayList<>();
        for (int i = count - 1; i >= 0; i--) {
            frames.add(frame(url, now - i * gap));
        }
        return frames;
    }

    private static String kind(Request request) {
        return request.group(1).replace('/', '-');
    }

    private static Response mapInfo(Request request) {
        double lat = Double.parseDouble(request.query("lat", "0"));
        double lon = Double.parseDouble(request.query("long", "0"));
        long time = System.currentTimeMillis() / (5 * MINUTE) * (5 * MINUTE);
        Map<String, Object> image = new LinkedHashMap<>();
        image.put("center", Map.of("lat", lat, "long", lon));
        image.put("topLeft", Map.of("lat", lat + 2, "long", lon - 3));
        image.put("downRight", Map.of("lat", lat - 2, "long", lon + 3));
        image.put("path", request.base() + "img/" + kind(request) + "/" + time + ".png?w=256&h=256");
        image.put("timeStamp", time);
        List<List<Object>> labels = new ArrayList<>();
        PLACES.stream().filter(place -> Math.abs(place.lat() - lat) < 2 && Math.abs(place.lon() - lon) < 3)
                .forEach(place -> labels.add(List.of(place.id(), place.name(), "city-2", place.lon(), place.lat())));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("image", image);
        info.put("labels", labels);
        info.put("lightnings", List.of());
        info.put("flows", List.of());
        return Backend.json(info);
    }

    private static Response history(Request request) {
        long step = Long.parseLong(request.query("step", String.valueOf(30 * MINUTE)));
        int length = Integer.parseInt(request.query("lenght", "12"));
        long last = System.currentTimeMillis() / (5 * MINUTE) * (5 * MINUTE);
        List<Map<String, Object>> history = new ArrayList<>();
        for (int i = length - 1; i >= 0; i--) {
            long time = last - i * step;
            history.add(Map.of("path", request.base() + "img/" + kind(request) + "/" + time + ".png?w=256&h=256",
                    "status", "rendered", "ts", time));
        }
        return Backend.json(Map.of("history", history));
    }

    /** A picture of the kind and time asked for: one colour a kind, a band that moves with the time. */
    private static Response image(Request request) {
        int width = Integer.parseInt(request.query("w", "320"));
        int height = Integer.parseInt(request.query("h", "240"));
        int colour = request.group(1).hashCode() & 0x7f7f7f;
        // The PNG is a drawn picture: a flat colour taken from the kind's hash, with a lighter
        // band placed by the minute of the timestamp. A real webcam frame is a photograph, and a
        // real radar or satellite frame is a rendered map.
        return Backend.png(Backend.drawPng(width, height, colour, (int) (Long.parseLong(request.group(2)) / MINUTE)));
    }

    private static Response coverage(Request request) {
        List<Double> circles = new ArrayList<>();
        PLACES.forEach(place -> circles.addAll(List.of(place.lat(), place.lon(), 200.0)));
        return Backend.json(circles);
    }

    private static Response minifest(Request request) {
        long update = System.currentTimeMillis() / (5 * MINUTE) * (5 * MINUTE);
        List<List<Object>> tiles = new ArrayList<>();
        for (Place place : PLACES) {
            int x = (int) Math.floor((place.lon() + 180) / 360 * 64);
            double latRad = Math.toRadians(place.lat());
            int y = (int) Math.floor((1 - Math.log(Math.tan(latRad) + 1 / Math.cos(latRad)) / Math.PI) / 2 * 64);
            tiles.add(List.of(x, y, ISO.format(Instant.ofEpochMilli(update - 5 * MINUTE)), ISO.format(Instant.ofEpochMilli(update))));
        }
        return Backend.json(Map.of("version", "2.0", "zoom", 6, "update", ISO.format(Instant.ofEpochMilli(update)), "tiles", tiles));
    }

    private static Response models(Request request) {
        double lat = Double.parseDouble(request.query("lat", "0"));
        double lon = Double.parseDouble(request.query("lon", "0"));
        List<Map<String, String>> models = new ArrayList<>(List.of(Map.of("id", "ecmwf", "name", "ECMWF"),
                Map.of("id", "gfs", "name", "GFS"), Map.of("id", "icon", "name", "ICON"), Map.of("id", "mblue", "name", "Meteoblue")));
        if (lat > 30 && lat < 70 && lon > -23 && lon < 44) {
            models.add(Map.of("id", "iconEu", "name", "ICON-EU"));
        }
        return Backend.json(models);
    }

    /** Nobody signs in with the stand-in: a token it is shown is never authorised, and no one has a subscription. */
    private static Response account(Request request) {
        if (request.header("Authorization") == null) {
            return new Response(401, "text/plain", "no token".getBytes(StandardCharsets.UTF_8));
        }
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("auth", Backend.paid);
        if (Backend.paid) {
            account.put("token", "paid");
            account.put("subscription", "premium");
        }
        return Backend.json(account);
    }

    private static Place nearest(double lat, double lon) {
        return PLACES.stream().min(Comparator.comparingDouble(place -> place.distanceKm(lat, lon))).orElseThrow();
    }

    private static double round(double value) {
        return Math.round(value * 10) / 10.0;
    }

    private static List<Place> readPlaces() {
        List<Place> places = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                WidgetsApi.class.getResourceAsStream("places.tsv"), StandardCharsets.UTF_8))) {
            reader.readLine();
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                String[] field = line.split("\t", -1);
                places.add(new Place(field[0], field[1], field[2], field[3], Double.parseDouble(field[4]),
                        Double.parseDouble(field[5]), field[6].isEmpty() ? null : Long.parseLong(field[6])));
            }
        } catch (Exception e) {
            throw new IllegalStateException("places.tsv can not be read", e);
        }
        return places;
    }
}
