/*
 * Builds animated radar frames for one WGS position by choosing the 2×2 block of zoom-5 mercator
 * tiles around it. setWgsPos must run first: it fixes the four tile indices and the fractional
 * shifts. createFromTimeList reads those indices to build one RadarFrame per time record, each
 * with four image URLs in top-left, top-right, bottom-left, bottom-right order. A minifest cell
 * table decides whether each URL is dropped, left plain or given a maxt parameter. makeComposition
 * later merges four same-sized tile bitmaps into one tile-sized window offset by the given
 * relative shifts.
 */
package com.ralretix.widgets.models

import android.graphics.Bitmap
import android.util.Log
import com.ralretix.widgets.domain.minifest.model.CellRecord
import com.ralretix.widgets.domain.minifest.model.RadarMinifest
import com.ralretix.widgets.domain.minifest.model.TimeRecord
import com.ralretix.widgets.utils.Units
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.max
import kotlin.math.min

// Класс с данными всех радарных кадров
class RadarFrames {
    // положение анимации
    var lon = 0F
    var lat = 0F             // WGS координаты
    var mx = 0F              // un-scaled местоположение в меркаторе
    var my = 0F              // un-scaled
    var mx5f = 0F            // scale=5, плавающее
    var my5f = 0F
    var mx5a = 0             // индекс плитки
    var my5a = 0
    var mx5b = 0             // индекс соседней плитки
    var my5b = 0
    /**
     * Offset of the position from the centre of tile mx5a/my5a, in tile widths; always in the
     * range 0..1 after setWgsPos.
     */
    var mx5shift = 0F        // дробный остаток для соседней плитки
    var my5shift = 0F        // дробный остаток для соседней плитки

    /**
     * Rebuilt from scratch by each createFromTimeList call that receives a non-null list.
     */
    var frames = ArrayList<RadarFrame>(16)

    // обновление позиции
    fun setWgsPos(inLon: Float, inLat: Float) {
        lon = inLon
        lat = inLat
        mx = Units.lonDegToXUnit(lon).toFloat()
        my = Units.latDegToYUnit(lat).toFloat()
        // Multiplying by 32 maps mercator units onto the 32-tile zoom-5 grid; the integer part
        // becomes the tile index and the fraction is kept below.
        mx5f = mx * 32F
        my5f = my * 32F
        mx5a = mx5f.toInt()
        my5a = my5f.toInt()
        mx5f -= mx5a
        my5f -= my5a
        // что использовать в качестве первой и второй плитки
        if (mx5f > 0.5F) {
            // Position in the right half of its tile, so the neighbour is to the right. Example:
            // 10.7 gives a=10, b=11, shift 0.2, measured from the centre of tile 10 at 10.5.
            mx5b = mx5a + 1
            mx5shift = mx5f - 0.5F
            if (mx5b > 31) mx5b = 0
        }
        else {
            // Position in the left half, so the pair shifts left. Example: 10.3 gives a=9, b=10,
            // shift 0.8, which is 10.3 minus the centre of tile 9 at 9.5; index -1 wraps to 31.
            mx5shift = mx5f + 0.5F
            mx5b = mx5a
            mx5a--
            if (mx5a < 0) mx5a = 31
        }
        // Same selection for the vertical axis, wrapping at both ends of 0..31.
        if (my5f > 0.5F) {
            my5shift = my5f - 0.5F
            my5b = my5a + 1
            if (my5b > 31) my5b = 0
        }
        else {
            my5shift = my5f + 0.5F
            my5b = my5a
            my5a--
            if (my5a < 0) my5a = 31
        }
        Log.d("RadarFrames", "******* WGS: $lon, $lat; merc0: ${mx*32F}, ${my*32F}; merc: $mx5a, $my5a; $mx5f, $my5f")
    }

    // одно радарное изображение: url и загруженный битмап
    inner class RadarImage {
        var url: String? = null
        var bitmap: Bitmap? = null
    }

    // один радарный кадр, содержащий несколько изображений
    inner class RadarFrame {
        var ts = 0L              // unix-time
        var text: String? = null
        var images = ArrayList<RadarImage>(4)
        /**
         * Out-of-range indices return null instead of throwing.
         */
        fun getImage(i: Int): RadarImage? { return if ((i < 0) || (i >= images.size)) null else images[i] }
        fun getBitmap(i: Int): Bitmap? { val img = getImage(i); return if (img == null) null else img.bitmap }
    }

