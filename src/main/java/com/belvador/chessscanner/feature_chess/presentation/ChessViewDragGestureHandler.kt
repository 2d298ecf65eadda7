/*
 * Connects the board's drag gesture to Compose pointer input and gives each drag phase its own
 * handler object. The start and end handlers get the canvas edge, the pointer scope and the
 * rotation flag, so they can map touch positions to squares. The end handler also gets the
 * promotion and move callbacks. The cancel and drag handlers only work with the view model.
 */
package com.belvador.chessscanner.feature_chess.presentation

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Dp
import com.belvador.chessscanner.feature_chess.domain.data.ChessMove
import com.belvador.chessscanner.feature_chess.domain.data.ChessViewGameData

internal class ChessViewDragGestureHandler(
    private val canvasSize: MutableState<Dp>,
    private val rotated: Boolean,
    private val chessViewGameData: ChessViewGameData,
    private val viewModel: ChessViewModel,
    private val onPromotion: (ChessMove) -> Unit,
    private val doMove: (ChessMove, Boolean) -> Unit,
) : suspend (PointerInputScope) -> Unit {

    /**
     * detectDragGestures suspends until the pointer input scope is cancelled, so the instance is
     * meant to be used as a pointerInput block.
     */
    override suspend fun invoke(pointerInputScope: PointerInputScope) {
        pointerInputScope.detectDragGestures(
            onDragStart = ChessViewDragStart(
                canvasSize,
                pointerInputScope,
                rotated,
                chessViewGameData,
                viewModel
            ),
            onDragEnd = ChessViewDragEnd(
                canvasSize,
                viewModel,
                pointerInputScope,
                rotated,
                onPromotion,
                doMove
            ),
            onDragCancel = ChessViewCancelDrag(viewModel),
            onDrag = ChessViewDrag(viewModel)
        )
    }
}
