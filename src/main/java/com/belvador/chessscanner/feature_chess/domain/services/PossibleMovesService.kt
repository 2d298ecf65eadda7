/*
 * Generates chess moves for the side to move on a ChessViewGameData board, and matches
 * engine-style square strings or algebraic strings against those moves. updateMoves and the find
 * methods first clear both collections. Then every square the opponent covers is recorded as
 * COVER_ATTACK_MOVES grouped by target and handed to AttackedSquaresService. Only after that are
 * the mover's candidates generated, because castling and the couldMove filter read that attack
 * data. Squares are numbered row * 8 + column: white's king starts on 4 and black's on 60, and
 * results are read through getPossibleMoves.
 */
package com.belvador.chessscanner.feature_chess.domain.services

import com.belvador.chessscanner.feature_chess.domain.data.ChessMove
import com.belvador.chessscanner.feature_chess.domain.data.ChessViewGameData
import com.belvador.chessscanner.feature_chess.domain.data.Pieces
import kotlin.math.max

class PossibleMovesService(var chessViewGameData: ChessViewGameData) {

    /**
     * Candidate moves for the side to move from the latest search; after the legality pass it is
     * replaced by a new filtered list rather than edited in place.
     */
    private var movesNormal: MutableList<ChessMove> = mutableListOf()
    /**
     * Opponent coverage keyed by target square; each value lists every opponent move reaching that
     * square, so one square can carry several attackers.
     */
    private val attackMoves: MutableMap<Int, MutableList<ChessMove>> = HashMap()

    /**
     * Rebuilt by setBoard for each board and fed by updateOpponentAttackMoves; methods below
     * dereference it with !!, relying on init having called setBoard.
     */
    private var attackedSquaresService: AttackedSquaresService? = null

    init {
        // Routing construction through setBoard guarantees the attack service exists before any
        // search runs.
        setBoard(chessViewGameData)
    }

    /**
     * Updates opponent moves to be able to tell if the king would be in check after moves
     * After that, it updates moves for all pieces of the color to move.
     */
    fun updateMoves() {
        // Both collections are emptied first, otherwise moves and attackers from an earlier
        // position would pile up with the new ones.
        movesNormal.clear()
        attackMoves.clear()
        // Must come before normal generation: castling checks and the couldMove filter both read
        // the opponent data stored here.
        updateOpponentAttackMoves()
        updateNormalMoves()
    }

    /**
     * Find all possible moves for the given piece type.
     */
    fun findMovesForPieceType(pieceType: Int) {
        // Same clear-then-attack-data sequence as updateMoves, but only pieces of one type are
        // expanded; pieceType is the uncolored code.
        val colorToMove = chessViewGameData.colorToMove
        movesNormal.clear()
        attackMoves.clear()
        updateOpponentAttackMoves()

        // Piece types: 1 pawn, 2 knight, 3 bishop, 4 rook, 5 queen, 6 king
        when (pieceType) {
            1 -> {
                chessViewGameData.getPawns(colorToMove).forEach { p ->
                    generatePawnMoves(p, colorToMove, MoveType.NORMAL_MOVES)
                }
            }
            2 -> {
                chessViewGameData.getKnights(colorToMove).forEach { p ->
                    generateKnightMoves(p, colorToMove, MoveType.NORMAL_MOVES)
                }
            }
            3 -> {
                // OR-ing the type with the color gives the colored piece code that
                // generateSlidingMoves inspects to choose its direction range.
                chessViewGameData.getBishops(colorToMove).forEach { p ->
                    generateSlidingMoves(p, 3 or colorToMove, colorToMove)
                }
            }
            4 -> {
                chessViewGameData.getRooks(colorToMove).forEach { p ->
                    generateSlidingMoves(p, 4 or colorToMove, colorToMove)
                }
            }
            5 -> {
                chessViewGameData.getQueens(colorToMove).forEach { p ->
                    generateSlidingMoves(p, 5 or colorToMove, colorToMove, MoveType.NORMAL_MOVES)
                }
            }
            6 -> {
                val kingSquare = chessViewGameData.getKing(colorToMove)
                // Passing type 6 makes generateSlidingMoves limit each of the eight directions to
                // a single step.
                generateSlidingMoves(kingSquare, 6 or colorToMove, colorToMove, MoveType.NORMAL_MOVES)
                generateCastlingMoves(kingSquare, colorToMove)
            }
        }

        // Filter moves for legality if needed
        val filteredMoves = movesNormal.filterNotNull().filter { attackedSquaresService!!.couldMove(it) }
        // Only moves accepted by couldMove survive, and callers read them through
        // getPossibleMoves.
        movesNormal = filteredMoves.toMutableList()
    }

