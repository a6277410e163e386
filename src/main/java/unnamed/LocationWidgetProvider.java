/*
 * Turns widget broadcasts and lifecycle callbacks into WorkManager jobs for each widget id.
 * onReceive and onUpdate route requests through requestUpdate. requestUpdate swaps in an error
 * operation when notifications are disabled. enqueueWork then cancels the widget's existing work
 * and enqueues a shared LocationWorker request. It also enqueues a periodic request, a one-time
 * request, or both, depending on the operation. Deletion cancels the widget's work and launches a
 * report coroutine in this scope. Subclasses supply the request builders, the work-name prefix,
 * the worker class and the menu handlers.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralretix.widgets.location.LocationWorker;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import kotlin.coroutines.CoroutineContext;

public abstract class LocationWidgetProvider extends AppWidgetProvider implements ViewModelScope, ConfigObserver, CoroutineScope {
    /**
     * Operations that get a periodic request in enqueueWork; any other operation only gets a
     * one-time request.
     */
    public static final List<String> ACTIONS = CollectionHelper.listOf(new String[]{"UPDATE", "FORCE_UPDATE", "STOP_CLICKED", "START_CLICKED", "SYNC_CLICKED"});
    /**
     * Dependencies resolved through KoinGetterFunction on first use, each guarded by synchronized
     * initialization.
     */
    public final Lazy dependencies = LazyFactory.lazy(LazyMode.SYNCHRONIZED, new KoinGetterFunction(this, 0));
    public final Lazy repository = LazyFactory.lazy(LazyMode.SYNCHRONIZED, new KoinGetterFunction(this, 1));
    public final Lazy settings = LazyFactory.lazy(LazyMode.SYNCHRONIZED, new KoinGetterFunction(this, 2));
    /**
     * Coroutine context for the launches made from onDeleted.
     */
    public final CoroutineContext coroutineContext = kotlin.coroutines.e.c(Dispatchers.DEFAULT, ResultChecks.createJob());

    /**
     * A widget id of -1 means no widget, and the request is dropped. With defaults 24 the bit-16
     * test is true, so startAnimation is cleared; with 8 it is false, so START_CLICKED keeps its
     * animation.
     */
    public static void requestUpdate(LocationWidgetProvider locationWidgetProvider, Context context, int widgetId, boolean manual, boolean startAnimation, String operation, int defaults) {
        // Bit 16 of the defaults mask resets the animation flag.
        boolean animate = (defaults & 16) != 0 ? false : startAnimation;
        context.getClass();
        if (widgetId == -1) {
            return;
        }
        NotificationHelper helper = new NotificationHelper(context);
        // With notifications disabled the requested operation is replaced by
        // SHOW_NOTIFICATION_ERROR and the error flag is set.
        if (helper.manager.areNotificationsEnabled()) {
            locationWidgetProvider.enqueueWork(context, widgetId, manual, false, Integer.valueOf(widgetId), animate, operation);
            return;
        }
        int intValue = Integer.valueOf(widgetId).intValue();
        locationWidgetProvider.enqueueWork(context, widgetId, manual, true, Integer.valueOf(intValue), animate, "SHOW_NOTIFICATION_ERROR");
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.coroutineContext;
    }

    /**
     * Every work name is derived from workPrefix and the widget id: "<prefix>_<id>" for periodic
     * work and "unique_<prefix>_<id>" for one-time work.
     */
    public final void enqueueWork(Context context, int widgetId, boolean manual, boolean showError, Integer errorId, boolean startAnimation, String operation) {
        if (widgetId == -1) {
            return;
        }
        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("widgetId", Integer.valueOf(widgetId));
        linkedHashMap.put("operation", operation);
        linkedHashMap.put("manual", Boolean.valueOf(manual));
        // The error flag's key is built from errorId, which both callers set to the widget id.
        linkedHashMap.put(StringBuilderHelper.concat(errorId.intValue(), "SHOW_ERROR_"), Boolean.valueOf(showError));
        // The animation flag is sent only with start and stop clicks.
        if (operation.equals("STOP_CLICKED") || operation.equals("START_CLICKED")) {
            linkedHashMap.put("startAnimation", Boolean.valueOf(startAnimation));
        }
        context.getClass();
        WorkManagerImpl instance = WorkManagerImpl.getInstance(context);
        instance.getClass();
        InputData build = new InputData(linkedHashMap);
        CoroutineScopes.validate(build);
        WorkRequestBuilder workRequestBuilder = new WorkRequestBuilder(LocationWorker.class);
        IdentifiedWorkRequest locationRequest = (IdentifiedWorkRequest) workRequestBuilder.build();
        // Both of this widget's work names are cancelled before new requests are enqueued under
        // the same names.
        BitmapUtils.cancelUniqueWork(instance, workPrefix() + "_" + widgetId);
        BitmapUtils.cancelUniqueWork(instance, "unique_" + workPrefix() + "_" + widgetId);
        WorkPruner.prune(instance.workDatabase, instance.configuration, instance.taskExecutor);
        PeriodicWorkPolicy keepPolicy = PeriodicWorkPolicy.KEEP;
        // The LocationWorker request uses one fixed name for every widget, with the KEEP policy.
        instance.enqueueUnique("LocationWorker", keepPolicy, locationRequest);
        // Operations outside ACTIONS, such as SHOW_NOTIFICATION_ERROR, get only a one-time request
        // that replaces any existing one.
        if (!ACTIONS.contains(operation)) {
            build.toString();
            RequestBuilder createBuilder = createBuilder();
            createBuilder.workSpec.input = build;
            OneTimeWorkRequest cast = (OneTimeWorkRequest) createBuilder.build();
            String str2 = "unique_" + workPrefix() + "_" + widgetId;
            UniqueWorkPolicy existingWorkPolicy = UniqueWorkPolicy.REPLACE;
            instance.beginUniqueWork(str2, cast).enqueue().getClass();
            return;
        }
        build.toString();
        RequestBuilder createRequest = createRequest();
        createRequest.workSpec.input = build;
        IdentifiedWorkRequest periodicRequest = (IdentifiedWorkRequest) createRequest.build();
        // UPDATE keeps an existing periodic request and stops there. Every other action cancels
        // and re-enqueues it, then also gets an immediate one-time request; SYNC_CLICKED gets
        // both.
        instance.enqueueUnique(workPrefix() + "_" + widgetId, operation.equals("UPDATE") ? keepPolicy : PeriodicWorkPolicy.CANCEL_AND_REENQUEUE, periodicRequest);
        if (operation.equals("UPDATE")) {
            return;
        }
        RequestBuilder builder2 = createBuilder();
        builder2.workSpec.input = build;
        OneTimeWorkRequest cast2 = (OneTimeWorkRequest) builder2.build();
        String str3 = "unique_" + workPrefix() + "_" + widgetId;
        UniqueWorkPolicy existingWorkPolicy2 = UniqueWorkPolicy.REPLACE;
        instance.beginUniqueWork(str3, cast2).enqueue();
    }

    /**
     * Supplies the periodic request enqueued under "<prefix>_<id>".
     */
    public abstract WorkRequestBuilder createRequest();

    @Override
    public final void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int widgetId, Bundle bundle) {
        context.getClass();
        appWidgetManager.getClass();
        bundle.getClass();
        if (widgetId == -1) {
            return;
        }
        // Converts the maximum size in dp to cells with integer division. A width of 320 gives 290
        // / 70 = 4 and a height of 250 gives 3, stored as "4x3". A width of 20 gives -10 / 70,
        // which truncates to 0.
        int floor = (int) Math.floor((bundle.getInt("appWidgetMaxWidth") - 30) / 70);
        int floor2 = (int) Math.floor((bundle.getInt("appWidgetMaxHeight") - 30) / 70);
        SettingsHolder settingsHolder = (SettingsHolder) this.settings.getValue();
        String str = floor + "x" + floor2;
        settingsHolder.getClass();
        SettingsHolder2 appearance = settingsHolder.holder;
        appearance.getClass();
        WidgetPreferences preferences = appearance.preferences;
        preferences.getClass();
        preferences.editor().putString(WidgetPreferences.key(widgetId, "WIDGET_SIZE"), str).commit();
    }

    @Override
    public final void onDeleted(Context context, int[] iArr) {
        context.getClass();
        iArr.getClass();
        try {
            Objects.toString(ArrayUtils.toList(iArr));
            onWidgetsDeleted(context, iArr);
            // Remaining widgets are the installed count minus the deleted ones, clamped at 0. For
            // example, 3 installed and 1 deleted reports remaining=2.
            int length = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, workerClass())).length - iArr.length;
            if (length < 0) {
                length = 0;
            }
            String str = "widget/" + workPrefix() + "/delete?remaining=" + length;
            String appVersion = ThemeUtil.versionName(context);
            String osVersion = ThemeUtil.osVersion();
            int width = ViewModelScopes.screenWidth(context);
            int height = ViewModelScopes.screenHeight(context);
            // Launches the delete report with the app version, OS version and screen size, without
            // waiting for it.
            CoroutineScopes.launch(this, null, null, new BuildWidgetLambda(this, str, appVersion, osVersion, width, height, null, 0), 3);
            WorkManagerImpl impl = WorkManagerImpl.getInstance(context);
            impl.getClass();
            for (int i : iArr) {
                BitmapUtils.cancelUniqueWork(impl, workPrefix() + "_" + i);
                BitmapUtils.cancelUniqueWork(impl, "unique_" + workPrefix() + "_" + i);
            }
        } catch (Exception e) {
            e.toString();
            CoroutineScopes.launch(this, null, null, new PluginTaskRunner(context, this, e, null, 26), 3);
        }
    }

    @Override
    public final void onDisabled(Context context) {
        context.getClass();
        super.onDisabled(context);
    }

    @Override
    public final void onEnabled(Context context) {
        context.getClass();
        super.onEnabled(context);
    }

    public abstract void onOpenMenu(Context context, int widgetId, boolean showError);

    @Override
    public final void onReceive(Context context, Intent intent) {
        context.getClass();
        intent.getClass();
        // The base class dispatches standard widget broadcasts to onUpdate and onDeleted first. A
        // broadcast that also carries EXTRA_WIDGETID is then handled again below.
        super.onReceive(context, intent);
        int intExtra = intent.getIntExtra("EXTRA_WIDGETID", -1);
        if (intExtra != -1) {
            intent.getAction();
            String action = intent.getAction();
            if (action != null) {
                switch (action) {
                    case "ACTION_AUTO_UPDATE_WIDGET":
                        requestUpdate(this, context, intExtra, true, false, "FORCE_UPDATE", 24);
                        return;
                    case "FORCE_UPDATE":
                        requestUpdate(this, context, intExtra, true, false, "FORCE_UPDATE", 24);
                        return;
                    case "START_CLICKED":
                        requestUpdate(this, context, intExtra, true, true, "START_CLICKED", 8);
                        return;
                    case "STOP_CLICKED":
                        requestUpdate(this, context, intExtra, true, false, "STOP_CLICKED", 8);
                        return;
                    case "SYNC_CLICKED":
                        requestUpdate(this, context, intExtra, true, false, "SYNC_CLICKED", 24);
                        return;
                    case "android.appwidget.action.APPWIDGET_DELETED":
                        break;
                    case "android.appwidget.action.APPWIDGET_DISABLED":
                        break;
                    case "android.appwidget.action.APPWIDGET_UPDATE":
                        requestUpdate(this, context, intExtra, true, false, "FORCE_UPDATE", 24);
                        return;
                    case "CLOSE_MENU":
                        // The error flag is read under "SHOW_ERROR_" plus the widget id,
                        // defaulting to false.
                        onCloseMenu(context, intExtra, intent.getBooleanExtra("SHOW_ERROR_" + intExtra, false));
                        return;
                    case "OPEN_MENU":
                        onOpenMenu(context, intExtra, intent.getBooleanExtra("SHOW_ERROR_" + intExtra, false));
                        return;
                    default:
                        return;
                }
                // A deleted or disabled widget drops its scheduled work.
                WorkManagerImpl impl = WorkManagerImpl.getInstance(context);
                impl.getClass();
                BitmapUtils.cancelUniqueWork(impl, workPrefix() + "_" + intExtra);
                BitmapUtils.cancelUniqueWork(impl, "unique_" + workPrefix() + "_" + intExtra);
                return;
            }
        }
    }

    @Override
    public final void onRestored(Context context, int[] iArr, int[] iArr2) {
        super.onRestored(context, iArr, iArr2);
        if (iArr != null) {
            iArr.toString();
        }
        if (iArr2 != null) {
            iArr2.toString();
        }
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] iArr) {
        context.getClass();
        appWidgetManager.getClass();
        iArr.getClass();
        Arrays.toString(iArr);
        for (int i : iArr) {
            // System updates are non-manual and use defaults 24, so no animation is requested.
            requestUpdate(this, context, i, false, false, "FORCE_UPDATE", 24);
        }
    }

    /**
     * Supplies the one-time request enqueued under "unique_<prefix>_<id>".
     */
    public abstract OneTimeRequestBuilder createBuilder();

    public abstract void onCloseMenu(Context context, int widgetId, boolean showError);

    public abstract void onWidgetsDeleted(Context context, int[] iArr);

    /**
     * Component class used to count installed widgets when some are deleted.
     */
    public abstract Class workerClass();

    public abstract String workPrefix();
}
