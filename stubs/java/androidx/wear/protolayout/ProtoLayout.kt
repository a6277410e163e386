// Stand-in for androidx.wear.protolayout:protolayout (not served by the registry): the layout, action, modifier,
// dimension, colour, resource, state and timeline builders that the tiles call. Each builder holds what it is given,
// so the host (androidx.wear.tiles.TileHost) and the tests can read the layout a renderer built.
package androidx.wear.protolayout

object ActionBuilders {
    interface Action
    interface AndroidExtra

    class AndroidBooleanExtra(val value: Boolean) : AndroidExtra

    @JvmStatic
    fun booleanExtra(value: Boolean) = AndroidBooleanExtra(value)

    class LoadAction : Action {
        class Builder {
            fun build() = LoadAction()
        }
    }

    class LaunchAction(val androidActivity: AndroidActivity?) : Action {
        class Builder {
            private var activity: AndroidActivity? = null
            fun setAndroidActivity(activity: AndroidActivity) = apply { this.activity = activity }
            fun build() = LaunchAction(activity)
        }
    }

    class AndroidActivity(val packageName: String, val className: String, val keyToExtraMapping: Map<String, AndroidExtra>) {
        class Builder {
            private var packageName = ""
            private var className = ""
            private val extras = LinkedHashMap<String, AndroidExtra>()
            fun setPackageName(packageName: String) = apply { this.packageName = packageName }
            fun setClassName(className: String) = apply { this.className = className }
            fun addKeyToExtraMapping(key: String, extra: AndroidExtra) = apply { extras[key] = extra }
            fun build() = AndroidActivity(packageName, className, extras)
        }
    }
}

object ColorBuilders {
    class ColorProp(val argb: Int) {
        class Builder {
            private var argb = 0
            fun setArgb(argb: Int) = apply { this.argb = argb }
            fun build() = ColorProp(argb)
        }
    }
}

object DeviceParametersBuilders {
    class DeviceParameters(val screenWidthDp: Int, val screenHeightDp: Int, val screenDensity: Float)
}

object DimensionBuilders {
    /** Any width or height: a size in dp or "expand". */
    interface ContainerDimension

    class DpProp(val value: Float) : ContainerDimension
    class ExpandedDimensionProp : ContainerDimension

    class SpProp(val value: Float) {
        class Builder {
            private var value = 0f
            fun setValue(value: Float) = apply { this.value = value }
            fun build() = SpProp(value)
        }
    }

    @JvmStatic
    fun dp(value: Float) = DpProp(value)

    @JvmStatic
    fun expand() = ExpandedDimensionProp()
}

object ModifiersBuilders {
    class Clickable(val id: String, val onClick: ActionBuilders.Action?) {
        class Builder {
            private var id = ""
            private var onClick: ActionBuilders.Action? = null
            fun setId(id: String) = apply { this.id = id }
            fun setOnClick(onClick: ActionBuilders.Action) = apply { this.onClick = onClick }
            fun build() = Clickable(id, onClick)
        }
    }

    class Padding(val end: DimensionBuilders.DpProp?, val bottom: DimensionBuilders.DpProp?) {
        class Builder {
            private var end: DimensionBuilders.DpProp? = null
            private var bottom: DimensionBuilders.DpProp? = null
            fun setEnd(end: DimensionBuilders.DpProp) = apply { this.end = end }
            fun setBottom(bottom: DimensionBuilders.DpProp) = apply { this.bottom = bottom }
            fun build() = Padding(end, bottom)
        }
    }

    class Modifiers(val clickable: Clickable?, val padding: Padding?) {
        class Builder {
            private var clickable: Clickable? = null
            private var padding: Padding? = null
            fun setClickable(clickable: Clickable) = apply { this.clickable = clickable }
            fun setPadding(padding: Padding) = apply { this.padding = padding }
            fun build() = Modifiers(clickable, padding)
        }
    }
}

object LayoutElementBuilders {
    /** An element of a layout; [contents] are the elements it holds, in order. */
    interface LayoutElement {
        val modifiers: ModifiersBuilders.Modifiers? get() = null
        val contents: List<LayoutElement> get() = emptyList()
    }

    class FontStyle(val size: DimensionBuilders.SpProp?, val color: ColorBuilders.ColorProp?) {
        class Builder {
            private var size: DimensionBuilders.SpProp? = null
            private var color: ColorBuilders.ColorProp? = null
            fun setSize(size: DimensionBuilders.SpProp) = apply { this.size = size }
            fun setColor(color: ColorBuilders.ColorProp) = apply { this.color = color }
            fun build() = FontStyle(size, color)
        }
    }

    /** What the element builders share: modifiers and a size. */
    abstract class ElementBuilder<B : ElementBuilder<B>> {
        protected var modifiers: ModifiersBuilders.Modifiers? = null
        protected var width: DimensionBuilders.ContainerDimension? = null
        protected var height: DimensionBuilders.ContainerDimension? = null

        @Suppress("UNCHECKED_CAST")
        protected fun self() = this as B
        fun setModifiers(modifiers: ModifiersBuilders.Modifiers) = self().also { this.modifiers = modifiers }
        fun setWidth(width: DimensionBuilders.ContainerDimension) = self().also { this.width = width }
        fun setHeight(height: DimensionBuilders.ContainerDimension) = self().also { this.height = height }
    }

