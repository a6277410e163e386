/*
 * Base class for widget updaters: it holds the widget id, type, context and per-widget
 * preferences, works out a location for them, and sets up widget click actions and analytics. A
 * subclass calls loadPreferences first, so that wprefs exists, and then findLocation. findLocation
 * tries the last GPS fix and then the last network fix from LocationManager; failing both, it asks
 * the fused provider asynchronously, and with no fused client it falls back to the user's backup
 * coordinates. A usable location ends in the subclass's onValidLocation and no location ends in
 * onFailure, sometimes through onFailureGPS. The georeverse and celestial callbacks write their
 * results into wprefs, and failures are reported through TaskSedlina.run.
 */
package com.ralretix.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.JobIntentService;
import android.widget.RemoteViews;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.ralretix.widgets.utils.MLog;
import com.ralretix.widgets.utils.Storage;

import java.util.Date;

public abstract class BaseUpdater
{
    /**
     * Also used as the PendingIntent request code, so each widget's click intent replaces only its
     * own earlier one.
     */
    int widgetId = 0;
    /**
     * Left empty unless a subclass sets it, in which case getWidgetTypeI falls through to 1; it is
     * also passed to launched activities as the "widgetType" extra.
     */
    String widgetType = ""; // radar, days
    
    Context context = null;
    /**
     * Null until loadPreferences runs; almost every method below dereferences it.
     */
    PreferencesWidget wprefs = null;
    AppWidgetManager widgetManager = null;

    public BaseUpdater(Context context, AppWidgetManager widgetManager, int appWidgetId)
     {
         this.context = context;
         this.widgetManager = widgetManager;
         this.widgetId = appWidgetId;
    }
    
    
    /**
     * Builds the last-forecast file name from the first id in the array and deletes that file, so
     * ids must hold at least one element.
     */
    static void cleanOnDelete(Context context, int[] ids)
    {
        String fn = ForecastUpdater.getLastForecastFileName(ids[0]);
        Storage.deleteFile(context, fn);
    }

    /**
     * Fills the PreferencesUser singleton with metrics and the backup location, then restores this
     * widget's own preferences; findLocation reads PreferencesUser's lat, lon and locationTS, and
     * nearly every method reads wprefs.
     */
    public void loadPreferences()
    {
        PreferencesUser.S().loadMetrics(context);
        PreferencesUser.S().loadBackUpLocation(context);
        this.wprefs = new PreferencesWidget(this.widgetId);
        this.wprefs.restore(context);
    }

    protected abstract String getModuleName();

    /**
     * Numeric code for the widget type: "days" gives 2, "radar" gives 3, and anything else,
     * including the default empty string, gives 1.
     */
    int getWidgetTypeI()
    {
        if (widgetType == "days")             return 2;
        else if (widgetType == "radar")       return 3;
        else                                  return 1;
    }
    
    /**
     * On success, spLocName is replaced only by a name longer than one character, so null or a
     * single character keeps the old name; on failure, nothing is stored and the failure is
     * reported.
     */
    public void onPostExecuteGeoreverse(boolean success, String locName)
    {
        MLog.LOGD("BaseUpdater", "onPostExecute(): valid = " + success + "; locName = " + locName);
        if (success)
        {
            if (locName != null && locName.length() > 1)
            {
                wprefs.spLocName = locName;
            }
        }
        else
        {
            TaskSedlina.run(getModuleName(), "onPostExecuteGeoreverse():load failed", this.context);
            return;
        }
    }

    /**
     * celestialData is read in the log line before any check, so callers must pass an object even
     * when the task failed; it is stored only when the task succeeded and the data is valid, and
     * otherwise exactly one of the two reasons is reported.
     */
    public void onPostExecuteCelestial(boolean success, CelestialData celestialData)
    {
        MLog.LOGD("BaseUpdater", "onPostExecuteCelestial(): valid = " + success + "; tzOffset = " + celestialData.tzOffset);
        if (success && celestialData.valid)
            wprefs.celestial = celestialData;
        if (!success)
            TaskSedlina.run(getModuleName(), "onPostExecuteCelestial():task failed", context);
        else if (!(celestialData.valid))
            TaskSedlina.run(getModuleName(), "onPostExecuteCelestial():invalid data", context);
    }
    
