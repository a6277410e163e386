/*
 * Builds the content of two home-screen widget kinds, a multi-day forecast and an hourly detail
 * view; the kind depends on which constructor ran. An update first shows a progress ring. It then
 * starts a forecast for the stored coordinates, or passes the location services to findLocation. A
 * forecast cached for the same place is reused when fresh enough; otherwise an async task
 * downloads one and calls onPostExecute. Valid data is stored, the place name may be looked up,
 * then onDataReady fills the shared day and sample indexes through initParamsFromData and draws
 * bitmaps and child views into RemoteViews. A failed download falls back to the cached forecast,
 * or else to a failure layout.
 */
package com.ralretix.widgets;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RemoteViews;

import com.ralretix.widgets.utils.Color32;
import com.ralretix.widgets.utils.MLog;
import com.ralretix.widgets.utils.Other;
import com.ralretix.widgets.utils.Storage;
import com.ralretix.widgets.utils.URLs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * One instance serves a single widget id; the forecast, index fields and date formatters are
 * instance state, reset by each render pass.
 */
public class ForecastUpdater extends BaseUpdater {
    public static final String TAG = "ForecastUpdater";

    private UpdateWidgetService forecastService;
    private UpdateDetailWidgetService detailService;
    /**
     * Each widget id gets its own cache file, so widgets at different places don't overwrite each
     * other's forecast; widget 7 uses "fdata_last_7.json".
     */
    public static String getLastForecastFileName (int widgetId){
        return "fdata_last_"+widgetId+".json";
    }
    private ForecastData fdata;
    /**
     * Cached forecast found when the task started, kept even when stale so a failed download in
     * onPostExecute can still show something.
     */
    private ForecastData fdataLast;
    /**
     * Set by initParamsFromData: today's index in fdata.days, the index in fdata.segments of the
     * first drawn sample (it may be negative), the current hour in the forecast's zone, and how
     * many days fit the widget width.
     */
    private int firstDayindex,firstSampleIndex, thisDayHours, visibleDays;
    /**
     * Leading samples of the first day that have no segment; the wind bar starts after them and
     * the temperature graph shifts its origin by them.
     */
    private int skipAtStart; // (8-daySegmentsAtStart)
    /**
     * Eight samples per visible day plus one closing point, so 3 days give 25 sample points and 24
     * gaps between them.
     */
    private int samplesSize;
    private boolean detailWidget;
    /**
     * Selects the temperature-coloured fill in createTempGraph over the plain per-style fade.
     */
    private boolean colorizedTemp = true;

    /**
     * Detail-widget constructor; the service is kept for its location clients, which
     * updateDetailWidget passes to findLocation.
     */
    public ForecastUpdater(UpdateDetailWidgetService service, AppWidgetManager appWidgetManager, int appWidgetId){
        super(service.getApplicationContext(), appWidgetManager, appWidgetId);
        MLog.LOGD(TAG, "ForecastUpdater() >>> widgetId: "+appWidgetId);
        detailService = service;
        detailWidget = true;
        widgetType = "detail";
        fdata = null;
    }

    /**
     * Days-widget constructor; same as the detail one but it keeps the days service and marks the
     * widget type "days".
     */
    public ForecastUpdater(UpdateWidgetService service, AppWidgetManager appWidgetManager, int appWidgetId){
        super(service.getApplicationContext(), appWidgetManager, appWidgetId);
        MLog.LOGD(TAG, "ForecastUpdater() >>> widgetId: "+appWidgetId);
        forecastService = service;
        detailWidget = false;
        widgetType = "days";
        fdata = null;
    }

    @Override
    protected String getModuleName() {
        return detailWidget?"DetailUpdater":"DaysUpdater";
    }

    /**
     * Null until initIconFilter runs in onDataReady, so getIconAsBitmap draws icons unfiltered
     * before that.
     */
    private LightingColorFilter iconFilter = null;
    /**
     * spStyle is clamped to 0..2 and picks a multiply colour and an add colour; style 1 multiplies
     * by 0xdddddd with nothing added, while styles 0 and 2 keep the colour and add a small grey
     * offset.
     */
    void initIconFilter(){
        int t = Math.min(Math.max(0, wprefs.spStyle), 2);
        iconFilter = new LightingColorFilter(
                new int[]{Color.WHITE, 0xffdddddd, Color.WHITE}[t],
                new int[]{0x00181818, 0x00000000, 0x00181818}[t]);
    }
    /**
     * Used only by the detail widget: set in onDetailDataReady and read by addHours.
     */
    private int skipedHours, visibleHours;

