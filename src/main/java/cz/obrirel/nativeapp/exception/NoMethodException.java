/*
 * Thrown when a native call fails; keeps the name passed in, readable through getServiceName, with
 * no cause.
 */
package cz.obrirel.nativeapp.exception;

public class NoMethodException extends NativeAppException {
    private String mServiceName;

    public NoMethodException(String serviceName) {
        super("Native app has no service " + serviceName, null);
        mServiceName = serviceName;
    }

    public String getServiceName() {
        return mServiceName;
    }
}
