/*
 * Defines the app's text styles as top-level TextStyle values built on three font families loaded
 * from font resources, and maps a subset of them into the Material 3 Typography used by the theme.
 * Several styles are made with copy from a base style, so they inherit its size, line height,
 * family and color and change only the fields named. The two composable extensions at the end read
 * the current density to undo the user's font scale, either for a whole style or for a single
 * unit, so they can only be called during composition.
 */
package com.bellevel.powerapp.ui.workoutbuilder.theme

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.bellevel.powerapp.R

/**
 * Requests are matched to the nearest registered weight and style. The medium_italic file is
 * registered at Normal weight, so every Normal italic style draws with it. No upright Bold face
 * exists, so upright Bold styles such as bellevelBodySmallBold fall back to the nearest registered
 * upright weight.
 */
private val fontFamilyWorkSans = FontFamily(
    Font(resId = R.font.worksans_regular, weight = FontWeight.Normal, style = FontStyle.Normal),
    Font(resId = R.font.worksans_medium, weight = FontWeight.Medium, style = FontStyle.Normal),
    Font(resId = R.font.worksans_semibold, weight = FontWeight.SemiBold, style = FontStyle.Normal),
    Font(resId = R.font.worksans_bold_italic, weight = FontWeight.Bold, style = FontStyle.Italic),
    Font(resId = R.font.worksans_medium_italic, weight = FontWeight.Normal, style = FontStyle.Italic)
)

/**
 * This family has a single Normal upright face, so every style that uses it resolves to that one
 * file. All the mono styles here request Normal weight and match it exactly.
 */
private val fontFamilyApercuMono = FontFamily(
    Font(resId = R.font.apercu_mono, weight = FontWeight.Normal, style = FontStyle.Normal)
)

/**
 * The roboto_medium file is registered at SemiBold weight, so googleBody's SemiBold request
 * matches it exactly. Because the family has only one face, a request for any other weight would
 * resolve to this same file.
 */
val fontFamilyRoboto = FontFamily(
    Font(resId = R.font.roboto_medium, weight = FontWeight.SemiBold, style = FontStyle.Normal)
)

val bellevelSmallTitleBold = TextStyle(
    color = white,
    fontSize = 14.sp,
    fontWeight = FontWeight.SemiBold,
    fontFamily = fontFamilyWorkSans,
    lineHeight = 17.sp,
)

val bellevelNormalCaption = TextStyle(
    color = white,
    fontSize = 12.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = fontFamilyWorkSans,
    lineHeight = 14.sp,
)

val bellevelBodySmall = TextStyle(
    color = greyDark,
    fontSize = 11.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = fontFamilyWorkSans,
    lineHeight = 13.sp,
)

/**
 * Top-level properties in a file are initialized in declaration order, so each copy-derived style,
 * such as this one, must stay below its base. Moving it above would read the base before the base
 * is set.
 */
val bellevelBodySmallBold = bellevelBodySmall.copy(
    fontWeight = FontWeight.Bold
)

val bellevelBodyMedium = TextStyle(
    color = greyDark,
    fontSize = 13.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = fontFamilyWorkSans,
    lineHeight = 15.sp,
)

/**
 * No color is set here, so this style and its copies leave color unspecified and take it from
 * wherever the text is drawn.
 */
val bellevelBodyLarge = TextStyle(
    fontSize = 15.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = fontFamilyWorkSans,
    lineHeight = 17.6.sp,
)

val bellevelBodyLargeMedium = bellevelBodyLarge.copy(
    fontWeight = FontWeight.Medium
)

val bellevelBodyLargeSemiBold = bellevelBodyLarge.copy(
    fontWeight = FontWeight.SemiBold
)

/**
 * With no weight given, the font weight resolves to Normal. Size and line height are the same as
 * bellevelBodyLarge, so this style renders the same way.
 */
val bellevelTitleLarge = TextStyle(
    fontSize = 15.sp,
    fontFamily = fontFamilyWorkSans,
    lineHeight = 17.6.sp,
)

/**
 * Bold Italic matches the worksans_bold_italic face exactly. The 44 sp line height is below the 53
 * sp font size, so wrapped lines sit closer together than the glyph size.
 */