    /**
     * Only logs; the coverage result is not stored.
     */
    public void onPostExecuteCoverage(boolean success, String coverage)
    {
        MLog.LOGD("BaseUpdater", "onPostExecuteCoverage()");
    }

    /**
     * Receives a user-visible message, or null when findLocation hit an exception.
     */
    abstract void onFailure(String message);

    /**
     * Called once wprefs holds usable coordinates, whether fresh or stored.
     */
    abstract void onValidLocation();

    /**
     * Coordinates are scaled by 100 and truncated, so a location is rejected if either value lies
     * within 0.01 degree of zero; for example, latitude 0.005 gives 0 and fails, while 0.01 gives
     * 1 and passes.
     */
    boolean isLocationValid(Location location)
    {
        boolean locationValid = false;
        if (location != null)
        {
            int lon = (int)(location.getLongitude()*100f);  // cely cislo ... -18029 az 18029
            int lat = (int)(location.getLatitude()*100f);   // cely cislo ... -9014 az 9014
            if (lon != 0 && lat != 0) 
                locationValid = true;
        }
        return locationValid;
    }

    /**
     * Accepts the stored coordinates if latlonTs is newer than now minus 36,000,000 ms (10 hours);
     * a fix taken 11 hours ago makes the user-visible unknown-location failure run instead.
     */
    void onFailureGPS()
    {
        long nowTS = new Date().getTime();
        long pastTS = nowTS - 10 * 3600 * 1000; // 10 hours
        if (wprefs.latlonTs > pastTS)
        {
            // stored location is recent enough
            MLog.LOGD("BaseUpdater", "onFailureGPS - valid stored gps");
            onValidLocation();
        }
        else
        {
            MLog.LOGD("BaseUpdater", "onFailureGPS end");
            onFailure(context.getResources().getString(R.string.unknownLocation));
        }
    }

