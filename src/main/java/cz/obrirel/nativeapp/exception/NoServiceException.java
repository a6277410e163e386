/*
 * Thrown when no native service is found; keeps the requested name, readable through
 * getMethodName, with no cause.
 */
package cz.obrirel.nativeapp.exception;

public class NoServiceException extends NativeAppException {
    private String mMethodName;

    public NoServiceException(String methodName) {
        super("Native app has no service " + methodName, null);
        mMethodName = methodName;
    }

    public String getMethodName() {
        return mMethodName;
    }
}