val bellevelHeadlineLarge = TextStyle(
    fontSize = 53.sp,
    fontWeight = FontWeight.Bold,
    fontStyle = FontStyle.Italic,
    fontFamily = fontFamilyWorkSans,
    lineHeight = 44.sp,
)

/**
 * With no weight or style given, this resolves to the worksans_regular face.
 */
val bellevelHeadlineSmall = TextStyle(
    fontSize = 38.sp,
    fontFamily = fontFamilyWorkSans,
    lineHeight = 46.sp,
)

val bellevelHeadlineVerySmall = TextStyle(
    fontSize = 24.sp,
    fontWeight = FontWeight.Bold,
    fontStyle = FontStyle.Italic,
    fontFamily = fontFamilyWorkSans,
    lineHeight = 28.sp
)

val bellevelSubtitle = TextStyle(
    fontSize = 17.sp,
    fontWeight = FontWeight.SemiBold,
    fontFamily = fontFamilyWorkSans,
    lineHeight = 20.sp,
)

val bellevelSubtitleMedium = bellevelSubtitle.copy(
    fontWeight = FontWeight.Medium
)

val bellevelSubtitleRegular = bellevelSubtitle.copy(
    fontWeight = FontWeight.Normal
)

/**
 * Keeps the SemiBold weight of bellevelSubtitle and changes only size and line height.
 */
val bellevelSubtitleLarge = bellevelSubtitle.copy(
    fontSize = 20.sp,
    lineHeight = 23.sp
)

val bellevelTitleSmall = TextStyle(
    color = white,
    fontSize = 14.sp,
    fontWeight = FontWeight.SemiBold,
    fontFamily = fontFamilyWorkSans,
    lineHeight = 16.sp
)

val bellevelTitleSmallNormal = bellevelTitleSmall.copy(
    fontWeight = FontWeight.Normal
)

val bellevelTitleSmallNormalItalic = bellevelTitleSmall.copy(
    fontWeight = FontWeight.Normal,
    fontStyle = FontStyle.Italic
)

val bellevelMonoMedium = TextStyle(
    color = white,
    fontSize = 18.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = fontFamilyApercuMono,
    lineHeight = 22.sp,
)

val bellevelMonoMediumLarge = TextStyle(
    color = white,
    fontSize = 20.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = fontFamilyApercuMono,
    lineHeight = 24.sp,
)

val bellevelSubscriptionSplashScreenTitle = TextStyle(
    color = greyE7,
    fontSize = 40.sp,
    fontWeight = FontWeight.Bold,
    fontStyle = FontStyle.Italic,
    fontFamily = fontFamilyWorkSans,
    lineHeight = 40.sp,
)

/**
 * Medium upright requests such as this one match the worksans_medium face exactly, with no
 * fallback to a nearby weight.
 */
val bellevelSubscriptionSplashScreenDescription = TextStyle(
    color = greyE7,
    fontSize = 20.sp,
    fontWeight = FontWeight.Medium,
    fontFamily = fontFamilyWorkSans,
    lineHeight = 23.5.sp,
)

val bellevelSubscriptionSellingPoints = TextStyle(
    color = greyE7,
    fontSize = 16.sp,
    fontWeight = FontWeight.Medium,
    fontFamily = fontFamilyWorkSans,
    lineHeight = 18.75.sp,
)

/**
 * Upright Bold has no registered face, so this title is drawn with the nearest upright weight, in
 * the same way as bellevelBodySmallBold.
 */
val bellevelSubscriptionTandCTitle = TextStyle(
    fontSize = 14.sp,
    fontWeight = FontWeight.Bold,
    fontFamily = fontFamilyWorkSans,
    lineHeight = 16.5.sp,
)

val bellevelSubscriptionSmallCopy = TextStyle(
    fontSize = 14.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = fontFamilyWorkSans,
    lineHeight = 16.5.sp,
)

val bellevelSubscriptionCTALargeTitle = TextStyle(
    color = greyE7,
    fontSize = 24.sp,
    fontWeight = FontWeight.Bold,
    fontStyle = FontStyle.Italic,
    fontFamily = fontFamilyWorkSans,
    lineHeight = 26.sp,
)

