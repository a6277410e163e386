/*
 * Checked base exception for failures in the native application layer.
 */
package cz.obrirel.nativeapp.exception;

public class NativeAppException extends Exception {
    public NativeAppException(String message, Throwable cause) {
        super(message, cause);
    }
}
