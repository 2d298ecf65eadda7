/*
 * Represents one move as start and target square indexes (0–63, column = index % 8, row = index /
 * 8), with flags for promotion, castling, en passant and capture, and turns it into notation
 * strings. The notation builders take the current board and the list of legal moves. The legal
 * moves decide disambiguation, and when expanded is set, a cloned board with the move forced onto
 * it decides the check and mate suffixes. The flag setters combine Promotion and FlipCastling into
 * one flag instead of overwriting either. Moves sort by descending evaluation, and equality looks
 * only at start, target and captured piece, with isEquals as the stricter test.
 */
package com.belvador.chessscanner.feature_chess.domain.data

import com.belvador.chessscanner.domain.model.NotationType
import com.belvador.chessscanner.feature_chess.domain.data.moveflags.Flag
import com.belvador.chessscanner.feature_chess.domain.data.moveflags.FlagCastling
import com.belvador.chessscanner.feature_chess.domain.data.moveflags.MoveFlags
import com.belvador.chessscanner.feature_chess.domain.services.PossibleMovesService

class ChessMove(var start: Int, var target: Int, var direction: Int=0) : Comparable<ChessMove>{

    /**
     * Score read by compareTo; higher values sort first.
     */
    var evaluation: Int=0
    var promotionPieceType: Int=0

    /**
     * Null until setNotation runs, then the first entry of notations.
     */
    var notation : String?=null
    var notations: List<String> = listOf()

    var flag: MoveFlags = MoveFlags.None
    var flagParameters: Flag?=null
    var isAttackingMove: Boolean = false
        private set
    /**
     * -1 means no capture is recorded; setCapture is the only writer and also sets
     * isAttackingMove.
     */
    var capturePiece:Int = -1
        private set
    var lastPawnDoubleMove:Int = -1

    /**
     * Stricter than equals: it also requires the same promotion type, flag, flag parameters and
     * lastPawnDoubleMove.
     */
    fun isEquals(other: ChessMove): Boolean{
        return this == other && this.promotionPieceType == other.promotionPieceType &&
                this.capturePiece == other.capturePiece && this.flag == other.flag &&
                this.flagParameters == other.flagParameters &&
                this.lastPawnDoubleMove == other.lastPawnDoubleMove
    }

    fun setNotation(
        board: ChessViewGameData,
        possibleMoves: List<ChessMove>,
        notationType: NotationType,
        expanded: Boolean=false,
        includeSpecialCaptureNotation: Boolean = false
    ){
        // With expanded set, a check or mate form precedes the plain one, and that first entry
        // becomes notation.
        notations = createNotation(board, possibleMoves, notationType, expanded, false, includeSpecialCaptureNotation)
        notation = notations.first()
    }

    fun createPgnNotation(
        board: ChessViewGameData,
        possibleMoves: List<ChessMove>,
        allowCastlingNotation: Boolean = false
    ): List<String>{
        // Always uses short international piece chars with check and mate suffixes and PGN
        // promotion order, and never adds the special capture variant.
        val notations = createNotation(board, possibleMoves, NotationType.INTERNATIONAL_SHORT, true, true, false)
        return if(!allowCastlingNotation){
            // Drops the digit-zero castling forms and keeps "O-O" and "O-O-O".
            notations.filterNot { it.startsWith("0-0") }
        } else{
            notations
        }
    }

