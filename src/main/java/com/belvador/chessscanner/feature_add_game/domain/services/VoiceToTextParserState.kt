/*
 * Snapshot of voice input: buffered spoken text, speaking flag and optional error message.
 */
package com.belvador.chessscanner.feature_add_game.domain.services

data class VoiceToTextParserState(
    val spokenText: String = "",
    val isSpeaking: Boolean = false,
    val error: String? = null
)
