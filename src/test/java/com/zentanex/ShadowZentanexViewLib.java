package com.zentanex;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Joins ZentanexViewLib's native methods to the renderer stand-in (stubs/java WindytyViewLibrary).
 * Robolectric instruments a shadowed class: its System.loadLibrary("windytyview") finds nothing
 * to load and is skipped, which ZentanexViewLib tolerates, and each native call comes here.
 */
@Implements(ZentanexViewLib.class)
public class ShadowZentanexViewLib {
    @RealObject private ZentanexViewLib real;
    private WindytyViewLibrary natives;

    private WindytyViewLibrary natives() {
        if (natives == null) natives = new WindytyViewLibrary(real);
        return natives;
    }

    @Implementation protected void onDrawFrame() { natives().onDrawFrame(); }

    @Implementation protected void onPause() { natives().onPause(); }

    @Implementation protected void onSurfaceCreated(float width, float height) { natives().onSurfaceCreated(width, height); }

    @Implementation protected void onSurfaceChanged(int width, int height) { natives().onSurfaceChanged(width, height); }

    @Implementation
    protected void ReceivedFromUiThread(int nID, int mCode, int nParam, float mX, float mY, float mZ, float mW) {
        natives().ReceivedFromUiThread(nID, mCode, nParam, mX, mY, mZ, mW);
    }

    @Implementation protected void StringToNative(int nID, String strValue) { natives().StringToNative(nID, strValue); }
}
