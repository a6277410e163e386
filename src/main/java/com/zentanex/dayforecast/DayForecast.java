/*
 * Shows a sliding forecast panel that holds a six-day weather grid and a location search list.
 * runTask starts a background DayForecastTask for a coordinate, and its onPostExecute stores the
 * returned days, fills the grid through buildView and addDay, and notifies the weather updater.
 * setParent must run first: it finds the panel's views, builds the grid cells and clears the busy
 * flag that blocks every animation until then. Clicks on the panel, the grid, the detail link, the
 * logo and search rows all go through the single onClick handler. Opening and closing move the
 * panel vertically with a timed Runnable that eases its position and the background view's alpha.
 */
package com.zentanex.dayforecast;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentanex.DetailActivity;
import com.zentanex.MainActivity;
import com.zentanex.android.R;
import com.zentanex.search.PutQuery;
import com.zentanex.search.SearchItem;
import com.zentanex.utils.MLog;
import com.zentanex.utils.Other;
import com.zentanex.utils.Units;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Acts as the click listener for every view it wires up, so onClick tells clicks apart by view
 * identity and by the ids given to search rows.
 */
public class DayForecast implements View.OnClickListener{
    static final String TAG = "DayForecast";

    private RelativeLayout parent = null;
    private LinearLayout llForecast, llSearchList, llDetail, llForecastWrap;
    private GridLayout grid = null;
    /**
     * t is the animation progress from 0 to 1, and tpms is how much t advances per elapsed
     * millisecond.
     */
    private float t, tpms;

    /**
     * Holds the days from the last successful task, in display order; buildView reads at most
     * daysCount of them.
     */
    private ArrayList<DayWeather> mList = new ArrayList<DayWeather>();

    /**
     * Time of the last successful load, compared against a 30-minute window by isValid; invalidate
     * resets it to 0 so the next check fails.
     */
    private long lastValidTimeMS = 0L;
    /**
     * Counts failed loads in a row: each invalid result adds one and a valid one resets it to
     * zero.
     */
    private int mErrors = 0;
    private boolean searchQueryInProgress = false;
    public boolean isSearchQueryInProgress(){ return searchQueryInProgress; }
    public void setSearchQueryInProgress(boolean b){ searchQueryInProgress = b; }
    private boolean dayForecastVisible = false;
    private boolean smallScreen = false;

    /**
     * 30 * 60 * 1000 = 1,800,000 ms, so data counts as fresh for half an hour after the last valid
     * load.
     */
    public boolean isValid() {
        return (System.currentTimeMillis()-lastValidTimeMS) < (30L*60L*1000L);
    }
    public void invalidate() {lastValidTimeMS = 0L;}
    public boolean isOpened() { return bOpened; }
    public boolean isDayForecastVisible() { return dayForecastVisible; }
    /**
     * Does nothing before setParent has found llForecast. Blur is on only while the panel is open
     * and the forecast is shown, and any running progress bar is hidden.
     */
    public void setDayForecastVisible(boolean dfVisible){
        if (llForecast != null) {
            dayForecastVisible = dfVisible;
            llForecast.setVisibility(dfVisible ? View.VISIBLE : View.INVISIBLE);
            actMain.setBlurEffect(bOpened & dayForecastVisible);
            showForecastProgressBar(false);
        }
    }

    public int getErrors() {return mErrors;}

    private MainActivity actMain = null;

    private ImageView ivLogo = null;
    private EditText etSearch;
    private ProgressBar forecastProgressBar = null;
    private View bgView = null;
    public void addBackgroudView(View view) {bgView = view;}
    private Button buttonSearch = null;
    private boolean bOpened;
    /**
     * Starts true so startAnimation and switchView refuse to run until setParent has found the
     * views and set it to false.
     */
    private boolean bIsBusy = true;
    private long lastTime;

    /**
     * Screens with a diagonal under 4.65 get shorter weekday names and smaller fonts in the grid.
     */
    public DayForecast(MainActivity inMainActivity) {
        actMain = inMainActivity;
        smallScreen = (Other.getDisplayDiagonal(actMain) < 4.65f);

        sendQuery = new PutQuery();
    }