    // отыскиваем cumulative ts и максимальное значение
    private fun getMaxtForZoom5(ts: Long, mx: Int, my: Int, table: Array<Array<CellRecord?>>?): String? {
        // The maxt value is formatted in UTC; Date(tsMax) reads tsMax as epoch milliseconds.
        val sdf = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        // The table is indexed at twice the zoom-5 resolution, so it must have at least 64 rows of
        // 64 entries; a null table or an out-of-range tile gives null.
        if ((table != null) && (mx in 0..31) && (my in 0..31)) {
            var tsStable = Long.MAX_VALUE // минимальный стабильный ts среди ячеек
            var tsMax = 0L                // максимальный ts среди ячеек
            var tsNum = 0                 // количество найденных записей <0...4>
            // Each zoom-5 tile covers a 2×2 block of cells; the loop takes the smallest tsStable
            // and the largest tsMax among the non-null ones.
            val mx2 = mx * 2
            val my2 = my * 2
            for (j in 0..1) {
                val row = table[my2 + j]
                for (i in 0..1) {
                    val rec = row[mx2+i]
                    if (rec != null) {
                        tsNum++
                        if (rec.tsStable < tsStable) tsStable = rec.tsStable
                        if (rec.tsMax > tsMax) tsMax = rec.tsMax
                    }
                }
            }
            // No cells at all means no data for this tile, so the caller drops its URL.
            if (tsNum <= 0) return null
            // Frames no newer than every cell's stable time need no parameter (empty string);
            // newer frames are capped at the newest cell time.
            return if (ts <= tsStable) "" else "&maxt=" + sdf.format(Date(tsMax))
        }
        return null
    }

    // индекс местоположения
    private fun getMercatorTileX(i: Int): Int {
        // Image order 0..3 is TL, TR, BL, BR: odd indices take the right column, indices 2 and 3
        // take the bottom row.
        return if ((i and 1) == 1) mx5b else mx5a
    }
    private fun getMercatorTileY(i: Int): Int {
        return if (i < 2) my5a else my5b
    }

    // строим кадры из списка времен, по четыре плитки на кадр
    fun createFromTimeList(minifest: RadarMinifest, timeList: ArrayList<TimeRecord>?) {
        // A null list leaves the previous frames untouched, because the return comes before
        // clear().
        if (timeList == null) return
        frames.clear()
        val count = timeList.size
        // The tile coordinates come from the last setWgsPos call and are shared by every frame.
        val coords = getMercatorImageCoordinatesStr()
        var i = 0
        while (i < count) {
            val frame = RadarFrame()
            val time = timeList[i]
            frame.ts = time.ts
            frame.text = time.text
            for (j in 0..3) {
                val mx5 = getMercatorTileX(j)
                val my5 = getMercatorTileY(j)
                val maxt = getMaxtForZoom5(frame.ts, mx5, my5, minifest.table)
                val img = RadarImage()
                img.url = time.url + "5/" + coords[j] + "/reflectivity.png?multichannel=true"
                // A null maxt marks a tile without minifest data; the image is still added, so
                // each frame keeps exactly four slots.
                if (maxt == null) img.url = null
                else
                img.url += maxt
                Log.d("RadarFrames", "LIST URL: " + img.url)
                frame.images.add(img)
            }
            frames.add(frame)
            i++
        }
    }

    // возвращаем радарный кадр
    fun getFrame(frameI: Int): RadarFrame? {
        return if ((frameI < 0) || (frameI >= frames.size)) null else frames[frameI]
    }
    fun getImage(frameI: Int, imageI: Int): RadarImage? {
        val frame = getFrame(frameI)
        return frame?.getImage(imageI)
    }

    // X/Y координаты четырех плиток
    fun getMercatorImageCoordinatesStr(): Array<String> {
        // Order must match getMercatorTileX/Y so that coords[j] and the maxt lookup refer to the
        // same tile.
        return arrayOf("$mx5a/$my5a", "$mx5b/$my5a", "$mx5a/$my5b", "$mx5b/$my5b")
    }

