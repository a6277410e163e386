/*
 * Supplies an annotation's value arguments through a delegated property. The static block builds
 * one property handle for getAllValueArguments. The constructor creates a storage-backed delegate
 * from the context's storage provider. The getter resolves the map by passing both to
 * PropertyDelegates.getValue.
 */
package unnamed;

import java.util.Map;

public final class AnnotationValues extends AnnotationBase {
    public static final PropertyHandle[] delegatedProperties;
    public final LazyStorageValue allValueArgumentsDelegate;

    static {
        ReflectionProvider provider = ReflectionSupport.factory;
        ClassHandle owner = provider.classOf(AnnotationValues.class);
        // The array holds exactly one handle, which is why the getter reads index 0.
        delegatedProperties = new PropertyHandle[]{provider.property(new PropertyRef(owner, "allValueArguments", "getAllValueArguments()Ljava/util/Map;"))};
    }

    public AnnotationValues(DescriptorSource classDescriptor, ValueContext c) {
        super(c, classDescriptor, EmptyAnnotations.NONE);

        // The cast requires c.context to be a ModuleContext, or construction throws
        // ClassCastException.
        StorageProvider storage = ((ModuleContext) c.context).storage;
        this.allValueArgumentsDelegate = new LazyStorageValue(storage, LazyStorage.ALL_VALUE_ARGUMENTS);
    }

    @Override
    public final Map getAllValueArguments() {
        PropertyHandle property = delegatedProperties[0];
        return (Map) PropertyDelegates.getValue(this.allValueArgumentsDelegate, property);
    }
}
