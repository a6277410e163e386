/*
 * Keeps minimum sizes, content and icon paddings, and a resolver for text and icon colors. The
 * resolver fills unspecified colors from a default set. That default set is computed once per
 * style holder, which is read from the composer, and cached on the holder.
 */
package unnamed;

public abstract class PaddingDefaults2 {
    public static final float MIN_WIDTH = 58f;
    public static final float MIN_HEIGHT = 40f;
    public static final PaddingValues defaultContentPadding;
    public static final PaddingValues defaultIconPadding;

    static {
        // Content padding uses Dimens start and end values horizontally and 8 vertically. Icon
        // padding uses 12 horizontally and 8 vertically.
        float start = Dimens.startPadding;
        float end = Dimens.endPadding;
        defaultContentPadding = new PaddingValues(start, 8.0F, end, 8.0F);
        Defaults2.paddingValues(16.0F, 8.0F, end, 8.0F);
        defaultIconPadding = new PaddingValues(12.0F, 8.0F, 12.0F, 8.0F);
        Defaults2.paddingValues(12.0F, 8.0F, 16.0F, 8.0F);
    }

    public static TextStyleValues resolveTextStyle(long textColor, long backgroundColor, long leadingIconColor, long trailingIconColor, Composer composer, int defaultsMask) {
        // Only bits 4 and 8 are checked, and they reset the leading and trailing icon colors. A
        // mask of 12 resets both, while textColor and backgroundColor always keep their passed
        // values.
        if ((defaultsMask & 4) != 0) {
            leadingIconColor = Colors.UNSPECIFIED;
        }
        if ((defaultsMask & 8) != 0) {
            trailingIconColor = Colors.UNSPECIFIED;
        }

        TextStyleHolder textStyleHolder = (TextStyleHolder) composer.consume(TextUnits.localStyleHolder);
        TextStyleValues currentTextStyle = textStyleHolder.cachedTextStyle;
        // The defaults are built on the first call for a holder and reused afterwards. The two
        // disabled colors are alpha-adjusted copies of their resolved base colors.
        if (currentTextStyle == null) {
            long unit = TextUnits.resolve(textStyleHolder, TextDefaults.containerColor);
            long iconScale = TextUnits.resolve(textStyleHolder, TextDefaults.contentColor);
            long contentScale = TextUnits.resolve(textStyleHolder, TextDefaults.disabledContainerColor);
            long contentColor = Colors.copyWithAlpha(TextDefaults.disabledContainerAlpha, contentScale);
            long backgroundScale = TextUnits.resolve(textStyleHolder, TextDefaults.disabledContentColor);
            long backgroundColor1 = Colors.copyWithAlpha(TextDefaults.disabledContentAlpha, backgroundScale);
            TextStyleValues textStyleValues = new TextStyleValues(unit, iconScale, contentColor, backgroundColor1);
            currentTextStyle = textStyleValues;
            textStyleHolder.cachedTextStyle = textStyleValues;
        }
        // 16 marks a color that was not specified.
        textColor = textColor != 16 ? textColor : currentTextStyle.textColor;
        backgroundColor = backgroundColor != 16 ? backgroundColor : currentTextStyle.backgroundColor;
        leadingIconColor = leadingIconColor == 16 ? currentTextStyle.leadingIconColor : leadingIconColor;
        trailingIconColor = trailingIconColor == 16 ? currentTextStyle.trailingIconColor : trailingIconColor;
        return new TextStyleValues(textColor, backgroundColor, leadingIconColor, trailingIconColor);

    }
}