    /**
     * Matches an engine string made of start square, target square and optional promotion letter
     * against the moves of the piece on the start square; returns null when nothing matches.
     */
    fun findMoveWithStockfishString(move: String): ChessMove? {
        // Two squares need at least four characters, as in "e2e4"; anything shorter yields null.
        if (move.length < 4) return null
        // The promotion piece letter is compared in upper case
        val moveFixed = if (move.length > 4) {
            // Example: "e7e8q" becomes "e7e8Q", so it can equal toStockfishString of a promotion
            // move.
            val last = move.substring(move.length - 1).uppercase()
            move.substring(0, move.length - 1) + last
        } else {
            move
        }
        val startColumnChar = moveFixed[0]
        val startColumn = ChessViewGameData.charToColumn(startColumnChar)
        // Rank digit '1' becomes row 0, so "e2" gives row 1 and startSquare = 8 + the column
        // charToColumn returns.
        val startRow = moveFixed[1].digitToInt() - 1
        val startSquare = startRow * 8 + startColumn
        val pieceOnSquare = chessViewGameData.getPieceOnSquare(startColumn, startRow)
        val pieceColor = Pieces.getPieceColor(pieceOnSquare)
        // Rejects a start square whose piece color differs from colorToMove.
        if (pieceColor != chessViewGameData.colorToMove) {
            return null
        }
        movesNormal.clear()
        attackMoves.clear()
        // The opponent data is needed here too, because king moves include castling, which checks
        // attacked squares.
        updateOpponentAttackMoves()
        // Only the single piece on startSquare is expanded, not every piece of its type.
        when (Pieces.getPieceWithoutColor(pieceOnSquare)) {
            1 -> generatePawnMoves(startSquare, pieceColor, MoveType.NORMAL_MOVES)
            2 -> generateKnightMoves(startSquare, pieceColor, MoveType.NORMAL_MOVES)
            3 -> generateSlidingMoves(startSquare, 3 or pieceColor, pieceColor)
            4 -> generateSlidingMoves(startSquare, 4 or pieceColor, pieceColor)
            5 -> generateSlidingMoves(startSquare, 5 or pieceColor, pieceColor, MoveType.NORMAL_MOVES)
            6 -> {
                generateSlidingMoves(startSquare, 6 or pieceColor, pieceColor, MoveType.NORMAL_MOVES)
                generateCastlingMoves(startSquare, pieceColor)
            }
        }
        // Matching runs over the list as generated; couldMove is not applied in this method.
        for (genMove in getPossibleMoves()) {
            if (genMove.toStockfishString() == moveFixed) {
                return genMove
            }
        }
        return null
    }

