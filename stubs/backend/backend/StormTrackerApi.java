// Stand-in for the weather backend's storm-tracker endpoints (/notif/v1/location/... on the node host): keeps each
// location entity's last position, as the phone app's LocationUpdateWorker and StormTrackerDelegate report it.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class StormTrackerApi {
    private static final Map<String, JsonObject> POSITIONS = new ConcurrentHashMap<>();

    static void register(Backend backend) {
        backend.route("POST", "/notif/v1/location/([^/]+)/updatePosition", StormTrackerApi::updatePosition);
        backend.route("GET", "/notif/v1/location/([^/]+)", request -> POSITIONS.containsKey(request.group(1))
                ? Backend.json(POSITIONS.get(request.group(1))) : new Backend.Response(404, "text/plain", new byte[0]));
    }

    /** Stores the posted position with the device and its push token; a request without a token is refused. */
    private static Backend.Response updatePosition(Backend.Request request) {
        String token = request.query("deviceToken", "");
        if (token.isEmpty()) {
            return new Backend.Response(400, "text/plain", "deviceToken missing".getBytes(StandardCharsets.UTF_8));
        }
        JsonObject position = new Gson().fromJson(new String(request.body, StandardCharsets.UTF_8), JsonObject.class);
        position.addProperty("locationEntityId", request.group(1));
        position.addProperty("deviceID", request.query("deviceID", ""));
        position.addProperty("deviceToken", token);
        POSITIONS.put(request.group(1), position);
        return Backend.json(position);
    }
}
