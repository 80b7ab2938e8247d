/*
 * Builds the country picker data: a list of groups, each holding countries sorted by localized
 * name. getCountryData asks generateCountriesList for the complete table, files every entry under
 * one key, either the shared top-group key or the uppercased first character of its name, and then
 * sorts both the entries inside each group and the groups themselves. Nothing is cached or shared
 * between calls, so every call re-reads all names from the given Resources and rebuilds the whole
 * result. Because names come from string resources, both grouping and ordering follow whatever
 * language those resources resolve to.
 */
package com.bellevel.powerapp.ui.utils

import android.content.res.Resources
import com.bellevel.powerapp.R

/**
 * Holds no fields, so instances are interchangeable and calls never affect one another. All work
 * happens inside getCountryData, which is the only public entry point. It owns the private
 * table-building helper and turns that table into the grouped, sorted list the caller receives.
 */
class CountryDataUtil {

    /**
     * Returns one GroupedCountryData per distinct key, with the groups ordered by key and each
     * group's countries ordered by name. A country flagged inTopGroup is placed only in the top
     * group and never also under its initial letter. For example, Japan (JP) is flagged, so it
     * appears only in the top group and not beside other names starting with 'J'. The result is
     * never empty while the table has entries. If any resolved name is an empty string, the call
     * fails when it reads that name's first character.
     */
    fun getCountryData(resources: Resources): List<GroupedCountryData> {
        // Maps each key to the entries collected so far. The insertion order of this map does not
        // matter, because the final step sorts the groups by key.
        val groupedData = mutableMapOf<String, MutableList<CountryData>>()
        // Reads the full table once per call. Every name is looked up again through Resources at
        // this point, so the current locale decides the names used for grouping and sorting.
        val countries = generateCountriesList(resources)

        // Makes a single pass in table order. Each entry goes into exactly one group, so group
        // sizes always add up to the table length.
        countries.forEach { countryData ->
            // Top-group countries share the empty key, which sorts before every letter
            val key = if (countryData.inTopGroup) {
                ""
            } else {
                // Char.uppercase() returns a String that can be longer than one character, so a
                // key is not always a single letter. The same call turns a lowercase initial such
                // as 'j' into "J", so 'j' and 'J' names share a group. Letters outside A–Z, such
                // as an initial 'Å', get a key of their own. That key sorts after "Z", because
                // String comparison uses UTF-16 code units and 'Å' (0xC5) is greater than 'Z'
                // (0x5A). This line throws if the resolved name is an empty string.
                countryData.name[0].uppercase()
            }
            // Creates the list the first time a key is seen and reuses it afterwards. Two entries
            // with the same initial therefore share one list rather than replacing each other.
            val group = groupedData.getOrPut(key) { mutableListOf() }
            // The entry is appended in table order. That order only survives where sortedBy finds
            // equal names, because the sort is stable.
            group.add(countryData)
        }

        // Turns each map entry into a GroupedCountryData. Inside each group, countries are sorted
        // by name with plain String comparison, which is case-sensitive and not locale-aware, so
        // accented or lowercase initials can land after 'Z'. The groups are then sorted by key
        // with the same comparison. A group keyed "B" therefore precedes "C", and the top group's
        // key comes first, as the comment above its assignment notes.
        return groupedData.map { entry ->
            GroupedCountryData(
                group = entry.key,
                countryData = entry.value.sortedBy { it.name }
            )
        }.sortedBy { it.group }
    }

