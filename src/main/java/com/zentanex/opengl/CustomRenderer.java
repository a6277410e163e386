package com.zentanex.opengl;

import android.opengl.GLSurfaceView;

/**
 * Extends the GLSurfaceView renderer contract with a pause callback for implementers.
 */
public interface CustomRenderer extends GLSurfaceView.Renderer {

  /** Called when the surface is paused. */
   void onSurfacePause();

}
