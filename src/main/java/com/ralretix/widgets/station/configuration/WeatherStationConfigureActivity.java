/*
 * Runs the configuration screen for a weather station widget, built with Compose on a
 * ForecastLoader view model. onCreate finishes at once when there is no widget id. Otherwise it
 * reads the widget's size from AppWidgetManager and picks a column count that fits that size. It
 * writes that count into the view model's idle state before it shows StationConfigScreen.
 * checkPermissions, run from onCreate and on every resume, and the permission result callback turn
 * the system's permission checks into events dispatched to the view model.
 */
package com.ralretix.widgets.station.configuration;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;

import java.util.List;
import java.util.ListIterator;

import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.ui.unit.AndroidDensity_androidKt;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.flow.MutableStateFlow;

import unnamed.BaseWidgetConfigureActivity;
import unnamed.BatteryOptimizationEvent;
import unnamed.ColumnOptions;
import unnamed.DimensionUtils;
import unnamed.ForecastLayout;
import unnamed.ForecastLayoutCalculator;
import unnamed.ForecastLayouts;
import unnamed.ForecastLoader;
import unnamed.ForecastSettings;
import unnamed.ForecastTextStyle;
import unnamed.ForecastUnits;
import unnamed.LocationPermissionEvent;
import unnamed.NotificationPermissionEvent;
import unnamed.StationConfigScreen;
import unnamed.TimeMillis;

public final class WeatherStationConfigureActivity extends BaseWidgetConfigureActivity {
  public static final int INITIAL_VALUE;

  /**
   * Widget id taken from the launching intent; 0 means there is none, and the activity finishes.
   */
  public int appWidgetId;

  public final Lazy viewModel$delegate;

  static {
    INITIAL_VALUE = 0;
  }

