/*
 * Lazily produces an object from target and factoryFunction, with kind deciding how target is read
 * when get runs. Kinds 0, 1 and 2 all treat target as a Class and pass it to FactoryHelper.create.
 * Any other kind treats target as a MediaSourceConfig and wraps its extractor factory in an
 * ExtractorSource.
 */
package unnamed;

public final class FactoryProvider implements LazySupplier {
    public final Object target;
    public final FactoryFunction factoryFunction;
    public final int kind;

    public FactoryProvider(Object obj, DefaultFactoryFunction defaultFactoryFunction, int i) {
        this.kind = i;
        this.target = obj;
        this.factoryFunction = defaultFactoryFunction;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        FactoryFunction factoryFunction = this.factoryFunction;
        Object obj = this.target;

        // target must match kind, since a mismatch fails the cast with ClassCastException.
        switch (i) {
            case 0: {
                Class cls = (Class) obj;
                return FactoryHelper.create(cls, factoryFunction);
            }
            case 1: {
                Class cls2 = (Class) obj;
                return FactoryHelper.create(cls2, factoryFunction);
            }
            case 2: {
                Class cls3 = (Class) obj;
                return FactoryHelper.create(cls3, factoryFunction);
            }
            default:
                return new ExtractorSource(factoryFunction, (MediaExtractorFactory) ((MediaSourceConfig) obj).extractorFactory);
        }
    }
}
