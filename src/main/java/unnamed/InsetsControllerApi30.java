/*
 * Sets light status bar and navigation bar appearance through a platform WindowInsetsController.
 */
package unnamed;

import android.view.WindowInsetsController;

public final class InsetsControllerApi30 extends InsetsControllerBase {

    @Override
    public final void setAppearanceLightStatusBars(boolean light) {
        // Status bars use setAppearance with 8 or 0, while navigation bars use updateAppearance
        // with 16 or 0.
        SystemBarsAppearance.setAppearance(super.controller, light ? 8 : 0);
    }

    @Override
    public final void setAppearanceLightNavigationBars(boolean light) {
        SystemBarsAppearance.updateAppearance(super.controller, light ? 16 : 0);
    }

    public InsetsControllerApi30(WindowInsetsController controller, WindowController container) {
        super(controller, container);
    }
}
