/*
 * Exposes a LazyDelegateFunction as both a property reference and a one-argument function. invoke
 * forwards to the delegate's get, and the delegate also serves as declaration container and
 * getter.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class PropertyRefAdapter extends PropertyReferenceBase implements Function1 {
  public final LazyDelegateFunction delegate;

  public PropertyRefAdapter(final LazyDelegateFunction delegate) {
    this.delegate = delegate;
  }

  @Override
  public final DeclarationContainer getDeclarationContainer() {
    return this.delegate;
  }

  @Override // kotlin.jvm.functions.Function1
  public final Object invoke(final Object obj) {
    return this.delegate.get(obj);
  }

  @Override
  public final PropertyGetter getGetter() {
    return this.delegate;
  }
}
