/*
 * Implements a one-argument property reference whose getter is built lazily. The Lazy created from
 * PropertyLazyInit slot 0 produces a PropertyGetter, and get, invoke, getGetter and getAccessor
 * all read that same Lazy. A call is therefore forwarded to the getter's call with the given
 * argument.
 */
package unnamed;

public class LazyDelegateFunction extends PropertyBase implements SingleArgProperty {
    public final Lazy lazyCall;

    public LazyDelegateFunction(DeclarationContainer owner, String name, String signature, Object boundReceiver) {
        super(owner, name, signature, null, boundReceiver);
        name.getClass();
        signature.getClass();

        // Slot 0 of PropertyLazyInit builds the getter that every accessor here casts to
        // PropertyGetter.
        this.lazyCall = LazyFactory.lazy(LazyMode.PUBLICATION, new PropertyLazyInit(this, 0));
        LazyFactory.lazy(LazyMode.PUBLICATION, new PropertyLazyInit(this, 1));
    }

    public LazyDelegateFunction(DeclarationContainer container, PropertyDescriptorData descriptor) {
        super(container, descriptor);
        descriptor.getClass();

        this.lazyCall = LazyFactory.lazy(LazyMode.PUBLICATION, new PropertyLazyInit(this, 0));
        LazyFactory.lazy(LazyMode.PUBLICATION, new PropertyLazyInit(this, 1));
    }

    @Override
    public final Object get(Object arg) {
        // The first call to get or invoke triggers the getter's construction, and later calls
        // reuse it.
        return ((PropertyGetter)this.lazyCall.getValue()).call(arg);
    }

    @Override
    public final Object invoke(Object arg) {
        return get(arg);
    }

    @Override
    public final PropertyGetter getGetter() {
        return (PropertyGetter)this.lazyCall.getValue();
    }

    @Override
    public final PropertyAccessor getAccessor() {
        return (PropertyGetter)this.lazyCall.getValue();
    }
}
