/*
 * Refreshes one radar widget through a chain of steps, where each loader starts an AsyncTask or,
 * on a cache hit, calls its callback directly, and each callback starts the next step. The order
 * is location or celestial data, then the radar minifest, then eight map tiles, then four images
 * per radar frame, then the coverage mask, and finally the animated widget views. The
 * loadingMapImage, loadingFrame and loadingImage cursors, mapImgRecs and frames are shared between
 * loaders and callbacks, so images load one at a time in a fixed order. Minifest and coverage JSON
 * are kept in per-widget files and reused within time limits. When no data can be had, the failure
 * layout with a reload button is shown.
 */
package com.ralretix.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RemoteViews;

import com.ralretix.widgets.utils.Color32;
import com.ralretix.widgets.utils.MLog;
import com.ralretix.widgets.utils.Storage;
import com.ralretix.widgets.utils.URLs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class RadarUpdater extends BaseUpdater {
	final static public String TAG = "RadarUpdater";
	
    //--------------------------------------------------------------------------------------------
    static public String getCoverageFileName(int widgetId) {
		return "radar_coverage_" + widgetId + ".json";
	}

    //--------------------------------------------------------------------------------------------
    static public String getLastMinifestFileName(int widgetId) {
        return "radarminifest_last_" + widgetId + ".json";
    }
    		
	/**
	 * Service that owns this updater; supplies resources and the location clients used by
	 * findLocation.
	 */
	private UpdateRadarWidgetService radarService;
	/**
	 * Radar frames built from the minifest time list; each frame holds four images that are filled
	 * in by onPostExecuteLoadImage.
	 */
	private RadarFrames frames = new RadarFrames();
	/**
	 * Minifest actually used for this refresh: the fresh download, or minifestLast when the
	 * download is invalid.
	 */
	private RadarMinifest minifest;
	/**
	 * Cached minifest younger than two hours, or null; kept as a fallback if a fresh download
	 * fails.
	 */
	private RadarMinifest minifestLast;
	/**
	 * Index of the frame whose images are being loaded; advanced in onPostExecuteLoadImage.
	 */
	private int loadingFrame = 0;
	/**
	 * Index 0..3 of the image within the current frame; wraps to 0 when the frame moves on.
	 */
	private int loadingImage = 0;
	/**
	 * Index into mapImgRecs of the map tile being loaded, 0..7.
	 */
	private int loadingMapImage = 0;
	private RadarMask radarMask = null;
   			
	public RadarUpdater(UpdateRadarWidgetService apwdService, AppWidgetManager appWidgetMan, int wgtId) {
		super(apwdService.getApplicationContext(), appWidgetMan, wgtId);
		MLog.LOGD(TAG, "RadarUpdater() >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> widgetId: " + widgetId);
		
		radarService = apwdService;
		
		this.widgetType   = "radar";
		
		// Decoding with inScaled false keeps the transparent default bitmap at its resource pixel
		// size rather than scaling it to the screen density.
		BitmapFactory.Options bmpFactOptions = new BitmapFactory.Options();
		bmpFactOptions.inScaled = false;

		Bitmap tRadarBmp = BitmapFactory.decodeResource(radarService.getResources(), R.drawable.transparent256, bmpFactOptions);
		ImageRecord.setDefaultBitmap(tRadarBmp);
		
		radarMask = new RadarMask(context); // in 0 state
	}
	    		
	@Override
	protected String getModuleName() {
	        return TAG;
	}
			
	/**
	 * Latitude comes first in the URL, then longitude, each with three decimals; Locale.US keeps a
	 * dot as the decimal mark on any device locale, e.g. 50.1234 becomes "50.123".
	 */
	public void runTaskCelestial(float pLongitude, float pLatitude) {
		TaskCelestial taskCelestial = new TaskCelestial(this);
		String url = "https://node.example/node/celestial/" + String.format(Locale.US, "%.3f", pLatitude) + "/" + String.format(Locale.US, "%.3f", pLongitude);
		MLog.LOGI(TAG, "runTaskCelestial: " + url);
		taskCelestial.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
	}

	/**
	 * Once a location is known, the next step is loading the radar minifest.
	 */
	void onValidLocation() {
		loadMinifest();
	}
	
	/**
	 * Replaces the widget with the failure layout for the current style, with the given message or
	 * a default one when null, and keeps the open-app, reload and settings actions working.
	 */
	void onFailure(String textMessage) {
		RemoteViews widgetViews = new RemoteViews(context.getPackageName(), E.riRadarFailedLayouts[wprefs.spStyle]);
		
		String actualMessage = textMessage;
		if (actualMessage == null) {
            actualMessage = context.getResources().getString(R.string.failedRetrieveRadarData);
        }
		
		widgetViews.setTextViewText(R.id.tvMsg, actualMessage);

		addMainAppClickOpen(widgetViews, R.id.rlRadarContent);
		addOnReload(widgetViews);
		addOnSettings(widgetViews, R.id.rlSettingsBtn, RadarWidgetConfigureActivity.class);
		
		widgetManager.updateAppWidget(widgetId, widgetViews);
		return;
	}
	
	/**
	 * Wires the reload button to a RADAR_SYNC_CLICKED broadcast for this widget and shows the
	 * reload icon instead of the progress ring that update() showed.
	 */
	void addOnReload(RemoteViews remoteViews) {
        Intent intentRadarSync = new Intent(context, RadarWidget.class);
        intentRadarSync.setAction("RADAR_SYNC_CLICKED");
        intentRadarSync.putExtra("EXTRA_WIDGETID_RADAR", widgetId);
        // Using widgetId as the request code gives each widget its own PendingIntent, so reload on
        // one widget carries its own id extra.
        PendingIntent pendingIntentSync = PendingIntent.getBroadcast(context, widgetId, intentRadarSync, 0);
        remoteViews.setOnClickPendingIntent(R.id.rlReloadBtn, pendingIntentSync);
        
        remoteViews.setViewVisibility(R.id.ivReload, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.progressRing, View.INVISIBLE);
	}
	
	/**
	 * Returns the stored minifest only if its dateRef is less than two hours old, marked
	 * fromCache, with oldData set once it is over five minutes old. For example, 30 minutes old
	 * gives a minifest with oldData true, and 3 hours old, a missing file or a null dateRef gives
	 * null.
	 */
	RadarMinifest checkCachedMinifest() {
		String minifestJson = Storage.loadInnerTextFile(context, RadarUpdater.getLastMinifestFileName(wprefs.appWidgetId));
		MLog.LOGD(TAG, "############# checkCachedMinifest: " + RadarUpdater.getLastMinifestFileName(wprefs.appWidgetId) + "; json = " + minifestJson);
		if (minifestJson != null) {
			RadarMinifest minifest = new RadarMinifest();
			minifest.initFromJson(minifestJson);
			minifest.fromCache = true;
			
			final long HOUR = 60 * 60 * 1000;
			final long LONG_TIME = 2 * HOUR;
			final long SHORT_TIME = 5 * 60 * 1000;
			Date curDate = new Date();
			long curTime = curDate.getTime();
			if ((minifest.dateRef != null) && (minifest.dateRef.getTime() + LONG_TIME > curTime) ) { // older < 2 hour
				minifest.oldData = minifest.dateRef.getTime() + SHORT_TIME < curTime; // older than 5 minutes
				return minifest;
			}
		}
		return null;
	}

	void loadMinifest() {
		// A fresh cached minifest (under five minutes) skips the network entirely; an older one is
		// only kept in minifestLast as a fallback for onPostExecuteMinifest.
		minifestLast = checkCachedMinifest();
		// use cached minifest if < 5 minute old
		if ((minifestLast != null) && !minifestLast.oldData) {
			MLog.LOGD(TAG, "############# USED CACHED MINIFEST ###############");
			onPostExecuteMinifest(0, minifestLast);
		} else {
			TaskMinifestRadar taskMinifestRadar = new TaskMinifestRadar(this);
			taskMinifestRadar.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://rdr.example/radar2/composite/minifest2.json");
		}
	}
		
	/**
	 * Reuses stored coverage if it was saved within the last week and radarMask accepts it, then
	 * draws; otherwise downloads coverage, which ends in onPostExecuteCoverage.
	 */
	void loadRadarCoverage() {
		boolean used = false;
		
		// 7 days in milliseconds is 604,800,000, which still fits in int arithmetic before
		// widening.
		final long TIME_WEEK = 24 * 3600 * 1000 * 7;
		Date curDate = new Date();
		boolean expanded = curDate.getTime() - wprefs.coverageTS < TIME_WEEK;
		String coverageJson = null;
		if (expanded) {
			coverageJson = Storage.loadInnerTextFile(context, RadarUpdater.getCoverageFileName(wprefs.appWidgetId));
			if (coverageJson != null)  {
				MLog.LOGD(TAG, "COVERAGE JSON RESTORED: " + coverageJson);
				used = radarMask.setCoverageJson(coverageJson);
			}
		}
		
		if (used) {
			updateRemoteViews();
		} else { // RELOAD COVERAGE NEEDED
			TaskCoverage taskCoverage = new TaskCoverage(this);
			taskCoverage.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://rdr.example/radar2/composite/coverage.json");
		}
	}
		
	/**
	 * Restarts the radar cursors at frame 0, image 0; reached only after all eight map tiles have
	 * loaded.
	 */
	void loadRadarImages() {
		MLog.LOGI(TAG, "loadRadarImages()");
		loadingFrame = 0;
		loadingImage = 0;
		runTaskLoadRadarImage();
	}

	/**
	 * Builds eight tile records at zoom 5 for the four coordinate strings from frames: slots 0..3
	 * hold the dark base map and slots 4..7 the label layer for the same tiles, the split
	 * updateRemoteViews relies on.
	 */
	void loadMap() {
		mapImgRecs = new ImageRecord[8];
		String[] coords = frames.getMercatorImageCoordsStr();
		
		for (int i = 0; i < 4; ++i) {
			mapImgRecs[i]   = new ImageRecord("https://tiles.example/tiles/v8.1/darkmap-retina/5/" + coords[i] + ".png");
			mapImgRecs[i+4] = new ImageRecord("https://tiles.example/tiles/v7/labels-7.2.1/labels-loc-retina/5/" + coords[i] + ".png");
		}
		loadingMapImage = 0;
		runTaskLoadMapImage();
	}

	/**
	 * Stores and timestamps the coverage only when the mask accepts the downloaded JSON; the
	 * widget is drawn either way, with the mask as it already was if the load failed.
	 */
	public void onPostExecuteCoverage(boolean loadFailed, String radarCoverageJson) {
		if ((radarCoverageJson != null) && radarMask.setCoverageJson(radarCoverageJson)) {
			MLog.LOGD(TAG, "STORING COVERAGE: " + RadarUpdater.getCoverageFileName(wprefs.appWidgetId));
			Storage.saveInnerTextFile(context, RadarUpdater.getCoverageFileName(wprefs.appWidgetId), radarCoverageJson);
			wprefs.coverageTS = (new Date()).getTime();
			wprefs.storeRadarCoverageTime(context);
		}
		updateRemoteViews();
	}		
	
	/**
	 * Shared completion for every map and radar image, whether it came from the cache or a
	 * download. A failed load is reported but processing goes on. The typeRadar flag picks the
	 * branch, and each branch advances its cursor and starts the next load or the next step.
	 */
	public void onPostExecuteLoadImage(int loadResult, ImageRecord imageRecord) {
		if (loadResult != 0) {
			TaskSedlina.run(getModuleName(), "onPostExecuteLoadImage():load failed!!!", context);
		}
		final String url = imageRecord.url;
		if (url != null) {
			// Images with a URL go into the shared cache so the next refresh can restore them
			// without a download.
			RadarWidget.getImageCache(context).storeImage(imageRecord);
		} else {
			TaskSedlina.run(getModuleName(), "onPostExecuteLoadImage():imageRecord without URL", context);
		}

		if (imageRecord.typeRadar) {
			MLog.LOGD(TAG, "onPostExecuteLoadImage: Radar: " + loadingFrame + " / " + loadingImage);
			RadarFrames.RadarImage radarImage = frames.getImage(loadingFrame, loadingImage);
			if (radarImage == null) {
				TaskSedlina.run(getModuleName(), "onPostExecuteLoadImage():image == null !!!", context);
				MLog.LOGW(TAG, "onPostExecuteLoadImage: image == null !!! ( loadingFrame = " + loadingFrame + "; loadingImage = " + loadingImage + ")");
				return;
			}
			radarImage.bitmap = imageRecord.decode();
			
			// Four images per frame: after frame 0 image 3, loadingImage reaches 4, resets to 0
			// and loadingFrame becomes 1.
			++loadingImage;
			if (loadingImage >= 4) {
				loadingImage = 0;
				++loadingFrame;
			} 
			if (loadingFrame < frames.frames.size()) { 
				runTaskLoadRadarImage();
			} else { // ALL IMAGES LOADED
				// Coverage is loaded only after every frame's images are in, so updateRemoteViews
				// always sees complete frames.
				loadRadarCoverage();
			}
		} else { // MAP
			++loadingMapImage;
			// After tile 7, loadingMapImage is 8, the length of mapImgRecs, and radar image
			// loading begins.
			if (loadingMapImage < mapImgRecs.length) {
				runTaskLoadMapImage();
			} else { // ALL IMAGES LOADED
				loadRadarImages();
			}
		}
	}		
	
	/**
	 * Writes only freshly downloaded minifests that kept their original JSON; a minifest read from
	 * cache is never written back.
	 */
	void storeMinifest(RadarMinifest minifestForStore) {
		if ((minifestForStore != null) && !minifestForStore.fromCache && (minifestForStore.origJson != null)) {
			MLog.LOGD(TAG, "############# STORE MINIFEST ###############");
			Storage.saveInnerTextFile(context, RadarUpdater.getLastMinifestFileName(wprefs.appWidgetId), minifestForStore.origJson);
		}
	}
	
	/**
	 * Picks the minifest to use: a valid new one (which is stored), else the cached fallback, else
	 * the failure layout.
	 */
	public void onPostExecuteMinifest(int loadResult, RadarMinifest imageRecord) {
		MLog.LOGI(TAG, "onPostExecuteMinifest()");
		
		minifest = imageRecord;
		boolean procceed = false;
		if ((minifest != null) && minifest.isValid()) {
			storeMinifest(minifest);
			procceed = true;
		} else if (minifestLast != null) {
			MLog.LOGD(TAG, "############# USED CACHED MINIFEST (LOAD FAILED) ###############");
			minifest = minifestLast;
			procceed = true;
			TaskSedlina.run(getModuleName(), "onPostExecuteMinifest():load failed, used cached MINIFEST", context);
		} else {
			procceed = false;
			TaskSedlina.run(getModuleName(), "onPostExecuteMinifest():load failed", context);
		}
		if (procceed) {
			// Builds up to seven time records, then positions frames at the widget's coordinates
			// and creates the frames for those times.
			ArrayList<RadarMinifest.TimeRecord> timeRecords = minifest.createTimeUrlArray(7, wprefs);
			wprefs.storeRadarTS(context);

			frames.setWgsPos(wprefs.spLon, wprefs.spLat);
			frames.createFromTimeList(minifest, timeRecords);

			// A negative spLocType means a device location, which needs a place name from reverse
			// geocoding before the map loads; a fixed location goes straight to the map.
			if (wprefs.spLocType < 0) {
				runTaskGeoreverse(wprefs.spLon, wprefs.spLat);
			} else {
				loadMap();
			}
		} else {
			onFailure(null);
		}
	}		
	
	public void onPostExecuteCelestial(boolean loadFailed, CelestialData newCelestial) {
		super.onPostExecuteCelestial(loadFailed, newCelestial);		
		if (newCelestial.valid) {
			wprefs.celestial = newCelestial;
			wprefs.storeCelestial(context);
		}
		// Continues to the minifest whether or not the celestial data was valid; only valid data
		// replaces the stored copy.
		loadMinifest();
	}		
	
	/**
	 * Eight tile records filled by loadMap and read by index in runTaskLoadMapImage and
	 * updateRemoteViews.
	 */
	private ImageRecord[] mapImgRecs;

	@Override
	public void onPostExecuteGeoreverse(boolean pValueChanged, String pLocationName) {
		super.onPostExecuteGeoreverse(pValueChanged, pLocationName);

		MLog.LOGD(TAG, "onPostExecute(): valid = " + pValueChanged + "; locName = " + pLocationName);
		// The map loads after geocoding whether or not the name changed.
		loadMap();
	}
	
    /**
     * Entry point for a refresh: shows the progress ring at once, then starts the chain from the
     * location or celestial step.
     */
    public void update() {
    	MLog.LOGI(TAG, "update() **** RADAR WIDGET UPDATE START *****");
		loadPreferences();

		RemoteViews widgetViews = new RemoteViews(context.getPackageName(), E.riRadarLayouts[wprefs.spStyle]);
    	widgetViews.setViewVisibility(R.id.ivReload, View.INVISIBLE);
    	widgetViews.setViewVisibility(R.id.progressRing, View.VISIBLE);
		widgetManager.updateAppWidget(widgetId, widgetViews);
    	
    	MLog.LOGD(TAG, "update: wprefs.spLocType = " + wprefs.spLocType + "; " + wprefs.spLon + ", " + wprefs.spLat);
    	if (wprefs.spLocType >= 0) {
			// Celestial data is fetched only when none valid is stored; its callback then loads
			// the minifest.
			if (wprefs.celestial.valid) {
				loadMinifest();
			} else {
				runTaskCelestial(wprefs.spLon, wprefs.spLat);
			}
    	} else {
    		findLocation(radarService, radarService.locationManager, radarService.fusedLocationClient);
    	}
	}		

	/**
	 * Breakpoints for the radar value, paired by index with radarGradColors; both arrays hold 19
	 * entries and must stay the same length.
	 */
	float[] radarGradValues = new float[] {0, 3, 8, 14, 20, 26, 32, 36, 40, 44, 48, 52, 56, 60, 64, 68, 100, 101, 255};
	int[] radarGradColors = new int[] {
			Color32.getIntBGRA(0x28, 0x10, 0x9E, 0),
			Color32.getIntBGRA(0x28, 0x10, 0x9E, 20),
			Color32.getIntBGRA(0x28, 0x10, 0x9E, 100),
			Color32.getIntBGRA(0x00, 0x65, 0x9A, 180),
			Color32.getIntBGRA(0x00, 0x90, 0x93, 220),
			Color32.getIntBGRA(0x00, 0xB3, 0x7D, 240),
			Color32.getIntBGRA(0x75, 0xD0, 0x59, 255),
			Color32.getIntBGRA(0xDC, 0xDC, 0x1E, 255),
			Color32.getIntBGRA(0xF4, 0xCA, 0x08, 255),
			Color32.getIntBGRA(0xF5, 0xA8, 0x18, 255),
			Color32.getIntBGRA(0xEC, 0x82, 0x3F, 255),
			Color32.getIntBGRA(0xCD, 0x4B, 0x4B, 255),
			Color32.getIntBGRA(0xB6, 0x2D, 0x64, 255),
			Color32.getIntBGRA(0x9C, 0x10, 0x6D, 255),
			Color32.getIntBGRA(0x7D, 0x00, 0x6C, 255),
			Color32.getIntBGRA(0x5C, 0x00, 0x64, 255),
			Color32.getIntBGRA(0x00, 0x00, 0x00, 255),
			Color32.getIntBGRA(0x00, 0x00, 0x00, 0),
			Color32.getIntBGRA(0x00, 0x00, 0x00, 0)
		};

    /**
     * Linear interpolation between gradient stops. For 10, the first stop at or above it is 14 at
     * index 3, so f = (10-8)/(14-8) = 0.333 between colors 2 and 3; 0 gives colors[0], and
     * anything above the last stop returns the last color.
     */
    int getColorForValue(float pValue, int colors[], float values[]) {
        final int n = values.length;
        for (int i = 1; i < n; ++i) {
            if (pValue <= values[i]) {
                final float f = (pValue - values[i-1]) / (values[i] - values[i-1]); //linear
                return Color32.lerp(colors[i-1], colors[i], f);
            }
        }
        return colors[values.length - 1];
    }
    
    /**
     * Maps each pixel of a composed radar bitmap to a display color: bits 9..15 give a 0..127
     * value run through the gradient, and the lowest byte picks the plain color, a dithered fade,
     * or a sparse dark dot grid. Returns null for a null input.
     */
    Bitmap colorizeBitmap(Bitmap pBmp) {
		final int[] noise = new int[] { 64, 255, 192, 0, 	192, 255, 64,  0 };
		
        Bitmap resBmp = null;

        if (pBmp != null) {
    		int w = pBmp.getWidth();
    		int h = pBmp.getHeight();
    		int[] pixels = new int[w * h];
    		pBmp.getPixels(pixels, 0, w, 0, 0, w, h);

    		int nAdd = 0;
    		for (int iy = 0; iy < h; ++iy) {
    			// The noise phase starts each row at ((iy>>1)+1)&3 and then cycles 0..3 along the
    			// row, so the pattern shifts every two rows.
    			nAdd = iy >> 1;
    			for (int ix = 0; ix < w; ++ix) {
    				final int i = iy * w + ix;
    				nAdd = ++nAdd & 0x03;
    	    		final int pColorLimtBl = pixels[i]; 
    	    		final int alpha = pColorLimtBl & 0xFF;
    	    		final int limtBl = (pColorLimtBl >> 9) & 0x7F;
    	    		 
    	    		final int limtCol = getColorForValue(limtBl, radarGradColors, radarGradValues);
    	    		
    	    		int color = limtCol;
    	    		// Up to 0x40 the gradient color is used unchanged.
    	    		if (alpha > 0x40) {
    	        		if (alpha < 0xC0) { // NOISE
    	            		final int alphaIndex = ((iy & 1) << 2) + nAdd;
    	            		// The gradient alpha is scaled by the noise entry and the top byte of
    	            		// the product becomes the new alpha, e.g. 240 * 192 = 46080, giving
    	            		// alpha 180; entries of 0 make the pixel fully transparent.
    	            		int alphaDarker = ((limtCol >> 24) & 0xFF) * noise[alphaIndex];
    	            		color = (limtCol & 0xFFFFFF) | ((alphaDarker << 16) & 0xFF000000);
    	        		} else { // global points
    	        			// Above 0xC0 only one pixel in each 4x4 block, at x and y both equal
    	        			// to 1 modulo 4, becomes a dark dot; the rest keep the gradient color.
    	        			if (((iy & 3) == 1) && ((ix & 3) == 1)) {
    	        				color = 0xCC000000;
    	        			}
    	        		}
    	    		}
    	    		pixels[i] = color;
    			}
    		}

    		resBmp = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        }
        
        return resBmp;
	}
		
    /**
     * Adds 16 ring frames to the GPS flipper, growing from radius 8 to 27.5 while alpha drops from
     * 160 to 10. Rings are black for style 1 and white otherwise, and the center dot resource
     * matches the style.
     */
    void addGpsAnimation(RemoteViews widgetViews) {
		final int ANIMATION_ITEM_COUNT = 16;
		final float RADIUS_MIN = 8;
		final float RADIUS_STEP = 1.3f;
		final float FRAME_SIZE = 60.0f;
		int frame_rl = R.layout.frame_rl;

		Paint paint = new Paint();
		paint.setStrokeWidth(5.0f);
		paint.setStyle(Paint.Style.STROKE);
    	for (int i = 0; i < ANIMATION_ITEM_COUNT; ++i) {
    		float r = RADIUS_MIN + (i * RADIUS_STEP);
    		
    		int a = 16-i;
    		paint.setColor(((10 * a) << 24) + (wprefs.spStyle == 1 ? 0x000000 : 0xFFFFFF));
    		
    		// With a 60 px frame the center is 30, and the largest ring, 27.5 plus half of the 5
    		// px stroke, just reaches the edge.
    		Bitmap cirbmp = Bitmap.createBitmap((int)FRAME_SIZE, (int)FRAME_SIZE, Bitmap.Config.ARGB_8888);
    		Canvas canvas = new Canvas(cirbmp);
    		final float center = FRAME_SIZE * 0.5f;
    		canvas.drawCircle(center, center, r, paint);
    		
    		RemoteViews frameViews;
			frameViews = new RemoteViews(context.getPackageName(), frame_rl);
			frameViews.setImageViewBitmap(R.id.iv01, cirbmp);
    		
			widgetViews.addView(R.id.vfGps, frameViews);
		} 
    	widgetViews.setImageViewResource(R.id.ivDot, wprefs.spStyle == 1 ? R.drawable.gps_dot1 :  R.drawable.gps_dot);
    	widgetViews.setViewVisibility(R.id.vfGps, View.VISIBLE);
    	widgetViews.setViewVisibility(R.id.ivDot, View.VISIBLE);
    }    
    
    static int testCount = 0;
    /**
     * Builds the full animated widget from frames, map tiles and the coverage mask and pushes it.
     * It reads mapImgRecs directly, so it must only run after loadMap has filled and loaded all
     * eight records.
     */
    public void updateRemoteViews() {
		if (wprefs != null) {
			wprefs.storeLatLonAndForecastTS(context);
		}
    	RemoteViews widgetViews = new RemoteViews(context.getPackageName(), E.riRadarLayouts[wprefs.spStyle]);
    	// Clears any frames left from an earlier update before adding the new ones to the
    	// animation flipper.
    	widgetViews.removeAllViews(R.id.vfAnimation);

    	// Location name, update time and frame times are shown only when the widget is wider than
    	// 120.
    	boolean addTextInfo = wprefs.spWidth > 120;
    	widgetViews.setTextViewText(R.id.tvLocation, addTextInfo ? wprefs.spLocName : "");
    	SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
    	String curDateStr = dateFormat.format(new Date());
    	widgetViews.setTextViewText(R.id.tvUpdate, addTextInfo ? curDateStr : "");    
    	float mx5shift = frames.mx5shift;
    	float my5shift = frames.my5shift;

		MLog.LOGD("makeComposition", "before makeCompositions");
		// The base map and label composites are built once and shared by every frame view.
		Bitmap compo1 = RadarFrames.makeComposition(mx5shift,my5shift, mapImgRecs[0].decode(), mapImgRecs[1].decode(), mapImgRecs[2].decode(), mapImgRecs[3].decode());
		Bitmap compo2 = RadarFrames.makeComposition(mx5shift,my5shift, mapImgRecs[4].decode(), mapImgRecs[5].decode(), mapImgRecs[6].decode(), mapImgRecs[7].decode());
    	
    	int frameCount = frames.frames.size();
    	MLog.LOGD(TAG, "frames.frames.size() >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> " + frameCount);
    	for (int i = 0; i < frameCount; ++i) {
        	++testCount;
        	RadarFrames.RadarFrame frame = frames.getFrame(i);
        	if (frame != null) {
        		RemoteViews frameViews;
    			frameViews = new RemoteViews(context.getPackageName(), E.riRadarSubLayouts[wprefs.spStyle]);

    			Bitmap compoFrame = RadarFrames.makeComposition(mx5shift,my5shift, frame.getBitmap(0), frame.getBitmap(1), frame.getBitmap(2), frame.getBitmap(3));
    			compoFrame = colorizeBitmap(compoFrame);

    			frameViews.setImageViewBitmap(R.id.ivFrame, compoFrame);
    			frameViews.setImageViewBitmap(R.id.ivMap1f, compo1);
    			frameViews.setImageViewBitmap(R.id.ivMap2f, compo2);
        		frameViews.setTextViewText(R.id.tvTime, addTextInfo ? frame.text : "");
        		widgetViews.addView(R.id.vfAnimation, frameViews);
        		
				// The last frame is added five more times, so it shows for six animation steps.
				if (i == frameCount - 1) {
    					// hold the last frame a bit longer in the animation
    					final int REPEAT_COUNT = 5;
    					for (int j = 0; j < REPEAT_COUNT; ++j) {
    			    		frameViews = new RemoteViews(context.getPackageName(), E.riRadarSubLayouts[wprefs.spStyle]); 
    			    		frameViews.setImageViewBitmap(R.id.ivFrame, compoFrame);
    						frameViews.setImageViewBitmap(R.id.ivMap1f, compo1);
    						frameViews.setImageViewBitmap(R.id.ivMap2f, compo2);
    		        		frameViews.setTextViewText(R.id.tvTime, addTextInfo ? frame.text : "");    		        		
    		        		widgetViews.addView(R.id.vfAnimation, frameViews);
    					}
    			}
        	}
    	}
    	// The coverage mask is drawn for the widget's coordinates, and the no-coverage text is
    	// shown when the location falls outside it.
    	Bitmap radarMaskBmp = radarMask.getMaskBmp(wprefs.spLon, wprefs.spLat);
    	
    	widgetViews.setViewVisibility(R.id.tvNoCov, radarMask.locationCovered ? View.INVISIBLE : View.VISIBLE);
		widgetViews.setImageViewBitmap(R.id.ivMap0, radarMaskBmp);

		addMainAppClickOpen(widgetViews, R.id.rlRadarContent);		
		addOnReload(widgetViews);
		addOnSettings(widgetViews, R.id.rlSettingsBtn, RadarWidgetConfigureActivity.class);

    	boolean gpsUsed = wprefs.spLocType < 0;

		if (gpsUsed) {
			addGpsAnimation(widgetViews);
		} else {    		
	    	widgetViews.setViewVisibility(R.id.vfGps, View.INVISIBLE);
	    	widgetViews.setViewVisibility(R.id.ivDot, View.INVISIBLE);
		}
    	// The star marker is shown for a fixed location and hidden when the GPS animation is used.
    	widgetViews.setViewVisibility(R.id.ivStar, gpsUsed ? View.INVISIBLE : View.VISIBLE);
		
    	try {
    		widgetManager.updateAppWidget(widgetId, widgetViews);
    	} catch (Exception ex) {
    		// If pushing the views throws, the error is reported and the failure layout replaces
    		// the widget.
    		TaskSedlina.run(getModuleName(), "updateRemoteViews():updateAppWidget:" + ex.toString(), context);
    		onFailure(null);
    	}
    	return;
	}

	public void runTaskGeoreverse(float pLongitude, float pLatitude) {
		MLog.LOGD("RadarUpdater", "runTaskGeoreverse(): lon, lat: " + pLongitude + ", " + pLatitude);
		TaskGeoreverse taskGeoreverse = new TaskGeoreverse(this);
		taskGeoreverse.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, URLs.getUrlGeoReverse(pLatitude, pLongitude));
	}
	

	/**
	 * Restores the current radar image from the cache and feeds it straight to the callback, or
	 * downloads it when it is missing. If no image exists at the current indices, nothing more is
	 * started and the chain stops here.
	 */
	void runTaskLoadRadarImage() {
		final RadarFrames.RadarImage image = frames.getImage(loadingFrame, loadingImage);
		if (image == null) {
			MLog.LOGW(TAG, "runTaskLoadRadarImage: image == null !!! (loadingFrame = " + loadingFrame + "; loadingImage = " + loadingImage + ")" );
			return;
		}
		ImageRecord imageRecord = RadarWidget.getImageCache(context).restoreImage(image.url);
		// Setting typeRadar routes this record to the radar branch of onPostExecuteLoadImage.
		imageRecord.typeRadar = true;
		if (imageRecord.isValid()) {
			onPostExecuteLoadImage(0, imageRecord);
		} else {
			TaskLoadImage taskLoadImage = new TaskLoadImage(this);
			taskLoadImage.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, imageRecord);
		}
	}
	
	void runTaskLoadMapImage() {
		final ImageRecord imageRecord = mapImgRecs[loadingMapImage];
		final ImageRecord restored = RadarWidget.getImageCache(context).restoreImage(imageRecord.url);
		if (restored.isValid()) {
			// The cached data is copied into the existing slot rather than replacing it, so
			// mapImgRecs keeps its own record for updateRemoteViews.
			imageRecord.copy(restored);
			onPostExecuteLoadImage(0, imageRecord);
		} else {
			TaskLoadImage taskLoadImage = new TaskLoadImage(this);
			taskLoadImage.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, imageRecord);
		}
	}
}
