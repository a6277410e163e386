/*
 * Renders a forecast widget body inside a box scope. It draws the header first, then an optional
 * vertical spacer, then one of four layout bodies chosen by the ordinal of styleConfig.layout. The
 * constructor only stores the thirteen values it receives; render reads them on every call and
 * passes each layout function the subset it takes. Each branch sits in its own replace group with
 * a fixed key, so the composition runtime can tell the branches apart between recompositions.
 */
package unnamed;

import android.content.res.Resources;

import kotlin.Unit;

public final class BannerRenderer implements SuspendFunction3 {
	public final DayNameFormatter bannerConfig;
	public final String label;
	public final long timeoutMillis;
	public final ForecastSource adSettings;
	public final WidgetDisplayMetrics sizeConfig;
	public final ForecastModel styleConfig;
	public final WidgetIconResolver sessionManager;
	public final String placement;
	public final ThemeStyle adUnit;
	public final TrackingConfig trackingConfig;
	public final boolean isEnabled;
	public final WidgetCallbacks platformConfig;
	public final Resources resources;

	public BannerRenderer(long timeoutMillis, DayNameFormatter bannerConfig, ForecastSource adSettings, WidgetIconResolver sessionManager, Resources resources, WidgetCallbacks platformConfig, TrackingConfig trackingConfig, ThemeStyle adUnit, String placement, String label, ForecastModel styleConfig, WidgetDisplayMetrics sizeConfig, boolean isEnabled) {
		super();
		this.adUnit = adUnit;
		this.placement = placement;
		this.styleConfig = styleConfig;
		this.sizeConfig = sizeConfig;
		this.adSettings = adSettings;
		this.sessionManager = sessionManager;
		this.platformConfig = platformConfig;
		this.resources = resources;
		this.timeoutMillis = timeoutMillis;
		this.bannerConfig = bannerConfig;
		this.trackingConfig = trackingConfig;
		this.isEnabled = isEnabled;
		this.label = label;
	}

	@Override
	public final Object render(Object scope, Object composer, Object changedFlags) {
		BoxScope boxLayoutScope = (BoxScope) scope;
		ComposeState composeState = (ComposeState) composer;
		int changed = (Integer) changedFlags;

		ForecastModel styleConfig = this.styleConfig;
		ThemeStyle adUnit = this.adUnit;
		WidgetDisplayMetrics sizeConfig = this.sizeConfig;
		ForecastHeader.render(adUnit, this.placement, styleConfig.header, sizeConfig, composeState, 0);

		float spacing = styleConfig.spacing;
		// Only a strictly positive spacing adds a spacer of that height. Zero or negative spacing
		// still opens and closes an empty group under a different key, so a group is present at
		// this position in both cases.
		if (DpUtil.compare(spacing, 0.0F) > 0) {
			composeState.startReplaceGroup(1514403590);
			SpacerLayout.render(ForecastLayouts.withHeight(EmptyModifier.INSTANCE, spacing), composeState, 0);
			composeState.endGroup(false);
		} else {
			composeState.startReplaceGroup(1514499690);
			composeState.endGroup(false);
		}

		// Ordinal 0 selects renderSmall, 1 selects renderMedium, 2 selects renderLarge and any
		// higher ordinal selects renderExtended. renderExtended is the only one that also receives
		// bannerConfig, trackingConfig, isEnabled and label; only the large and extended bodies
		// receive timeoutMillis.
		int ordinal = styleConfig.layout.ordinal();
		if (ordinal != 0) {
			if (ordinal != 1) {
				long timeoutMillis = this.timeoutMillis;
				if (ordinal != 2) {
					composeState.startReplaceGroup(-643847122);
					// changed & 0xe forwards only bits 1 to 3 of the incoming flags; for example,
					// flags 0x1F are passed on as 0xE.
					ForecastLayouts.renderExtended(boxLayoutScope, adUnit, this.adSettings, this.sessionManager,
						this.bannerConfig, this.platformConfig, this.trackingConfig, timeoutMillis, this.isEnabled,
						this.label, styleConfig, sizeConfig, this.resources, composeState, changed & 0xe, 0);
					composeState.endGroup(false);
				} else {
					composeState.startReplaceGroup(-643857509);
					ForecastLayouts.renderLarge(boxLayoutScope, adUnit, this.adSettings, this.sessionManager,
						this.platformConfig, timeoutMillis, styleConfig, sizeConfig, this.resources, composeState,
						changed & 0xe);
					composeState.endGroup(false);
				}
			} else {
				composeState.startReplaceGroup(-643868081);
				CompactLayouts.renderMedium(boxLayoutScope, adUnit, this.adSettings, this.sessionManager,
					this.platformConfig, styleConfig, sizeConfig, this.resources, composeState, changed & 0xe);
				composeState.endGroup(false);
			}
		} else {
			composeState.startReplaceGroup(-643878704);
			CompactLayouts.renderSmall(boxLayoutScope, adUnit, this.adSettings, this.sessionManager,
				this.platformConfig, styleConfig, sizeConfig, this.resources, composeState, changed & 0xe);
			composeState.endGroup(false);
		}
		// All output goes through composeState, so the return value is only Unit.
		return Unit.INSTANCE;
	}
}
