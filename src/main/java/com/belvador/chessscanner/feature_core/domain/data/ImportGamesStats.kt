/*
 * Import progress counts and a cancel flag, defaulting to zero and false.
 */
package com.belvador.chessscanner.feature_core.domain.data

data class ImportGamesStats(
    val importCanceled: Boolean = false,
    val gamesImported: Int = 0,
    val gamesTotal: Int = 0,
    val gamesInvalid: Int = 0
)
