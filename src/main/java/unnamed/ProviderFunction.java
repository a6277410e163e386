/*
 * Invokes to one of three results chosen by kind. Kind 0 looks up through ThemeUtil for the owner.
 * Kind 1 resolves every type parameter of the owner's Java class model. Other kinds consult
 * ClassLookups and return null.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public final class ProviderFunction extends ArityLambda implements Function0 {
    public final int kind;
    public final ClassOwner owner;

    public ProviderFunction(ClassOwner owner, int kind) {
        super(0);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        ClassOwner owner = this.owner;
        switch (kind) {
            case 0:
                return ThemeUtil.lookup(owner);
            case 1:
                {
                    JavaClassModel javaClass = owner.javaClass;
                    ArrayList typeParameters = javaClass.getTypeParameters();
                    // The list is presized from the parameter list's size.
                    ArrayList list = new ArrayList<>(CollectionSizes.sizeOrDefault(typeParameters));
                    for (TypeParameterModel parameter : (ArrayList<TypeParameterModel>) typeParameters) {
                        ResolvedTypeParameter resolved = ((TypeParameterLookup) owner.context.resolver).resolve(parameter);
                        // Each parameter comes from the class itself, so an unresolved one raises
                        // an AssertionError instead of being skipped.
                        if (resolved == null) {
                            throw new AssertionError("Parameter " + parameter + " surely belongs to class " + javaClass
                                    + ", so it must be resolved");
                        }
                        list.add(resolved);
                    }
                    return list;
                }
            default:
                if (ClassLookups.find(owner) != null) {
                    ((ResolverComponents) owner.outerContext.components).settings.getClass();
                }
                return null;
        }
    }
}
