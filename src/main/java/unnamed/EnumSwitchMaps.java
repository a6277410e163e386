/*
 * Builds lookup tables at class load that turn enum ordinals into small case numbers starting at
 * 1, for use by switch statements. Each table is sized to the enum's current number of constants,
 * so any ordinal not listed reads 0. Each write sits in its own try, so a NoSuchFieldError raised
 * while touching a constant skips only that entry.
 */
package unnamed;

public abstract class EnumSwitchMaps {
    // Only the display mode table is kept; the other tables are built but not stored.
    public static final int[] $SwitchMap$unnamed$DetailSetting;

    static {
        // DetailSetting ordinals 8, 9, 11, 13, 18, 19, 22, 23, 24, 3, 14 and 0 receive cases 1
        // through 12 in that order, so DetailSetting needs at least 25 constants for these writes
        // to stay in bounds.
        int[] settingMap = new int[DetailSetting.values().length];
        try {
            settingMap[8] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            DetailSetting setting = DetailSetting.DETAIL_ROW_GAP;
            settingMap[9] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            DetailSetting setting = DetailSetting.DETAIL_ROW_GAP;
            settingMap[11] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            DetailSetting setting = DetailSetting.DETAIL_ROW_GAP;
            settingMap[13] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            DetailSetting setting = DetailSetting.DETAIL_ROW_GAP;
            settingMap[18] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            DetailSetting setting = DetailSetting.DETAIL_ROW_GAP;
            settingMap[19] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            DetailSetting setting = DetailSetting.DETAIL_ROW_GAP;
            settingMap[22] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            DetailSetting setting = DetailSetting.DETAIL_ROW_GAP;
            settingMap[23] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            DetailSetting setting = DetailSetting.DETAIL_ROW_GAP;
            settingMap[24] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            DetailSetting setting = DetailSetting.DETAIL_ROW_GAP;
            settingMap[3] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            DetailSetting setting = DetailSetting.DETAIL_ROW_GAP;
            settingMap[14] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            DetailSetting setting = DetailSetting.DETAIL_ROW_GAP;
            settingMap[0] = 12;
        } catch (NoSuchFieldError e) {}
        // DetailRowContent ordinals 0 through 6 map to 1 through 7, which needs at least seven
        // constants.
        int[] rowContentMap = new int[DetailRowContent.values().length];
        try {
            rowContentMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            DetailRowContent rowContent = DetailRowContent.TIME;
            rowContentMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            DetailRowContent rowContent = DetailRowContent.TIME;
            rowContentMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            DetailRowContent rowContent = DetailRowContent.TIME;
            rowContentMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            DetailRowContent rowContent = DetailRowContent.TIME;
            rowContentMap[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            DetailRowContent rowContent = DetailRowContent.TIME;
            rowContentMap[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            DetailRowContent rowContent = DetailRowContent.TIME;
            rowContentMap[6] = 7;
        } catch (NoSuchFieldError e) {}
        // MeasuredQuantity ordinals 2, 1 and 0 map to 1, 2 and 3, so the case numbers run in
        // reverse ordinal order.
        int[] quantityMap = new int[MeasuredQuantity.values().length];
        try {
            quantityMap[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            MeasuredQuantity quantity = MeasuredQuantity.PRESSURE;
            quantityMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            MeasuredQuantity quantity = MeasuredQuantity.PRESSURE;
            quantityMap[0] = 3;
        } catch (NoSuchFieldError e) {}
        // LabelPlacement ordinal 0 gets 1, ordinal 2 gets 2 and ordinal 1 gets 3.
        int[] placementMap = new int[LabelPlacement.values().length];
        try {
            placementMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            LabelPlacement placement = LabelPlacement.BESIDE;
            placementMap[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            LabelPlacement placement = LabelPlacement.BESIDE;
            placementMap[1] = 3;
        } catch (NoSuchFieldError e) {}
        // Only DetailDisplayMode ordinal 2 maps to case 1; every other mode, for example ordinal
        // 1, reads 0.
        int[] displayModeMap = new int[DetailDisplayMode.values().length];
        try {
            displayModeMap[2] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$DetailSetting = displayModeMap;
    }
}
