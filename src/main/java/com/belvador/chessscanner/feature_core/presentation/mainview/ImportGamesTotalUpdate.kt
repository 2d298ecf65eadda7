/*
 * Stores the first parse pass's game count as the import total, leaving other statistics
 * unchanged.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

import kotlin.jvm.internal.Ref

internal fun MainViewViewModel.importGamesTotalUpdate(
          gamesTotal: Ref.IntRef,
      ) {
    importGamesStats = importGamesStats.copy(
        gamesTotal = gamesTotal.element
    )
}