  public WeatherStationConfigureActivity() {
    // Created on first use through ViewModelProvider, so the same ForecastLoader survives
    // configuration changes. LazyThreadSafetyMode.NONE skips locking, so the first access must
    // happen on a single thread, here the main thread in onCreate.
    this.viewModel$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE,
        () -> new ViewModelProvider(this).get(ForecastLoader.class));
  }

  /**
   * Reads the notification, battery and location states and dispatches each one as its own event
   * to the view model.
   */
  public final void checkPermissions() {
    int sdkInt = Build.VERSION.SDK_INT;
    boolean granted = true;
    Lazy viewModelHolder = this.viewModel$delegate;
    // The notification permission exists only from API 33; on older versions no notification event
    // is sent, so the view model keeps whatever value it had.
    if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
      boolean notificationsGranted =
          ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED;
      ((ForecastLoader) viewModelHolder.getValue()).dispatch(new NotificationPermissionEvent(notificationsGranted));
    }
    // True when this app is exempt from battery optimization; this event is sent on every API
    // level.
    boolean ignoringBatteryOptimizations = ((PowerManager) getSystemService(POWER_SERVICE))
        .isIgnoringBatteryOptimizations(getPackageName());
    ((ForecastLoader) viewModelHolder.getValue()).dispatch(new BatteryOptimizationEvent(ignoringBatteryOptimizations));
    // Location counts as granted only when fine location is granted and, from API 29, background
    // location is granted too. For example, API 30 with fine granted and background denied gives
    // false, while API 28 with fine granted gives true.
    boolean locationGranted = ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED
        || sdkInt >= Build.VERSION_CODES.Q
            && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_BACKGROUND_LOCATION") != PackageManager.PERMISSION_GRANTED
        ? false : granted;
    ((ForecastLoader) viewModelHolder.getValue()).dispatch(new LocationPermissionEvent(locationGranted, false));
  }

  @Override
  public final void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    int maxHeight = 0;
    // Finishing early reports the configuration as cancelled.
    setResult(RESULT_CANCELED);
    BaseBundle extras = getIntent().getExtras();
    int widgetId;
    if (extras != null) {
      widgetId = extras.getInt("appWidgetId", 0);
    } else {
      widgetId = 0;
    }
    appWidgetId = widgetId;
    // A missing extras bundle also ends up here with id 0; the cancelled result above is what the
    // host sees.
    if (widgetId == 0) {
      finish();
      return;
    }
    Object appWidgetOptions;
    // Any failure while reading the options is treated as having no options, which leaves the
    // widget size unknown.
    try {
      appWidgetOptions = AppWidgetManager.getInstance(this).getAppWidgetOptions(appWidgetId);
    } catch (Throwable throwable) {
      appWidgetOptions = null;
    }
    BaseBundle options = (Bundle) appWidgetOptions;
    int minWidth;
    if (options != null) {
      minWidth = options.getInt("appWidgetMinWidth");
    } else {
      minWidth = 0;
    }
    if (options != null) {
      maxHeight = options.getInt("appWidgetMaxHeight");
    }
    ForecastLoader viewModel = (ForecastLoader) this.viewModel$delegate.getValue();
    TimeMillis widgetSize;
    // The size is kept only when both dimensions are positive; otherwise it stays null and no
    // column count is computed.
    if (minWidth > 0 && maxHeight > 0) {
      // Packs the width and height into one long, which is wrapped as TimeMillis for measuring.
      long packedSize = DimensionUtils.pack(minWidth, maxHeight);
      widgetSize = new TimeMillis(packedSize);
    } else {
      widgetSize = null;
    }
    MutableStateFlow stateFlow = viewModel.state;
    Object expected;
    WeatherStationConfigurationState updated;
    // Compare-and-set loop: if the state changes between the read and the write, the update is
    // recomputed from the new value. States other than IdleState are written back unchanged.
    do {
      Object current;
      expected = current = stateFlow.getValue();
      updated = (WeatherStationConfigurationState) current;
      if (updated instanceof WeatherStationConfigurationState.IdleState) {
        WeatherStationConfigurationState.IdleState loadedState = (WeatherStationConfigurationState.IdleState) updated;
        Integer columns;
        if (widgetSize != null) {
          long size = widgetSize.value;
          List units = CollectionsKt.toList(ForecastUnits.all);
          List settings = CollectionsKt.toList(ForecastSettings.all);
          List defaultItems = ForecastLayout.defaultItems;
          Application application = viewModel.application;
          ForecastTextStyle textStyle = ForecastTextStyle.DEFAULT;
          // Layout metrics come from the application's screen density and the default text style.
          ForecastLayout layout = ForecastLayouts.create(AndroidDensity_androidKt.Density(application), textStyle);
          List columnCounts = ColumnOptions.columnCounts;
          // Search from the end for the first column option that does not overflow the widget.
          ListIterator iterator = columnCounts.listIterator(columnCounts.size());
          Object candidate;
          // Each candidate is measured against the packed size, with lists of all units and all
          // settings and the layout built above. The loop stops at the first candidate that does
          // not overflow.
          do {
            if (!iterator.hasPrevious()) {
              candidate = null;
              break;
            }
            candidate = iterator.previous();
          } while (ForecastLayoutCalculator.measure(size, ColumnOptions.forCount(((Number) candidate).intValue()),
              units, settings, 12, layout).overflows);
          // If every option overflows, the last entry of columnCounts is used anyway. For example,
          // with counts 1, 2, 3 where 3 overflows and 2 fits, the result is 2; if all three
          // overflow, it is 3. columnCounts must not be empty, since last throws on an empty list.
          Integer fittingColumns = (Integer) candidate;
          columns = fittingColumns != null ? fittingColumns.intValue()
              : ((Number) CollectionsKt.last(ColumnOptions.columnCounts)).intValue();
        } else {
          // An unknown widget size gives a null column count.
          columns = null;
        }
        // copy keeps every field and replaces only the column count, which is the last argument.
        updated = loadedState.copy(loadedState.getFavoriteStations(), loadedState.getSelectedOption(),
            loadedState.getSelectedFavorite(), loadedState.getGraphIntervals(), loadedState.getSelectedGraphInterval(),
            loadedState.getGraphSettings(), loadedState.getNotificationPermissionGranted(),
            loadedState.isBatteryUsageUnrestricted(), loadedState.getLocationPermissionGranted(),
            loadedState.getShowLocationWarning(), columns);
      }
    } while (!stateFlow.compareAndSet(expected, updated));
    // The screen is composed first, and then the permission states are filled in.
    ComponentActivityKt.setContent(this, null, StationConfigScreen.content(this));
    checkPermissions();
  }

  @Override
  public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    Lazy viewModelHolder = this.viewModel$delegate;
    boolean granted = true;
    // A code other than 1295657 is handled as a location request when it is 4568995 or 4995566,
    // and is ignored otherwise.
    if (requestCode != 1295657) {
      // Location permission requests
      if (requestCode == 4568995 || requestCode == 4995566) {
        // getOrNull gives null for an empty result array, which counts as not granted.
        Integer result = ArraysKt.getOrNull(grantResults, 0);
        if (result != null && result.intValue() == PackageManager.PERMISSION_GRANTED) {
          // After a grant, both location permissions are checked again, because on API 29 and
          // above one granted request alone may not make location count as granted.
          boolean locationGranted =
              ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED
                  || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                      && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_BACKGROUND_LOCATION") != PackageManager.PERMISSION_GRANTED
                  ? false : granted;
          ((ForecastLoader) viewModelHolder.getValue()).dispatch(new LocationPermissionEvent(locationGranted, false));
          return;
        }
        // A refusal dispatches nothing, so the view model keeps its previous location state until
        // the next checkPermissions. On API 29 and above, a refusal for code 4568995 stores a true
        // flag in GENERIC_PREFERENCES under the background-location permission name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && requestCode == 4568995) {
          SharedPreferences.Editor editor = getSharedPreferences("GENERIC_PREFERENCES", MODE_PRIVATE).edit();
          editor.putBoolean("android.permission.ACCESS_BACKGROUND_LOCATION", true);
          // commit writes the flag synchronously before this method returns.
          editor.commit();
        }
      }
      return;
    }
    // An empty result array, as when the request is interrupted, counts as denied.
    boolean notificationsGranted = grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED ? false : granted;
    ((ForecastLoader) viewModelHolder.getValue()).dispatch(new NotificationPermissionEvent(notificationsGranted));
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Runs on every resume without checking whether any row is visible, so changes made in system
    // settings reach the view model. On first start it runs right after the check in onCreate.
    checkPermissions();
  }
}
