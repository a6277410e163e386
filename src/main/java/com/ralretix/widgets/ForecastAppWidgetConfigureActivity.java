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

import com.ralretix.widgets.utils.Report;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Configuration screen for the day-forecast widget. The user picks My location or a saved
 * favourite plus a style, the choice is stored, and the first update starts.
 */
public class ForecastAppWidgetConfigureActivity extends Activity
{
    int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    Spinner spinner1;
    Spinner spinner2;
    Locations locations = new Locations();
    
    @Override
    public void onCreate(Bundle icicle) 
    {
        super.onCreate(icicle);
        setTitle(R.string.widget_days);
        
        // Set the result to CANCELED.  This will cause the widget host to cancel
        // out of the widget placement if the user presses the back button.
        setResult(RESULT_CANCELED);

        setContentView(R.layout.forecast_app_widget_configure);

        findViewById(R.id.add_button).setOnClickListener(mOnClickListener);
        spinner1 = (Spinner)findViewById(R.id.spinner1);
        spinner2 = (Spinner)findViewById(R.id.spinner2);

        // Find the widget id from the intent. 
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        long favTs = -1;
        int style = 0;

        if (extras != null) 
        {
            mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            extras.getString("widgetType", null);
            style = extras.getInt("widgetStyle", 0);
            favTs = extras.getLong("favTs", -1);  // -1 is new, 0 is 'MyLocation'
            extras.getString("favName", null);
        }
 
        // If they gave us an intent without the widget id, just bail.
        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) 
        {
            finish();
            return;
        }

        // Favourites are sorted before display. Spinner position 0 is always My location, so
        // favourite c sits at position c + 1.
        ArrayList<Locations.Location> list = locations.load(getApplicationContext());
        ArrayAdapter<String> adapter = new ArrayAdapter<String> (this, android.R.layout.simple_spinner_dropdown_item);
        int selected = -1;

        adapter.add(getResources().getString(R.string.myLocation)); // Favorite: MyLocation
        if (list != null && list.size() > 0)
        {
            Collections.sort(list);
            for (int c = 0; c < list.size(); c++)
            {
                Locations.Location l = (Locations.Location) list.get(c);
                if (l.timestamp == favTs)
                {
                    selected = c + 1;
                }
                adapter.add(l.name);
            }
        }
        adapter.notifyDataSetChanged();
        spinner1.setAdapter(adapter);

        // favTs 0 selects My location. If favTs matches no favourite, selected stays -1, and the
        // spinner and button keep their new-widget state.
        if (favTs == 0) selected = 0;
        if (favTs > -1 && selected > -1) // edit, so select location and set change BTN label
        {
            spinner1.setSelection(selected);
            Button b = (Button)findViewById(R.id.add_button);
            b.setText(R.string.update_widget);
        }
        // Only styles 0 to 2 are applied. Any other value leaves spinner2 at its default.
        if (style > -1 && style < 3) // edit, so select style
            spinner2.setSelection(style);
    }

    View.OnClickListener mOnClickListener = new View.OnClickListener() 
    {
        public void onClick(View v) 
        {
            final Context context = ForecastAppWidgetConfigureActivity.this;

            Report.ga(context, "widget/dayforecast/added");

            // 0- myloc, 1-> def. loc., 2-> 2. jest 3-> 3etí...

            int selectedLocationPos = spinner1.getSelectedItemPosition() - 1;
            int style = spinner2.getSelectedItemPosition();
            PreferencesWidget.storeWidgetParams(context, mAppWidgetId, selectedLocationPos, style, locations);

            // It is the responsibility of the configuration activity to update the app widget

            // Make sure we pass back the original appWidgetId
            Intent resultValue = new Intent();
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
            // RESULT_OK with the same id confirms placement to the host. Without it, the earlier
            // RESULT_CANCELED makes the host drop the widget.
            setResult(RESULT_OK, resultValue);
            ForecastAppWidget.startUpdate(context, AppWidgetManager.getInstance(context), mAppWidgetId, false);
            finish();
        }
    };
    
}
