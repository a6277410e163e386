/*
 * Wraps a SettingsDelegate as a ClientSettings and stores it unchanged.
 */
package unnamed;

public final class WrapperDelegate extends ClientSettings {
    public final SettingsDelegate delegate;

    public WrapperDelegate(SettingsDelegate delegate) {
        this.delegate = delegate;
    }
}