    /**
     * Search only moves for the piece type of the move and further filter based on the target square.
     * If checkOtherMovesValid is true, it will check if the move can be played on the board.
     * Otherwise, the generated moves are not checked for legality.
     */
    fun findMove(moveString: String, board: ChessViewGameData, checkOtherMovesValid: Boolean = true): ChessMove? {
        if (moveString.isBlank()) {
            return null
        }
        val colorToMove = chessViewGameData.colorToMove
        movesNormal.clear()
        attackMoves.clear()
        updateOpponentAttackMoves()
        try {
            var moveHasType = false
            val moveTo: String
            // Castling strings may start with the letter O or the digit 0; only the castling moves
            // are generated then.
            if (moveString.startsWith("O") || moveString.startsWith("0")) {
                generateCastlingMoves(chessViewGameData.getKing(colorToMove), colorToMove)
            } else {
                // A trailing check or mate sign is skipped: "Qh4+" gives moveTo "h4", while "Nf3"
                // gives "f3".
                moveTo = if (moveString.endsWith('+') || moveString.endsWith('#')) {
                    moveString.substring(max(0, moveString.length - 3), moveString.length - 1)
                } else {
                    moveString.substring(max(0, moveString.length - 2))
                }
                // A lowercase first character is a pawn file, as in "e4" or "exd5"; every pawn's
                // moves are generated.
                if (moveString[0].isLowerCase()) {
                    // Find all pawn moves
                    generatePawnMoves(colorToMove, moveType = MoveType.NORMAL_MOVES)
                    // These branches produce moves for every piece of the type, so moveHasType
                    // turns on the target prefilter further down.
                    moveHasType = true
                } else if (moveString.startsWith("N")) {
                    generateKnightMoves(colorToMove, moveType = MoveType.NORMAL_MOVES)
                    moveHasType = true
                } else if (moveString.startsWith("B")) {
                    // Target square from moveTo, e.g. "h4" gives row 3 and square 24 + the column
                    // for 'h'.
                    val targetCol = ChessViewGameData.charToColumn(moveTo[0])
                    val targetRow = moveTo[1].digitToInt() - 1
                    val targetSquare = targetRow * 8 + targetCol
                    // Each bishop contributes at most the one move landing on targetSquare, so no
                    // prefilter is needed afterwards.
                    chessViewGameData.getBishops(colorToMove).forEach { p ->
                        generateSlidingMovesForMove(p, 3 or colorToMove, colorToMove, searchMoveTargetSquare = targetSquare)
                    }
                } else if (moveString.startsWith("R")) {
                    val targetCol = ChessViewGameData.charToColumn(moveTo[0])
                    val targetRow = moveTo[1].digitToInt() - 1
                    val targetSquare = targetRow * 8 + targetCol;
                    chessViewGameData.getRooks(colorToMove).forEach { p ->
                        generateSlidingMovesForMove(p, 4 or colorToMove, colorToMove, searchMoveTargetSquare = targetSquare)
                    }
                } else if (moveString.startsWith("Q")) {
                    val targetCol = ChessViewGameData.charToColumn(moveTo[0])
                    val targetRow = moveTo[1].digitToInt() - 1
                    val targetSquare = targetRow * 8 + targetCol;
                    chessViewGameData.getQueens(colorToMove).forEach { p ->
                        generateSlidingMovesForMove(p, 5 or colorToMove, colorToMove, searchMoveTargetSquare = targetSquare)
                    }
                } else {
                    if (moveString.startsWith("K")) {
                        generateKingMoves(colorToMove)
                    } else if (moveString.startsWith("O") || moveString.startsWith("0")) {
                        generateCastlingMoves(chessViewGameData.getKing(colorToMove), colorToMove)
                    }
                    // Also set for a first letter matched by no branch; then nothing was generated
                    // and the search ends with null.
                    moveHasType = true
                }
            }

            //Filter the list of moves for legality (is king check or other rules)
            if(checkOtherMovesValid) {
                // Legality filter through couldMove; with checkOtherMovesValid false the raw
                // generated moves are searched.
                val filteredMoves = movesNormal.filter { attackedSquaresService!!.couldMove(it) }
                movesNormal = filteredMoves.toMutableList()
            }
            val moves: List<ChessMove> = if (moveHasType) {
                // Keeps only moves whose target rank and file characters both appear in
                // moveString.
                movesNormal.filter { move -> preFilterMoves(move, moveString) }
            } else {
                movesNormal
            }
            //and then among the remaining moves find the one that matches the given moveString
            return moves.firstOrNull { move -> move.createPgnNotation(board, moves, true).contains(moveString) }
        } catch (e: Exception) {
            // Any exception during parsing or generation, such as digitToInt on a non-digit, ends
            // in null instead of propagating.
            return null
        }
    }

    /**
     * A loose test: the rank digit and the file letter only need to appear somewhere in
     * moveString, not side by side. Example: target 21 is row 2 and column 5, so moveString must
     * contain '3' and the letter columnToChar gives for column 5.
     */
    private fun preFilterMoves(move: ChessMove, moveString: String): Boolean {
        val targetRow = (move.target / 8) + 1
        if(!moveString.contains(targetRow.toString())) {
            return false
        }
        val targetCol = move.target % 8
        if (!moveString.contains(ChessViewGameData.columnToChar(targetCol).toString())) {
            return false
        }
        return true
    }

    /**
     * Answers from the opponent data stored by the most recent search; returns false if no attack
     * service exists.
     */
    fun isSquareAttacked(square: Int): Boolean {
        return attackedSquaresService?.isSquareAttacked(square) ?: false
    }

    /**
     * Checks the king of colorToMove against the opponent coverage, so it reflects the board only
     * after a search has run on it.
     */
    fun isKingInCheck(): Boolean {
        return isSquareAttacked(chessViewGameData.getKing(chessViewGameData.colorToMove))
    }

