/*
 * Lazily builds lists that describe a reflected class, with the content chosen by kind. Kind 0
 * builds one TypeEntry for each supertype of the scope's descriptor, each paired with a
 * SuperTypeLambda, may append an entry for the built-in Any type, and returns the result of
 * ListUtils.compactList. Any other kind builds one TypeParameterEntry per type parameter, each
 * bound to the owner class.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;

import kotlin.jvm.functions.Function0;

public final class ElementListSupplier extends ArityLambda implements Function0 {
    public final int kind;
    public final DescriptorScope scope;
    public final ReflectedClass owner;

    public ElementListSupplier(DescriptorScope scope, ReflectedClass owner, int i) {
        super(0);
        this.kind = i;
        this.scope = scope;
        this.owner = owner;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                Collection superTypes = this.scope.getDescriptor().getTypeHead().getSuperTypes();
                superTypes.getClass();
                // The list is presized to the supertype count, since one entry is added per
                // supertype before any fallback.
                ArrayList entries = new ArrayList(superTypes.size());
                for (TypeInfo type : (Collection<TypeInfo>) superTypes) {
                    // Each entry keeps the supertype together with a lambda over the same type,
                    // scope and owner.
                    entries.add(new TypeEntry(Objects.requireNonNull(type), new SuperTypeLambda(type, this.scope, this.owner, 1)));
                }
                ClassInfo descriptor = this.scope.getDescriptor();
                if (descriptor == null) {
                    // A null descriptor is reported through the helper with code 107. The throw
                    // null after it ends the method with a NullPointerException if the helper
                    // returns.
                    TypeChecks.throwNullArgument(107);
                    throw null;
                }
                TypeChecker checker = TypeChecks.TYPE_CHECKER;
                // Unless the class is one of the two special ones, a fallback entry is added
                // when the list is empty or every entry's kind is 2 or 5.
                if (!TypeChecks.isClassNamed(descriptor, SpecialClassNames.ANY) && !TypeChecks.isClassNamed(descriptor, SpecialClassNames.NOTHING)) {
                    boolean addFallback = true;
                    for (Object entry : entries) {
                        // Each entry's type is resolved to its class descriptor to read that
                        // descriptor's kind ordinal.
                        int kindOrdinal = DescriptorHelper.getClassDescriptor(((TypeEntry) entry).type).getKindOrdinal();
                        if (kindOrdinal == 0) {
                            // A kind ordinal of 0 ends the build with a NullPointerException.
                            throw null;
                        }
                        // Any single entry with a kind other than 2 or 5 rules out the fallback.
                        // For kinds [2, 5] the entry is added, and for [2, 1] the loop stops at
                        // the 1.
                        if (kindOrdinal != 2 && kindOrdinal != 5) {
                            addFallback = false;
                            break;
                        }
                    }
                    if (addFallback) {
                        // The fallback entry uses the Any type from the descriptor's built-ins and
                        // the shared JavaClassLambdas.ANY_CLASS lambda.
                        entries.add(new TypeEntry(BuiltInsHelper.builtInsOf(this.scope.getDescriptor()).getAnyType(), JavaClassLambdas.ANY_CLASS));
                    }
                }
                return ListUtils.compactList(entries);
            }
            default: {
                Iterable typeParameters = this.scope.getDescriptor().getTypeParameters();
                typeParameters.getClass();
                // The list is presized with sizeOrDefault, because typeParameters is only an
                // Iterable.
                ArrayList arrayList = new ArrayList(CollectionUtils.sizeOrDefault(typeParameters));
                Iterator it = typeParameters.iterator();
                while (it.hasNext()) {
                    // Each parameter is bound to the same owner class, and the list keeps the
                    // order of iteration.
                    arrayList.add(new TypeParameterEntry(this.owner, Objects.requireNonNull((TypeParameterInfo) it.next())));
                }
                return arrayList;
            }
        }
    }
}
