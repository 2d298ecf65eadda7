package com.belvador.chessscanner.feature_chess.domain.data

import com.belvador.chessscanner.feature_chess.domain.data.moveflags.MoveFlags

class AttackedSquaresAndPinnedPieces {
    /**
     * Maps a square to the moves attacking it. Null until setAttackMoves is called. A missing key
     * means the square is not attacked.
     */
    private var squareAttackMove: Map<Int, List<ChessMove>>? = null

    //used once a move was found, to check for king safety
    fun couldMove(chessViewGameData: ChessViewGameData, m : ChessMove, king: Int): Boolean {
        val piece = chessViewGameData.getPieceOnSquare(m.start)
        if (Pieces.pieceIsType(piece, 6)) {
            //check for move collisions if king moves
            if (getAttacker(m.target) != null) {
                //field is attacked
                return false
            }
            //king might move behind sliding move
            val attackers: List<ChessMove>? = getAttacker(m.start)
            if (attackers != null) {
                for (attacker in attackers) {
                    // Capturing the attacker ends its attack.
                    if (m.target == attacker.start) continue
                    val attackPiece = chessViewGameData.getPieceOnSquare(attacker.start)
                    if (Pieces.isSlidingPiece(attackPiece) && !checkKingAvoidSlidingMove(
                                chessViewGameData,
                                attacker,
                                chessViewGameData.getPieceOnSquare(m.start),
                                m.target
                        )
                    ) {
                        return false
                    }
                }
            }
            return true
        }

        //not a king move, check for collision only
        val attackers: List<ChessMove>? = getAttacker(king)
        // Every attacker of the king must be captured or blocked by this move. One that is neither
        // makes the move illegal.
        if (attackers != null) {
            for (attacker in attackers) {
                //capturing the attacker, also by enPassant, prevents this check
                if (m.target == attacker.start || (m.flag == MoveFlags.Enpassant &&
                                m.start + m.direction == attacker.start)
                ) {
                    continue
                }

                //if the attacker is a sliding piece, moving in between can still prevent the check
                val attackPiece = chessViewGameData.getPieceOnSquare(attacker.start)
                if (Pieces.isSlidingPiece(attackPiece)) {
                    if (checkBlockingSlidingMove(attacker, attackPiece, m.target, king)) {
                        continue
                    }
                }
                return false
            }
        }

        //make sure the moved piece is not pinned
        val Attackers: List<ChessMove>? = getAttacker(m.start)
        if (Attackers != null) {
            for (Attacker in Attackers) {
                //capturing the attacker removes the pin
                if (m.target == Attacker.start) {
                    continue
                }

                val AttackerPiece = chessViewGameData.getPieceOnSquare(Attacker.start)
                // -1 never matches a board square, so nothing is ignored unless the move is en
                // passant.
                if (Pieces.isSlidingPiece(AttackerPiece) && !checkMoveOpenedKing(
                                chessViewGameData,
                                Attacker,
                                AttackerPiece,
                                m,
                                king,
                                if (m.flag == MoveFlags.Enpassant) m.target + ChessViewGameData.getDirY(
                                        Pieces.getPieceColor(piece)
                                ) * 8 else -1
                        )
                ) {
                    return false
                }
            }
        }

        //edge case:
        //enPassant also removes the captured pawn, which might reveal the king
        if (m.flag == MoveFlags.Enpassant) {
            // Square of the pawn taken en passant. Both pawns leave the line at once, which can
            // expose the king.
            val attackSquare = m.target + ChessViewGameData.getDirY(Pieces.getPieceColor(piece)) * 8
            val enPassAttacker: List<ChessMove>? = getAttacker(attackSquare)
            if (enPassAttacker != null) {
                for (enPassAttack in enPassAttacker) {
                    if (m.target == enPassAttack.start) {
                        continue
                    }
                    val attackerPiece = chessViewGameData.getPieceOnSquare(enPassAttack.start)
                    if (Pieces.isSlidingPiece(attackerPiece)) {
                        //illegal if removing the captured pawn opens up the king
                        if (checkMoveOpenedKing(chessViewGameData, enPassAttack, attackerPiece, m, king, attackSquare)) {
                            continue
                        }
                        return false
                    }
                }
            }
        }
        return true
    }