    /**
     * A cache hit that is not old renders at once with no network call. An old but still usable
     * hit stays in fdataLast as a fallback while a download runs. Note the URL helpers take
     * latitude first.
     */
    public void runTaskForecast(float lon, float lat){
        MLog.LOGD(TAG, "runTaskForecast: "+lon+", "+lat+"; detail: "+detailWidget );
        fdataLast = checkCachedForecast();
        if (fdataLast!=null && !fdataLast.oldData) {
            MLog.LOGD(TAG, "############# USED CACHED FORECAST ###############" );
            onPostExecute(true,fdataLast); //use this fdata
            return;
        }
        TaskForecast tff = new TaskForecast(this);
        String url = URLs.getUrlDayForecast(lat, lon, detailWidget);
        // THREAD_POOL_EXECUTOR lets downloads for several widgets run side by side instead of
        // queueing on AsyncTask's serial executor.
        tff.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,url);
    }

    @Override
    void onValidLocation() {
        runTaskForecast(wprefs.spLon,wprefs.spLat);
    }

    /**
     * Reverse-geocodes the coordinates; the task reports back through onPostExecuteGeoreverse.
     */
    public void runTaskGeoreverse(float lon, float lat){
        TaskGeoreverse tg = new TaskGeoreverse(this);
        String url = URLs.getUrlGeoReverse(lat, lon);
        tg.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,url);
    }

    @Override
    void onFailure(String priorityMessage) {
        // Picks the failure layout for the widget kind; spStyle must be a valid index into these
        // per-style arrays.
        int layoutId = detailWidget? E.riDetailFailedLayout[wprefs.spStyle]: E.riDaysFailedLayout[wprefs.spStyle];
        RemoteViews views = new RemoteViews(context.getPackageName(), layoutId);
        if (priorityMessage==null) priorityMessage = context.getResources().getString(R.string.failedRetrieveData);

        // The reload and settings buttons are still wired on the failure layout so the user can
        // retry or change the location.
        if (detailWidget) {
            addOnReloadDetail(views);
            addOnSettings(views, R.id.rlSettingsBtn,
                    DetailWidgetConfigureActivity.class);
        } else {
            addOnReloadForecast(views);
            addOnSettings(views, R.id.rlSettingsBtn,
                ForecastAppWidgetConfigureActivity.class);
        }
        addMainAppClickOpen(views, R.id.llContent);

        if (priorityMessage!=null) views.setTextViewText(R.id.tvMsg, priorityMessage);
        widgetManager.updateAppWidget(widgetId, views); //save changes
    }

    /**
     * Pushes a bare layout with the progress ring visible before any slow work, so the widget
     * shows loading at once. A spLocType of zero or more means fixed stored coordinates; a
     * negative value means the device location is looked up first.
     */
    public void updateDetailWidget() {
        loadPreferences();
        int layoutId = riDetailBaseLayouts[wprefs.spStyle];
        RemoteViews views = new RemoteViews(context.getPackageName(), layoutId);
        //mark progress view before get forecast data:
        views.setViewVisibility(R.id.ivReload, View.INVISIBLE);
        views.setViewVisibility(R.id.progressRing, View.VISIBLE);
        widgetManager.updateAppWidget(widgetId, views); //save changes
        //start get data
        MLog.LOGD(TAG, "updateDetailWidget: wprefs.spLocType = "+wprefs.spLocType+"; "+wprefs.spLon+", "+wprefs.spLat);
        if (wprefs.spLocType >= 0) //this is custom location
            runTaskForecast(wprefs.spLon, wprefs.spLat);
        else //this is current (GPS or network) location
            findLocation(detailService,detailService.locationManager, detailService.fusedLocationClient);
    }
    /**
     * Days-widget twin of updateDetailWidget; it differs only in the layout table and the service
     * whose location clients are used.
     */
    public void update(){
        loadPreferences();
        int layoutId = E.riDaysLayout[wprefs.spStyle];
        RemoteViews views = new RemoteViews(context.getPackageName(), layoutId);
        //mark progress view before get forecast data:
        views.setViewVisibility(R.id.ivReload, View.INVISIBLE);
        views.setViewVisibility(R.id.progressRing, View.VISIBLE);
        widgetManager.updateAppWidget(widgetId, views); //save changes
        //start get data
        MLog.LOGD(TAG, "update: wprefs.spLocType = "+wprefs.spLocType+"; "+wprefs.spLon+", "+wprefs.spLat);
        if (wprefs.spLocType >= 0) //this is custom location
            runTaskForecast(wprefs.spLon, wprefs.spLat);
        else //this is current (GPS or network) location
            findLocation(forecastService,forecastService.locationManager, forecastService.fusedLocationClient);
    }

    /**
     * Per-style resources indexed by spStyle 0..2; the drop and flake tables use the same drawable
     * for all three styles.
     */
    int[] riWindDir =        new int[]{R.drawable.winddir, R.drawable.winddir1, R.drawable.winddir2};
    int[] riDrop =           new int[]{R.drawable.drop64,  R.drawable.drop64, R.drawable.drop64};
    int[] riFlake =           new int[]{R.drawable.snowflake64,  R.drawable.snowflake64, R.drawable.snowflake64};

    /**
     * Rotates the arrow by 180 degrees plus the wind direction. Rotation grows the bitmap's
     * bounding box, so a border is cropped from the source first, scaled by how far the angle is
     * from a multiple of 90 degrees, up to 15% of the width at 45. For a direction of 30: ang 210,
     * fang 30, and a 64 px icon loses int(64*0.15*30/45) = 6 px on each side.
     */
    void setWindDirIco(Context context, RemoteViews views, float RotationAngle, int resId){
        Bitmap bmp= BitmapFactory.decodeResource(context.getResources(), resId);
        float ang = 180f + RotationAngle;
        float fang = ang%90f; fang = fang>45.f?90.f-fang:fang;
        int patch = (int)(bmp.getWidth()*0.15*fang/45.);
        Matrix m=new Matrix();
        m.postRotate(ang);
        Bitmap bmpNew=bmp.createBitmap(bmp,patch,patch,
                bmp.getWidth()-patch-patch, bmp.getHeight()-patch-patch, m,true);
        views.setImageViewBitmap(R.id.ivWindDir,bmpNew);
    }

    /**
     * Tapping reload sends a broadcast carrying the widget id. Using widgetId as the request code
     * keeps a separate PendingIntent per widget; otherwise widgets sharing the action would reuse
     * one intent and its extras. It also swaps the progress ring back to the reload icon.
     */
    void addOnReloadForecast(RemoteViews views){
        Intent intent = new Intent(context, ForecastAppWidget.class);
        intent.setAction("FORECAST_SYNC_CLICKED");
        intent.putExtra("EXTRA_WIDGETID_DAYS_FORECAST", widgetId);
        views.setOnClickPendingIntent(R.id.rlReloadBtn,
                PendingIntent.getBroadcast(context, widgetId, intent, 0));
        views.setViewVisibility(R.id.ivReload, View.VISIBLE);
        views.setViewVisibility(R.id.progressRing, View.INVISIBLE);
    }
    void addOnReloadDetail(RemoteViews views){
        Intent intent = new Intent(context, DetailWidget.class);
        intent.setAction("DETAIL_SYNC_CLICKED");
        intent.putExtra("EXTRA_WIDGETID_DETAIL", widgetId);
        views.setOnClickPendingIntent(R.id.rlReloadBtn,
                PendingIntent.getBroadcast(context, widgetId, intent, 0));
        views.setViewVisibility(R.id.ivReload, View.VISIBLE);
        views.setViewVisibility(R.id.progressRing, View.INVISIBLE);
    }
