/*
 * Draws a Wear toggle chip inside a box that adds vertical spacing and a rounded outline, passing
 * state and callback straight to the chip.
 */
package com.zentanex.android.common.view

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.MaterialTheme
import androidx.wear.compose.material.Text
import androidx.wear.compose.material.ToggleChip
import androidx.wear.compose.material.ToggleChipColors

/**
 * modifier goes to the outer bordered box, while toggleModifier goes to the chip itself.
 */
@Composable
fun BorderedToggleChip(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    toggleModifier: Modifier,
    borderColor: Color = MaterialTheme.colors.primary,
    borderWidth: Dp = 1.dp,
    colors: ToggleChipColors,
    toggleControl: @Composable () -> Unit
) {
    // Padding comes before border, so the 4 dp gaps sit outside the outline; the 30 is a
    // percentage of the shorter side.
    Box(
        modifier = modifier
            .padding(top = 4.dp, bottom = 4.dp)
            .border(borderWidth, borderColor, RoundedCornerShape(30))
    ) {
        // No text style is set on the label here.
        ToggleChip(
            checked = checked,
            onCheckedChange = onCheckedChange,
            label = { Text(label) },
            toggleControl = toggleControl,
            modifier = toggleModifier,
            colors = colors
        )
    }
}