    private fun createNotation(
        board: ChessViewGameData,
        possibleMoves: List<ChessMove>,
        notationType: NotationType,
        expanded: Boolean,
        isPgn: Boolean,
        includeSpecialCaptureNotation: Boolean
    ): ArrayList<String> {
        val resultList: ArrayList<String> = ArrayList()
        if(flag == MoveFlags.Castling){
            val list = ArrayList<String>()
            // A two-square move toward higher indexes is the short castle (for example start 4,
            // target 6); any other distance gives the long form.
            list.add(1.takeIf { target - start == 2 }?.let { "0-0" } ?: "0-0-0")
            list.add(1.takeIf { target - start == 2 }?.let { "O-O" } ?: "O-O-O")
            repeat(list.size) { i ->
                resultList.addAll(checkExpandedString(list[i], board, expanded))
            }
            return resultList
        }
        val movingPiece = board.getPieceOnSquare(start)
        val pieceNotation = Pieces.pieceToNotationChar(movingPiece, notationType)
        // Other legal moves by an identical piece value to the same target make this move
        // ambiguous.
        val piece = possibleMoves.filter {
            it.target == target && it.start != start &&
                    board.getPieceOnSquare(it.start) == movingPiece
        }
        val pieceNotationList: MutableList<String> =
            if (!(piece.isNotEmpty() && Pieces.getPieceWithoutColor(movingPiece) != 1)) {
                arrayOf(pieceNotation).toMutableList()
            } else {

                val start = this.start % 8
                val start2 = this.start / 8
                var howSimmilarXPieceIsOnSameSquare = true
                var howSimilarYPieceIsOnSameSquare = true
                piece.forEach {
                    val x = it.start % 8
                    val y = it.start / 8
                    // A rival on the same column rules out the column-only form; otherwise a rival
                    // on the same row rules out the row-only form.
                    if (start == x) {
                        howSimmilarXPieceIsOnSameSquare = false
                    } else if (start2 == y) {
                        howSimilarYPieceIsOnSameSquare = false
                    }
                }
                // Example: the mover is on index 1 (column 1, row 0) and a rival is on index 5
                // (column 5, row 0). The columns differ and the rows match, so output holds a and
                // c but not b.
                val a = pieceNotation + ChessViewGameData.columnToChar(start)
                val b = pieceNotation + (start2 + 1)
                val c = pieceNotation + ChessViewGameData.columnToChar(start) + (start2 + 1)
                // Disambiguation by file and by rank where possible, by full square always
                val output = ArrayList<String>()
                if (howSimmilarXPieceIsOnSameSquare) {
                    output.add(a)
                }
                if (howSimilarYPieceIsOnSameSquare) {
                    output.add(b)
                }
                output.add(c)
                output
            }
        // En passant lands on an empty square, so its flag is checked as well as the
        // occupied-target test.
        if(flag == MoveFlags.Enpassant || board.getPieceOnSquare(target) != 0){
            // An empty piece char keeps two forms. For start 28 and target 35 they are
            // column(4)+"x"+column(3)+"5" and "x"+column(3)+"5".
            if (pieceNotation.isEmpty()){
                pieceNotationList.add(pieceNotationList[0])
                pieceNotationList[0] += ChessViewGameData.columnToChar(start % 8)
            }
            repeat(pieceNotationList.size) {
                pieceNotationList[it] += "x"
            }
        }
        // Appends the target column char and a 1-based rank (35 gives column 3, rank 35/8+1 = 5).
        // Each form then expands into its promotion and check variants.
        pieceNotationList.map { it + ChessViewGameData.columnToChar(target % 8) + (target / 8 + 1).toString() }.flatMap {
            if(isPromotion()){
                val pom = Pieces.pieceToNotationChar(Pieces.getPiece(promotionPieceType, 8), notationType)
                // PGN lists the "=" promotion form first; otherwise the bare form leads.
                if(isPgn){
                    listOf(it + "=$pom", it + pom)
                }else{
                    listOf(it + pom, it + "=$pom")
                }
            } else {
                listOf(it)
            }
        }.forEach {
            resultList.addAll(checkExpandedString(it, board, expanded))
        }

        // Adds a piece-takes-piece-type variant. It is skipped for pawn movers, an empty target,
        // or a captured pawn.
        if(includeSpecialCaptureNotation){
            if(Pieces.getPieceWithoutColor(movingPiece) == 1)
                return resultList

            val capture = board.getPieceOnSquare(target)
            if(capture == 0 || Pieces.getPieceWithoutColor(capture) == 1)
                return resultList

            // Yields the piece char, "x" and the captured piece char, with no square.
            resultList.addAll(checkExpandedString(pieceNotation +"x"+ Pieces.pieceToNotationChar(capture, notationType), board, expanded))
        }
        return resultList
    }

    // Adds check ("+") or mate ("#") suffixed variants in front of the plain move
    private fun checkExpandedString(move: String, board: ChessViewGameData, expanded: Boolean): List<String> {
        if(expanded) {
            // Works on a clone so the caller's board is unchanged; every call clones the board and
            // replays the move.
            val tmpBoard = board.clone()
            tmpBoard.forceMove(this)
            val pMove = PossibleMovesService(tmpBoard)
            pMove.updateMoves()
            // After forceMove the opponent is to move, so this tests whether the move gives check;
            // being in check with no legal replies is mate.
            val isInCheck = pMove.isSquareAttacked(tmpBoard.getKing(tmpBoard.colorToMove))
            val isMate = isInCheck && pMove.getPossibleMoves().isEmpty()
            val resultList: ArrayList<String> = ArrayList()

            if (isMate) {
                resultList.add(move + "#")
            } else if (isInCheck) {
                resultList.add(move + "+")
            }
            // The plain form always comes last, so the suffixed form leads.
            resultList.add(move)
            return resultList
        }
        return listOf(move)
    }

