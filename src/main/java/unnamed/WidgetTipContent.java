/*
 * Emits a tip card through the composer: a row holding a 110 by 110 preview tile and a text
 * column. Inside the tile sits a mock widget of the given width and height, whose border, corner
 * badge and extra lines depend on the progress value and the height. Each container follows the
 * same call order: b0, then k or l0, then the layout policy and locals, then the materialized
 * modifier, then its children, and finally p(true) to close it. Nested containers must close in
 * reverse order of opening.
 */
package unnamed;

import kotlin.Unit;

public final class WidgetTipContent implements g02 {
   public final long backgroundColor;
   public final float width;
   public final float height;
   public final float indicatorOffset;
   public final ij2 progressState;
   public final long accentColor;

   public WidgetTipContent(long backgroundColor, float width, float height, float indicatorOffset, ij2 progressState, long accentColor) {
      this.backgroundColor = backgroundColor;
      this.width = width;
      this.height = height;
      this.indicatorOffset = indicatorOffset;
      this.progressState = progressState;
      this.accentColor = accentColor;
   }

   @Override
   public final Object g(Object scopeObject, Object composerObject, Object changedObject) {
      // The progress value is read through this state three separate times below, once each for
      // border width, border color and badge.
      r64 progress = this.progressState.i;
      dg0 scope = (dg0)scopeObject;
      l12 composer = (l12)composerObject;
      int changed = (Integer)changedObject;
      scope.getClass();
      // The changed bits go to O along with whether changed & 17 differs from 16. When O returns
      // false, R is called and nothing is emitted.
      if (composer.O(changed & 1, (changed & 17) != 16)) {
         tn3 base = tn3.a;
         wn3 rowModifier = Paddings.J(bd5.c(base, 1.0F), 16.0F);
         wx verticalAlignment = TypeSubtypingUtils.C;
         eo arrangement = tb.b;
         ly4 rowPolicy = ComposeCacheKeys.a(arrangement, verticalAlignment, composer, 48);
         // The key taken from composer.T is handed to WidgetDimens.a when the node is finished.
         int rowKey = Long.hashCode(composer.T);
         s84 rowLocals = composer.l();
         wn3 rowMaterialized = BaseStateObject.w(composer, rowModifier);
         mj0 uiNode = nj0.f;
         uiNode.getClass();
         sk0 nodeConstructor = mj0.b;
         // When composer.S is true, a node is created from nodeConstructor via k. Otherwise l0 is
         // called. The same branch repeats for every container below.
         composer.b0();
         if (composer.S) {
            composer.k(nodeConstructor);
         } else {
            composer.l0();
         }

         // The policy and locals must be applied before the modifier is set, which is the same
         // order used for every container.
         BigIntegerParser.e(uiNode, composer, rowPolicy, composer, rowLocals);
         WidgetDimens.Y(composer, rowMaterialized, WidgetDimens.a(uiNode, composer, rowKey, composer));
         // Preview tile: 110 by 110, corners rounded by 12, filled with backgroundColor and padded
         // by 8.
         wn3 previewModifier = qe7.p(bd5.i(base, 110.0F, 110.0F), ey4.a(12.0F));
         jc2 rectangle = r61.D;
         wn3 previewPadded = Paddings.J(BaseStateObject.g(previewModifier, this.backgroundColor, rectangle), 8.0F);
         xx center = TypeSubtypingUtils.s;
         zh3 previewPolicy = w00.d(center, false);
         int previewKey = Long.hashCode(composer.T);
         s84 previewLocals = composer.l();
         wn3 previewMaterialized = BaseStateObject.w(composer, previewPadded);
         composer.b0();
         if (composer.S) {
            composer.k(nodeConstructor);
         } else {
            composer.l0();
         }

         BigIntegerParser.e(uiNode, composer, previewPolicy, composer, previewLocals);
         WidgetDimens.Y(composer, previewMaterialized, WidgetDimens.a(uiNode, composer, previewKey, composer));
         float width = this.width;
         float height = this.height;
         // Mock widget sized by width and height, corners rounded by 8, filled with a fixed color.
         wn3 widgetModifier = BaseStateObject.g(qe7.p(bd5.i(base, width, height), ey4.a(8.0F)), mw0.c(4281545523L), rectangle);
         float borderWidth;
         // Above 0.05 progress, the widget gets a 1.5 border in UnitValues.f at 0.5. Otherwise the
         // width is 0 and the color is UnitValues.i, so a progress of 0.03 draws no visible
         // border.
         if (((Number)progress.getValue()).floatValue() > 0.05F) {
            borderWidth = 1.5F;
         } else {
            borderWidth = 0.0F;
         }

         long borderColor;
         if (((Number)progress.getValue()).floatValue() > 0.05F) {
            borderColor = UnitValues.b(0.5F, UnitValues.f);
         } else {
            borderColor = UnitValues.i;
         }

         dy4 borderShape = ey4.a(8.0F);
         lg5 borderBrush = new lg5(borderColor);
         wn3 borderedModifier = widgetModifier.d(new c00(borderWidth, borderBrush, borderShape));
         zh3 widgetPolicy = w00.d(center, false);
         int widgetKey = Long.hashCode(composer.T);
         s84 widgetLocals = composer.l();
         wn3 widgetMaterialized = BaseStateObject.w(composer, borderedModifier);
         composer.b0();
         if (composer.S) {
            composer.k(nodeConstructor);
         } else {
            composer.l0();
         }

         BigIntegerParser.e(uiNode, composer, widgetPolicy, composer, widgetLocals);
         WidgetDimens.Y(composer, widgetMaterialized, WidgetDimens.a(uiNode, composer, widgetKey, composer));
         wn3 columnModifier = Paddings.J(base, 6.0F);
         vx horizontalAlignment = TypeSubtypingUtils.E;
         // Column inside the widget, padded by 6 and aligned with E.
         bg0 columnPolicy = zf0.a(horizontalAlignment, composer, 0);
         int columnKey = Long.hashCode(composer.T);
         s84 columnLocals = composer.l();
         wn3 columnMaterialized = BaseStateObject.w(composer, columnModifier);
         composer.b0();
         if (composer.S) {
            composer.k(nodeConstructor);
         } else {
            composer.l0();
         }

         BigIntegerParser.e(uiNode, composer, columnPolicy, composer, columnLocals);
         WidgetDimens.Y(composer, columnMaterialized, WidgetDimens.a(uiNode, composer, columnKey, composer));
         // Header row: a 16 circle, a 6 spacer and a 4 by 16 bar at 0.5 of UnitValues.f.
         ly4 headerPolicy = ComposeCacheKeys.a(arrangement, verticalAlignment, composer, 48);
         int headerKey = Long.hashCode(composer.T);
         s84 headerLocals = composer.l();
         wn3 headerMaterialized = BaseStateObject.w(composer, base);
         composer.b0();
         if (composer.S) {
            composer.k(nodeConstructor);
         } else {
            composer.l0();
         }

         BigIntegerParser.e(uiNode, composer, headerPolicy, composer, headerLocals);
         WidgetDimens.Y(composer, headerMaterialized, WidgetDimens.a(uiNode, composer, headerKey, composer));
         wn3 dotModifier = bd5.h(base, 16.0F);
         dy4 circle = ey4.a;
         w00.a(BaseStateObject.g(qe7.p(dotModifier, circle), mw0.c(4294951175L), rectangle), composer, 0);
         cs2.a(composer, bd5.l(base, 6.0F));
         wn3 lineModifier = bd5.l(bd5.d(base, 4.0F), 16.0F);
         long white = UnitValues.f;
         w00.a(BaseStateObject.g(lineModifier, UnitValues.b(0.5F, white), rectangle), composer, 6);
         // Closes the header row.
         composer.p(true);
         // Two extra bars appear only when j91.a(height, 60) is positive, for example a height of
         // 80 but not 40. Each branch opens its own group with X and closes it with p(false).
         if (j91.a(height, 60.0F) > 0) {
            composer.X(-438930943);
            cs2.a(composer, bd5.d(base, 8.0F));
            w00.a(BaseStateObject.g(bd5.c(bd5.d(base, 4.0F), 0.8F), UnitValues.b(0.3F, white), rectangle), composer, 6);
            cs2.a(composer, bd5.d(base, 6.0F));
            w00.a(BaseStateObject.g(bd5.c(bd5.d(base, 4.0F), 0.6F), UnitValues.b(0.3F, white), rectangle), composer, 6);
            composer.p(false);
         } else {
            composer.X(-438193856);
            composer.p(false);
         }

         // Closes the column inside the widget.
         composer.p(true);
         // Same 0.05 threshold as the border, so the 6 circle badge aligned with A appears
         // together with the border.
         if (((Number)progress.getValue()).floatValue() > 0.05F) {
            composer.X(-1709967307);
            wn3 badgeModifier = vu.h(TypeSubtypingUtils.A);
            badgeModifier = Paddings.J(badgeModifier, 4.0F);
            badgeModifier = bd5.h(badgeModifier, 6.0F);
            w00.a(BaseStateObject.g(qe7.p(badgeModifier, circle), white, rectangle), composer, 0);
            composer.p(false);
         } else {
            composer.X(-1709597322);
            composer.p(false);
         }

         // Closes the mock widget box.
         composer.p(true);
         // Handle placed at width - 10 and height - 10, then offset by indicatorOffset. For a 120
         // by 80 widget it starts at 110 and 70, with size 24.
         wn3 handleModifier = vu.W(width - 10.0F, height - 10.0F);
         handleModifier = bd5.h(handleModifier, 24.0F);
         handleModifier = Paddings.k(handleModifier, this.indicatorOffset);
         handleModifier = qe7.p(handleModifier, circle);
         handleModifier = BaseStateObject.g(handleModifier, UnitValues.b(0.6F, white), rectangle);
         w00.a(handleModifier, composer, 0);
         // Closes the preview tile.
         composer.p(true);
         cs2.a(composer, bd5.l(base, 16.0F));
         // Weight 1 lets the text column take the row width left after the tile and the 16 spacer.
         LayoutElement weight = new LayoutElement(1.0F, true);
         bg0 textPolicy = zf0.a(horizontalAlignment, composer, 0);
         int textKey = Long.hashCode(composer.T);
         s84 textLocals = composer.l();
         wn3 textMaterialized = BaseStateObject.w(composer, weight);
         composer.b0();
         if (composer.S) {
            composer.k(nodeConstructor);
         } else {
            composer.l0();
         }

         BigIntegerParser.e(uiNode, composer, textPolicy, composer, textLocals);
         WidgetDimens.Y(composer, textMaterialized, WidgetDimens.a(uiNode, composer, textKey, composer));
         long titleSize = TextSizes.A(16);
         xv1 titleWeight = xv1.t;
         long accent = this.accentColor;
         // Title in accentColor at size 16 with weight t.
         dw5.b("Pro Tip: Resize it!", null, accent, titleSize, titleWeight, 0L, 0L, 0, false, 0, 0, null, composer, 1597446, 0, 262058);
         cs2.a(composer, bd5.d(base, 4.0F));
         // Body text in accentColor at 0.8, at size 13, with TextSizes.A(18) passed as a further
         // size argument.
         dw5.b("Long-press the widget on your home screen and drag the edges to reveal hourly forecasts and daily graphs.", null, UnitValues.b(0.8F, accent), TextSizes.A(13), null, 0L, TextSizes.A(18), 0, false, 0, 0, null, composer, 24582, 48, 260074);
         // These two calls close the text column and then the outer row.
         composer.p(true);
         composer.p(true);
      } else {
         composer.R();
      }

      return Unit.a;
   }
}
