/*
 * Renders a satellite animation into an app widget through RemoteViews and switches the widget
 * between its loading, content, menu and error states. updateWidget takes a list of (bitmap, time)
 * frames and optional map data. It crops each frame around the favorite's location by its zoom,
 * draws wind arrows, lightning strikes and place labels on it, scales it to a memory budget and
 * adds it as one child of vfAnimation. It then wires the refresh, play or stop, settings and menu
 * clicks, pushes the layout with updateAppWidget, and calls itself again when the push fails.
 * showContent, showMenu and showLoading only change visibilities through partial updates, while
 * showError pushes the failed layout in full.
 */
package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import com.ralretix.widgets.SatelliteWidget;
import com.ralretix.widgets.common.constants.Constants;
import com.ralretix.widgets.common.errorreport.ErrorDetails;
import com.ralretix.widgets.common.image.BitmapExtensionsKt;
import com.ralretix.widgets.domain.radar.model.map.AreaType;
import com.ralretix.widgets.domain.radar.model.map.Flow;
import com.ralretix.widgets.domain.radar.model.map.Label;
import com.ralretix.widgets.domain.radar.model.map.Lightning;
import com.ralretix.widgets.domain.radar.model.map.MapInfo;
import com.ralretix.widgets.domain.radar.model.map.MapLabel;
import com.ralretix.widgets.domain.widgets.usecase.StoreAnimatedWidgetTimestampUseCase;
import com.ralretix.widgets.satellitewidget.SatelliteWidgetConfigureActivity;
import com.ralretix.widgets.utils.Units;
import com.ralretix.widgets.utils.WidgetSize;
import com.zentanex.android.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

import org.koin.java.KoinJavaComponent;

/**
 * The widget id, manager, context and favorite used by every method come from BaseWidget; this
 * class adds the satellite rendering and state switching.
 */
public final class SatelliteWidgetUpdater extends BaseWidget {
    /**
     * Read only in updateWidget, and only after updateAppWidget has returned without throwing; it
     * is invoked with the widget id.
     */
    public final Lazy<StoreAnimatedWidgetTimestampUseCase> storeAnimatedTimestamp;

    /**
     * The lazy value is built on first use; it stores the time of each successful update.
     */
    public SatelliteWidgetUpdater(final int widgetId, final AppWidgetManager appWidgetManager, final Context context) {
        super(widgetId, appWidgetManager, context);
        this.storeAnimatedTimestamp = KoinJavaComponent.inject(StoreAnimatedWidgetTimestampUseCase.class);
    }

