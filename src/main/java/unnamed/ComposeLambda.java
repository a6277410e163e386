/*
 * Draws one piece of a weather display built from a StationObservation, with mode choosing the
 * piece. Mode 2 lays out the whole display. Modes 0 and 1 draw the temperature row, plus a legend
 * when legendItems is non-empty, in two different arrangements. Mode 3 draws humidity, pressure
 * and wind, mode 4 only the temperatures, and any other mode only the legend. Mode 2 nests new
 * instances with mode 0 or 1 and with mode 3, and mode 1 nests modes 4 and 5, each wrapped through
 * jx2.a0 with its own key. Only the composer argument of invoke is used.
 */
package unnamed;

import kotlin.Unit;

public final class ComposeLambda implements ContentRenderer {

   public final int mode;
   public final ItemSpec chartState;
   public final LayoutSpec labelConfig;
   public final StationObservation dataSource;
   public final CallbackSpec theme;

   public ComposeLambda(ItemSpec chartState, LayoutSpec labelConfig, StationObservation dataSource, CallbackSpec theme, int mode) {
      this.mode = mode;
      this.chartState = chartState;
      this.labelConfig = labelConfig;
      this.dataSource = dataSource;
      this.theme = theme;
   }

   /**
    * Sets the same fields as the first constructor in a different parameter order. Modes 1 and 2
    * build their mode 4, 0 and 3 children through this one.
    */
   public ComposeLambda(LayoutSpec labelConfig, StationObservation dataSource, ItemSpec chartState, CallbackSpec theme, int mode) {
      this.mode = mode;
      this.labelConfig = labelConfig;
      this.dataSource = dataSource;
      this.chartState = chartState;
      this.theme = theme;
   }

   /**
    * Fixes mode at 5, which the switch sends to its default branch to draw only the legend.
    */
   public ComposeLambda(StationObservation dataSource, LayoutSpec labelConfig, ItemSpec chartState, CallbackSpec theme) {
      this.mode = 5;
      this.dataSource = dataSource;
      this.labelConfig = labelConfig;
      this.chartState = chartState;
      this.theme = theme;
   }

