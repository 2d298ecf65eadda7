package com.belvador.chessscanner.feature_qr_code.domain.services

import com.belvador.chessscanner.domain.service.LoggerService
import com.belvador.chessscanner.feature_chess.domain.data.ChessMove
import com.belvador.chessscanner.feature_chess.domain.data.ChessViewGameData
import com.belvador.chessscanner.feature_chess.domain.services.PossibleMovesService
import com.belvador.chessscanner.feature_qr_code.domain.exceptions.QrCodeLoadErrorType
import com.belvador.chessscanner.feature_qr_code.domain.exceptions.QrCodeLoadException
import com.belvador.chessscanner.feature_qr_code.domain.model.QrCodeLoadResult
import kotlin.math.ln

/**
 * Hier werden QR-Codes eingelesen und ihr Spielverlauf rekonstruiert
 *
 * Die letzten zwei Zeichen sind die Prüfsumme. Ab dem dritten Zeichen stehen Spielergebnis und Anzahl der Züge,
 * ab dem fünften Zeichen die Züge. Jeder Zug ist als Index in der Liste der möglichen Züge gespeichert, deshalb muss
 * die Partie Zug für Zug nachgespielt werden.
 *
 * @param loggerService LoggerService
 */
class QrCodeParser(private val loggerService: LoggerService) {
    private val digitEncoder = DigitEncoder()

    @Throws(QrCodeLoadException::class)
    fun parseQrCode(qrCodeData: String): QrCodeLoadResult {
        val moves = arrayListOf<ChessMove>()
        val firstElementBinary = digitEncoder.urlCharactersToVersion(qrCodeData)

        val qrCodeChecksum = qrCodeData.substring(qrCodeData.length - 2)
        // The version from the first two characters is passed in, so the checksum is computed the
        // same way the generator built it.
        val predictedChecksum = digitEncoder.predictChecksum(qrCodeData, firstElementBinary)
        if (qrCodeChecksum != predictedChecksum) {
            throw QrCodeLoadException(QrCodeLoadErrorType.INVALID_CHECKSUM)
        }

        val secondElementBinary = digitEncoder.urlCharactersToGameResultAndMovesCount(qrCodeData.substring(2))

        // Indices are positions in the list PossibleMovesService returns, so the replay must start
        // from the same starting position and apply the same moves in the same order as
        // ShareLinkGenerator, or every later index selects a different move.
        val chessboardReplica = ChessViewGameData().grundstellung()
        val possibleMovesService = PossibleMovesService(chessboardReplica)

        val thirdElementBinary = digitEncoder.encodeFromUrlFormat(qrCodeData.substring(4, qrCodeData.length - 2))
        var index = 0
        while (index < thirdElementBinary.length) {
            // The board changed after the last forceMove, so the list must be rebuilt before the
            // next index is read.
            possibleMovesService.updateMoves()
            val possibleMoves = possibleMovesService.getPossibleMoves()
            // Jeder Zug belegt so viele Bits, wie für die Anzahl der möglichen Züge nötig sind (mindestens eins)
            val moveIdBitsCount = possibleMoves.size.countBitsForNumber()

            var moveIdParsed = "" + thirdElementBinary[index]
            for (i in 0 until moveIdBitsCount - 1) {
                index++
                moveIdParsed += thirdElementBinary[index]
            }

            try {
                val moveId = moveIdParsed.toInt(2)
                // The bit width allows values up to 2^n - 1. With 20 possible moves, 5 bits can
                // read up to 31, and any value of 20 or more ends decoding with the moves read so
                // far instead of throwing.
                if (moveId >= possibleMoves.size) {
                    loggerService.log("Ungültiger QR Code")
                    return QrCodeLoadResult(moves, secondElementBinary.gameResult)
                }
                val selectedMove = possibleMoves[moveId]
                chessboardReplica.forceMove(selectedMove)
                moves.add(selectedMove)
                // Decoding stops at the declared move count, so any bits left after the last move
                // are never read.
                if (moves.size == secondElementBinary.movesCount) {
                    break
                }
            } catch (e: NumberFormatException) {
                // The bad bit group is skipped and decoding continues with the next one.
                loggerService.log("Ungültiger QR Code: $e")
            }
            index++
        }
        return QrCodeLoadResult(moves, secondElementBinary.gameResult)
    }

    private fun Int.countBitsForNumber(): Int {
        // With no possible moves the width is 0.
        return if (this == 0) {
            0
        } else {
            (ln(this.toDouble()) / ln(2.0)).toInt() + 1
        }
    }
}
