/*
 * Draws a rounded, clickable chip with a bold label and an optional close icon that has its own
 * click handler; ChipColors colour only the label, while backgroundColor fills the surface.
 */
package com.zentanex.android.common.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.ChipColors

@Composable
fun ChipWithTrailingIcon(
  text: String,
  modifier: Modifier = Modifier,
  colors: ChipColors,
  onClick: () -> Unit = {},
  onTrailingIconClick: () -> Unit = {},
  showTrailingIcon: Boolean,
  backgroundColor: Color
) {
  // Corner radius is 40 percent of the shorter side, so a 40 dp tall chip gets 16 dp corners.
  Surface(
    modifier = modifier.clickable(
      onClick = onClick
    ),
    shape = RoundedCornerShape(percent = 40),
    color = backgroundColor
  ) {
    Row(
      modifier = Modifier.padding(horizontal = 12.dp),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically
    ) {
      // Weight 1f gives the label all the width the icon leaves, keeping the icon at the end; the
      // colour is the enabled content colour.
      Text(
        text = text,
        modifier = Modifier
          .padding(end = 8.dp)
          .weight(weight = 1f),
        color = colors.contentColor(true).value,
        fontWeight = FontWeight.Bold
      )
      if (showTrailingIcon) {
        // Taps on this 32 dp area go to onTrailingIconClick; the tint stays white whatever colors
        // holds.
        Icon(
          imageVector = Icons.Default.Close,
          contentDescription = "Close",
          modifier = Modifier
            .size(32.dp)
            .clickable(
              onClick = onTrailingIconClick
            ),
          tint = Color.White
        )
      }
    }
  }
}
