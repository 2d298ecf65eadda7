/*
 * Turns taps on the board canvas into piece selections and moves. Each tap is mapped to a square.
 * With a piece selected, a tap on one of its legal targets plays the move or sends a promotion to
 * onPromotion; any other tap reselects, toggles or clears. With nothing selected, tapping a piece
 * of the side to move selects it. The view model holds the selection, and -1 means none is
 * selected.
 */
package com.belvador.chessscanner.feature_chess.presentation

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Dp

import com.belvador.chessscanner.feature_chess.domain.data.ChessMove
import com.belvador.chessscanner.feature_chess.domain.data.ChessViewGameData
import com.belvador.chessscanner.feature_chess.domain.data.Pieces

import kotlin.math.floor

internal suspend fun PointerInputScope.detectChessTaps(canvasSize: MutableState<Dp>,
                                                      rotated: Boolean,
                                                      chessViewGameData: ChessViewGameData,
                                                      viewModel: ChessViewModel,
                                                      onPromotion: (ChessMove) -> Unit,
                                                      doMove: (ChessMove, shouldAlsoEndDrag: Boolean) -> Unit) {
    detectTapGestures(onTap = { offset ->
        val eachSquareSize = canvasSize.value / 8
        var file = floor((offset.x / eachSquareSize.toPx())).toInt()
        var rank = floor((offset.y / eachSquareSize.toPx())).toInt()

        if (rotated) {
            // On a rotated board both axes are mirrored, so screen column 0 maps to file 7.
            file = 7 - file
            rank = 7 - rank
        }
        if (file < 0 || file >= 8 || rank < 0 || rank >= 8) {
            return@detectTapGestures
        }

        val pieceOnSquare =
            chessViewGameData.getPieceOnSquare(file, 7 - rank)
        // Screen rows run top-down, board ranks bottom-up
        val targetSquareIndex = file + (7 - rank) * 8

        if (viewModel.selected.value != -1) {
            // Only the moves computed for the selected piece are searched; if several share this
            // target, as promotions can, any one of them is used.
            val stream = viewModel.movesForSelection.value.stream()
            val move = stream.filter { m -> m.target == targetSquareIndex }
                .findAny()
            if (move.isPresent) {
                val chessMove = move.get()
                if (chessMove.isPromotion()) {
                    onPromotion(chessMove)
                } else {
                    doMove(chessMove, true)
                }
                // The selection is cleared after a promotion or a move, so the next tap starts
                // fresh.
                viewModel.select(-1)
                return@detectTapGestures
            }

            // Tapping the selected piece again deselects it, tapping another own piece switches to
            // it, and any other square clears the selection.
            if (pieceOnSquare != 0 && Pieces.getPieceColor(pieceOnSquare) == chessViewGameData.colorToMove) {
                if (viewModel.selected.value == targetSquareIndex) {
                    viewModel.select(-1)
                } else {
                    viewModel.select(targetSquareIndex)
                }
            } else {
                viewModel.select(-1)
            }
        } else {
            if (pieceOnSquare != 0 && Pieces.getPieceColor(pieceOnSquare) == chessViewGameData.colorToMove) {
                viewModel.select(targetSquareIndex)
            }
        }
    })
}
