/*
 * Supplies a default value chosen by the id fixed at construction, with one `switch` in `invoke`
 * covering every id. Each case returns a shared constant, a fresh object, null or a boxed
 * `Boolean`. Cases 9, 15 and 19 throw `IllegalStateException` naming a missing CompositionLocal,
 * and case 7 logs before throwing `n13`.
 */
package unnamed;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DefaultProviderFactory implements Function0 {

    public final int id;
    public DefaultProviderFactory(int i) {
        this.id = i;
    }

    // Static reads below only force initialization of the owning classes
    @Override
    public final Object invoke() {
        // Any id outside 0 to 28 reaches the default branch. For example, id 29 or -1 returns a
        // new `jd5` on each call rather than throwing.
        switch (this.id) {
            case 0: {
                i84 unused = w8.a;
                return rx0.a;
            }
            case 1:
                // A new `mj5` is built on each call, so callers never share one instance.
                return new mj5(r61.b(1308617531));
            case 2: {
                an5 unused = ex.a;
                return null;
            }
            case 3:
                // Builds a new `mf0` from 48 `gf0` static fields passed by position. Reordering
                // them changes which value lands in which constructor parameter.
                return new mf0(gf0.z, gf0.j, gf0.A, gf0.k, gf0.e, gf0.E, gf0.n,
                        gf0.F, gf0.o, gf0.R, gf0.t, gf0.S, gf0.u, gf0.a, gf0.g,
                        gf0.I, gf0.r, gf0.Q, gf0.s, gf0.z, gf0.f, gf0.d, gf0.b,
                        gf0.h, gf0.c, gf0.i, gf0.x, gf0.y, gf0.D, gf0.J, gf0.P,
                        gf0.K, gf0.L, gf0.M, gf0.N, gf0.O, gf0.B, gf0.C, gf0.l,
                        gf0.m, gf0.G, gf0.H, gf0.p, gf0.q, gf0.T, gf0.U, gf0.v,
                        gf0.w);
            case 4: {
                an5 unused = of0.a;
                return Boolean.TRUE;
            }
            case 5:
                return Unit.a;
            case 6: {
                an5 unused = lk0.a;
                return null;
            }
            case 7:
                // Unlike the `IllegalStateException` cases, this branch logs through `Logger3.b`
                // before throwing `n13`.
                Logger3.b("Unexpected call to default provider");
                throw new n13(0);
            case 8: {
                float unused = la1.a;
                return Boolean.TRUE;
            }
            case 9:
                // With no provided value, a read fails here with the missing local's name instead
                // of returning a default.
                throw new IllegalStateException("CompositionLocal LocalHostDefaultProvider not present");
            case 10: {
                uk0 unused = pl2.a;
                return dy0.a;
            }
            case 11: {
                an5 unused = eo2.a;
                return null;
            }
            case 12: {
                lc2 unused = kp2.a;
                return Boolean.TRUE;
            }
            case 13:
                // A fresh `LogUtil` wrapping 48.0F is made on each call.
                return new LogUtil(48.0F);
            case 14:
                return new o73(0, 0);
            case 15:
                throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
            case 16: {
                uk0 unused = rd3.a;
                return null;
            }
            case 17: {
                uk0 unused = zd3.a;
                return null;
            }
            case 18: {
                an5 unused = ae3.a;
                return yd1.M;
            }
            case 19:
                throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
            case 20: {
                an5 unused = hk3.a;
                return Boolean.FALSE;
            }
            case 21:
                return xr3.a;
            case 22:
                return new i74();
            case 23: {
                m01 unused = m81.a;
                return iz0.i;
            }
            case 24:
                return new b05();
            case 25:
                // Each call gets its own empty `LinkedHashMap`, so the returned `o35` instances
                // never share that map.
                return new o35(new LinkedHashMap<>());
            case 26: {
                an5 unused = s35.a;
                return null;
            }
            case 27:
                return new v55(0);
            case 28: {
                uk0 unused = y85.a;
                return null;
            }
            default:
                return new jd5();
        }
    }
}
