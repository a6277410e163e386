/*
 * Type adapter that reads through a custom deserializer when one is given. Otherwise, and always
 * when writing, it uses a delegate obtained lazily from `factory.g` and kept in the volatile
 * `cachedAdapter`. The check-then-set is not locked, so two threads may both call `factory.g`
 * before one result stays; the volatile field makes the stored reference visible to every thread.
 */
package unnamed;

public final class TypeAdapterWrapper extends sa5 {
    public final nu2 deserializer;
    public final JsonEncoder factory;
    public final ra6 typeToken;
    public final w76 adapterFactory;
    public final boolean nullSafe;
    public final ObjectPool reflectiveCache;
    public volatile v76 cachedAdapter;

    public TypeAdapterWrapper(nu2 deserializer, JsonEncoder factory, ra6 typeToken, w76 adapterFactory, boolean nullSafe) {
        this.reflectiveCache = new ObjectPool(15);
        this.deserializer = deserializer;
        this.factory = factory;
        this.typeToken = typeToken;
        this.adapterFactory = adapterFactory;
        this.nullSafe = nullSafe;
    }

    @Override
    public final Object b(uu2 in) {
        nu2 jd = this.deserializer;
        if ( jd == null) {
            v76 a = this.cachedAdapter;
            if (a == null) {
                a = this.factory.g(this.adapterFactory, this.typeToken);
                this.cachedAdapter = a;
            }
            return a.b(in);
        } else {
            // The input is parsed into a tree first. With `nullSafe` set, an `ru2` tree returns
            // null without calling the deserializer.
            ou2 pr = xt0.H(in);
            if (this.nullSafe) {
                pr.getClass();
                if (pr instanceof ru2) {
                    return null;
                }
            }
            // The deserializer receives the tree, the token's type and the shared
            // `reflectiveCache`.
            return jd.deserialize(pr, this.typeToken.getType(), this.reflectiveCache);
        }
    }

    @Override
    public final void c(av2 out, Object value) {
        // Writing never uses the deserializer; it always goes through the cached delegate.
        v76 a = this.cachedAdapter;
        if (a == null) {
            a = this.factory.g(this.adapterFactory, this.typeToken);
            this.cachedAdapter = a;
        }
        a.c(out, value);
    }

    @Override
    public final v76 d() {
        v76 a = this.cachedAdapter;
        if (a == null) {
            a = this.factory.g(this.adapterFactory, this.typeToken);
            this.cachedAdapter = a;
        }
        return a;
    }
}
