/*
 * Copies the parser's shared imported and invalid counters into importGamesStats and keeps the
 * total unchanged.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

import kotlin.jvm.internal.Ref

internal fun MainViewViewModel.importGamesProgressUpdate(
          gamesImported: Ref.IntRef,
          gamesInvalid: Ref.IntRef,
      ) {
    importGamesStats = importGamesStats.copy(
        gamesTotal = importGamesStats.gamesTotal,
        gamesImported = gamesImported.element,
        gamesInvalid = gamesInvalid.element
    )
}
