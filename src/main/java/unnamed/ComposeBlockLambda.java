/*
 * Implements ContentRenderer as a single callable whose invoke switches on the branch field to one
 * of nine composable bodies, casting the four captured references and the receiver to the types
 * that branch expects. Nearly every body follows the same pattern: read
 * composer.rememberedValue(), compare it with Markers.EMPTY or a changed check, and on a miss
 * build a new object and store it with updateValue. Branch 0 wires prefetch state into a lazy
 * layout, branch 2 returns a modifier rather than Unit, and the other branches draw labels,
 * buttons, headers or values for weather widgets.
 */
package unnamed;

import android.util.DisplayMetrics;
import android.view.View;

import com.zentanex.android.R;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

/**
 * The four captured fields are untyped, so the constructor arguments must match the casts of the
 * branch they are used with, or invoke throws ClassCastException.
 */
public final class ComposeBlockLambda implements ContentRenderer {
    /**
     * Cases 0 through 8 each have an explicit body in invoke; any other value runs the default
     * body.
     */
    public final int branch;
    public final Object contextRef;
    public final Object applierRef;
    public final Object childrenRef;
    public final Object handleRef;

    /**
     * General constructor: the caller supplies the branch and the four captures in the order that
     * branch reads them.
     */
    public ComposeBlockLambda(Object context, Object applier, Object children, Object handle, int branch) {
        this.branch = branch;
        this.contextRef = context;
        this.applierRef = applier;
        this.childrenRef = children;
        this.handleRef = handle;
    }

    /**
     * Typed constructor for branch 1, the label item: label provider, label holder, inner content
     * and click action.
     */
    public ComposeBlockLambda(Function2 configHandler, LabelHolder labelHolder, ContentRenderer foreachContent, Function0 lambda) {
        this.branch = 1;
        this.contextRef = configHandler;
        this.applierRef = labelHolder;
        this.childrenRef = foreachContent;
        this.handleRef = lambda;
    }

