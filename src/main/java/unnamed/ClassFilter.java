/*
 * Looks up a class declaration only when its name is in the name set shared through the base
 * filter.
 */
package unnamed;

public final class ClassFilter extends BaseClassFilter {

    public static final int DEFAULT = 0;

    public static final DeclaredClass findNamedClass(DeclaredClass classDescriptor) {
        DeclName name = ((NamedDeclaration) classDescriptor).getName();
        // Names outside the set return null without running any lookup.
        if (!BaseClassFilter.names.contains(name)) {
            return null;
        }
        return (DeclaredClass) DeclarationLookup.find(classDescriptor, LookupModes.STANDARD);
    }
}
