package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.ForegroundInfo
import com.zentanex.android.R

/**
 * The widgets whose workers build their foreground notification here: its id, channel and text.
 */
enum class WidgetType(val notificationId: Int, val channelId: String, val channelName: String, val text: String) {
    WEBCAM(139685375, "webcam_widget_channel", "Webcam Widget Update", "Updating webcam widget"),
    FLEXI(139685376, "flexi_widget_channel", "Weather Widget Update", "Updating weather widget")
}

object ForegroundInfoFactory {
    /**
     * The foreground notification a widget worker runs under, typed as a location service from API
     * 29, since the workers may look up the device's location.
     */
    @JvmStatic
    fun create(context: Context, type: WidgetType): ForegroundInfo {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(
            NotificationChannel(type.channelId, type.channelName, NotificationManager.IMPORTANCE_HIGH)
        )
        val notification = NotificationCompat.Builder(context, type.channelId)
            .setSmallIcon(R.drawable.logo_white)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(type.text)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .build()
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundInfo(type.notificationId, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION)
        } else {
            ForegroundInfo(type.notificationId, notification)
        }
    }
}
