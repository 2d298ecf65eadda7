/*
 * Holds one scanned half-move from a score sheet: the recognised text, its accuracy, the original
 * notation and an optional user-edited notation. The edited notation takes priority whenever it is
 * present. The copy helpers keep that rule consistent: an edit equal to the original is stored as
 * null, and replacing the original notation drops any edit.
 */
package com.belvador.chessscanner.feature_add_game.data

import com.belvador.chessscanner.domain.model.MoveData

data class ScoreSheetHalfMove(
    val halfMove: Int,
    val move: String,
    val accuracy: Float,
    val notationMove: String,
    val editNotationMove: String? = null
) {
    /**
     * Uses the edit when set, else the original; e.g. notation "e4" with edit "e5" yields "e5".
     */
    val finalMoveNotation: String
        get() = editNotationMove ?: notationMove

    /**
     * Passes the original notationMove, not finalMoveNotation, so any edit is left out of the
     * MoveData.
     */
    fun toMove(): MoveData {
        return MoveData(halfMove, move, notationMove, accuracy)
    }

    fun copyChangeHalfMove(halfMove: Int): ScoreSheetHalfMove{
        return this.copy(halfMove = halfMove)
    }

    fun copyWithEditMoveNotation(
        move: String = this.move,
        editMove: String? = editNotationMove,
        accuracy: Float
    ): ScoreSheetHalfMove {
        return this.copy(
            move = move,
            accuracy = accuracy,
            editNotationMove = if(editMove == notationMove) null else editMove
        )
    }

    /**
     * Resets editNotationMove to null, so any earlier edit is discarded along with the old
     * original.
     */
    fun copyWithOriMoveNotation(
        notationMove: String,
        move: String,
        accuracy: Float
    ): ScoreSheetHalfMove {
        return this.copy(
            move = move,
            accuracy = accuracy,
            notationMove = notationMove,
            editNotationMove = null
        )
    }

    /**
     * True returns the raw recognised move; false returns the notation after edits.
     */
    fun getInfoText(texts: Boolean): String{
        return if(texts){
            move
        }
        else{
            finalMoveNotation
        }
    }
}
