/*
 * Adds one handle(InputEvent) callback to the LifecycleCallbacks contract.
 */
package unnamed;

import android.view.InputEvent;

public interface EventListener extends LifecycleCallbacks {
    void handle(InputEvent inputEvent);
}
