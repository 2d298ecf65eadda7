/*
 * Wraps SharedSpieler with a LoggerServiceImpl and adds a check for whether a game has been
 * produced.
 */
package com.belvador.chessscanner.feature_add_game.domain.data

import com.belvador.chessscanner.data.service.LoggerServiceImpl
import com.belvador.chessscanner.feature_add_game.domain.model.SharedPartieformular
import com.belvador.chessscanner.feature_add_game.domain.model.SharedSpieler

class Spieler(partieformulare: List<SharedPartieformular>, notationHalfMove: Int = 0) :
    SharedSpieler(partieformulare, notationHalfMove, LoggerServiceImpl()) {
    /**
     * True once getAllAccuracies yields at least one entry.
     */
    fun isGameGenerated() = getAllAccuracies().isNotEmpty()

    fun toSharedSpieler(): SharedSpieler {
        // Returns the same instance upcast, not a copy.
        return this
    }
}
