/*
 * Callback with one method that receives a result of any type.
 */
package unnamed;

public interface ResultCallback {
    void setResult(Object result);
}
