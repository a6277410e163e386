/*
 * Forwards descriptor, annotations, kind, visibility and the expect flag to the subclass's
 * getDelegate(). Both substitution entry points return wrapDelegate(getDelegate()). The
 * substitutor is only null-checked and is not applied to the delegate.
 */
package unnamed;

import java.util.List;

public abstract class ForwardingType extends TypeSubstitution {
    @Override
    public final Descriptor getDescriptor() {
        return getDelegate().getDescriptor();
    }

    @Override
    public final List getAnnotations() {
        return getDelegate().getAnnotations();
    }

    /**
     * Only getKind and isExpect can be overridden; the other forwarding methods are final.
     */
    @Override
    public Kind getKind() {
        return getDelegate().getKind();
    }

    @Override
    public final Visibility getVisibility() {
        return getDelegate().getVisibility();
    }

    @Override
    public boolean isExpect() {
        return getDelegate().isExpect();
    }

    @Override
    public AbstractCallableDescriptor substituteVisible(TypeSubstitutor substitutor) {
        return substituteDelegate(substitutor);
    }

    @Override
    public OverrideType substituteOverride(TypeSubstitutor substitutor) {
        return substituteDelegate(substitutor);
    }

    public abstract TypeSubstitution getDelegate();

    public TypeSubstitution substituteDelegate(TypeSubstitutor substitutor) {
        // Each getClass call throws a NullPointerException for a null substitutor or delegate
        // before wrapping.
        substitutor.getClass();
        TypeSubstitution delegate = getDelegate();
        delegate.getClass();
        return wrapDelegate(delegate);
    }

    public abstract ForwardingType wrapDelegate(TypeSubstitution delegate);
}
