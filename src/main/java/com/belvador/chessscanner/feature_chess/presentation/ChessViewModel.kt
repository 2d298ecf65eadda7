/*
 * Keeps the board interaction state as Compose state: the selected field, the dragged piece and
 * the moves starting from the selection. Starting a drag selects its field, pointer moves update
 * the drag position, and ending a drag clears the piece and the selection.
 */
package com.belvador.chessscanner.feature_chess.presentation

import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.lifecycle.ViewModel
import com.belvador.chessscanner.feature_chess.domain.data.ChessMove
import com.belvador.chessscanner.feature_chess.domain.data.DraggingPieceData
import com.belvador.chessscanner.feature_chess.domain.services.PossibleMovesService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ChessViewModel @Inject constructor(): ViewModel() {
    /**
     * Null until setMovesService runs; select uses it with !!, so selecting a field before then
     * throws.
     */
    private var possibleMovesService: PossibleMovesService? = null

    /**
     * -1 means no field is selected.
     */
    private val _selected = mutableStateOf(-1)
    val selected: State<Int> = _selected

    var draggingPieceData by mutableStateOf(DraggingPieceData())
        private set

    private val _movesForSelection = mutableStateOf(emptyList<ChessMove>())
    val movesForSelection: State<List<ChessMove>> = _movesForSelection

    fun select(target: Int) {
        _selected.value = target
        if (target != -1) {
            // Keeps only moves starting on the chosen field, e.g. selecting 12 keeps moves whose
            // start is 12.
            _movesForSelection.value = possibleMovesService!!.getPossibleMoves().filter { it.start == target }.toList()
        } else {
            _movesForSelection.value = emptyList()
        }
    }

    fun startDrag(piece: Int, field: Int, offset: Offset) {
        select(field)
        draggingPieceData = DraggingPieceData(piece, field, offset)
    }

    fun drag(poc: PointerInputChange) {
        // A draggingPiece of 0 means no drag is active, so pointer moves outside a drag are
        // ignored.
        if (draggingPieceData.draggingPiece != 0) {
            draggingPieceData = draggingPieceData.copy(draggingPiecePosition = poc.position)
        }
    }

    fun endDrag() {
        if (draggingPieceData.draggingPiece != 0) {
            // Clears piece and field, keeps the last offset
            draggingPieceData = draggingPieceData.copy(0, 0)
            select(-1)
        }
    }

    fun setMovesService(possibleMovesService: PossibleMovesService?) {
        this.possibleMovesService = possibleMovesService
    }
}
