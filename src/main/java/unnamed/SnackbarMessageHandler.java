/*
 * Handles two message kinds for the snackbar controller carried in message.obj: 0 shows the bar
 * and 1 hides it. Showing first adds a detached bar to its target parent, installing a
 * swipe-dismiss behavior when the parent uses coordinator params. It then shows the bar at once,
 * or flags it to show after layout. Hiding skips animation when spoken-feedback services are on,
 * and otherwise fades or slides the bar out.
 */
package unnamed;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.snackbar.BaseTransientBottomBar$Behavior;

import java.util.List;

public final class SnackbarMessageHandler implements Handler.Callback {

    @Override
    public final boolean handleMessage(Message message) {
        int messageType = message.what;
        if (messageType == 0) {
            SnackbarController snackbarManager = (SnackbarController) message.obj;
            BottomBarView view = snackbarManager.view;
            // Only a detached bar is added, so a repeated show message does not add it a second
            // time.
            if (view.getParent() == null) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams instanceof CoordinatorParams) {
                    CoordinatorParams coordinatorLayoutParams = (CoordinatorParams) layoutParams;
                    BaseTransientBottomBar$Behavior swipeDismissBehavior = new BaseTransientBottomBar$Behavior();
                    swipeDismissBehavior.i.getClass();
                    // The behavior's callback and swipe listener both point back at this
                    // controller, so a swipe reaches its manager.
                    swipeDismissBehavior.i.callback = snackbarManager.managerCallback;
                    swipeDismissBehavior.b = new BarSwipeListener(snackbarManager);

                    ViewBehavior coordLayoutBehavior = coordinatorLayoutParams.behavior;
                    // The behavior was just created, so this is true whenever a show adds the
                    // view: any old behavior is detached and then replaced.
                    if (coordLayoutBehavior != swipeDismissBehavior) {
                        if (coordLayoutBehavior != null) {
                            coordLayoutBehavior.onDetached();
                        }

                        coordinatorLayoutParams.behavior = swipeDismissBehavior;
                        coordinatorLayoutParams.behaviorResolved = true;
                    }
                    // 80 is Gravity.BOTTOM, so coordinator children that dodge inset edges move
                    // away from the bottom edge the bar occupies.
                    coordinatorLayoutParams.insetEdge = 80;
                }
                ViewGroup containerView = snackbarManager.targetParent;
                // The flag is true only for the duration of addView.
                view.addingToTargetParent = true;
                containerView.addView(view);
                view.addingToTargetParent = false;
                snackbarManager.updateMargins();

                // Added as INVISIBLE; the hide branch below treats a bar that was never made
                // visible as already hidden and skips the animation.
                view.setVisibility(View.INVISIBLE);
            }
            // Before layout the bar's height is not yet measured, so the show is deferred by
            // setting pendingShow instead of running now.
            if (!view.isLaidOut()) {
                snackbarManager.pendingShow = true;
            } else
                snackbarManager.showView();
            return true;
        }
        else if (messageType == 1) {
            SnackbarController snackbarManager = (SnackbarController) message.obj;
            int dismissEvent = message.arg1;
            BottomBarView view = snackbarManager.view;
            List<AccessibilityServiceInfo> clickableServices;

            // Hide without animation when spoken-feedback services are enabled or cannot be queried
            if (snackbarManager.accessibilityManager != null) {
                clickableServices = snackbarManager.accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN);

                if (clickableServices == null || !clickableServices.isEmpty()) {
                    snackbarManager.onViewHidden();
                    return true;
                }
            }
            if (view.getVisibility() == View.VISIBLE) {
                // Animation mode 1 fades alpha from 1 to 0. Any other mode slides the bar down by
                // its height plus its bottom margin; for example, a height of 120 and a margin of
                // 16 give a 136-pixel slide.
                if (view.getAnimationMode() == 1) {
                    ValueAnimator fadeAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
                    fadeAnimator.setInterpolator(snackbarManager.fadeInterpolator);
                    fadeAnimator.addUpdateListener(new BarUpdateListener(snackbarManager, 0));
                    fadeAnimator.setDuration(snackbarManager.fadeDuration);
                    // The dismiss event from arg1 is handed to the end listener along with the
                    // controller.
                    fadeAnimator.addListener(new BarAnimatorListener(snackbarManager, dismissEvent, 0));
                    fadeAnimator.start();
                } else {
                    int totalHeight;
                    ValueAnimator animator = new ValueAnimator();
                    View animatedView = snackbarManager.view;
                    totalHeight = animatedView.getHeight();

                    ViewGroup.LayoutParams layoutParams = animatedView.getLayoutParams();
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        totalHeight += ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
                    }

                    animator.setIntValues(0, totalHeight);
                    animator.setInterpolator(snackbarManager.slideInterpolator);
                    animator.setDuration(snackbarManager.slideDuration);
                    animator.addListener(new BarAnimatorListener(snackbarManager, dismissEvent, 2));
                    animator.addUpdateListener(new BarUpdateListener(snackbarManager, 3));
                    animator.start();
                }
            } else {
                snackbarManager.onViewHidden();
            }
            return true;
        }
        // Returning false for other message kinds lets the Handler fall back to its own
        // handleMessage.
        return false;
    }
}
