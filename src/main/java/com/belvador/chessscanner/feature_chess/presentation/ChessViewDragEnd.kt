/*
 * Finishes a piece drag. The dragged piece's current position is mapped to a board square, and if
 * the selected piece has a move to that square, the move is played. Promotions go to onPromotion.
 * Other moves go to doMove with shouldAlsoEndDrag false.
 */
package com.belvador.chessscanner.feature_chess.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Dp

import com.belvador.chessscanner.feature_chess.domain.data.ChessMove

import kotlin.math.floor

internal class ChessViewDragEnd(
    private val canvasSize: MutableState<Dp>,
    private val viewModel: ChessViewModel,
    private val scope: PointerInputScope,
    private val rotated: Boolean,
    private val onPromotion: (ChessMove) -> Unit,
    private val doMove: (ChessMove, shouldAlsoEndDrag: Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        // The square mapping matches the tap mapping: canvasSize/8 per square, converted to px in
        // the pointer scope, and mirrored when rotated.
        val eachSquareSize = canvasSize.value / 8
        var file = floor(
            (viewModel.draggingPieceData.draggingPiecePosition.x / with(scope) { eachSquareSize.toPx() })
        ).toInt()
        var rank = floor(
            (viewModel.draggingPieceData.draggingPiecePosition.y / with(scope) { eachSquareSize.toPx() })
        ).toInt()
        if (rotated) {
            file = 7 - file
            rank = 7 - rank
        }

        // Dropping the piece off the board only ends the drag.
        if (file < 0 || file >= 8 || rank < 0 || rank >= 8) {
            viewModel.endDrag()
            return
        }

        val stream = viewModel.movesForSelection.value.stream()
        val targetSquareIndex = file + (7 - rank) * 8
        val move = stream.filter { m -> m.target == targetSquareIndex }.findAny()
        if (move.isPresent) {
            val chessMove = move.get()
            if (chessMove.isPromotion()) {
                onPromotion(chessMove)
            } else {
                // Taps pass true here, but a drop passes false for shouldAlsoEndDrag.
                doMove(chessMove, false)
            }
        } else {
            // A drop on a square with no legal move ends the drag and plays no move.
            viewModel.endDrag()
        }
    }
}
