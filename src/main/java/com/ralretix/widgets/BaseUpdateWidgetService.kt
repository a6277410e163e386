/*
 * Runs a foreground Android service that takes arrays of widget ids from start intents and keeps a
 * map from each id to its count of pending runs. onStartCommand raises the count for each id, then
 * either hands the id to the subclass's updateWidget or clears its count. markAsStopped and
 * markWidgetAsStopped lower or clear counts. Every path ends in checkRunsAndStop, which stops the
 * service once no count is above zero. Bound clients reach the same instance, and so
 * markAsStopped, through LocalBinder.
 */
package com.ralretix.widgets

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import com.ralretix.widgets.common.errorreport.ErrorInfo
import com.ralretix.widgets.common.errorreport.ErrorReporter
import com.ralretix.widgets.domain.errorreport.usecase.ReportErrorUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * Tracks outstanding update runs per widget id and stops the foreground service once none remain;
 * subclasses do the update in updateWidget and report completion through markAsStopped.
 */
abstract class BaseUpdateWidgetService : Service(), ErrorReporter {

    /**
     * Widget id to pending run count; markAsStopped only decrements a positive value, so counts
     * never go below zero.
     */
    private var widgetRuns: HashMap<Int, Int> = HashMap()

    companion object {
        // Shared by all instances; each onCreate takes the next value as its identifier, which is
        // used only in log lines.
        protected var id = 0
        const val TAG = "BaseUpdateWidgetService"
        const val UPDATE = "UPDATE"
        const val DELETE = "DELETE"
    }

    /**
     * The SupervisorJob keeps one failing coroutine from cancelling the others; onDestroy cancels
     * it, which ends all ioScope work.
     */
    private val job = SupervisorJob()
    val ioScope = CoroutineScope(Dispatchers.IO + job)
    var locationManager: LocationManager? = null

    private val reportErrorUseCase: ReportErrorUseCase by inject()

    /**
     * Runs started minus runs finished through markAsStopped; markWidgetAsStopped does not lower
     * it, and it is only logged.
     */
    private var counter = 0
    private var identifier = 0

    /**
     * Class used for the client Binder
     */
    inner class LocalBinder : Binder() {
        val service: BaseUpdateWidgetService
            get() {
                // Return this instance so clients can call public methods
                return this@BaseUpdateWidgetService
            }
    }

    // Binder given to clients
    private val mBinder: IBinder = LocalBinder()

    override fun onBind(intent: Intent): IBinder? {
        return mBinder
    }

    override fun onCreate() {
        super.onCreate()
        // Puts the service in the foreground as soon as it is created; onStartCommand posts the
        // same notification again.
        createForegroundNotification()
        widgetRuns = HashMap()
        identifier = id++
        Log.d(TAG, "onCreate() $identifier $counter")
        // initialize managers
        initLocationManager()
    }

    override fun onDestroy() {
        Log.d(TAG, "onDestroy: $identifier $counter")
        super.onDestroy()
        // Cancel async requests
        job.cancel()
    }

    abstract fun updateWidget(id: Int, showError: Boolean)
    abstract fun redrawWidget(id: Int)
    abstract fun reloadWidget(id: Int, showError: Boolean)
    abstract fun configureWidget(id: Int, flag: Boolean, text: String, flag2: Boolean, flag3: Boolean, flag4: Boolean)

    /**
     * An empty map counts as ended. For example, {5:0, 7:1} keeps running, and markAsStopped(7)
     * makes it {5:0, 7:0}, which stops the service.
     */
    private fun checkRunsAndStop() {
        var runEnded = true
        for (value in widgetRuns.values) {
            if (value > 0) {
                runEnded = false
                break
            }
        }
        if (runEnded) {
            Log.d(TAG, "stopService: $identifier $counter")
            // stopForeground(true) removes the notification, stopSelf stops the service
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                stopForeground(true)
            }
            stopSelf()
        } else {
            Log.d(TAG, "notStoppingService: $identifier $counter")
        }
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        createForegroundNotification()

        // With no ids extra, nothing is counted, and the check below stops the service unless
        // earlier runs are still pending.
        val extras = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)
        val type = intent.getStringExtra("type")
        extras?.let {
            for (id in it) {
                counter++
                var value = widgetRuns[id]
                if (value == null) {
                    value = 0
                }
                widgetRuns[id] = value + 1
                if (type == UPDATE) {
                    // The subclass must later call markAsStopped for this id; otherwise its count
                    // stays positive and the service never stops.
                    updateWidget(id, false)
                } else {
                    // Any type other than UPDATE, including DELETE or none, clears the count that
                    // was just raised.
                    markWidgetAsStopped(id)
                }
            }
        }

        Log.d(TAG, "onStartCommand $identifier $counter")

        checkRunsAndStop()

        return START_NOT_STICKY // So system does not restore the service
    }

    private fun markWidgetAsStopped(id: Int) {
        // Clears all pending runs for the id at once, however many there were.
        if (widgetRuns.containsKey(id)) {
            widgetRuns[id] = 0
        } else {
            Log.d(TAG, "notFound: $id in $identifier $counter")
        }
        checkRunsAndStop()
    }

    fun markAsStopped(id: Int) {
        if (widgetRuns.containsKey(id)) {
            val value = widgetRuns[id]
            // Extra calls on a count that is already zero change nothing, so repeated completions
            // cannot drive it negative.
            if ((value != null) && (value > 0)) {
                widgetRuns[id] = value - 1
                counter--
            }
        } else {
            Log.d(TAG, "notFound: $id in $identifier $counter")
        }
        checkRunsAndStop()
    }

    private fun initLocationManager() {
        try {
            // On failure locationManager stays null, and the error is reported in the background
            // on ioScope.
            locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        } catch (e: Exception) {
            Log.w(TAG, "getting LocationManager and FusedLocationClient: Exception: $e")
            ioScope.launch {
                val info = ErrorInfo(applicationContext)
                reportError(reportErrorUseCase, TAG, "L8", e, info.sessionName, info.versionName)
            }
        }
    }

    private fun createForegroundNotification() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O on; creating one again with the same id reuses
            // the existing channel.
            val mChannel = NotificationChannel(
                CHANNEL_ID,
                CHANNEL_NAME,
                NotificationManager.IMPORTANCE_LOW
            )
            // Without a sound the low-importance update notification stays silent.
            mChannel.setSound(null, null)
            // Get an instance of the NotificationManager service
            val mNotifyManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            mNotifyManager.createNotificationChannel(mChannel)
        }

        val builder = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.logo_white)
            .setContentTitle(CHANNEL_CONTENT_TEXT)
            .setContentText(CHANNEL_CONTENT_TEXT)
            .setVibrate(null)

        val notification = builder.build()

        // The fixed NOTIFICATION_ID makes repeated calls replace one notification rather than add
        // new ones.
        startForeground(NOTIFICATION_ID, notification)
    }
}
