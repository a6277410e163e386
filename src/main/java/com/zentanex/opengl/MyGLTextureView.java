/*
 * Drives MyRenderer from a private thread that builds its own EGL display, context and window
 * surface on the view's SurfaceTexture. Two pairs of events gate that thread: onResume/onPause
 * from the host and the texture's available/destroyed callbacks. startThread needs both a resumed
 * view and a live surface, and stopThread joins the thread before returning, so EGL teardown ends
 * before the surface goes. Size changes reach the thread through volatile fields, and UI messages
 * through a queue drained each frame.
 */
package com.zentanex.opengl;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.view.TextureView;

import com.zentanex.MainActivity;
import com.zentanex.MyRenderer;
import com.zentanex.utils.MLog;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * A TextureView that renders with its own GL thread. The thread runs while the view is resumed
 * and its surface texture exists; it draws continuously through MyRenderer and hands the queued
 * UI messages to the native side before each frame.
 */
public class MyGLTextureView extends TextureView implements TextureView.SurfaceTextureListener {

	public static final String TAG = "MyGLTextureView";

	private final MainActivity actMain;
	private final CustomRenderer mRenderer;
	/**
	 * Unbounded and thread-safe: callers add from outside the GL thread, and the GL thread polls.
	 */
	private final LinkedBlockingQueue<Runnable> mEvents = new LinkedBlockingQueue<Runnable>();
	private GLThread mThread = null;
	private SurfaceTexture mSurface = null;
	/**
	 * These are volatile because the texture callbacks write them while the GL thread reads them.
	 */
	private volatile int mWidth, mHeight;
	private boolean mResumed = false;

	public MyGLTextureView(Context context, MainActivity inActMain) {
		super(context);
		actMain = inActMain;
		mRenderer = new MyRenderer(inActMain);
		// The view listens to itself, so texture availability, resizing and destruction start,
		// resize and stop the thread.
		setSurfaceTextureListener(this);
	}

	public void onResume() {
		mResumed = true;
		// If the surface does not exist yet, nothing starts; onSurfaceTextureAvailable starts the
		// thread later.
		startThread();
	}

	public void onPause() {
		mResumed = false;
		// This blocks the caller until the GL thread ends its current frame and releases EGL.
		stopThread();
	}

	/**
	 * Messages wait in the queue until the GL thread takes them, also while no thread runs.
	 */
	public void sendToRenderThread(final int id, final int code, final int param,
								   final float x, final float y, final float z, final float w) {
		mEvents.add(new Runnable() {
			@Override
			public void run() {
				actMain.getZentanexViewLib().ReceivedFromUiThread(id, code, param, x, y, z, w);
			}
		});
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
		mSurface = surface;
		mWidth = width;
		mHeight = height;
		// If the view is not resumed, the thread waits for onResume.
		startThread();
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
		mWidth = width;
		mHeight = height;
		// The thread applies the new size before its next frame. A thread started later begins
		// with sizeChanged true anyway.
		if (mThread != null) mThread.sizeChanged = true;
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		// The thread is joined first so the EGL surface is destroyed while the texture is still
		// valid; returning true lets TextureView release the SurfaceTexture.
		stopThread();
		mSurface = null;
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
	}

	private void startThread() {
		// Checking mThread for null stops a second thread when both onResume and
		// onSurfaceTextureAvailable call this.
		if (mResumed && mSurface != null && mThread == null) {
			mThread = new GLThread(mSurface);
			mThread.start();
		}
	}

	private void stopThread() {
		if (mThread != null) {
			// The loop reads this flag once per frame, so the join waits up to one frame plus the
			// 16 ms sleep.
			mThread.running = false;
			try {
				mThread.join();
			} catch (InterruptedException e) {
				MLog.LOGE(TAG, "Exception: " + e);
			}
			// Clearing mThread lets the next start build a fresh thread with a new EGL context.
			mThread = null;
		}
	}

	class GLThread extends Thread {
		volatile boolean running = true;
		/**
		 * It starts true, so the first loop calls onSurfaceChanged with the current size.
		 */
		volatile boolean sizeChanged = true;
		private final SurfaceTexture surface;

		GLThread(SurfaceTexture inSurface) {
			super("GLThread");
			surface = inSurface;
		}

		@Override
		public void run() {
			EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
			int[] version = new int[2];
			EGL14.eglInitialize(display, version, 0, version, 1);
			// These attributes ask for 8 bits per RGBA channel, a 16-bit depth buffer and ES 2
			// rendering; only the first matching config is used.
			int[] attribs = {
					EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
					EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_DEPTH_SIZE, 16,
					EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE };
			EGLConfig[] configs = new EGLConfig[1];
			int[] numConfigs = new int[1];
			EGL14.eglChooseConfig(display, attribs, 0, configs, 0, 1, numConfigs, 0);
			EGLContext context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
					new int[] { EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE }, 0);
			EGLSurface eglSurface = EGL14.eglCreateWindowSurface(display, configs[0], surface,
					new int[] { EGL14.EGL_NONE }, 0);
			EGL14.eglMakeCurrent(display, eglSurface, eglSurface, context);

			// onSurfaceCreated gets null for its GL10 and EGLConfig arguments, so the renderer
			// works only through the current EGL context.
			mRenderer.onSurfaceCreated(null, null);
			while (running) {
				if (sizeChanged) {
					// The flag is cleared before the size is read, so a resize arriving during
					// onSurfaceChanged sets it again for the next loop.
					sizeChanged = false;
					mRenderer.onSurfaceChanged(null, mWidth, mHeight);
				}
				Runnable event;
				while ((event = mEvents.poll()) != null) event.run();
				mRenderer.onDrawFrame(null);
				EGL14.eglSwapBuffers(display, eglSurface);
				try {
					// This pause paces the loop. For example, a 4 ms draw plus 16 ms gives about
					// 20 ms per frame, or roughly 50 frames per second.
					Thread.sleep(16);
				} catch (InterruptedException e) {
					running = false;
				}
			}
			// onSurfacePause is called while the context is still current, before EGL is released.
			mRenderer.onSurfacePause();

			// The context is unbound before the surface and context are destroyed and the display
			// is terminated.
			EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
			EGL14.eglDestroySurface(display, eglSurface);
			EGL14.eglDestroyContext(display, context);
			EGL14.eglTerminate(display);
		}
	}
}