    /**
     * Records the squares the opponent covers and passes them to the attack service;
     * COVER_ATTACK_MOVES keeps pawn diagonals and squares holding the opponent's own pieces.
     */
    private fun updateOpponentAttackMoves() {
        val oppColor = chessViewGameData.opponentColor
        val moveType = MoveType.COVER_ATTACK_MOVES

        for (p in chessViewGameData.getPawns(oppColor)) {
            generatePawnMoves(p, oppColor, moveType)
        }
        for (p in chessViewGameData.getBishops(oppColor)) {
            generateSlidingMoves(p, 3 or oppColor, oppColor, moveType)
        }
        for (p in chessViewGameData.getRooks(oppColor)) {
            generateSlidingMoves(p, 4 or oppColor, oppColor, moveType)
        }
        for (p in chessViewGameData.getQueens(oppColor)) {
            generateSlidingMoves(p, 5 or oppColor, oppColor, moveType)
        }

        val oppKingSquare = chessViewGameData.getKing(oppColor)
        generateSlidingMoves(oppKingSquare, 6 or oppColor, oppColor, moveType)

        for (p in chessViewGameData.getKnights(oppColor)) {
            generateKnightMoves(p, oppColor, moveType)
        }
        // The filled map goes to the attack service, which later answers isSquareAttacked,
        // getSquareAttackerCount and couldMove.
        attackedSquaresService!!.setAttackMoves(attackMoves)
    }

    private fun updateNormalMoves() {
        // Generate all legal moves for the color to move
        val movingColor = chessViewGameData.colorToMove
        val king = chessViewGameData.getKing(movingColor)
        // Number of opponent moves reaching the mover's king square, read from the data stored
        // just before.
        val checkCount = attackedSquaresService!!.getSquareAttackerCount(king)
        // With more than one attacker on the king only king moves are generated
        if (checkCount <= 1) {
            generatePawnMoves(movingColor, MoveType.NORMAL_MOVES)
            generateKnightMoves(movingColor, MoveType.NORMAL_MOVES)
            generateBishopMoves(movingColor)
            generateRookMoves(movingColor)
            generateQueenMoves(movingColor)
            generateCastlingMoves(chessViewGameData.getKing(movingColor), movingColor)
        }
        // King moves are generated in every case, since stepping away is the only reply to a
        // double check; with checkCount 2 this is the sole generator called.
        generateKingMoves(movingColor)

        // Filter moves for legality if needed
        val filteredMoves = movesNormal.filterNotNull().filter { attackedSquaresService!!.couldMove(it) }
        movesNormal = filteredMoves.toMutableList()
    }

    private fun isMoveValid(move: ChessMove): Boolean {
        return attackedSquaresService!!.couldMove(move)
    }

    /**
     * The per-color overloads below loop over all pieces of one type and delegate to the
     * per-square generators.
     */
    private fun generatePawnMoves(color: Int, moveType: MoveType) {
        for (square in chessViewGameData.getPawns(color)) {
            generatePawnMoves(square, color, moveType)
        }
    }

    private fun generateKnightMoves(color: Int, moveType: MoveType) {
        for (square in chessViewGameData.getKnights(color)) {
            generateKnightMoves(square, color, moveType)
        }
    }

    private fun generateBishopMoves(color: Int) {
        for (square in chessViewGameData.getBishops(color)) {
            generateSlidingMoves(square, 3 or color, color)
        }
    }

    private fun generateRookMoves(color: Int) {
        for (square in chessViewGameData.getRooks(color)) {
            generateSlidingMoves(square, 4 or color, color)
        }
    }

    private fun generateQueenMoves(color: Int) {
        for (square in chessViewGameData.getQueens(color)) {
            generateSlidingMoves(square, 5 or color, color)
        }
    }

    /**
     * Uses the default NORMAL_MOVES type; type 6 restricts every direction to one step.
     */
    private fun generateKingMoves(color: Int) {
        val kingSquare = chessViewGameData.getKing(color)
        generateSlidingMoves(kingSquare, 6 or color, color)
    }

    /**
     * Returns a copy, so a caller's list is unaffected when the next search clears or replaces
     * movesNormal.
     */
    fun getPossibleMoves(): List<ChessMove> {
        return ArrayList(movesNormal)
    }

    private fun addMove(m: ChessMove, moveType: MoveType) {
        when (moveType) {
            MoveType.NORMAL_MOVES -> {
                movesNormal.add(m)
            }
            MoveType.COVER_ATTACK_MOVES -> {
                // Groups coverage by target square so attackers of one square can be looked up
                // together.
                if (!attackMoves.containsKey(m.target)) {
                    attackMoves[m.target] = mutableListOf()
                }
                attackMoves[m.target]?.add(m)
            }
            // ATTACK_MOVES are discarded; this branch stores nothing.
            MoveType.ATTACK_MOVES -> {
            }
        }
    }

