/*
 * One detected move: its text and a list of character options.
 */
package com.belvador.chessscanner.domain.model.detectLayout

import com.belvador.chessscanner.feature_add_game.domain.model.NotationCharacterOptions

class DetectLayoutMove(
    val characters: List<NotationCharacterOptions>,
    val text: String
)
