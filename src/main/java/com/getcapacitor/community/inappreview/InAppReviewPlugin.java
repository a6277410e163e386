package com.getcapacitor.community.inappreview;

import android.content.Context;
import android.util.Log;

import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;
import com.google.android.gms.common.api.Status;
import com.google.android.play.core.review.ReviewException;

import java.util.HashMap;
import java.util.Locale;

import unnamed.ao0;
import unnamed.bi7;
import unnamed.fl2;
import unnamed.ga2;
import unnamed.jp7;
import unnamed.kb6;
import unnamed.pa7;
import unnamed.qc6;
import unnamed.rm;
import unnamed.tp7;
import unnamed.ul7;
import unnamed.vj;
import unnamed.wv5;
import unnamed.yp1;
import unnamed.yv5;

@CapacitorPlugin(name = "InAppReview")
public class InAppReviewPlugin extends Plugin {

    private fl2 implementation = new fl2();

    @PluginMethod
    public void requestReview(PluginCall call) {
        vj activity = getActivity();
        Context applicationContext = activity.getApplicationContext();
        // Prefer the application context; use the activity only when that is null.
        Context context = applicationContext == null ? activity : applicationContext;

        qc6 manager = new qc6(new ul7(context));
        ul7 reviewService = (ul7) manager.e;
        ao0 logger = ul7.c;
        logger.a("requestInAppReview (%s)", new Object[] { reviewService.b });

        tp7 requestTask;

        if (reviewService.a == null) {
            // No usable Play Store: fail the request task with a review error
            if (Log.isLoggable("PlayCore", 6)) {
                ao0.b(logger.a, "Play Store app is either not installed or not the official version", new Object[0]);
            }
            Locale locale = Locale.getDefault();
            Integer errorCode = -1;
            HashMap errorMessages = pa7.a;
            // With errorCode -1, this gives "Review Error(-1): " plus the mapped text and link
            // when pa7.a holds -1, otherwise nothing after the colon.
            String message = String.format(locale, "Review Error(%d): %s", errorCode,
                    !errorMessages.containsKey(errorCode) ? ""
                    : (String) errorMessages.get(errorCode)
                    + " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#"
                    + (String) pa7.b.get(errorCode) + ")");
            Status status = new Status(-1, message, null, null);
            requestTask = rm.F(new ReviewException(status));
        } else {
            wv5 taskSource = new wv5();
            jp7 serviceConnection = reviewService.a;
            bi7 requestRunnable = new bi7(reviewService, taskSource, taskSource, 0);

            synchronized (serviceConnection.f) {
                serviceConnection.e.add(taskSource);
                taskSource.a.addOnCompleteListener(new kb6(15, serviceConnection, taskSource));
            }

            synchronized (serviceConnection.f) {
                // getAndIncrement counts every request, so a count already above zero only logs,
                // under the same lock as the registration above.
                if (serviceConnection.k.getAndIncrement() > 0) {
                    ao0 connectionLogger = serviceConnection.b;
                    if (Log.isLoggable("PlayCore", 3)) {
                        ao0.b(connectionLogger.a, "Already connected to the service.", new Object[0]);
                    }
                }
            }

            // Run the review request on the service connection's handler
            serviceConnection.a().post(new bi7(serviceConnection, taskSource, requestRunnable, 1));
            // Both branches set requestTask, so the listeners below attach the same way for an
            // immediate failure and a pending request.
            requestTask = taskSource.a;
        }

        requestTask.c(yv5.a, new yp1(call));
        requestTask.addOnCompleteListener(new ga2(manager, activity, call));

        // Resolves at once, without waiting for requestTask to complete; the listeners attached
        // above run later.
        call.resolve();
    }
}
