/*
 * Extends g45 with a current time, a precision and an offsetBy operation.
 */
package unnamed;

public interface TimeSource extends g45 {
    long getCurrentTime();
    int getPrecision();

    long offsetBy(long offset);
}
