/*
 * Exposes a ProviderKey and whether this provider is enabled.
 */
package unnamed;

public interface ValueProvider {

    ProviderKey getKey();

    boolean isEnabled();
}
