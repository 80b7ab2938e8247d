/*
 * Shows countries in named groups in a scrollable list, where tapping a row selects that country
 * and a continue button submits it. CountryPickerContent shows the list only when the view model
 * state is IdleState. CountryPickerList holds one selected country in rememberSaveable state. That
 * selection turns the button on, decides which row shows a tick and is what the button's click
 * passes to onSubmit. A preview supplies sample groups for the layout.
 */
package com.bellevel.powerapp.ui.onboarding.aboutyou

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.onboarding.authentication.elements.shared.AuthKeyboardButton
import com.bellevel.powerapp.ui.utils.CountryData
import com.bellevel.powerapp.ui.utils.GroupedCountryData
import com.bellevel.powerapp.ui.workoutbuilder.theme.red

@Composable
fun CountryPickerContent(
    state: CountryPickerViewModel.State,
    onSubmit: (CountryData) -> Unit
) {
    // Any other state shows nothing here, with no loading or error view.
    if (state is CountryPickerViewModel.State.IdleState) {
        CountryPickerList(
            data = state.items,
            onSubmit = onSubmit
        )
    }
}

@Composable
fun CountryPickerList(
    data: List<GroupedCountryData>,
    onSubmit: (CountryData) -> Unit
) {
    // The selection starts as null, so the button starts disabled. Tapping a row replaces the
    // selection, and tapping the selected row again keeps it.
    var selectedCountryData by rememberSaveable { mutableStateOf<CountryData?>(null) }
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Transparent)
            .padding(start = 22.dp, top = 32.dp, end = 22.dp, bottom = 12.dp)
    ) {
        // Only compose the content once both constraints are bounded
        if (maxWidth != Dp.Infinity && maxHeight != Dp.Infinity) {
            // The list is passed as the button's content. The button turns on once a country is
            // chosen, and the safe call in onClick means a null selection submits nothing.
            AuthKeyboardButton(
                buttonId = R.string.action_continue,
                enabled = selectedCountryData != null,
                isLoading = false,
                onClick = {
                    selectedCountryData?.let(onSubmit)
                },
                content = {
                    LazyColumn(modifier = Modifier.fillMaxSize()) {
                        // Each group adds one header item and then one item per country. A group
                        // "A" with two countries gives three entries in the column.
                        data.forEach { group ->
                            item {
                                // A group with an empty name still gets a header item, as in the
                                // preview's first group.
                                Text(text = group.group)
                            }
                            // No keys are given, so the list tells these items apart by their
                            // position.
                            items(group.countryData) { country ->
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clickable { selectedCountryData = country }
                                        .padding(vertical = 12.dp)
                                ) {
                                    // weight(1f) gives the name all the width the tick does not
                                    // use. A long name wraps instead of pushing the icon out of
                                    // the row.
                                    Text(
                                        text = "${country.emoji} ${country.name}",
                                        modifier = Modifier
                                            .weight(1f)
                                            .align(Alignment.CenterVertically)
                                    )
                                    // The check uses ==, so a tick shows on each row whose country
                                    // equals the selection. The tick animates in and out when the
                                    // selection changes.
                                    AnimatedVisibility(visible = selectedCountryData == country) {
                                        Icon(
                                            painterResource(R.drawable.ic_tick),
                                            contentDescription = null, // decorative
                                            modifier = Modifier.align(Alignment.CenterVertically),
                                            tint = red
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            )
        }
    }
}

@Preview
@Composable
fun CountryPickerScreenPreviewWithData() {
    // The sample data has a header with an empty name, a long name that wraps and a group with one
    // country. onSubmit does nothing here.
    CountryPickerContent(
        state = CountryPickerViewModel.State.IdleState(
            listOf(
                GroupedCountryData(
                    "",
                    listOf(
                        CountryData("AUS", "Australia", "\uD83C\uDDE6\uD83C\uDDFA "),
                        CountryData("GB", "United Kingdom", "\uD83C\uDDEC\uD83C\uDDE7"),
                    )
                ),
                GroupedCountryData(
                    "A",
                    listOf(
                        CountryData("AF", "Afganistan but with a super long name that might wrap", "\uD83C\uDDE6\uD83C\uDDEB"),
                        CountryData("AL", "Albania", "\uD83C\uDDE6\uD83C\uDDF1"),
                    )
                ),
                GroupedCountryData(
                    "P",
                    listOf(
                        CountryData("PE", "Peru", "\uD83C\uDDF5\uD83C\uDDEA"),
                    )
                )
            )
        ),
        onSubmit = { }
    )
}
