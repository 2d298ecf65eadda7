/*
 * Holds the dragged piece, its source square and its current screen offset.
 */
package com.belvador.chessscanner.feature_chess.domain.data

import androidx.compose.ui.geometry.Offset

data class DraggingPieceData(val draggingPiece:Int = 0, val draggingPieceField:Int = 0, val draggingPiecePosition: Offset = Offset(0f, 0f))
