/*
 * Holds the move being animated and announces each new one on a shared flow. The getters turn the
 * move's square indices into a column (index % 8) and a row (index / 8), and they return 0 for
 * every coordinate when no move is set. newMove replaces the move and piece, clears hasTarget and
 * then emits OnStart. done clears hasTarget again. While hasTarget is true, shouldPieceBeVisible
 * hides the piece on the target square and, for castling, the rook's destination square.
 */
package com.belvador.chessscanner.feature_chess.domain.data

import com.belvador.chessscanner.feature_chess.domain.data.moveflags.MoveFlags
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlin.math.abs

data class AnimationData(var chessMove: ChessMove? = null,
                         var pieceType: Int = 0,
                         var hasTarget: Boolean = false,
    ) {
        /**
         * A default MutableSharedFlow has no replay, so only collectors that are already
         * subscribed receive an OnStart event.
         */
        val eventFlow: MutableSharedFlow<AnimationEvent>
        init {
            eventFlow = MutableSharedFlow()
        }

        val move: ChessMove?
            get() = chessMove

        suspend fun newMove(move : ChessMove?, pieceType: Int, withDelay: Boolean) {
            hasTarget = false
            chessMove = move
            this.pieceType = pieceType
            eventFlow.emit(AnimationEvent.OnStart(withDelay))
        }
        /**
         * Incoming coordinates follow the view, so when rotated both axes are mirrored before
         * comparing (x 2 becomes 5); returns true for every square when hasTarget is false.
         */
        fun shouldPieceBeVisible(x: Int, y: Int, rotated: Boolean): Boolean {
            if (!hasTarget) {
                return true
            }
            var x = x
            var y = y
            if (rotated) {
                x = 7 - x
            }
            if (rotated) {
                y = 7 - y
            }
            //only draw target piece if animation isnt running anymore
            return if (getTargetX() != x || getTargetY() != y) {
                chessMove?.flag != MoveFlags.Castling || x != getRookTargetX() || y != getRookTargetY()
            } else false
        }

        fun getRookStartX(): Int {
            // A positive diffX means the king moves toward column 7, so the rook starts on column
            // 7; otherwise it starts on column 0.
            return if (getDiffX() > 0) 7 else 0
        }

        fun getRookStartY(): Int {
            return getStartY()
        }

        fun getRookTargetX(): Int {
            // Dividing diffX by its absolute value gives a step of +1 or -1: king start x 4 and
            // target 6 give diffX 2 and a rook target of 4 + 1 = 5.
            return getStartX() + getDiffX() / abs(getDiffX())
        }

        fun getRookTargetY(): Int {
            return getStartY()
        }

        fun getDiffX(): Int {
            // Example: start 4, target 6 gives 6 % 8 - 4 % 8 = 2.
            return if (chessMove == null) 0 else chessMove!!.target % 8 - chessMove!!.start % 8
        }

        fun getDiffY(): Int {
            return if (chessMove == null) 0 else chessMove!!.target / 8 - chessMove!!.start / 8
        }

        fun getStartX(): Int {
            return if (chessMove == null) 0 else chessMove!!.start % 8
        }

        fun getStartY(): Int {
            return if (chessMove == null) 0 else chessMove!!.start / 8
        }

        fun getTargetX(): Int {
            return if (chessMove == null) 0 else chessMove!!.target % 8
        }

        fun getTargetY(): Int {
            return if (chessMove == null) 0 else chessMove!!.target / 8
        }

        /**
         * After this, shouldPieceBeVisible returns true for every square.
         */
        fun done() {
            hasTarget = false
        }

}
