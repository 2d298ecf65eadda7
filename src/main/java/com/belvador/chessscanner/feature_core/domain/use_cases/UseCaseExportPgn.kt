/*
 * Turns a GameData into PGN text by delegating to its toPgn and passing through three flags that
 * choose whether tournament, round and date information are included.
 */
package com.belvador.chessscanner.feature_core.domain.use_cases

import com.belvador.chessscanner.domain.model.GameData

class UseCaseExportPgn() {
    /**
     * Lets the use case be called like a function; it only forwards to createPgnContent with the
     * same defaults.
     */
    operator fun invoke(
        game: GameData,
        tournamentInformation: Boolean = true,
        roundInformation: Boolean = true,
        dateInformation: Boolean = true
    ): String {
        return createPgnContent(game, tournamentInformation, roundInformation, dateInformation)
    }

    fun createPgnContent(
        game: GameData,
        tournamentInformation: Boolean = true,
        roundInformation: Boolean = true,
        dateInformation: Boolean = true
    ): String {
        return game.toPgn(
            tournamentInformation = tournamentInformation,
            roundInformation = roundInformation,
            dateInformation = dateInformation
        )
    }
}
