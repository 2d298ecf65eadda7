/*
 * Pairs a game with an optional notation type and two optional sheet layout lists, P1 and P2, any
 * of which may be null.
 */
package com.belvador.chessscanner.feature_add_game.domain.model

import com.belvador.chessscanner.domain.model.NotationType
import com.belvador.chessscanner.domain.model.SheetLayoutData

data class GameAndLayouts(
    val game: Game,
    val notationType: NotationType?,
    val layoutsP1: List<SheetLayoutData>?,
    val layoutsP2: List<SheetLayoutData>?
)
