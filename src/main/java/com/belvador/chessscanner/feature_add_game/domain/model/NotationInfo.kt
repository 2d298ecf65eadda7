package com.belvador.chessscanner.feature_add_game.domain.model

import com.belvador.chessscanner.domain.model.NotationType

/**
 * Holds only the manually chosen notation type.
 */
data class NotationInfo(
    val manualNotationType: NotationType
) {
    // The final notation type is always the manually chosen one
    val finalNotation: NotationType
        get() = manualNotationType
}