val bellevelSubscriptionCTALargeDescription = TextStyle(
    color = greyE7,
    fontSize = 16.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = fontFamilyWorkSans,
    lineHeight = 19.sp,
)

val bellevelSubscriptionCTAMediumTitle = TextStyle(
    color = greyE7,
    fontSize = 20.sp,
    fontWeight = FontWeight.Bold,
    fontStyle = FontStyle.Italic,
    fontFamily = fontFamilyWorkSans,
    lineHeight = 22.sp,
)

val bellevelSubscriptionCTAMediumDescription = TextStyle(
    color = greyE7,
    fontSize = 14.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = fontFamilyWorkSans,
    lineHeight = 16.sp,
)

val bellevelSubscriptionCTASmallTitle = TextStyle(
    color = greyE7,
    fontSize = 16.sp,
    fontWeight = FontWeight.SemiBold,
    fontFamily = fontFamilyWorkSans,
    lineHeight = 18.sp,
)

val bellevelSubscriptionCTAButton = TextStyle(
    color = greyE7,
    fontSize = 16.sp,
    fontWeight = FontWeight.SemiBold,
    fontFamily = fontFamilyWorkSans,
    lineHeight = 19.sp,
)

val bellevelSubscriptionCTASmallButton = TextStyle(
    fontSize = 12.sp,
    fontWeight = FontWeight.SemiBold,
    fontFamily = fontFamilyWorkSans,
    lineHeight = 14.sp,
)

val bellevelSubscriptionOptionsDialogDescription = TextStyle(
    color = greyE7,
    fontSize = 16.sp,
    fontWeight = FontWeight.Medium,
    fontFamily = fontFamilyWorkSans,
    lineHeight = 19.sp,
)

val bellevelSubscriptionOptionsDialogPricing = TextStyle(
    color = greyE7,
    fontSize = 24.sp,
    fontWeight = FontWeight.Medium,
    fontFamily = fontFamilyWorkSans,
    lineHeight = 28.sp,
)

val bellevelWorkoutBuilderBullet = TextStyle(
    color = greyE7,
    fontSize = 16.sp,
    fontWeight = FontWeight.Medium,
    fontFamily = fontFamilyWorkSans,
    lineHeight = 19.sp,
)

val bellevelMonoLarge = TextStyle(
    color = white,
    fontSize = 38.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = fontFamilyApercuMono,
    lineHeight = 46.sp,
)

val googleBody = TextStyle(
    color = googleGrey,
    fontSize = 20.sp,
    fontWeight = FontWeight.SemiBold,
    fontFamily = fontFamilyRoboto,
    lineHeight = 23.sp,
)

/**
 * Only these eight slots are set. The other Typography slots, such as displayLarge, headlineMedium
 * and labelMedium, keep the Material 3 defaults and do not use Work Sans.
 */
val Typography = Typography(
    headlineLarge = bellevelHeadlineLarge,
    headlineSmall = bellevelHeadlineSmall,
    titleLarge = bellevelTitleLarge,
    titleMedium = bellevelSubtitle,
    titleSmall = bellevelTitleSmall,
    bodyLarge = bellevelBodyLarge,
    bodyMedium = bellevelBodyMedium,
    bodySmall = bellevelBodySmall,
)

/**
 * Returns a copy of this style whose font size and line height are divided by the
 * system font scale, so the rendered text ignores the user's font scaling.
 */
@Composable
fun TextStyle.withoutScaling(): TextStyle {
    // Both units go through scaledSp, so font size and line height shrink by the same factor and
    // keep their ratio.
    return copy(
        fontSize = fontSize.scaledSp(),
        lineHeight = lineHeight.scaledSp()
    )
}

@Composable
fun TextUnit.scaledSp(): TextUnit {
    // Reading LocalDensity is why this function and withoutScaling must be Composable. The result
    // is recomputed when the density or font scale in composition changes.
    val density = LocalDensity.current
    // For example, 15 sp at a font scale of 1.5 returns 10 sp, which the system scales back up to
    // the size that 15 sp has at a scale of 1.0. The result is always in sp, whatever unit the
    // input used.
    return (value / density.fontScale).sp
}
