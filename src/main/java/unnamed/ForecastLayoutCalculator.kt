package unnamed

import android.graphics.Paint
import androidx.compose.ui.unit.Density

/**
 * Measures whether the station widget, with a number of table columns, fits a widget size. The
 * sections and rows match what WeatherStationWidget draws; 8 dp of padding surrounds them.
 */
object ForecastLayoutCalculator {
    @JvmStatic
    fun measure(
        size: Long,
        columns: ColumnOption,
        units: List<ForecastUnits>,
        settings: List<ForecastSettings>,
        fontSizeSp: Int,
        layout: ForecastLayout
    ): Measurement {
        val neededWidth = columns.count * layout.columnWidthDp(fontSizeSp) + 16
        val neededHeight = settings.sumOf { (it.lines * layout.lineHeightDp(fontSizeSp) + it.extraDp).toDouble() } +
            units.size * layout.lineHeightDp(fontSizeSp) + 16
        return Measurement(neededWidth > DimensionUtils.width(size) || neededHeight > DimensionUtils.height(size))
    }

    class Measurement(@JvmField val overflows: Boolean)
}

/** The table rows of the station widget. */
enum class ForecastUnits {
    TIME, TEMPERATURE, WIND;

    companion object {
        @JvmField
        val all = entries
    }
}

/** The sections above the table: the station name and latest values (one line each) and the graph. */
enum class ForecastSettings(val lines: Int, val extraDp: Float) {
    TITLE(1, 0f), LATEST(1, 0f), GRAPH(0, 40f);

    companion object {
        @JvmField
        val all = entries
    }
}

enum class ForecastTextStyle(val typeface: android.graphics.Typeface) {
    DEFAULT(android.graphics.Typeface.DEFAULT)
}

class ForecastLayout(private val density: Density, private val textStyle: ForecastTextStyle) {

    /** A column holds a time such as "00:00" and a little space. */
    fun columnWidthDp(fontSizeSp: Int): Float = paint(fontSizeSp).measureText("00:00") / density.density + 8

    fun lineHeightDp(fontSizeSp: Int): Float = paint(fontSizeSp).fontSpacing / density.density

    private fun paint(fontSizeSp: Int) = Paint().apply {
        typeface = textStyle.typeface
        textSize = fontSizeSp * density.fontScale * density.density
    }

    companion object {
        @JvmField
        val defaultItems = ForecastUnits.all
    }
}

object ForecastLayouts {
    @JvmStatic
    fun create(density: Density, textStyle: ForecastTextStyle) = ForecastLayout(density, textStyle)
}

class ColumnOption(@JvmField val count: Int)

/** The column counts offered, from few to many. */
object ColumnOptions {
    @JvmField
    val columnCounts = listOf(3, 4, 5, 6, 7, 8)

    @JvmStatic
    fun forCount(count: Int) = ColumnOption(count)
}

/** A widget size in dp packed into a Long: width in the high 32 bits, height in the low. */
object DimensionUtils {
    @JvmStatic
    fun pack(width: Int, height: Int): Long = (width.toLong() shl 32) or (height.toLong() and 0xffffffffL)

    fun width(size: Long) = (size shr 32).toInt()

    fun height(size: Long) = size.toInt()
}

/** A packed widget size (see DimensionUtils), or no size at all where it is null. */
class TimeMillis(@JvmField val value: Long)