    @Override
    public final Object invoke(Object receiver, Object composerObject, Object changedObject) {
        int branch = this.branch;
        // Used only by branch 1, where 4 marks the item scope as changed and 2 as unchanged.
        int changedFlag = 4;
        // Default text for branch 7; it stays "-" when no timestamp is given.
        String text = "-";
        // Sentinel that rememberedValue returns when nothing has been stored yet; each remember
        // block below compares against it.
        EmptyMarker empty = Markers.EMPTY;
        // Starts null; branch 0 uses it to hold a scheduler found on the view, and branch 8
        // returns it.
        Object result = null;
        boolean trueFlag = true;
        // Base modifier that branches 4, 5, 7, 8 and the default extend with padding or insets.
        WidgetModifier baseModifier = WidgetModifier.INSTANCE;
        boolean falseFlag = false;
        Object handle = this.handleRef;
        Object children = this.childrenRef;
        Object applier = this.applierRef;
        Object context = this.contextRef;
        switch (branch) {
            // Branch 0: remembers prefetch state and a session, installs a remembered callback
            // when a config is present, then runs the lazy layout.
            case 0: {
                WidgetConfig config = (WidgetConfig) context;
                ModifierChain modifierChain = (ModifierChain) applier;
                ListState listState = (ListState) children;
                MutableState itemProviderState = (MutableState) handle;
                LayoutScope layoutScope = (LayoutScope) receiver;
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).getClass();
                Object rememberedState = composer.rememberedValue();
                if (rememberedState == empty) {
                    // Built once, on the first composition, from the layout scope and a reader
                    // over itemProviderState; later calls reuse the stored instance.
                    StateReader reader = new StateReader(itemProviderState, 5);
                    rememberedState = new PrefetchState(layoutScope, reader);
                    composer.updateValue(rememberedState);
                }
                PrefetchState prefetchState = (PrefetchState) rememberedState;
                Object rememberedSession = composer.rememberedValue();
                if (rememberedSession == empty) {
                    ChannelSource source = new ChannelSource();
                    // The channel source holds the same PrefetchState remembered above, so the
                    // session and the layout policy work on one shared state.
                    source.prefetchState = prefetchState;
                    DefaultScheduler defaultScheduler = Schedulers.DEFAULT;
                    source.scheduler = defaultScheduler;
                    rememberedSession = new PrefetchSession(source);
                    composer.updateValue(rememberedSession);
                }
                PrefetchSession session = (PrefetchSession) rememberedSession;
                // A config enables the prefetch callback; without one, only an empty group is
                // opened.
                if (config != null) {
                    composer.startReplaceGroup(1743490539);
                    composer.startReplaceGroup(887527095);
                    PrefetchScheduler scheduler = PrefetchSchedulers.CURRENT;
                    // When a current scheduler is set it is used directly and the view lookup
                    // below is skipped.
                    if (scheduler != null) {
                        composer.startReplaceGroup(1345554384);
                        composer.endGroup(false);
                    } else {
                        composer.startReplaceGroup(1345603457);
                        View view = (View) composer.consume(Locals.LOCAL_VIEW);
                        boolean viewChanged = composer.changed(view);
                        Object rememberedScheduler = composer.rememberedValue();
                        // Recomputed when the view changes or on the first pass; otherwise the
                        // remembered scheduler is reused.
                        if (viewChanged || rememberedScheduler == empty) {
                            // reuse the scheduler stored on the view, or create and store one
                            Object tag = view.getTag(R.id.compose_prefetch_scheduler);
                            // Because the scheduler is kept as a view tag, every composition that
                            // reaches this point on the same view shares one
                            // ViewPrefetchScheduler.
                            if (tag instanceof PrefetchScheduler) {
                                result = (PrefetchScheduler) tag;
                            }
                            if (result == null) {
                                result = new ViewPrefetchScheduler(view);
                                view.setTag(R.id.compose_prefetch_scheduler, result);
                            }
                            rememberedScheduler = result;
                            composer.updateValue(rememberedScheduler);
                        }
                        scheduler = (PrefetchScheduler) rememberedScheduler;
                        composer.endGroup(false);
                    }
                    composer.endGroup(false);
                    Object[] keys = {config, prefetchState, session, scheduler};
                    // Uses | rather than || so that every changed check runs, whatever the earlier
                    // ones return.
                    boolean changed = composer.changed(config) | composer.changedInstance(prefetchState) | composer.changedInstance(session) | composer.changedInstance(scheduler);
                    Object rememberedCallback = composer.rememberedValue();
                    // A new callback is built whenever the config, state, session or scheduler
                    // instance differs from the last pass.
                    if (changed || rememberedCallback == empty) {
                        PrefetchCallback callback = new PrefetchCallback(config, prefetchState, session, scheduler, 3);
                        composer.updateValue(callback);
                        rememberedCallback = callback;
                    }
                    Function1 effect = (Function1) rememberedCallback;
                    // The four keys are checked again one by one; when any of them changed, the
                    // holder is replaced so that it wraps the current callback.
                    Object[] keyCopy = Arrays.copyOf(keys, 4);
                    boolean keysChanged = false;
                    for (Object key : keyCopy) {
                        keysChanged |= composer.changed(key);
                    }
                    Object rememberedHolder = composer.rememberedValue();
                    if (keysChanged || rememberedHolder == empty) {
                        composer.updateValue(new LazyHandleHolder(effect));
                    }
                } else {
                    // Both paths open exactly one outer group, and the endGroup after the if
                    // closes it.
                    composer.startReplaceGroup(1737291469);
                }
                composer.endGroup(false);
                int defaultId = Ids.DEFAULT_ID;
                if (config != null) {
                    // The config modifier is appended to the incoming chain; a null result keeps
                    // the original chain.
                    ModifierChain withConfig = modifierChain.then(new ConfigModifier(config));
                    if (withConfig != null) {
                        modifierChain = withConfig;
                    }
                }
                // The layout policy is rebuilt only when the prefetch state or the list state
                // changes.
                boolean policyChanged = composer.changed(prefetchState) | composer.changed(listState);
                Object rememberedPolicy = composer.rememberedValue();
                if (policyChanged || rememberedPolicy == empty) {
                    rememberedPolicy = new LazyLayoutLambda(8, prefetchState, listState);
                    composer.updateValue(rememberedPolicy);
                }
                LazyLayoutHost.layout(session, modifierChain, (Function2) rememberedPolicy, composer, 8);
                return Unit.INSTANCE;
            }
            // Branch 1: renders a labelled item and skips the work when the inputs are unchanged.
            case 1: {
                Function2 labelProvider = (Function2) context;
                LabelHolder labelHolder = (LabelHolder) applier;
                ContentRenderer content = (ContentRenderer) children;
                Function0 onClick = (Function0) handle;
                ItemScope itemScope = (ItemScope) receiver;
                Composer composer = (Composer) composerObject;
                int flags = (Integer) changedObject;
                // When mask 6 is clear, the caller gave no change bits for itemScope, so they are
                // computed here: 4 if it changed, 2 if not.
                if ((flags & 6) == 0) {
                    flags |= !composer.changed(itemScope) ? 2 : changedFlag;
                }
                // Masking with 0x13 keeps bits 0, 1 and 4; flags 18 (unchanged scope, bit 4 set,
                // bit 0 clear) passes false, and shouldExecute then decides between running and
                // skipping to the group end.
                if (composer.shouldExecute(flags & 1, (flags & 0x13) == 18 ? false : trueFlag)) {
                    // The label comes from calling the provider composable with flags 0.
                    String label = (String) labelProvider.invoke(composer, 0);
                    if (StringsKt.isBlank(label)) {
                        // A blank label is only logged; rendering still goes ahead with it.
                        Logs.error("Label must not be blank");
                    }
                    labelHolder.getClass();
                    // The shift moves flag bits 1 to 3 into bits 10 to 12, so flags 4 becomes
                    // 0x800 for the renderer.
                    LabelComponents.labelRenderer.render(label, Boolean.TRUE, itemScope, content, onClick, composer, flags << 9 & 0x1c00);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Branch 2: returns a modifier that attaches editor behavior only when four conditions
            // all hold, and otherwise returns EmptyModifier.
            case 2: {
                ColorSpec color = (ColorSpec) context;
                ScrollEnabledState scrollState = (ScrollEnabledState) applier;
                EditorState editorState = (EditorState) children;
                long selection = editorState.selection;
                ResolvedState resolvedState = (ResolvedState) handle;
                ModifierChain modifierChain = (ModifierChain) receiver;
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).getClass();
                composer.startReplaceGroup(-84507373);
                // The direction holder is rebuilt whenever the local right-to-left value flips.
                boolean rtl = (Boolean) composer.consume(LayoutLocals.LOCAL_RTL);
                boolean rtlChanged = composer.changedBoolean(rtl);
                Object rememberedHolder = composer.rememberedValue();
                if (rtlChanged || rememberedHolder == empty) {
                    rememberedHolder = new DirectionHolder(rtl);
                    composer.updateValue(rememberedHolder);
                }
                DirectionHolder directionHolder = (DirectionHolder) rememberedHolder;
                // 16L marks an unspecified color
                boolean colorSpecified = color.value == 16L ? false : trueFlag;
                ModifierChain resultModifier;
                // All four must hold: the local enabled state is true, the scroll state is active,
                // the selection is collapsed and the color is specified.
                if ((Boolean) ((StateWrapper) (StateProvider) composer.consume(LayoutLocals.LOCAL_ENABLED_STATE)).state.getValue() && scrollState.isActive() && EditorStateComparator.isCollapsed(selection) && colorSpecified) {
                    composer.startReplaceGroup(-707487962);
                    TextRange textRange = editorState.text;
                    EditorStateComparator comparator = new EditorStateComparator(selection);
                    boolean holderChanged = composer.changedInstance(directionHolder);
                    Object rememberedEffect = composer.rememberedValue();
                    if (holderChanged || rememberedEffect == empty) {
                        rememberedEffect = new WidgetSuspendLambda(directionHolder, null, 14);
                        composer.updateValue(rememberedEffect);
                    }
                    // Launches the remembered suspend lambda, keyed on the text and a comparator
                    // over the current selection.
                    Defaults2.launch(textRange, comparator, (Function2) rememberedEffect, composer);
                    // The content handler is rebuilt when any of the five inputs it captures
                    // changes.
                    boolean contentChanged = composer.changedInstance(directionHolder) | composer.changedInstance(resolvedState) | composer.changed(editorState) | composer.changedInstance(scrollState) | composer.changed(color);
                    Object rememberedContent = composer.rememberedValue();
                    if (contentChanged || rememberedContent == empty) {
                        ContentLambda contentLambda = new ContentLambda(directionHolder, resolvedState, editorState, scrollState, color);
                        composer.updateValue(contentLambda);
                        rememberedContent = contentLambda;
                    }
                    resultModifier = ModifierUtils.withHandler(modifierChain, (Function1) rememberedContent);
                    composer.endGroup(false);
                } else {
                    // The empty group keeps the group structure the same shape as the enabled
                    // path.
                    composer.startReplaceGroup(-705473241);
                    composer.endGroup(false);
                    resultModifier = EmptyModifier.INSTANCE;
                }
                // Closes the group opened at the start of this case, on both paths.
                composer.endGroup(false);
                return resultModifier;
            }
            // Branch 3: draws one button per list item, each with its own remembered click
            // handler.
            case 3: {
                Iterable items = (List) context;
                ClickHandler clickHandler = (ClickHandler) applier;
                Function1 onSelect = (Function1) children;
                MutableState state = (MutableState) handle;
                ListScope listScope = (ListScope) receiver;
                Composer composer = (Composer) composerObject;
                int flags = (Integer) changedObject;
                listScope.getClass();
                // Masking with 0x11 keeps bits 0 and 4; the body runs unless bit 4 is set and bit
                // 0 is clear.
                if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16 ? true : falseFlag)) {
                    for (ListItem item : (Iterable<ListItem>) items) {
                        ComposableLambdaImpl itemContent = KeyEventUtils.composableLambda(-1239388237, new ForecastAction(item, 24), composer);
                        // Each iteration does its own remembered lookup, so the click handler of a
                        // given item is rebuilt only when the handler, the onSelect function or
                        // that item changes.
                        boolean changed = composer.changedInstance(clickHandler) | composer.changed(onSelect) | composer.changedInstance(item);
                        Object rememberedClick = composer.rememberedValue();
                        if (changed || rememberedClick == empty) {
                            ForecastClick click = new ForecastClick(clickHandler, onSelect, item, state, 3);
                            composer.updateValue(click);
                            rememberedClick = click;
                        }
                        ButtonKt.button(itemContent, (Function0) rememberedClick, null, false, null, null, composer, 6);
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Branch 4: draws the icon, a 2 dp spacer, then the label in the primary color at the
            // color set's label size with weight 700.
            case 4: {
                ComposableLambdaImpl icon = (ComposableLambdaImpl) context;
                String label = (String) applier;
                ColorSet colors = (ColorSet) children;
                Typography typography = (Typography) handle;
                BoxScope boxScope = (BoxScope) receiver;
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).getClass();
                boxScope.getClass();
                icon.invoke(composer, 6);
                ThemeUtil.spacer(WeatherLayoutUtils.applyDpPadding(baseModifier, 2.0F), composer, 0);
                long labelSize = colors.labelSize;
                ColorProvider primary = typography.primaryColor;
                TextUnitHolder sizeUnit = new TextUnitHolder(labelSize);
                FontWeight weight = new FontWeight(700);
                WidgetHelpers.DrawLabel(label, null, new TextStyleSpec(primary, sizeUnit, weight, null, 120), 1, composer, 3072, 2);
                return Unit.INSTANCE;
            }
            // Branch 5: draws a numeric value in white, with an optional secondary line below it.
            case 5: {
                Long value = (Long) context;
                CallbackSpec spec = (CallbackSpec) applier;
                float density = spec.density;
                ItemSpec itemSpec = (ItemSpec) children;
                String secondary = (String) handle;
                BoxScope boxScope = (BoxScope) receiver;
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).getClass();
                boxScope.getClass();
                String valueText;
                // A null value is shown as "-"; for example, 42 is shown as "42".
                if (value == null || (valueText = String.valueOf(value.longValue())) == null) {
                    valueText = "-";
                }
                ColorRes white = new ColorRes(R.color.widget_white);
                float valueSize = itemSpec.valueTextSize;
                DisplayMetrics metrics = spec.displayMetrics;
                float fontScale = spec.fontScale;
                // The value size is scaled by the spec's density, font scale and display metrics.
                long scaledSize = ThemeUtil.textSize(valueSize, density, fontScale, metrics);
                TextUnitHolder sizeUnit = new TextUnitHolder(scaledSize);
                FontWeight weight = new FontWeight(700);
                WidgetHelpers.DrawLabel(valueText, null, new TextStyleSpec(white, sizeUnit, weight, null, 120), 1, composer, 3072, 2);
                // The secondary text appears only when a value exists and the item spec asks for
                // it, using the dewpoint color at 14 before scaling.
                if (value != null && itemSpec.showSecondary) {
                    composer.startReplaceGroup(925287840);
                    ThemeUtil.spacer(WeatherLayoutUtils.applyDpPadding(baseModifier, 2.0F), composer, 0);
                    ColorRes dewpoint = new ColorRes(R.color.widget_dewpoint);
                    long secondarySize = ThemeUtil.textSize(14.0F, density, fontScale, metrics);
                    TextUnitHolder secondaryUnit = new TextUnitHolder(secondarySize);
                    WidgetHelpers.DrawLabel(secondary, null, new TextStyleSpec(dewpoint, secondaryUnit, null, null, 124), 1, composer, 3072, 2);
                    composer.endGroup(false);
                } else {
                    composer.startReplaceGroup(925650137);
                    composer.endGroup(false);
                }
                return Unit.INSTANCE;
            }
            // Branch 6: either draws the label or a spacer in the same default box position, then
            // adds a container whose content is built from the dimensions and typography.
            case 6: {
                ItemDimensions dimensions = (ItemDimensions) context;
                String label = (String) applier;
                CallbackSpec spec = (CallbackSpec) children;
                Typography typography = (Typography) handle;
                BoxScope boxScope = (BoxScope) receiver;
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).getClass();
                boxScope.getClass();
                if (dimensions.visible) {
                    composer.startReplaceGroup(1631499813);
                    // trimLabel decides whether the label is passed through StringsKt.L with a
                    // space before it is shown.
                    String shown = dimensions.trimLabel ? StringsKt.L(label, ' ') : label;
                    long size = ThemeUtil.textSize(dimensions.textSize, spec.density, spec.fontScale, spec.displayMetrics);
                    ColorProvider primary = typography.primaryColor;
                    TextUnitHolder sizeUnit = new TextUnitHolder(size);
                    FontWeight weight = new FontWeight(700);
                    TextStyleSpec style = new TextStyleSpec(primary, sizeUnit, weight, null, 120);
                    WidgetHelpers.DrawLabel(shown, BoxScope.defaultModifier(), style, 1, composer, 3072, 0);
                    composer.endGroup(false);
                } else {
                    composer.startReplaceGroup(1631921723);
                    // When the label is hidden, the spacer still occupies the default box slot.
                    ThemeUtil.spacer(BoxScope.defaultModifier(), composer, 0);
                    composer.endGroup(false);
                }
                ComposableLambdaImpl content = KeyEventUtils.composableLambda(182438561, new LazyLayoutLambda(16, dimensions, typography), composer);
                LabelComponents.container(null, Colors.DEFAULT, content, composer, 384, 1);
                return Unit.INSTANCE;
            }
            // Branch 7: draws the condition, a 6 dp spacer, then a light-gray relative-age label
            // at 11 before scaling.
            case 7: {
                ConditionData condition = (ConditionData) context;
                CallbackSpec spec = (CallbackSpec) applier;
                Double timestamp = (Double) children;
                ItemSpec itemSpec = (ItemSpec) handle;
                BoxScope boxScope = (BoxScope) receiver;
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).getClass();
                boxScope.getClass();
                WidgetHelpers.DrawCondition(condition, spec, composer, 0);
                ThemeUtil.spacer(WeatherLayoutUtils.applyDpPadding(baseModifier, 6.0F), composer, 0);
                TimeFormat timeFormat = itemSpec.timeFormat;
                if (timestamp != null) {
                    double raw = timestamp;
                    double rawCopy = timestamp;
                    // values above 1e12 are taken as milliseconds
                    double seconds = raw > 1E12 ? rawCopy / 1000.0 : rawCopy;
                    // Age in seconds relative to now; a timestamp in the future gives a negative
                    // value, which is clamped to 0 just below.
                    double elapsed = System.currentTimeMillis() / 1000.0 - seconds;
                    int minutes = (int) ((elapsed < 0.0 ? 0.0 : elapsed) / 60.0);
                    // For example, 4500 s is 75 minutes, giving hours 1 and remainder 15, so "1 h
                    // 15 min ago"; with TimeFormat.SHORT it becomes the hours followed by "h".
                    // 7200 s is 120 minutes, with remainder 0, so the hours form ending in " h
                    // ago" is used.
                    if (minutes < 60) {
                        text = Texts.concat(minutes, " min ago");
                    } else {
                        int hours = minutes / 60;
                        int remainder = minutes % 60;
                        String suffix;
                        if (timeFormat == TimeFormat.SHORT) {
                            suffix = "h";
                            text = Texts.concat(hours, suffix);
                        } else if (remainder != 0) {
                            text = hours + " h " + remainder + " min ago";
                        } else {
                            suffix = " h ago";
                            text = Texts.concat(hours, suffix);
                        }
                    }
                }
                ColorRes gray = new ColorRes(R.color.widget_light_gray);
                long size = ThemeUtil.textSize(11.0F, spec.density, spec.fontScale, spec.displayMetrics);
                TextUnitHolder sizeUnit = new TextUnitHolder(size);
                WidgetHelpers.DrawLabel(text, null, new TextStyleSpec(gray, sizeUnit, null, null, 124), 1, composer, 3072, 2);
                return Unit.INSTANCE;
            }
            // Branch 8: draws one header per column in the item spec, each padded to its width
            // from the widths map.
            case 8: {
                ItemSpec itemSpec = (ItemSpec) context;
                StationFormatters stationFormatters = (StationFormatters) applier;
                CallbackSpec spec = (CallbackSpec) children;
                Map widths = (Map) handle;
                RowScope rowScope = (RowScope) receiver;
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).getClass();
                rowScope.getClass();
                for (TimeUnitKind kind : (List<TimeUnitKind>) itemSpec.columns) {
                    String temperature;
                    String wind;
                    String pressure;
                    String distance;
                    String rain;
                    // The UnitLabels object is not kept; the assignments inside the call fill the
                    // five unit strings used by the switch.
                    new UnitLabels(temperature = stationFormatters.temperatureUnit, wind = stationFormatters.windUnit, pressure = stationFormatters.pressureUnit, distance = stationFormatters.distanceUnit, rain = stationFormatters.rainUnit);
                    kind.getClass();
                    String header;
                    // Maps the column kind by ordinal: 0 is the time, 1 temperature, 2 wind, 3
                    // rain, 4 percent, 5 distance and 6 pressure; any other ordinal goes to
                    // ErrorHandler.unreachable.
                    switch (kind.ordinal()) {
                        case 0:
                            header = "Time";
                            break;
                        case 1:
                            header = temperature;
                            break;
                        case 2:
                            header = wind;
                            break;
                        case 3:
                            header = rain;
                            break;
                        case 4:
                            header = "%";
                            break;
                        case 5:
                            header = distance;
                            break;
                        case 6:
                            header = pressure;
                            break;
                        default:
                            ErrorHandler.unreachable();
                            return result;
                    }
                    // The widths map must hold a ColumnWidth for every listed kind, since its
                    // width is read without a null check.
                    ArraysSort.drawHeader(header, spec, WeatherLayoutUtils.applyPaddingDp(baseModifier, ((ColumnWidth) TimeZoneAdapter.getValue(widths, kind)).width), composer, 0);
                }
                result = Unit.INSTANCE;
                return result;
            }
            // Default branch: draws the success data's values inside the item spec's spacing
            // padding plus a start inset.
            default: {
                ItemSpec itemSpec = (ItemSpec) context;
                SuccessState successState = (SuccessState) applier;
                StationFormatters stationFormatters = (StationFormatters) children;
                CallbackSpec spec = (CallbackSpec) handle;
                BoxScope boxScope = (BoxScope) receiver;
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).getClass();
                boxScope.getClass();
                WidgetHelpers.DrawValues(WeatherLayoutUtils.applyStartInset(WeatherLayoutUtils.applyDpPadding(baseModifier, itemSpec.spacing)), successState.data, stationFormatters, itemSpec, spec, composer, 0);
                return Unit.INSTANCE;
            }
        }
    }
}
