/*
 * Builds the controls layered over the map view and routes user input and weather data to them.
 * onCreate inflates the drawer layout, places the map view and the overlay screens in it, wires
 * the listeners, and sets up the left menu, the right drawer's calendar and accumulation group,
 * and an optional help screen. onOverlaySet and onTimeCodeSet update the shared overlayId and
 * timeCode, and updateMeteoState sends both to the render thread. setDetailInfo and setAirportInfo
 * fill one of two info panels, whose stored position is used when a panel is tapped.
 * setStatusBarHeight must run before onCreate, and onCreate before most other calls, because the
 * view fields start null.
 */
package com.zentanex.gui;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import androidx.drawerlayout.widget.DrawerLayout;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentanex.AnApp;
import com.zentanex.AppState;
import com.zentanex.DetailActivity;
import com.zentanex.MainActivity;
import com.zentanex.TimeAxis;
import com.zentanex.ZentanexView;
import com.zentanex.android.R;
import com.zentanex.utils.MLog;
import com.zentanex.utils.Other;
import com.zentanex.utils.Units;

import java.text.DecimalFormat;

public class ScreenGui
{
   public static final String TAG = "ScreenGui";

   public static final int colorMenuBgPrimary    = 0xffeeeeee;
   public static final int colorMenuBgSecondary  = 0xffdddddd;
   public static final int colorMenuListSeparator= 0xffcccccc;
   public static final int colorMenuBgEmpty      = 0xffaaaaaa;


   /**
    * Set once in the constructor; it supplies app state, resources, the layout inflater and the
    * content view for everything below.
    */
   private MainActivity   mainAct;
   private RelativeLayout screenLayout;
   private RelativeLayout mapScreenGui;

   private FrameLayout    flMapScreenGui;

   /**
    * Stays null until onCreate, so sendToRenderThread and the close handler check it and drop
    * calls made earlier.
    */
   private ZentanexView     zentanexView = null;
   private DrawerMenu      drawerMenu = null;
   private DrawerLayout    drawerLayout = null;
   private FrameLayout     contentFrame = null;
   private RelativeLayout  screenHelp  = null;
   private ProgressBar     progressBar = null;
   private ListView        drawerListView = null;

   private RelativeLayout  rlWeather = null;
   private LinearLayout    llRightDrawer = null;

   private TextView        tvInfoBar = null;
   private ImageView       colorMapScale  = null;
   private Button          buttonDrawerLeft   = null;
   private Button          buttonDrawerRight  = null;
   private Button          buttonSearch    = null;
   private Button          buttonMyLocation  = null;
   private LinearLayout    llDetailInfo = null;
   private TextView        tvX = null;
   private TextView        tvFavTitle = null;
   private TextView        tvName = null;
   private TextView        tvValues = null;
   private TextView        tvNote1 = null;
   private TextView        tvNote1b = null;

   private LinearLayout    llPoiInfo = null;
   private TextView        tvX2 = null;
   private TextView        tvValues2 = null;
   private TextView        tvNote2 = null;
   private TextView        tvNote2b = null;
   private TextView        tvTime = null;
   private TextView        tvICAO = null;
   private TextView        tvFR = null;
   private ImageView       ivDir = null;

   private Typeface        iconfont;
   private int             statusBarHeight;
   DecimalFormat   dfWGS;
   DecimalFormat   dfDeg;
   DecimalFormat   dfF0;
   DecimalFormat   dfF1;
   DecimalFormat   dfF2;


   /**
    * Position of the last point shown in either info panel; the click handler passes it to the
    * weather request or the detail activity.
    */
   private float   mLat;
   private float   mLon;
   /**
    * Airport index from setAirportInfo, turned into the header text and passed to the detail
    * activity.
    */
   private int     mIcaoI;
   private int     mDetailInfoType = 0;    // 0:Off, 1:Info, 2: POI Info
   /**
    * -1 means no favorite; setAirportInfo always resets it to -1.
    */
   private int     mFavoriteId = -1;
   private boolean mIsFavorite = false;

   private RelativeLayout  topSlider = null;
   private LinearLayout    bottomSlider = null;
   private RelativeLayout  rightLayout = null;
   private WdtCalendar     wdtCalendar;
   private TimeAxis        timeAxis;
   private AccumGroup      accumGroup;

   private Swiper          swiper;
   private PincherView     pincherView;

   /**
    * 0 shows the scale in place and 1 shifts it right by its full width; mapScaleAnimator moves it
    * in steps of 0.1.
    */
   private float colorMapScalePosR    = 0.0f;
   /**
    * True while animation frames are pending, so a second click only reverses direction and does
    * not post a second runnable.
    */
   private boolean colorMapScaleAnimActive = false;
   /**
    * Toggled on each click of rightLayout, and read by the animator on every frame, so reversing
    * mid-animation takes effect on the next frame.
    */
   private boolean colorMapScaleClosing= false;

   private boolean searchOn = false;
   private boolean screenHelpOn = false;

   /**
    * Overlay enum value, not the menu position; it comes from overlayMenuToEnum and also indexes
    * the event-name array in onOverlaySet.
    */
   private int overlayId = 0;
   /**
    * -1 until onResume takes the current value from the time axis; onTimeCodeSet ignores values
    * equal to it.
    */
   private int timeCode  = -1;
   /**
    * Current right drawer mode; it decides whether slider flings step the time axis, step the
    * accumulation group or do nothing.
    */
   private int grdMode   = 0;

