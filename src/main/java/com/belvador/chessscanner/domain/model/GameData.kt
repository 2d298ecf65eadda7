/*
 * Models one stored chess game and converts it between three forms: PGN text, an analysis link and
 * database rows. Export replays the stored half-moves on a fresh starting board through
 * PossibleMovesService to rebuild each move's notation, so the move list must be playable in order
 * from the start position. importPgn works the other way. It strips tag lines, comments,
 * variations and annotation marks from PGN text, replays the remaining tokens on a board, and
 * builds a new GameData with the resulting move list, final FEN and side to move. The two
 * fromEntity overloads map the two query row types field by field.
 */
package com.belvador.chessscanner.domain.model

import com.belvador.chessscanner.database.FetchAllGames
import com.belvador.chessscanner.database.FindGameById
import com.belvador.chessscanner.database.MoveEntity
import com.belvador.chessscanner.domain.service.LoggerService
import com.belvador.chessscanner.domain.service.StringsResource
import com.belvador.chessscanner.domain.time.DateTimeUtil
import com.belvador.chessscanner.domain.time.from
import com.belvador.chessscanner.feature_chess.domain.data.ChessMove
import com.belvador.chessscanner.feature_chess.domain.data.ChessViewGameData
import com.belvador.chessscanner.feature_chess.domain.data.Pieces
import com.belvador.chessscanner.feature_chess.domain.services.PossibleMovesService
import com.belvador.chessscanner.sharingresources.SharedRes
import io.ktor.http.encodeURLPath
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime

/**
 * The id defaults to null. importPgn leaves it that way, while fromEntity takes it from the row.
 * moves holds half-moves in play order, with white's moves at even indexes.
 */
