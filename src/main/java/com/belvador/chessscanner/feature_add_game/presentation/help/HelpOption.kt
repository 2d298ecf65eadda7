/*
 * Describes one help entry: a key, short and full titles, body text and an icon, with optional
 * title style, size limits and video URLs.
 */
package com.belvador.chessscanner.feature_add_game.presentation.help

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.belvador.chessscanner.core.Resource

import dev.icerock.moko.resources.StringResource

data class HelpOption(
	val key: String,
	val title: StringResource,
	val fullTitle: StringResource,
	val text: StringResource,
	val icon: Resource,
	val titleStyle: HelpOptionTextStyle = HelpOptionTextStyle.MEDIUM,
	val minWidth: Dp = 50.dp,
	val maxHeight: Dp = 60.dp,
	val videoUrls: List<String> = emptyList()
)
