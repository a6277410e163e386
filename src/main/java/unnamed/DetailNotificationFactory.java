/*
 * Builds the collapsed forecast notification as RemoteViews. It binds the forecast through
 * bindForecast, then fills a row with eight hourly cells that start just before the next future
 * entry. The four lazy values are created on first use by DetailLazyInit with indices 0 to 3; only
 * temperatureFormatter is read here, to format each cell's temperature. Each call rebuilds the row
 * from scratch by clearing llHours first.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.widget.RemoteViews;

import com.zentanex.android.R;

import java.util.Date;

public final class DetailNotificationFactory extends NotificationFactoryBase {

    public final Context context;

    /**
     * Each lazy is built from a DetailLazyInit that holds this factory and its own index;
     * DetailLazyInit decides what value each one yields.
     */
    public final Lazy firstValue;
    public final Lazy temperatureFormatter;
    public final Lazy thirdValue;
    public final Lazy fourthValue;

    public DetailNotificationFactory(Context context) {
        super(context);

        context.getClass();
        this.context = context;

        LazyMode mode = LazyMode.SYNCHRONIZED;
        this.firstValue = LazyFactory.create(mode, new DetailLazyInit(this, 0));
        this.temperatureFormatter = LazyFactory.create(mode, new DetailLazyInit(this, 1));
        this.thirdValue = LazyFactory.create(mode, new DetailLazyInit(this, 2));
        this.fourthValue = LazyFactory.create(mode, new DetailLazyInit(this, 3));
    }

    public final RemoteViews buildCollapsedView(Context context, ForecastData data) {
        String name = context.getPackageName();
        RemoteViews remoteViews = new RemoteViews(name, R.layout.detail_notification_collapsed);

        bindForecast(remoteViews, R.id.rlHours, data, "detailNotification");

        Object iconDefaults = IconResolver.DEFAULT;
        ForecastEntry[] s = data.getEntries();
        int max = 0;

        // Start one entry before the first one that is still in the future
        if (s != null) {
            // Scans for the first entry later than now, and a null entry counts as time 0, so it
            // never matches. With entries at 10:00, 11:00 and 12:00 and the time now 11:30, j is 2
            // and max becomes 1. If no entry is in the future, max stays 0.
            long currentTimeMsAdjust = new Date().getTime();
            int length = s.length;
            int j = 0;
            while (true) {
                if (j >= length) {
                    break;
                }
                ForecastEntry entry = s[j];
                if (currentTimeMsAdjust < (entry != null ? entry.getTimestamp() : 0L)) {
                    max = Integer.max(0, j - 1);
                    break;
                }
                j++;
            }
        }

        // Clearing first keeps repeated calls from stacking new cells after the ones from the last
        // build.
        remoteViews.removeAllViews(R.id.llHours);

        s = data.getEntries();
        if (s != null && s.length > 0) {
            String lastDay = null;
            // Runs eight times, and the index is clamped to the last entry: with 5 entries and max
            // 2, the indices are 2, 3, 4, 4, 4, 4, 4, 4. A null entry adds no cell.
            for (int i = 0; i < 8; i++) {
                ForecastEntry entry = s[Integer.min(i + max, s.length - 1)];
                if (entry != null) {
                    RemoteViews hourViews;
                    // Only a cell that continues the previous cell's day gets tvHour set; a cell
                    // that starts a day gets its day name in tvDay instead.
                    if (lastDay != null && lastDay.equals(entry.getDay())) {
                        String packageName = context.getPackageName();
                        hourViews = new RemoteViews(packageName, R.layout.detail_notification_hours_collapsed);

                        String hour = String.valueOf(entry.getHour());
                        hourViews.setTextViewText(R.id.tvHour, hour);
                    } else {
                        // A new day starts here; every day after the first gets a bordered layout
                        String packageName = context.getPackageName();
                        hourViews = new RemoteViews(packageName, lastDay != null ? R.layout.detail_notification_hours_w_border_collapsed : R.layout.detail_notification_hours_collapsed);

                        lastDay = entry.getDay();
                        // 0 is View.VISIBLE, so the day label shows on the first cell of each day.
                        hourViews.setViewVisibility(R.id.tvDay, 0);
                        String day = entry.getDay();
                        if (day != null) {
                            hourViews.setTextViewText(R.id.tvDay, new DayNameCache().format(day, true));
                        }
                    }

                    // True when the angle is below -0.5, strictly between 0.001 and 0.5, or above
                    // 0.999; it is passed to IconResolver.resolve, whose result becomes the icon
                    // resource.
                    boolean angleCheck = entry.getAngle() < -0.5d || entry.getAngle() > 0.001f && entry.getAngle() < 0.5f || entry.getAngle() > 0.999f;

                    FloatConverter floatConverter = (FloatConverter) temperatureFormatter.getValue();

                    hourViews.setTextViewText(R.id.tvTemp, (CharSequence) floatConverter.convert(entry.getTemp()));

                    Resources resources = context.getResources();
                    resources.getClass();

                    String str = context.getPackageName();
                    str.getClass();

                    int resolve = IconResolver.resolve(resources, str, entry.getIconId(), entry.getIconSet(), angleCheck);
                    hourViews.setImageViewResource(R.id.ivIcon, resolve);

                    // A NullPointerException from addView is dropped, so that cell is left out and
                    // the remaining cells are still added.
                    try {
                        remoteViews.addView(R.id.llHours, hourViews);
                    } catch (NullPointerException ignored) {
                    }
                }
            }
        }
        return remoteViews;
    }
}