   /**
    * Creates only the formatters and the view-independent helpers; every view field is filled
    * later in onCreate.
    */
   public ScreenGui(MainActivity inMainActivity)
   {
      mainAct = inMainActivity;
      // The degree sign is a literal suffix, so dfWGS turns 12.3456 into "12.346°" and dfDeg turns
      // 273.6 into "274°".
      dfWGS = new DecimalFormat("0.000°") ;
      dfDeg = new DecimalFormat("0°") ;
      dfF0 = new DecimalFormat("0") ;
      dfF1 = new DecimalFormat("0.0") ;
      dfF2 = new DecimalFormat("0.00") ;
      timeAxis = new TimeAxis(mainAct, this);
      swiper   = new Swiper(mainAct, this);
   }

   /**
    * Loads the font from the app assets on every call; onCreate keeps the result in iconfont for
    * all buttons and labels.
    */
   public static Typeface createIconFont(Activity act)
   {
      return Typeface.createFromAsset(act.getAssets(), "iconfont.ttf");
   }

   /**
    * Has to be called before onCreate, which copies this height into the top spacer views.
    */
   public void setStatusBarHeight(int h){ statusBarHeight = h;}

   public boolean isScreenHelpOn(){ return screenHelpOn; }

   /**
    * Builds the whole view tree and returns its root. The order matters: the content view must be
    * set before the mainAct.findViewById lookups further down, which search through the activity.
    */
   public View onCreate(ZentanexView inZentanexView)
   {
      MLog.LOGD(TAG, "init()");

      iconfont = createIconFont(mainAct);

      zentanexView = inZentanexView;

      LayoutInflater li = mainAct.getLayoutInflater();

      drawerLayout = (DrawerLayout) li.inflate(R.layout.main_drawer_layout, null);
      contentFrame = (FrameLayout) drawerLayout.findViewById(R.id.content_frame);
      // The map view is added to the content frame first, so screenLayout, added after it, is
      // drawn on top of the map.
      contentFrame.addView(zentanexView);

      screenLayout = (RelativeLayout) li.inflate(R.layout.screen_layout, null);
      rlWeather = (RelativeLayout)  li.inflate(R.layout.weather_screen, null);

      mapScreenGui   = (RelativeLayout) screenLayout.findViewById(R.id.rlMapScreenGui);
      flMapScreenGui = (FrameLayout) screenLayout.findViewById(R.id.flMapScreenGui);
      contentFrame.addView(screenLayout);
      flMapScreenGui.addView(rlWeather);

      // On KITKAT and above, each spacer view that exists gets the status bar height so the
      // controls below clear the bar; a missing spacer is skipped.
      if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
         View v = drawerLayout.findViewById(R.id.vTopSpaceL);
         if (v != null) {
            ViewGroup.LayoutParams  p =  v.getLayoutParams();
            p.height = statusBarHeight;
            v.setLayoutParams(p);
         }
         v = drawerLayout.findViewById(R.id.vTopSpaceR);
         if (v != null) {
            ViewGroup.LayoutParams  p =  v.getLayoutParams();
            p.height = statusBarHeight;
            v.setLayoutParams(p);
         }
         v = screenLayout.findViewById(R.id.vTopSpaceM);
         if (v != null) {
            ViewGroup.LayoutParams  p =  v.getLayoutParams();
            p.height = statusBarHeight;
            v.setLayoutParams(p);
         }
      }


      // One touch listener and one click listener serve all controls; each handler tells the
      // source apart by comparing view identity.
      ScrOnTouchListener scrOTL = new ScrOnTouchListener();
      MyOnClickListener  mocl   = new MyOnClickListener();

      topSlider  = (RelativeLayout) screenLayout.findViewById(R.id.topSlider);
      topSlider.setOnTouchListener(scrOTL);

      bottomSlider=(LinearLayout) screenLayout.findViewById(R.id.bottomSlider);
      bottomSlider.setOnTouchListener(scrOTL);

      colorMapScale  = (ImageView) screenLayout.findViewById(R.id.colorMapScale);
      rightLayout    = (RelativeLayout) screenLayout.findViewById(R.id.rightLayout);
      rightLayout.setOnClickListener(mocl);

      buttonDrawerLeft = (Button) screenLayout.findViewById(R.id.bLeft);
      buttonDrawerLeft.setTypeface(getIconfont());
      // The touch listener returns false for the four buttons, so their own click handling still
      // runs after the gesture detector sees the event.
      buttonDrawerLeft.setOnTouchListener(scrOTL);
      buttonDrawerLeft.setOnClickListener(mocl);

      buttonDrawerRight = (Button) screenLayout.findViewById(R.id.bRight);
      buttonDrawerRight.setTypeface(getIconfont());
      buttonDrawerRight.setOnTouchListener(scrOTL);
      buttonDrawerRight.setOnClickListener(mocl);

      buttonSearch   = (Button) screenLayout.findViewById(R.id.bSearch);
      buttonSearch.setTypeface(getIconfont());
      buttonSearch.setOnTouchListener(scrOTL);
      buttonSearch.setOnClickListener(mocl);

      buttonMyLocation = (Button) screenLayout.findViewById(R.id.bMyLocation);
      buttonMyLocation.setTypeface(getIconfont());
      buttonMyLocation.setOnTouchListener(scrOTL);
      buttonMyLocation.setOnClickListener(mocl);

      tvInfoBar = (TextView) screenLayout.findViewById(R.id.tvInfoBar);
      // Stays hidden until showInfoText is given non-null text.
      tvInfoBar.setVisibility(View.INVISIBLE);