    fun setEnpassant(){
        this.flag = MoveFlags.Enpassant
    }
    fun setPromotion(piece: Int): ChessMove{
        // Promotion on a move already flagged FlipCastling switches to the combined flag.
        this.flag = if(this.flag == MoveFlags.FlipCastling)
            MoveFlags.PromotionAndFlipCastling
        else
            MoveFlags.Promotion
        promotionPieceType = piece
        return this
    }
    fun isPromotion(): Boolean {
        return flag == MoveFlags.Promotion || flag == MoveFlags.PromotionAndFlipCastling
    }
    fun setCastling(flipQueenside: Boolean, flipKingside: Boolean, color: Int): ChessMove{
        this.flag = MoveFlags.Castling
        // When flagParameters is already set, it must be a FlagCastling, and addFlip extends it
        // instead of replacing it.
        if(this.flagParameters == null){
            this.flagParameters = FlagCastling(flipQueenside, flipKingside, color)
        }else{
            (this.flagParameters as FlagCastling).addFlip(flipQueenside, flipKingside, color)
        }
        return this
    }
    fun setFlipCastling(flipQueenside: Boolean, flipKingside: Boolean, color: Int){
        // Mirrors setPromotion, so the two flags combine in either call order.
        this.flag = if(this.flag == MoveFlags.Promotion)
            MoveFlags.PromotionAndFlipCastling
        else
            MoveFlags.FlipCastling
        if(this.flagParameters == null){
            this.flagParameters = FlagCastling(flipQueenside, flipKingside, color)
        }else{
            (this.flagParameters as FlagCastling).addFlip(flipQueenside, flipKingside, color)
        }
    }

    override fun compareTo(other: ChessMove): Int {
        // Sorts by descending evaluation: evaluations 5 and 3 compare as 3 - 5 = -2, so the 5 move
        // sorts first.
        return other.evaluation - this.evaluation
    }

    override fun equals(other: Any?): Boolean {
        // Promotion type and flags are ignored here, so isEquals is needed to tell promotions
        // apart.
        return if(other is ChessMove){
            (this.start == other.start && this.target == other.target && this.capturePiece == other.capturePiece)
        }else{
            super.equals(other)
        }
    }

    fun toStockfishString(): String{
        val x = start % 8
        val x2 = target % 8
        val y = start / 8
        val y2 = target / 8
        // Start square followed by target square; start 12, target 28 gives
        // column(4)+"2"+column(4)+"4", with the promotion char upper-cased.
        var s = ChessViewGameData.columnToChar(x).toString() + (y+1) + ChessViewGameData.columnToChar(x2) + (y2+1)
        if(isPromotion()){
            s += Pieces.pieceToNotationChar(promotionPieceType,
                NotationType.INTERNATIONAL_SHORT).uppercase()
        }
        return s
    }

    override fun toString(): String{
        val x = start % 8
        val x2 = target % 8
        val y = start / 8
        val y2 = target / 8
       // Every branch produces the same "start -> target" text.
       return when(this.flag){
            MoveFlags.Promotion, MoveFlags.None, MoveFlags.FlipCastling ->
                ChessViewGameData.columnToChar(x).toString() + (y+1) + " -> " + ChessViewGameData.columnToChar(x2) + (y2+1)
            MoveFlags.Castling, MoveFlags.PromotionAndFlipCastling ->

                ChessViewGameData.columnToChar(x).toString() + (y+1) + " -> " + ChessViewGameData.columnToChar(x2) + (y2+1)
            else ->
                ChessViewGameData.columnToChar(x).toString() + (y+1) + " -> " + ChessViewGameData.columnToChar(x2) + (y2+1)
        }
    }

    fun adjustDirection(direction: Int) {
        this.direction = direction
    }

    override fun hashCode(): Int {
        // Uses only start and target, which is a subset of the fields equals compares, so equal
        // moves get equal hashes.
        return start * 31 + target
    }

    fun setCapture(capturePiece: Int) {
        this.capturePiece = capturePiece
        this.isAttackingMove = true
    }

    fun toNotationString(): String? {
        return notation
    }
}
