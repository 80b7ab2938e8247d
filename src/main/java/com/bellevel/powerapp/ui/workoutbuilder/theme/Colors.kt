/*
 * Defines the shared palette as top-level Compose colours, each an opaque ARGB value except
 * whiteDisabled. Other files, such as the theme, pick colours from it by name.
 */
package com.bellevel.powerapp.ui.workoutbuilder.theme

import androidx.compose.ui.graphics.Color

// Grey
val greyLight = Color(0xFF525255)
val greyDark = Color(0xFF999999)
val grey43 = Color(0xFF434343)
val grey23 = Color(0xFF232323)
val grey27 = Color(0xFF272727)
val grey19 = Color(0xFF191919)
val grey10 = Color(0xFF101010)
val grey1a = Color(0xFF1a1a1a)
val grey1b = Color(0xFF1b1b1b)
val grey22 = Color(0xFF222222)
val grey30 = Color(0xFF303030)
val grey33 = Color(0xFF333333)
val grey99 = Color(0xFF999999)
val grey1dc = Color(0xFF1d1c1c)
val greyE7 = Color(0xFFe7e7e7)

// Red
val red = Color(0xFFED1C24)
val orange = Color(0xFFF39617)

// Disabled
val redDisabled = Color(0xFF531417)

// White
val white = Color(0xFFFFFFFF)
/**
 * The alpha byte 0x99 makes this white partly transparent, so it blends with whatever is drawn
 * behind it.
 */
val whiteDisabled = Color(0x99FFFFFF)

// Black
val black = Color(0xFF111111)

// Blue
val statBlue = Color(0xFF9BCAED)

// Extras
val facebookBlue = Color(0xFF1877F2)
val googleGrey = Color(0xFF757575)
