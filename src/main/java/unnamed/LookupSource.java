/*
 * Declares a single lookup that maps a name to a LookupResult.
 */
package unnamed;

public interface LookupSource {
    LookupResult lookup(String name);
}
