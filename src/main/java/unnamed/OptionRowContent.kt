/*
 * Draws a row of toggle surfaces inside the given BoxScope, one per option. Each option is checked
 * when it matches the idle state's selection, and a tap reports that option through onSelect.
 */
package unnamed

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.runtime.Composable

class OptionRowContent(
    val options: List<Pair<Option, Pair<Int, Int>>>,
    val selectedState: UiState,
    val primaryColor: androidx.compose.ui.graphics.Color,
    val secondaryColor: androidx.compose.ui.graphics.Color,
    val tertiaryColor: androidx.compose.ui.graphics.Color,
    val interactionSource: MutableInteractionSource,
    val onSelect: (Option) -> Unit,
    val textColor: androidx.compose.ui.graphics.Color
) {
    @OptIn(ExperimentalMaterial3ExpressiveApi::class)
    @Composable
    fun invoke(
        p1: BoxScope
    ) {
        // Each option's pair holds a label resource id first and an icon resource id second.
        options.forEachIndexed { index, (option, resources) ->
            val (labelResId, iconResId) = resources
            // Any state other than IdleState leaves every toggle unchecked, because the safe cast
            // yields null.
            val isSelected = (selectedState as? IdleState)?.selectedOption == option
            // onCheckedChange ignores the new checked value, so tapping the already selected
            // option calls onSelect again. The index and size passed to ToggleDefaults.shape make
            // each shape depend on its position.
            WidgetUtils.ToggleSurface(
                maxWidth = p1,
                checked = isSelected,
                onCheckedChange = { onSelect(option) },
                shape = ToggleDefaults.shape(index, options.size),
                colors = ToggleDefaults.colors(
                    uncheckedContainerColor = primaryColor,
                    checkedContainerColor = secondaryColor,
                    pressedContainerColor = tertiaryColor,
                    focusedContainerColor = secondaryColor
                ),
                content = { OptionLabel(labelResId, textColor) },
                trailingContent = { OptionIcon(iconResId) }
            )
        }
    }
}
