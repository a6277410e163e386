/*
 * Holds one value that setValue may replace only while the shared options are not locked. Once
 * locked, setValue reports through CoroutineErrors.fail and leaves the old value in place.
 */
package unnamed;

public final class ObservableProperty {
    public final ReadOnlyOptions options;
    public Object value;

    public ObservableProperty(Object initialValue, ReadOnlyOptions rendererOptions) {
        this.options = rendererOptions;
        this.value = initialValue;
    }

    public final void setValue(PreferenceKey key, Object o) {
        key.getClass();
        if (this.options.locked) {
            CoroutineErrors.fail("Cannot modify readonly DescriptorRendererOptions");
            return;
        }

        this.value = o;
    }

    @Override
    public final String toString() {
        return "ObservableProperty(value=" + this.value + ")";
    }
}
