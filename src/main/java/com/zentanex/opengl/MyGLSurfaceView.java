package com.zentanex.opengl;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.zentanex.MainActivity;
import com.zentanex.MyRenderer;

/**
 * The GLSurfaceView form of the render view: MyRenderer draws on GLSurfaceView's own GL thread,
 * and UI messages are queued onto that thread for the native side.
 */
public class MyGLSurfaceView extends GLSurfaceView {

	private final MainActivity actMain;

	public MyGLSurfaceView(Context context, MainActivity inActMain) {
		super(context);
		actMain = inActMain;
		setEGLContextClientVersion(2);
		setRenderer(new MyRenderer(inActMain));
	}

	public void sendToRenderThread(final int id, final int code, final int param,
								   final float x, final float y, final float z, final float w) {
		queueEvent(new Runnable() {
			@Override
			public void run() {
				actMain.getZentanexViewLib().ReceivedFromUiThread(id, code, param, x, y, z, w);
			}
		});
	}
}
