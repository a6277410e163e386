/*
 * Adapts a platform View.AccessibilityDelegate so that most calls pass straight through to it. The
 * constructor stores the delegate first and then builds a bridge that holds this instance.
 * performAccessibilityAction is the one method with its own logic, and it tries three sources in
 * order. First come the custom actions stored in a view tag, then the platform delegate, and last
 * a clickable-span lookup that uses weak references stored in a second view tag.
 */
package unnamed;

import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeProvider;

import com.zentanex.android.R;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

public class AccessibilityDelegateCompat {
    public final AccessibilityDelegateBridge bridge;
    public final View.AccessibilityDelegate delegate;
    /**
     * Shared by every instance built with the no-argument constructor.
     */
    public static final View.AccessibilityDelegate DEFAULT_DELEGATE = new View.AccessibilityDelegate();

    public AccessibilityDelegateCompat() {
        this(DEFAULT_DELEGATE);
    }

    public AccessibilityDelegateCompat(View.AccessibilityDelegate accessibilityDelegate) {

        this.delegate = accessibilityDelegate;
        // The delegate is assigned before the bridge is built, so the bridge can use the delegate
        // as soon as it receives this.
        this.bridge = new AccessibilityDelegateBridge(this);
    }

    public boolean dispatchPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        return this.delegate.dispatchPopulateAccessibilityEvent(view, accessibilityEvent);
    }

    /**
     * Returns null when the platform delegate has no node provider; otherwise it wraps the
     * provider with the given second argument.
     */
    public AccessibilityDelegate getAccessibilityNodeProvider(View view) {
        AccessibilityNodeProvider accessibilityNodeProvider = this.delegate.getAccessibilityNodeProvider(view);
        if (accessibilityNodeProvider != null) {
            return new AccessibilityDelegate(accessibilityNodeProvider, 2);
        }
        return null;
    }

    public final AccessibilityDelegateBridge getBridge() {
        return this.bridge;
    }

    public void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        this.delegate.onInitializeAccessibilityEvent(view, accessibilityEvent);
    }

    /**
     * The platform delegate gets the raw node info held inside the wrapper, not the wrapper
     * itself.
     */
    public void onInitializeAccessibilityNodeInfo(View view, NodeInfoWrapper accessibilityNodeInfoCompat) {
        this.delegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat.nodeInfo);
    }

    public void onPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        this.delegate.onPopulateAccessibilityEvent(view, accessibilityEvent);
    }

    public boolean onRequestSendAccessibilityEvent(ViewGroup viewGroup, View view, AccessibilityEvent accessibilityEvent) {
        return this.delegate.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent);
    }

    public boolean performAccessibilityAction(View view, int n, Bundle bundle) {
        // The action list lives in a view tag; a view without that tag is treated as having no
        // custom actions.
        List<AccessibilityActionCompat> list = (List<AccessibilityActionCompat>) view.getTag(R.id.tag_accessibility_actions);
        if (list == null) {
            list = Collections.emptyList();
        }
        boolean handled = false;
        // Only the first action whose id matches is used, and the loop stops there. If that action
        // has no command, handled stays false.
        for (int n2 = 0; n2 < list.size(); n2++) {
            AccessibilityActionCompat accessibilityActionCompat = list.get(n2);
            if (accessibilityActionCompat.getId() != n) {
                continue;
            }
            Class argumentClass = accessibilityActionCompat.argumentClass;
            ViewCommand command = accessibilityActionCompat.command;
            if (command != null) {
                // Every exception raised while building the argument is caught, including the ones
                // thrown here on purpose, so the command still runs.
                if (argumentClass != null) {
                    // The argument instance is created but never handed to the command.
                    try {
                        if (argumentClass.getDeclaredConstructor().newInstance() == null) {
                            throw new NullPointerException();
                        }
                        throw new ClassCastException();
                    } catch (Exception exception) {
                    }
                }
                handled = command.perform(view);
            }
            break;
        }
        // The platform delegate is asked only when no matching custom command reported success.
        if (!handled) {
            handled = this.delegate.performAccessibilityAction(view, n, bundle);
        }
        // This path needs exactly the clickable-span action id and a non-null bundle. A bundle
        // without the span id key yields -1.
        if (!handled && n == R.id.accessibility_action_clickable_span && bundle != null) {
            boolean clicked = false;
            int spanId = bundle.getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", -1);
            SparseArray sparseArray = (SparseArray) view.getTag(R.id.tag_accessibility_clickable_spans);
            if (sparseArray != null) {
                // A missing array, a missing entry or a cleared weak reference each leaves clicked
                // false.
                Reference reference = (WeakReference) sparseArray.get(spanId);
                if (reference != null) {
                    ClickableSpan span = (ClickableSpan) reference.get();
                    if (span != null) {
                        // Only click the span if it is still part of the view's text.
                        ClickableSpan[] spans = null;
                        // The text comes from a fresh node info. When the text is not Spanned,
                        // spans stays null and nothing is clicked. Only the first span equal to
                        // the stored one receives the click.
                        CharSequence text = view.createAccessibilityNodeInfo().getText();
                        if (text instanceof Spanned) {
                            spans = ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class);
                        }
                        for (int i = 0; spans != null && i < spans.length; i++) {
                            if (span.equals(spans[i])) {
                                span.onClick(view);
                                clicked = true;
                                break;
                            }
                        }
                    }
                }
            }
            // This replaces the earlier result, which is always false when this branch is reached.
            handled = clicked;
        }
        return handled;
    }

    public void sendAccessibilityEvent(View view, int n) {
        this.delegate.sendAccessibilityEvent(view, n);
    }

    public void sendAccessibilityEventUnchecked(View view, AccessibilityEvent accessibilityEvent) {
        this.delegate.sendAccessibilityEventUnchecked(view, accessibilityEvent);
    }
}
