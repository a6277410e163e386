/*
 * Routes a compound button's checked change to one of three targets, chosen by the kind fixed at
 * construction. Kind 0 forwards the event to a listener held by a Chip. Kind 1 writes the flag
 * into a days-widget forecast UI state. Any other kind writes it into a webcam-widget UI state.
 * Both state updates swap in a copied state object through a compare-and-set retry loop, so
 * concurrent writers cannot lose each other's changes.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.ralretix.widgets.dayswidget.DaysWidgetConfigureActivity;
import com.ralretix.widgets.webcamwidget.WebcamWidgetConfigureActivity;

public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {
    /**
     * Picks the branch in onCheckedChanged, and with it the type that target is cast to; a kind
     * that mismatches the target's real class fails with ClassCastException.
     */
    public final int kind;
    public final KeyEvent.Callback target;

    public CheckedChangeDispatcher(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.target = callback;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int currentKind = this.kind;
        KeyEvent.Callback callback = this.target;
        switch (currentKind) {
            case 0:
                // The Chip may hold no listener, in which case the change is dropped silently.
                CompoundButton.OnCheckedChangeListener listener = ((Chip) callback).x;
                if (listener != null) {
                    listener.onCheckedChanged(compoundButton, isChecked);
                }
                return;
            case 1:
                DaysWidgetConfigureActivity daysWidgetConfigureActivity = (DaysWidgetConfigureActivity) callback;
                KPropertyDelegate[] kPropertyDelegateArr = DaysWidgetConfigureActivity.delegatedProperties;
                // getClass() is called only so that a null button throws NullPointerException
                // here, before any state is touched.
                compoundButton.getClass();
                MutableWidgetState mutableWidgetState = daysWidgetConfigureActivity.getViewModel().uiState;
                // Reads the current state, builds a copy, and retries until compareAndSet
                // succeeds, which only happens if no other writer replaced the value in between.
                while (true) {
                    Object value = mutableWidgetState.getValue();
                    // Only isChecked carries new data; the trailing mask tells Kotlin's
                    // copy$default to keep the current value for the masked positions, whose
                    // placeholder arguments are then ignored.
                    if (mutableWidgetState.compareAndSet(value, ForecastConfigUiState.copy$default((ForecastConfigUiState) value, 0.0f, 0.0f, 0, null, null, null, false, isChecked, false, null, null, 0, null, null, null, 130559))) {
                        return;
                    }
                }
            // Every kind other than 0 and 1 lands here, so the target must then be a
            // WebcamWidgetConfigureActivity.
            default:
                WebcamWidgetConfigureActivity webcamWidgetConfigureActivity = (WebcamWidgetConfigureActivity) callback;
                KPropertyDelegate[] kPropertyDelegateArr2 = WebcamWidgetConfigureActivity.delegatedProperties;
                compoundButton.getClass();
                MutableWidgetState mutableWidgetState2 = ((WebcamWidgetState) webcamWidgetConfigureActivity.viewModel.getValue()).uiState;
                while (true) {
                    Object value2 = mutableWidgetState2.getValue();
                    // Same retry pattern as kind 1, but on the webcam state, with its own mask
                    // selecting which fields keep their current values.
                    if (mutableWidgetState2.compareAndSet(value2, WebcamUiState.copy$default((WebcamUiState) value2, 0.0f, 0.0f, 0, isChecked, false, null, null, 0, 991))) {
                        return;
                    }
                }
        }
    }
}
