/*
 * A bare View that only runs the supplied listener each time the system delivers a configuration
 * change to it.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

public final class ConfigChangeView extends View {
    public final ConfigChangeListener listener;

    public ConfigChangeView(ConfigChangeListener configChangeListener, Context context) {
        super(context);
        this.listener = configChangeListener;
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        this.listener.run();
    }
}
