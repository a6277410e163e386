/*
 * Renders the radar widget as RemoteViews. buildRadarViews projects the favourite's position,
 * place labels, lightning strikes and wind flows to pixels. It crops each frame around that
 * position, paints the overlays, scales the result and adds it as one page of the vfAnimation
 * flipper, then replaces the whole widget and retries with a higher attempt index if the push
 * fails. showLoading, showMenu, showReloadButton and showRefreshIcon only toggle views through
 * partiallyUpdateAppWidget, so views they leave alone keep their last state, while showError and
 * buildRadarViews replace everything with updateAppWidget. Every method picks its layout by the
 * favourite's style as resolved by BaseWidget.resolveTheme.
 */
package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import com.ralretix.widgets.RadarWidget;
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
import com.ralretix.widgets.radarwidget.RadarWidgetConfigureActivity;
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
 * Draws radar frames, place labels, wind arrows and lightning into the radar widget's RemoteViews,
 * and switches the widget between content, loading, menu and error states.
 */
public final class RadarWidgetRenderer extends BaseWidget {
    /**
     * Resolved through Koin only on the first getValue, which happens after a successful full push
     * in buildRadarViews.
     */
    public final Lazy<StoreAnimatedWidgetTimestampUseCase> storeAnimatedTimestamp = KoinJavaComponent.inject(StoreAnimatedWidgetTimestampUseCase.class);

    public RadarWidgetRenderer(int widgetId, AppWidgetManager appWidgetManager, Context context) {
        super(widgetId, appWidgetManager, context);
        // getClass on each argument throws NullPointerException at once if the context or the
        // manager is null.
        context.getClass();
        appWidgetManager.getClass();
    }

    /**
     * Swaps the progress ring back to the static icon and leaves the rest of the widget as it is.
     * showError calls this before it rebuilds the widget.
     */
    public final void showRefreshIcon() {
        int intStyle = getFavorite().getStyle();
        Context context = this.context;
        int intResolvedStyleId = BaseWidget.resolveTheme(context, intStyle);
        // The layout tables are indexed by the resolved style id, so that id must fall inside the
        // table's bounds.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), Constants.INSTANCE.getRiRadarLayouts()[intResolvedStyleId]);
        remoteViews.setViewVisibility(R.id.ivIco, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.progressRing, View.GONE);
        widgetManager.partiallyUpdateAppWidget(widgetId, remoteViews);
    }

    @Override
    public final String getWidgetType() {
        return "radar";
    }

    @Override
    public final Class getWidgetReceiverClass() {
        return RadarWidgetConfigureActivity.class;
    }

