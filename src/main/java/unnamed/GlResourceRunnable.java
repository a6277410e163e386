/*
 * Runs one of three GL tasks on a FrameScheduler, chosen by type. Type 0 flushes the scheduler,
 * and type 1 releases its program, resources and EGL context. Any other value creates an EGL
 * context, makes it current and stores the display and context back on the scheduler.
 */
package unnamed;

import android.opengl.EGLDisplay;
import android.opengl.GLES20;
import android.os.Build;

public final class GlResourceRunnable
    implements GlTask
{

    public final int type;
    public final FrameScheduler renderer;

    public GlResourceRunnable(FrameScheduler framescheduler, int i)
    {
    	type = i;
        renderer = framescheduler;
    }

    @Override
    public final void run() throws GlException, Event
    {
    	switch(type){
    		case 0:
    			renderer.flush();
    			break;
    		case 1:
    	        try {
    	        	ProgramHolder programHolder = renderer.programHolder;
    	        	// This inner catch logs a program deletion error, so resource release and
    	        	// context destruction still run.
    	        	try {
    	        		GlProgram program = (GlProgram) programHolder.program;
    	        		// Program deletion is skipped on API level 28
    	        		if (program != null && Build.VERSION.SDK_INT != 28) {
    	        			GLES20.glDeleteProgram(program.id);
    	        			ViewModelExtensions.checkGlError();
    	        		}
    	        	} catch (GlException e) {
    	        		ErrorLog.logError("Error releasing GL Program", e);
    	        	}
    	        	renderer.resources.release();
    	        	ViewModelExtensions.destroyEglContext(renderer.display, renderer.context);
    	        } catch (GlException e) {
    	            ErrorLog.logError("Error releasing GL resources", e);
    	        }
    			break;
    		default:
                // The display is stored first because makeCurrent below reads it back from
                // renderer.display.
                EGLDisplay eGLDisplay = renderer.display = ViewModelExtensions.getEglDisplay();
                EglDelegate delegate = renderer.delegate;
                renderer.context = delegate.makeCurrent(delegate.createContext(eGLDisplay, 2, ViewModelExtensions.CONTEXT_ATTRIBS), renderer.display);
    			break;
    	}
      

    }
}