    void findLocation(JobIntentService service, LocationManager manager, FusedLocationProviderClient fusedLocationProviderClient)
    {
        MLog.LOGD("ForecastUpdater", "Trying to use LocationManager for GPS or NETWORK location.");

        int check1 = ActivityCompat.checkSelfPermission(service, android.Manifest.permission.ACCESS_FINE_LOCATION);
        int check2 = ActivityCompat.checkSelfPermission(service, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        // Holding either the fine or the coarse permission is enough; only when both are missing
        // does it fail with the no-permission message.
        if (check1 != PackageManager.PERMISSION_GRANTED && check2!= PackageManager.PERMISSION_GRANTED)
        {
            TaskSedlina.run(getModuleName(), "findLocation():no location permission", context);
            onFailure(context.getResources().getString(R.string.noLocPermission));
            return;
        }

        try
        {
            Location gpsLastLocation = null;
            Location netLastLocation = null;
            Location lastLocation = null;
            long ts = new Date().getTime();
           
            // The GPS fix is preferred over the network fix; neither request triggers a new fix.
            if (manager != null)
            {
                netLastLocation = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                gpsLastLocation = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER); // vraci posledni location driv zjistenou nejakou appkou v systemu
                
                if (isLocationValid(gpsLastLocation))
                {
                    MLog.LOGD("ForecastUpdater", "Usable last GPS location from LocationManager!");
                    lastLocation = gpsLastLocation;
                }
                else if (isLocationValid(netLastLocation))
                {
                    MLog.LOGD("ForecastUpdater", "Usable last NET location from LocationManager!");
                    lastLocation = netLastLocation;
                }
                else
                    TaskSedlina.run(getModuleName(), "findLocation():LocationManager failed", context);
            }
            else
                TaskSedlina.run(getModuleName(), "findLocation():LocationManager is NULL", context);
                
            // maybe lets try some fused gps?
            if (lastLocation == null && fusedLocationProviderClient != null)
            {
                // This path is asynchronous: the listeners run later, and findLocation returns
                // right after registering them, so onValidLocation or onFailureGPS is called from
                // a callback and not before the method returns.
                fusedLocationProviderClient.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>()
                {
                    @Override
                    public void onSuccess(Location location)
                    {
                        long ts = new Date().getTime();
                        
                        if (location != null)
                        {
                            wprefs.spLon = (float)location.getLongitude();
                            wprefs.spLat = (float)location.getLatitude();
                            wprefs.latlonTs = ts;
                            wprefs.flagLatLonIsActual = true;
            
                            // Builds a coordinate label such as latitude -33.5, longitude 151.2
                            // giving "33.5S, 151.2E"; a value of exactly 0 takes the S or W branch
                            // because the test is strictly greater than 0.
                            String locName = (wprefs.spLat > 0 ? wprefs.spLat+"N, " : -wprefs.spLat+"S, ") + (wprefs.spLon > 0 ? wprefs.spLon+"E" : -wprefs.spLon +"W");
            
                            MLog.LOGD("ForecastUpdater", locName);
                            
                            // A stored name of two or more characters, for example from
                            // georeverse, is kept, and the coordinate label is used only as a
                            // fallback.
                            if (wprefs.spLocName == null || wprefs.spLocName.length() < 2)
                                wprefs.spLocName = locName;
                            
                            onValidLocation();
                        }
                        else
                        {
                            TaskSedlina.run(BaseUpdater.this.getModuleName(), "findLocation():FusedLocationProviderClient does not return location", context);
                            onFailureGPS();
                        }
                    }
                }).addOnFailureListener(new OnFailureListener()
                {
                    @Override
                    public void onFailure(Exception e)
                    {
                        // gms exception
                        TaskSedlina.run(BaseUpdater.this.getModuleName(), "findLocation():FusedLocationProviderClient failed:" + e.toString(), context);
                        onFailureGPS();
                    }
                });
                MLog.LOGD("ForecastUpdater", "!!!!!!!!!!!!!!!!!!!!!RETURN");
                return;
            }
            MLog.LOGD("ForecastUpdater", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            
            if (lastLocation == null) // however last place choice...
            {
                MLog.LOGD("ForecastUpdater", "Nor GPS nor NET location! Lets try backup.");
                // A backup latitude below -90 counts as no backup, and the method then ends in
                // onFailureGPS.
                if (PreferencesUser.S().lat >= -90)
                {
                    wprefs.spLon = PreferencesUser.S().lon;
                    wprefs.spLat = PreferencesUser.S().lat;
                    MLog.LOGD("ForecastUpdater", "Used backup location: "+wprefs.spLon+", "+wprefs.spLat);
                    // The backup's own timestamp is kept when it is positive, so onFailureGPS's
                    // 10-hour check later sees its true age; otherwise the current time is used.
                    // flagLatLonIsActual is not set on the backup path.
                    if (PreferencesUser.S().locationTS > 0)
                    {
                        TaskSedlina.run(getModuleName(), "findLocation():Using backup", context);
                        wprefs.latlonTs = PreferencesUser.S().locationTS;
                    }
                    else
                    {
                        TaskSedlina.run(getModuleName(), "findLocation():Invalid backup", context);
                        wprefs.latlonTs = ts;
                    }
                }
                else // Still no valid location.
                {
                    TaskSedlina.run(getModuleName(), "findLocation():No backup", context);
                    onFailureGPS();
                    return;
                }
            }
            else
            {
                // A fix from LocationManager is stamped with the current time, not the fix's own
                // time, and is marked as actual.
                wprefs.spLon = (float)lastLocation.getLongitude();
                wprefs.spLat = (float)lastLocation.getLatitude();
                wprefs.latlonTs = ts;
                wprefs.flagLatLonIsActual = true;
            }

            String locName = (wprefs.spLat > 0 ? wprefs.spLat+"N, " : -wprefs.spLat+"S, ") + (wprefs.spLon > 0 ? wprefs.spLon+"E" : -wprefs.spLon +"W");

            MLog.LOGD("ForecastUpdater", locName);
            
            if (wprefs.spLocName == null || wprefs.spLocName.length() < 2)
                wprefs.spLocName = locName;
            
            onValidLocation();
        }
        catch (Exception e)
        {
            // Any exception on the synchronous path ends in onFailure with a null message.
            TaskSedlina.run(getModuleName(), "findLocation():Exception:" + e.toString(), context);
            onFailure(null);
        }
    }