    /**
     * Adds castling moves for a king standing on its home square (4 for white, 60 for black); it
     * reads the attack service, so it must run after updateOpponentAttackMoves.
     */
    private fun generateCastlingMoves(square: Int, color: Int) {
        val kingSide = chessViewGameData.canCastlingKingSide(color)
        val queenSide = chessViewGameData.canCastlingQueenSide(color)
        // Color 8 is white
        val kingSquare = if (color == Pieces.WHITE) 4 else 60
        // Can only castle if king is on the initial square
        if (square != kingSquare) return
        // Check king-side castling (kingSquare -> kingSquare+2)
        if (kingSide && chessViewGameData.getPieceOnSquare(kingSquare + 3) == (4 or color)) {
            // King side needs both squares between king and rook empty.
            if (chessViewGameData.getPieceOnSquare(kingSquare + 1) == 0 && chessViewGameData.getPieceOnSquare(kingSquare + 2) == 0) {
                // The king square and the two squares it crosses must all be outside the
                // opponent's coverage.
                if (!attackedSquaresService!!.isSquareAttacked(kingSquare) &&
                    !attackedSquaresService!!.isSquareAttacked(kingSquare + 1) &&
                    !attackedSquaresService!!.isSquareAttacked(kingSquare + 2)) {
                    // For white this is 4 to 6 with the rook expected on 7; for black 60 to 62
                    // with the rook on 63.
                    val move = ChessMove(square, kingSquare + 2);
                    move.setCastling(queenSide, true, color)
                    // Castling moves are appended straight to movesNormal, never to the attack
                    // map.
                    movesNormal.add(move)
                }
            }
        }
        // Check queen-side castling (kingSquare -> kingSquare-2)
        if (queenSide && chessViewGameData.getPieceOnSquare(kingSquare - 4) == (4 or color)) {
            // Queen side needs three empty squares, but only the king square and the two it
            // crosses are tested for attacks below.
            if (chessViewGameData.getPieceOnSquare(kingSquare - 1) == 0 &&
                chessViewGameData.getPieceOnSquare(kingSquare - 2) == 0 &&
                chessViewGameData.getPieceOnSquare(kingSquare - 3) == 0) {
                if (!attackedSquaresService!!.isSquareAttacked(kingSquare) &&
                    !attackedSquaresService!!.isSquareAttacked(kingSquare - 1) &&
                    !attackedSquaresService!!.isSquareAttacked(kingSquare - 2)) {
                    // For white this is 4 to 2 with the rook on 0; for black 60 to 58 with the
                    // rook on 56.
                    val move = ChessMove(square, kingSquare - 2)
                    move.setCastling(queenSide, kingSide, color)
                    movesNormal.add(move)
                }
            }
        }
    }

    /**
     * Before adding a move, marks it as removing an enemy castling right when it lands on the
     * enemy rook's home corner while that right still exists.
     */
    private fun generateMoveCheckFlipCastling(move: ChessMove, color: Int, moveType: MoveType) {
        val enemyColor = Pieces.inverse(color)
        val ks = chessViewGameData.canCastlingKingSide(enemyColor)
        val qs = chessViewGameData.canCastlingQueenSide(enemyColor)
        val square = if (enemyColor == Pieces.WHITE) 0 else (8 * 7)
        // Example: a white move landing on 56 while black can castle queen side gets
        // setFlipCastling(true, false, black); landing on 63 affects the king side.
        if (qs && move.target == (square + 0)) {
            move.setFlipCastling(true, false, enemyColor)
        }
        else if (ks && move.target == (square + 7)) {
            move.setFlipCastling(false, true, enemyColor)
        }
        addMove(move, moveType)
    }

    private fun generatePawnMoveCheckPromotion(m: ChessMove, color: Int, moveType: MoveType) {
        // Promotion applies when a white pawn reaches row 7 or a black pawn reaches row 0.
        if ((color == Pieces.WHITE && m.target / 8 == 7) || (color == Pieces.BLACK && m.target / 8 == 0)) {
            // Generate all promotions (knight bishop rook queen)
            var promo = 2
            // Codes 2 to 5 are knight, bishop, rook and queen, so normal mode adds four moves.
            while (promo < 6) {
                // Only the queen promotion is needed for covered/attacked squares
                if (moveType == MoveType.COVER_ATTACK_MOVES) {
                    // In cover mode the first pass jumps to 5, and promo++ then ends the loop, so
                    // exactly one move is recorded.
                    promo = 5
                }
                val move = ChessMove(m.start, m.target)
                // Each promotion variant keeps the direction of the original push or capture.
                move.adjustDirection(m.direction)
                move.setPromotion(promo)
                // Variants go through the corner check, because a capturing promotion can take a
                // rook on its home square.
                generateMoveCheckFlipCastling(move, color, moveType)
                promo++
            }
            return
        }
        addMove(m, moveType)
    }