    /**
     * Builds one subview per frame into the vfAnimation flipper and pushes the whole widget.
     * Returns null on success, or ErrorDetails on failure. attempt is the attempt index: it feeds the
     * bitmap scale and bounds the retries below.
     */
    public final ErrorDetails buildRadarViews(List<Pair<Bitmap, Long>> framesList,
                                              MapInfo radarData,
                                              int mapWidth,
                                              int mapHeight,
                                              int attempt, boolean playing) {
        // Throws NullPointerException right away on a null frame list.
        framesList.getClass();
        System.currentTimeMillis();
        PreferencesWidget preferenceWidgetData = getFavorite();
        // With no frames the error layout is shown and V40 is returned, and nothing below runs.
        if (framesList.isEmpty()) {
            showError("Can not load images");
            return new ErrorDetails("V40", "Radar images empty");
        }
        int intStyle = preferenceWidgetData.getStyle();
        int intResolvedStyleId = BaseWidget.resolveTheme(context, intStyle);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), Constants.INSTANCE.getRiRadarLayouts()[intResolvedStyleId]);
        // This clear is recorded ahead of the addView calls below, so the flipper holds only the
        // frames built in this call.
        remoteViews.removeAllViews(R.id.vfAnimation);
        // A null background leaves the layout's own background in place.
        Number background = Constants.INSTANCE.getBackgroundFromStyle(intResolvedStyleId, preferenceWidgetData.getTransparency());
        if (background != null) {
            remoteViews.setInt(R.id.ivFrame, "setBackgroundResource", background.intValue());
        }
        float lat1 = preferenceWidgetData.getLat();
        float lng1 = preferenceWidgetData.getLon();
        // The zoom coefficient divides the map size to give the size of the visible window, so a
        // larger value shows a smaller, closer area.
        double resolution = preferenceWidgetData.getZoomCoefficient();
        Paint arrowPaint = new Paint();
        arrowPaint.setStyle(Paint.Style.FILL);
        Resources resources = context.getResources();
        arrowPaint.setColor(resources.getColor(R.color.favorite_color, null));
        Paint labelPaint = new Paint();
        labelPaint.setStyle(Paint.Style.FILL);
        // This paint has no fixed alpha; it is set for each strike just before that strike is
        // drawn.
        Paint lightningPaint = new Paint();
        // Reused as the text-bounds output for every label on every frame.
        Rect rect = new Rect();
        Resources resources1 = context.getResources();
        Bitmap arrowImage = null;
        Drawable arrowDrawable = resources1.getDrawable(R.drawable.ic_wind_arrow, null);
        if (arrowDrawable != null) {
            arrowImage = BitmapExtensionsKt.toBitmap(arrowDrawable);
        }

        Bitmap lightningImage = null;
        Drawable lightningDrawable = context.getResources().getDrawable(R.drawable.ic_lightning, null);
        if (lightningDrawable != null) {
            lightningImage = BitmapExtensionsKt.toBitmap(lightningDrawable);
        }

        Bitmap lightningImageCopy = null;
        if (lightningImage != null) {
            // Scaled once to 25 by 25 pixels and reused for every strike on every frame.
            lightningImageCopy = Bitmap.createScaledBitmap(lightningImage, 25, 25, true);
        }

        Pair doublePair;
        // Projects the favourite's position onto the full map image. Without map data the centre
        // falls back to pixel 0,0.
        if (radarData != null) {
            doublePair = Units.INSTANCE.convertCoordinatesToImagePoint(lat1, lng1,
                                                    radarData.getImage().getDownRight().getLong(),
                                                    radarData.getImage().getTopLeft().getLong(),
                                                    radarData.getImage().getDownRight().getLat(), mapWidth, mapHeight);
        } else doublePair = null;
        double lat1pixel = 0.0;
        if (doublePair != null) lat1pixel = ((Number) doublePair.getFirst()).doubleValue();
        double lng1pixel = 0.0;
        if (doublePair != null) lng1pixel = ((Number) doublePair.getSecond()).doubleValue();
        // u and v are the top-left corner of the crop window: the centre minus half the window
        // size. Example: a map width of 1000 and a resolution of 2 give a 500-pixel window, so a
        // centre at x 600 gives u = 600 - 250 = 350. Every overlay point below subtracts u and v
        // to land in window coordinates.
        double u = lat1pixel - ((double) (mapWidth) / resolution / 2.0);
        double v = lng1pixel - ((double) (mapHeight) / resolution / 2.0);

        Iterable placeLabels;
        if (radarData != null) {
            // The preferences choose which area types get labels. With neither countries nor
            // cities enabled the list stays empty and no labels are drawn.
            ArrayList<AreaType> shownAreaTypes = new ArrayList<AreaType>();
            if (preferenceWidgetData.isShowCountries()) {
                shownAreaTypes.addAll(CollectionsKt.listOf(new AreaType[]{
                    AreaType.COUNTRY_HIGH,
                    AreaType.COUNTRY_MID,
                }));
            }

            if (preferenceWidgetData.isShowCities()) {
                shownAreaTypes.addAll(CollectionsKt.listOf(new AreaType[]{
                        AreaType.CITY_HIGH,
                        AreaType.CITY_MID,
                        AreaType.CITY_LOW,
                }));
            }

            Iterable satellitePoints = radarData.getLabels();
            ArrayList shownLabels = new ArrayList();
            // Keeps only the labels whose area type is enabled, in their original order.
            for (Object label : satellitePoints) {
                if (shownAreaTypes.contains(((Label) label).getAreaType())) {
                    shownLabels.add(label);
                }
            }

            ArrayList mapLabels = new ArrayList(shownLabels.size());
            placeLabels = mapLabels;
            int pointCount = shownLabels.size();
            for (int labelIndex = 0; labelIndex < pointCount; labelIndex++) {
                Label pointInterface = (Label) shownLabels.get(labelIndex);
                // A label's lon holds its latitude and its lat the longitude: the server's order, as the presenters read it.
                Pair projectToPixel1 = Units.INSTANCE.convertCoordinatesToImagePoint(
                        (float) pointInterface.getLon(),
                        (float) pointInterface.getLat(),
                        radarData.getImage().getDownRight().getLong(),
                        radarData.getImage().getTopLeft().getLong(),
                        radarData.getImage().getDownRight().getLat(),
                        mapWidth,
                        mapHeight
                );
                float x = (float) (((Number) projectToPixel1.getFirst()).doubleValue() - u);
                float y = (float) (((Number) projectToPixel1.getSecond()).doubleValue() - v);
                // Positions are already in window coordinates, and the text size comes from the
                // label's area type.
                MapLabel city = new MapLabel(pointInterface.getAreaName(), x, y, pointInterface.getAreaType().getTextSize());
                mapLabels.add(city);
            }
        } else placeLabels = Collections.emptyList();

        Map map;
        // Strikes are handled only when the preference is on and map data exists. Otherwise the
        // map is empty and map.get finds nothing for any frame.
        if (preferenceWidgetData.isShowLightning() && radarData != null) {
            // The strikes come with the map; the history frames carry none of their own.
            List mergedTimedPoints = radarData.getLightnings();
            ArrayList mergedLightningPoints = new ArrayList(mergedTimedPoints.size());
            for (Object timedPoint : mergedTimedPoints) {
                // Example of the unit check below: a value of 5,000,000,000 counts as seconds and
                // becomes 5,000,000,000,000, while 20,000,000,000 is taken as milliseconds and
                // kept.
                Lightning timedPoint1 = (Lightning) timedPoint;
                // Timestamps below this bound are in seconds and get converted to milliseconds
                long timeMillis = timedPoint1.getTs() < 10000000000L ? timedPoint1.getTs() * 1000L : timedPoint1.getTs();
                Pair projected = Units.INSTANCE.convertCoordinatesToImagePoint(
                        (float) timedPoint1.getLat(),
                        (float) timedPoint1.getLon(),
                        radarData.getImage().getDownRight().getLong(),
                        radarData.getImage().getTopLeft().getLong(),
                        radarData.getImage().getDownRight().getLat(),
                        mapWidth,
                        mapHeight
                );
                double strikeX = ((Number) projected.getFirst()).doubleValue();
                double strikeY = ((Number) projected.getSecond()).doubleValue();
                // Stores the strike in window coordinates together with its time in milliseconds.
                mergedLightningPoints.add(new LightningPosition((float) (strikeX - u), (float) (strikeY - v), timeMillis));
            }

            mergedLightningPoints.size();

            // Maps each frame index to the strikes visible on that frame. A frame gets an entry
            // only once it has at least one strike with nonzero alpha, so map.get returns null for
            // the other frames.
            Map<Integer, List<LightningSprite>> indexMap = new LinkedHashMap<Integer, List<LightningSprite>>();
            // With fewer than two frames there is no animation timeline, so every strike passes
            // the age test below.
            boolean singleFrame = framesList.size() < 2;
            int index = 0;
            for (Pair<Bitmap, Long> frameData : framesList) {
                int nextIndex = index + 1;
                // The index turns negative only after int overflow, and then this guard throws.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                long frameTime1 = frameData.getSecond();
                int pointCount = mergedLightningPoints.size();
                int idx = 0;
                for (int pos = 0; pos < pointCount; pos++) {
                    Object pointItem = mergedLightningPoints.get(pos);
                    int nextIdx = idx + 1;
                    if (idx < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }

                    LightningPosition lightningPoint = (LightningPosition) pointItem;
                    long timeOffset = lightningPoint.time;
                    // A strike is kept when it is at most one hour (3,600,000 ms) older than the
                    // frame. Example: a strike 1,800,000 ms before the frame passes, one 7,200,000
                    // ms before is dropped. A strike later than the frame gives a negative
                    // difference and also passes, so its visibility rests on lightningAlpha alone.
                    if (singleFrame || frameTime1 - timeOffset <= 3600000L) {
                        int alpha = ThemeUtil.lightningAlpha(frameTime1, timeOffset, singleFrame);
                        // A zero alpha would draw nothing, so such strikes are left out, and no
                        // empty group is created for them.
                        if (alpha != 0) {
                            Integer boxedIndex = index;
                            List<LightningSprite> lightningGroup = indexMap.get(boxedIndex);
                            // Each frame's group is created on the first visible strike for that
                            // frame.
                            if (lightningGroup == null) {
                                ArrayList<LightningSprite> group = new ArrayList<>();
                                indexMap.put(boxedIndex, group);
                                lightningGroup = group;
                            }

                            LightningSprite strikeGroup = new LightningSprite(lightningPoint.x, lightningPoint.y, alpha);
                            lightningGroup.add(strikeGroup);
                        }
                    }
                    idx = nextIdx;
                }
                index = nextIndex;
            }

            map = indexMap;
        } else {
            map = Collections.emptyMap();
        }

        WidgetSize.getWidth(widgetManager, context, widgetId);
        WidgetSize.getHeight(widgetManager, context, widgetId);

        // The frame time follows the device's 12- or 24-hour setting, and Locale.US keeps day
        // names in English whatever the device language.
        String timePattern = DateFormat.is24HourFormat(context)
                ? "EE HH:mm"
                : "EE hh:mm a";
        java.text.DateFormat timeFormat = new SimpleDateFormat(timePattern, Locale.US);
        // The device bitmap budget is read once and shared by the scale computation of every
        // frame.
        long bitmapBudget = RadarUtils.getBitmapBudget(context);
        int framesCount = framesList.size();
        for (int intIndex = 0; intIndex < framesCount; intIndex++) {
            long frameTime = framesList.get(intIndex).getSecond();
            RemoteViews remoteViewsSubview = new RemoteViews(context.getPackageName(), R.layout.radar_subview);
            Bitmap data = framesList.get(intIndex).getFirst();
            int frameWidth = data.getWidth();
            // The window size in the frame's own pixels. Example: an 800 by 600 frame at
            // resolution 2 gives a 400 by 300 crop.
            int cropWidth = MathKt.roundToInt(frameWidth / resolution);
            int cropHeight = MathKt.roundToInt(data.getHeight() / resolution);
            // The crop is offset by u and v, and the copy is made mutable so a Canvas can draw on
            // it. RGB_565 uses two bytes per pixel and keeps no alpha channel. Bitmap.copy returns
            // null when it can't convert, and such a frame adds no page to the flipper.
            Bitmap copy = BitmapExtensionsKt.resize(data, cropWidth, cropHeight, u, v).copy(Bitmap.Config.RGB_565, true);
            if (copy != null) {
                copy.getAllocationByteCount();
                copy.getWidth();
                copy.getHeight();
                Bitmap.Config config = copy.getConfig();
                copy.getAllocationByteCount();
                Objects.toString(config);
                Canvas canvas = new Canvas(copy);
                if (radarData != null) {
                    // Wind arrows are drawn only when there is exactly one frame and the
                    // preference is on.
                    boolean isShowWindVectors = (framesList.size() == 1) && preferenceWidgetData.isShowVectors();
                    if (isShowWindVectors) {
                        for (Flow arrowPoint : (List<Flow>) radarData.getFlows()) {
                            // Without the arrow drawable, no arrows are drawn and nothing fails.
                            if (arrowImage == null) continue;

                            // Intensity is clamped to 1..10 and mapped linearly onto 40..50
                            // pixels. Example: 5.5 gives (4.5 / 9) * 10 + 40 = 45, and anything at
                            // or above 10 gives 50.
                            int arrowSize = MathKt.roundToInt(
                                    (RangesKt.coerceIn((double) arrowPoint.getIntensity(), 1.0, 10.0) - 1.0) / 9.0 * 10.0 + 40.0);
                            Bitmap scaledArrow = Bitmap.createScaledBitmap(arrowImage, arrowSize, arrowSize, true);
                            Pair arrowPos = Units.INSTANCE.convertCoordinatesToImagePoint(
                                    (float) arrowPoint.getLat(),
                                    (float) arrowPoint.getLon(),
                                    radarData.getImage().getDownRight().getLong(),
                                    radarData.getImage().getTopLeft().getLong(),
                                    radarData.getImage().getDownRight().getLat(),
                                    mapWidth,
                                    mapHeight
                            );
                            double mapPx = ((Number) arrowPos.getFirst()).doubleValue() - u;
                            double mapPy = ((Number) arrowPos.getSecond()).doubleValue() - v;
                            float angle = arrowPoint.getDirection();
                            // The canvas is rotated about the arrow's own centre by its direction
                            // in degrees. restoreToCount in finally undoes the rotation even when
                            // drawing throws, so later arrows, strikes and labels are drawn
                            // unrotated.
                            int saveCount = canvas.save();
                            canvas.rotate(angle, (float) mapPx, (float) mapPy);
                            try {
                                // The half-size uses integer division: a 45-pixel arrow is offset
                                // by 22, not 22.5.
                                float left = (float) (mapPx - scaledArrow.getWidth() / 2);
                                float top = (float) (mapPy - scaledArrow.getHeight() / 2);
                                canvas.drawBitmap(scaledArrow, left, top, arrowPaint);
                            } finally {
                                canvas.restoreToCount(saveCount);
                            }
                        }
                    }
                    // The int index is boxed to Integer, so it matches the keys stored above. The
                    // result is null when lightning is off or the frame has no visible strikes.
                    // Paint order is arrows first, then strikes, then labels on top.
                    List lightningPoints = (List) map.get(intIndex);
                    if (lightningPoints != null && !lightningPoints.isEmpty()) {
                        float copyWidth = copy.getWidth();
                        float copyHeight = copy.getHeight();
                        if (!lightningPoints.isEmpty()) {
                            Iterator iteratorLightning = lightningPoints.iterator();
                            int visibleCount = 0;
                            while (iteratorLightning.hasNext()) {
                                LightningSprite sprite = (LightningSprite) iteratorLightning.next();
                                if (sprite.alpha > 0) {
                                    float spriteX = sprite.x;
                                    if (spriteX >= 0.0F && spriteX < copyWidth) {
                                        float spriteY = sprite.y;
                                        if (spriteY >= 0.0F && spriteY < copyHeight && ++visibleCount < 0) {
                                            CollectionsKt.throwCountOverflow();
                                            throw null;
                                        }
                                    }
                                }
                            }
                        }
                        lightningPoints.size();
                    }
                    // Every strike in the group is drawn centred on its point with its own alpha.
                    // Points outside the bitmap are clipped by the Canvas.
                    if (lightningPoints != null && lightningImageCopy != null) {
                        for (LightningSprite lp : (List<LightningSprite>) lightningPoints) {
                            lightningPaint.setAlpha(lp.alpha);
                            float leftOffset = lp.x - lightningImageCopy.getWidth() / 2.0F;
                            float topOffset = lp.y - lightningImageCopy.getHeight() / 2.0F;
                            canvas.drawBitmap(lightningImageCopy, leftOffset, topOffset, lightningPaint);
                        }
                    }
                    // Labels are white and centred horizontally on x, with y as the text baseline.
                    for (MapLabel placePoint : (Iterable<MapLabel>) placeLabels) {
                        labelPaint.setColor(Color.WHITE);
                        float textSize = placePoint.getTextSize();
                        String name = placePoint.getTitle();
                        labelPaint.setTextSize(textSize);
                        labelPaint.getTextBounds(name, 0, name.length(), rect);
                        float textX = (float) placePoint.getX() - rect.width() / 2.0F;
                        canvas.drawText(name, textX, (float) placePoint.getY(), labelPaint);
                    }
                }
                // The scale depends on the crop size, the frame count, the device bitmap budget
                // and the attempt index, which grows with each retry.
                Bitmap finalImage = RadarUtils.scale(copy,
                        RadarUtils.computeScale(copy.getWidth(), copy.getHeight(), framesList.size(), bitmapBudget, attempt, 2.0));
                finalImage.getAllocationByteCount();
                finalImage.getWidth();
                finalImage.getHeight();
                RemoteViews remoteViewer = remoteViewsSubview;
                int frameImageResId = R.id.ivFrame;
                remoteViewer.setImageViewBitmap(frameImageResId, finalImage);
                // The transparency setting times 2.55 gives the image alpha, so 100 maps to 255
                // and 40 maps to 102.
                remoteViewer.setInt(
                        frameImageResId,
                        "setImageAlpha",
                        MathKt.roundToInt(preferenceWidgetData.getTransparency() * 2.55));
                // Each page shows its own frame's time in the pattern chosen above, for example
                // "EE HH:mm" on a 24-hour device.
                String formattedTime = timeFormat.format(new Date(framesList.get(intIndex).getSecond()));
                remoteViewer.setTextViewText(R.id.tvTime, formattedTime);
                remoteViewer.setTextViewTextSize(R.id.tvTime, TypedValue.COMPLEX_UNIT_DIP, Constants.INSTANCE.getDetailBasicTextSize(
                        preferenceWidgetData.getTextSize()));
                remoteViews.addView(R.id.vfAnimation, remoteViewer);
                // A single frame never animates, so it always shows the play icon. This matches
                // the START_CLICKED action wired below.
                if (!playing || framesList.size() == 1) {
                    remoteViewer.setImageViewResource(R.id.ivStart, R.drawable.ic_play);
                } else {
                    remoteViewer.setImageViewResource(R.id.ivStart, R.drawable.ic_pause);
                }
            }
        }

        framesList.size();
        Bitmap.Config config = Bitmap.Config.RGB_565;
        Objects.toString(config);
        setClickIntent(remoteViews, R.id.rlRadarContent, preferenceWidgetData, "radar");
        updateContent(remoteViews);
        setWidgetAppClick(remoteViews, R.id.linear_layout_settings, preferenceWidgetData);
        setOpenMenuClick(remoteViews, false, RadarWidget.class);
        setCloseMenuClick(remoteViews, false, RadarWidget.class);
        // When getAppPreferences().invoke() is true the premium row is hidden but keeps its space
        // (INVISIBLE rather than GONE).
        remoteViews.setViewVisibility(
                R.id.linear_layout_premium,
                getAppPreferences().invoke() ? View.INVISIBLE : View.VISIBLE
        );
        // Leaves the widget in its content state: the loading ring is hidden, the refresh icon and
        // reload button are shown, and the menu is closed.
        remoteViews.setViewVisibility(R.id.progressRing, View.GONE);
        remoteViews.setViewVisibility(R.id.ivIco, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.rlReloadBtn, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.rlRadarContent, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.linear_layout_menu, View.GONE);
        remoteViews.setViewVisibility(R.id.relative_layout_close_menu, View.GONE);

        Intent intent3 = null;
        // START and STOP use different actions, so they are separate PendingIntents. The widgetId
        // request code keeps each widget's intents apart, and FLAG_UPDATE_CURRENT refreshes the
        // widget id extra.
        if (!playing || framesList.size() == 1) {
            intent3 = new Intent(context, RadarWidget.class);
            intent3.setAction("START_CLICKED");
            intent3.putExtra("EXTRA_WIDGETID", widgetId);
            PendingIntent receiver2 = PendingIntent.getBroadcast(context, widgetId, intent3,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            receiver2.getClass();
            remoteViews.setOnClickPendingIntent(R.id.rlStartBtn, receiver2);
        } else {
            intent3 = new Intent(context, RadarWidget.class);
            intent3.setAction("STOP_CLICKED");
            intent3.putExtra("EXTRA_WIDGETID", widgetId);
            PendingIntent receiver3 = PendingIntent.getBroadcast(context, widgetId, intent3,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            receiver3.getClass();
            remoteViews.setOnClickPendingIntent(R.id.rlStartBtn, receiver3);
        }

        ErrorDetails retError = null;
        try {
            // This replaces the widget with the layout and every frame page. If it throws, the
            // catch below logs the message and rebuilds with the next attempt index.
            widgetManager.updateAppWidget(widgetId, remoteViews);
            System.currentTimeMillis();
            Objects.toString(config);
            // The animation timestamp is stored only after the widget has been pushed
            // successfully.
            storeAnimatedTimestamp.getValue().invoke(this.widgetId);
            retError = null;
        } catch (Exception e) {
            Bitmap.Config config0 = Bitmap.Config.RGB_565;
            e.getMessage();
            Objects.toString(config0);
            // The message is logged on every failed attempt, including the last one.
            RadarUtils.logError(context, e.getMessage());
            // Each retry rebuilds every frame with attempt + 1. Starting from 0, that allows at most six
            // attempts before the generic error is shown and V41 is returned.
            boolean exState = attempt < 5;
            if (exState) {
                // Retry with the next attempt index
                retError = buildRadarViews(framesList, radarData, mapWidth, mapHeight, attempt + 1, playing);
            } else {
                // A null message makes showError use the string resource for failed radar data.
                // The exception text goes into the V41 details.
                showError(null);
                retError = new ErrorDetails("V41", e.toString());
            }

        }
        return retError;
    }

    /**
     * Shows the reload button and closes the menu through a partial update. canUseAltLayout picks
     * the error-layout variant for the current style. The background goes on main_background, not
     * on ivFrame as in buildRadarViews.
     */
    public final void showReloadButton(boolean canUseAltLayout) {
        PreferencesWidget preferenceWidgetData = getFavorite();
        int intStyle = preferenceWidgetData.getStyle();
        Context context = this.context;
        int intResolvedStyleId = BaseWidget.resolveTheme(context, intStyle);
        int intLayoutId;
        if (canUseAltLayout) {
            intLayoutId = Constants.INSTANCE.getRiRadarFailedLayouts()[intResolvedStyleId];
        } else {
            intLayoutId = Constants.INSTANCE.getRiRadarLayouts()[intResolvedStyleId];
        }
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), intLayoutId);
        remoteViews.setViewVisibility(R.id.rlReloadBtn, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.linear_layout_menu, View.GONE);
        remoteViews.setViewVisibility(R.id.relative_layout_close_menu, View.GONE);
        Number background = Constants.INSTANCE.getBackgroundFromStyle(intResolvedStyleId, preferenceWidgetData.getTransparency());
        if (background != null) {
            remoteViews.setInt(R.id.main_background, "setBackgroundResource", background.intValue());
        }

        widgetManager.partiallyUpdateAppWidget(widgetId, remoteViews);
    }

    /**
     * A null message falls back to the string resource. The refresh icon is reset by a partial
     * update first, then the error layout, with its message, clicks and premium row, replaces the
     * whole widget.
     */
    public final void showError(String message) {
        showRefreshIcon();
        PreferencesWidget preferenceWidgetData2 = getFavorite();
        Context context = this.context;
        String string = message;
        if (message == null) {
            string = context.getResources().getString(R.string.failedRetrieveRadarData);
            string.getClass();
        }
        int resolvedStyleId = BaseWidget.resolveTheme(context, preferenceWidgetData2.getStyle());
        int messageLayoutId = Constants.INSTANCE.getRiRadarFailedLayouts()[resolvedStyleId];
        RemoteViews remoteViewer = new RemoteViews(context.getPackageName(), messageLayoutId);
        remoteViewer.setTextViewText(R.id.tvMsg, string);
        Number background = Constants.INSTANCE.getBackgroundFromStyle(resolvedStyleId, preferenceWidgetData2.getTransparency());
        if (background != null) {
            remoteViewer.setInt(R.id.ivFrame, "setBackgroundResource", background.intValue());
        }

        setClickIntent(remoteViewer, R.id.rlRadarContent, preferenceWidgetData2, "radar");
        updateContent(remoteViewer);
        setWidgetAppClick(remoteViewer, R.id.linear_layout_settings, preferenceWidgetData2);
        setOpenMenuClick(remoteViewer, true, RadarWidget.class);
        setCloseMenuClick(remoteViewer, true, RadarWidget.class);
        remoteViewer.setViewVisibility(
                R.id.linear_layout_premium,
                getAppPreferences().invoke() ? View.INVISIBLE : View.VISIBLE
        );
        widgetManager.updateAppWidget(widgetId, remoteViewer);
    }

    /**
     * The reverse of showReloadButton: hides the reload button and shows the menu and its close
     * control. showAlt picks the error-layout variant.
     */
    public final void showMenu(boolean showAlt) {
        PreferencesWidget preferenceWidgetData = getFavorite();
        int intStyle = preferenceWidgetData.getStyle();
        Context context = this.context;
        int intResolvedStyleId = BaseWidget.resolveTheme(context, intStyle);

        int intLayoutId = 0;
        if (showAlt) {
            intLayoutId = Constants.INSTANCE.getRiRadarFailedLayouts()[intResolvedStyleId];
        } else {
            intLayoutId = Constants.INSTANCE.getRiRadarLayouts()[intResolvedStyleId];
        }
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), intLayoutId);
        remoteViews.setViewVisibility(R.id.rlReloadBtn, View.GONE);
        remoteViews.setViewVisibility(R.id.linear_layout_menu, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.relative_layout_close_menu, View.VISIBLE);
        Number background = Constants.INSTANCE.getBackgroundFromStyle(intResolvedStyleId, preferenceWidgetData.getTransparency());
        if (background != null) {
            remoteViews.setInt(R.id.main_background, "setBackgroundResource", background.intValue());
        }
        widgetManager.partiallyUpdateAppWidget(widgetId, remoteViews);
    }

    /**
     * Shows the progress ring in place of the refresh icon and closes the menu, without touching
     * the frames. updateContent and showRefreshIcon switch the ring back to the icon.
     */
    public final void showLoading(boolean useAltLayout) {
        PreferencesWidget preferenceWidgetData = getFavorite();
        int styleVal = preferenceWidgetData.getStyle();
        Context context = this.context;
        int intResolvedStyleId = BaseWidget.resolveTheme(context, styleVal);

        int layoutId;
        if (useAltLayout) {
            layoutId = Constants.INSTANCE.getRiRadarFailedLayouts()[intResolvedStyleId];
        } else {
            layoutId = Constants.INSTANCE.getRiRadarLayouts()[intResolvedStyleId];
        }
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId);
        remoteViews.setViewVisibility(R.id.ivIco, View.GONE);
        remoteViews.setViewVisibility(R.id.progressRing, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.rlReloadBtn, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.rlRadarContent, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.linear_layout_menu, View.GONE);
        remoteViews.setViewVisibility(R.id.relative_layout_close_menu, View.GONE);
        Number background = Constants.INSTANCE.getBackgroundFromStyle(intResolvedStyleId, preferenceWidgetData.getTransparency());
        if (background != null) {
            remoteViews.setInt(R.id.main_background, "setBackgroundResource", background.intValue());
        }

        widgetManager.partiallyUpdateAppWidget(widgetId, remoteViews);
    }

    @Override
    public final void updateContent(RemoteViews remoteViews) {
        Intent intent = new Intent(context, RadarWidget.class);
        intent.setAction("SYNC_CLICKED");
        intent.putExtra("EXTRA_WIDGETID", widgetId);
        PendingIntent receiver = PendingIntent.getBroadcast(context, widgetId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        receiver.getClass();
        remoteViews.setOnClickPendingIntent(R.id.linear_layout_refresh, receiver);
        remoteViews.setViewVisibility(R.id.ivIco, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.progressRing, View.GONE);
        System.currentTimeMillis();
    }
}
