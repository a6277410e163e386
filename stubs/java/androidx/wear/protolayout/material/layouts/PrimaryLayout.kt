// Stand-in for androidx.wear.protolayout:protolayout-material (not served by the registry): PrimaryLayout, the
// tile layout of a label on top, the main content, and a chip at the bottom. It holds its three slots in that order.
package androidx.wear.protolayout.material.layouts

import androidx.wear.protolayout.DeviceParametersBuilders.DeviceParameters
import androidx.wear.protolayout.LayoutElementBuilders.LayoutElement

class PrimaryLayout(
    val primaryLabelTextContent: LayoutElement?,
    val content: LayoutElement?,
    val primaryChipContent: LayoutElement?,
) : LayoutElement {

    override val contents: List<LayoutElement>
        get() = listOfNotNull(primaryLabelTextContent, content, primaryChipContent)

    class Builder(@Suppress("UNUSED_PARAMETER") deviceParameters: DeviceParameters) {
        private var label: LayoutElement? = null
        private var content: LayoutElement? = null
        private var chip: LayoutElement? = null
        fun setPrimaryLabelTextContent(label: LayoutElement) = apply { this.label = label }
        fun setContent(content: LayoutElement) = apply { this.content = content }
        fun setPrimaryChipContent(chip: LayoutElement) = apply { this.chip = chip }
        fun build() = PrimaryLayout(label, content, chip)
    }
}
