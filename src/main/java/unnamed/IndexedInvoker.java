/*
 * Works as a one-argument function that ignores its input and returns a new ScopeProvider for the
 * owner. Kind 0 produces the provider's variant 1, and every other kind produces variant 0.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class IndexedInvoker implements Function1 {
    public final int kind;
    public final OwnerContext owner;

    public IndexedInvoker(OwnerContext owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        OwnerContext owner = this.owner;
        switch (kind) {
            case 0:
                return new ScopeProvider(owner, 1);
            default:
                return new ScopeProvider(owner, 0);
        }
    }
}
