/*
 * Two size choices for a help option's title text.
 */
package com.belvador.chessscanner.feature_add_game.presentation.help

enum class HelpOptionTextStyle {
	SMALL, MEDIUM,
}
