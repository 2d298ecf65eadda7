/*
 * Copies the shared imported and invalid counters into importGamesStats and keeps the total; the
 * parser calls it after an invalid game.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

import kotlin.jvm.internal.Ref

internal fun MainViewViewModel.importGamesStatsUpdate(
          gamesImported: Ref.IntRef,
          gamesInvalid: Ref.IntRef,
      ) {
    importGamesStats = importGamesStats.copy(
        gamesTotal = importGamesStats.gamesTotal,
        gamesImported = gamesImported.element,
        gamesInvalid = gamesInvalid.element
    )
}