      llDetailInfo    = (LinearLayout) screenLayout.findViewById(R.id.llDetailInfo);
      tvX             = (TextView) screenLayout.findViewById(R.id.tvX);
      tvX.setTypeface(iconfont);

      tvFavTitle      = (TextView) screenLayout.findViewById(R.id.tvFavTitle);
      tvName          = (TextView) screenLayout.findViewById(R.id.tvName);
      tvValues        = (TextView) screenLayout.findViewById(R.id.tvValues);
      tvNote1         = (TextView) screenLayout.findViewById(R.id.tvNote1);
      tvNote1b        = (TextView) screenLayout.findViewById(R.id.tvNote1b);
      tvValues.setOnClickListener(mocl);
      tvNote1.setOnClickListener(mocl);
      tvNote1b.setOnClickListener(mocl);
      tvX.setOnClickListener(mocl);

      llPoiInfo       = (LinearLayout) screenLayout.findViewById(R.id.llPoiInfo);
      tvX2            = (TextView) screenLayout.findViewById(R.id.tvX2);
      tvX2.setTypeface(iconfont);

      tvICAO          = (TextView) screenLayout.findViewById(R.id.tvICAO);
      tvFR            = (TextView) screenLayout.findViewById(R.id.tvFR);
      tvValues2       = (TextView) screenLayout.findViewById(R.id.tvValues2);
      tvNote2       = (TextView) screenLayout.findViewById(R.id.tvNote2);
      tvNote2b      = (TextView) screenLayout.findViewById(R.id.tvNote2b);
      tvTime          = (TextView) screenLayout.findViewById(R.id.tvTime);
      ivDir           = (ImageView) screenLayout.findViewById(R.id.ivDir);
      tvX2.setOnClickListener(mocl);

      tvValues2.setOnClickListener(mocl);
      tvNote2.setOnClickListener(mocl);
      tvNote2b.setOnClickListener(mocl);

      // Panel labels come from string resources, and the ">" markers are drawn with the icon font.
      CharSequence cs = mainAct.getResources().getText(R.string.detail_info_button1);
      tvNote1.setText(cs);
      tvNote1b.setTypeface(getIconfont());
      tvNote1b.setText(">");


      cs = mainAct.getResources().getText(R.string.detail_info_button2);
      tvNote2.setText(cs);
      tvNote2b.setTypeface(getIconfont());
      tvNote2b.setText(">");


      // Both info panels start hidden until a tap fills one of them.
      showDetailInfo(0);

      // Time and accumulation
      swiper.init(topSlider, (TextView) screenLayout.findViewById(R.id.tvSwiper1), (TextView) screenLayout.findViewById(R.id.tvSwiper2));


