/*
 * Loads the user's saved favourite places from the internal text file "favs.json" into a list of
 * Location entries, which callers read back through getList. The file must hold a JSON array of
 * objects. Each object gives a name, a latitude and longitude, an update time, a counter and an
 * optional id. load must run before getList returns anything other than null.
 */
package com.ralretix.widgets;

import android.content.Context;

import com.zentanex.utils.MLog;
import com.ralretix.widgets.utils.Storage;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class Locations {

    /**
     * Inner, not static, class, so each instance is tied to a Locations object; load creates them
     * with a plain new Location().
     */
    public class Location implements Comparable<Location> {
        public String name = null;
        public String id = null;
        double lat = 0;
        double lon = 0;
        public long timestamp = 0;
        int counter = 0;

        @Override
        public int compareTo(Location another) {
            // A null argument or a null name on either side yields -1 without comparing.
            if (another == null) return -1;
            if (this.name == null || another.name == null) return -1;
            Collator collator = Collator.getInstance(Locale.getDefault());
            // PRIMARY strength makes the comparison ignore case and accents, so "zurich" and
            // "Zürich" compare as equal.
            collator.setStrength(Collator.PRIMARY);
            return collator.compare(name, another.name);
        }
    }

    /**
     * Null until load runs; each call to load replaces it with a new list.
     */
    private ArrayList<Location> locationsList = null;

    public ArrayList<Location> getList() {
        return locationsList;
    }

    public ArrayList<Location> load(Context context) {
        String favsStr = Storage.INSTANCE.loadInnerTextFile(context, "favs.json");
        locationsList = new ArrayList<>(16);
        if (favsStr != null) {
            try {
                JSONArray array = new JSONArray(favsStr);
                int len = array.length();
                if (len > 0) {
                    for (int i = 0; i < len; i++) {
                        JSONObject jo = array.getJSONObject(i);
                        Location loc = new Location();
                        // "title" takes precedence over "name"; an object with neither gets the
                        // fixed placeholder name.
                        if (jo.has("title")) {
                            loc.name = jo.getString("title");
                        }
                        else if (jo.has("name")) {
                            loc.name = jo.getString("name");
                        }
                        else {
                            loc.name = "Unknown favourite";
                        }
                        // These four keys are required: getDouble, getLong and getInt throw when a
                        // key is missing, and the catch below then abandons the rest of the array.
                        loc.lat = jo.getDouble("lat");
                        loc.lon = jo.getDouble("lon");
                        loc.timestamp = jo.getLong("updated");
                        loc.counter = jo.getInt("counter");
                        if (jo.has("id")) {
                            loc.id = jo.getString("id");
                        }
                        locationsList.add(loc);
                    }
                }
            }
            catch(Exception e) {
                // Entries added before the failing one stay in the list, so a bad file can return
                // a partial list, and a null or empty file returns an empty one.
                MLog.LOGW("loadFavs", "Exception: " + e);
            }
        }

        return locationsList;
    }
}