    /**
     * Swaps the progress ring for the icon through a partial update, which leaves the widget's
     * other views as they are; showError calls it before pushing the failed layout.
     */
    public final void hideProgress() {
        final int style = this.getFavorite().getStyle();
        final Context context = this.context;
        // resolveTheme turns the stored style into an index into the per-style layout and
        // background tables; every method here indexes those tables the same way.
        final int styleIndex = BaseWidget.resolveTheme(context, style);
        final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), Constants.INSTANCE.getRiRadarLayouts()[styleIndex]);
        remoteViews.setViewVisibility(R.id.ivIco, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.progressRing, View.GONE);
        this.widgetManager.partiallyUpdateAppWidget(this.widgetId, remoteViews);
    }

    @Override
    public final void updateContent(final RemoteViews remoteViews) {
        final Context context = this.context;
        final Intent intent = new Intent(context, SatelliteWidget.class);
        intent.setAction("SYNC_CLICKED");
        final int widgetId = this.widgetId;
        intent.putExtra("EXTRA_WIDGETID", widgetId);
        // The widget id as request code keeps each widget's PendingIntent separate.
        final PendingIntent broadcast = PendingIntent.getBroadcast(context, widgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // getClass throws if getBroadcast returned null, before the click is attached.
        broadcast.getClass();
        remoteViews.setOnClickPendingIntent(R.id.linear_layout_refresh, broadcast);
        remoteViews.setViewVisibility(R.id.ivIco, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.progressRing, View.GONE);
        System.currentTimeMillis();
    }

    @Override
    public final Class getWidgetReceiverClass() {
        return SatelliteWidgetConfigureActivity.class;
    }

    @Override
    public final String getWidgetType() {
        return "satellite";
    }

    /**
     * Returns null once the widget is updated, or an ErrorDetails: V52 for an empty frame list and
     * V53 when retries run out. Each list element must be a Pair of a Bitmap and a Long time in
     * milliseconds, since that time is given to Date. width and height go into every coordinate
     * conversion and into the crop offset. attempt counts retries and is passed to computeScale.
     * playing selects the pause icon and the stop click.
     */
    public final ErrorDetails updateWidget(final List list, final MapInfo radarData, final int width, final int height, final int attempt, final boolean playing) {
        System.currentTimeMillis();
        final PreferencesWidget favorite = this.getFavorite();
        // An empty list shows the error layout with its own message and returns before any layout
        // is built.
        if (list.isEmpty()) {
            showError("Cannot load satellite images", false);
            return new ErrorDetails("V52", "Satellite images empty");
        }
        final int style = favorite.getStyle();
        final Context context = this.context;
        final int styleIndex = BaseWidget.resolveTheme(context, style);
        // removeAllViews is recorded before any addView, so when the actions are applied the
        // container holds only the frames added by this call.
        final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), Constants.INSTANCE.getRiRadarLayouts()[styleIndex]);
        remoteViews.removeAllViews(R.id.vfAnimation);
        // A null background leaves the layout's own frame background unchanged.
        final Number background = Constants.INSTANCE.getBackgroundFromStyle(styleIndex, favorite.getTransparency());
        if (background != null) {
            remoteViews.setInt(R.id.ivFrame, "setBackgroundResource", background.intValue());
        }
        final float lat = favorite.getLat();
        final float lon = favorite.getLon();
        final double zoomCoefficient = favorite.getZoomCoefficient();
        // The paints, the arrow bitmap and the lightning bitmap are made once and reused for every
        // frame; per-draw settings such as label text size and strike alpha are set just before
        // each draw.
        final Paint arrowPaint = new Paint();
        final Paint.Style fillStyle = Paint.Style.FILL;
        arrowPaint.setStyle(fillStyle);
        final Resources resources = context.getResources();
        Bitmap lightningBitmap = null;
        arrowPaint.setColor(resources.getColor(R.color.favorite_color, null));
        final Paint labelPaint = new Paint();
        labelPaint.setStyle(fillStyle);
        final Paint lightningPaint = new Paint();
        final Rect textBounds = new Rect();
        final Resources drawableResources = context.getResources();
        // A missing drawable leaves its bitmap null, which later skips arrows or strikes but still
        // renders the frames.
        final Drawable arrowDrawable = drawableResources.getDrawable(R.drawable.ic_wind_arrow, null);
        final Bitmap arrowBitmap;
        if (arrowDrawable != null) {
            arrowBitmap = BitmapExtensionsKt.toBitmap(arrowDrawable);
        }
        else {
            arrowBitmap = null;
        }
        final Drawable lightningDrawable = context.getResources().getDrawable(R.drawable.ic_lightning, null);
        final Bitmap lightningSource;
        if (lightningDrawable != null) {
            lightningSource = BitmapExtensionsKt.toBitmap(lightningDrawable);
        }
        else {
            lightningSource = null;
        }
        if (lightningSource != null) {
            // The lightning icon is fixed at 25 by 25 pixels, and each strike is drawn centred by
            // subtracting 12.5 from both coordinates.
            lightningBitmap = Bitmap.createScaledBitmap(lightningSource, 25, 25, true);
        }
        final Pair center;
        // The favorite's location in image pixels, computed from the map image's corner
        // coordinates; without map data the centre falls back to (0, 0).
        if (radarData != null) {
            center = Units.INSTANCE.convertCoordinatesToImagePoint(lat, lon, radarData.getImage().getDownRight().getLong(), radarData.getImage().getTopLeft().getLong(), radarData.getImage().getDownRight().getLat(), width, height);
        }
        else {
            center = null;
        }
        final double centerX = center != null ? ((Number) center.getFirst()).doubleValue() : 0.0;
        final double centerY = center != null ? ((Number) center.getSecond()).doubleValue() : 0.0;
        // The top-left corner of a crop window of width/zoom by height/zoom that has the location
        // at its centre. With width 512, zoom 2 and centre x 300, offsetX = 300 - 512/2/2 = 172.
        // Without map data the centre is 0, so the same numbers give -128.
        final double offsetX = centerX - width / zoomCoefficient / 2.0;
        final double offsetY = centerY - height / zoomCoefficient / 2.0;
        final Iterable labels;
        if (radarData != null) {
            // The area types to keep: countries add the high and mid levels, cities add high, mid
            // and low. With both switches off, no label passes the filter.
            final ArrayList levels = new ArrayList<>();
            if (favorite.isShowCountries()) {
                levels.addAll(CollectionsKt.listOf(new AreaType[]{AreaType.COUNTRY_HIGH, AreaType.COUNTRY_MID}));
            }
            if (favorite.isShowCities()) {
                levels.addAll(CollectionsKt.listOf(new AreaType[]{AreaType.CITY_HIGH, AreaType.CITY_MID, AreaType.CITY_LOW}));
            }
            final Iterable places = radarData.getLabels();
            final ArrayList visiblePlaces = new ArrayList<>();
            // The filter keeps the server's order, and the loop below keeps that order, so labels
            // are drawn in the order they arrive.
            for (final Object place : places) {
                if (levels.contains(((Label) place).getAreaType())) {
                    visiblePlaces.add(place);
                }
            }
            final ArrayList mapLabels = new ArrayList<>(visiblePlaces.size());
            labels = mapLabels;
            final int placeCount = visiblePlaces.size();
            int placeIndex = 0;
            while (placeIndex < placeCount) {
                final Object next = visiblePlaces.get(placeIndex);
                placeIndex++;
                final Label satellitePoint = (Label) next;
                // A label's lon holds its latitude and its lat the longitude: the server's order, as the presenters read it.
                final Pair placePosition = Units.INSTANCE.convertCoordinatesToImagePoint((float) satellitePoint.getLon(), (float) satellitePoint.getLat(), radarData.getImage().getDownRight().getLong(), radarData.getImage().getTopLeft().getLong(), radarData.getImage().getDownRight().getLat(), width,
                        height);
                final double placeX = ((Number) placePosition.getFirst()).doubleValue();
                final double placeY = ((Number) placePosition.getSecond()).doubleValue();
                // Subtracting the offset moves each label from full-image pixels into crop-window
                // pixels, the same space the cropped frame is drawn in; the text size comes from
                // the area type.
                mapLabels.add(new MapLabel(satellitePoint.getAreaName(), placeX - offsetX, placeY - offsetY, satellitePoint.getAreaType().getTextSize()));
            }
        }
        else {
            // Labels are drawn only inside the radarData check below, so this empty list is never
            // iterated there.
            labels = Collections.emptyList();
        }
        final Map strikesByFrame;
        // Strikes come with the map; the frames carry none of their own. The whole list is tested
        // against each frame's time.
        if (favorite.isShowLightning() && radarData != null) {
            final List allStrikes = radarData.getLightnings();
            final ArrayList markers = new ArrayList<>(allStrikes.size());
            for (final Lightning timedPoint : (List<Lightning>) allStrikes) {
                // Times below 10^10 are in seconds and are converted to milliseconds
                final long time = timedPoint.getTs() < 10000000000L ? timedPoint.getTs() * 1000L : timedPoint.getTs();
                final Pair strikePosition = Units.INSTANCE.convertCoordinatesToImagePoint((float) timedPoint.getLat(), (float) timedPoint.getLon(), radarData.getImage().getDownRight().getLong(), radarData.getImage().getTopLeft().getLong(), radarData.getImage().getDownRight().getLat(), width,
                        height);
                final double strikeX = ((Number) strikePosition.getFirst()).doubleValue();
                final double strikeY = ((Number) strikePosition.getSecond()).doubleValue();
                // Each strike keeps its crop-window position, cast to float for Canvas, and its
                // time in milliseconds.
                markers.add(new LightningPosition((float) (strikeX - offsetX), (float) (strikeY - offsetY), time));
            }
            markers.size();
            // Maps a frame index to the strikes visible in that frame. Insertion order follows the
            // frames, and a frame with no visible strike gets no entry.
            final LinkedHashMap linkedMap = new LinkedHashMap<>();
            strikesByFrame = linkedMap;
            final Iterator iterator = list.iterator();
            int frameIndex = 0;
            while (iterator.hasNext()) {
                final Object frameItem = iterator.next();
                final int nextFrameIndex = frameIndex + 1;
                // throwIndexOverflow fires only if the frame counter wraps past Integer.MAX_VALUE;
                // the marker counter below is guarded the same way.
                if (frameIndex < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                // The frame time is in milliseconds, the same unit the strike times were converted
                // to above, so the two can be compared.
                final long frameTime = ((Pair<Bitmap, Long>) frameItem).getSecond();
                final int markerCount = markers.size();
                int position = 0;
                int markerIndex = 0;
                while (position < markerCount) {
                    final Object markerItem = markers.get(position);
                    position++;
                    final int nextMarkerIndex = markerIndex + 1;
                    if (markerIndex < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    final LightningPosition marker = (LightningPosition) markerItem;
                    // lightningAlpha grades a strike's time against the frame time. Zero means the
                    // strike is not shown in this frame; any other value becomes that sprite's
                    // paint alpha.
                    final int alpha = ThemeUtil.lightningAlpha(frameTime, marker.time, false);
                    if (alpha != 0) {
                        final Integer key = frameIndex;
                        Object dots = linkedMap.get(key);
                        // A frame's list is created on its first visible strike, so every list
                        // stored in the map is non-empty.
                        if (dots == null) {
                            final ArrayList newDots = new ArrayList<>();
                            strikesByFrame.put(key, newDots);
                            dots = newDots;
                        }
                        ((List) dots).add(new LightningSprite(marker.x, marker.y, alpha));
                    }
                    markerIndex = nextMarkerIndex;
                }
                frameIndex = nextFrameIndex;
            }
        }
        else {
            strikesByFrame = Collections.emptyMap();
        }
        final int widgetId = this.widgetId;
        final AppWidgetManager widgetManager = this.widgetManager;
        WidgetSize.getWidth(widgetManager, context, widgetId);
        WidgetSize.getHeight(widgetManager, context, widgetId);
        // Frame captions follow the device's 12- or 24-hour setting, giving for example "Mon
        // 14:05" or "Mon 02:05 PM"; Locale.US fixes the day names and the AM/PM marker in English.
        final String pattern = DateFormat.is24HourFormat(context) ? "EE HH:mm" : "EE hh:mm a";
        final java.text.DateFormat format = new SimpleDateFormat(pattern, Locale.US);
        // The budget is read once and shared by every frame through computeScale.
        final long bitmapBudget = RadarUtils.getBitmapBudget(context);
        final int size = list.size();
        // Adds one child view per frame, in list order; strikes are looked up by the same index
        // that was used to build the map.
        for (int index = 0; index < size; index++) {
            final long frameTime = ((Pair<Bitmap, Long>) list.get(index)).getSecond();
            final RemoteViews frameViews = new RemoteViews(context.getPackageName(), R.layout.radar_subview);
            final Bitmap radarFrame = ((Pair<Bitmap, Long>) list.get(index)).getFirst();
            final int frameWidth = radarFrame.getWidth();
            // The crop is the frame size divided by the zoom, at the same offset. A 512-wide frame
            // at zoom 2 gives a 256-wide window.
            // Canvas needs a mutable bitmap, hence the mutable copy. RGB_565 uses 2 bytes per
            // pixel, half of ARGB_8888.
            final Bitmap frameBitmap = BitmapExtensionsKt.resize(radarFrame, MathKt.roundToInt(frameWidth / zoomCoefficient), MathKt.roundToInt(radarFrame.getHeight() / zoomCoefficient), offsetX, offsetY).copy(Bitmap.Config.RGB_565, true);
            // If the copy returns null, that frame is left out of the animation and the loop moves
            // on to the next one.
            if (frameBitmap != null) {
                frameBitmap.getAllocationByteCount();
                frameBitmap.getWidth();
                frameBitmap.getHeight();
                final Bitmap.Config frameConfig = frameBitmap.getConfig();
                frameBitmap.getAllocationByteCount();
                Objects.toString(frameConfig);
                // Everything drawn on this canvas lands in the copied frame, in the order arrows,
                // strikes, labels, so labels end up on top.
                final Canvas canvas = new Canvas(frameBitmap);
                if (radarData != null) {
                    // Wind arrows are drawn only when the list holds a single frame, never for an
                    // animation.
                    if (list.size() == 1 && favorite.isShowVectors()) {
                        for (final Flow windArrow : (List<Flow>) radarData.getFlows()) {
                            if (arrowBitmap != null) {
                                // Intensity is clamped to 1..10 and mapped linearly onto 40..50
                                // pixels: 5.5 gives (4.5 / 9) × 10 + 40 = 45, and anything above
                                // 10 gives 50.
                                final int arrowSize = MathKt.roundToInt((RangesKt.coerceIn((double) windArrow.getIntensity(), 1.0, 10.0) - 1.0) / 9.0 * 10.0 + 40.0);
                                final Bitmap scaledArrow = Bitmap.createScaledBitmap(arrowBitmap, arrowSize, arrowSize, true);
                                final Pair arrowPosition = Units.INSTANCE.convertCoordinatesToImagePoint((float) windArrow.getLat(), (float) windArrow.getLon(), radarData.getImage().getDownRight().getLong(), radarData.getImage().getTopLeft().getLong(),
                                        radarData.getImage().getDownRight().getLat(), width, height);
                                final double arrowX = ((Number) arrowPosition.getFirst()).doubleValue() - offsetX;
                                final double arrowY = ((Number) arrowPosition.getSecond()).doubleValue() - offsetY;
                                final float angle = windArrow.getDirection();
                                // The rotation about the arrow's position applies to this draw
                                // only. restoreToCount in finally undoes it even if drawing
                                // throws, so later arrows, strikes and labels are not rotated. The
                                // half size uses integer division, so a 45-pixel arrow is offset
                                // by 22.
                                final int save = canvas.save();
                                canvas.rotate(angle, (float) arrowX, (float) arrowY);
                                try {
                                    canvas.drawBitmap(scaledArrow, (float) (arrowX - scaledArrow.getWidth() / 2),
                                            (float) (arrowY - scaledArrow.getHeight() / 2), arrowPaint);
                                }
                                finally {
                                    canvas.restoreToCount(save);
                                }
                            }
                        }
                    }
                    // A frame with no visible strike has no map entry and skips this block, and
                    // with lightning off the map is empty.
                    final Iterable dots = (List) strikesByFrame.get(index);
                    if (dots != null && lightningBitmap != null) {
                        for (final LightningSprite dot : (Iterable<LightningSprite>) dots) {
                            lightningPaint.setAlpha(dot.alpha);
                            canvas.drawBitmap(lightningBitmap, dot.x - lightningBitmap.getWidth() / 2.0F, dot.y - lightningBitmap.getHeight() / 2.0F,
                                    lightningPaint);
                        }
                    }
                    for (final MapLabel mapLabel : (Iterable<MapLabel>) labels) {
                        labelPaint.setColor(Color.WHITE);
                        final float textSize = mapLabel.getTextSize();
                        final String text = mapLabel.getTitle();
                        labelPaint.setTextSize(textSize);
                        labelPaint.getTextBounds(text, 0, text.length(), textBounds);
                        // Each label is centred horizontally on its point using the measured text
                        // width, and its y is the text baseline.
                        canvas.drawText(text, (float) mapLabel.getX() - textBounds.width() / 2.0F, (float) mapLabel.getY(), labelPaint);
                    }
                }
                // The scale factor is computed from the decorated frame's size, the frame count,
                // the shared budget and the retry attempt, with 2.0 as a further argument.
                final Bitmap overlaidBitmap = RadarUtils.scale(frameBitmap,
                        RadarUtils.computeScale(frameBitmap.getWidth(), frameBitmap.getHeight(), list.size(), bitmapBudget, attempt, 2.0));
                overlaidBitmap.getAllocationByteCount();
                overlaidBitmap.getWidth();
                overlaidBitmap.getHeight();
                frameViews.setImageViewBitmap(R.id.ivFrame, overlaidBitmap);
                // Transparency is scaled by 2.55 to give the image alpha: 40 gives round(102.0) =
                // 102, and 100 gives 255.
                frameViews.setInt(R.id.ivFrame, "setImageAlpha", MathKt.roundToInt(favorite.getTransparency() * 2.55));
                frameViews.setTextViewText(R.id.tvTime, format.format(new Date(frameTime)));
                frameViews.setTextViewTextSize(R.id.tvTime, TypedValue.COMPLEX_UNIT_DIP, Constants.INSTANCE.getDetailBasicTextSize(favorite.getTextSize()));
                remoteViews.addView(R.id.vfAnimation, frameViews);
                // The pause icon appears only while playing with more than one frame; a single
                // frame shows play even when playing is true.
                if (playing && list.size() != 1) {
                    frameViews.setImageViewResource(R.id.ivStart, R.drawable.ic_pause);
                }
                else {
                    frameViews.setImageViewResource(R.id.ivStart, R.drawable.ic_play);
                }
            }
        }
        list.size();
        final Bitmap.Config config = Bitmap.Config.RGB_565;
        Objects.toString(config);
        setClickIntent(remoteViews, R.id.rlRadarContent, favorite, "satellite");
        // updateContent must run on these views before the push so that the refresh click and the
        // icon state are part of this update.
        updateContent(remoteViews);
        setWidgetAppClick(remoteViews, R.id.linear_layout_settings, favorite);
        setOpenMenuClick(remoteViews, false, SatelliteWidget.class);
        setCloseMenuClick(remoteViews, false, SatelliteWidget.class);
        // The premium row is INVISIBLE (4) when the app preference returns true and VISIBLE (0)
        // otherwise; INVISIBLE still keeps its space in the layout.
        remoteViews.setViewVisibility(R.id.linear_layout_premium, getAppPreferences().invoke() ? 4 : 0);
        remoteViews.setViewVisibility(R.id.progressRing, View.GONE);
        remoteViews.setViewVisibility(R.id.ivIco, View.VISIBLE);
        // Ends in the content state, with reload and content shown and the menu views hidden, the
        // same visibilities showContent sets.
        remoteViews.setViewVisibility(R.id.rlReloadBtn, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.rlRadarContent, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.linear_layout_menu, View.GONE);
        remoteViews.setViewVisibility(R.id.relative_layout_close_menu, View.GONE);
        // The play button toggles: while a multi-frame animation plays it sends STOP_CLICKED,
        // otherwise START_CLICKED.
        if (playing && list.size() != 1) {
            final Intent intent = new Intent(context, SatelliteWidget.class);
            intent.setAction("STOP_CLICKED");
            intent.putExtra("EXTRA_WIDGETID", widgetId);
            // Start, stop and sync all use the widget id as request code but differ in action, so
            // they remain separate PendingIntents; FLAG_UPDATE_CURRENT refreshes the extra of one
            // that already exists.
            final PendingIntent broadcast = PendingIntent.getBroadcast(context, widgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            broadcast.getClass();
            remoteViews.setOnClickPendingIntent(R.id.rlStartBtn, broadcast);
        }
        else {
            final Intent intent2 = new Intent(context, SatelliteWidget.class);
            intent2.setAction("START_CLICKED");
            intent2.putExtra("EXTRA_WIDGETID", widgetId);
            final PendingIntent broadcast2 = PendingIntent.getBroadcast(context, widgetId, intent2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            broadcast2.getClass();
            remoteViews.setOnClickPendingIntent(R.id.rlStartBtn, broadcast2);
        }
        try {
            // On success the whole layout is pushed, the update time is stored, and null is
            // returned.
            widgetManager.updateAppWidget(widgetId, remoteViews);
            System.currentTimeMillis();
            Objects.toString(config);
            storeAnimatedTimestamp.getValue().invoke(widgetId);
            return null;
        }
        catch (Exception ex) {
            final Bitmap.Config errorConfig = Bitmap.Config.RGB_565;
            ex.getMessage();
            Objects.toString(errorConfig);
            RadarUtils.logError(context, ex.getMessage());
            final ErrorDetails errorDetails;
            if (attempt < 5) {
                errorDetails = this.updateWidget(list, radarData, width, height, attempt + 1, playing);
            }
            else {
                showError(null, false);
                errorDetails = new ErrorDetails("V53", ex.toString());
            }
            return errorDetails;
        }
    }

    /**
     * Shows the failed layout with the satellite title and a message; a null message falls back to
     * the failedRetrieveRadarData string. With openSubscription, the content click opens a web
     * page through createAppIntent instead of the usual click intent.
     */
    public final void showError(String message, final boolean openSubscription) {
        // hideProgress first resets the icon through a partial update; the full update at the end
        // then replaces the whole layout.
        this.hideProgress();
        final PreferencesWidget favorite = this.getFavorite();
        final Context context = this.context;
        if (message == null) {
            message = context.getResources().getString(R.string.failedRetrieveRadarData);
            // getClass throws if the resource string came back null.
            message.getClass();
        }
        final int styleIndex = BaseWidget.resolveTheme(context, favorite.getStyle());
        final int layout = Constants.INSTANCE.getRiRadarFailedLayouts()[styleIndex];
        final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layout);
        remoteViews.setTextViewText(R.id.tvLocation, context.getResources().getString(R.string.satellite));
        remoteViews.setTextViewText(R.id.tvMsg, message);
        final Number background = Constants.INSTANCE.getBackgroundFromStyle(styleIndex, favorite.getTransparency());
        if (background != null) {
            remoteViews.setInt(R.id.ivFrame, "setBackgroundResource", background.intValue());
        }
        this.updateContent(remoteViews);
        this.setWidgetAppClick(remoteViews, R.id.linear_layout_settings, favorite);
        this.setOpenMenuClick(remoteViews, true, SatelliteWidget.class);
        this.setCloseMenuClick(remoteViews, true, SatelliteWidget.class);
        remoteViews.setViewVisibility(R.id.linear_layout_premium, getAppPreferences().invoke() ? 4 : 0);
        final int widgetId = this.widgetId;
        if (openSubscription) {
            // If ActivityNotFoundException is thrown, it is printed, the content click stays
            // unset, and the update below still goes out.
            try {
                final Uri parse = Uri.parse("https://www.weatherapp.example/subscription");
                remoteViews.setOnClickPendingIntent(R.id.rlRadarContent, PendingIntent.getActivity(context, widgetId, this.createAppIntent(parse), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                parse.toString();
            }
            catch (ActivityNotFoundException exception) {
                exception.printStackTrace();
            }
        }
        else {
            this.setClickIntent(remoteViews, R.id.rlRadarContent, favorite, "satellite");
        }
        this.widgetManager.updateAppWidget(widgetId, remoteViews);
    }

    /**
     * Shows reload and content and hides the menu through a partial update, so drawn frames stay
     * in place; error selects the failed layout table instead of the normal one.
     */
    public final void showContent(final boolean error) {
        final PreferencesWidget favorite = this.getFavorite();
        final int style = favorite.getStyle();
        final Context context = this.context;
        final int styleIndex = BaseWidget.resolveTheme(context, style);
        final int layout = error ? Constants.INSTANCE.getRiRadarFailedLayouts()[styleIndex] : Constants.INSTANCE.getRiRadarLayouts()[styleIndex];
        final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layout);
        remoteViews.setViewVisibility(R.id.rlReloadBtn, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.rlRadarContent, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.linear_layout_menu, View.GONE);
        remoteViews.setViewVisibility(R.id.relative_layout_close_menu, View.GONE);
        final Number background = Constants.INSTANCE.getBackgroundFromStyle(styleIndex, favorite.getTransparency());
        if (background != null) {
            remoteViews.setInt(R.id.main_background, "setBackgroundResource", background.intValue());
        }
        this.widgetManager.partiallyUpdateAppWidget(this.widgetId, remoteViews);
    }

    /**
     * The inverse of showContent: hides reload and content and shows the menu with its close
     * control, also through a partial update.
     */
    public final void showMenu(final boolean error) {
        final PreferencesWidget favorite = this.getFavorite();
        final int style = favorite.getStyle();
        final Context context = this.context;
        final int styleIndex = BaseWidget.resolveTheme(context, style);
        final int layout = error ? Constants.INSTANCE.getRiRadarFailedLayouts()[styleIndex] : Constants.INSTANCE.getRiRadarLayouts()[styleIndex];
        final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layout);
        remoteViews.setViewVisibility(R.id.rlReloadBtn, View.GONE);
        remoteViews.setViewVisibility(R.id.rlRadarContent, View.GONE);
        remoteViews.setViewVisibility(R.id.linear_layout_menu, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.relative_layout_close_menu, View.VISIBLE);
        final Number background = Constants.INSTANCE.getBackgroundFromStyle(styleIndex, favorite.getTransparency());
        if (background != null) {
            remoteViews.setInt(R.id.main_background, "setBackgroundResource", background.intValue());
        }
        this.widgetManager.partiallyUpdateAppWidget(this.widgetId, remoteViews);
    }

    /**
     * Like showContent, but swaps the icon for the progress ring; hideProgress and updateContent
     * swap them back.
     */
    public final void showLoading(final boolean error) {
        final PreferencesWidget favorite = this.getFavorite();
        final int style = favorite.getStyle();
        final Context context = this.context;
        final int styleIndex = BaseWidget.resolveTheme(context, style);
        final int layout = error ? Constants.INSTANCE.getRiRadarFailedLayouts()[styleIndex] : Constants.INSTANCE.getRiRadarLayouts()[styleIndex];
        final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layout);
        System.currentTimeMillis();
        remoteViews.setViewVisibility(R.id.ivIco, View.GONE);
        remoteViews.setViewVisibility(R.id.progressRing, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.rlReloadBtn, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.rlRadarContent, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.linear_layout_menu, View.GONE);
        remoteViews.setViewVisibility(R.id.relative_layout_close_menu, View.GONE);
        final Number background = Constants.INSTANCE.getBackgroundFromStyle(styleIndex, favorite.getTransparency());
        if (background != null) {
            remoteViews.setInt(R.id.main_background, "setBackgroundResource", background.intValue());
        }
        this.widgetManager.partiallyUpdateAppWidget(this.widgetId, remoteViews);
    }
}