    // искусственно составляем радарную картинку
    companion object
    {
        // Copies a dx×dy block; both arrays share one row pitch, and the caller must keep both
        // rectangles inside the arrays.
        private fun copyPixels(
        arg: IntArray, res: IntArray, pitch: Int,
        argX: Int, argY: Int,
        resX: Int, resY: Int,
        dx: Int, dy: Int) {
            for (j in 0 until dy) {
                var pr = (resY + j) * pitch + resX
                var pa = (argY + j) * pitch + argX
                for (i in 0 until dx) res[pr++] = arg[pa++]
            }
        }

        //
        // Составление изображения из 4 частей.
        //
        fun makeComposition(relShiftX: Float, relShiftY: Float,
                            topLeft: Bitmap?, topRight: Bitmap?, bottomLeft: Bitmap?, bottomRight: Bitmap?): Bitmap
        {
            // первый этап - считаем размер результирующего изображения
            var width = -1
            var height = -1
            // The output takes the largest width and height among the non-null bitmaps.
            if (topLeft != null) {
                width = max(width, topLeft.width)
                height = max(height, topLeft.height)
            }
            if (bottomRight != null) {
                width = max(width, bottomRight.width)
                height = max(height, bottomRight.height)
            }
            if (topRight != null) {
                width = max(width, topRight.width)
                height = max(height, topRight.height)
            }
            if (bottomLeft != null) {
                width = max(width, bottomLeft.width)
                height = max(height, bottomLeft.height)
            }
            if ((width < 1) || (height < 1)) {
                Log.w("makeComposition", "EMPTY COMPOSITION")
                // With no usable input, returns a 256×256 bitmap of zeros, which is fully
                // transparent.
                val dst = IntArray(256*256)
                return Bitmap.createBitmap(dst, 256, 256, Bitmap.Config.ARGB_8888)
            }

            //Параметры для поочередного наложения изображений
            val W0 = min((width * relShiftX + 0.5f).toInt(), width)
            // Split points: width 256 and relShiftX 0.8 give W0 = (204.8+0.5).toInt() = 205 and W1
            // = 51. With shifts from setWgsPos, the window's centre lands on the set position.
            val H0 = min((height * relShiftY + 0.5f).toInt(), height)
            val W1 = width - W0
            val H1 = height - H0
            // второй этап - конструирование: копируем четыре аргумента в результирующий массив
            val dst = IntArray(width * height)
            // One scratch buffer is reused for each source; getPixels overwrites all of it because
            // sources must match the output size.
            val arg = IntArray(width * height)
            // A tile of another size is skipped, and its quadrant of dst stays transparent.
            if ((topLeft != null) && (topLeft.width == width) && (topLeft.height == height))
            {
                topLeft.getPixels(arg, 0, width, 0, 0, width, height)
                // The top-left tile's lower-right W1×H1 part fills the output's top-left corner.
                copyPixels(arg, dst, width, W0, H0, 0, 0, W1, H1)
            }
            if ((bottomRight != null) && (bottomRight.width == width) && (bottomRight.height == height))
            {
                bottomRight.getPixels(arg, 0, width, 0, 0, width, height)
                // The bottom-right tile's upper-left W0×H0 part goes to the output's bottom-right
                // corner.
                copyPixels(arg, dst, width, 0, 0, W1, H1, W0, H0)
            }
            if ((topRight != null) && (topRight.width == width) && (topRight.height == height))
            {
                topRight.getPixels(arg, 0, width, 0, 0, width, height)
                // The top-right tile's lower-left W0×H1 part goes to the top-right corner.
                copyPixels(arg, dst, width, 0, H0, W1, 0, W0, H1)
            }
            if ((bottomLeft != null) && (bottomLeft.width == width) && (bottomLeft.height == height))
            {
                bottomLeft.getPixels(arg, 0, width, 0, 0, width, height)
                // The bottom-left tile's upper-right W1×H0 part goes to the bottom-left corner.
                copyPixels(arg, dst, width, W0, 0, 0, H1, W1, H0)
            }
            return Bitmap.createBitmap(dst, width, height, Bitmap.Config.ARGB_8888)
        }
    }
}
