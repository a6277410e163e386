/*
 * Renders a list as a vertical run of rows inside a composition. All configuration, handlers and
 * resources are fixed at construction and passed unchanged to every row. When invoked, it walks
 * the groups obtained from the items and chunkSize, treats each group as one display row, and
 * emits one composed box per row whose content is a ListRowContent. That content receives the row,
 * its zero-based index, the full list, chunkSize and every stored setting, so each row can place
 * itself relative to the whole list.
 */
package unnamed;

import android.content.res.Resources;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class ListRenderer implements ContentRenderer {
    public final List items;
    public final int chunkSize;
    public final DayNameCache style;
    public final boolean firstOption;
    public final GridScrollState gridState;
    public final IconResolver iconResolver;
    public final Function1 firstHandler;
    public final Function1 secondHandler;
    public final Function1 thirdHandler;
    public final Function1 fourthHandler;
    public final boolean secondOption;
    public final String title;
    public final CallbackSpec callbackSpec;
    public final SunTimeResult sunTimeResult;
    public final Resources resources;

    public ListRenderer(List items, int chunkSize, DayNameCache style, boolean firstOption, GridScrollState gridState, IconResolver iconResolver, Function1 firstHandler, Function1 secondHandler, Function1 thirdHandler, Function1 fourthHandler, boolean secondOption, String title, CallbackSpec callbackSpec, SunTimeResult sunTimeResult, Resources resources) {
        this.items = items;
        this.chunkSize = chunkSize;
        this.style = style;
        this.firstOption = firstOption;
        this.gridState = gridState;
        this.iconResolver = iconResolver;
        this.firstHandler = firstHandler;
        this.secondHandler = secondHandler;
        this.thirdHandler = thirdHandler;
        this.fourthHandler = fourthHandler;
        this.secondOption = secondOption;
        this.title = title;
        this.callbackSpec = callbackSpec;
        this.sunTimeResult = sunTimeResult;
        this.resources = resources;
    }

    /**
     * Only the second argument, the composer, is read; the first and third are ignored. Returns
     * Unit once every row has been emitted.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ComposeContext composer = (ComposeContext) obj2;
        int index = 0;
        List items = this.items;
        int chunkSize = this.chunkSize;

        // Each group is cast to a List below; a group of any other type fails with
        // ClassCastException.
        for (Object chunk : CollectionsKt.D(items, chunkSize)) {
            int next = index + 1;
            // The index only goes negative after int overflow; the helper reports that, and the
            // throw after it keeps control from falling through.
            if (index < 0) {
                IndexErrors.throwIndexOverflow();
                throw null;
            }
            List displayRow = (List) chunk;
            // Every row box starts from the scope's base modifier with a start inset, and its
            // content lambda is wrapped under a fixed key together with the composer.
            WidgetUtils.ComposeBox(WeatherLayoutUtils.applyStartInset(ComposeBoxScope.baseModifier()), 0, 0, KeyEventUtils.wrapLambda(-231986096, new ListRowContent(displayRow, index, chunkSize, items, this.style, this.firstOption, this.gridState, this.iconResolver, this.firstHandler, this.secondHandler, this.thirdHandler, this.fourthHandler, this.secondOption, this.title, this.callbackSpec, this.sunTimeResult, this.resources), composer), composer, 3072, 6);
            index = next;
        }
        return Unit.INSTANCE;
    }
}
