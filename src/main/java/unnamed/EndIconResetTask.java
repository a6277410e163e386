/*
 * Resets end-icon behaviour on the shared layout, choosing what to undo by the variant fixed at
 * construction.
 */
package unnamed;

import com.google.android.material.internal.CheckableImageButton;

public final class EndIconResetTask extends EndIconHandler {

    public final int variant;

    public EndIconResetTask(EndIconLayout endIconLayout, int variant) {
        super(endIconLayout);
        this.variant = variant;
    }

    @Override
    public void reset() {
        int i = this.variant;
        EndIconLayout endIconLayout = this.layout;
        // Only variant 0 does any work, and any other value leaves the layout untouched.
        switch (i) {
            case 0:
                // The stored listener and the view's listener are both cleared so they cannot
                // disagree.
                endIconLayout.endIconOnLongClickListener = null;
                CheckableImageButton checkableImageButton = endIconLayout.endIconView;
                checkableImageButton.setOnLongClickListener(null);
                FlowMapper.setIconClickable(checkableImageButton, null);
                break;
        }
    }
}
