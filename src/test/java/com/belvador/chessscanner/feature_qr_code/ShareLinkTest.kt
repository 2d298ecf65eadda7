/*
 * Round-trips games through ShareLinkGenerator and QrCodeParser, with no Android involved. game()
 * builds a GameData whose moves carry only their coordinate form, and q() cuts the encoded part
 * out of a link. The tests check the player parameters, which moves survive decoding, the result,
 * a game without moves, and the rejection of a bad checksum.
 */
package com.belvador.chessscanner.feature_qr_code

import com.belvador.chessscanner.data.service.LoggerServiceImpl
import com.belvador.chessscanner.domain.model.ChessColor
import com.belvador.chessscanner.domain.model.GameData
import com.belvador.chessscanner.domain.model.GameResult
import com.belvador.chessscanner.domain.model.MoveData
import com.belvador.chessscanner.domain.model.NotationType
import com.belvador.chessscanner.domain.model.PlayerData
import com.belvador.chessscanner.domain.model.TournamentData
import com.belvador.chessscanner.domain.time.DateTimeUtil
import com.belvador.chessscanner.feature_qr_code.domain.exceptions.QrCodeLoadErrorType
import com.belvador.chessscanner.feature_qr_code.domain.exceptions.QrCodeLoadException
import com.belvador.chessscanner.feature_qr_code.domain.services.QrCodeParser
import com.belvador.chessscanner.feature_qr_code.domain.services.ShareLinkGenerator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** A game shared as a link and read back from its q parameter. */
class ShareLinkTest {
    private val logger = LoggerServiceImpl()

    /**
     * Moves are numbered from 1 and have empty SAN; their coordinate strings are what the tests
     * compare.
     */
    private fun game(vararg uci: String) = GameData(
        playerWhite = PlayerData("Anna Berg", null), playerBlack = PlayerData("Carl", null),
        result = GameResult.BLACK_WINS, tournament = TournamentData(1, "Club", null, 1), round = 1, date = null,
        description = "", fen = "", notationType = NotationType.INTERNATIONAL_SHORT,
        moves = uci.mapIndexed { i, m -> MoveData(i + 1, m, "", 1f) }, colorToMove = ChessColor.WHITE,
        favorite = false, created = DateTimeUtil.now(),
    )

    /**
     * Takes the text between ?q= and the next &, or up to the end if no & follows.
     */
    private fun q(link: String) = link.substringAfter("?q=").substringBefore("&")

    @Test
    fun linkRoundTrip() {
        val moves = listOf("e2e4", "c7c5", "g1f3", "d7d6", "d2d4", "c5d4", "f3d4", "g8f6", "b1c3", "a7a6", "e1g1")
        val link = ShareLinkGenerator(logger).generateLink(game(*moves.toTypedArray()))
        // Everything from the first & onward is the two names, form-encoded, so the space in the
        // white name becomes +.
        assertEquals("&w=Anna+Berg&b=Carl", link.substring(link.indexOf("&")))
        // Only q is parsed; the names are not needed to rebuild the moves.
        val read = QrCodeParser(logger).parseQrCode(q(link))
        // e1g1 is not legal here (bishop on f1), so the link keeps the moves before it
        assertEquals(moves.dropLast(1), read.chessMoves.map { it.toStockfishString() })
        // The parser gives the result back in its link form, so it is compared with toLink().
        assertEquals(GameResult.BLACK_WINS.toLink(), read.gameResult)
        // a game without moves reads back empty, not the checksum bits as moves
        assertEquals(0, QrCodeParser(logger).parseQrCode(q(ShareLinkGenerator(logger).generateLink(game()))).chessMoves.size)
    }

    @Test
    fun badChecksumIsRefused() {
        val code = q(ShareLinkGenerator(logger).generateLink(game("e2e4", "e7e5")))
        // Replacing the last character with A, or with B if it already is A, always changes the
        // code while keeping its length.
        val broken = code.dropLast(1) + (if (code.last() == 'A') 'B' else 'A')
        val error = assertThrows(QrCodeLoadException::class.java) { QrCodeParser(logger).parseQrCode(broken) }
        assertEquals(QrCodeLoadErrorType.INVALID_CHECKSUM, error.errorType)
    }
}