data class GameData(
    val id: Long? = null,
    val playerWhite: PlayerData,
    val playerBlack: PlayerData,
    val result: GameResult,
    val tournament: TournamentData,
    val round: Int,
    val date: LocalDate?,
    val description: String,
    val fen: String,
    val notationType: NotationType,
    val moves: List<MoveData>,
    val colorToMove: ChessColor,
    val favorite: Boolean,
    val created: LocalDateTime,
) {

    /**
     * Gives the same result as copy(favorite = !favorite). Every other field, id included, is
     * passed through unchanged, so calling it twice gives back an equal object.
     */
    fun copyToggleFavorite(): GameData {
        return GameData(
            id = this.id,
            playerWhite = this.playerWhite,
            playerBlack = this.playerBlack,
            result = this.result,
            tournament = this.tournament,
            round = this.round,
            date = this.date,
            description = this.description,
            fen = this.fen,
            notationType = this.notationType,
            moves = this.moves,
            colorToMove = this.colorToMove,
            favorite = !this.favorite,
            created = this.created,
        )
    }

    /**
     * Copy with new tournament inside
     */
    fun copyChangeTournament(tournamentData: TournamentData): GameData {
        // Only the tournament is swapped. The id, moves and favorite flag are passed through, so
        // the copy keeps the same id.
        return GameData(
            id = this.id,
            playerWhite = this.playerWhite,
            playerBlack = this.playerBlack,
            result = this.result,
            tournament = tournamentData,
            round = this.round,
            date = this.date,
            description = this.description,
            fen = this.fen,
            notationType = this.notationType,
            moves = this.moves,
            colorToMove = this.colorToMove,
            favorite = this.favorite,
            created = this.created,
        )
    }

    /**
     * Writes day.month.year with a two-digit day and month, e.g. day 5 and month 9 give "05.09."
     * followed by the year. A null date gives null. toPgn uses the private overload instead, which
     * puts the year first.
     */
    fun formatDate(): String? {
        return if (date != null) {
            // The null check above lets date be read as non-null here, because it is a val of this
            // class.
            val day = if (this.date.dayOfMonth < 10) "0" else ""
            var result = "${day}${this.date.dayOfMonth}."
            val month = if (this.date.monthNumber < 10) "0" else ""
            result += "${month}${this.date.monthNumber}."
            result += "${this.date.year}"
            result
        } else null
    }

    /**
     * Builds the link from the move list alone, without tags or result. A game with no replayable
     * moves yields an empty pgn parameter.
     */
    fun generateChessComLink(): String {
        val moves = movesToPgnString().trim()
        // encodeURLPath turns spaces into %20, which are then swapped for '+'. For example, "1.
        // e4" is sent as "1.+e4".
        return "https://chess.com/analysis?pgn=${moves.encodeURLPath().replace("%20", "+")}&tab=analysis"
    }

    /**
     * Each flag adds one optional tag. White, Black, Result, WhiteElo and BlackElo are written in
     * every case. They are followed by a blank line, the numbered moves and a termination marker.
     */
    fun toPgn(
        tournamentInformation: Boolean,
        roundInformation: Boolean,
        dateInformation: Boolean,
    ): String {
        // Any exception during export, for example while replaying the moves, makes the method
        // return the exception message, or "-", in place of PGN text. Callers get a string either
        // way.
        try {
            val stringBuilder = StringBuilder()
            if (tournamentInformation) {
                stringBuilder.append(keyValue("Event", this.tournament.name))
            }
            // A round of 0 is treated as unset, so no Round tag is written.
            if (roundInformation && this.round != 0) {
                stringBuilder.append(keyValue("Round", this.round.toString()))
            }
            stringBuilder.append(keyValue("White", this.playerWhite.name))
            stringBuilder.append(keyValue("Black", this.playerBlack.name))
            stringBuilder.append(keyValue("Result", this.result.toPgnText()))
            if (dateInformation) {
                // Passing the date selects the private overload, which gives year.month.day. A
                // null date leaves the tag out.
                val date = formatDate(this.date)
                if (date != null) {
                    stringBuilder.append(keyValue("Date", date))
                }
            }
            // A missing rating is written as an empty value, e.g. [WhiteElo ""], rather than
            // dropping the tag.
            stringBuilder.append(keyValue("WhiteElo", this.playerWhite.elo?.toString() ?: ""))
            stringBuilder.append(keyValue("BlackElo", this.playerBlack.elo?.toString() ?: ""))
            // A blank line separates the tag section from the move text.
            stringBuilder.append("\n")
            stringBuilder.append(movesToPgnString())
            // movesToPgnString ends every move with a space, so a trailing "# " means the last
            // written move gave mate. Only then is the stored result appended; otherwise the game
            // is closed with "*".
            if (stringBuilder.endsWith("# ")) {
                stringBuilder.append(this.result.toPgnText())
            } else {
                stringBuilder.append("*")
            }
            return stringBuilder.toString()
        } catch (e: Exception) {
            return e.message ?: "-"
        }
    }

    /**
     * Puts the year first, with a zero-padded month and day: month 3 and day 7 give the year
     * followed by ".03.07".
     */
    private fun formatDate(date: LocalDate?): String? {
        if (date == null) {
            return null
        }
        var result = "${date.year}."
        if (date.monthNumber < 10) {
            result += "0"
        }
        result += "${date.monthNumber}."
        if (date.dayOfMonth < 10) {
            result += "0"
        }
        result += "${date.dayOfMonth}"
        return result
    }


    /**
     * Replays the stored half-moves from the start position and writes them as numbered pairs,
     * like "1. <white> <black> 2. <white> ", always with a trailing space. Replay stops at the
     * first move that cannot be matched, and everything after it is left out.
     */
    private fun movesToPgnString(): String {
        var moveIndex = 0
        val result = StringBuilder()
        // The service is built over the same board object that forceMove later advances, so each
        // lookup sees the position reached so far.
        val possibleMoves = ChessViewGameData().grundstellung()
        val possibleMovesService = PossibleMovesService(possibleMoves)
        // Counts full moves. With 5 half-moves, (5 - 1) / 2 = 2 gives pairs 0, 1 and 2, and the
        // last pair has no black move. With 4 half-moves it gives 1, so pairs 0 and 1. The
        // isNotEmpty check is needed because with 0 half-moves, (0 - 1) / 2 truncates to 0 and
        // index 0 would be read.
        while (moves.isNotEmpty() && moveIndex <= (moves.size - 1) / 2) {
            val numberIndex = moveIndex + 1
            val strMove = moves[moveIndex * 2].move
            val strMove2 = moves.getOrNull(moveIndex * 2 + 1)?.move
            // The stored move strings are the ones importPgn produced with toStockfishString. Here
            // they are matched back to a ChessMove on the current board.
            val move = findMove(possibleMovesService, strMove)
            if (move == null) {
                break
            }
            // A move number is written only before white's move; black's notation follows without
            // one.
            result.append("${numberIndex}. ")
            // Possible moves for the moving piece's type are computed before the notation is
            // built, because createPgnNotation reads possibleMovesService.getPossibleMoves() from the
            // position before the move.
            possibleMovesService.findMovesForPieceType(Pieces.getPieceWithoutColor(possibleMoves.getPieceOnSquare(move.start)))

            // Only the first notation string returned is used.
            result.append(move.createPgnNotation(possibleMoves, possibleMovesService.getPossibleMoves()).first())
            result.append(" ")
            // The board is advanced only after the notation is built. As a result, black's lookup
            // and notation are computed on the position after white's move.
            possibleMoves.forceMove(move)

            //  black move
            if (strMove2 != null) {
                // If black's move fails to match, the loop also ends, but white's move of this
                // pair has already been written.
                val move2 = findMove(possibleMovesService, strMove2)
                if (move2 == null) {
                    break
                }
                possibleMovesService.findMovesForPieceType(Pieces.getPieceWithoutColor(possibleMoves.getPieceOnSquare(move2.start)))
                result.append(move2.createPgnNotation(possibleMoves, possibleMovesService.getPossibleMoves()).first())
                result.append(" ")
                possibleMoves.forceMove(move2)
            }

            moveIndex++

        }
        return result.toString()
    }

    private fun findMove(possibleMovesService: PossibleMovesService, strMove: String): ChessMove? {
        return possibleMovesService.findMoveWithStockfishString(strMove)
    }

    // format: [AdministratorEventTest "AdministratorEventTest-2"]
    private fun keyValue(key: String, value: String): String {
        // Writes one tag line with its newline, e.g. keyValue("Round", "3") gives [Round "3"]
        // followed by a line break.
        return "[${key} \"${value}\"]\n"
    }

    companion object {
        /**
         * Logs and returns null when a move number is out of sequence, when a move cannot be found
         * on the board, or when no move text remains. On success, pgnGameData.result may have been
         * filled in from the termination token.
         */
        fun importPgn(
            stringsResource: StringsResource,
            pgnGameData: PgnGameData,
            notation: NotationType,
            loggerService: LoggerService,
        ): GameData? {

            // Called before gameData and event are read, so both reflect whatever it changes.
            pgnGameData.normalizeEvent()

            val gameDataStr = pgnGameData.gameData


            // This board is advanced move by move during parsing, and its final position becomes
            // the game's FEN.
            val moves = ChessViewGameData().grundstellung()
            val moveService = PossibleMovesService(moves)

            val metadata = HashMap<String, String>()

            val removeMetadataLines = gameDataStr.split("\n")
            var moveListStr = ""

            // Lines starting with "[" are tag lines, except clock annotations starting with
            // "[%clk". Every other non-blank line is move text, and these lines are joined with
            // single spaces.
            for (i in removeMetadataLines.indices) {
                val line = removeMetadataLines[i]
                if (line.startsWith("[") && !line.startsWith("[%clk")) {
                    val indexValueStart = line.indexOf(" ")
                    if (indexValueStart != -1) {
                        val key = line.substring(1, indexValueStart).trim()
                        // The key is the text between "[" and the first space. The value is the
                        // rest with the quotes removed, so [White "Name"] maps White to Name. A
                        // tag line with no space is skipped.
                        val value = line.substring(indexValueStart + 1).replace("\"]", "").replace("\"", "")
                        metadata[key] = value
                    }
                } else if (line.trim().isNotEmpty()) {
                    if (moveListStr.isNotEmpty()) {
                        moveListStr += " "
                    }
                    moveListStr += line
                }
            }
            // Removes brace comments, including nested ones. A depth counter finds the brace that
            // closes the first "{", so "e4 {a {b} c} e5" becomes "e4  e5". If no closing brace is
            // found, the loop stops and leaves the text as it is.
            while (moveListStr.contains("{") && moveListStr.indexOf("{") < moveListStr.indexOf("}")) {
                val indexStart = moveListStr.indexOf("{")
                var indexEnd = -1
                var counter = 1
                for (u in (indexStart + 1) until moveListStr.length) {
                    if (moveListStr[u] == '{') {
                        counter++
                    } else if (moveListStr[u] == '}') {
                        counter--
                        if (counter == 0) {
                            indexEnd = u
                            break
                        }
                    }
                }
                if (indexEnd != -1) {
                    moveListStr =
                        moveListStr.substring(0, indexStart) + moveListStr.substring(indexEnd + 1)
                } else {
                    break
                }
            }
            // Applies the same depth-counting removal to parenthesised variations so that only the
            // main line remains. For example, "e4 (d4 (c4)) e5" becomes "e4  e5".
            while (moveListStr.contains("(") && moveListStr.indexOf("(") < moveListStr.indexOf(")")) {
                val indexStart = moveListStr.indexOf("(")
                var indexEnd = -1
                var counter = 1
                for (u in (indexStart + 1) until moveListStr.length) {
                    if (moveListStr[u] == '(') {
                        counter++
                    } else if (moveListStr[u] == ')') {
                        counter--
                        if (counter == 0) {
                            indexEnd = u
                            break
                        }
                    }
                }
                if (indexEnd != -1) {
                    moveListStr =
                        moveListStr.substring(0, indexStart) + moveListStr.substring(indexEnd + 1)
                } else {
                    break
                }
            }
            while (moveListStr.contains("\n")) {
                moveListStr = moveListStr.replace("\n", " ")
            }

            // Repeats until no double space is left, so a run of any length ends as one space.
            // This keeps the later split(" ") from producing empty tokens between moves.
            while (moveListStr.contains("  ")) {
                moveListStr = moveListStr.replace("  ", " ")
            }
            //  clear move string
            moveListStr = moveListStr
                .replace("?", "")
                .replace("!", "")

            // If the text is blank after stripping, for example a PGN with tags only, the else
            // branch runs and returns null.
            if (moveListStr.isNotBlank()) {

                val list = ArrayList(moveListStr.split(" "))
                // Joins a lone move number with the next token, so "1." and "e4" become "1.e4",
                // and "1..." and "e5" become "1...e5". The range is fixed when the loop starts,
                // but removeAt shrinks the list, which is why i < list.size is checked.
                for (i in 0 until list.size - 1) {
                    //  join a separate move number like "1." with the following move
                    if (i < list.size) {
                        val listItem = list[i]
                        if (listItem.endsWith(".") && listItem.split(".")[0].toIntOrNull() != null) {
                            list[i] = list[i] + list[i + 1]
                            list.removeAt(i + 1)
                        }
                    }
                }

                // The trim drops any space left at either end by the earlier removals.
                moveListStr = list.joinToString(" ").trim()

                val movesPgn = ArrayList<MoveData>()
                val split = moveListStr.split(" ")

                var moveNumber = 1
                var moveCounter = 0
                // Reads tokens in pairs. The white token must carry the current move number; the
                // black token after it may or may not.
                while (moveCounter < split.size) {
                    val strMove = split[moveCounter]
                    // A termination token stops parsing. It becomes the result only if a Result
                    // tag has not already filled it.
                    if (strMove in setOf("*", "0-1", "1-0", "1/2-1/2")) {
                        if (pgnGameData.result.isBlank()) {
                            pgnGameData.result = strMove
                        }
                        break
                    }
                    // Every white move must carry its number. "1.e4 e5 2.Nf3" parses, but a bare
                    // "e4" in white's slot, or "3.Nf3" where move 2 is due, rejects the whole
                    // game.
                    if (!strMove.startsWith("${moveNumber}.")) {
                        loggerService.log(
                            "Move number not found: ${strMove} ${moveListStr} ; ${split}")
                        loggerService.log("PGN ${pgnGameData.gameData}")
                        return null
                    }
                    // The part after the last dot is the move, so "12.Nf3" gives Nf3.
                    val move = strMove.split(".")
                    val moveStr = move[move.size - 1]
                    // If the first lookup fails, it is retried with the third argument set to
                    // false. The game is rejected only when both calls return null.
                    var foundMove = moveService.findMove(moveStr, moves)
                    if (foundMove == null) {
                        foundMove = moveService.findMove(moveStr, moves, false)
                    }
                    if (foundMove != null) {
                        val foundMoveRef = foundMove
                        // Notation is set in the requested notation type from the position before
                        // the move. The move is then stored both as the engine string that
                        // movesToPgnString matches later and as that notation, with -1f as the
                        // last value.
                        foundMoveRef.setNotation(moves, moveService.getPossibleMoves(), notation, true)
                        // Half-moves are numbered from 1: white gets the even token index + 1,
                        // black the index + 2.
                        movesPgn.add(
                            MoveData(
                                moveCounter + 1,
                                foundMoveRef.toStockfishString(),
                                foundMoveRef.notation!!,
                                -1f,
                            )
                        )
                        // Advancing the board here is required, because the black lookup that
                        // follows must see the position after white's move.
                        moves.forceMove(foundMoveRef)
                    } else {
                        loggerService.log("Move not found ${moveStr}")
                        loggerService.log("PGN ${pgnGameData.gameData}")
                        loggerService.log("${moves}")
                        return null
                    }

                    //  black move
                    if (moveCounter + 1 < split.size) {
                        var strMove2 = split[moveCounter + 1]
                        // Strips a "1..." style prefix: "1...e5" splits into "1", "", "", "e5",
                        // and e5 is kept.
                        if (strMove2.contains(".")) {
                            val notationSplit = strMove2.split(".")
                            strMove2 = notationSplit[notationSplit.size - 1]
                        }
                        // A termination token in black's slot ends parsing the same way, which
                        // leaves white's move as the final half-move.
                        if (strMove2 in setOf("*", "0-1", "1-0", "1/2-1/2")) {
                            if (pgnGameData.result.isBlank()) {
                                pgnGameData.result = strMove2
                            }
                            break
                        }
                        foundMove = moveService.findMove(strMove2, moves)
                        if (foundMove == null) {
                            foundMove = moveService.findMove(strMove2, moves, false)
                        }
                        if (foundMove != null) {
                            val foundMoveRef = foundMove
                            foundMoveRef.setNotation(moves, moveService.getPossibleMoves(), notation, true)
                            movesPgn.add(
                                MoveData(
                                    moveCounter + 2,
                                    foundMoveRef.toStockfishString(),
                                    foundMoveRef.notation!!,
                                    -1f,
                                )
                            )
                            moves.forceMove(foundMoveRef)
                        } else {
                            loggerService.log("Move not found ${strMove2}")
                            loggerService.log("PGN ${pgnGameData.gameData}")
                            loggerService.log("${moves}")
                            return null
                        }
                    }
                    // Both counters advance once per pair. This keeps moveNumber equal to
                    // moveCounter / 2 + 1 for the next white token.
                    moveNumber++
                    moveCounter += 2
                }

                // Only "1-0" and "0-1" are decisive. "1/2-1/2", "*", and a blank or unknown result
                // all map to DRAW.
                val gameResult = when {
                    pgnGameData.result == "1-0" -> {
                        GameResult.WHITE_WINS
                    }
                    pgnGameData.result == "0-1" -> {
                        GameResult.BLACK_WINS
                    }
                    else -> {
                        GameResult.DRAW
                    }
                }

                // Games without an event get a fixed id and the localized unassigned name. A named
                // event gets a different fixed id. Both start with 0 games.
                var tournamentData = TournamentData(
                    id = 9999999999L,
                    name = stringsResource.get(SharedRes.strings.tournament_name_unassigned_games, emptyList()),
                    description = null,
                    games = 0,
                )
                pgnGameData.event?.let {
                    if (it.isNotEmpty()) {
                        tournamentData = TournamentData(
                            id = 9999999998L,
                            name = it,
                            description = null,
                            games = 0,
                        )
                    }
                }

                // Accepts year.month.day with a four-character year and up to two characters each
                // for month and day. Any other shape, a non-numeric part such as "??", or a
                // missing date falls back to today's date.
                val date = pgnGameData.date
                val localDate = if (date != null) {
                    val dateSplit = date.split(".")
                    if (dateSplit.size == 3 && dateSplit[0].length == 4 && dateSplit[1].length <= 2 && dateSplit[2].length <= 2) {
                        val dateSplit1 = dateSplit[0].toIntOrNull()
                        val dateSplit2 = dateSplit[1].toIntOrNull()
                        val dateSplit3 = dateSplit[2].toIntOrNull()
                        if (dateSplit1 != null && dateSplit2 != null && dateSplit3 != null)
                            LocalDate(dateSplit1, dateSplit2, dateSplit3)
                        else
                            DateTimeUtil.now().date
                    } else {
                        DateTimeUtil.now().date
                    }
                } else {
                    DateTimeUtil.now().date
                }

                // An even number of half-moves means white is to move; after 3 half-moves, black
                // is to move.
                val colorToMove =
                    if (movesPgn.size % 2 == 0) {
                        ChessColor.WHITE
                    } else {
                        ChessColor.BLACK
                    }

                // The id is left at its default, so the returned game has none. The fen is taken
                // from the board after the last parsed move.
                return GameData(
                    playerWhite = PlayerData(
                        name = pgnGameData.playerWhite,
                        elo = pgnGameData.playerWhiteElo?.toIntOrNull(),
                    ),
                    playerBlack = PlayerData(
                        name = pgnGameData.playerBlack,
                        elo = pgnGameData.playerBlackElo?.toIntOrNull(),
                    ),
                    result = gameResult,
                    tournament = tournamentData,
                    round = pgnGameData.round,
                    date = localDate,
                    description = pgnGameData.metadataAsDescription(),
                    fen = moves.toFEN(),
                    notationType = notation,
                    moves = movesPgn.toList(),
                    colorToMove = colorToMove,
                    favorite = false,
                    created = DateTimeUtil.now(),
                )
            } else {
                // Reached when the move text is blank after stripping.
                loggerService.log("Moves not found")
                return null
            }
        }

        /**
         * Maps a row from the all-games query. Ratings and round are narrowed to Int, and the date
         * is read as a count of epoch days. Piece letters missing from the row fall back to N, B,
         * R, Q and K.
         */
        fun fromEntity(entity: FetchAllGames, moves: List<MoveEntity>): GameData {
            val gameData = GameData(
                id = entity.id,
                playerWhite = PlayerData(
                    name = entity.playerWhiteName,
                    elo = entity.playerWhiteElo?.toInt(),
                ),
                playerBlack = PlayerData(
                    name = entity.playerBlackName,
                    elo = entity.playerBlackElo?.toInt(),
                ),
                result = GameResult.fromEntity(entity.result),
                tournament = TournamentData.fromEntity(entity),
                round = entity.round.toInt(),
                date = LocalDate.fromEpochDays(entity.date.toInt()),
                description = entity.description,
                fen = entity.fen,
                notationType = NotationType(
                    name = entity.notationType,
                    knight = entity.notationTypeKnight ?: "N",
                    bishop = entity.notationTypeBishop ?: "B",
                    rook = entity.notationTypeRook ?: "R",
                    queen = entity.notationTypeQueen ?: "Q",
                    king = entity.notationTypeKing ?: "K",
                ),
                moves = moves.map { MoveData.fromEntity(it) },
                colorToMove = ChessColor.fromEntity(entity.colorToMove),
                favorite = entity.favorite,
                created = LocalDateTime.from(entity.created),
            )
            return gameData
        }

        /**
         * Performs the same mapping as the overload above, for the single-game query row. A change
         * to one overload should be matched in the other.
         */
        fun fromEntity(entity: FindGameById, moves: List<MoveEntity>): GameData {
            val gameData = GameData(
                id = entity.id,
                playerWhite = PlayerData(
                    name = entity.playerWhiteName,
                    elo = entity.playerWhiteElo?.toInt(),
                ),
                playerBlack = PlayerData(
                    name = entity.playerBlackName,
                    elo = entity.playerBlackElo?.toInt(),
                ),
                result = GameResult.fromEntity(entity.result),
                tournament = TournamentData.fromEntity(entity),
                round = entity.round.toInt(),
                date = LocalDate.fromEpochDays(entity.date.toInt()),
                description = entity.description,
                fen = entity.fen,
                notationType = NotationType(
                    name = entity.notationType,
                    knight = entity.notationTypeKnight ?: "N",
                    bishop = entity.notationTypeBishop ?: "B",
                    rook = entity.notationTypeRook ?: "R",
                    queen = entity.notationTypeQueen ?: "Q",
                    king = entity.notationTypeKing ?: "K",
                ),
                moves = moves.map { MoveData.fromEntity(it) },
                colorToMove = ChessColor.fromEntity(entity.colorToMove),
                favorite = entity.favorite,
                created = LocalDateTime.from(entity.created),
            )
            return gameData
        }
    }
}
