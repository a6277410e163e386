/*
 * Wraps composable content in a theme provider. When invoked, it either skips, or provides a color
 * taken from the palette and renders the captured content inside that provider.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ThemedContentLambda implements Function2 {

  public final ThemePalette $colors;
  public final boolean $darkTheme;
  public final ComposableContent $content;

  public ThemedContentLambda(ThemePalette colors, boolean darkTheme, ComposableContent content) {
    this.$colors = colors;
    this.$darkTheme = darkTheme;
    this.$content = content;
  }

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    Composer composer = (Composer) composerArg;
    int intValue = ((Number) changedArg).intValue();
    // Rendering continues only when shouldExecute agrees. It receives bit 0 of the changed flags
    // and whether the low two bits differ from 2. Otherwise skipToGroupEnd is called.
    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
      composer.startReplaceableGroup(-864293207);
      composer.endGroup(false);
      ThemeValues values = AppTheme.values;
      // The dark or light palette color is chosen by the captured darkTheme flag and wrapped in a
      // UnitValues for the provider.
      long color = this.$darkTheme ? this.$colors.darkColor : this.$colors.lightColor;
      DrawableUtils.renderWithProvider(
          values.provide(new UnitValues(color)),
          KeyEventUtils.composableLambda(-893579015, new ContentBlock(this.$content, 3), composer),
          composer,
          56);
      composer.startReplaceableGroup(-863072055);
      composer.endGroup(false);
    } else {
      composer.skipToGroupEnd();
    }
    return Unit.INSTANCE;
  }
}