//*****************************************************************************
    private SimpleDateFormat sdfIn = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * Gives the hour of day 0..23 as text; initParamsFromData sets its time zone along with the
     * other formatters.
     */
    private SimpleDateFormat sdfHour = new SimpleDateFormat("HH", Locale.US);
    /**
     * No locale given, so the device locale supplies the day names.
     */
    private SimpleDateFormat sdfOut = new SimpleDateFormat("EEE");
    private SimpleDateFormat sdfOut2 = new SimpleDateFormat("EE");
    private SimpleDateFormat sdfTest = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.US);
    /**
     * If parsing fails, it falls back to the last two characters of the input, or an empty string
     * for inputs of two characters or fewer.
     */
    @SuppressLint("SimpleDateFormat")
    //get day name like " ПН " or "MON"
    String getDayNameFromDayStr(String dayStr, boolean use2Letters){
        try {
            Date date = sdfIn.parse(dayStr);
            String dayName =  use2Letters? sdfOut2.format(date): sdfOut.format(date);
            if (use2Letters && dayName.length()>2) //EE could still return 3 ltr
                dayName = dayName.substring(0,2);
            return dayName;
        } catch (ParseException e) {
            return (dayStr.length()-2>0)?dayStr.substring(dayStr.length()-2):"";
        }
    }
    /**
     * Day icon with moon phase 0, used where no day/night flag exists, such as current conditions
     * and daily boxes.
     */
    Bitmap getIconAsBitmap(int iconNum){ return getIconAsBitmap(iconNum, 0, true);}
    /**
     * RemoteViews takes bitmaps here, so the drawable is painted onto a new ARGB canvas at its own
     * size, or 32x32 when it reports no size. The icon filter from initIconFilter is applied when
     * it is set.
     */
    Bitmap getIconAsBitmap(int iconNum, int moonPhase, boolean isDay){
        //get Bitmap for icon
        Drawable d = context.getResources().getDrawable(getWeatherIconRI(iconNum,moonPhase,isDay));
        Bitmap bmp = d.getIntrinsicWidth()>0 && d.getIntrinsicHeight()>0?
                Bitmap.createBitmap(d.getIntrinsicWidth(),d.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888):
                Bitmap.createBitmap(32,32,Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        if(iconFilter!=null) d.setColorFilter(iconFilter);
        d.draw(canvas);
        return bmp;
    }


    //scale the alpha channel of color by alpha/32, keeping RGB
    int adjustAlpha(int color, int alpha) {
        // Worked example: alpha byte 0x60 (96) with alpha 16 gives 96*16 = 1536; the shift by 19
        // and the top-byte mask keep 1536/32 = 48, i.e. 0x30. For alpha in 0..31 the product never
        // passes 255*31, so the result stays within one byte.
        int argb = (color>>24)&0xff;
        argb = (argb*alpha)<<19;
        return (color & 0xffffff) | (argb &  0xff000000);
    }
    /**
     * Breakpoints for Color32.getColorForValue, paired by index with the colour arrays below, so
     * both must stay the same length and ascending. Values 0 and 3 share one colour, so every wind
     * below 3 looks the same.
     */
    float[] windGradValues = new float[]{0f,3f, 4f, 6f,10f,19f,100f};
    int[] windGradColors = new int[]{
            Color32.getIntBGRA(248,248,248,255),
            Color32.getIntBGRA(248,248,248,255),
            Color32.getIntBGRA(0,200,254,255),
            Color32.getIntBGRA(0,230,0,255),
            Color32.getIntBGRA(254,174,0,255),
            Color32.getIntBGRA(254,0,150,255),
            Color32.getIntBGRA(151,50,222,255)};
    /**
     * Used instead of windGradColors when spStyle is 1; only the two low-wind entries differ.
     */
    int[] windGradColors1 = new int[]{
            Color32.getIntBGRA(208,208,208,255),
            Color32.getIntBGRA(208,208,208,255),
            Color32.getIntBGRA(0,200,254,255),
            Color32.getIntBGRA(0,230,0,255),
            Color32.getIntBGRA(254,174,0,255),
            Color32.getIntBGRA(254,0,150,255),
            Color32.getIntBGRA(151,50,222,255)};
    /**
     * Width is 128 px per day and height 28. Each sample gets one colour, and the colours become a
     * horizontal gradient with evenly spaced stops. The rounded bar starts at
     * width*skipAtStart/(samplesSize-1), so padding samples aren't drawn: 2 days with skipAtStart
     * 3 give 256*3/16 = 48 px.
     */
    Bitmap createWindBar(){
        int DaysCount = visibleDays;
        int width = 128*DaysCount;
        int height = 28;
        int[] windColors = new int[samplesSize];
        int windColor = 0;
        for (int i=0; i<samplesSize; i++) {
            // While today is the first day, firstSampleIndex is -skipAtStart, so hindex is
            // negative for the padding samples.
            int hindex = firstSampleIndex + i;
            //out-of-range samples keep the previous color
            if (i<skipAtStart) windColor = 0x808080;
            else if (hindex >= 0 && hindex < fdata.segments.length)
                windColor = Color32.getColorForValue(fdata.segments[hindex].wind,
                                    (wprefs.spStyle==1)? windGradColors1:windGradColors, windGradValues);
            // Padding colour 0x808080 has a zero alpha byte, so it only tints the gradient between
            // stops before the bar starts.
            windColors[i] = windColor;
        }

        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        Paint p = new Paint();
        p.setShader(new LinearGradient(0, 0, width , 0, windColors, null, Shader.TileMode.CLAMP));
        c.drawRoundRect(width*skipAtStart/(samplesSize-1), 0,
                width , height, 16, 16, p);

        return bmp;
    }

    /**
     * Temperature breakpoints paired by index with tempColors; they must stay ascending, so the
     * gradient positions computed from them in createTempGraph also rise.
     */
    float[] tempValues = {203f,219f,233f,243f,258f,263f,268f,272f,274f,278f,283f,288f,293f,298f,303f, 308f,331f};
    /**
     * Each entry is ORed with a per-stop alpha byte in createTempGraph.
     */
    int[] tempColors = {
            Color32.getIntBGRA(255, 209, 233, 0),
            Color32.getIntBGRA(183, 225, 255, 0),
            Color32.getIntBGRA(229, 137, 255, 0),
            Color32.getIntBGRA(153, 170, 255, 0),
            Color32.getIntBGRA(192, 195, 243, 0),
            Color32.getIntBGRA(251, 206, 241, 0),
            Color32.getIntBGRA(195, 251, 253, 0),
            Color32.getIntBGRA(197, 219, 255, 0),
            Color32.getIntBGRA(206, 255, 203, 0),
            Color32.getIntBGRA(171, 245, 166, 0),
            Color32.getIntBGRA(238, 239, 175, 0),
            Color32.getIntBGRA(239, 221, 198, 0),
            Color32.getIntBGRA(241, 205, 205, 0),
            Color32.getIntBGRA(247, 214, 241, 0),
            Color32.getIntBGRA(248, 218, 249, 0),
            Color32.getIntBGRA(222, 213, 253, 0),
            Color32.getIntBGRA(208, 200, 251, 0)};
    /**
     * Draws a filled, smoothed temperature curve 32 + 96*visibleDays px wide and 200 px high. The
     * vertical scale comes from the minimum and maximum over all segments, not only the visible
     * ones.
     */
    Bitmap createTempGraph(){
        int halfHoursWidth = 32;
        int height = 200; //widgetHeightDays
        int width = halfHoursWidth+visibleDays*96;

        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);


        float maxX = width,maxY = height;
        // Pixels between samples; 2 days give width 224 and 17 samples, so 224/16 = 14 px. Bezier
        // handles reach a quarter of that, 3.5 px.
        float stepX0 = maxX/(samplesSize-1);
        float stepX = maxX/(samplesSize-1)*0.25f;
        // X of the first real sample; with skipAtStart 3 and 14 px steps it is 42.
        float oX = stepX0*skipAtStart;

        // calc (max-min) values (=temp range)
        float maxT=0.f, minT=1000.f;
        // maxT starts at 0, so with all temperatures below 0 the top of the scale stays at 0.
        for (int i=0; i<fdata.segments.length; i++){
            float t = fdata.segments[i].temp;
            if(t<minT) minT = t;
            if(t>maxT) maxT = t;
        }

        float tmpHeightPx = height*0.67f; //height temp-axis full range

        //and calc Y(temp) formulas
        float tempRange = maxT-minT;
        // A range under 10 degrees is drawn proportionally shorter, so a small swing isn't
        // stretched to full height.
        if(tempRange<10f) tmpHeightPx*=tempRange/10f;
        // Y of the highest temperature. With a 20-degree range: height 134, top at (140-134)*0.7 =
        // 4.2, step -6.7 px per degree. With a 5-degree range: height 67, top 51.1, step -13.4.
        float tmpAt0px = (maxY*0.7f - tmpHeightPx)*0.7f;
        float stepT = -tmpHeightPx/(tempRange);
        // Offset that makes maxT land exactly on tmpAt0px, with minT tmpHeightPx lower.
        float ofsT = tmpAt0px - maxT*stepT;

        // Holds only the samples from skipAtStart on; index 0 is the first real segment, drawn at
        // oX.
        float[] wValues = new float[samplesSize-skipAtStart];
        float[] wDerivs = new float[samplesSize-skipAtStart];

        //calculate all height markers(values) for all days
        for (int i=0; i<samplesSize-skipAtStart; i++) {
                float t;
            // Indexes past the end repeat the last segment, so a short forecast ends in a flat
            // line instead of failing.
            int hindex = Math.max(0, Math.min(skipAtStart+ i +firstSampleIndex, fdata.segments.length-1));
            t = fdata.segments[hindex].temp;
            float y = t*stepT + ofsT;
            wValues[i] = y;
            // Handle slopes: a one-sided difference at each end and a central difference
            // (y[i]-y[i-2]) at interior point i-1, all scaled by 0.13. Each point uses one slope
            // on both sides, so joins stay smooth.
            if (i==1) wDerivs[0] = (wValues[1]-wValues[0])*0.13f;
            if (i>1){
                wDerivs[i-1] = (wValues[i]-wValues[i-2])*0.13f;
                if(i==samplesSize-skipAtStart-1) wDerivs[i] = (wValues[i] - wValues[i-1])*0.13f;
            }
        }

        //draw path
        Path path = new Path();
        float xs = oX;
        float xc1 , xc2 ;
        float yc1 , yc2 ;
        // The closed shape runs up from the bottom at oX, along the curve, and down at the right
        // edge, giving the area under the curve to clip to.
        path.moveTo(xs, height); //from bottom to 1st point
        path.lineTo(xs, wValues[0]); //from bottom to 1st point
        for (int i=0;i<samplesSize-skipAtStart-1;i++){
            xc1 = xs + stepX;
            yc1 = wValues[i] + wDerivs[i];
            xc2 = xs+stepX0 - stepX ;
            yc2 = wValues[i+1] - wDerivs[i+1];
            xs += stepX0;
            path.cubicTo(xc1, yc1, xc2,yc2, xs, wValues[i+1]);
        }
        // The last curve point is oX + (samplesSize-skipAtStart-1)*stepX0 = (samplesSize-1)*stepX0
        // = maxX, so this edge drops straight down.
        path.lineTo(maxX,height);
        path.close();

        // Everything painted after this fills only the area under the curve.
        c.clipPath(path);
        Paint pd = new Paint();
        // Per-style fills whose alpha falls toward the bottom, used when colorizedTemp is off.
        int[][] bkgGradColors = new int[][]{
                {(int)0x60ffffff,(int)0x50ffffff,(int)0x30ffffff,(int)0x00ffffff},
                {(int)0x60000000,(int)0x50000000,(int)0x30000000,(int)0x00000000},
                {(int)0x80ffffff,(int)0x70ffffff,(int)0x60ffffff,(int)0x00ffffff} };
        int[] colors =  bkgGradColors[wprefs.spStyle];
        if(!colorizedTemp) pd.setShader(new LinearGradient(0, tmpAt0px, 0, maxY,
                        colors, null, Shader.TileMode.CLAMP));
        else {
            // Each temperature breakpoint goes through the same stepT/ofsT mapping to a y, then to
            // a gradient position measured from the bottom. Alpha is the square root of the
            // clamped position times 144, 192 or 192 by style. A breakpoint at y 100 gives
            // position 0.5, and under style 0 alpha is 144*0.707, which is 101.
            float[] scaleValues = new float[tempValues.length];
            int[] scaleColors = new int[tempValues.length];
            float st = 1f/(float)height;
            for (int i=0; i<scaleValues.length; i++){
                scaleValues[i] = (float)(height-(tempValues[i]*stepT + ofsT))*st;
                float scale = (float)Math.pow(Math.max(0f, Math.min(scaleValues[i], 1.f)), 0.5);
                int v = Math.min((int)(scale*new float[]{144f,192f,192f}[wprefs.spStyle]), 255);
                scaleColors[i]  = (v<<24) | tempColors[i];
            }
            // Runs bottom to top to match the positions measured from the bottom; positions
            // outside 0..1 stay unclamped, and only the alpha uses the clamp.
            pd.setShader(new LinearGradient(0, height, 0, 0,
                    scaleColors, scaleValues, Shader.TileMode.CLAMP));
        }
        c.drawPaint(pd);

        //make outermost bars transperant
        int bw = halfHoursWidth;
        // Fades 32 columns from oX rightward and the last 32 columns leftward, scaling alpha by
        // x/32 so the outer column goes fully clear. This reads and writes each pixel, 2*32*200
        // calls.
        for (int y=0; y<height;y++) {
            for (int x=0; x<bw; x++) {
                // Keeps the left fade inside the bitmap when oX is near the right edge.
                if (x+(int)oX < width)
                    bmp.setPixel(x+(int)oX, y, adjustAlpha(bmp.getPixel(x+(int)oX, y), x));
                bmp.setPixel(width-x-1, y, adjustAlpha(bmp.getPixel(width-x-1, y),x));
            }
        }
        // draw line for current time
        int xc = (int)(width*((float)thisDayHours+0.5f)/(visibleDays*24));
        for (int i = 0; i < 16; i++)
                bmp.setPixel(xc, height -i-1, 0xffff2020);

        return bmp;
    }

    //get drawable id of huses icons
    int getWeatherIconRI (int iconNumber, int moonPhase, boolean isDay){

        // iconNumber counts from 1 and is clamped into wiconsD's 27 entries. For night the
        // resource is found by name from the unclamped number; the moon phase is clamped to 1..8
        // only if hasMoon marks that icon, else it is 1, so icon 3 with phase 5 becomes
        // "n3_night_5". getIdentifier returns 0 when no drawable has that name.
        MLog.LOGD(TAG, "getWeatherIconRI: "+iconNumber+", moonPhase: "+moonPhase);
        int wiconNumber = Math.min(Math.max(0,iconNumber-1), wiconsD.length-1);
        if (isDay) return wiconsD[wiconNumber];
        else{
            int mp = (hasMoon[wiconNumber] == 1)?Math.min(Math.max(1, moonPhase), 8):1;
            String stt = "n"+ Integer.toString(iconNumber) + "_night_" + Integer.toString(mp);
            return context.getResources().getIdentifier(stt, "drawable", context.getPackageName());
        }
    }
    /**
     * Day icons indexed by iconNumber-1; hasMoon below is read with the same clamped index and
     * must keep the same length.
     */
    private int[] wiconsD = new int[]{R.drawable.w01, R.drawable.w02, R.drawable.w03, R.drawable.w04,
            R.drawable.w05, R.drawable.w06, R.drawable.w07, R.drawable.w08, R.drawable.w09,
            R.drawable.w10, R.drawable.w11, R.drawable.w12, R.drawable.w13, R.drawable.w14,
            R.drawable.w15, R.drawable.w16, R.drawable.w17, R.drawable.w18, R.drawable.w19,
            R.drawable.w20, R.drawable.w21, R.drawable.w22, R.drawable.w23, R.drawable.w24,
            R.drawable.w25, R.drawable.w26, R.drawable.w27};
    //match and add moon phases for icons
    private int[] hasMoon = new int[]{1,1,1,0, 1,1,0,1, 1,0,1,1, 0,0,0,0, 0,1,1,0, 1,1,1,1, 1,1,1};

