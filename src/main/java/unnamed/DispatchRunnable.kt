/*
 * Runs one of many unrelated deferred actions, chosen by an integer code, so a single Runnable
 * class can be posted for all of them. The code and a single target object are fixed at
 * construction, and run() casts the target to whatever the chosen case expects. Many cases only
 * forward to another method. Others do their work inline: resetting a bandwidth meter after a
 * network change, moving to the next item of a looping sequence, saving a string queue to
 * SharedPreferences, replaying queued keyboard commands, and reporting a stalled muxer. Any code
 * not listed, including negative codes, falls to the final branch.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.os.Bundle
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import com.appsflyer.internal.AFa1tSDK
import com.appsflyer.internal.AFd1nSDK
import com.appsflyer.internal.AFd1wSDK
import com.appsflyer.internal.AFd1zSDK
import com.facebook.appevents.UserDataStore
import com.facebook.appevents.suggestedevents.ViewObserver
import com.facebook.bolts.Task
import com.facebook.bolts.TaskCompletionSource
import com.facebook.internal.FacebookWebFallbackDialog
import com.facebook.internal.FileLruCache
import com.facebook.login.widget.ToolTipPopup
import com.google.android.material.button.MaterialButton
import com.google.android.material.datepicker.MaterialCalendarGridView
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.timepicker.ClockFaceView
import com.zentanex.android.media.WindyMediaPlugin

import java.io.File
import java.util.ArrayDeque
import java.util.Locale

/**
 * target is read only inside run(). If type and target's class don't match, the cast throws
 * ClassCastException when the Runnable executes, not when it is built.
 */
class DispatchRunnable(@JvmField val target: Any?, @JvmField val type: Int) : Runnable {

