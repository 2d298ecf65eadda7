/*
 * Turns a game into a share link. It replays the moves from the starting position and stores each
 * move as its index among the moves possible at that point. Each index takes just enough bits for
 * that number of moves, so a reader must replay the game in the same order to know how many bits
 * come next. generateLink first finds the longest legal prefix of moves. movesToBinary then
 * replays that prefix to build the bits, which DigitDecoder turns into characters placed after the
 * version, result and count, and followed by a checksum.
 */
package com.belvador.chessscanner.feature_qr_code.domain.services

import com.belvador.chessscanner.domain.model.GameData
import com.belvador.chessscanner.domain.model.MoveData
import com.belvador.chessscanner.domain.service.LoggerService
import com.belvador.chessscanner.feature_chess.domain.data.ChessViewGameData
import com.belvador.chessscanner.feature_chess.domain.services.PossibleMovesService
import com.belvador.chessscanner.feature_qr_code.domain.exceptions.ShareLinkErrorType
import com.belvador.chessscanner.feature_qr_code.domain.exceptions.ShareLinkException
import kotlin.math.floor
import kotlin.math.log2

/**
 * Erzeugt einen Link, mit dem eine in der App eingegebene Partie geteilt werden kann.
 *
 * Jeder Zug wird als Index in der Liste der möglichen Züge binär kodiert, dabei belegt jeder Zug nur so viele Bits,
 * wie für die Anzahl der möglichen Züge nötig sind. Davor stehen Version, Spielergebnis und Anzahl der Züge,
 * danach eine Prüfsumme.
 * ?q=ID
 * Sind beide Spielernamen gesetzt, werden sie als &w= und &b= angehängt.
 */
class ShareLinkGenerator(private val loggerService: LoggerService) {
    private val BASE_URL = "https://share-link.example"
    /**
     * Written into the link and also fed into the checksum, so both steps must see the same value.
     */
    private val VERSION = 1
    private val digitDecoder = DigitDecoder()

    /**
     * Erstellt den Link für das Teilen des QR Codes aus der Spiel Instanz
     */
    @Throws(ShareLinkException::class)
    fun generateLink(game: GameData): String {
        // Keeps only the leading moves that are legal in the replayed position; the first move
        // that matches nothing ends the loop via break, and every later move is dropped.
        var moves: MutableList<MoveData> = arrayListOf()
        val chessboardReplica = ChessViewGameData().grundstellung()
        val possibleMovesService = PossibleMovesService(chessboardReplica)
        for (gameMove in game.moves) {
            possibleMovesService.updateMoves()
            val possibleMoves = possibleMovesService.getPossibleMoves()
            // Moves are matched by comparing their Stockfish-style string with the stored move
            // text.
            val selectedMove = possibleMoves.firstOrNull { move ->
                move.toStockfishString() == gameMove.move
            } ?: break
            moves.add(gameMove)
            // Advancing the replica is what makes the next updateMoves list the moves of the
            // following position.
            chessboardReplica.forceMove(selectedMove)
        }

        val gameMoves = moves.map { move -> move.move }
        val movesIdsToBinary = movesToBinary(gameMoves)

        val firstElementBinary = digitDecoder.versionToUrlCharacters(VERSION)
        // Uses the count of kept moves, not of all game moves, so it agrees with the bits built
        // from the same prefix.
        val secondElementBinary = digitDecoder.gameResultAndMovesCountToUrlCharacters(game.result.toLink(), moves.size)
        val movesIdsParsed = digitDecoder.decodeToUrlFormat(movesIdsToBinary)
        loggerService.log("DecodedBinary: $movesIdsParsed")

        val id = "$firstElementBinary$secondElementBinary$movesIdsParsed"
        // The checksum covers only version, result, count and move characters; the player names
        // appended later are not part of it.
        val checksum = digitDecoder.createChecksum(id, VERSION)
        loggerService.log("Decoded: $id")
        loggerService.log("Checksum: $checksum")
        loggerService.log(
            "Partie mit " + game.moves.size + " Zügen auf " + id.length + " Buchstaben gekürzt"
        )
        var link = "?q=$id$checksum"
        // Names are appended only when both are non-blank, with spaces turned into '+'.
        if (game.playerWhite.name.trim() != "" && game.playerBlack.name.trim() != "") {
            link += "&w=" + game.playerWhite.name.replace(" ", "+")
            link += "&b=" + game.playerBlack.name.replace(" ", "+")
        }
        return BASE_URL + link
    }

    /**
     * Throws ShareLinkException when a move string matches none of the possible moves in the
     * replayed position.
     */
    fun movesToBinary(gameMoves: List<String>): String {
        val chessboardReplica = ChessViewGameData().grundstellung()
        val possibleMovesService = PossibleMovesService(chessboardReplica)
        var idDEBUG = ""
        var id = ""

        for (gameMove in gameMoves) {
            possibleMovesService.updateMoves()
            val possibleMoves = possibleMovesService.getPossibleMoves()
            val moveIndex = possibleMoves.indexOfFirst { move ->
                move.toStockfishString() == gameMove
            }

            if (moveIndex == -1) {
                throw ShareLinkException(
                    ShareLinkErrorType.UNEXPECTED_ERROR,
                    "Move not found: $gameMove (" + possibleMovesService.getPossibleMoves().size + ")"
                )
            }

            // With 20 possible moves the index takes 5 bits, so index 3 becomes 00011.
            val moveInBinary = numberToBinary(moveIndex, possibleMoves.size.countBitsForNumber())

            // idDEBUG separates moves with '|' for the log only; the returned id has no
            // separators.
            if (idDEBUG.trim() != "") {
                idDEBUG += '|'
            }
            idDEBUG += moveInBinary
            id += moveInBinary
            chessboardReplica.forceMove(possibleMoves[moveIndex])
        }

        loggerService.log("Debug: $idDEBUG")
        return id
}

    private fun Int.countBitsForNumber(): Int {
        return if (this == 0) {
            0
        } else {
            // Gives floor(log2 n) + 1: 20 gives 4 + 1 = 5, 16 also gives 5, and 1 gives 1, so a
            // single possible move still uses one bit.
            floor(log2(this.toDouble()) / log2(2.0)).toInt() + 1
        }
    }

    private fun numberToBinary(number: Int, length: Int): String {
        var id = number.toString(2)
        // Left-pads with zeros up to the given length; a longer binary string is not shortened.
        while ( id.length < length ){
            id = "0" + id
        }
        return id
    }

}
