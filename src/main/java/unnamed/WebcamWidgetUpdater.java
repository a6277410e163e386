/*
 * Draws a webcam widget instance through RemoteViews and pushes it with AppWidgetManager.
 * renderAnimation is the main path: it picks a layout from the theme, the animation flag and the
 * image count, and adds one frame view per image or only the last one. It then wires the buttons
 * to broadcasts for WebcamWidget, pushes a full update and records the animation state. A failed
 * push retries itself up to the tenth retry, then falls back to showError. The menu, loading and
 * progress methods rebuild the current layout and send partial updates, while showError sends a
 * full update of the failed layout.
 */
package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import com.ralretix.widgets.WebcamWidget;
import com.ralretix.widgets.common.constants.Constants;
import com.ralretix.widgets.common.errorreport.ErrorDetails;
import com.ralretix.widgets.domain.webcams.usecase.ChangeCurrentAnimationStatusUseCase;
import com.ralretix.widgets.domain.widgets.usecase.StoreAnimatedWidgetTimestampUseCase;
import com.ralretix.widgets.utils.WidgetSize;
import com.ralretix.widgets.webcamwidget.WebcamWidgetConfigureActivity;
import com.zentanex.android.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.math.MathKt;
import kotlin.text.StringsKt;

import org.koin.java.KoinJavaComponent;

public final class WebcamWidgetUpdater extends BaseWidget {

    /**
     * Uncropped frames are fitted into the widget over a background made from the same image.
     */
    private static final int[] FIT_FRAME_LAYOUTS = {
            R.layout.webcam_subview_frame_dark_fit, R.layout.webcam_subview_frame_bright_fit, R.layout.webcam_subview_frame_dark_fit
    };

    /**
     * Both use cases are injected lazily through Koin and resolved only on their first getValue,
     * after a successful update in renderAnimation.
     */
    public final Lazy<StoreAnimatedWidgetTimestampUseCase> storeAnimatedTimestamp;
    public final Lazy<ChangeCurrentAnimationStatusUseCase> changeAnimationStatus;

    public WebcamWidgetUpdater(int id, AppWidgetManager manager, Context context) {
        super(id, manager, context);
        this.changeAnimationStatus = KoinJavaComponent.inject(ChangeCurrentAnimationStatusUseCase.class);
        this.storeAnimatedTimestamp = KoinJavaComponent.inject(StoreAnimatedWidgetTimestampUseCase.class);
    }

