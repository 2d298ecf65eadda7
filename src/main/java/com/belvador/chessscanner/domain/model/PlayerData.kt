/*
 * Pairs a player name with an optional rating and formats it for display.
 */
package com.belvador.chessscanner.domain.model

data class PlayerData(val name: String, val elo: Int?) {

    fun toUiText(): String {
        return if (elo != null) "$name ($elo)" else name
    }
}
