/*
 * Bridges Java and the native renderer: a static initializer loads the native library and the
 * native methods are its entry points. sendToUiThread carries a seven-field message plus two
 * counts back to MainActivity.receivedFromRenderThread on the UI thread.
 */
package com.zentanex;

import com.zentanex.utils.MLog;

public class ZentanexViewLib {
    public static final String TAG = "ZentanexViewLib";

    MainActivity actMain = null;

    public ZentanexViewLib(MainActivity inActMain) {
        actMain = inActMain;
    }

    public void sendToUiThread(final int nID, final int mCode, final int nParam, final float mX, final float mY, final float mZ, final float mW,
                               final int mSamples, final int mFramesNum) {
            // The Runnable captures the activity held at call time; run executes later, on the UI
            // thread.
            final MainActivity act = actMain;
            actMain.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    act.receivedFromRenderThread(nID, mCode, nParam, mX, mY, mZ, mW, mSamples, mFramesNum);
                }
            });
    }

    static {
        // A load failure is only logged, so the class still initializes, but any later native call
        // throws UnsatisfiedLinkError.
        try {
            System.loadLibrary("windytyview");
        } catch (UnsatisfiedLinkError e) {

            MLog.LOGE(TAG, "Exception: " + e);
        }
    }

    public native void onDrawFrame();
    public native void onPause();
    public native void onSurfaceCreated(float width, float height);
    public native void onSurfaceChanged(int width, int height);

    public native void ReceivedFromUiThread( int nID, int mCode, int nParam,
                                             float mX, float mY, float mZ, float mW);

    public native void StringToNative (int nID, String strValue);
}