    //used for blocking or capturing sliding piece checks
    private fun checkBlockingSlidingMove(attacker: ChessMove, piece: Int, target: Int, king: Int): Boolean {
        // Type 6 reaches only one square. Other sliders may reach up to the board edge.
        val range = if (Pieces.pieceIsType(piece, 6)) 1 else 8
        val dir = attacker.direction
        // An empty range, with the attacker at the edge, falls through to false.
        for (i in 0..minOf(ChessViewGameData.numSquaresToEdge[attacker.start][dir], range) - 1) {
            val nextPos = attacker.start + ChessViewGameData.directionOffsets[dir] * (i + 1)
            if (nextPos == king) {
                return false
            }
            // Reaching the target before the king means the move lands between attacker and king.
            if (nextPos == target) {
                return true
            }
        }
        return false
    }

    //checks whether the king target is still on the sliding attacker's line
    private fun checkKingAvoidSlidingMove(
        chessViewGameData: ChessViewGameData,
        attacker: ChessMove,
        piece: Int,
        target: Int
    ): Boolean {
        val sliding =
            Pieces.pieceIsType(chessViewGameData.getPieceOnSquare(attacker.start), 6)
        val range = if (sliding) 1 else 8
        val dir = attacker.direction
        for (i in 0..minOf(ChessViewGameData.numSquaresToEdge[attacker.start][dir], range) - 1) {
            val nextPos = attacker.start + ChessViewGameData.directionOffsets[dir] * (i + 1)
            if (nextPos == target) {
                return false
            }

            //the line is blocked by another piece
            val pieceOnNextSquare = chessViewGameData.getPieceOnSquare(nextPos)
            // The moving piece is not counted as a blocker, since it leaves its square.
            if (pieceOnNextSquare != 0 && pieceOnNextSquare != piece) {
                return true
            }
        }
        return true
    }

    //checks whether moving a pinned piece keeps the king covered
    private fun checkMoveOpenedKing(
        chessViewGameData: ChessViewGameData,
        attacker: ChessMove,
        piece: Int,
        m: ChessMove,
        king: Int,
        ignoreThisSquareTarget: Int
    ): Boolean {
        val sliding = Pieces.pieceIsType(piece, 6)
        val range = if (sliding) 1 else 8
        val dir: Int = attacker.direction
        for (i in 0..minOf(ChessViewGameData.numSquaresToEdge[attacker.start][dir], range) - 1) {
            val nextPos = attacker.start + ChessViewGameData.directionOffsets[dir] * (i + 1)
            if (nextPos == king) {
                return false
            }
            // The moved piece no longer stands on its start square.
            if (m.start == nextPos) {
                continue
            }
            // The piece stays on the attack line, so the king remains covered.
            if (m.target == nextPos) {
                return true
            }
            if (chessViewGameData.getPieceOnSquare(nextPos) != 0) {
                //another piece blocks the line
                //the ignoreThisSquareTarget is the pawn captured by enPassant
                if (nextPos != ignoreThisSquareTarget) break
            }
        }
        return true
    }

    //attacker moves targeting the square, null if it is not attacked
    private fun getAttacker(square: Int): List<ChessMove>? {
        if (squareAttackMove == null) {
            return null
        }
        return squareAttackMove!![square]
    }

    fun isSquareAttacked(square: Int): Boolean {
        // A key mapped to an empty list still counts as attacked.
        return getAttacker(square) != null
    }

    fun getSquareAttackerCount(square: Int): Int {
        // Returns 0 both before setAttackMoves and for unattacked squares.
        return getAttacker(square)?.size ?: 0
    }

    fun setAttackMoves(moves : Map<Int, List<ChessMove>>?) {
        squareAttackMove = moves
    }
}