    /**
     * Sets up an explicit launcher intent to another package's main activity. The favorite extras
     * are added only when spLocName is set and is not "???". FLAG_CANCEL_CURRENT together with
     * widgetId as the request code replaces this widget's previous intent, so the new extras take
     * effect.
     */
    void addMainAppClickOpen(RemoteViews updateViews, int id)
    {
        try
        {
            long favTs = wprefs.spFavTs;

            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.setComponent(new ComponentName("com.zentanex.android", "com.zentanex.android.MainActivity"));
            if (wprefs.spLocName != null && !wprefs.spLocName.equalsIgnoreCase("???"))
            {
                intent.putExtra("widgetType", widgetType);
                intent.putExtra("widgetId", widgetId);
                intent.putExtra("favTs", favTs);
                intent.putExtra("favLat", wprefs.spLat);
                intent.putExtra("favLon", wprefs.spLon);
                intent.putExtra("favName", wprefs.spLocName);
            }
            PendingIntent pendingIntent = PendingIntent.getActivity(context, widgetId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            updateViews.setOnClickPendingIntent(id, pendingIntent);
            MLog.LOGD("BaseUpdater", "NEW PENDING INTENT: appWidgetId = " + widgetId + ", name = " + wprefs.spLocName + ", WGS: " + wprefs.spLon + ", " + wprefs.spLat + ", favTs = " + favTs);
        }
        catch (ActivityNotFoundException e)
        {
            // Not started and not installed
        }
    }

    /**
     * Shared by all updaters and created lazily on the first getDefaultTracker call that has a
     * non-null context.
     */
    private static GoogleAnalytics analytics;
    private static Tracker tracker;

    /**
     * Synchronized so that concurrent first calls create only one tracker; a null context before
     * creation returns null.
     */
    public static synchronized Tracker getDefaultTracker(Context context)
    {
        if (tracker == null)
        {
            if (context != null)
            {
                analytics = GoogleAnalytics.getInstance(context.getApplicationContext());
                tracker = analytics.newTracker(R.xml.global_tracker);
            }
        }
        return tracker;
    }

    /**
     * Sends an event whose label is name; it does nothing when no tracker could be created.
     */
    public static void trackEvent(Context context, String category, String action, String name)
    {
        Tracker t = getDefaultTracker(context);
        if (t != null)
        {
            MLog.LOGD("GA", "trackEvent: " + category + "/" + action + "/" + name);
            t.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(name).build());
        }
    }

    /**
     * Sets the screen name on the shared tracker before sending, so the name persists on that
     * tracker for later hits.
     */
    public static void trackScreen(Context context, String category)
    {
        Tracker t = getDefaultTracker(context);
        if (t != null)
        {
            MLog.LOGD("GA", "trackScreen: " + category);
            t.setScreenName(category);
            t.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    /**
     * Opens the given settings activity for this widget with its current favorite and style. The
     * configure activities read favTs (-1 for new, 0 for my location) and widgetStyle to preselect
     * their spinners. Any exception is swallowed, leaving the view without a click action.
     */
    void addOnSettings(RemoteViews updateViews, int id, Class<?> classs)
    {
        try {
            long favTs = wprefs.spFavTs;

            Intent intent = new Intent(context, classs);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            intent.putExtra("widgetType", widgetType);
            intent.putExtra("favTs", favTs);
            intent.putExtra("favLat", wprefs.spLat);
            intent.putExtra("favLon", wprefs.spLon);
            intent.putExtra("favName", wprefs.spLocName);
            intent.putExtra("widgetStyle", wprefs.spStyle);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, widgetId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            updateViews.setOnClickPendingIntent(id, pendingIntent);
            MLog.LOGD("BaseUpdater", "NEW ONSETTINGS PENDING INTENT: appWidgetId = " + widgetId + ", name = " + wprefs.spLocName + ", WGS: " + wprefs.spLon + ", " + wprefs.spLat + ", favTs = " + favTs + ", widgetType: " + widgetType);
        } catch (Exception e) {
            // Not started and not installed
        }
    }
    
}