    /**
     * Parameters: m is the capturing pawn's square, offSet the target square, dirOffset the
     * sideways direction (-1 or 1), dy the pawn direction from getDirY.
     */
    private fun generateEnpassantMove(
        m: Int,
        offSet: Int,
        dirOffset: Int,
        dy: Int,
        color: Int,
        moveType: MoveType
    ) {
        // offSet + 8 * dy is the square beside the capturing pawn; it must hold an enemy pawn, and
        // the board's recorded last double pawn move must equal the target square.
        if (chessViewGameData.getPieceOnSquare(offSet + (8 * dy)) == (Pieces.inverse(color) or 1) && chessViewGameData.getLastPawnDoubleMove() == offSet) {
            val move = ChessMove(m, offSet)
            move.adjustDirection(dirOffset)
            move.setEnpassant()
            addMove(move, moveType)
        }
    }

    /**
     * Generates pawn captures, en passant, single and double pushes for one pawn; in cover mode
     * only the diagonals and en passant are considered.
     */
    private fun generatePawnMoves(square: Int, color: Int, moveType: MoveType) {
        // Forward is square - dy * 8 throughout, so dy's sign sets the direction for each color.
        val dy = ChessViewGameData.getDirY(color)
        // The column guards captures: column 0 has no left diagonal and column 7 no right one,
        // which keeps targets from wrapping to the other edge.
        val offset = square % 8
        // Pawn Captures
        //1. Capture left
        if (offset > 0) {
            // Example: white pawn on 12 with forward target 20 captures left on 19 and right on
            // 21.
            val capLeftTarget = square - (dy * 8) - 1
            val capLeftOccupiedColor = Pieces.getPieceColor(chessViewGameData.getPieceOnSquare(capLeftTarget))
            // In cover mode the diagonal is recorded whatever occupies it, since a pawn covers
            // that square even when it is empty or holds its own piece.
            if (capLeftOccupiedColor == Pieces.inverse(color) || moveType == MoveType.COVER_ATTACK_MOVES) {
                val move = ChessMove(square, capLeftTarget)
                move.adjustDirection(-1)
                generatePawnMoveCheckPromotion(move, color, moveType)
            }
        }
        // 2.Capture right
        if (offset < 7) {
            val capRightTarget = square - (dy * 8) + 1
            val capRightOccupiedColor = Pieces.getPieceColor(chessViewGameData.getPieceOnSquare(capRightTarget))
            if (capRightOccupiedColor == Pieces.inverse(color) || moveType == MoveType.COVER_ATTACK_MOVES) {
                val move = ChessMove(square, capRightTarget)
                move.adjustDirection(1)
                generatePawnMoveCheckPromotion(move, color, moveType)
            }
        }
        //3. En passant capture
        if (offset > 0) {
            //En passant capture left
            generateEnpassantMove(square, square - (dy * 8) - 1, -1, dy, color, moveType)
        }
        if (offset < 7) {
            //En passant capture right
            generateEnpassantMove(square, square - (dy * 8) + 1, 1, dy, color, moveType)
        }
        //Normal pawn move (only one forward if not blocked)
        if (moveType == MoveType.NORMAL_MOVES) {
            // Pushes never capture, so they are produced only as NORMAL_MOVES.
            val oneForward = square - (dy * 8)
            if (chessViewGameData.getPieceOnSquare(oneForward) == 0) {
                // Pawn can move forward
                generatePawnMoveCheckPromotion(ChessMove(square, oneForward), color, moveType)
                //Normal pawn start double move (only if not blocked and the pawn is on its start row)
                val startRow = if(color == Pieces.WHITE) 8 else 8 * 6
                // White pawns double-step only from squares 8 to 15, black pawns only from 48 to
                // 55, and only when the single step was already free.
                if(square >= startRow && square < startRow + 8) {
                    val twoForward = square - (dy * 8 * 2)
                    // The double step goes straight into movesNormal; it can never land on a
                    // promotion rank.
                    if (chessViewGameData.getPieceOnSquare(twoForward) == 0) {
                        // Pawn can move forward by two squares
                        movesNormal.add(ChessMove(square, twoForward))
                    }
                }
            }
        }
    }

