/*
 * Computes a value for its parent type on demand, as a zero-argument function. Variant 0 resolves
 * the parent's Java type, and any other variant converts the parent's type.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.Objects;

import kotlin.jvm.functions.Function0;

public final class KTypeSupplier extends ArityLambda implements Function0 {
    public final int variant;
    public final KTypeImpl parent;

    public KTypeSupplier(KTypeImpl kTypeImpl, int i) {
        super(0);
        this.variant = i;
        this.parent = kTypeImpl;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.variant;
        KTypeImpl kTypeImpl = this.parent;
        switch (i) {
            case 0:
                TypeProvider typeProvider = kTypeImpl.javaTypeProvider;
                Type invoke = typeProvider != null ? (Type) typeProvider.invoke() : null;
                // Throws a NullPointerException when the parent has no Java type provider or the
                // provider returns null.
                Objects.requireNonNull(invoke);
                return Jvm8.resolveJavaType(invoke);
            default:
                return kTypeImpl.convert(kTypeImpl.type);
        }
    }
}
