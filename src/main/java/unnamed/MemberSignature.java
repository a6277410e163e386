/*
 * Contract for a named, printable, matchable member with a descriptor and an internal name.
 */
package unnamed;

public interface MemberSignature extends Named, Printable, Matchable {
    String getDescriptor();

    String getInternalName();

    boolean matches(Object other);

    @Override
    int hashCode();
}