    /**
     * Tries the eight entries of the knight tables from ChessViewGameData for one square.
     */
    private fun generateKnightMoves(square: Int, color: Int, moveType: MoveType) {
        for (i in 0 until 8) {
            val dir = ChessViewGameData.knightDirectionDistances[i]
            val targetSqr = square + ChessViewGameData.knightDirectionOffsets[i]
            // Targets outside 0 to 63 are skipped before the board is read.
            if (targetSqr >= 0 && targetSqr < 64) {
                // The sign of the table distance selects the column test: a negative entry
                // requires 8 - column >= -dir, a positive one column >= dir.
                if ((dir < 0 && 8 - (square % 8) >= -dir) || (dir > 0 && square % 8 >= dir)) {
                    val targetOccupiedColor = Pieces.getPieceColor(chessViewGameData.getPieceOnSquare(targetSqr))
                    // Own pieces count as covered in cover mode; in normal mode only empty or
                    // enemy squares are accepted.
                    if (targetOccupiedColor != color || moveType == MoveType.COVER_ATTACK_MOVES) {
                        val move = ChessMove(square, targetSqr)
                        // The knight table index is stored as the move direction.
                        move.adjustDirection(i)
                        generateMoveCheckFlipCastling(move, color, moveType)
                    }
                }
            }
        }
    }

    /**
     * Generate sliding moves for a specific piece type. it will end early when searchMoveTargetSquare is reached.
     */
    fun generateSlidingMovesForMove(
        square: Int,
        piece: Int,
        color: Int,
        moveType: MoveType = MoveType.NORMAL_MOVES,
        searchMoveTargetSquare: Int
    ) {
        // Bishops use direction indices 4 to 7, rooks 0 to 3, and queens and kings all eight.
        val startDirIndex = if (Pieces.pieceIsType(piece, 3)) 4 else 0
        val endDirIndex = if (Pieces.pieceIsType(piece, 4)) 4 else 8

        // A king moves at most one square in any direction; other pieces may use the full distance
        // to the edge.
        val kingMovesCount = (if (Pieces.pieceIsType(piece, 6)) 1 else 8)
        // Only king and rook moves can remove castling rights, and only while a right still
        // remains.
        val queenCheckCastling = Pieces.pieceIsType(piece, 6) || Pieces.pieceIsType(piece, 4)

        val kingside = chessViewGameData.canCastlingKingSide(color)
        val queenside = chessViewGameData.canCastlingQueenSide(color)
        val needCheckCastling = queenCheckCastling && (queenside || kingside)

        var stop = false
        for (pieceDirectionIndex in startDirIndex until endDirIndex) {
            if (stop) break
            // The edge-distance table bounds the ray, so targets never leave the board or wrap
            // around.
            val maxPatternRange = minOf(ChessViewGameData.numSquaresToEdge[square][pieceDirectionIndex], kingMovesCount)
            for (i in 0 until maxPatternRange) {
                val dir = ChessViewGameData.directionOffsets[pieceDirectionIndex] * (i + 1)
                val targetSquare = square + dir
                val targetOccupiedColor = Pieces.getPieceColor(chessViewGameData.getPieceOnSquare(targetSquare))
                if (searchMoveTargetSquare == targetSquare) {
                    // An own piece on the searched square ends this direction; in cover mode it is
                    // still recorded as protected.
                    if (targetOccupiedColor == color) {
                        if (moveType == MoveType.COVER_ATTACK_MOVES) {
                            val move = ChessMove(square, targetSquare)
                            move.adjustDirection(pieceDirectionIndex)
                            addMove(move, moveType)
                        }
                        break
                    }
                    val move = ChessMove(square, targetSquare)
                    move.adjustDirection(pieceDirectionIndex)
                    if (needCheckCastling) {
                        if (Pieces.pieceIsType(piece, 6)) {
                            // Any king move passes both current rights to setFlipCastling.
                            move.setFlipCastling(queenside, kingside, color)
                        } else if (Pieces.pieceIsType(piece, 4)) {
                            when (color) {
                                //flip castling for rooks in each corner
                                8 -> {
                                    // A rook leaving its home corner (0 or 7 for white, 56 or 63
                                    // for black) drops only that side's right.
                                    if (square == 0 && queenside) {
                                        move.setFlipCastling(true, false, color)
                                    } else if (square == 7 && kingside) {
                                        move.setFlipCastling(false, true, color)
                                    }
                                }
                                16 -> {
                                    if (square == 56 && queenside) {
                                        move.setFlipCastling(true, false, color)
                                    } else if (square == 63 && kingside) {
                                        move.setFlipCastling(false, true, color)
                                    }
                                }
                            }
                        }
                    }
                    generateMoveCheckFlipCastling(move, color, moveType)
                    // stop ends the outer loop, since a piece reaches a given square along at most
                    // one ray.
                    stop = true
                    break
                }

                // A square other than the searched one that holds any piece blocks the rest of the
                // ray.
                if (targetOccupiedColor != 0) {
                    break
                }
            }
        }
    }