    public void clear() {
        mList.clear();
    }

    /**
     * Weather icons indexed by the day's icon code minus one, so code 1 maps to the first entry;
     * addDay uses the first entry for any code outside 1 to 17.
     */
    static private int[] mWIcons = new int[]{
                R.drawable.wi01, R.drawable.wi02,
                R.drawable.wi03, R.drawable.wi04,
                R.drawable.wi05, R.drawable.wi06,
                R.drawable.wi07, R.drawable.wi08,
                R.drawable.wi09, R.drawable.wi10,
                R.drawable.wi11, R.drawable.wi12,
                R.drawable.wi13, R.drawable.wi14,
                R.drawable.wi15, R.drawable.wi16,
                R.drawable.wi17
        };

    /**
     * Plain value holder for one forecast day, filled by the background task and read by addDay;
     * time2 selects the today or tomorrow label, and day holds a yyyy-MM-dd date.
     */
    class DayWeather {
        int tempMin, tempMax;
        float wind, windDir;
        int icon, predictability;
        String time, time2, time3, day;
        int precipitation;
        float mm;
        boolean snow, rain;
        double timestamp;

        void Log() {
            MLog.LOGD(TAG, "DayWeather: " + "tempMin = " + tempMin + "; tempMax = " + tempMax +
                    "; icon = " + icon + "; wind = " + wind + "; timestamp: " + timestamp +
                    "; time: " + time + "; time2: " + time2);
        }
    }

    /**
     * DayWeather is a non-static inner class, so code outside needs an enclosing DayForecast to
     * create instances; this factory supplies it.
     */
    public DayWeather getNewWeatherDay() {
        return new DayWeather();
    }

    private float mLon, mLat;
    private String mIcao;

