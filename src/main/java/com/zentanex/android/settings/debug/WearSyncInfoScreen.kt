/*
 * Shows a Wear OS debug list of recorded synchronization entries, collected from a StateFlow so
 * that each newly emitted list recomposes the screen. An empty list shows a centered placeholder.
 * Otherwise the entries are sorted oldest first, and each one is drawn as four labelled
 * InfoSection blocks followed by a divider. The crown scrolls the list only while the column holds
 * focus, so focus is requested after the column enters composition.
 */
package com.zentanex.android.settings.debug

import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.rotary.onRotaryScrollEvent
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.foundation.lazy.ScalingLazyColumn
import androidx.wear.compose.foundation.lazy.ScalingLazyColumnDefaults
import androidx.wear.compose.foundation.lazy.rememberScalingLazyListState
import androidx.wear.compose.material.PositionIndicator
import androidx.wear.compose.material.Scaffold
import androidx.wear.compose.material.Text

import com.ralretix.widgets.domain.dev.model.WearSyncInfo

import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@Composable
fun WearSyncInfoScreen(
    syncInfoFlow: StateFlow<List<WearSyncInfo>>
) {
    val syncInfo by syncInfoFlow.collectAsState()
    val focusRequester = remember { FocusRequester() }
    val listState = rememberScalingLazyListState()
    val scope = rememberCoroutineScope()
    // The formatter is rebuilt on every recomposition and uses the device's default locale and
    // time zone, so the same syncTime can print differently on different devices.
    val df = SimpleDateFormat("dd.MM.yyyy HH:mm:ss")

    // Scroll to the first item after a short delay
    LaunchedEffect(Unit) {
        delay(500)
        // The second argument is a scroll offset of 100 pixels past the start of item 0, not a
        // duration. The effect is keyed on Unit, so it runs only once each time the screen enters
        // composition.
        listState.animateScrollToItem(0, 100)
    }

    Scaffold(
        positionIndicator = { PositionIndicator(listState) },
        content = {
            if (syncInfo.isEmpty()) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    Text("No recorded synchronizations")
                }
            } else {
                ScalingLazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .onRotaryScrollEvent { rs ->
                            scope.launch {
                                // Each rotary event launches its own coroutine, which applies the
                                // crown's pixel delta at once and then runs an animated scroll of
                                // zero distance.
                                listState.scrollBy(rs.verticalScrollPixels)
                                listState.animateScrollBy(0f)
                            }
                            // Returning true marks the rotary event as consumed, so no ancestor
                            // handles it as well.
                            true
                        }
                        .focusRequester(focusRequester)
                        .focusable(),
                    state = listState,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    scalingParams = ScalingLazyColumnDefaults.scalingParams(),
                ) {
                    // The ascending sort puts the oldest sync at the top. Each row's key is its
                    // syncTime, so the column tracks rows by timestamp rather than by position
                    // when the list changes.
                    val sortedSyncInfo = syncInfo.sortedBy { it.syncTime }
                    items(
                        count = sortedSyncInfo.size,
                        key = { sortedSyncInfo[it].syncTime },
                    ) { index ->
                        val it = sortedSyncInfo[index]
                        // Date takes epoch milliseconds, so a syncTime of 0 prints as 01.01.1970
                        // 00:00:00 in UTC.
                        val syncTime = df.format(Date(it.syncTime))
                        Column(
                            modifier = Modifier,
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            InfoSection(
                                title = "Sync: ",
                                description = syncTime
                            )
                            InfoSection(
                                title = "Event: ",
                                description = it.event
                            )
                            InfoSection(
                                title = "Message: ",
                                description = it.devMessage
                            )
                            InfoSection(
                                title = "Raw: ",
                                description = it.rawData
                            )
                            TabRowDefaults.Divider(
                                modifier = Modifier.padding(vertical = 8.dp),
                                thickness = 1.dp,
                                color = Color.Gray
                            )
                        }
                    }
                }
                // This sits inside the non-empty branch so that focus is requested only once the
                // modifier carrying focusRequester is attached. If the list empties and then fills
                // again, the effect runs again when this branch re-enters composition.
                LaunchedEffect(Unit) {
                    focusRequester.requestFocus()
                }
            }
        }
    )
}

/**
 * Stacks a small 12 sp label above a bold 16 sp value, with 16 dp of padding on every side of the
 * pair.
 */
@Composable
private fun InfoSection(
    title: String,
    description: String
) {
    Column(
        modifier = Modifier
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            fontSize = 12.sp,
        )
        Text(
            text = description,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