    /**
     * Returns the fixed table of entries, in authoring order. Each entry is built from a code, a
     * name fetched from a string resource and a literal string. The optional inTopGroup argument
     * is named only where it is set. Entry order here has no effect on the output except between
     * entries with equal names, because getCountryData re-sorts everything. Adding an entry means
     * adding one line here with its code, its string resource and its literal. Marking an entry
     * with inTopGroup = true moves it out of its letter group and into the top group.
     */
    private fun generateCountriesList(res: Resources): List<CountryData> {
        // Five entries set inTopGroup = true: AU, JP, ZA, GB and US. Every other entry leaves the
        // argument out and so gets the parameter's default. Each res.getString call resolves
        // against the Resources passed in, so the names follow that object's configuration. Each
        // call to this method allocates a fresh list and fresh entries.
        return listOf(
            CountryData("AF", res.getString(R.string.country_Afghanistan), "\uD83C\uDDE6\uD83C\uDDEB"),
            CountryData("AX", res.getString(R.string.country_ÅlandIslands), "\uD83C\uDDE6\uD83C\uDDFD"),
            CountryData("AL", res.getString(R.string.country_Albania), "\uD83C\uDDE6\uD83C\uDDF1"),
            CountryData("DZ", res.getString(R.string.country_Algeria), "\uD83C\uDDE9\uD83C\uDDFF"),
            CountryData("AS", res.getString(R.string.country_AmericanSamoa), "\uD83C\uDDE6\uD83C\uDDF8"),
            CountryData("AD", res.getString(R.string.country_Andorra), "\uD83C\uDDE6\uD83C\uDDE9"),
            CountryData("AO", res.getString(R.string.country_Angola), "\uD83C\uDDE6\uD83C\uDDF4"),
            CountryData("AI", res.getString(R.string.country_Anguilla), "\uD83C\uDDE6\uD83C\uDDEE"),
            CountryData("AQ", res.getString(R.string.country_Antarctica), "\uD83C\uDDE6\uD83C\uDDF6"),
            CountryData("AG", res.getString(R.string.country_AntiguaBarbuda), "\uD83C\uDDE6\uD83C\uDDEC"),
            CountryData("AR", res.getString(R.string.country_Argentina), "\uD83C\uDDE6\uD83C\uDDF7"),
            CountryData("AM", res.getString(R.string.country_Armenia), "\uD83C\uDDE6\uD83C\uDDF2"),
            CountryData("AW", res.getString(R.string.country_Aruba), "\uD83C\uDDE6\uD83C\uDDFC"),
            CountryData("AC", res.getString(R.string.country_AscensionIsland), "\uD83C\uDDE6\uD83C\uDDE8"),
            CountryData("AU", res.getString(R.string.country_Australia), "\uD83C\uDDE6\uD83C\uDDFA", inTopGroup = true),
            CountryData("AT", res.getString(R.string.country_Austria), "\uD83C\uDDE6\uD83C\uDDF9"),
            CountryData("AZ", res.getString(R.string.country_Azerbaijan), "\uD83C\uDDE6\uD83C\uDDFF"),
            CountryData("BS", res.getString(R.string.country_Bahamas), "\uD83C\uDDE7\uD83C\uDDF8"),
            CountryData("BH", res.getString(R.string.country_Bahrain), "\uD83C\uDDE7\uD83C\uDDED"),
            CountryData("BD", res.getString(R.string.country_Bangladesh), "\uD83C\uDDE7\uD83C\uDDE9"),
            CountryData("BB", res.getString(R.string.country_Barbados), "\uD83C\uDDE7\uD83C\uDDE7"),
            CountryData("BY", res.getString(R.string.country_Belarus), "\uD83C\uDDE7\uD83C\uDDFE"),
            CountryData("BE", res.getString(R.string.country_Belgium), "\uD83C\uDDE7\uD83C\uDDEA"),
            CountryData("BZ", res.getString(R.string.country_Belize), "\uD83C\uDDE7\uD83C\uDDFF"),
            CountryData("BJ", res.getString(R.string.country_Benin), "\uD83C\uDDE7\uD83C\uDDEf"),
            CountryData("BM", res.getString(R.string.country_Bermuda), "\uD83C\uDDE7\uD83C\uDDF2"),
            CountryData("BT", res.getString(R.string.country_Bhutan), "\uD83C\uDDE7\uD83C\uDDF9"),
            CountryData("BO", res.getString(R.string.country_Bolivia), "\uD83C\uDDE7\uD83C\uDDF4"),
            CountryData("BA", res.getString(R.string.country_BosniaHerzegovina), "\uD83C\uDDE7\uD83C\uDDE6"),
            CountryData("BW", res.getString(R.string.country_Botswana), "\uD83C\uDDE7\uD83C\uDDFC"),
            CountryData("BV", res.getString(R.string.country_BouvetIsland), "\uD83C\uDDE7\uD83C\uDDFB"),
            CountryData("BR", res.getString(R.string.country_Brazil), "\uD83C\uDDE7\uD83C\uDDF7"),
            CountryData("IO", res.getString(R.string.country_BritishIndianOceanTerritory), "\uD83C\uDDEE\uD83C\uDDF4"),
            CountryData("VG", res.getString(R.string.country_BritishVirginIslands), "\uD83C\uDDFB\uD83C\uDDEC"),
            CountryData("BN", res.getString(R.string.country_Brunei), "\uD83C\uDDE7\uD83C\uDDF3"),
            CountryData("BG", res.getString(R.string.country_Bulgaria), "\uD83C\uDDE7\uD83C\uDDEC"),
            CountryData("BF", res.getString(R.string.country_BurkinaFaso), "\uD83C\uDDE7\uD83C\uDDEB"),
            CountryData("BI", res.getString(R.string.country_Burundi), "\uD83C\uDDE7\uD83C\uDDEE"),
            CountryData("KH", res.getString(R.string.country_Cambodia), "\uD83C\uDDF0\uD83C\uDDED"),
            CountryData("CM", res.getString(R.string.country_Cameroon), "\uD83C\uDDE8\uD83C\uDDF2"),
            CountryData("CA", res.getString(R.string.country_Canada), "\uD83C\uDDE8\uD83C\uDDE6"),
            CountryData("IC", res.getString(R.string.country_CanaryIslands), "\uD83C\uDDEE\uD83C\uDDE8"),
            CountryData("CV", res.getString(R.string.country_CapeVerde), "\uD83C\uDDE8\uD83C\uDDFB"),
            CountryData("BQ", res.getString(R.string.country_CaribbeanNetherlands), "\uD83C\uDDE7\uD83C\uDDF6"),
            CountryData("KY", res.getString(R.string.country_CaymanIslands), "\uD83C\uDDF0\uD83C\uDDFE"),
            CountryData("CF", res.getString(R.string.country_CentralAfricanRepublic), "\uD83C\uDDE8\uD83C\uDDEB"),
            CountryData("EA", res.getString(R.string.country_CeutaMelilla), "\uD83C\uDDEA\uD83C\uDDE6"),
            CountryData("TD", res.getString(R.string.country_Chad), "\uD83C\uDDF9\uD83C\uDDE9"),
            CountryData("CL", res.getString(R.string.country_Chile), "\uD83C\uDDE8\uD83C\uDDF1"),
            CountryData("CN", res.getString(R.string.country_China), "\uD83C\uDDE8\uD83C\uDDF3"),
            CountryData("CX", res.getString(R.string.country_ChristmasIsland), "\uD83C\uDDE8\uD83C\uDDFD"),
            CountryData("CP", res.getString(R.string.country_ClippertonIsland), "\uD83C\uDDE8\uD83C\uDDF5"),
            CountryData("CC", res.getString(R.string.country_CocosIslands), "\uD83C\uDDE8\uD83C\uDDE8"),
            CountryData("CO", res.getString(R.string.country_Colombia), "\uD83C\uDDE8\uD83C\uDDF4"),
            CountryData("KM", res.getString(R.string.country_Comoros), "\uD83C\uDDF0\uD83C\uDDF2"),
            CountryData("CG", res.getString(R.string.country_CongoBrazzaville), "\uD83C\uDDE8\uD83C\uDDEC"),
            CountryData("CD", res.getString(R.string.country_CongoKinshasa), "\uD83C\uDDE8\uD83C\uDDE9"),
            CountryData("CK", res.getString(R.string.country_CookIslands), "\uD83C\uDDE8\uD83C\uDDF0"),
            CountryData("CR", res.getString(R.string.country_CostaRica), "\uD83C\uDDE8\uD83C\uDDF7"),
            CountryData("CI", res.getString(R.string.country_CôtedIvoire), "\uD83C\uDDE8\uD83C\uDDEE"),
            CountryData("HR", res.getString(R.string.country_Croatia), "\uD83C\uDDED\uD83C\uDDF7"),
            CountryData("CU", res.getString(R.string.country_Cuba), "\uD83C\uDDE8\uD83C\uDDFA"),
            CountryData("CW", res.getString(R.string.country_Curaçao), "\uD83C\uDDE8\uD83C\uDDFC"),
            CountryData("CY", res.getString(R.string.country_Cyprus), "\uD83C\uDDE8\uD83C\uDDFE"),
            CountryData("CZ", res.getString(R.string.country_Czechia), "\uD83C\uDDE8\uD83C\uDDFF"),
            CountryData("DK", res.getString(R.string.country_Denmark), "\uD83C\uDDE9\uD83C\uDDF0"),
            CountryData("DG", res.getString(R.string.country_DiegoGarcia), "\uD83C\uDDE9\uD83C\uDDEC"),
            CountryData("DJ", res.getString(R.string.country_Djibouti), "\uD83C\uDDE9\uD83C\uDDEF"),
            CountryData("DM", res.getString(R.string.country_Dominica), "\uD83C\uDDE9\uD83C\uDDF2"),
            CountryData("DO", res.getString(R.string.country_DominicanRepublic), "\uD83C\uDDE9\uD83C\uDDF4"),
            CountryData("EC", res.getString(R.string.country_Ecuador), "\uD83C\uDDEA\uD83C\uDDE8"),
            CountryData("EG", res.getString(R.string.country_Egypt), "\uD83C\uDDEA\uD83C\uDDEC"),
            CountryData("SV", res.getString(R.string.country_ElSalvador), "\uD83C\uDDF8\uD83C\uDDFB"),
            CountryData("GQ", res.getString(R.string.country_EquatorialGuinea), "\uD83C\uDDEC\uD83C\uDDF6"),
            CountryData("ER", res.getString(R.string.country_Eritrea), "\uD83C\uDDEA\uD83C\uDDF7"),
            CountryData("EE", res.getString(R.string.country_Estonia), "\uD83C\uDDEA\uD83C\uDDEA"),
            CountryData("ET", res.getString(R.string.country_Ethiopia), "\uD83C\uDDEA\uD83C\uDDF9"),
            CountryData("EU", res.getString(R.string.country_EuropeanUnion), "\uD83C\uDDEA\uD83C\uDDFA"),
            CountryData("FK", res.getString(R.string.country_FalklandIslands), "\uD83C\uDDEB\uD83C\uDDF0"),
            CountryData("FO", res.getString(R.string.country_FaroeIslands), "\uD83C\uDDEB\uD83C\uDDF4"),
            CountryData("FJ", res.getString(R.string.country_Fiji), "\uD83C\uDDEB\uD83C\uDDEF"),
            CountryData("FI", res.getString(R.string.country_Finland), "\uD83C\uDDEB\uD83C\uDDEE"),
            CountryData("FR", res.getString(R.string.country_France), "\uD83C\uDDEB\uD83C\uDDF7"),
            CountryData("GF", res.getString(R.string.country_FrenchGuiana), "\uD83C\uDDEC\uD83C\uDDEB"),
            CountryData("PF", res.getString(R.string.country_FrenchPolynesia), "\uD83C\uDDF5\uD83C\uDDEB"),
            CountryData("TF", res.getString(R.string.country_FrenchSouthernTerritories), "\uD83C\uDDF9\uD83C\uDDEB"),
            CountryData("GA", res.getString(R.string.country_Gabon), "\uD83C\uDDEC\uD83C\uDDE6"),
            CountryData("GM", res.getString(R.string.country_Gambia), "\uD83C\uDDEC\uD83C\uDDF2"),
            CountryData("GE", res.getString(R.string.country_Georgia), "\uD83C\uDDEC\uD83C\uDDEA"),
            CountryData("DE", res.getString(R.string.country_Germany), "\uD83C\uDDE9\uD83C\uDDEA"),
            CountryData("GH", res.getString(R.string.country_Ghana), "\uD83C\uDDEC\uD83C\uDDED"),
            CountryData("GI", res.getString(R.string.country_Gibraltar), "\uD83C\uDDEC\uD83C\uDDEE"),
            CountryData("GR", res.getString(R.string.country_Greece), "\uD83C\uDDEC\uD83C\uDDF7"),
            CountryData("GL", res.getString(R.string.country_Greenland), "\uD83C\uDDEC\uD83C\uDDF1"),
            CountryData("GD", res.getString(R.string.country_Grenada), "\uD83C\uDDEC\uD83C\uDDE9"),
            CountryData("GP", res.getString(R.string.country_Guadeloupe), "\uD83C\uDDEC\uD83C\uDDF5"),
            CountryData("GU", res.getString(R.string.country_Guam), "\uD83C\uDDEC\uD83C\uDDFA"),
            CountryData("GT", res.getString(R.string.country_Guatemala), "\uD83C\uDDEC\uD83C\uDDF9"),
            CountryData("GG", res.getString(R.string.country_Guernsey), "\uD83C\uDDEC\uD83C\uDDEC"),
            CountryData("GN", res.getString(R.string.country_Guinea), "\uD83C\uDDEC\uD83C\uDDF3"),
            CountryData("GW", res.getString(R.string.country_GuineaBissau), "\uD83C\uDDEC\uD83C\uDDFC"),
            CountryData("GY", res.getString(R.string.country_Guyana), "\uD83C\uDDEC\uD83C\uDDFE"),
            CountryData("HT", res.getString(R.string.country_Haiti), "\uD83C\uDDED\uD83C\uDDF9"),
            CountryData("HM", res.getString(R.string.country_HeardMcDonaldIslands), "\uD83C\uDDED\uD83C\uDDF2"),
            CountryData("HN", res.getString(R.string.country_Honduras), "\uD83C\uDDED\uD83C\uDDF3"),
            CountryData("HK", res.getString(R.string.country_HongKongSARChina), "\uD83C\uDDED\uD83C\uDDF0"),
            CountryData("HU", res.getString(R.string.country_Hungary), "\uD83C\uDDED\uD83C\uDDFA"),
            CountryData("IS", res.getString(R.string.country_Iceland), "\uD83C\uDDEE\uD83C\uDDF8"),
            CountryData("IN", res.getString(R.string.country_India), "\uD83C\uDDEE\uD83C\uDDF3"),
            CountryData("ID", res.getString(R.string.country_Indonesia), "\uD83C\uDDEE\uD83C\uDDE9"),
            CountryData("IR", res.getString(R.string.country_Iran), "\uD83C\uDDEE\uD83C\uDDF7"),
            CountryData("IQ", res.getString(R.string.country_Iraq), "\uD83C\uDDEE\uD83C\uDDF6"),
            CountryData("IE", res.getString(R.string.country_Ireland), "\uD83C\uDDEE\uD83C\uDDEA"),
            CountryData("IM", res.getString(R.string.country_IsleofMan), "\uD83C\uDDEE\uD83C\uDDF2"),
            CountryData("IL", res.getString(R.string.country_Israel), "\uD83C\uDDEE\uD83C\uDDF1"),
            CountryData("IT", res.getString(R.string.country_Italy), "\uD83C\uDDEE\uD83C\uDDF9"),
            CountryData("JM", res.getString(R.string.country_Jamaica), "\uD83C\uDDEF\uD83C\uDDF2"),
            CountryData("JP", res.getString(R.string.country_Japan), "\uD83C\uDDEF\uD83C\uDDF5", inTopGroup = true),
            CountryData("JE", res.getString(R.string.country_Jersey), "\uD83C\uDDEF\uD83C\uDDEA"),
            CountryData("JO", res.getString(R.string.country_Jordan), "\uD83C\uDDEF\uD83C\uDDF4"),
            CountryData("KZ", res.getString(R.string.country_Kazakhstan), "\uD83C\uDDF0\uD83C\uDDFF"),
            CountryData("KE", res.getString(R.string.country_Kenya), "\uD83C\uDDF0\uD83C\uDDEA"),
            CountryData("KI", res.getString(R.string.country_Kiribati), "\uD83C\uDDF0\uD83C\uDDEE"),
            CountryData("XK", res.getString(R.string.country_Kosovo), "\uD83C\uDDFD\uD83C\uDDF0"),
            CountryData("KW", res.getString(R.string.country_Kuwait), "\uD83C\uDDF0\uD83C\uDDFC"),
            CountryData("KG", res.getString(R.string.country_Kyrgyzstan), "\uD83C\uDDF0\uD83C\uDDEC"),
            CountryData("LA", res.getString(R.string.country_Laos), "\uD83C\uDDF1\uD83C\uDDE6"),
            CountryData("LV", res.getString(R.string.country_Latvia), "\uD83C\uDDF1\uD83C\uDDFB"),
            CountryData("LB", res.getString(R.string.country_Lebanon), "\uD83C\uDDF1\uD83C\uDDE7"),
            CountryData("LS", res.getString(R.string.country_Lesotho), "\uD83C\uDDF1\uD83C\uDDF8"),
            CountryData("LR", res.getString(R.string.country_Liberia), "\uD83C\uDDF1\uD83C\uDDF7"),
            CountryData("LY", res.getString(R.string.country_Libya), "\uD83C\uDDF1\uD83C\uDDFE"),
            CountryData("LI", res.getString(R.string.country_Liechtenstein), "\uD83C\uDDF1\uD83C\uDDEE"),
            CountryData("LT", res.getString(R.string.country_Lithuania), "\uD83C\uDDF1\uD83C\uDDF9"),
            CountryData("LU", res.getString(R.string.country_Luxembourg), "\uD83C\uDDF1\uD83C\uDDfa"),
            CountryData("MO", res.getString(R.string.country_MacauSARChina), "\uD83C\uDDF2\uD83C\uDDF4"),
            CountryData("MK", res.getString(R.string.country_Macedonia), "\uD83C\uDDF2\uD83C\uDDF0"),
            CountryData("MG", res.getString(R.string.country_Madagascar), "\uD83C\uDDF2\uD83C\uDDEC"),
            CountryData("MW", res.getString(R.string.country_Malawi), "\uD83C\uDDF2\uD83C\uDDFc"),
            CountryData("MY", res.getString(R.string.country_Malaysia), "\uD83C\uDDF2\uD83C\uDDFE"),
            CountryData("MV", res.getString(R.string.country_Maldives), "\uD83C\uDDF2\uD83C\uDDFB"),
            CountryData("ML", res.getString(R.string.country_Mali), "\uD83C\uDDF2\uD83C\uDDF1"),
            CountryData("MT", res.getString(R.string.country_Malta), "\uD83C\uDDF2\uD83C\uDDF9"),
            CountryData("MH", res.getString(R.string.country_MarshallIslands), "\uD83C\uDDF2\uD83C\uDDED"),
            CountryData("MQ", res.getString(R.string.country_Martinique), "\uD83C\uDDF2\uD83C\uDDF6"),
            CountryData("MR", res.getString(R.string.country_Mauritania), "\uD83C\uDDF2\uD83C\uDDF7"),
            CountryData("MU", res.getString(R.string.country_Mauritius), "\uD83C\uDDF2\uD83C\uDDFA"),
            CountryData("YT", res.getString(R.string.country_Mayotte), "\uD83C\uDDFE\uD83C\uDDF9"),
            CountryData("MX", res.getString(R.string.country_Mexico), "\uD83C\uDDF2\uD83C\uDDFD"),
            CountryData("FM", res.getString(R.string.country_Micronesia), "\uD83C\uDDEB\uD83C\uDDF2"),
            CountryData("MD", res.getString(R.string.country_Moldova), "\uD83C\uDDF2\uD83C\uDDE9"),
            CountryData("MC", res.getString(R.string.country_Monaco), "\uD83C\uDDF2\uD83C\uDDE8"),
            CountryData("MN", res.getString(R.string.country_Mongolia), "\uD83C\uDDF2\uD83C\uDDF3"),
            CountryData("ME", res.getString(R.string.country_Montenegro), "\uD83C\uDDF2\uD83C\uDDEA"),
            CountryData("MS", res.getString(R.string.country_Montserrat), "\uD83C\uDDF2\uD83C\uDDF8"),
            CountryData("MA", res.getString(R.string.country_Morocco), "\uD83C\uDDF2\uD83C\uDDE6"),
            CountryData("MZ", res.getString(R.string.country_Mozambique), "\uD83C\uDDF2\uD83C\uDDFF"),
            CountryData("MM", res.getString(R.string.country_Myanmar), "\uD83C\uDDF2\uD83C\uDDF2"),
            CountryData("NA", res.getString(R.string.country_Namibia), "\uD83C\uDDF3\uD83C\uDDE6"),
            CountryData("NR", res.getString(R.string.country_Nauru), "\uD83C\uDDF3\uD83C\uDDF7"),
            CountryData("NP", res.getString(R.string.country_Nepal), "\uD83C\uDDF3\uD83C\uDDF5"),
            CountryData("NL", res.getString(R.string.country_Netherlands), "\uD83C\uDDF3\uD83C\uDDF1"),
            CountryData("NC", res.getString(R.string.country_NewCaledonia), "\uD83C\uDDF3\uD83C\uDDE8"),
            CountryData("NZ", res.getString(R.string.country_NewZealand), "\uD83C\uDDF3\uD83C\uDDFF"),
            CountryData("NI", res.getString(R.string.country_Nicaragua), "\uD83C\uDDF3\uD83C\uDDEE"),
            CountryData("NE", res.getString(R.string.country_Niger), "\uD83C\uDDF3\uD83C\uDDEA"),
            CountryData("NG", res.getString(R.string.country_Nigeria), "\uD83C\uDDF3\uD83C\uDDEC"),
            CountryData("NU", res.getString(R.string.country_Niue), "\uD83C\uDDF3\uD83C\uDDFA"),
            CountryData("NF", res.getString(R.string.country_NorfolkIsland), "\uD83C\uDDF3\uD83C\uDDEB"),
            CountryData("KP", res.getString(R.string.country_NorthKorea), "\uD83C\uDDF0\uD83C\uDDF5"),
            CountryData("MP", res.getString(R.string.country_NorthernMarianaIslands), "\uD83C\uDDF2\uD83C\uDDF5"),
            CountryData("NO", res.getString(R.string.country_Norway), "\uD83C\uDDF3\uD83C\uDDF4"),
            CountryData("OM", res.getString(R.string.country_Oman), "\uD83C\uDDF4\uD83C\uDDF2"),
            CountryData("PK", res.getString(R.string.country_Pakistan), "\uD83C\uDDF5\uD83C\uDDF0"),
            CountryData("PW", res.getString(R.string.country_Palau), "\uD83C\uDDF5\uD83C\uDDFC"),
            CountryData("PS", res.getString(R.string.country_PalestinianTerritories), "\uD83C\uDDF5\uD83C\uDDF8"),
            CountryData("PA", res.getString(R.string.country_Panama), "\uD83C\uDDF5\uD83C\uDDE6"),
            CountryData("PG", res.getString(R.string.country_PapuaNewGuinea), "\uD83C\uDDF5\uD83C\uDDEC"),
            CountryData("PY", res.getString(R.string.country_Paraguay), "\uD83C\uDDF5\uD83C\uDDFE"),
            CountryData("PE", res.getString(R.string.country_Peru), "\uD83C\uDDF5\uD83C\uDDEA"),
            CountryData("PH", res.getString(R.string.country_Philippines), "\uD83C\uDDF5\uD83C\uDDED"),
            CountryData("PN", res.getString(R.string.country_PitcairnIslands), "\uD83C\uDDF5\uD83C\uDDF3"),
            CountryData("PL", res.getString(R.string.country_Poland), "\uD83C\uDDF5\uD83C\uDDF1"),
            CountryData("PT", res.getString(R.string.country_Portugal), "\uD83C\uDDF5\uD83C\uDDF9"),
            CountryData("PR", res.getString(R.string.country_PuertoRico), "\uD83C\uDDF5\uD83C\uDDF7"),
            CountryData("QA", res.getString(R.string.country_Qatar), "\uD83C\uDDF6\uD83C\uDDE6"),
            CountryData("RE", res.getString(R.string.country_Réunion), "\uD83C\uDDF7\uD83C\uDDEA"),
            CountryData("RO", res.getString(R.string.country_Romania), "\uD83C\uDDF7\uD83C\uDDF4"),
            CountryData("RU", res.getString(R.string.country_Russia), "\uD83C\uDDF7\uD83C\uDDFA"),
            CountryData("RW", res.getString(R.string.country_Rwanda), "\uD83C\uDDF7\uD83C\uDDFC"),
            CountryData("WS", res.getString(R.string.country_Samoa), "\uD83C\uDDfc\uD83C\uDDF8"),
            CountryData("SM", res.getString(R.string.country_SanMarino), "\uD83C\uDDF8\uD83C\uDDF2"),
            CountryData("ST", res.getString(R.string.country_SãoToméPríncipe), "\uD83C\uDDF8\uD83C\uDDF9"),
            CountryData("SA", res.getString(R.string.country_SaudiArabia), "\uD83C\uDDF8\uD83C\uDDE6"),
            CountryData("SN", res.getString(R.string.country_Senegal), "\uD83C\uDDF8\uD83C\uDDF3"),
            CountryData("RS", res.getString(R.string.country_Serbia), "\uD83C\uDDF7\uD83C\uDDF8"),
            CountryData("SC", res.getString(R.string.country_Seychelles), "\uD83C\uDDF8\uD83C\uDDE8"),
            CountryData("SL", res.getString(R.string.country_SierraLeone), "\uD83C\uDDF8\uD83C\uDDF1"),
            CountryData("SG", res.getString(R.string.country_Singapore), "\uD83C\uDDF8\uD83C\uDDEC"),
            CountryData("SX", res.getString(R.string.country_SintMaarten), "\uD83C\uDDF8\uD83C\uDDFD"),
            CountryData("SK", res.getString(R.string.country_Slovakia), "\uD83C\uDDF8\uD83C\uDDF0"),
            CountryData("SI", res.getString(R.string.country_Slovenia), "\uD83C\uDDF8\uD83C\uDDEE"),
            CountryData("SB", res.getString(R.string.country_SolomonIslands), "\uD83C\uDDF8\uD83C\uDDE7"),
            CountryData("SO", res.getString(R.string.country_Somalia), "\uD83C\uDDF8\uD83C\uDDF4"),
            CountryData("ZA", res.getString(R.string.country_SouthAfrica), "\uD83C\uDDFF\uD83C\uDDE6", inTopGroup = true),
            CountryData("GS", res.getString(R.string.country_SouthGeorgiaSouthSandwichIslands), "\uD83C\uDDEC\uD83C\uDDF8"),
            CountryData("KR", res.getString(R.string.country_SouthKorea), "\uD83C\uDDF0\uD83C\uDDF7"),
            CountryData("SS", res.getString(R.string.country_SouthSudan), "\uD83C\uDDF8\uD83C\uDDF8"),
            CountryData("ES", res.getString(R.string.country_Spain), "\uD83C\uDDEA\uD83C\uDDF8"),
            CountryData("LK", res.getString(R.string.country_SriLanka), "\uD83C\uDDF1\uD83C\uDDF0"),
            CountryData("BL", res.getString(R.string.country_StBarthélemy), "\uD83C\uDDE7\uD83C\uDDF1"),
            CountryData("SH", res.getString(R.string.country_StHelena), "\uD83C\uDDF8\uD83C\uDDED"),
            CountryData("KN", res.getString(R.string.country_StKittsNevis), "\uD83C\uDDF0\uD83C\uDDF3"),
            CountryData("LC", res.getString(R.string.country_StLucia), "\uD83C\uDDF1\uD83C\uDDE8"),
            CountryData("MF", res.getString(R.string.country_StMartin), "\uD83C\uDDF2\uD83C\uDDEB"),
            CountryData("PM", res.getString(R.string.country_StPierreMiquelon), "\uD83C\uDDF5\uD83C\uDDF2"),
            CountryData("VC", res.getString(R.string.country_StVincentGrenadines), "\uD83C\uDDFB\uD83C\uDDE8"),
            CountryData("SD", res.getString(R.string.country_Sudan), "\uD83C\uDDF8\uD83C\uDDE9"),
            CountryData("SR", res.getString(R.string.country_Suriname), "\uD83C\uDDF8\uD83C\uDDF7"),
            CountryData("SJ", res.getString(R.string.country_SvalbardJanMayen), "\uD83C\uDDF8\uD83C\uDDEF"),
            CountryData("SZ", res.getString(R.string.country_Swaziland), "\uD83C\uDDF8\uD83C\uDDFF"),
            CountryData("SE", res.getString(R.string.country_Sweden), "\uD83C\uDDF8\uD83C\uDDEA"),
            CountryData("CH", res.getString(R.string.country_Switzerland), "\uD83C\uDDE8\uD83C\uDDED"),
            CountryData("SY", res.getString(R.string.country_Syria), "\uD83C\uDDF8\uD83C\uDDFE"),
            CountryData("TW", res.getString(R.string.country_Taiwan), "\uD83C\uDDF9\uD83C\uDDFC"),
            CountryData("TJ", res.getString(R.string.country_Tajikistan), "\uD83C\uDDF9\uD83C\uDDEF"),
            CountryData("TZ", res.getString(R.string.country_Tanzania), "\uD83C\uDDF9\uD83C\uDDFF"),
            CountryData("TH", res.getString(R.string.country_Thailand), "\uD83C\uDDF9\uD83C\uDDED"),
            CountryData("TL", res.getString(R.string.country_TimorLeste), "\uD83C\uDDF9\uD83C\uDDF1"),
            CountryData("TG", res.getString(R.string.country_Togo), "\uD83C\uDDF9\uD83C\uDDEC"),
            CountryData("TK", res.getString(R.string.country_Tokelau), "\uD83C\uDDF9\uD83C\uDDF0"),
            CountryData("TO", res.getString(R.string.country_Tonga), "\uD83C\uDDF9\uD83C\uDDF4"),
            CountryData("TT", res.getString(R.string.country_TrinidadTobago), "\uD83C\uDDF9\uD83C\uDDF9"),
            CountryData("TA", res.getString(R.string.country_TristandaCunha), "\uD83C\uDDF9\uD83C\uDDE6"),
            CountryData("TN", res.getString(R.string.country_Tunisia), "\uD83C\uDDF9\uD83C\uDDF3"),
            CountryData("TR", res.getString(R.string.country_Turkey), "\uD83C\uDDF9\uD83C\uDDF7"),
            CountryData("TM", res.getString(R.string.country_Turkmenistan), "\uD83C\uDDF9\uD83C\uDDF2"),
            CountryData("TC", res.getString(R.string.country_TurksCaicosIslands), "\uD83C\uDDF9\uD83C\uDDE8"),
            CountryData("TV", res.getString(R.string.country_Tuvalu), "\uD83C\uDDF9\uD83C\uDDFB"),
            CountryData("UM", res.getString(R.string.country_USOutlyingIslands), "\uD83C\uDDFA\uD83C\uDDF2"),
            CountryData("VI", res.getString(R.string.country_USVirginIslands), "\uD83C\uDDFB\uD83C\uDDEE"),
            CountryData("UG", res.getString(R.string.country_Uganda), "\uD83C\uDDFA\uD83C\uDDEC"),
            CountryData("UA", res.getString(R.string.country_Ukraine), "\uD83C\uDDFA\uD83C\uDDE6"),
            CountryData("AE", res.getString(R.string.country_UnitedArabEmirates), "\uD83C\uDDE6\uD83C\uDDEA"),
            CountryData("GB", res.getString(R.string.country_UnitedKingdom), "\uD83C\uDDEC\uD83C\uDDE7", inTopGroup = true),
            CountryData("UN", res.getString(R.string.country_UnitedNations), "\uD83C\uDDFA\uD83C\uDDF3"),
            CountryData("US", res.getString(R.string.country_UnitedStates), "\uD83C\uDDFA\uD83C\uDDF8", inTopGroup = true),
            CountryData("UY", res.getString(R.string.country_Uruguay), "\uD83C\uDDFA\uD83C\uDDFE"),
            CountryData("UZ", res.getString(R.string.country_Uzbekistan), "\uD83C\uDDFA\uD83C\uDDFF"),
            CountryData("VU", res.getString(R.string.country_Vanuatu), "\uD83C\uDDFB\uD83C\uDDFA"),
            CountryData("VA", res.getString(R.string.country_VaticanCity), "\uD83C\uDDFB\uD83C\uDDE6"),
            CountryData("VE", res.getString(R.string.country_Venezuela), "\uD83C\uDDFB\uD83C\uDDEA"),
            CountryData("VN", res.getString(R.string.country_Vietnam), "\uD83C\uDDFB\uD83C\uDDF3"),
            CountryData("WF", res.getString(R.string.country_WallisFutuna), "\uD83C\uDDFC\uD83C\uDDEB"),
            CountryData("EH", res.getString(R.string.country_WesternSahara), "\uD83C\uDDEA\uD83C\uDDED"),
            CountryData("YE", res.getString(R.string.country_Yemen), "\uD83C\uDDFE\uD83C\uDDEA"),
            CountryData("ZM", res.getString(R.string.country_Zambia), "\uD83C\uDDFF\uD83C\uDDF2"),
            CountryData("ZW", res.getString(R.string.country_Zimbabwe), "\uD83C\uDDFF\uD83C\uDDFC"),
        )
    }
}
