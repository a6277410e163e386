/*
 * Captures a city, a ContentState, an elevation and two flag words, and when invoked with a
 * Composer calls ContentHelper.render again with those same captured values.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentLambda2 implements Function2 {

  public final String $city;
  public final float $elevation;
  public final ContentState $state;
  public final int $$changed;
  public final int $$default;

  public ContentLambda2(String city, ContentState state, float elevation, int changed, int defaults) {
    this.$city = city;
    this.$state = state;
    this.$elevation = elevation;
    this.$$changed = changed;
    this.$$default = defaults;
  }

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    Composer composer = (Composer) composerArg;
    ((Integer) changedArg).intValue();

    // The changed argument passed to invoke is unboxed but not used. The captured changed bits,
    // ORed with 1 and passed through WidgetDimens.flag, are sent instead.
    int changedFlags = WidgetDimens.flag(this.$$changed | 1);
    ContentHelper.render(this.$city, this.$state, this.$elevation, composer, changedFlags, this.$$default);
    return Unit.INSTANCE;
  }
}
