/*
 * Lets the user pick a location and a quality setting for a radar widget being placed or edited,
 * then stores the choice and refreshes that widget. onCreate reads the widget id and any earlier
 * settings from the launching intent. It fills the location spinner with "my location" followed by
 * the saved locations in sorted order, then preselects the earlier values. The button listener
 * turns the spinner positions into stored parameters, returns RESULT_OK with the widget id, and
 * starts the first update.
 */
package com.ralretix.widgets;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.ralretix.widgets.utils.MLog;
import com.ralretix.widgets.utils.Report;

import java.util.ArrayList;
import java.util.Collections;

public class RadarWidgetConfigureActivity extends Activity {
    int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    Locations locations = new Locations();
    Spinner spinner1;
    Spinner spinner2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.widget_radar);
        // Set before anything else so that leaving the screen without pressing the button reports
        // the configuration as cancelled.
        setResult(RESULT_CANCELED);
        setContentView(R.layout.radar_widget_configure);

        Button addButton = (Button)findViewById(R.id.add_button);
        addButton.setOnClickListener(mOnClickListener);

        spinner1 = (Spinner)findViewById(R.id.spinner1);
        spinner2 = (Spinner)findViewById(R.id.spinner2);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Without extras, w and t stay -1 and nothing is preselected; with extras but no
        // widgetStyle key, w becomes 0.
        int w = -1;
        long t = -1;
        String fn = null;
        String wt =null;
        if (extras != null) {
            mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            wt = extras.getString("widgetType", null);
            w = extras.getInt("widgetStyle", 0);
            t = extras.getLong("favTs", -1);
            fn = extras.getString("favName", null);
        }

        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
            return;
        }

        MLog.LOGD("RadarWidgetConfigureActivity", "onCreate: appWidgetId = " + mAppWidgetId + ", widgetType = " +  wt + ", widgetStyle: " + w + ", favTs: " +  t + ", favName: " +  fn);

        ArrayList<Locations.Location> list = locations.load(getApplicationContext());

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item);
        adapter.add(getResources().getString(R.string.myLocation));

        // Spinner position to preselect. A saved location whose timestamp equals favTs gets its
        // list index plus one, e.g. sorted list [A ts 5, B ts 9] with favTs 9 gives position 2,
        // which shows B.
        int guam = -1;
        if (list != null && list.size() > 0){
            // The index stored on click is a position in this sorted order, so it only matches
            // rows ordered the same way.
            Collections.sort(list);
            for (int key = 0; key < list.size(); key++) {
                Locations.Location l = list.get(key);
                if (l.timestamp == t)
                    guam = key + 1;//+mylocation
                adapter.add(l.name);
            }
        }
        adapter.notifyDataSetChanged();
        spinner1.setAdapter(adapter);
        // A favTs of 0 selects the "my location" row, which always sits at position 0.
        if (t == 0)
            guam = 0;//mylocation

        // A row is preselected and the button relabelled as an update only when an earlier choice
        // was found.
        if (t > -1 && guam > -1) {
            spinner1.setSelection(guam);
            addButton.setText(R.string.update_widget);
        }

        // Only style values 0 to 2 are applied to the quality spinner.
        if (w > -1 && w < 3)
            spinner2.setSelection(w);
    }

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            Context context = RadarWidgetConfigureActivity.this;
            Report.ga(context, "widget/radar/added");
            // Example: the "my location" row at position 0 stores -1, and the second saved
            // location at position 2 stores 1.
            int lastChosen = spinner1.getSelectedItemPosition() - 1;// -1 for "my location", which on that it is 0 position in spinner
            int quality =  spinner2.getSelectedItemPosition();
            PreferencesWidget.storeWidgetParams(context, mAppWidgetId, lastChosen, quality, locations);

            // It is the responsibility of the configuration activity to update the app widget
            Intent resultValue = new Intent();
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
            setResult(RESULT_OK, resultValue);

            RadarWidget.startUpdate(context, AppWidgetManager.getInstance(context), mAppWidgetId, false);

            finish();
        }
    };
}
