/*
 * Defines the app's text styling: one font family built from five bundled Quicksand weight files,
 * a Material 3 Typography that sets all fifteen roles in that family, and four card styles outside
 * the Material scale. The card styles are plain top-level values, and extension properties on
 * Typography return those same values, so call sites can reach them through the theme's typography
 * like any built-in role.
 */
package com.belvador.chessscanner.core.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.belvador.chessscanner.R

/**
 * Compose picks the file whose weight matches the requested FontWeight; the styles in this file
 * ask only for Light, Normal and Medium, so the SemiBold and Bold files serve only callers that
 * request those weights themselves.
 */
val quicksand = FontFamily(
    Font(R.font.quicksand_light, FontWeight.Light),
    Font(R.font.quicksand_regular, FontWeight.Normal),
    Font(R.font.quicksand_medium, FontWeight.Medium),
    Font(R.font.quicksand_semibold, FontWeight.SemiBold),
    Font(R.font.quicksand_bold, FontWeight.Bold)
)

// displayLarge = 57sp, displayMedium = 45sp, displaySmall = 36sp
// headlineLarge = 32sp, headlineMedium = 28sp, headlineSmall = 24sp
// titleLarge = 22sp, titleMedium = 16sp, titleSmall = 14sp
// bodyLarge = 16sp, bodyMedium = 14sp, bodySmall = 12sp
// labelLarge = 14sp, labelMedium = 12sp, labelSmall = 10sp

val Typography = Typography(
    displayLarge = TextStyle(
        fontFamily = quicksand,
        fontWeight = FontWeight.Normal,
        fontSize = 57.sp,
        lineHeight = 64.sp
    ),
    displayMedium = TextStyle(
        fontFamily = quicksand,
        fontWeight = FontWeight.Normal,
        fontSize = 45.sp,
        lineHeight = 52.sp
    ),
    displaySmall = TextStyle(
        fontFamily = quicksand,
        fontWeight = FontWeight.Normal,
        fontSize = 36.sp,
        lineHeight = 44.sp
    ),
    headlineLarge = TextStyle(
        fontFamily = quicksand,
        fontWeight = FontWeight.Normal,
        fontSize = 32.sp,
        lineHeight = 40.sp
    ),
    headlineMedium = TextStyle(
        fontFamily = quicksand,
        fontWeight = FontWeight.Normal,
        fontSize = 28.sp,
        lineHeight = 36.sp
    ),
    headlineSmall = TextStyle(
        fontFamily = quicksand,
        fontWeight = FontWeight.Normal,
        fontSize = 24.sp,
        lineHeight = 32.sp
    ),
    titleLarge = TextStyle(
        fontFamily = quicksand,
        fontWeight = FontWeight.Normal,
        fontSize = 22.sp,
        lineHeight = 28.sp
    ),
    titleMedium = TextStyle(
        fontFamily = quicksand,
        fontWeight = FontWeight.Medium,
        fontSize = 16.sp,
        lineHeight = 24.sp
    ),
    titleSmall = TextStyle(
        fontFamily = quicksand,
        fontWeight = FontWeight.Medium,
        fontSize = 14.sp,
        lineHeight = 20.sp
    ),
    bodyLarge = TextStyle(
        fontFamily = quicksand,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        lineHeight = 24.sp
    ),
    bodyMedium = TextStyle(
        fontFamily = quicksand,
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp,
        lineHeight = 20.sp
    ),
    bodySmall = TextStyle(
        fontFamily = quicksand,
        fontWeight = FontWeight.Normal,
        fontSize = 12.sp,
        lineHeight = 16.sp
    ),
    labelLarge = TextStyle(
        fontFamily = quicksand,
        fontWeight = FontWeight.Medium,
        fontSize = 14.sp,
        lineHeight = 20.sp
    ),
    labelMedium = TextStyle(
        fontFamily = quicksand,
        fontWeight = FontWeight.Medium,
        fontSize = 12.sp,
        lineHeight = 16.sp
    ),
    labelSmall = TextStyle(
        fontFamily = quicksand,
        fontWeight = FontWeight.Light,
        fontSize = 10.sp,
        lineHeight = 16.sp
    )
)

// Card-specific text styles
val cardTitle = TextStyle(
    fontFamily = quicksand,
    fontWeight = FontWeight.Medium,
    fontSize = 16.sp,
    lineHeight = 16.sp
)

/**
 * Line height equals font size here, 18sp on 18sp, so the text gets no extra leading, whereas the
 * Material roles above add space, for example 16sp text on a 24sp line.
 */
val cardTitleLarge = TextStyle(
    fontFamily = quicksand,
    fontWeight = FontWeight.Medium,
    fontSize = 18.sp,
    lineHeight = 18.sp
)

/**
 * Same size and weight as labelMedium, but its 12sp line height against labelMedium's 16sp packs
 * lines tighter inside cards.
 */
val cardLabel = TextStyle(
    fontFamily = quicksand,
    fontWeight = FontWeight.Medium,
    fontSize = 12.sp,
    lineHeight = 12.sp
)

/**
 * Differs from labelSmall at the same 10sp size: Normal weight instead of Light, and a 10sp line
 * height instead of 16sp.
 */
val cardLabelSmall = TextStyle(
    fontFamily = quicksand,
    fontWeight = FontWeight.Normal,
    fontSize = 10.sp,
    lineHeight = 10.sp
)

// Card-specific Typography extensions
val Typography.cardTitle: TextStyle get() = com.belvador.chessscanner.core.ui.theme.cardTitle

/**
 * The receiver is ignored: every Typography instance returns the same top-level style, so copying
 * or replacing the theme's Typography does not change card text. The full package name selects the
 * top-level property rather than this extension.
 */
val Typography.cardTitleLarge: TextStyle get() = com.belvador.chessscanner.core.ui.theme.cardTitleLarge

/**
 * Returns the very object held by the top-level cardLabel, so a theme's typography and the bare
 * top-level name yield the same style.
 */
val Typography.cardLabel: TextStyle get() = com.belvador.chessscanner.core.ui.theme.cardLabel

/**
 * Reachable from any Typography value, including a copied one, and always yields the 10sp Normal
 * style defined above.
 */
val Typography.cardLabelSmall: TextStyle get() = com.belvador.chessscanner.core.ui.theme.cardLabelSmall