    @Override
    public final void setClickIntent(RemoteViews remoteViews, int viewId, PreferencesWidget preferencesWidget, String extra) {
        try {
            long webcamId = preferencesWidget.getWebcamId();
            String url = webcamId != -1L ? "https://www.weather.example/webcams/" + webcamId : "https://www.weather.example/";
            Uri uri = Uri.parse(url);
            Intent appIntent = createAppIntent(uri);
            // The widget id is the request code, and FLAG_UPDATE_CURRENT lets a later call for the
            // same widget replace the extras of the existing pending intent instead of keeping
            // stale ones.
            PendingIntent activity = PendingIntent.getActivity(this.context, this.widgetId, appIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            remoteViews.setOnClickPendingIntent(viewId, activity);
            uri.toString();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final Class getWidgetReceiverClass() {
        return WebcamWidgetConfigureActivity.class;
    }

    @Override
    public final void updateContent(RemoteViews remoteViews) {
        Context context = this.context;
        Intent intent = new Intent(context, WebcamWidget.class);
        intent.setAction("SYNC_CLICKED");
        int widgetId = this.widgetId;
        intent.putExtra("EXTRA_WIDGETID", widgetId);
        // The request code matches the STOP_CLICKED and START_CLICKED intents, but their differing
        // actions keep the three pending intents apart.
        PendingIntent broadcast = PendingIntent.getBroadcast(context, widgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.linear_layout_refresh, broadcast);
        remoteViews.setViewVisibility(R.id.ivIco, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.progressRing, View.GONE);
        System.currentTimeMillis();
    }

    @Override
    public final String getWidgetType() {
        return "webcam";
    }

    /**
     * Builds and pushes the complete widget from images, a list of pairs of a Bitmap and a time in
     * epoch milliseconds. Returns null on success and ErrorDetails on failure; retryCount counts
     * earlier failed pushes.
     */
    public final ErrorDetails renderAnimation(int retryCount, ArrayList images, boolean animated, String webcamId) {
        // An empty list shows the error layout and returns at once, with no retry.
        if (images.isEmpty()) {
            showError("Cannot load webcam images");
            return new ErrorDetails("V45", "Webcam images empty");
        }

        PreferencesWidget favorite = getFavorite();
        // A parseable id such as "123" updates the favorite, which the click intent below reads;
        // null or text such as "abc" leaves the stored id unchanged.
        if (webcamId != null) {
            Number longOrNull = StringsKt.toLongOrNull(webcamId);
            if (longOrNull != null) {
                favorite.setWebcamId(longOrNull.longValue());
            }
        }

        Context context = this.context;
        // Animated only when asked for and more than one image is present; a single image always
        // gets the static layout. The same test sets frameCount and picks the branch below.
        int layout = (animated && images.size() != 1)
                ? Constants.INSTANCE.getRiWebcamLayoutsAnimated()[BaseWidget.resolveTheme(context, favorite.getStyle())]
                : Constants.INSTANCE.getRiWebcamLayoutsNotAnimated()[BaseWidget.resolveTheme(context, favorite.getStyle())];

        RemoteViews widgetViews = new RemoteViews(context.getPackageName(), layout);
        // A null result leaves the layout's own background.
        Number backgroundResId = Constants.INSTANCE.getBackgroundFromStyle(BaseWidget.resolveTheme(context, favorite.getStyle()), favorite.getTransparency());
        if (backgroundResId != null) {
            widgetViews.setInt(R.id.main_background, "setBackgroundResource", backgroundResId.intValue());
        }
        // Clears any children the layout gives vfAnimation before the frames are added.
        widgetViews.removeAllViews(R.id.vfAnimation);
        AppWidgetManager widgetManager = this.widgetManager;
        int widgetId = this.widgetId;
        // Portrait reads the minimum width option; landscape reads the maximum.
        int width = WidgetSize.getWidth(widgetManager, context, widgetId);
        // The location name is shown only when the width exceeds 120; otherwise the label is
        // blanked.
        widgetViews.setTextViewText(R.id.tvLocation, width > 120 ? favorite.getLocName() : "");
        widgetViews.setTextViewTextSize(R.id.tvLocation, TypedValue.COMPLEX_UNIT_DIP, Constants.INSTANCE.getLocationTextSize(favorite.getTextSize()));
        int[] frameLayouts = favorite.getCropEnabled() ? Constants.INSTANCE.getRiWebcamSubLayouts() : FIT_FRAME_LAYOUTS;
        // The budget goes to fitBitmap with frameCount and retryCount, so a retry fits each bitmap
        // again with the raised count.
        long bitmapBudget = RadarUtils.getBitmapBudget(context);
        int frameCount;
        if (animated && images.size() != 1) {
            frameCount = images.size();
        } else {
            frameCount = 1;
        }

        if (animated && images.size() != 1) {
            int size = images.size();

            for (int frame = 0; frame < size; frame++) {
                RemoteViews remoteViewsFrame = new RemoteViews(context.getPackageName(), frameLayouts[BaseWidget.resolveTheme(context, favorite.getStyle())]);
                // Each pair's first value is the frame bitmap.
                Bitmap bitmap = RadarUtils.fitBitmap((Bitmap) ((Pair) images.get(frame)).getFirst(), bitmapBudget, frameCount, retryCount);
                if (favorite.getCropEnabled()) {
                    remoteViewsFrame.setImageViewBitmap(R.id.ivFrame, bitmap);
                } else {
                    remoteViewsFrame.setImageViewBitmap(R.id.ivFrame, bitmap);
                    remoteViewsFrame.setImageViewBitmap(R.id.ivMap1f, bitmap);
                }

                // The device's 24-hour setting picks the pattern, and Locale.US keeps day names in
                // English, giving "Tue 14:05" or "Tue 02:05 PM" for the same time.
                String timePattern = DateFormat.is24HourFormat(context) ? "EE HH:mm" : "EE hh:mm a";
                SimpleDateFormat sdf = new SimpleDateFormat(timePattern, Locale.US);
                String formattedTime = sdf.format(
                        new Date(((Number) ((Pair) images.get(frame)).getSecond()).longValue())
                );
                remoteViewsFrame.setTextViewText(R.id.tvTime, formattedTime);
                remoteViewsFrame.setTextViewTextSize(R.id.tvTime, TypedValue.COMPLEX_UNIT_DIP, Constants.INSTANCE.getDetailBasicTextSize(favorite.getTextSize()));
                // Frames are appended in list order.
                widgetViews.addView(R.id.vfAnimation, remoteViewsFrame);

                remoteViewsFrame.setImageViewResource(R.id.ivStart, R.drawable.ic_pause);
            }

            // The stop button broadcasts STOP_CLICKED with this widget's id.
            Intent intentStop = new Intent(context, WebcamWidget.class);
            intentStop.setAction("STOP_CLICKED");
            intentStop.putExtra("EXTRA_WIDGETID", widgetId);
            widgetViews.setOnClickPendingIntent(
                    R.id.rlStopBtn,
                    PendingIntent.getBroadcast(context, widgetId, intentStop, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)
            );
        } else {
            RemoteViews frameView = new RemoteViews(context.getPackageName(), frameLayouts[BaseWidget.resolveTheme(context, favorite.getStyle())]);

            // When not animating, only the last image is shown, fitted with a frameCount of 1.
            Bitmap bitmap = RadarUtils.fitBitmap(
                    (Bitmap) ((Pair) CollectionsKt.last(images)).getFirst(),
                    bitmapBudget,
                    frameCount,
                    retryCount
            );

            if (favorite.getCropEnabled()) {
                frameView.setImageViewBitmap(R.id.ivFrame, bitmap);
                // In crop mode the image alpha is the transparency times 2.55, rounded: 40 gives
                // 102 and 100 gives 255.
                frameView.setInt(R.id.ivFrame, "setImageAlpha", MathKt.roundToInt(favorite.getTransparency() * 2.55));
            } else {
                frameView.setImageViewBitmap(R.id.ivFrame, bitmap);
                frameView.setImageViewBitmap(R.id.ivMap1f, bitmap);
            }

            String pattern = DateFormat.is24HourFormat(context)
                    ? "EE HH:mm"
                    : "EE hh:mm a";
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);
            // The time label comes from the same last pair.
            Date date = new Date(((Number) ((Pair) CollectionsKt.last(images)).getSecond()).longValue());
            String formattedTime = sdf.format(date);
            frameView.setTextViewText(R.id.tvTime, formattedTime);
            frameView.setTextViewTextSize(R.id.tvTime, TypedValue.COMPLEX_UNIT_DIP, Constants.INSTANCE.getDetailBasicTextSize(favorite.getTextSize()));
            widgetViews.addView(R.id.vfAnimation, frameView);

            // The start button broadcasts START_CLICKED with this widget's id.
            Intent playIntent = new Intent(context, WebcamWidget.class);
            playIntent.setAction("START_CLICKED");
            playIntent.putExtra("EXTRA_WIDGETID", widgetId);
            widgetViews.setOnClickPendingIntent(R.id.rlStartBtn,
                    PendingIntent.getBroadcast(context, widgetId, playIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

            frameView.setImageViewResource(R.id.ivStart, R.drawable.ic_play);
        }

        // Uses the favorite after any id update above, so the click opens the page of the newly
        // set webcam.
        setClickIntent(widgetViews, R.id.rlRadarContent, favorite, null);
        updateContent(widgetViews);

        setWidgetAppClick(widgetViews, R.id.linear_layout_settings, favorite);
        // The flag is false here, where showError passes true.
        setOpenMenuClick(widgetViews, false, WebcamWidget.class);
        setCloseMenuClick(widgetViews, false, WebcamWidget.class);

        Boolean isPremium = getAppPreferences().invoke();
        // Premium users get INVISIBLE, which hides the row but keeps its space.
        int premiumVisibility = isPremium ? View.INVISIBLE : View.VISIBLE;
        widgetViews.setViewVisibility(R.id.linear_layout_premium, premiumVisibility);
        widgetViews.setViewVisibility(R.id.progressRing, View.GONE);
        widgetViews.setViewVisibility(R.id.ivIco, View.VISIBLE);
        widgetViews.setViewVisibility(R.id.rlReloadBtn, View.VISIBLE);
        widgetViews.setViewVisibility(R.id.rlRadarContent, View.VISIBLE);
        widgetViews.setViewVisibility(R.id.linear_layout_menu, View.GONE);
        widgetViews.setViewVisibility(R.id.relative_layout_close_menu, View.GONE);

        try {
            // A full update replaces the whole widget with this layout, unlike the partial updates
            // of the menu, loading and progress methods.
            widgetManager.updateAppWidget(widgetId, widgetViews);
            boolean animationEnabled = animated && images.size() != 1;
            // Stores the effective animation state, so a single-image request is recorded as not
            // animated.
            changeAnimationStatus.getValue().invoke(new ChangeCurrentAnimationStatusUseCase.Params(widgetId, animationEnabled));
            // Runs only after the update and the status change succeed.
            storeAnimatedTimestamp.getValue().invoke(widgetId);
            return null;
        } catch (Exception exception) {
            RadarUtils.logError(context, exception.getMessage());
            ErrorDetails animationError;
            if (retryCount < 10) {
                animationError = renderAnimation(retryCount + 1, images, animated, webcamId);
            } else {
                showError(null);
                animationError = new ErrorDetails("V46", exception.toString());
            }
            return animationError;
        }
    }

    /**
     * Partial update that restores the content and the reload button and hides the menu;
     * errorLayout picks the failed layout, otherwise the stored animation state picks the animated
     * or static one.
     */
    public final void hideMenuView(boolean errorLayout) {
        PreferencesWidget favorite = getFavorite();
        Context context = this.context;
        int layout;
        if (errorLayout) {
            layout = Constants.INSTANCE.getRiWebcamFailedLayouts()[BaseWidget.resolveTheme(context, favorite.getStyle())];
        } else {
            layout = favorite.isCurrentlyAnimated()
                    ? Constants.INSTANCE.getRiWebcamLayoutsAnimated()[BaseWidget.resolveTheme(context, favorite.getStyle())]
                    : Constants.INSTANCE.getRiWebcamLayoutsNotAnimated()[BaseWidget.resolveTheme(context, favorite.getStyle())];
        }
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layout);
        remoteViews.setViewVisibility(R.id.rlReloadBtn, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.rlRadarContent, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.linear_layout_menu, View.GONE);
        remoteViews.setViewVisibility(R.id.relative_layout_close_menu, View.GONE);
        Number backgroundResId = Constants.INSTANCE.getBackgroundFromStyle(BaseWidget.resolveTheme(context, favorite.getStyle()), favorite.getTransparency());
        if (backgroundResId != null) {
            remoteViews.setInt(R.id.main_background, "setBackgroundResource", backgroundResId.intValue());
        }
        // A partial update applies only these actions to the views already on screen.
        widgetManager.partiallyUpdateAppWidget(widgetId, remoteViews);
    }

    /**
     * Drops the progress ring, then replaces the widget with the failed layout and a message; a
     * null message falls back to the failedRetrieveRadarData string.
     */
    public final void showError(String error) {
        hideProgress();
        PreferencesWidget favorite = getFavorite();
        Context context = this.context;
        if (error == null) {
            error = context.getResources().getString(R.string.failedRetrieveRadarData);
        }
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), Constants.INSTANCE.getRiWebcamFailedLayouts()[BaseWidget.resolveTheme(context, favorite.getStyle())]);
        remoteViews.setTextViewText(R.id.tvMsg, error);
        Number backgroundResId = Constants.INSTANCE.getBackgroundFromStyle(BaseWidget.resolveTheme(context, favorite.getStyle()), favorite.getTransparency());
        if (backgroundResId != null) {
            // In this layout the background resource goes on ivFrame.
            remoteViews.setInt(R.id.ivFrame, "setBackgroundResource", backgroundResId.intValue());
        }
        setClickIntent(remoteViews, R.id.rlRadarContent, favorite, null);
        updateContent(remoteViews);
        setWidgetAppClick(remoteViews, R.id.linear_layout_settings, favorite);
        setOpenMenuClick(remoteViews, true, WebcamWidget.class);
        setCloseMenuClick(remoteViews, true, WebcamWidget.class);
        // Same premium rule as in renderAnimation: the row is hidden but keeps its space.
        Boolean isPremium = getAppPreferences().invoke();
        remoteViews.setViewVisibility(R.id.linear_layout_premium, isPremium ? View.INVISIBLE : View.VISIBLE);
        widgetManager.updateAppWidget(widgetId, remoteViews);
    }

    /**
     * Reverse of hideMenuView: a partial update, with the same layout choice, that hides the
     * content and reload button and shows the menu and its close control.
     */
    public final void showMenuView(boolean errorLayout) {
        PreferencesWidget favorite = getFavorite();
        Context context = this.context;
        int layout;
        if (errorLayout) {
            layout = Constants.INSTANCE.getRiWebcamFailedLayouts()[BaseWidget.resolveTheme(context, favorite.getStyle())];
        } else {
            layout = (favorite.isCurrentlyAnimated())
                    ? Constants.INSTANCE.getRiWebcamLayoutsAnimated()[BaseWidget.resolveTheme(context, favorite.getStyle())]
                    : Constants.INSTANCE.getRiWebcamLayoutsNotAnimated()[BaseWidget.resolveTheme(context, favorite.getStyle())];
        }
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layout);
        remoteViews.setViewVisibility(R.id.rlReloadBtn, View.GONE);
        remoteViews.setViewVisibility(R.id.rlRadarContent, View.GONE);
        remoteViews.setViewVisibility(R.id.linear_layout_menu, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.relative_layout_close_menu, View.VISIBLE);
        Number backgroundResId = Constants.INSTANCE.getBackgroundFromStyle(BaseWidget.resolveTheme(context, favorite.getStyle()), favorite.getTransparency());
        if (backgroundResId != null) {
            remoteViews.setInt(R.id.main_background, "setBackgroundResource", backgroundResId.intValue());
        }
        widgetManager.partiallyUpdateAppWidget(widgetId, remoteViews);
    }

