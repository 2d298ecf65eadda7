/*
 * Reads text written by DigitDecoder back into numbers and bit strings, using the same
 * 64-character alphabet of six bits per character. Two-character fields give the version or the
 * packed game result and move count, and encodeFromUrlFormat expands text back into bits.
 * predictChecksum recomputes the weighted checksum over everything except the last two characters
 * so that it can be compared with them. Characters outside the alphabet raise a plain
 * RuntimeException.
 */
package com.belvador.chessscanner.feature_qr_code.domain.services

import com.belvador.chessscanner.feature_qr_code.domain.exceptions.QrCodeLoadErrorType
import com.belvador.chessscanner.feature_qr_code.domain.exceptions.QrCodeLoadException
import com.belvador.chessscanner.feature_qr_code.domain.model.GameResultAndMovesCount
import kotlin.math.pow

class DigitEncoder {

    private val BLOCK_SIZE = 6

    fun urlCharactersToVersion(urlCharacters: String): Int {
        // Reads the first two characters as a base-64 number, high digit first; "01" gives 1.
        return urlCharacterToNumber(urlCharacters[0]) * 64 + urlCharacterToNumber(urlCharacters[1])
    }

    fun urlCharactersToGameResultAndMovesCount(urlCharacters: String): GameResultAndMovesCount {
        // The two characters give a value below 4096, padded to twelve bits; "G5" is 16·64 + 5 =
        // 1029, so the top two bits give result 1 and the low ten give 5 moves.
        val gameMovesBinary =
            (urlCharacterToNumber(urlCharacters[0]) * 64 + urlCharacterToNumber(urlCharacters[1])).toString(
                2
            )
        val fullMovesBinary = fillUpWithZeros(gameMovesBinary, BLOCK_SIZE * 2)
        // Only failures inside this block become QrCodeLoadException; a bad character fails
        // earlier, outside it.
        try {
            return GameResultAndMovesCount(
                fullMovesBinary.substring(0, 2).toInt(2),
                fullMovesBinary.substring(2).toInt(2)
            )
        } catch (e: Exception) {
            throw QrCodeLoadException(QrCodeLoadErrorType.INVALID_CODE)
        }
    }

    @Throws(QrCodeLoadException::class)
    fun predictChecksum(qr: String, version: Int): String {
        // Versions above 1 are rejected as unsupported.
        if (version > 1) {
            throw QrCodeLoadException(QrCodeLoadErrorType.UNSUPPORTED_VERSION)
        }
        // A string of two characters or fewer sums nothing and predicts "00".
        val numbers = mutableListOf<Int>()
        // the last two characters hold the checksum itself
        for (index in 0 until qr.length - 2) {
            numbers.add(urlCharacterToNumber(qr[index]))
        }
        val modulo = 2.0.pow(BLOCK_SIZE * 2).toInt()
        var i = 1
        var sum = 0
        numbers.forEach {
            sum = (sum + (it * i++)) % modulo
        }
        // The sum must match DigitDecoder.createChecksum, which runs the same arithmetic over the
        // text before the checksum is appended.
        return "${numberToCharacter(sum / 64)}${numberToCharacter(sum % 64)}"
    }

    /**
     * Each character becomes a six-bit block, so padding added by decodeToUrlFormat stays at the
     * end of the result; "W" gives 100000.
     */
    fun encodeFromUrlFormat(url: String): String {
        val blockSized = mutableListOf<String>()
        url.forEach {
            blockSized.add(urlCharacterToBlock(it))
        }
        return blockSized.joinToString("")
    }

    private fun urlCharacterToBlock(c: Char): String {
        val binary = StringBuilder(urlCharacterToNumber(c).toString(2))
        while (binary.length < BLOCK_SIZE) binary.insert(0, "0")
        return binary.toString()
    }

    private fun urlCharacterToNumber(c: Char): Int {
        return when (c) {
            in '0'..'9' -> (c.toString()).toInt()
            in 'A'..'Z' -> c.toInt() - 55
            in 'a'..'z' -> c.toInt() - 61
            '-' -> 62
            '_' -> 63
            else -> {
                throw RuntimeException("Invalid Character: $c")
            }
        }
    }

    private fun numberToCharacter(number: Int): Char {
        return when {
            number < 10 -> number.toString().first()
            number < 36 -> (number + 55).toChar()
            number < 62 -> (number + 61).toChar()
            number == 62 -> '-'
            number == 63 -> '_'
            else -> {
                throw RuntimeException("Invalid Number: $number")
            }
        }
    }

    private fun fillUpWithZeros(bStrInput: String, minLength: Int): String {
        var bStr = bStrInput
        if (bStr.length >= minLength) {
            return bStr
        }
        while (bStr.length < minLength) {
            bStr = "0$bStr"
        }
        return bStr
    }
}
