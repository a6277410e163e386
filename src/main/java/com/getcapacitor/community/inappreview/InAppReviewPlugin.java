/*
 * Exposes a Capacitor method that asks the Play review API for review info and, on success, shows
 * the review flow over the current activity, settling the JavaScript call from task listeners.
 */
package com.getcapacitor.community.inappreview;

import android.app.Activity;
import android.content.Context;

import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

@CapacitorPlugin(name = "InAppReview")
public class InAppReviewPlugin extends Plugin {

    @PluginMethod
    public void requestReview(PluginCall call) {
        Activity activity = getActivity();
        Context applicationContext = activity.getApplicationContext();
        // Prefers the application context and falls back to the activity itself when that is null.
        Context context = applicationContext == null ? activity : applicationContext;

        ReviewManager manager = ReviewManagerFactory.create(context);
        // Without a usable Play Store the request task fails with a ReviewException.
        Task<ReviewInfo> requestTask = manager.requestReviewFlow();

        requestTask.addOnFailureListener(e -> call.reject(e.getMessage()));
        // On a failed request only the failure listener settles the call, since this one acts on
        // success alone.
        requestTask.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // Completion listeners run on success and failure alike, so the call resolves
                // whatever the launched flow's outcome.
                manager.launchReviewFlow(activity, task.getResult()).addOnCompleteListener(flowTask -> call.resolve());
            }
        });

        // The call resolves once the review flow completes, or is rejected if requestTask fails.
    }
}
