/*
 * Bridges messages from native code to a Java NHandlerInterface callback; construction creates a
 * native peer whose handle stays in mNativeHandle until destroy or finalization releases it.
 */
package cz.obrirel.nativeapp;

import cz.obrirel.nativesharedutils.collection.NBundle;

public class NHandler {
    private NHandlerInterface mHandlerInterface;
    /**
     * NApplication reads this directly when obtaining a service; zero marks a released peer,
     * making destroy a no-op.
     */
    long mNativeHandle;

    NHandler(NHandlerInterface handlerInterface) {
        mHandlerInterface = handlerInterface;
        mNativeHandle = createInstance(this);
    }

    public boolean sendMessage(String name, NBundle nBundle) {
        if (mHandlerInterface != null) {
            mHandlerInterface.onMessageObtained(name, nBundle);
        }
        return false;
    }

    public void destroy() {
        if (mNativeHandle != 0) {
            nativeDestroy(mNativeHandle);
            mNativeHandle = 0;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        destroy();
    }

    private native long createInstance(NHandler proxy);

    private native void nativeDestroy(long nativeHandle);
}