    /**
     * Partial update that swaps the icon for the progress ring; errorLayout selects the error
     * layout.
     */
    public final void showLoading(boolean errorLayout) {
        PreferencesWidget favorite = getFavorite();
        Context context = this.context;
        // Resolved once and reused for the layout and the background.
        int theme = BaseWidget.resolveTheme(context, favorite.getStyle());
        int layout = errorLayout ? Constants.INSTANCE.getRiWebcamFailedLayouts()[theme]
                : favorite.isCurrentlyAnimated() ? Constants.INSTANCE.getRiWebcamLayoutsAnimated()[theme]
                : Constants.INSTANCE.getRiWebcamLayoutsNotAnimated()[theme];
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layout);
        remoteViews.setViewVisibility(R.id.ivIco, View.GONE);
        remoteViews.setViewVisibility(R.id.progressRing, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.rlReloadBtn, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.rlRadarContent, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.linear_layout_menu, View.GONE);
        remoteViews.setViewVisibility(R.id.relative_layout_close_menu, View.GONE);
        Number backgroundResId = Constants.INSTANCE.getBackgroundFromStyle(theme, favorite.getTransparency());
        if (backgroundResId != null) {
            remoteViews.setInt(R.id.main_background, "setBackgroundResource", backgroundResId.intValue());
        }
        widgetManager.partiallyUpdateAppWidget(widgetId, remoteViews);
    }

    /**
     * Partial update that shows the icon and hides the progress ring on the layout for the stored
     * animation state; showError calls it first.
     */
    public final void hideProgress() {
        PreferencesWidget favorite = getFavorite();
        boolean isAnimated = favorite.isCurrentlyAnimated();
        Context context = this.context;
        int layout = isAnimated
                ? Constants.INSTANCE.getRiWebcamLayoutsAnimated()[BaseWidget.resolveTheme(context, favorite.getStyle())]
                : Constants.INSTANCE.getRiWebcamLayoutsNotAnimated()[BaseWidget.resolveTheme(context, favorite.getStyle())];
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layout);
        System.currentTimeMillis();
        remoteViews.setViewVisibility(R.id.ivIco, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.progressRing, View.GONE);
        widgetManager.partiallyUpdateAppWidget(widgetId, remoteViews);
    }
}