    /**
     * name is not stored. The failure becomes the target with code 4, so running this Runnable
     * rethrows it on whichever thread executes it.
     */
    constructor(name: String?, error: DeferredFailure) : this(error, 4)

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (type) {
            0 -> FacebookWebFallbackDialog.d(target as FacebookWebFallbackDialog)
            1 -> FileLruCache.a(target as Array<File>)
            2 -> FileLruCache.b(target as FileLruCache)
            3 -> {
                // Case 3 returns normally only when iterating n yields nothing. The first element
                // found makes it throw the error that ErrorFactory builds from the iterator.
                val iterator = (target as androidx.fragment.app.y).n.iterator()
                if (iterator.hasNext()) {
                    throw ErrorFactory.unexpectedElement(iterator)
                }
            }

            // Rethrows the stored DeferredFailure, which is how a failure passed to the secondary
            // constructor surfaces.
            4 -> throw target as DeferredFailure
            5 -> MaterialButton.a(target as MaterialButton)
            6 -> MaterialCalendarGridView.a(target as MaterialCalendarGridView)
            7 -> {
                val processor = target as GlFrameProcessor
                // Release failures are logged instead of propagating out of run(). Only Exception
                // is caught, so Errors still escape.
                try {
                    processor.glObjectsProvider.release(GlHelper.getDefaultEglDisplay())
                } catch (e: Exception) {
                    AppLog.error("Error releasing GlObjectsProvider", e)
                }
            }

            8 -> {
                // Network type changed: reset the bandwidth estimate for the new network
                val update = target as NetworkTypeUpdate
                // When listenerRef yields null, the update is dropped and the meter is left
                // unchanged.
                val listener = update.listenerRef.get() as NetworkTypeListener?
                if (listener != null) {
                    val networkType = update.observer.getNetworkType()
                    val meter = listener.meter
                    // All reads and resets of the meter's fields happen under its monitor, so they
                    // cannot interleave with other code that locks the same meter.
                    synchronized(meter) {
                        val previousType = meter.networkType
                        // Proceeds only when no type was recorded yet (0) or the meter resets on
                        // change, and also the type differs or no country is cached. Example:
                        // previous 2 with reset off is skipped even if the new type is 3.
                        if ((previousType == 0 || meter.resetOnNetworkTypeChange) &&
                            (previousType != networkType || meter.lastCountryCode == null)
                        ) {
                            meter.networkType = networkType
                            // The new type is stored even for 0, 1 or 8, but those types skip the
                            // estimate and counter reset below.
                            if (networkType != 1 && networkType != 0 && networkType != 8) {
                                if (meter.lastCountryCode == null) {
                                    val context: Context? = meter.context
                                    // With a null context or manager, or an empty network ISO, the
                                    // default locale's country is used instead. Either value is
                                    // upper-cased before being cached.
                                    val telephonyManager = context?.getSystemService("phone") as TelephonyManager?
                                    val networkCountryIso = telephonyManager?.networkCountryIso
                                    meter.lastCountryCode =
                                        if (networkCountryIso != null && !TextUtils.isEmpty(networkCountryIso)) {
                                            DefaultShape.toUpperInvariant(networkCountryIso)
                                        } else {
                                            DefaultShape.toUpperInvariant(Locale.getDefault().country)
                                        }
                                }
                                meter.bitrateEstimate = meter.initialBitrateEstimate(networkType)
                                val now = SystemClock.elapsedRealtime()
                                // Elapsed time counts only while streams are open, and otherwise
                                // reports 0. toInt() narrows the Long difference between the two
                                // elapsedRealtime readings.
                                val sampleElapsedMs =
                                    if (meter.streamCount > 0) (now - meter.sampleStartTimeMs).toInt() else 0
                                // The bytes gathered before the change are reported with the new
                                // estimate. This must run before the counters are zeroed below, or
                                // the pending sample would be lost.
                                meter.maybeNotifyBandwidthSample(
                                    meter.sampleBytesTransferred,
                                    meter.bitrateEstimate,
                                    sampleElapsedMs
                                )
                                meter.sampleStartTimeMs = now
                                meter.sampleBytesTransferred = 0L
                                meter.totalBytesTransferred = 0L
                                meter.totalElapsedTimeMs = 0L
                                // Clearing the samples, weight, index and sort order returns the
                                // percentile tracker to empty, so samples from the old network no
                                // longer shape the estimate.
                                val percentile = meter.percentile
                                percentile.samples.clear()
                                percentile.currentSortOrder = -1
                                percentile.nextSampleIndex = 0
                                percentile.totalWeight = 0
                            }
                        }
                    }
                }
            }

            9 -> (target as ClockFaceView).m()
            10 -> ScheduledAction.execute(target as ScheduledAction)
            // Queues a 1x1 ARGB_8888 bitmap built from a single pixel value.
            11 -> (target as SequenceLoader).queueInputBitmap(
                Bitmap.createBitmap(intArrayOf(0xFF000000.toInt()), 1, 1, Bitmap.Config.ARGB_8888)
            )
            12 -> (target as PendingLoaderAction).execute()
            13 -> {
                val task = target as NextItemTask
                try {
                    // Nothing happens once the loader is released.
                    if (!task.loader.released) {
                        task.loader.finishCurrentItem()
                        // The finished item's duration is added before its loader is released, so
                        // offsetUs totals every completed item.
                        task.offsetUs += task.loader.currentDurationUs
                        task.loader.currentLoader.release()
                        val loader = task.loader
                        loader.currentItemStarted = false
                        // The index wraps to 0 when it reaches itemCount, counting one loop. With
                        // 3 items, index 2 becomes 3, then resets to 0 and loopCount grows by one.
                        val index = ++loader.currentIndex
                        val items = loader.items
                        if (index == items.itemCount) {
                            loader.currentIndex = 0
                            loader.loopCount++
                        }
                        val item = items.get(loader.currentIndex) as SequenceItem
                        val current = task.loader
                        val factory = current.loaderFactory
                        // This requires running on a thread with a Looper. Without one, the
                        // NullPointerException is a RuntimeException and reaches onError below.
                        val looper = Looper.myLooper()!!
                        val listener = task.loader
                        // The same loader object acts as the new loader's listener and supplies
                        // its options.
                        current.currentLoader = factory.createLoader(item, looper, listener, listener.options)
                        task.loader.currentLoader.start()
                    }
                } catch (e: RuntimeException) {
                    // Any RuntimeException from advancing is reported through the loader's onError
                    // with ExportError code 1000 and is not rethrown.
                    task.loader.onError(ExportError.create(1000, e))
                }
            }

            14 -> {
                val store = target as PreferenceQueue
                // Holding the queue's monitor keeps entries from changing while they are
                // serialized.
                synchronized(store.queue as ArrayDeque<*>) {
                    val edit = (store.preferences as SharedPreferences).edit()
                    val key = store.key as String
                    val sb = StringBuilder()
                    // A separator follows every entry, including the last: ["a","b"] with ","
                    // saves "a,b,". An empty queue saves an empty string, and apply() writes it
                    // asynchronously.
                    for (entry in store.queue as ArrayDeque<String>) {
                        sb.append(entry)
                        sb.append(store.separator as String)
                    }
                    edit.putString(key, sb.toString()).apply()
                }
            }

            15 -> {
                val tracker = target as SettleTracker
                // posted is cleared first so the tracker can be posted again, including by
                // continueSettling.
                tracker.posted = false
                val sideSheetBehavior = tracker.behavior as SideSheetBehavior<*>
                val dragHelper = sideSheetBehavior.i
                // While the drag helper is still settling, settling continues toward targetState.
                // Otherwise r runs only when h is 2, and any other value ends the run with no
                // change.
                if (dragHelper != null && dragHelper.isSettling()) {
                    tracker.continueSettling(tracker.targetState)
                } else if (sideSheetBehavior.h == 2) {
                    sideSheetBehavior.r(tracker.targetState)
                }
            }

            16 -> {
                val view = (target as DetachableView).view
                val parent = view.parent
                // A view with no parent, or a parent that is not a ViewGroup, is left where it is.
                if (parent is ViewGroup) {
                    parent.removeView(view)
                }
            }

            17 -> Task.Companion.f(target as TaskCompletionSource<*>)
            18 -> (target as TextInputLayout).w.requestLayout()
            19 -> {
                val textInput = target as AndroidTextInput
                val controller = textInput.controller
                // Clearing pendingRunnable lets a new batch of commands be scheduled.
                textInput.pendingRunnable = null
                val commands = textInput.pendingCommands
                val view = textInput.view
                // Another view is editing text, so the queued commands are dropped
                if (!view.isFocused) {
                    val rootView = view.rootView
                    val findFocus = rootView.findFocus()
                    if (findFocus != null && findFocus.onCheckIsTextEditor()) {
                        commands.clear()
                        return
                    }
                }

                // Both holders start at 0, which is neither true nor false. After the loop,
                // restartInput therefore has three outcomes: true, false, or untouched.
                val restartInput = ValueHolder(0)
                val showKeyboard = ValueHolder(0)
                val items = commands.items

                for (i in 0 until commands.count) {
                    val command = items[i] as InputCommand
                    // Ordinal 0 sets both values true and ordinal 1 sets both false. Ordinals 2
                    // and 3 set showKeyboard unless restartInput is false. Example: 0 then a
                    // non-ShowKeyboard 2 or 3 leaves restart true and show false.
                    when (command.ordinal) {
                        0 -> {
                            restartInput.value = true
                            showKeyboard.value = true
                        }
                        1 -> {
                            restartInput.value = false
                            showKeyboard.value = false
                        }
                        3,
                        2 -> {
                            if (restartInput.value != false) {
                                var show = false
                                if (command == InputCommand.ShowKeyboard) {
                                    show = true
                                }
                                showKeyboard.value = show
                            }
                        }
                        else -> {
                            Unreachable.fail()
                            return
                        }
                    }
                }

                // The queue is emptied before any side effects, so commands are not replayed by a
                // later run.
                commands.clear()

                // A true result restarts input before the keyboard is shown or hidden, while a
                // false result restarts it afterwards. An untouched 0 restarts nothing.
                if (restartInput.value == true) {
                    ((controller.inputMethodManager as LazyValue).value as InputMethodManager)
                        .restartInput(controller.view as View)
                }

                val bool = showKeyboard.value as Boolean?
                if (bool != null) {
                    if (bool == true) {
                        ((controller.keyboard as KeyboardHolder).controller as KeyboardController).show()
                    } else {
                        ((controller.keyboard as KeyboardHolder).controller as KeyboardController).hide()
                    }
                }

                if (restartInput.value == false) {
                    ((controller.inputMethodManager as LazyValue).value as InputMethodManager)
                        .restartInput(controller.view as View)
                }
            }

            20 -> ToolTipPopup.a(target as ToolTipPopup)
            21 -> (target as HandlerThread).quitSafely()
            22 -> UserDataStore.a(target as Bundle)
            23 -> ViewObserver.a(target as ViewObserver)
            24 -> {
                val session = (target as WatchdogTask).owner as TransformerSession
                // The message embeds the configured limit, for example 10000 gives "…in the last
                // 10000 milliseconds…". It is wrapped in an ExportError with code 7002.
                val maxDelayMs = session.maxDelayBetweenSamplesMs
                val message = "Abort: no output sample written in the last " + maxDelayMs +
                        " milliseconds. DebugTrace: \"Tracing disabled\""
                val cause = IllegalStateException(message)
                val kl = ExportError(
                    "Muxer error",
                    cause,
                    7002,
                    0
                )
                val muxerHolder = session.muxerHolder
                // The error goes to the muxer holder's listener when one exists. Otherwise it goes
                // to the session's event listener, together with a freshly built result.
                if (muxerHolder != null) {
                    muxerHolder.listener.onError(kl)
                } else {
                    session.eventListener.onError(ExportResultBuilder().build(), kl)
                }
            }

            25 -> WindyMediaPlugin.runPending(target as WindyMediaPlugin)
            26 -> {
                val task = target as ActionResultTask
                // The value getAction returns is not passed on. The callback completes with null
                // once the call returns.
                task.source.getAction()
                task.callback.complete(null)
            }
            27 -> AFa1tSDK.d(target as AFd1zSDK)
            28 -> {
                (target as AFd1nSDK).getMediationNetwork()
            }
            else -> AFd1wSDK.d(target as AFd1wSDK)
        }
    }
}