   @Override
   public final Object invoke(Object scope, Object composerArg, Object changed) {
      int mode = this.mode;
      StationObservation dataSource = this.dataSource;
      LayoutSpec labelConfig = this.labelConfig;
      w62 modifier = w62.a;
      switch (mode) {
         case 0: {
            l12 composer = (l12) composerArg;
            ValueMapper temperature = labelConfig.temperature;
            // Both temperatures pass through the temperature ValueMapper and are cast to Long, so
            // the mapper must return a Long or null.
            Long lowTemperature = (Long) temperature.invoke(dataSource.getLowTemperature());
            Long highTemperature = (Long) temperature.invoke(dataSource.getHighTemperature());
            String temperatureUnit = labelConfig.temperatureUnit;
            ItemSpec chartState = this.chartState;
            CallbackSpec theme = this.theme;
            WidgetHelpers.DrawDewPoint(lowTemperature, highTemperature, temperatureUnit, chartState, theme, composer, 0);
            // Each branch opens a group through X with its own key and closes it with p(false), so
            // the composer sees balanced calls whether or not the legend is drawn.
            if (!chartState.legendItems.isEmpty()) {
               composer.X(494712160);
               ty1.c(nl2.V(modifier, 6.0F), composer, 0);
               WidgetHelpers.DrawLegend(dataSource, labelConfig, chartState, theme, composer, 0);
               composer.p(false);
            } else {
               composer.X(494882257);
               composer.p(false);
            }
            return Unit.INSTANCE;
         }
         case 1: {
            l12 composer = (l12) composerArg;
            ty1.c(ny4.a(), composer, 0);
            ItemSpec chartState = this.chartState;
            CallbackSpec theme = this.theme;
            ij3.a(nl2.r0(), 1, 1, jx2.a0(591313860, new ComposeLambda(labelConfig, dataSource, chartState, theme, 4), composer), composer, 3072, 0);
            if (!chartState.legendItems.isEmpty()) {
               composer.X(-487462549);
               ty1.c(ny4.a(), composer, 0);
               ty1.c(nl2.q0(modifier, 4.0F), composer, 0);
               // The legend gets its own ij3.a container, wrapping the mode 5 instance, only when
               // there are legend items.
               ij3.a(nl2.r0(), 1, 1, jx2.a0(-1850405879, new ComposeLambda(dataSource, labelConfig, chartState, theme), composer), composer, 3072, 0);
               composer.p(false);
            } else {
               composer.X(-486758136);
               composer.p(false);
            }

            ty1.c(ny4.a(), composer, 0);
            return Unit.INSTANCE;
         }
         case 2: {
            l12 composer = (l12) composerArg;
            ItemSpec chartState = this.chartState;
            AlignmentKind alignment = chartState.alignment;
            float detailsSpacing = chartState.detailsSpacing;
            CallbackSpec theme = this.theme;
            // BELOW_COLUMN draws the row through mode 0 inside ij3.a; any other alignment draws it
            // through mode 1 inside ip2.c.
            if (alignment == AlignmentKind.BELOW_COLUMN) {
               composer.X(1200221477);
               ij3.a(cg0.a(nl2.F(modifier)), 1, 1, jx2.a0(-61111471, new ComposeLambda(labelConfig, dataSource, chartState, theme, 0), composer), composer, 3072, 0);
               composer.p(false);
            } else {
               composer.X(1201124352);
               y62 content = cg0.a(nl2.F(modifier));
               ComposeLambda lambda = new ComposeLambda(chartState, labelConfig, dataSource, theme, 1);
               ip2.c(content, 0, 1, jx2.a0(-919099910, lambda, composer), composer, 3072, 2);
               composer.p(false);
            }

            if (chartState.showDetails) {
               composer.X(1204053294);
               // A gap is added only when j91.a reports detailsSpacing above 0.0F, so a spacing of
               // 0 adds nothing.
               if (j91.a(detailsSpacing, 0.0F) > 0) {
                  composer.X(1204337936);
                  ty1.c(nl2.V(modifier, detailsSpacing), composer, 0);
                  composer.p(false);
               } else {
                  composer.X(1204414816);
                  composer.p(false);
               }

               // The details are drawn through mode 3 in an ip2.c container sized with
               // detailsHeight.
               ip2.c(nl2.V(nl2.F(modifier), chartState.detailsHeight), 1, 1, jx2.a0(-1087234164, new ComposeLambda(labelConfig, dataSource, chartState, theme, 3), composer), composer, 3072, 0);
               composer.p(false);
            } else {
               composer.X(1205146912);
               composer.p(false);
            }

            return Unit.INSTANCE;
         }
         case 3: {
            l12 composer = (l12) composerArg;
            // Humidity and wind go through their ValueMappers and are cast to String, while
            // pressure is passed as read.
            WidgetHelpers.DrawDetails((String) labelConfig.humidity.invoke(dataSource.getHumidity()), labelConfig.valueUnit,
                  dataSource.getPressure(), (String) labelConfig.wind.invoke(dataSource.getWind()), labelConfig.windUnit,
                  this.chartState.detailsStyle, this.theme, composer, 0);
            return Unit.INSTANCE;
         }
         case 4: {
            l12 composer = (l12) composerArg;
            ValueMapper temperature = labelConfig.temperature;
            // Makes the same temperature call as mode 0, but without the legend.
            WidgetHelpers.DrawDewPoint((Long) temperature.invoke(dataSource.getLowTemperature()),
                  (Long) temperature.invoke(dataSource.getHighTemperature()), labelConfig.temperatureUnit,
                  this.chartState, this.theme, composer, 0);
            return Unit.INSTANCE;
         }
         default: {
            l12 composer = (l12) composerArg;
            WidgetHelpers.DrawLegend(this.dataSource, this.labelConfig, this.chartState, this.theme, composer, 0);
            return Unit.INSTANCE;
         }
      }
   }
}