    /** Column, Row and Box builders: an element builder with children. */
    abstract class ContainerBuilder<B : ContainerBuilder<B>> : ElementBuilder<B>() {
        protected val contents = ArrayList<LayoutElement>()
        fun addContent(content: LayoutElement) = self().also { contents += content }
    }

    class Column(override val contents: List<LayoutElement>, override val modifiers: ModifiersBuilders.Modifiers?) :
        LayoutElement {
        class Builder : ContainerBuilder<Builder>() {
            /**
             * Any width or height passed to setWidth or setHeight is dropped from the built Column
             * in this stub, whereas the library's Column keeps both.
             */
            fun build() = Column(contents.toList(), modifiers)
        }
    }

    class Row(override val contents: List<LayoutElement>, override val modifiers: ModifiersBuilders.Modifiers?) :
        LayoutElement {
        class Builder : ContainerBuilder<Builder>() {
            /**
             * Any width or height passed to setWidth or setHeight is dropped from the built Row in
             * this stub, whereas the library's Row keeps both.
             */
            fun build() = Row(contents.toList(), modifiers)
        }
    }

    class Box(
        override val contents: List<LayoutElement>,
        override val modifiers: ModifiersBuilders.Modifiers?,
        val width: DimensionBuilders.ContainerDimension?,
    ) : LayoutElement {
        class Builder : ContainerBuilder<Builder>() {
            /**
             * Only the width reaches the built Box here, and a height set through setHeight is
             * dropped, unlike the library's Box, which keeps both.
             */
            fun build() = Box(contents.toList(), modifiers, width)
        }
    }

    class Spacer(val width: DimensionBuilders.ContainerDimension?, val height: DimensionBuilders.ContainerDimension?) :
        LayoutElement {
        class Builder : ElementBuilder<Builder>() {
            fun build() = Spacer(width, height)
        }
    }

    class Text(val text: String, val fontStyle: FontStyle?, override val modifiers: ModifiersBuilders.Modifiers?) :
        LayoutElement {
        class Builder {
            private var text = ""
            private var fontStyle: FontStyle? = null
            private var modifiers: ModifiersBuilders.Modifiers? = null
            fun setText(text: String) = apply { this.text = text }
            fun setFontStyle(fontStyle: FontStyle) = apply { this.fontStyle = fontStyle }
            fun setModifiers(modifiers: ModifiersBuilders.Modifiers) = apply { this.modifiers = modifiers }
            fun build() = Text(text, fontStyle, modifiers)
        }
    }

    class Image(
        val resourceId: String,
        val width: DimensionBuilders.ContainerDimension?,
        val height: DimensionBuilders.ContainerDimension?,
        override val modifiers: ModifiersBuilders.Modifiers?,
    ) : LayoutElement {
        class Builder : ElementBuilder<Builder>() {
            private var resourceId = ""
            fun setResourceId(resourceId: String) = apply { this.resourceId = resourceId }
            fun build() = Image(resourceId, width, height, modifiers)
        }
    }

    class Layout(val root: LayoutElement)
}

object ResourceBuilders {
    const val IMAGE_FORMAT_RGB_565 = 1

    class InlineImageResource(val data: ByteArray, val widthPx: Int, val heightPx: Int, val format: Int) {
        class Builder {
            private var data = ByteArray(0)
            private var widthPx = 0
            private var heightPx = 0
            private var format = 0
            fun setData(data: ByteArray) = apply { this.data = data }
            fun setWidthPx(widthPx: Int) = apply { this.widthPx = widthPx }
            fun setHeightPx(heightPx: Int) = apply { this.heightPx = heightPx }
            fun setFormat(format: Int) = apply { this.format = format }
            fun build() = InlineImageResource(data, widthPx, heightPx, format)
        }
    }

    class AndroidImageResourceByResId(val resourceId: Int) {
        class Builder {
            private var resourceId = 0
            fun setResourceId(resourceId: Int) = apply { this.resourceId = resourceId }
            fun build() = AndroidImageResourceByResId(resourceId)
        }
    }

    class ImageResource(val inlineResource: InlineImageResource?, val androidResourceByResId: AndroidImageResourceByResId?) {
        class Builder {
            private var inline: InlineImageResource? = null
            private var byResId: AndroidImageResourceByResId? = null
            fun setInlineResource(resource: InlineImageResource) = apply { inline = resource }
            fun setAndroidResourceByResId(resource: AndroidImageResourceByResId) = apply { byResId = resource }
            fun build() = ImageResource(inline, byResId)
        }
    }

    class Resources(val version: String, val idToImageMapping: Map<String, ImageResource>) {
        class Builder {
            private var version = ""
            private val images = LinkedHashMap<String, ImageResource>()
            fun setVersion(version: String) = apply { this.version = version }
            fun addIdToImageMapping(id: String, image: ImageResource) = apply { images[id] = image }
            fun build() = Resources(version, images)
        }
    }
}

object StateBuilders {
    class State(val lastClickableId: String)
}

object TimelineBuilders {
    class TimelineEntry(val layout: LayoutElementBuilders.Layout)

    class Timeline(val timelineEntries: List<TimelineEntry>) {
        companion object {
            @JvmStatic
            fun fromLayoutElement(element: LayoutElementBuilders.LayoutElement) =
                Timeline(listOf(TimelineEntry(LayoutElementBuilders.Layout(element))))
        }
    }
}
