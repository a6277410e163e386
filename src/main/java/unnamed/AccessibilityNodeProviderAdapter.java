package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

/**
 * Adapts the platform provider to the delegate, wrapping platform node info in NodeInfoWrapper on
 * the way in and unwrapping it on the way out.
 */
public final class AccessibilityNodeProviderAdapter extends AccessibilityNodeProvider {
    public final xe3 delegate;

    public AccessibilityNodeProviderAdapter(xe3 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void addExtraDataToAccessibilityNodeInfo(int virtualViewId, AccessibilityNodeInfo info, String extraDataKey, Bundle arguments) {
        NodeInfoWrapper wrapper = new NodeInfoWrapper(info);
        delegate.t(virtualViewId, wrapper, extraDataKey, arguments);
    }

    @Override
    public final AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        NodeInfoWrapper wrapper = delegate.v(virtualViewId);
        // A null wrapper from the delegate is returned as null.
        return wrapper == null ? null : wrapper.info;
    }

    @Override
    public final List findAccessibilityNodeInfosByText(String text, int virtualViewId) {
        this.delegate.getClass();
        // Always returns null; the delegate is only checked for null.
        return null;
    }

    @Override
    public final AccessibilityNodeInfo findFocus(int focus) {
        NodeInfoWrapper wrapper = delegate.y(focus);
        return wrapper == null ? null : wrapper.info;
    }

    @Override
    public final boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return this.delegate.C(virtualViewId, action, arguments);
    }
}
