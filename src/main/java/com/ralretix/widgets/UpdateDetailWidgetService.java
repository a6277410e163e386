/*
 * Runs detail-widget refreshes as background work for the widget ids passed in the intent.
 * onCreate gets a LocationManager and a fused location client, and reports any failure through
 * TaskSedlina. onHandleWork builds one ForecastUpdater per id, with this service as its context,
 * and calls updateDetailWidget on each.
 */
package com.ralretix.widgets;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v4.app.JobIntentService;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.ralretix.widgets.utils.MLog;

public class UpdateDetailWidgetService extends JobIntentService {
    public static String TAG =  "UpdateDetailWidgetService";
    /**
     * Fixed job id; JobIntentService needs the same id for every enqueueWork call that targets
     * this service.
     */
    public final  static int JOB_ID = 492746002;

    LocationManager locationManager = null;
    FusedLocationProviderClient fusedLocationClient = null;

    @Override
    public void onCreate() {
        super.onCreate();
        MLog.LOGD(TAG, "onCreate()");

        try {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        } catch (Exception e) {
            MLog.LOGW(TAG, "getting LocationManager and FusedLocationClient: Exception: " + e );
            // A failure here is only logged and reported, so both fields may stay null.
            TaskSedlina.run(TAG, "onCreate():getting LocationManager and FusedLocationClient:" + e.toString(), getApplicationContext());
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onHandleWork(Intent intent) {
        int[] appWidgetIds = null;
        MLog.LOGD(TAG, "onStartCommand");

        // The ids come from the "appWidgetIds" extra and are updated one after another on the
        // worker thread.
        appWidgetIds = intent.getIntArrayExtra("appWidgetIds");

        AppWidgetManager aw = AppWidgetManager.getInstance(getApplicationContext());
        for (int appWidgetId : appWidgetIds) {
            ForecastUpdater upd = new ForecastUpdater(UpdateDetailWidgetService.this, aw, appWidgetId);
            upd.updateDetailWidget();
        }
    }

    @Override
    public boolean onStopCurrentWork() {
        MLog.LOGW(TAG, "onStopCurrentWork()");
        return true; // reschedule the remaining work
    }
}
