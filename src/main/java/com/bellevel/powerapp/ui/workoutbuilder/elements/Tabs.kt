/*
 * Builds a segmented tab control on the Material3 TabRow. The stateful SegmentedTabLayout keeps
 * the chosen tab in saveable state and passes it to the stateless overload. That overload draws
 * the optional background first, then a column holding the tab row and the content for the current
 * tab. BellevelTabRow places BellevelTabIndicator at the selected tab's position, and each
 * BellevelTab reports clicks through its callback.
 */
package com.bellevel.powerapp.ui.workoutbuilder.elements

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.bellevel.powerapp.ui.workoutbuilder.theme.grey23 as Grey23
import com.bellevel.powerapp.ui.workoutbuilder.theme.greyDark as GreyDark
import com.bellevel.powerapp.ui.workoutbuilder.theme.greyLight as GreyLight

@Composable
@Preview
fun PreviewBellevelTabRow() {
    BellevelTabRow(
        selectedTabIndex = 0,
        tabs = {
            BellevelTab(text = "Segmented", selected = true, onClick = {})
            BellevelTab(text = "Interval", selected = false, onClick = {})
        }
    )
}

/**
 * Draws a rounded pill that moves to the given tab's position and fills its height. The default
 * zIndex of -1 is below siblings at the default 0.
 */
@Composable
fun BellevelTabIndicator(
    tabPosition: TabPosition,
    index: Float = -1f,
    color: Color = GreyLight
) {
    Box(
        modifier = with(TabRowDefaults) { Modifier.tabIndicatorOffset(tabPosition) }
            .zIndex(index)
            .fillMaxHeight()
            .background(
                color = color,
                RoundedCornerShape(10.dp)
            )
    )
}

@Composable
fun BellevelTab(
    text: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    // Padding is applied before clickable, so the click area is the inner text area without the
    // 10dp padding.
    Text(
        text = text,
        modifier = Modifier
            .padding(10.dp)
            .clickable(onClick = onClick),
        color = if (selected) Color.White else GreyDark,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyMedium
    )
}


/**
 * An empty tabs list makes tabs.first() throw unless defaultTab is passed. defaultTab is only read
 * on the first composition.
 */
@Composable
fun <T: SegmentedTabType> SegmentedTabLayout(
    tabs: List<T>,
    modifier: Modifier = Modifier,
    defaultTab: T = tabs.first(),
    content: @Composable (T) -> Unit,
    background: @Composable ((T) -> Unit)? = null
) {
    // rememberSaveable with the default saver needs T to be a type that a Bundle can store, or
    // saving the state fails.
    val state = rememberSaveable { mutableStateOf(defaultTab) }
    SegmentedTabLayout(
        tabs = tabs,
        modifier = modifier,
        currentTab = state.value,
        onTabSelected = { state.value = it },
        content = content,
        background = background
    )
}

@Composable
fun <T: SegmentedTabType> SegmentedTabLayout(
    tabs: List<T>,
    modifier: Modifier = Modifier,
    currentTab: T,
    onTabSelected: (T) -> Unit,
    content: @Composable (T) -> Unit,
    background: @Composable ((T) -> Unit)? = null
) {
    // The background is composed before the Column, so it is drawn beneath the tabs and content.
    Box(modifier = Modifier) {
        background?.invoke(currentTab)
        Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
            // currentTab must be in tabs. Otherwise indexOf returns -1, and BellevelTabRow uses
            // that value as an index into the tab positions.
            BellevelTabRow(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .fillMaxWidth(0.7f)
                    .padding(top = 8.dp),
                selectedTabIndex = tabs.indexOf(currentTab)
            ) {
                // Tabs are emitted in list order, so each tab's position index matches its index
                // in tabs. Selection is checked with equals.
                tabs.forEach { tab ->
                    BellevelTab(
                        text = stringResource(tab.tabTitleId),
                        selected = currentTab == tab,
                        onClick = { onTabSelected(tab) }
                    )
                }
            }
            content(currentTab)
        }
    }
}


@Composable
fun BellevelTabRow(
    modifier: Modifier = Modifier,
    selectedTabIndex: Int,
    tabs: @Composable () -> Unit
) {
    // selectedTabIndex must lie within the number of tab composables that tabs emits, because the
    // indicator indexes the position list directly.
    TabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = modifier.applyBoxBackground(shape = RoundedCornerShape(0.dp)),
        containerColor = Grey23,
        indicator = { BellevelTabIndicator(tabPosition = it[selectedTabIndex]) },
        tabs = tabs
    )
}
