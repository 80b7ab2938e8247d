/*
 * Holds one group label together with the list of CountryData entries under it.
 */
package com.bellevel.powerapp.ui.utils

data class GroupedCountryData(val group: String, val countryData: List<CountryData>)
