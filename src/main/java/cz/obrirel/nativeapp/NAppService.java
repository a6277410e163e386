package cz.obrirel.nativeapp;

import android.os.Bundle;

import cz.obrirel.nativeapp.exception.NoMethodException;

/**
 * NAppService represents a service in the native application, it communicates by Bundle based
 * messages
 */
public class NAppService {
    private static final String LOGTAG = NAppService.class.getSimpleName();

    private NHandler mHandler;
    private long mNativeHandle;

    /**
     * Do not instantiate this directly
     *
     * @param nativeHandle WARNING! this is JNI context handle do not use this unless you know what are you doing
     * @param handler      handler proxy delegating messages from the native to the java
     */
    NAppService(long nativeHandle, NHandler handler) {
        mNativeHandle = nativeHandle;
        mHandler = handler;
    }

    /**
     * Sends the bundle to the named native method. A false result from the native side becomes
     * NoMethodException carrying the method name.
     */
    public void call(String method, Bundle bundle) throws NoMethodException {
        //Call the native app using JNI
        boolean methodCallSuccess = nativeCall(mNativeHandle, method, bundle);
        if (!methodCallSuccess) {
            //Throw an exception if the JNI cannot properly find the native method
            throw new NoMethodException(method);
        }
    }


    /**
     * Releases the native service and its handler
     */
    public void destroy() {
        // The handle is zeroed after release, so repeated calls (including the one from finalize)
        // release the native service and its handler only once.
        if (mNativeHandle != 0) {
            nativeDestroy(mNativeHandle);
            mNativeHandle = 0;
            mHandler.destroy();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Releases the native side if destroy() was never called explicitly.
        destroy();
    }

    private native boolean nativeCall(long nativeHandle, String method, Bundle bundle);

    private native void nativeDestroy(long nativeHandle);
}
