package com.bellevel.powerapp.ui.workoutbuilder.theme

import androidx.compose.ui.graphics.Color

// Grey
val GreyLight = Color(0xFF525255)
/**
 * Same ARGB value as Grey99, so changing one leaves the other as it was.
 */
val GreyDark = Color(0xFF999999)
val Grey43 = Color(0xFF434343)
val Grey23 = Color(0xFF232323)
val Grey27 = Color(0xFF272727)
val Grey19 = Color(0xFF191919)
val Grey10 = Color(0xFF101010)
val Grey1a = Color(0xFF1a1a1a)
val Grey1b = Color(0xFF1b1b1b)
val Grey22 = Color(0xFF222222)
val Grey30 = Color(0xFF303030)
val Grey33 = Color(0xFF333333)
val Grey99 = Color(0xFF999999)
val Grey1dc = Color(0xFF1d1c1c)
val GreyE7 = Color(0xFFe7e7e7)

// Red
val Red = Color(0xFFED1C24)
val Orange = Color(0xFFF39617)

// Disabled
val RedDisabled = Color(0xFF531417)

// White
val White = Color(0xFFFFFFFF)
/**
 * The top byte is alpha: 0x99 is 153 of 255, so this is white at about 60% opacity.
 */
val WhiteDisabled = Color(0x99FFFFFF)

// Black
val Black = Color(0xFF111111)

// Blue
val StatBlue = Color(0xFF9BCAED)

// Extras
val FacebookBlue = Color(0xFF1877F2)
val GoogleGrey = Color(0xFF757575)
