package cz.obrirel.nativeapp;

import android.content.Context;

import cz.obrirel.nativeapp.exception.NoServiceException;

/**
 * Process-wide singleton holding the native application handle.
 */
public class NApplication {
    private static final String LOGTAG = NApplication.class.getSimpleName();
    private static NApplication sApplication;
    private NContext mNContext;
    private long mNativeHandle;

    /**
     * Synchronized so that concurrent first calls create only one instance. It keeps the
     * application context, not the Context passed in.
     */
    public static synchronized NApplication getApplication(Context context) {
        if (sApplication == null) {
            sApplication = new NApplication(context.getApplicationContext());
        }
        return sApplication;
    }

    private NApplication(Context appContext) {
        mNContext = new NContext(appContext);
        mNativeHandle = getInstance(mNContext);
    }

    /**
     * This requests telling the native app what functionality do we want to
     * communicate with and register a callback for the application to communicate
     * data to our java functionality. Names of possible services have to be obtained
     * from the native application separately
     */
    public NAppService obtainService(String serviceName, NHandlerInterface handler) throws NoServiceException {
        //Get the object that's going to receive the messages from the native application
        NHandler nHandler = new NHandler(handler);
        // The handler's native handle is passed so the service can send messages back through it.
        long nativeServiceHandle = obtainNativeServiceInstance(mNativeHandle, serviceName, nHandler.mNativeHandle);
        // Zero means no such service. The handler's native instance is released before throwing so
        // it is not left allocated.
        if (nativeServiceHandle == 0) {
            nHandler.destroy();
            throw new NoServiceException(serviceName);
        }
        // The returned service owns the handler and destroys it in its own destroy().
        return new NAppService(nativeServiceHandle, nHandler);
    }

    private native long getInstance(NContext context);

    private native long obtainNativeServiceInstance(long nativeHandle, String serviceName, long receiverHandle);
}
