/*
 * Schedules local notifications through WorkManager and tracks a retention notification in the
 * "local_notifications" SharedPreferences. Each request is enqueued with retentionTag plus its own
 * random id tag, and the ids are mirrored in the "pendingNotificationIds" set.
 * updateRetentionStatus runs a small state machine stored under "notificationStatus". It records
 * the first run and reschedules while the retention period lasts. Once the period has passed, it
 * marks the status Expired and sends an analytics path. The constructor already calls
 * updateRetentionStatus(false), so creating the scheduler may cancel and re-enqueue work.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.ralretix.widgets.domain.analytics.usecase.SendAnalyticsDataUseCase;
import com.zentanex.android.notification.local.NotificationWorker;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;

public final class LocalNotificationScheduler {
    public static SendAnalyticsDataUseCase sharedStore;
    public static LocalNotificationScheduler instance;

    public final SharedPreferences preferences;
    public final WorkManager workManager;
    private final Context context;
    public final String retentionTag;

    public LocalNotificationScheduler(Context context) {
        this.preferences = context.getSharedPreferences("local_notifications", Context.MODE_PRIVATE);
        this.context = context;
        WorkManager instance = WorkManager.getInstance(context);
        this.workManager = instance;
        this.retentionTag = "retentionNotification";
        updateRetentionStatus(false);
    }

    public final void removePendingNotification(String identifier) {
        // Fails fast on a null identifier, before any work is cancelled.
        identifier.getClass();
        this.workManager.cancelAllWorkByTag(identifier);
        // Copied into a new mutable set because the set returned by SharedPreferences must not be
        // modified in place.
        Set<String> orDefault = this.preferences.getStringSet("pendingNotificationIds", new LinkedHashSet());
        Set<String> pendingIds;
        if (orDefault != null)
            pendingIds = CollectionsKt.toMutableSet(orDefault);
        
        else 
            pendingIds = new LinkedHashSet<>();
        
        // Removing an absent id changes nothing, but the set is still written back.
        // Every request carries retentionTag, so cancelling by that tag empties the whole set.
        if (identifier.equals(this.retentionTag))
            pendingIds.clear();
        else
            pendingIds.remove(identifier);
        preferences.edit().putStringSet("pendingNotificationIds", pendingIds ).apply();
    }

    public final RetentionStatus getNotificationStatus() {
        String string = preferences.getString("notificationStatus", null);
        // Matches the stored text against each status value; a missing key or unknown text yields
        // NotStarted.
        for (RetentionStatus aStatus : RetentionStatus.values()) {
            if (aStatus.value.equals(string))
                return aStatus;
        }
        return RetentionStatus.NotStarted;
    }

    public final RetentionStatus updateRetentionStatus(boolean isFirstLaunch) {
        long currentTime = System.currentTimeMillis();
        long firstRunDate = this.preferences.getLong("firstRunDate", -1);
        // Opened, Delivered and Expired are final: once one is reached, nothing is rescheduled or
        // recorded.
        if (Set.of(
                RetentionStatus.Opened,
                RetentionStatus.Delivered,
                RetentionStatus.Expired).contains(getNotificationStatus())) {
            return getNotificationStatus();
        }
        // Only a first-launch call with no stored first run date starts the cycle. With
        // isFirstLaunch false, as from the constructor, nothing happens until such a call.
        if (firstRunDate == -1L && isFirstLaunch) {
            this.preferences.edit().putLong("firstRunDate", currentTime).apply();
            setNotificationStatus(RetentionStatus.Scheduled);
            scheduleStoredNotification();
            return getNotificationStatus();
        } else if (firstRunDate == -1L) {
            return getNotificationStatus();
        } else {
            long elapsedTime = currentTime - firstRunDate;
            // The period is stored in seconds, so 604800 becomes 604800000 ms. When the key is
            // absent the period is 0, and any positive elapsed time counts as expired.
            long maxRetentionTime = this.preferences.getLong("notificationMaxRetentionPeriod", 0L) * 1000L;
            if (elapsedTime > maxRetentionTime) {
                removePendingNotification(this.retentionTag);
                setNotificationStatus(RetentionStatus.Expired);
                sendRetentionNotification();
            } else {
                // Cancels every request carrying retentionTag and enqueues a fresh one with the
                // full stored delay, so each call restarts the countdown from now.
                removePendingNotification(this.retentionTag);
                scheduleStoredNotification();
            }
            return getNotificationStatus();
        }
    }

    public final void sendRetentionNotification() {
        RetentionStatus notificationStatus;
        // Without a stored first run date the default is now, which gives 0 days.
        long firstRunDate = this.preferences.getLong("firstRunDate", System.currentTimeMillis());
        long now = System.currentTimeMillis();
        // Whole days elapsed, truncated: 90000000 ms is 1 day.
        int days = (int) ((now - firstRunDate) / 86400000L);
        notificationStatus = getNotificationStatus();
        String marketingId = this.preferences.getString("retentionMarketingId", "default");
        if (marketingId == null) {
            marketingId = "default";
        }
        // The status appears through its toString, as in retention/<status>/default/3 when no
        // marketing id is stored.
        String path = "retention/" + notificationStatus + "/" + marketingId + "/" + days;
        RetentionAnalytics.send(context, path);
    }

    public final void scheduleNotification(String title, String body, String subtitle, double delaySeconds, String deeplink) {
        String identifier = UUID.randomUUID().toString();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("title", title);
        map.put("body", body);
        map.put("subtitle", subtitle);
        map.put("notificationId", identifier);
        map.put("deeplink", deeplink);
        Data data = new Data.Builder().putAll(map).build();
        // The cast drops the fractional part of delaySeconds, so 3.9 waits 3 seconds.
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(NotificationWorker.class)
                .setInitialDelay((long) delaySeconds, TimeUnit.SECONDS)
                .setInputData(data);
        // Every request carries retentionTag, so cancelling by that tag cancels all of them; its own id tag lets
        // cancel, cancelAll and getPending find it.
        OneTimeWorkRequest build = builder.addTag(this.retentionTag).addTag(identifier).build();
        this.workManager.enqueue(build);
        // The same copy-before-modify step as in removePendingNotification, so the stored set
        // gains the new id.
        Set<String> orDefault = this.preferences.getStringSet("pendingNotificationIds", new LinkedHashSet());
        Set pendingIds = orDefault == null ? new LinkedHashSet<>() : CollectionsKt.toMutableSet(orDefault);
        pendingIds.add(identifier);
        this.preferences.edit().putStringSet("pendingNotificationIds", pendingIds).apply();
    }
    public final void scheduleStoredNotification() {
        String title = this.preferences.getString("notificationTitle", "Default Title");
        if (title == null) {
            title = "Default Title";
        }
        String body = this.preferences.getString("notificationBody", "Default Body");
        if (body == null) {
            body = "Default Body";
        }
        // The stored interval, in seconds, becomes the delay; subtitle and deeplink may be null.
        scheduleNotification(title, body, this.preferences.getString("notificationSubtitle", null), this.preferences.getLong("notificationRetentionInterval", 0L), this.preferences.getString("deeplink", null));
        // Records the expected fire time, in epoch milliseconds, under the key spelled as shown.
        this.preferences.edit().putLong("sheaduledToDate", System.currentTimeMillis() + (this.preferences.getLong("notificationRetentionInterval", 0L) * 1000L)).apply();
    }
    public final void setNotificationStatus(RetentionStatus status) {
        // apply updates the in-memory preferences at once, so a getNotificationStatus call right
        // after sees the new status while the disk write runs in the background.
        this.preferences.edit().putString("notificationStatus", status.value).apply();
    }
}
