/*
 * Two small composables reused by the configuration screens: a radio row that selects on a tap
 * anywhere in it, and a warning text followed by an action button.
 */
package unnamed

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.Button
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** Rows shared by the widget configuration screens. */
object ConfigComposables {

    @Composable
    fun Choice(label: String, selected: Boolean, onSelect: () -> Unit) {
        Row(Modifier.fillMaxWidth().selectable(selected, onClick = onSelect), verticalAlignment = Alignment.CenterVertically) {
            // onClick is null so that the row's selectable modifier alone handles taps and reports
            // one selectable item instead of two clickable ones.
            RadioButton(selected = selected, onClick = null)
            Text(label)
        }
    }

    @Composable
    fun Warning(text: String, action: String, onClick: () -> Unit) {
        Text(text)
        Button(onClick = onClick) { Text(action) }
    }
}