    /**
     * Stores the coordinate and ICAO code for the detail and logo clicks, then builds the request
     * path with latitude before longitude and hash appended last.
     */
    public void runTask(String hash, float lon, float lat, String inIcao) {
        MLog.LOGD(TAG, "runTask()");
        DayForecastTask gt = new DayForecastTask(this);
        mLon = lon;
        mLat = lat;
        mIcao = inIcao;
        String url = Other.backendUrl("https://node.ralretix.com/forecast/7days/" + mLat + '/' + mLon + hash);

        MLog.LOGD(TAG, "apiDayForecast: "+url);
        // Runs on the thread pool executor, so this request does not wait behind other AsyncTasks
        // on the default serial executor.
        gt.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{url} );
    }

    /**
     * Number of grid rows; all the per-day view arrays are sized by it.
     */
    static private final int daysCount = 6;

    /**
     * Called with the task's outcome. The progress bar is hidden and the updater's update() is
     * called on success and on failure alike, while only success replaces the list, refreshes the
     * timestamp and rebuilds the grid.
     */
    public void onPostExecute(boolean valid, ArrayList<DayWeather> inList) {
        MLog.LOGD(TAG, "onPostExecute()");

        if (!valid)
            mErrors++;

        if (valid) {
            mList = inList;
            lastValidTimeMS = System.currentTimeMillis();
            mErrors = 0;
            this.buildView();

            actMain.getWeatherUpdater().afterBuildDayForecast();
        }

        showForecastProgressBar(false);

        actMain.getWeatherUpdater().update();
    }

    /**
     * Must be called before most other methods, since they rely on the views found here; the panel
     * and both lists start invisible.
     */
    public void setParent(RelativeLayout inParent) {
        parent = inParent;
        parent.setVisibility(View.INVISIBLE);
        llForecast = (LinearLayout)parent.findViewById(R.id.llForecast);
        llSearchList = (LinearLayout)parent.findViewById(R.id.llSearchList);

        llForecast.setVisibility(View.INVISIBLE);
        llSearchList.setVisibility(View.INVISIBLE);

        llForecastWrap = (LinearLayout)parent.findViewById(R.id.llForecastWrap);
        llForecastWrap.setOnClickListener(this);

        // Needs parent already assigned, since buildGrid looks the grid up inside it.
        buildGrid();

        parent.setOnClickListener(this);

        llDetail = (LinearLayout)parent.findViewById(R.id.llDetail);
        llDetail.setOnClickListener(this);
        TextView tvDetail = (TextView)parent.findViewById(R.id.tvDetail);
        CharSequence s = actMain.getResources().getText(R.string.DETAILED);
        tvDetail.setText(s);
        TextView tvDetailb = (TextView)parent.findViewById(R.id.tvDetailb);
        tvDetailb.setTypeface(actMain.getScreenGui().getIconfont());
        tvDetailb.setText(">");

        ivLogo = (ImageView)parent.findViewById(R.id.ivLogo);
        ivLogo.setOnClickListener(this);

        forecastProgressBar = (ProgressBar)parent.findViewById(R.id.forecastProgressBar);
        showForecastProgressBar(false);

        // Cleared last so no animation can start on a half-wired panel.
        bIsBusy = false;
    }
    public void showForecastProgressBar(boolean show) {
        if (forecastProgressBar != null)
            forecastProgressBar.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void setButtonLink(Button inIView) {
        buttonSearch = inIView;
        if (buttonSearch != null) {
            buttonSearch.setVisibility(View.INVISIBLE);
            buttonSearch.setOnClickListener(this);
        }
    }

    /**
     * GridLayout.LayoutParams takes the row spec first, so x is the column and y the row:
     * newGLP(2, 3) puts a view in column 2 of row 3.
     */
    GridLayout.LayoutParams newGLP(int x, int y) {
        GridLayout.Spec specX = GridLayout.spec(x);
        GridLayout.Spec specY = GridLayout.spec(y);
        return new GridLayout.LayoutParams(specY, specX);
    }

    /**
     * Per-day cell references filled by buildGrid, indexed by row; a slot stays null if the
     * inflated row lacks that view.
     */
    private TextView aTvDay1[] = new TextView[daysCount] ;
    private TextView aTvDay2[] = new TextView[daysCount] ;
    private TextView aTvPredict[] = new TextView[daysCount] ;
    private ImageView aIvWindDir[] = new ImageView[daysCount];
    private TextView aTvWind[] = new TextView[daysCount] ;
    private ImageView aIvIcon[] = new ImageView[daysCount] ;
    private TextView aTvTempMin[] = new TextView[daysCount];
    private TextView aTvTempMax[] = new TextView[daysCount];
    private TextView aTvPrecIco[] = new TextView[daysCount] ;
    private TextView aTvPrec[] =  new TextView[daysCount];
    private TextView aTvMm[] =  new TextView[daysCount] ;

    /**
     * Skips null arrays and null slots; setting null text empties each cell.
     */
    void clearTTVArray(TextView[] tv) {
        if (tv != null && tv.length > 0) {
            for (int i = 0; i < tv.length; i++) {
                if (tv[i] != null) {
                    tv[i].setText(null);
                }
            }
        }
    }

    /**
     * Clears only text cells; the wind-direction and weather-icon images keep whatever addDay last
     * set.
     */
    void clearGrid() {
        MLog.LOGD(TAG, "clearGrid()");
        if (grid != null) {
            clearTTVArray(aTvDay1);
            clearTTVArray(aTvDay2);
            clearTTVArray(aTvPredict);
            clearTTVArray(aTvWind);
            clearTTVArray(aTvTempMin);
            clearTTVArray(aTvTempMax);
            clearTTVArray(aTvPrecIco);
            clearTTVArray(aTvPrec);
            clearTTVArray(aTvMm);
        }
    }

    /**
     * Needs setParent to have assigned parent. Each call inflates daysCount more rows and adds
     * their cells to the same grid.
     */
    public void buildGrid() {
        MLog.LOGD(TAG, "rebuildGrid");
        grid = (GridLayout) parent.findViewById(R.id.glGrid);
        grid.setOnClickListener(this);
        LayoutInflater li = actMain.getLayoutInflater();

        LinearLayout llDay = null, llWind = null, llPrec = null, row = null;

        // each inflated row is split into cells that are moved into the grid
        for (int i = 0; i < daysCount; i++) {
            // A view must be detached from the inflated row before addView, because a view can
            // have only one parent; removeView does that.
            row = (LinearLayout) li.inflate(R.layout.w7day, null);

            llDay = (LinearLayout) row.findViewById(R.id.llDay);
            if (llDay != null) {
                row.removeView(llDay);
                grid.addView(llDay, newGLP(0, i));

                aTvDay1[i] = (TextView) llDay.findViewById(R.id.tvDay1);
                aTvDay2[i] = (TextView) llDay.findViewById(R.id.tvDay2);
                aTvPredict[i] = (TextView) llDay.findViewById(R.id.tvPredictability);
                if (smallScreen) {
                    aTvDay2[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.f);
                    aTvPredict[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.f);
                }
            }
            llWind = (LinearLayout) row.findViewById(R.id.llWind);
            if (llWind != null) {
                row.removeView(llWind);
                grid.addView(llWind, newGLP(1, i));

                aIvWindDir[i] = (ImageView) llWind.findViewById(R.id.ivWindDir);
                aTvWind[i] = (TextView) llWind.findViewById(R.id.tvWind);
                if (smallScreen)
                    aTvWind[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.f);
            }
            aIvIcon[i] = (ImageView) row.findViewById(R.id.ivIcon);
            if (aIvIcon[i] != null) {
                row.removeView(aIvIcon[i]);
                grid.addView(aIvIcon[i], newGLP(2,i));
            }

            aTvTempMin[i] = (TextView) row.findViewById(R.id.tvTempMin);
            if (aTvTempMin[i] != null) {
                row.removeView(aTvTempMin[i]);
                grid.addView(aTvTempMin[i], newGLP(3,i));
                if (smallScreen)
                    aTvTempMin[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.f);
            }
            aTvTempMax[i] = (TextView) row.findViewById(R.id.tvTempMax);
            if (aTvTempMax[i] != null) {
                row.removeView(aTvTempMax[i]);
                grid.addView(aTvTempMax[i], newGLP(4,i));
                if (smallScreen)
                    aTvTempMax[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.f);
            }
            llPrec = (LinearLayout) row.findViewById(R.id.llPrec);
            if (llPrec != null) {
                row.removeView(llPrec);
                grid.addView(llPrec, newGLP(5,i));

                aTvPrecIco[i] = (TextView) llPrec.findViewById(R.id.tvPrecIco);
                aTvPrec[i] = (TextView) llPrec.findViewById(R.id.tvPrec);
                aTvMm[i] = (TextView) llPrec.findViewById(R.id.tvMm);
                if (smallScreen){
                    aTvPrecIco[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.f);
                    aTvPrec[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.f);
                    aTvMm[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.f);
                }
            }

        }
    }

    public void setRecentsSearchList(ArrayList<SearchItem> list, String query) {
        lastListSet = list;
        createSearchListView(lastListSet, query);
    }

    private ArrayList<SearchItem> lastList = null, lastListSet = null;
    private String lastQuery = null;
    /**
     * Shows the recents set first, then adds each new result not already in it, compared by
     * equals; the recents list itself is not changed.
     */
    public void updateSearchList(ArrayList<SearchItem> list, String query) {
        ArrayList<SearchItem> temp;
        if (lastListSet == null)
        {
            temp = new ArrayList<>();
        }
        else
        {
            // A shallow copy, so adding results does not grow lastListSet across searches.
            temp = (ArrayList<SearchItem>) lastListSet.clone();
        }

        for(SearchItem it : list)
        {
            if( !isSearchItemPresent(temp, it) )
            {
                temp.add(it);
            }
        }
        createSearchListView(temp, query);
    }

    /**
     * Linear scan, so merging costs about recents times results comparisons.
     */
    private boolean isSearchItemPresent(ArrayList<SearchItem> list, SearchItem si)
    {
        for(SearchItem i : list)
        {
            if( i.equals(si) )
            {
                return true;
            }
        }
        return false;
    }

    private PutQuery sendQuery;

    /**
     * Replaces all rows with the first eight items and hides the forecast. Each row's tag holds
     * its SearchItem and lastQuery is kept so onClick can complete a selection. A null list
     * returns before anything changes; an empty one leaves a visible but empty list.
     */
    public void createSearchListView(ArrayList<SearchItem> list, String query) {
        if (list == null)
            return;

        // Marks a search as shown until collapseSearchBox clears the flag.
        setSearchQueryInProgress(true);
        lastList = list; lastQuery = query;
        llSearchList.removeAllViews();

        setDayForecastVisible(false);

        llSearchList.setVisibility(View.VISIBLE);

        LayoutInflater li = actMain.getLayoutInflater();
        int size = Math.min(list.size(), 8);
        if (size > 0)
        {
            for (int i = 0; i < size; i++) {
                SearchItem si = list.get(i);
                RelativeLayout rl = (RelativeLayout) li.inflate(R.layout.weather_search_item, null);
                // search item views get ids from 1000 on, see onClick
                rl.setId(1000+i);
                TextView tv = (TextView) rl.findViewById(R.id.tvTitle);
                if (tv != null)
                    tv.setText(si.title);
                tv = (TextView) rl.findViewById(R.id.tvDetail);
                if (tv != null)
                {
                    // Joins ICAO, region and country with ", ", skipping empty parts: ICAO "ABCD"
                    // and country "C" give "ABCD, C". The separator is added only once s holds
                    // more than one character.
                    String s = "";
                    final String separator = ", ";
                    if (si.icao != null && si.icao.length() > 0)
                    {
                        s += si.icao;
                    }
                    if (si.region != null && si.region.length() > 0)
                    {
                        if (s.length() > 1)
                            s += separator;
                        s += si.region;
                    }
                    if (si.country != null && si.country.length() > 0)
                    {
                        if (s.length() > 1)
                            s += separator;
                        s += si.country;
                    }
                    tv.setText(s);
                }

                tv = (TextView) rl.findViewById(R.id.tvIcon);
                if (tv != null)
                {
                    if(si.typeIco == null)
                    {
                        tv.setVisibility(View.INVISIBLE);
                    }
                    else
                    {
                        tv.setVisibility(View.VISIBLE);
                        tv.setText(si.typeIco);
                        tv.setTypeface(actMain.getScreenGui().getIconfont());
                    }
                }

                rl.setOnClickListener(this);
                rl.setTag(si);
                llSearchList.addView(rl);
            }

            View ev = new View(actMain);
            // Converts 16 dp to pixels rounded to nearest: at density 2.0 this is 32.5, cast to 32
            // px, used as bottom spacing below the rows.
            int padding_in_px = (int) (16.f * actMain.getResources().getDisplayMetrics().density + 0.5f);
            ev.setMinimumHeight(padding_in_px);
            llSearchList.addView(ev);
        }

    }

    /**
     * Clears the grid before any check, so a failed build still leaves the cells empty. Returns
     * false for a missing parent or list or an empty list; with fewer than daysCount days only
     * those rows are filled.
     */
    public boolean buildView() {
        MLog.LOGD(TAG, "DayForecast : buildView()");
        clearGrid();

        if (parent == null) {
            MLog.LOGE(TAG, "DayForecast : buildView: parent is null!!!");
            return false;
        }

        if (mList == null) {
            MLog.LOGE(TAG, "DayForecast : buildView: mList is null!!!");
            return false;
        }

        if (mList.size() < daysCount) {
            MLog.LOGW(TAG, "DayForecast : buildView: mList is too small!!! size = " + mList.size());
            if (mList.size() == 0)
                return false;
        }

        DayWeather wd;
        int ii = Math.min(mList.size(), daysCount);
        for (int i = 0; i < ii; i++) {
            wd = mList.get(i);
            addDay(wd, R.layout.w7day, i);
        }
        return true;
    }



    /**
     * Unlike startAnimation it ignores the busy flag and snaps straight to the closed state.
     */
    public void hideInstantly() {
        if (parent != null) {
            bOpened = false;
            actMain.setBlurEffect(false);
            finishAnim();
        }
    }

    /**
     * Returns the unit suffix at unitIndex of the string array, or "" when the index is outside
     * the array.
     */
    String getUnit(int arrayRI, int unitIndex) {
        String[] sa = actMain.getResources().getStringArray(arrayRI);
        return (unitIndex >= 0 && unitIndex < sa.length) ? sa[unitIndex] : "";
    }
    /**
     * Fills row i from wd: weekday and date labels, predictability mark, wind speed and arrow,
     * icon, min and max temperature, and precipitation when rain or snow is set.
     */
    private void addDay(DayWeather wd, int layoutRI, int i) {

        final Resources rs = actMain.getResources();

        Date date = null;
        // An unparsable day falls back to the current date so the labels still show something.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            date = sdf.parse(wd.day);
        } catch (Exception e) {
            e.printStackTrace();
            date = new Date();
        }

        // EEE gives the short weekday name and EEEE the full one.
        String strPattern = (smallScreen) ? "EEE" : "EEEE";
        sdf = new SimpleDateFormat(strPattern);
        String day1 = sdf.format(date);
        String day2;

        // Case-insensitive match on time2; other values show a numeric month and day.
        if ("TODAY".equalsIgnoreCase(wd.time2)) {
            day2 = rs.getString(R.string.TODAY);
        }
        else if ("TOMORROW".equalsIgnoreCase(wd.time2)) {
            day2 = rs.getString(R.string.TOMORROW);
        }
        else {
            strPattern = "M/d";
            // From API 18 the month-day order follows the default locale; older versions keep M/d.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
                strPattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "Md");
            }

            sdf = new SimpleDateFormat(strPattern);
            day2 = sdf.format(date);
        }
        if (aTvDay1[i] != null)
            aTvDay1[i].setText(day1);
        if (aTvDay2[i] != null)
            aTvDay2[i].setText(day2);

        // Values below 4 get the icon-font mark; other cells keep the text clearGrid left, which
        // is none.
        if (wd.predictability < 4 && aTvPredict[i] != null) {
            aTvPredict[i].setTypeface(actMain.getScreenGui().getIconfont());
            aTvPredict[i].setText("@");
        }

        // The unit preference index picks both the speed conversion and the suffix, with one
        // decimal: 5.25 in the chosen unit shows as 5.2 or 5.3 plus suffix, per DecimalFormat's
        // half-even rounding.
        int speedi = actMain.getAppState().getStrInt("pref_windSpeedUnit", 0);
        float v = Units.ConvertSpeed(wd.wind, speedi, 0);
        String s = dfF1.format(v) + getUnit(R.array.windSpeedUnit_enum2, speedi);
        TextView tv = aTvWind[i];
        tv.setText(s);

        ImageView iv = aIvWindDir[i];
        if (iv != null) {
            // A negative direction selects the no-direction image. Otherwise the arrow is rotated
            // by direction plus 180 degrees about the image's centre, so 90 becomes 270.
            if (wd.windDir >= 0.f) {
                Matrix m = new Matrix();
                m.postRotate(wd.windDir + 180.f, iv.getWidth() * .5f, iv.getHeight() * .5f);
                iv.setImageMatrix(m);
                iv.setScaleType(ImageView.ScaleType.MATRIX);
                iv.setImageResource(R.drawable.dir_arrow2);
            } else
                iv.setImageResource(R.drawable.wind_nodir2);
        }

        iv = aIvIcon[i];
        if (iv != null) {
            // Icon 5 selects index 4; 0, negatives and values above 17 keep the first icon.
            int ri = mWIcons[0];
            if (wd.icon > 0 && wd.icon <= mWIcons.length)
                ri = mWIcons[wd.icon - 1];
            iv.setImageResource(ri);
        }

        int tempi = actMain.getAppState().getStrInt("pref_tempUnit", 1);
        tv = aTvTempMin[i];
        // Only values above 10 are written; otherwise the cell keeps the empty text from
        // clearGrid.
        if (tv != null && wd.tempMin > 10){
            int t = Math.round(Units.ConvertTemperature(wd.tempMin, tempi, 0));
            // %4d pads the rounded value to four characters, so 7 shows as three spaces, 7 and a
            // degree sign.
            tv.setText(String.format("%4d", t) + "\u00b0");
        }

        tv = aTvTempMax[i];
        if (tv != null && wd.tempMax > 10) {
            int t = Math.round(Units.ConvertTemperature(wd.tempMax, tempi, 0));
            tv.setText(String.format("%4d", t) + "\u00b0");
        }

        String precIco = "";
        String mm = "";
        // Rain is checked first, so a day flagged for both shows only the rain values; rain and
        // snow read separate unit preferences with different defaults.
        if (wd.rain) {
            precIco = "H";
            int u = actMain.getAppState().getStrInt("pref_precUnit", 1);
            v = Units.ConvertLength(wd.mm, u, 1);
            mm = dfF1.format(v) + getUnit(R.array.lengthUnit_enum2, u);
        }
        else if (wd.snow) {
            precIco = "?";
            int u = actMain.getAppState().getStrInt("pref_snowUnit", 2);
            v = Units.ConvertLength(wd.mm, u, 2);
            mm = dfF1.format(v) + getUnit(R.array.lengthUnit_enum2, u);
        }
        // When neither flag is set, precIco is still the same "" literal and the three
        // precipitation cells are left cleared.
        if (precIco != "" ) {
            if (aTvPrecIco[i] != null) {
                aTvPrecIco[i].setText(precIco);
                aTvPrecIco[i].setTypeface(actMain.getScreenGui().getIconfont());
            }
            if (aTvPrec[i] != null)
                aTvPrec[i].setText(wd.precipitation + "%");
            if (aTvMm[i] != null)
                aTvMm[i].setText(mm);
        }
    }

    /**
     * Ends the search display: rows are removed, the in-progress flag is cleared, and a non-null
     * name is passed to the search component.
     */
    public void collapseSearchBox(String locationName) {
        llSearchList.removeAllViews();
        setSearchQueryInProgress(false);
        if (locationName != null)
            actMain.getSearch().setLocationName(locationName);
    }

    void setBgViewAlpha(float a) {
        if (bgView != null)
            bgView.setAlpha(a);
    }


    /**
     * Uses the panel's window token; show forces the keyboard on with a toggle, and hide closes
     * it.
     */
    public void showSoftKeyboard(boolean show) {
        if (parent != null) {
            InputMethodManager imm = (InputMethodManager) actMain.getSystemService(Context.INPUT_METHOD_SERVICE);
            IBinder ib = null;
                ib = parent.getApplicationWindowToken();
            if (show)
                imm.toggleSoftInputFromWindow(ib, InputMethodManager.SHOW_FORCED, 0);
            else
                imm.hideSoftInputFromWindow(ib, 0);
        }
    }
    /**
     * Opens the panel when closed and closes it when open, unless an animation is running.
     */
    public void switchView() {
        if (!isBusy())
            startAnimation(!bOpened);
    }

    @Override
    public void onClick(View v) {
        MLog.LOGD(TAG, "onClick");
        // A click on llDetail also falls through to the final else below. Generated resource ids
        // lie far above 1099, so nothing more happens there.
        if (v == llDetail) {
            // An ICAO code that converts to 0 opens the coordinate detail; any other value opens
            // the point view with that code.
            int icaoI = Other.icaoStringToInt(mIcao);
            actMain.startDetailActivity(icaoI == 0 ? DetailActivity.atWgsDetail : DetailActivity.atPoi, mLon, mLat, icaoI);
        }
        if (v == ivLogo) {
            String url = "https://www.meteoblue.com/weather/latlon/call?lat=" + mLat + "&lon=" + mLon;
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            actMain.startActivity(i);
        }
        else
        if (v == parent || v == grid || v == llForecastWrap) {
            showSoftKeyboard(false);
            startAnimation(false);
        }
        else
        {
            int id = v.getId();
            // Search rows carry ids 1000 + index from createSearchListView, so 1003 is the fourth
            // row.
            if( id >= 1000 && id < 1100)
            {
                id -= 1000;
                Log.i(TAG, "onClick SearchItem at " + id);
                if( v.getTag() != null)
                {
                    // Completes the item with the last query, records it in history, sends the
                    // query info with the row index, then flies the map there.
                    SearchItem si = (SearchItem) v.getTag();
                    si.updateQuery(lastQuery);
                    MLog.LOGD(TAG, "lastQuery >>>>>>>>>>>>>>>>>> si.query = " + si.query);
                    actMain.getSearch().updateHistory(si);
                    sendQuery.putQueryInfo(si, id);
                    int icaoI = 0;
                    if(si.icao != null && !si.icao.isEmpty())
                    {
                        icaoI = Other.icaoStringToInt(si.icao);
                    }

                    // Item coordinates are scaled by 0.001 here, so a stored 12345 becomes 12.345.
                    actMain.getZentanexView().flyToTargetMapPosAndZoom(si.lon * 0.001f, si.lat * 0.001f, si.getTargetZoomFromBounds(), icaoI, true);
                    // set name to title
                    showSoftKeyboard(false);
                    collapseSearchBox(si.title);
                    actMain.getWeatherUpdater().setLocation(si);
                }
            }
        }
    }

    public boolean isBusy() { return bIsBusy; }

    /**
     * Does nothing while busy or before setParent. Opening starts one panel height above its final
     * position, and closing starts at 0.
     */
    public void startAnimation(boolean inOpen) {
        MLog.LOGD(TAG, "startAnimation");
        if (parent != null && !isBusy()) {
            // Set before the first frame so repeated calls cannot start a second animator while
            // this one runs.
            bIsBusy = true;

            bOpened = inOpen;

            actMain.setBlurEffect(bOpened & isDayForecastVisible());

            parent.setVisibility(View.VISIBLE);

            // Height is read before the start position is set, so it has to be measured already;
            // at height 0 the panel does not move.
            float h = (float) parent.getHeight();

            if (bOpened)
                parent.setY(-h);
            else
                parent.setY(0.f);

            t = 0.f;
            // 0.0025 per ms means t reaches 1 after about 400 ms, whatever the frame timing.
            tpms = 2.5f * 0.001f;
            lastTime = System.currentTimeMillis();
            parent.post(weatherScreenAnimator);
        }
    }

    /**
     * Each frame adds elapsed time to t, so slow frames take bigger steps, and reposts itself
     * every 14 ms until t reaches 1.
     */
    private Runnable weatherScreenAnimator = new Runnable() {
        @Override
        public void run() {
            long time = System.currentTimeMillis();
            long dtime = time - lastTime;
            lastTime = time;
            // A 20 ms gap adds 0.05 to t.
            float dt = tpms * dtime;
            t += dt;
            if (t >= 1.f) {
                finishAnim();
            } else {
                // sine ease-in-out of the progress t
                float r = .5f + (float) Math.sin(Math.PI * (t - .5f)) * .5f;
                update(r);
                parent.postDelayed(this, 14L);
            }
        }
    };


    /**
     * Opening maps r to Y = r·h − h, from −h up to 0, while the background alpha falls from 1 to
     * 0; closing moves Y from 0 down to h and raises the alpha back to 1. With h = 1000 and r =
     * 0.25 when opening, Y is −750 and alpha 0.75.
     */
    public void update(float r) {
        int ph = parent.getHeight();

        float d = (float)ph * r;

        if (bOpened) {
            parent.setY(d - (float) ph);
            setBgViewAlpha(1.0f - r);
        } else {
            parent.setY(d);
            setBgViewAlpha(r);
        }
    }

    /**
     * Snaps to the final position: open sits at 0 with the background fully transparent, closed
     * sits one height below and is hidden.
     */
    public void finishAnim() {
        // Pushes t past 1, so a frame still queued ends at once through finishAnim instead of
        // moving the panel again.
        t = 1.01f;
        int ph = parent.getHeight();
        if (bOpened) {
            parent.setY(0.0f);
            setBgViewAlpha(0.0f);
        }
        else {
            parent.setY((float) ph);
            parent.setVisibility(View.INVISIBLE);
            setBgViewAlpha(1.0f);
        }
        // Cleared last, so a new animation can start only after the final position is set.
        bIsBusy = false;
    }

    DecimalFormat dfF0 = new DecimalFormat("0");
    DecimalFormat dfF1 = new DecimalFormat("0.0");
}
