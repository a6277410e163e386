/*
 * Each GL callback is delegated to the ZentanexViewLib held by MainActivity, which creates it in
 * onCreate before the view. Surface creation also hands native code the screen density and the
 * storage path.
 */
package com.zentanex;

import android.util.DisplayMetrics;

import com.zentanex.opengl.CustomRenderer;
import com.zentanex.utils.AppStorage;
import com.zentanex.utils.MLog;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Forwards GL surface callbacks to the activity's ZentanexViewLib.
 */
public class MyRenderer implements CustomRenderer {

	private static String TAG = "MyRenderer";
	
	MainActivity actMain;
	
	public MyRenderer(MainActivity inActMain) {
		actMain = inActMain;
	}
	
	@Override
	public void onDrawFrame(GL10 gl) {
		actMain.getZentanexViewLib().onDrawFrame();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		actMain.getZentanexViewLib().onSurfaceChanged(width, height);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// pass screen density
		DisplayMetrics dm = actMain.getResources().getDisplayMetrics();
		// Density is passed first. Then the path from an AppStorage in the same internal mode
		// FirstInit unpacks into is sent as string slot 0.
		actMain.getZentanexViewLib().onSurfaceCreated(dm.xdpi, dm.ydpi);
		// pass storage path to native code
		AppStorage appStorage = new AppStorage(actMain, AppStorage.StorageMode.SM_Internal);
		actMain.getZentanexViewLib().StringToNative(0, appStorage.getStoragePath());
		MLog.LOGW(TAG, "appStorage.getStoragePath() = " + appStorage.getStoragePath());
	}

	@Override
	public void onSurfacePause() {
		MLog.LOGW(TAG, "onSurfacePause() >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
		actMain.getZentanexViewLib().onPause();
	}

}
