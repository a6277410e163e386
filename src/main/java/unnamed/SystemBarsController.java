/*
 * Sets system bar appearance and visibility on a window. It toggles window flags and bits in the
 * decor view's system UI visibility, and sends IME show and hide to the controller's handler. The
 * add and remove helpers read the current visibility first, so they change only the given bits.
 */
package unnamed;

import android.view.View;
import android.view.Window;

public final class SystemBarsController extends SystemBarsControllerBase {
    public final Window window;
    public final WindowController controller;

    public SystemBarsController(Window window, WindowController controller) {
        super(0);
        this.window = window;
        this.controller = controller;
    }

    @Override
    public final void setLightNavigationBars(boolean light) {
        // When true, one window flag is cleared, the sign-bit flag is added and visibility bit 16
        // is set. When false, only bit 16 is removed and the window flags stay as they are.
        if (light) {
            Window window = this.window;
            window.clearFlags(134217728);
            window.addFlags(Integer.MIN_VALUE);
            addSystemUiFlags(16);
            return;
        }
        removeSystemUiFlags(16);
    }

    @Override
    public final void setLightStatusBars(boolean light) {
        // Same steps as the navigation variant, with a different window flag and visibility bit
        // 8192.
        if (light) {
            Window window = this.window;
            window.clearFlags(67108864);
            window.addFlags(Integer.MIN_VALUE);
            addSystemUiFlags(8192);
            return;
        }
        removeSystemUiFlags(8192);
    }

    @Override
    public final void showSystemBars(int typeMask) {
        // Walks single bits 1, 2, 4 up to 512. Bit 1 clears visibility bit 4 and window flag 1024,
        // bit 2 clears visibility bit 2, and bit 8 shows the IME. Other bits do nothing. For
        // example, typeMask 3 handles both bit 1 and bit 2.
        for (int i = 1; i <= 512; i <<= 1) {
            if ((typeMask & i) != 0) {
                if (i != 1) {
                    if (i != 2) {
                        if (i == 8) {
                            ((InsetsHandler) this.controller.imeHandler).show();
                        }
                    } else {
                        removeSystemUiFlags(2);
                    }
                } else {
                    removeSystemUiFlags(4);
                    this.window.clearFlags(1024);
                }
            }
        }
    }

    public final void addSystemUiFlags(int i) {
        View decorView = this.window.getDecorView();
        decorView.setSystemUiVisibility(i | decorView.getSystemUiVisibility());
    }

    public final void removeSystemUiFlags(int i) {
        View decorView = this.window.getDecorView();
        // i ^ -1 is ~i, so only the bits set in i are cleared. For example, i = 2 on visibility 6
        // gives 4.
        decorView.setSystemUiVisibility((i ^ (-1)) & decorView.getSystemUiVisibility());
    }

    @Override
    public final void hideSystemBars(int typeMask) {
        // Mirrors showSystemBars, except that bit 1 only adds visibility bit 4 and never sets
        // window flag 1024.
        for (int i = 1; i <= 512; i <<= 1) {
            if ((typeMask & i) != 0) {
                if (i != 1) {
                    if (i != 2) {
                        if (i == 8) {
                            ((InsetsHandler) this.controller.imeHandler).hide();
                        }
                    } else {
                        addSystemUiFlags(2);
                    }
                } else {
                    addSystemUiFlags(4);
                }
            }
        }
    }
}
