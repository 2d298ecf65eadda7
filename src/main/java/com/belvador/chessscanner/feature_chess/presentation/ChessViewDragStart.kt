/*
 * Starts a drag when a press lands on a piece of the side to move. The press point becomes a file
 * and a screen row, mirrored on a rotated board. The row is flipped to a board rank. The piece,
 * its square index and the start offset are then passed to the view model.
 */
package com.belvador.chessscanner.feature_chess.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Dp

import com.belvador.chessscanner.feature_chess.domain.data.ChessViewGameData
import com.belvador.chessscanner.feature_chess.domain.data.Pieces

import kotlin.math.floor

internal class ChessViewDragStart(
    private val canvasSize: MutableState<Dp>,
    private val pointerInputScope: PointerInputScope,
    private val rotated: Boolean,
    private val chessViewGameData: ChessViewGameData,
    private val viewModel: ChessViewModel
) : (Offset) -> Unit {
    override fun invoke(startPos: Offset) {
        val eachSquareSize = canvasSize.value / 8
        var file = floor((startPos.x / with(pointerInputScope) { eachSquareSize.toPx() })).toInt()
        var rank = floor((startPos.y / with(pointerInputScope) { eachSquareSize.toPx() })).toInt()

        if (rotated) {
            file = 7 - file
            rank = 7 - rank
        }
        // A press outside the 8x8 grid starts no drag.
        if (file < 0 || file >= 8 || rank < 0 || rank >= 8) {
            return
        }

        val pieceOnSquare =
            chessViewGameData.getPieceOnSquare(file, 7 - rank)
        // Square indices count from the bottom-left: file 4 on screen row 0, unrotated, gives 4 +
        // 7*8 = 60.
        val sqIdx = file + (7 - rank) * 8

        // Only a piece whose color matches the side to move starts a drag.
        if (Pieces.getPieceColor(pieceOnSquare) == chessViewGameData.colorToMove) {
            viewModel.startDrag(pieceOnSquare, sqIdx, startPos)
        }
    }
}
