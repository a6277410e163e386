/*
 * Runs one of three tasks chosen by taskId, and the four Object fields hold different things for
 * each task. Task 0 closes the second element of a TypedPair while the holder's isUpdating flag is
 * set, then selects the menu item if it is enabled and has a submenu. Task 1 animates a view and
 * starts a ValueAnimator. Any other id polls a media transformer's progress and posts itself again
 * every 500 ms while progress is still reported. The four-argument constructor always builds task
 * 0.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.zentanex.android.media.WindyMediaPlugin;

public final class ViewTaskRunnable implements Runnable {

    public final int taskId;

    public final Object listener;

    public final Object argument;

    public final Object receiver;

    public final Object target;

    /**
     * Callers must pass objects of the types that the chosen branch casts to; a mismatch fails
     * with ClassCastException when run is called.
     */
    public ViewTaskRunnable(Object target, Object argument, Object listener, Object receiver, int taskId) {
        this.taskId = taskId;
        this.target = target;
        this.argument = argument;
        this.listener = listener;
        this.receiver = receiver;
    }
    public ViewTaskRunnable(MenuPresenterHolder menuPresenterHolder, TypedPair typedPair, MenuItemView menuItemView, MenuCallback menuCallback) {
        this.taskId = 0;
        this.receiver = menuPresenterHolder;
        this.target = typedPair;
        this.argument = menuItemView;
        this.listener = menuCallback;
    }

    @Override
    public final void run() {

        switch (this.taskId) {
            case 0:
                MenuItemHolder menuItemHolder = ((MenuPresenterHolder) this.receiver).menuItemHolder;
                TypedPair typedPair = (TypedPair) this.target;
                MenuItemView menuItemView = (MenuItemView) this.argument;
                if (typedPair != null) {
                    menuItemHolder.isUpdating = true;
                    typedPair.second.close(false);

                    menuItemHolder.isUpdating = false;
                }
                // Selection is forwarded only for an enabled item that has a submenu; otherwise
                // nothing more happens.
                if (menuItemView.isEnabled() && menuItemView.hasSubMenu()) {
                    ((MenuCallback) this.listener).onItemSelected(menuItemView, null, 4);
                    break;
                }
                break;
            case 1:
                View view = (View) this.target;
                AnimationState animationState = (AnimationState) this.argument;
                AnimationListener animationListener = (AnimationListener) this.listener;
                AnimationHelper.animate(view, animationState, animationListener);
                ((ValueAnimator) this.receiver).start();
                break;
            default:
                MediaTransformer mediaTransformer = (MediaTransformer) this.target;
                ProgressEvent progressEvent = (ProgressEvent) this.argument;

                // On the wrong looper, fail is called and nothing is reposted, so polling ends.
                if (Looper.myLooper() != mediaTransformer.thread) {
                    CoroutineGuard.fail("Transformer is accessed on the wrong thread.");

                } else {
                    ProgressListenerHolder progressListenerHolder = mediaTransformer.progressListener;
                    // A missing listener holder counts as state 0, which stops polling; state 2
                    // forwards the event value to the plugin.
                    int progressState = progressListenerHolder != null ? progressListenerHolder.report(progressEvent) : 0;
                    if (progressState == 2) {
                        ((WindyMediaPlugin) this.listener).emitCompressionProgress(progressEvent.value);
                    }
                    // keep polling while progress is still available
                    if (progressState != 0) {
                        ((Handler) this.receiver).postDelayed(this, 500L);
                    }
                }
                break;
        }
    }
}