//******************************************************************************
    int[] riDetailBaseLayouts = new int[]{R.layout.detail_widget0, R.layout.detail_widget1, R.layout.detail_widget2};
    /**
     * Per-style layout tables indexed by spStyle, like the others in this class.
     */
    int[] riDetailHourLayouts = new int[]{R.layout.detail_sub_hour0, R.layout.detail_sub_hour1, R.layout.detail_sub_hour2};
    int[] riDetailWindDir = new int[]{R.drawable.wind_dir_detail_1, R.drawable.wind_dir_detail_2, R.drawable.wind_dir_detail_1};
    /**
     * Rebuilds llHours with visibleHours child views starting at segment skipedHours. Indexes past
     * the end clamp to the last segment, so it repeats. Hour 0 swaps the hour label for a
     * two-letter day name.
     */
    void addHours(RemoteViews rv){
        int idWidgetLayout = riDetailHourLayouts[wprefs.spStyle];
        rv.removeAllViews(R.id.llHours);
        int ifs;
        for (int ih=0; ih<visibleHours; ih++) {
            ifs = Math.min(ih + skipedHours, fdata.segments.length-1);
            ForecastDataSegment hrf = fdata.segments[ifs];

            RemoteViews subRv = new RemoteViews(context.getPackageName(), idWidgetLayout);
            if (hrf.hour==0){
                subRv.setViewVisibility(R.id.tvHour, View.INVISIBLE);
                subRv.setViewVisibility(R.id.ivHourBg, View.INVISIBLE);
                subRv.setViewVisibility(R.id.tvDay, View.VISIBLE);
                subRv.setViewVisibility(R.id.ivDayBg, View.VISIBLE);
                subRv.setTextViewText(R.id.tvDay, getDayNameFromDayStr(hrf.day,true));
            } else{
                subRv.setTextViewText(R.id.tvHour, Integer.toString(hrf.hour));
            }
            // Counts as day when isDay is below -0.5, strictly between 0.001 and 0.5, or above
            // 0.999; values in [-0.5, 0.001] and [0.5, 0.999] show the night icon.
            boolean isDay = (hrf.isDay < -0.5 || (hrf.isDay > 0.001f && hrf.isDay < 0.5f) || hrf.isDay > 0.999f);
            subRv.setTextViewText(R.id.tvTemp, PreferencesUser.S().getTempString(hrf.temp));
            subRv.setImageViewBitmap(R.id.ivIcon, getIconAsBitmap(hrf.icon, hrf.moonPhase, isDay));
            subRv.setTextViewText(R.id.tvWind, PreferencesUser.S().getWindString(hrf.wind,false,""));
            subRv.setTextViewText(R.id.tvGust, PreferencesUser.S().getWindString(hrf.gust,false,""));
            // Snow and rain share the mm amount; a segment with any snow shows it as snow only.
            if (hrf.snow>0){
                subRv.setTextViewText(R.id.tvSnow, PreferencesUser.S().getSnowString(hrf.mm,false));
            }else{
                subRv.setTextViewText(R.id.tvRain, PreferencesUser.S().getRainString(hrf.mm,false));
            }
            setWindDirIco(context, subRv, hrf.windDir, riDetailWindDir[wprefs.spStyle]);

            rv.addView(R.id.llHours, subRv);
        }
    }
    /**
     * Entered from TaskForecast or straight from the cache path. A failed download with fdataLast
     * present is turned into a success on the cached data. storeForecast skips data marked
     * fromCache, so only fresh downloads reach the file. For a device location the place name is
     * fetched first, and that callback then calls onDataReady.
     */
    public void onPostExecute(boolean valid, ForecastData fdata){
        MLog.LOGD(TAG, "onPostExecute(): valid = "+valid+"; fdata = "+fdata);
        if (!valid && fdataLast!=null){
            MLog.LOGD(TAG, "############# USED CACHED FORECAST (LOAD FAILED) ###############");
            valid = true;
            fdata = fdataLast; //use last cached data
            // Reports the fallback through TaskSedlina under the module name.
            TaskSedlina.run(getModuleName(),"onPostExecute():load failed, used cached forecast", context);
        }
        if (valid) {
            storeForecast(fdata);
            this.fdata = fdata;
            if (wprefs.spLocType < 0)
                runTaskGeoreverse(wprefs.spLon, wprefs.spLat);
            else
                onDataReady();
        }else{
            TaskSedlina.run(getModuleName(),"onPostExecute():load failed, no cached forecast", context);
            onFailure(null);
        }
    }
    @Override
    public void onPostExecuteGeoreverse(boolean valid, String locName){
        MLog.LOGD(TAG, "onPostExecute(): valid = "+valid+"; locName = "+locName);
        // The name is replaced only by a valid result longer than one character. onDataReady runs
        // either way, so a failed lookup leaves the previous name and doesn't block the render.
        if (valid && locName!=null && locName.length()>1) wprefs.spLocName = locName;
        onDataReady();
    }

    /**
     * skipedHours becomes one before the first segment whose ts is after now, so the running
     * segment is shown first. If segment 5 is the first future one, it is 4. With no future
     * segment it stays 0. ts is compared with Date.getTime, so it must be in epoch milliseconds.
     */
    void onDetailDataReady(){
        long utc = new Date().getTime();
        skipedHours = 0;
        for (int i=0; i<fdata.segments.length; i++){
            if(utc < fdata.segments[i].ts){
                skipedHours = Math.max(0,i-1);
                break;
            }
        }

        // One hour column per 22.5 width units, rounded and clamped to 8..24; spWidth 300 gives
        // int(13.33+0.5) = 13.
        visibleHours = Math.min(Math.max(8, (int)(wprefs.spWidth/22.5f+0.5f)), 24);
        int idWidgetLayout = riDetailBaseLayouts[wprefs.spStyle];
        RemoteViews views = new RemoteViews(context.getPackageName(), idWidgetLayout );
        views.setTextViewText(R.id.tvLocation, wprefs.spLocName);

        TimeZone t = TimeZone.getDefault();
        long localMS = t.getRawOffset();
        // getRawOffset leaves out daylight saving, so the zone label shows whenever the forecast's
        // fixed offset differs from the device's standard offset. An empty formatted offset
        // produces empty text.
        if (fdata.timeZoneOffsetMS != localMS){
            String tzInfo =
                    (!"".equals(fdata.timeZoneOffsetFormatted)?"("+
                            fdata.timeZoneOffsetFormatted +")":"");
            views.setTextViewText(R.id.tvTZ, tzInfo);
        }

        // The first renderer only supplies the day/night background. From the second, only the
        // bitmap returned by createPrecipitationGraph is put into the view.
        GraphRender graphRender = new GraphRender(16, visibleHours, 1,0, wprefs.spStyle);
        graphRender.setForecastData(fdata, skipedHours);
        Bitmap bmp;

        bmp = graphRender.createDayNightBmp();
        bmp = GraphRender.flipBitmap(bmp, Other.isRTL(context));
        views.setImageViewBitmap(R.id.ivHoursBg1, bmp);
        graphRender = new GraphRender(16, visibleHours, 320,0, wprefs.spStyle);
        graphRender.setForecastData(fdata, skipedHours);
        graphRender.createWindBar(205, 248, false);
        graphRender.createWindBar(248,291, true);
        graphRender.createTempGraph(0,208);
        bmp = graphRender.createPrecipitationGraph(147,205);
        bmp = GraphRender.flipBitmap(bmp, Other.isRTL(context));
        views.setImageViewBitmap(R.id.ivHoursBg2, bmp);
        addHours(views);

        //set clickable areas on Widget
        addMainAppClickOpen(views, R.id.llContent);
        //set onReload click
        addOnReloadDetail(views);
        //set onSettings click
        addOnSettings(views, R.id.rlSettingsBtn, DetailWidgetConfigureActivity.class);

        // A failed push is reported, and the failure layout is shown instead of leaving the
        // progress ring spinning.
        try {
            widgetManager.updateAppWidget(widgetId, views); //save changes
        } catch (Exception e) {
            TaskSedlina.run(getModuleName(),"onDetailDataReady():updateAppWidget:"+e.toString(), context);
            onFailure(null);
        }
    }
    /**
     * Reached after a download, a cache hit or a reverse lookup. initIconFilter and
     * initParamsFromData must run before any drawing, since they set the icon filter, the
     * formatter time zones and every index the renderers read. The detail widget branches off
     * after that.
     */
    void onDataReady(){
        MLog.LOGD(TAG, "onDataReady()");

        if (wprefs!=null) wprefs.storeLatLonAndForecastTS(context);
        // Invalid or missing data shows the failure layout instead of rendering.
        if (fdata == null || !fdata.isValid()) {
            TaskSedlina.run(getModuleName(),"onDataReady():invalid data", context);
            onFailure(null);
        }else {
            initIconFilter();
            initParamsFromData();
            if (detailWidget) {
                onDetailDataReady();
                return;
            }
            int idWidgetLayout = E.riDaysLayout[wprefs.spStyle];
            RemoteViews views = new RemoteViews(context.getPackageName(), idWidgetLayout );
            views.setTextViewText(R.id.tvLocation, wprefs.spLocName);

            TimeZone t = TimeZone.getDefault();
            long localMS = t.getRawOffset();
            if (fdata.timeZoneOffsetMS != localMS){
                String tzInfo =
                        (!"".equals(fdata.timeZoneOffsetFormatted)?"("+ fdata.timeZoneOffsetFormatted +")":"");
                views.setTextViewText(R.id.tvTZ, tzInfo);
            }

            Bitmap bmp;
            // Each graph is flipped together with the RTL flag before being set, matching the
            // detail widget.
            bmp = createWindBar();
            bmp = GraphRender.flipBitmap(bmp, Other.isRTL(context));
            views.setImageViewBitmap(R.id.ivWindBar, bmp);

            bmp = createTempGraph();
            bmp = GraphRender.flipBitmap(bmp, Other.isRTL(context));
            views.setImageViewBitmap(R.id.ivTempGraph, bmp);
            views.setTextViewText(R.id.tvNowTemp,  PreferencesUser.S().getTempString(fdata.nowTemp));
            views.setImageViewBitmap(R.id.ivNowIcon, getIconAsBitmap(fdata.nowIcon));
            views.setTextViewText(R.id.tvNowWind, PreferencesUser.S().getWindString(fdata.nowWind,true, "\u00A0"));
            setWindDirIco(context, views, fdata.nowWindDir, riWindDir[wprefs.spStyle]);

            setDaysForecast(views);
            addPrecipitation(views);

            //set clickable areas on Widget
            addMainAppClickOpen(views, R.id.llContent);
            //set onReload click
            addOnReloadForecast(views);
            //set onSettings click
            addOnSettings(views, R.id.rlSettingsBtn, ForecastAppWidgetConfigureActivity.class);

            widgetManager.updateAppWidget(widgetId, views); //save changes
        }
    }
    /**
     * Adds visibleDays boxes starting at firstDayindex, with a separator before every box but the
     * first. fdata.days must hold at least firstDayindex+visibleDays entries. The warning icon is
     * set only for a non-empty warning.
     */
    void setDaysForecast(RemoteViews views){
        int dayRiLayout = E.riDayLayout[wprefs.spStyle];

        views.removeAllViews(R.id.llDays);
        for (int di=0; di<visibleDays; di++) {
            DayForecastData day = fdata.days[firstDayindex + di];
            if (di>0){
                RemoteViews box = new RemoteViews(context.getPackageName(),
                        E.riDaysSeparator[wprefs.spStyle] );
                views.addView(R.id.llDays, box);
            }
            RemoteViews box = new RemoteViews(context.getPackageName(), dayRiLayout);
            box.setTextViewText(R.id.tvDay, getDayNameFromDayStr(day.dateStr,false));
            box.setImageViewBitmap(R.id.ivDayIcon, getIconAsBitmap(day.icon));
            if (day.warning.length()>0) {
                box.setImageViewResource(R.id.ivDayWarning, R.drawable.alert);
            }
            box.setTextViewText(R.id.tvDayTemp, PreferencesUser.S().getTempString(day.tempMax));
            views.addView(R.id.llDays, box);
        }
    }
    /**
     * Half-width boxes at both ends with samplesSize-2 full boxes between, so the cells line up
     * with the sample points; 2 days give 15 full boxes and 2 halves. Padding samples get an empty
     * box.
     */
    void addPrecipitation(RemoteViews views){
        int pRiLayout = R.layout.iv_prec;
        MLog.LOGD(TAG, "addPrecipitation: samplesSize = "+samplesSize+", skipAtStart = "+skipAtStart+", firstSampleIndex = "+firstSampleIndex);
        views.removeAllViews(R.id.llPrecipitation);
        {
            RemoteViews box = new RemoteViews(context.getPackageName(), R.layout.iv_prec_half);
            views.addView(R.id.llPrecipitation, box);
        }
        for (int i=1; i<samplesSize-1; i++) {

            int ri = 0;
            if (i >=skipAtStart) {
                int hindex = i  + firstSampleIndex;
                int ifs = Math.max(0, Math.min(hindex, fdata.segments.length-1));
                float mm = fdata.segments[ifs].mm;
                // Snow shows a flake above 0.15 mm. A drop needs over 0.55 mm, so snow at 0.15 mm
                // or less shows nothing.
                if (fdata.segments[ifs].snow>0 && mm > 0.15){
                    ri = riFlake[wprefs.spStyle];//snowflake
                }else {
                    if (mm > 0.55 ) ri = riDrop[wprefs.spStyle];//drop
                }
            }
            RemoteViews box = new RemoteViews(context.getPackageName(), pRiLayout);
            if (ri!=0){
                box.setImageViewResource(R.id.ivPrec, ri);
            }
            views.addView(R.id.llPrecipitation, box);
        }
        {
            RemoteViews box = new RemoteViews(context.getPackageName(), R.layout.iv_prec_half);
            views.addView(R.id.llPrecipitation, box);
        }
    }

    /**
     * Reads this widget's cached JSON. The detail widget measures age from the forecast's own
     * updateTs: fresh under 14 h, usable up to 18 h. The days widget measures from
     * wprefs.forecastTs, set when the file was saved: 1 h and 8 h. A days forecast saved 3 h ago
     * is returned with oldData true. Nothing is returned once either coordinate differs by 0.01 or
     * more.
     */
    ForecastData checkCachedForecast(){
        String s = Storage.loadInnerTextFile(context, getLastForecastFileName(wprefs.appWidgetId));
        MLog.LOGD(TAG, "############# checkCachedForecast: "+getLastForecastFileName(wprefs.appWidgetId) +"; json = "+s);
        if (s!=null){
            ForecastData fd = new ForecastData();
            fd.setFromJson(s);
            fd.fromCache = true;
            long utc = new Date().getTime();
            long deltaTS=0, maxDeltaTS=0, maxCacheDeltaTS=0;
            if (detailWidget) {
                deltaTS = utc - fd.updateTs;
                maxDeltaTS = 14 * 3600 * 1000L; //14 hours
                maxCacheDeltaTS = 18 * 3600 * 1000L; //18 hours
            }else{
                deltaTS = utc - wprefs.forecastTs;
                maxDeltaTS = 1 * 3600 * 1000L; //1 hour
                maxCacheDeltaTS = 8 * 3600 * 1000L; //8 hours
            }
            MLog.LOGD(TAG, "deltaTS = "+deltaTS+"; dLon = "+Math.abs(wprefs.spLon-fd.origLon)+"; dLat = "+Math.abs(wprefs.spLat-fd.origLat));
            if(deltaTS<maxCacheDeltaTS){
                fd.oldData = deltaTS>maxDeltaTS;
                if(Math.abs(wprefs.spLon-fd.origLon)<0.01f && Math.abs(wprefs.spLat-fd.origLat)<0.01f)
                    return fd;
            }
        }
        return null;
    }
    /**
     * Only downloaded data with its raw JSON is written. Cached copies aren't rewritten, so
     * forecastTs keeps the real download time that the days-widget age check depends on.
     */
    void storeForecast(ForecastData fd){
        if (fd!=null && !fd.fromCache && fd.origJson !=null) {
            MLog.LOGD(TAG, "############# STORE FORECAST ###############");
            Storage.saveInnerTextFile(context, getLastForecastFileName(wprefs.appWidgetId), fd.origJson);
            wprefs.forecastTs = (new Date().getTime());
            wprefs.flagForecastIsActual = true;
        }
    }

    boolean initParamsFromData(){
        // One day plus one per width threshold passed (200, 280, 360, 440), so 1..5 days. spWidth
        // 300 gives 3 days and 25 samples.
        visibleDays = 1;
        if (wprefs.spWidth > 200) visibleDays ++; if (wprefs.spWidth > 280) visibleDays ++; if (wprefs.spWidth > 360) visibleDays ++;
        if (wprefs.spWidth > 440) visibleDays ++;
        samplesSize = 1+8*visibleDays;
        firstDayindex = 0;

        Date utc = new Date();
        // A fixed offset with no daylight-saving rules. Every formatter uses it, so "today" and
        // the current hour follow the forecast's place, not the device.
        SimpleTimeZone stz  = new SimpleTimeZone((int)fdata.timeZoneOffsetMS, fdata.timeZoneName);
        sdfIn.setTimeZone(stz);
        sdfHour.setTimeZone(stz);
        sdfOut.setTimeZone(stz);
        sdfOut2.setTimeZone(stz);
        sdfTest.setTimeZone(stz);
        String todayStr = sdfIn.format(utc);

        for (int i=0; i<fdata.days.length; i++) {
            // A later match overwrites an earlier one; with no match, today is taken as day 0.
            if (todayStr.equals(fdata.days[i].dateStr)) firstDayindex = i;
        }
        try {
            thisDayHours = Integer.parseInt(sdfHour.format(utc));
        }catch (NumberFormatException e){
            thisDayHours = 0;
        }
        // A first day holding 5 of its 8 segments gives 3 padding samples.
        skipAtStart = 8 - fdata.days[firstDayindex].segments;
        // When today is the first day, sample i maps to segment i-skipAtStart, and negative
        // indexes are padding. Otherwise the start is the count of segments in the days before
        // today, minus skipAtStart.
        if (firstDayindex==0) firstSampleIndex =  -skipAtStart;
        else {
            // Example: today at index 2, days 0 and 1 holding 8 and 6 segments, and skipAtStart 3
            // give -3 + 14 = 11.
            firstSampleIndex = -skipAtStart;
            for (int i=0; i<firstDayindex; i++) firstSampleIndex += fdata.days[i].segments;
        }
        return true;
    }
}
