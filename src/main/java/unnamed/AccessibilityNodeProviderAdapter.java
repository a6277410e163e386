/*
 * Bridges the platform AccessibilityNodeProvider callbacks to an AccessibilityNodeProviderCompat
 * delegate. Platform node info passed in is wrapped into the compat type before it reaches the
 * delegate. Compat results coming back are unwrapped to platform objects. A null result from the
 * delegate is returned as null, and performAction forwards its arguments unchanged.
 */
package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;

/**
 * Adapts the platform provider to the delegate, wrapping platform node info in AccessibilityNodeInfoCompat on
 * the way in and unwrapping it on the way out.
 */
public final class AccessibilityNodeProviderAdapter extends AccessibilityNodeProvider {
    public final AccessibilityNodeProviderCompat delegate;

    public AccessibilityNodeProviderAdapter(AccessibilityNodeProviderCompat delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void addExtraDataToAccessibilityNodeInfo(int virtualViewId, AccessibilityNodeInfo info, String extraDataKey, Bundle arguments) {
        AccessibilityNodeInfoCompat wrapper = AccessibilityNodeInfoCompat.wrap(info);
        delegate.addExtraDataToAccessibilityNodeInfo(virtualViewId, wrapper, extraDataKey, arguments);
    }

    @Override
    public final AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        // The delegate may return null for a virtual view id it does not know; that null is
        // returned as is rather than unwrapped.
        AccessibilityNodeInfoCompat wrapper = delegate.createAccessibilityNodeInfo(virtualViewId);
        return wrapper == null ? null : wrapper.unwrap();
    }

    @Override
    public final List findAccessibilityNodeInfosByText(String text, int virtualViewId) {
        // getClass() on a null delegate throws NullPointerException; the delegate itself is not
        // asked to search, and the method returns null.
        this.delegate.getClass();
        return null;
    }

    @Override
    public final AccessibilityNodeInfo findFocus(int focus) {
        AccessibilityNodeInfoCompat wrapper = delegate.findFocus(focus);
        return wrapper == null ? null : wrapper.unwrap();
    }

    @Override
    public final boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return this.delegate.performAction(virtualViewId, action, arguments);
    }
}
