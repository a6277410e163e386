package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.ForegroundInfo
import com.zentanex.android.R

/** A widget whose worker can run in the foreground: its notification's id, channel and text. */
enum class WidgetType(val notificationId: Int, val channelId: String, val channelName: String, val text: String) {
    FLEXI(139685376, "flexi_widget_channel", "Flexi Widget Update", "Updating Flexi Widget")
}

/** The notification a widget's worker shows while it runs in the foreground; it may look up the location. */
fun buildForegroundInfo(context: Context, type: WidgetType): ForegroundInfo {
    val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    manager.createNotificationChannel(NotificationChannel(type.channelId, type.channelName, NotificationManager.IMPORTANCE_LOW))
    val notification = NotificationCompat.Builder(context, type.channelId)
        .setSmallIcon(R.drawable.logo_white)
        .setContentTitle(context.getString(R.string.app_name))
        .setContentText(type.text)
        .setOngoing(true)
        .setCategory(NotificationCompat.CATEGORY_SERVICE)
        .build()
    return if (Build.VERSION.SDK_INT >= 29) {
        ForegroundInfo(type.notificationId, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION)
    } else {
        ForegroundInfo(type.notificationId, notification)
    }
}