      // The help screen appears only while m_help is 0; it is stacked above the drawer layout in a
      // new FrameLayout, and its OK button hides it and sets m_help to 1 so later launches skip
      // it.
      screenHelpOn = mainAct.getAppState().m_help == 0;
      if(screenHelpOn){
         FrameLayout topLayout = new FrameLayout(mainAct);
         screenHelp = (RelativeLayout) li.inflate(R.layout.screen_help, null);
         topLayout.addView(drawerLayout);
         topLayout.addView(screenHelp);
         mainAct.setContentView(topLayout);

         Button button = (Button) screenHelp.findViewById(R.id.btnOK);
         button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               screenHelp.setVisibility(View.GONE);
               mainAct.getAppState().m_help = 1;
               screenHelpOn = false;
            }
         });
      }else{
         mainAct.setContentView(drawerLayout);
      }

      progressBar = (ProgressBar) screenLayout.findViewById(R.id.progress_bar);

      drawerListView =(ListView)mainAct.findViewById(R.id.left_drawer_list);
      drawerMenu = new DrawerMenu(this);

      // Drawer width is 240 dp converted to pixels, capped at 80% of the screen. For example, 240
      // dp giving 720 px on a 720 px wide screen is cut to 576 px.
      int screenWidth = Other.getDisplayMetrics(mainAct).widthPixels;
      int widthPX = (int) Other.convertDpToPixel(240f, mainAct);
      int limitWidth = (int) (0.8f * screenWidth);
      if (widthPX > limitWidth) widthPX = limitWidth;

      drawerMenu.init((DrawerLayout) mainAct.findViewById(R.id.drawer_layout), drawerListView, widthPX);


      // The right drawer holds the calendar view and the accumulation group; the mode set later
      // decides which one is visible.
      RelativeLayout rightDrawer = (RelativeLayout)drawerLayout.findViewById(R.id.right_drawer);

      wdtCalendar = new WdtCalendar(mainAct);
      RelativeLayout rlCalendar = (RelativeLayout) rightDrawer.findViewById(R.id.rlCalendar);
      rlCalendar.addView(wdtCalendar, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

      llRightDrawer = (LinearLayout)drawerLayout.findViewById(R.id.ll_right);

      accumGroup    = new AccumGroup(mainAct);
      accumGroup.setParentLL(llRightDrawer);

      accumGroup.set(mainAct.getAppState().m_accu);

      accumGroup.setTargetSwiper(swiper);

      // m_overlay holds the menu position; it checks the menu item and is then translated into the
      // overlay enum.
      drawerMenu.overlays.setChecked(mainAct.getAppState().m_overlay);

      overlayId = overlayMenuToEnum(mainAct.getAppState().m_overlay);

      wdtCalendar.setUpdateLinks(timeAxis, swiper);
      wdtCalendar.setDrawerParams(drawerLayout, rightDrawer);

      // The same drawerLayout is already the content view, or the first child of the help frame.
      return drawerLayout;
   }

   /**
    * Rebuilds the time axis on every resume and resets timeCode to its current value without
    * sending anything to the renderer, then refreshes the calendar and reapplies the drawer mode
    * for the stored overlay.
    */
   public void onResume()
   {
      timeAxis.initScale(14, 21, 3);
      timeCode = timeAxis.initCurrent();
      timeAxis.log();
      wdtCalendar.init(timeAxis.getList(), timeAxis.getHourShift());
      wdtCalendar.set(timeAxis.getRelative());

      setRightDrawerModeFromOverlay(overlayId);
   }

   /**
    * Null text hides the bar without clearing its old text; any other text replaces it and shows
    * the bar.
    */
   public void showInfoText(String text, int type)
   {
      if(tvInfoBar != null){
         if(text == null){
            tvInfoBar.setVisibility(View.INVISIBLE);
         }else{
            tvInfoBar.setText(text);
            tvInfoBar.setVisibility(View.VISIBLE);
         }
      }
   }

   /**
    * Maps overlay enum values to drawer modes: 5 gives 11, 7 to 10 give 2, 11 gives 12, 14 gives
    * 0, and all others give 1. For example, overlay 3 shows the full calendar.
    */
   public void setRightDrawerModeFromOverlay(int overlayI)
   {
      int rdMode;
      switch(overlayI){
         case 5:
            rdMode = 11; break;
         case 7:
         case 8:
         case 9:
         case 10:
            rdMode = 2; break;
         case 11:
            rdMode = 12; break;
         case 14:
            rdMode = 0; break;
         default:
            rdMode = 1;
      }

      setRightDrawerMode(rdMode);
   }


   // 0: none, 1: calendar, 2: calendar limited to 7 days, 11/12: accumulation
   public void setRightDrawerMode(int inGrdMode)
   {
      // The accumulation group is reinitialised with the mode before it is shown; mode 0 or any
      // unknown mode hides both views, and slider flings then do nothing.
      grdMode = inGrdMode;
      switch(grdMode){
         case 1:
            accumGroup.setVisibility(false);
            wdtCalendar.resetLimits();
            wdtCalendar.setVisibility(true);
            break;
         case 2:
            accumGroup.setVisibility(false);
            wdtCalendar.setLimits(0, 7);
            wdtCalendar.setVisibility(true);
            break;
         case 11:
            accumGroup.reInit(grdMode);
            wdtCalendar.setVisibility(false);
            accumGroup.setVisibility(true);
            break;
         case 12:
            accumGroup.reInit(grdMode);
            wdtCalendar.setVisibility(false);
            accumGroup.setVisibility(true);
            break;
         default:
            wdtCalendar.setVisibility(false);
            accumGroup.setVisibility(false);
            break;
      }
   }

   public MainActivity getMainActivity()
   {
      return mainAct;
   }

   public Typeface getIconfont ()
   {
      return iconfont;
   }

   /**
    * Returns null before onCreate has inflated the layout.
    */
   public RelativeLayout getWeatherLayout()
   {
      return rlWeather;
   }

   public RelativeLayout getScreenLayout()
   {
      return screenLayout;
   }

   public RelativeLayout getMapScreenGui() {  return mapScreenGui; }

   public void closeDrawer()
   {
      if(drawerMenu != null) {
         drawerMenu.closeDrawer();
      }
   }

   /**
    * Passes the seven arguments unchanged; the call is silently dropped until the map view is set.
    */
   public void sendToRenderThread(int func, int renderType, int timeCode, float fparam1, float fparam2, float fparam3, float fparam4)
   {
      if(zentanexView != null) {
         zentanexView.sendToRenderThread(func, renderType, timeCode, fparam1, fparam2, fparam3, fparam4);
      }
   }

   /**
    * Saves the drawer menu state into the shared app state on each pause.
    */
   public void onPause()
   {
      storeState(mainAct.getAppState());
   }

   public void storeState(AppState state)
   {
      if(drawerMenu != null) {
         drawerMenu.storeState(state);
      }
   }

   /**
    * Any positive value shows the bar; zero or a negative value makes it INVISIBLE, which keeps
    * its layout space.
    */
   public void showProgressBar(int inVisibility)
   {
      if(progressBar != null) {
         progressBar.setVisibility(inVisibility > 0 ? View.VISIBLE : View.INVISIBLE);
      }
   }

   /**
    * Only records the flag.
    */
   public void switchSearchList(boolean on)
   {
      if(searchOn != on){
         searchOn = on;
      }
   }

   /**
    * The index is the menu position and the value is the overlay enum; for example, menu 4 gives
    * 13 (humidity), and menus 5 and 6 swap to 6 and 5.
    */
   int[] menuIdToEnum = {0, 1, 3, 4, 13, 6, 5, 7, 8, 9, 10, 11, 12};

   int overlayMenuToEnum(int id)
   {
      // Falls back to enum 0 for any out-of-range position.
      return (id >= 0 && id < menuIdToEnum.length) ? menuIdToEnum[id] : 0;
   }

   /**
    * Negative ids are ignored. The menu position is stored in app state, the enum goes into
    * overlayId and names the tracked event (menu 4 gives 13, "Rh"), and then the drawer mode and
    * the render state are updated.
    */
   public void onOverlaySet(int overlayMenuId)
   {
      if(overlayMenuId >= 0){
         mainAct.getAppState().m_overlay = overlayMenuId;
         overlayId = overlayMenuToEnum(overlayMenuId);
         String[] oNames = {"Wind", "Gust", "Waverages", "Temp", "Clouds", "Rain", "Lclouds", "Waves", "WindWaves", "Swell", "SwPeriod", "Snow", "Pressure", "Rh"};
         AnApp.trackEvent("Meteo Overlay", oNames[overlayId]);
         setRightDrawerModeFromOverlay(overlayId);
         updateMeteoState();
      }
   }

   public void onTimeCodeSet(int inTimeCode)
   {
      // Negative or unchanged codes are ignored, so picking the current time again sends no render
      // request.
      if(inTimeCode >= 0 && inTimeCode != timeCode){
         timeCode = inTimeCode;
         updateMeteoState();
      }
   }

   /**
    * Sends two messages: function 0 with the overlay, time, accumulation and altitude, then the
    * particle request. It then closes both drawers so the updated map is visible.
    */
   public void updateMeteoState()
   {
      sendToRenderThread(0, overlayId, timeCode, mainAct.getAppState().m_accu, mainAct.getAppState().m_altitude, 0, 0);
      sendParticlesRequest(overlayId, timeCode, mainAct.getAppState().m_altitude);
      if(drawerLayout != null)
         drawerLayout.closeDrawers();
   }

   /**
    * Groups overlays into particle requests. Atmospheric overlays share wind particles under
    * overlay 0, waves 7 and 8 keep their own id, and 9 and 10 share id 9. Any other overlay gets
    * particle type 0 and keeps its id; for example, 10 sends id 9 with type 20.
    */
   private void sendParticlesRequest(int inOverlayId, int inTimeCode, int inAltitude)
   {
      int overlayId2 = inOverlayId;
      int particlesType;   // 10 for Wind, 20 for Wave
      switch(overlayId){
         case 0:
         case 1:
         case 2:
         case 3:
         case 4:
         case 6:
         case 12:
         case 13:
            overlayId2 = 0;
            particlesType = 10;
            break;

         case 7:
            overlayId2 = 7;
            particlesType = 20;
            break;

         case 8:
            overlayId2 = 8;
            particlesType = 20;
            break;

         case 9:
         case 10:
            overlayId2 = 9;
            particlesType = 20;
            break;

         default:
            particlesType = 0;
            break;
      }

      // Function 10 carries the particle type and the altitude in the float slots.
      sendToRenderThread(10, overlayId2, timeCode, particlesType, inAltitude, 0, 0);
   }

   /**
    * Picks the legend image from the layer code and the user's unit preference for that layer. A
    * zero entry, or a layer with no case, hides the image; for example, layer 4 with precipitation
    * unit 1 shows r_rain_0, while unit 2 hides it.
    */
   public void switchColorMapScale(int layerCode)
   {
      if(colorMapScale != null){
         int ri = 0;
         AppState as = mainAct.getAppState();
         switch(layerCode){
            case 0:
            case 1:
            case 2:
               ri = mapScalesWind[as.getStrInt("pref_windSpeedUnit", 0)];
               break;
            case 3:
               ri = mapScalesTemp[as.getStrInt("pref_tempUnit", 1)];
               break;
            case 4:
               ri = mapScalesRain[as.getStrInt("pref_precUnit", 1)];
               break;
            case 5:
               ri = mapScalesRaccu[as.getStrInt("pref_precUnit", 1)];
               break;
            case 7:
            case 8:
            case 9:
               ri = mapScalesWaves[as.getStrInt("pref_wavesHeightUnit", 0)];
               break;
            case 10:
               ri = mapScalesSwperiod[0];
               break;
            case 11:
               ri = mapScalesSnow[as.getStrInt("pref_snowUnit", 2)];
               break;
            case 12:
               ri = mapScalesPressure[as.getStrInt("pref_pressureUnit", 1)];
               break;
            case 13:
               ri = mapScalesRh[0];
               break;
            default:
               break;
         }

         colorMapScale.setVisibility(ri <= 0 ? View.INVISIBLE : View.VISIBLE);
         colorMapScale.setImageResource(ri);
      }
   }

   /**
    * Shows panel 1, records the favorite id and position, and formats value1/value2/value3
    * according to the overlay type. The type also indexes the a_overlay_detail name array, so it
    * must be within that array's length.
    */
   public void setDetailInfo(int type, int favId, float lon, float lat, float value1, float value2, int value3)
   {
      MLog.LOGD(TAG, "setDetailInfo >>>>>>>>>>");
      mDetailInfoType = 1;
      showDetailInfo(1);
      mFavoriteId = favId;
      // Stores the tapped position in app state; the close button clears it again through
      // resetHerePos.
      mainAct.getAppState().setHerePos(lon, lat, true);

      String[] ovNames = mainAct.getResources().getStringArray(R.array.a_overlay_detail);
      String name = ovNames[type];
      String s = "";
      int u;
      float v;

      mLon = lon;
      mLat = lat;
      boolean show = true;
      // favoriteName is never changed here, so each call clears the favorite title.
      String favoriteName = "";
         AppState as = mainAct.getAppState();
         switch (type) {
            case 0:
               u = as.getStrInt("pref_windSpeedUnit", 0);
               v = Units.ConvertSpeed(value1, u, 0);
               // Direction then converted speed; for example, value2 273.6 gives "274° / "
               // followed by the speed with one decimal and the unit label.
               s = dfDeg.format(value2) + " / " + dfF1.format(v) + getUnit(R.array.windSpeedUnit_enum2, u);
               break;
            case 1:
               u = as.getStrInt("pref_windSpeedUnit", 0);
               v = Units.ConvertSpeed(value1, u, 0);
               s = dfF1.format(v) + getUnit(R.array.windSpeedUnit_enum2, as.getStrInt("pref_windSpeedUnit", 0));
               break;
            case 3:
               u = as.getStrInt("pref_tempUnit", 1);
               v = Units.ConvertTemperature(value1, u, 0);
               s = dfF1.format(v) + getUnit(R.array.tempUnit_enum2, u);
               break;
            case 4:
               u = as.getStrInt("pref_precUnit", 1);
               // Only values above 180 produce text. For example, value1 230 gives v = 50, which
               // becomes 0.5 before conversion, and is shown with one decimal for unit 1 and two
               // decimals otherwise.
               v = value1 - 180;
               if (v > 0) {
                  v = Units.ConvertLength(0.01f * v, u, 1);
                  s = (u == 1 ? dfF1.format(v) : dfF2.format(v)) + getUnit(R.array.lengthUnit_enum2, u) + "/h";
               }
               break;
            case 5:
               u = as.getStrInt("pref_precUnit", 1);
               v = Units.ConvertLength(value1, u, 1);
               if (u == 1) {
                  s = dfF0.format(v) + getUnit(R.array.lengthUnit_enum2, u);
               } else {
                  s = dfF1.format(v) + getUnit(R.array.lengthUnit_enum2, u);
               }
               break;
            case 7:
            case 8:
            case 9:
               u = as.getStrInt("pref_wavesHeightUnit", 0);
               v = Units.ConvertLength(value1, u, 0);
               // Heights of 0.05 or less in the chosen unit leave s empty; a positive value3 is
               // appended as a period in seconds.
               if (v > 0.05f) {
                  s = dfDeg.format(value2) + " / " + dfF1.format(v) + getUnit(R.array.lengthUnit_enum2, u);
                  if (value3 > 0) {
                     s = s + " / " + value3 + " s";
                  }
               }
               break;
            case 10:
               u = as.getStrInt("pref_wavesHeightUnit", 0);
               // value1 is shown in seconds without unit conversion.
               s = dfDeg.format(value2) + " / " + dfF1.format(value1) + " s";
               break;
            case 11:
               u = as.getStrInt("pref_snowUnit", 2);
               v = Units.ConvertLength(value1, u, 2);
               s = dfF0.format(v) + getUnit(R.array.lengthUnit_enum2, u);
               break;
            case 12:
               u = as.getStrInt("pref_pressureUnit", 1);
               v = Units.ConvertPressure(value1, u, 0);
               s = dfF1.format(v) + getUnit(R.array.pressureUnit_enum2, u);
               break;
            case 13:
               s = dfF0.format(value1) + " %";
               break;
         }

      int visibility = View.VISIBLE;
      // s is reassigned only when a branch produced text, so this check is true exactly when
      // nothing was formatted, including types 2 and 6. Name and values are then GONE rather than
      // blank.
      if(s == ""){
         visibility = View.GONE;
      }
      if(show == true) {
         tvFavTitle.setText(favoriteName);
         tvName.setText(name);
         tvValues.setText(s);
      }
      tvName.setVisibility(visibility);
      tvValues.setVisibility(visibility);
   }

   /**
    * Shows panel 2, records the airport and position, and builds one line from speed, gust and
    * temperature joined by ", ". Each part is skipped when its value is missing.
    */
   public void setAirportInfo(int icaoI, int obsTimeM, int dir, int packed, float lon, float lat, float windSpeed, float windGust)
   {
      showDetailInfo(2);
      mDetailInfoType = 2;
      mIcaoI = icaoI;
      mFavoriteId = -1;

      mLon = lon;
      mLat = lat;
      mainAct.getAppState().setHerePos(mLon, mLat, true);

      if (dir >= 0) {
         Matrix m = new Matrix();
         // The arrow is rotated by dir + 180 about the view's current centre; a negative dir uses
         // the no-direction image instead.
         m.postRotate(dir + 180, ivDir.getWidth() * 0.5f, ivDir.getHeight() * 0.5f);
         ivDir.setImageMatrix(m);
         ivDir.setScaleType(ImageView.ScaleType.MATRIX);
         ivDir.setImageResource(R.drawable.dir_arrow);
      } else {
         ivDir.setImageResource(R.drawable.wind_nodir);
      }

      String text = "";
      AppState as = mainAct.getAppState();
      int u;
      if (windSpeed > 0) {
         u = as.getStrInt("pref_windSpeedUnit", 0);
         float v = Units.ConvertSpeed(windSpeed, u, 0);
         text += dfF1.format(v) + getUnit(R.array.windSpeedUnit_enum2, u);
      } else {
         // A zero or negative wind speed also switches to the no-direction image, even when a
         // direction was given.
         ivDir.setImageResource(R.drawable.wind_nodir);
      }
      if (windGust > 0) {
         if (!text.isEmpty()) text += ", ";
         u = as.getStrInt("pref_windSpeedUnit", 0);
         float v = Units.ConvertSpeed(windGust, u, 0);
         text += "g. " + dfF1.format(v) + getUnit(R.array.windSpeedUnit_enum2, u);
      }

      // lower 24 bits: signed temperature, upper 8 bits: flight rules code
      int temp = packed & 0xffffff;
      // Sign-extends the 24-bit field: 0xFFFFF6 has bit 23 set, so OR-ing in the top byte gives
      // -10.
      if ((temp & 0x800000) != 0) {
         temp |= 0xff000000;
      }
      // Temperatures of -1000 or below are left out of the line.
      if ((temp) > -1000) {
         if (!text.isEmpty()) text += ", ";
         u = as.getStrInt("pref_tempUnit", 1);
         float v = Units.ConvertTemperature(temp, u, 1);
         text += dfF1.format(v) + getUnit(R.array.tempUnit_enum2, u);
      }

      tvICAO.setText(Other.icaoIntToString(mIcaoI));
      // The top byte selects the flight-rules label and color; for example, packed 0x15FFFFF6
      // gives 21 ("VFR") and a temperature of -10. Unknown codes show "???" on a transparent
      // background, since argb stays 0.
      int fr = (packed >> 24) & 0xff;
       // VFR, MVFR, IFR, LIFR
      int argb = 0;
      String frText = "???";
      switch (fr)
      {
         case 21: argb = 0xffacd3ac; frText = "VFR"; break;
         case 12: argb = 0xffb5b5f0; frText = "MVFR"; break;
         case 8: argb = 0xffd38181; frText = "IFR"; break;
         case 11: argb = 0xffcfb1b1; frText = "LIFR"; break;
      }

      tvFR.setText(frText);
      tvFR.setBackgroundResource(R.drawable.rounded_corners);
      // The cast requires rounded_corners to be a shape drawable.
      GradientDrawable drawable = (GradientDrawable) tvFR.getBackground();
      drawable.setColor(argb);

      tvValues2.setText(text);
      tvValues2.setVisibility(View.VISIBLE);

      // Minutes since the epoch, rounded to the nearest minute by adding 30 s, so obsTimeM must
      // use the same unit. For example, 89 s after the observed minute gives 1 minute.
      long timeM = (System.currentTimeMillis() + 30000) / 60000;
      int dTimeM = (int) (timeM - obsTimeM);
      String sTime;
      // Past 59 minutes a fixed hour text is shown; otherwise {DURATION} is replaced with the
      // minute count.
      if (dTimeM > 59) {
         sTime = mainAct.getResources().getString(R.string.METAR_HOUR_AGO);
      } else {
         sTime = mainAct.getResources().getString(R.string.METAR_MIN_AGO);
         sTime = Other.strReplaceKey(sTime, "{DURATION}", dTimeM);
      }
      tvTime.setText(sTime);
   }

   /**
    * An index outside the array gives an empty label, so the number is shown without a unit
    * instead of throwing.
    */
   String getUnit(int arrayId, int unitIndex)
   {
      String[] sa = mainAct.getResources().getStringArray(arrayId);
      return (unitIndex  >= 0 && unitIndex < sa.length) ? sa[unitIndex] : "";
   }

   public void showDetailInfo(int typeVisible)    // 0:Off, 1: Info, 2: POI Info
   {
      // Hidden panels are INVISIBLE, not GONE, so the layout keeps their space.
      llDetailInfo.setVisibility( (typeVisible == 1) ? View.VISIBLE : View.INVISIBLE );
      llPoiInfo.setVisibility(    (typeVisible == 2) ? View.VISIBLE : View.INVISIBLE );
   }

   /**
    * Dispatches clicks by view identity. The search and my-location checks stand apart from the
    * else-if chain, but neither view matches any later branch.
    */
   class MyOnClickListener implements View.OnClickListener
   {
      @Override
      public void onClick(View v)
      {
         if (v == buttonSearch){
            mainAct.getDayForecast().switchView();
         }
         if (v == buttonMyLocation){
            mainAct.getSearch().onClickMyLocation();
         }
         if(v == buttonDrawerLeft){
            if (drawerMenu != null)
               drawerMenu.switchDrawer();
         }else if(v == buttonDrawerRight){
            if (drawerMenu != null)
               drawerMenu.switchDrawerR();
         }else if(v == rightLayout){
            // Reverses the slide direction; the animator is posted only when idle, because a
            // running one reads the new direction on its next frame.
            colorMapScaleClosing = !colorMapScaleClosing;
            if(!colorMapScaleAnimActive){
               colorMapScale.post(mapScaleAnimator);
            }
         }else if (v == tvX || v == tvX2) {
            // Closing either panel hides both, clears the stored position and resets the map view.
            showDetailInfo(0);
            mainAct.getAppState().resetHerePos();
            if(zentanexView != null)
               zentanexView.onClickReset();
         }else if (v == tvNote1 || v == tvNote1b || v == tvValues) {
            // Uses the position saved by setDetailInfo.
            mainAct.getWeatherUpdater().requestWeatherForLocation(mLon, mLat);
            mainAct.getDayForecast().startAnimation(true);
         }else if (v == tvNote2  ||  v == tvValues2 ||  v == tvNote2b ) {
            // Uses the position and airport index saved by setAirportInfo.
            mainAct.startDetailActivity(DetailActivity.atPoi, mLon, mLat, mIcaoI);
         }
      }
   }

   /**
    * Handles only flings; every other callback returns false. mode 1 (top slider) steps 24 hours
    * and mode 2 (bottom slider and buttons) steps 3 hours.
    */
   class ScrGestureListener implements  GestureDetector.OnGestureListener
   {
      int mode;
      ScrGestureListener(int inMode){ mode = inMode;}
      @Override
      public boolean onDown(MotionEvent e) {
         return false;
      }

      @Override
      public void onShowPress(MotionEvent e) {
      }

      @Override
      public boolean onSingleTapUp(MotionEvent e) {
         return false;
      }

      @Override
      public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
         return false;
      }

      @Override
      public void onLongPress(MotionEvent e) {
      }

      @Override
      public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
      {
         // Only clearly horizontal flings count; for example, vx -1500 with vy 500 passes and,
         // being leftward, moves forward in time or accumulation.
         if(Math.abs(velocityX) > 2 * Math.abs(velocityY)){
            switch(grdMode){
               case 1:
               case 2:
                  // While the swiper is busy, the fling falls through and returns false, so flings
                  // during its animation are dropped.
                  if (timeAxis != null && !swiper.isBusy()) {
                     if (velocityX < 0) {
                        if(timeAxis.addHours(mode == 1 ? 24 : 3)) {
                           swiper.swipe(false, timeAxis.getText());
                        }
                     } else {
                        if(timeAxis.addHours(mode == 1 ? -24 : -3)) {
                           swiper.swipe(true, timeAxis.getText());
                        }
                     }
                     // The calendar is resynced even when addHours refused the step.
                     wdtCalendar.set(timeAxis.getRelative());
                     return true;
                  }
                  break;
               case 11:
               case 12:
                  if (accumGroup != null) {
                     if (velocityX < 0) {
                        if(accumGroup.inc()) {
                           swiper.swipe(false, accumGroup.getText());
                        }
                     } else {
                        if(accumGroup.dec()) {
                           swiper.swipe(true, accumGroup.getText());
                        }
                     }
                     return true;
                  }
                  break;
               default:
                  break;
            }
         }
         return false;
      }
   }

   /**
    * onTouch returns true for the sliders, so the whole gesture reaches the detector even though
    * onDown returns false.
    */
   class ScrOnTouchListener implements View.OnTouchListener
   {
      /**
       * Separate detectors keep separate gesture state for the top and bottom sliders.
       */
      GestureDetector mGDetectorTop    = new GestureDetector(mainAct, new ScrGestureListener(1));
      GestureDetector mGDetectorBottom = new GestureDetector(mainAct, new ScrGestureListener(2));
      @Override
      public boolean onTouch(View v, MotionEvent event)
      {
         boolean ret = false;
         if (v == topSlider) {
            mGDetectorTop.onTouchEvent(event);
            ret = true;
         }else if (v == bottomSlider){
            mGDetectorBottom.onTouchEvent(event);
            ret = true;
         }else if (v == buttonDrawerLeft || v == buttonDrawerRight || v == buttonSearch || v == buttonMyLocation) {
            mGDetectorBottom.onTouchEvent(event);
         }
         return ret;
      }
   }

   /**
    * Each frame moves the position 0.1 towards 1 (closing) or 0, and posts itself every 30 ms
    * until it hits the bound, which takes about ten frames.
    */
   private Runnable mapScaleAnimator = new Runnable() {

      @Override
      public void run() {
         boolean needNewFrame = true;
         if(colorMapScaleClosing){
            colorMapScalePosR += 0.1f;
            if(colorMapScalePosR > 1.0f){
               colorMapScalePosR = 1.0f;
               needNewFrame = false;
            }
         }else{
            colorMapScalePosR -= 0.1f;
            if(colorMapScalePosR < 0.0f){
               colorMapScalePosR = 0.0f;
               needNewFrame = false;
            }
         }

         float dx = colorMapScale.getWidth();
         Matrix  matrix = new Matrix();
         matrix.reset();
         // Squaring the position gives an ease-in; at 0.5 the image is shifted by a quarter of its
         // width.
         float coeff = colorMapScalePosR * colorMapScalePosR;
         matrix.setTranslate(coeff * dx, 0);
         colorMapScale.setImageMatrix(matrix);
         if(needNewFrame)
            colorMapScale.postDelayed(this, 30);

         // Cleared on the final frame so the next click posts the animator again.
         colorMapScaleAnimActive = needNewFrame;
      }
   };



   /**
    * Indexed by the unit preference index; a 0 entry means no legend for that unit. A preference
    * index beyond an array's length would throw in switchColorMapScale.
    */
   static int[] mapScalesWind = {R.drawable.r_wind_0, R.drawable.r_wind_1, R.drawable.r_wind_2, R.drawable.r_wind_3, R.drawable.r_wind_4};
   static int[] mapScalesTemp = {0, R.drawable.r_temp_0, R.drawable.r_temp_1};
   static int[] mapScalesRain = {0, R.drawable.r_rain_0, 0, 0, R.drawable.r_rain_1};
   static int[] mapScalesRaccu = {0, R.drawable.r_raccu_0, 0, 0, R.drawable.r_raccu_1};
   static int[] mapScalesWaves= {R.drawable.r_waves_0, 0, 0, R.drawable.r_waves_1, 0};
   static int[] mapScalesSwperiod = {R.drawable.r_swperiod_0};
   static int[] mapScalesSnow  = {0, 0, R.drawable.r_snow_0, 0, R.drawable.r_snow_1 };
   static int[] mapScalesPressure  = {0, R.drawable.r_pressure_0, R.drawable.r_pressure_1};
   static int[] mapScalesRh = {R.drawable.r_humidity_0};
}
