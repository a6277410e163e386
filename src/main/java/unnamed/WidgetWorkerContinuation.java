/*
 * Stores a suspended refreshWidget call's locals and its resumption state, and restarts that call.
 */
package unnamed;

import com.ralretix.widgets.SatelliteWidgetWorker;

import java.util.ArrayList;

import kotlin.Pair;

// Suspension state of SatelliteWidgetWorker.refreshWidget.
public final class WidgetWorkerContinuation extends Continuation3 {
    public final SatelliteWidgetWorker worker;
    /**
     * The fields from index to items hold values that refreshWidget saves here between
     * suspensions.
     */
    public int index;
    public Updater updater;
    public WidgetPreferences preferencesWidget;
    public Pair pendingItem;
    public ArrayList items;
    public boolean finished;
    public Object result;
    public int stateIndex;

    public WidgetWorkerContinuation(SatelliteWidgetWorker worker, Continuation3 completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resumed value is stored first so that refreshWidget can read it when it is
        // re-entered.
        this.result = obj;
        // Setting the high bit of stateIndex marks this call as a resumption rather than a fresh
        // start.
        this.stateIndex |= Integer.MIN_VALUE;
        // The arguments 0, null, null and false take the place of the real ones, since the state
        // carried in this continuation supplies them.
        return this.worker.refreshWidget(0, null, null, false, this);
    }
}