    /**
     * Walks each ray of a bishop, rook, queen or king, adding moves until the board edge, an own
     * piece or a captured enemy piece ends the ray.
     */
    fun generateSlidingMoves(
        square: Int,
        piece: Int,
        color: Int,
        moveType: MoveType = MoveType.NORMAL_MOVES
    ) {
        // Direction range as in generateSlidingMovesForMove: bishops 4 to 7, rooks 0 to 3, others
        // 0 to 7.
        val startDirIndex = if (Pieces.pieceIsType(piece, 3)) 4 else 0
        val endDirIndex = if (Pieces.pieceIsType(piece, 4)) 4 else 8

        val kingMovesCount = (if (Pieces.pieceIsType(piece, 6)) 1 else 8)
        val queenCheckCastling = Pieces.pieceIsType(piece, 6) || Pieces.pieceIsType(piece, 4)

        val kingside = chessViewGameData.canCastlingKingSide(color)
        val queenside = chessViewGameData.canCastlingQueenSide(color)
        val needCheckCastling = queenCheckCastling && (queenside || kingside)

        for (pieceDirectionIndex in startDirIndex until endDirIndex) {
            val maxPatternRange = minOf(ChessViewGameData.numSquaresToEdge[square][pieceDirectionIndex], kingMovesCount)
            for (i in 0 until maxPatternRange) {
                val dir = ChessViewGameData.directionOffsets[pieceDirectionIndex] * (i + 1)
                val targetSquare = square + dir
                val targetOccupiedColor = Pieces.getPieceColor(chessViewGameData.getPieceOnSquare(targetSquare))
                // Stops before an own piece; in cover mode that square is still recorded so the
                // enemy king cannot capture there.
                if (targetOccupiedColor == color) {
                    if (moveType == MoveType.COVER_ATTACK_MOVES) {
                        val move = ChessMove(square, targetSquare)
                        move.adjustDirection(pieceDirectionIndex)
                        addMove(move, moveType)
                    }
                    break
                }
                val move = ChessMove(square, targetSquare)
                move.adjustDirection(pieceDirectionIndex)
                // Castling flags are set on the move here; flags for the opponent's rights are
                // added by generateMoveCheckFlipCastling.
                if (needCheckCastling) {
                    if (Pieces.pieceIsType(piece, 6)) {
                        move.setFlipCastling(queenside, kingside, color)
                    } else if (Pieces.pieceIsType(piece, 4)) {
                        when (color) {
                            8 -> {
                                // Example: white rook on 0 with queen-side right gets
                                // setFlipCastling(true, false, 8); on 7 with king-side right,
                                // (false, true, 8).
                                if (square == 0 && queenside) {
                                    move.setFlipCastling(true, false, color)
                                } else if (square == 7 && kingside) {
                                    move.setFlipCastling(false, true, color)
                                }
                            }
                            16 -> {
                                if (square == 56 && queenside) {
                                    move.setFlipCastling(true, false, color)
                                } else if (square == 63 && kingside) {
                                    move.setFlipCastling(false, true, color)
                                }
                            }
                        }
                    }
                }
                // Empty and enemy squares are both added before deciding whether the ray
                // continues.
                generateMoveCheckFlipCastling(move, color, moveType)
                // A capture ends the ray; an empty square lets it continue.
                if (targetOccupiedColor == Pieces.inverse(color)) {
                    break
                }
            }
        }
    }

    /**
     * Switching boards replaces the attack service as well, so earlier attack data is dropped
     * until the next search refills it.
     */
    fun setBoard(chessViewGameData: ChessViewGameData) {
        this.chessViewGameData = chessViewGameData
        attackedSquaresService = AttackedSquaresService(chessViewGameData)
    }

    /**
     * NORMAL_MOVES fill movesNormal, COVER_ATTACK_MOVES fill the attack map, and ATTACK_MOVES are
     * ignored by addMove.
     */
    enum class MoveType {
        NORMAL_MOVES,
        COVER_ATTACK_MOVES,
        ATTACK_MOVES
    }
}
