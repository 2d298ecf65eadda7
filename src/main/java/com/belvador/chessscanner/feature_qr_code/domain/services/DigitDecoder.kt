/*
 * Turns numbers and bit strings into text over a 64-character alphabet in which each character
 * carries six bits: digits for 0–9, upper-case letters for 10–35, lower-case letters for 36–61,
 * '-' for 62 and '_' for 63. Twelve-bit fields, such as a version or a game result packed with its
 * move count, become two characters. Arbitrary bit strings become one character per six bits, and
 * createChecksum builds a two-character position-weighted sum over finished text. Range checks
 * raise ShareLinkException.
 */
package com.belvador.chessscanner.feature_qr_code.domain.services

import com.belvador.chessscanner.feature_qr_code.domain.exceptions.ShareLinkErrorType
import com.belvador.chessscanner.feature_qr_code.domain.exceptions.ShareLinkException
import kotlin.math.pow

class DigitDecoder {

    private val BLOCK_SIZE = 6

    fun versionToUrlCharacters(version: Int): String {
        // The version is written as twelve bits, which is two characters; for example, version 1
        // becomes 000000000001 and then "01".
        if (version > 2.0.pow((BLOCK_SIZE * 2))) {
            throw ShareLinkException(ShareLinkErrorType.INVALID_VERSION)
        }
        val binaryString = version.toString(2)
        val binaryFormatted = leadingZeros(binaryString, BLOCK_SIZE * 2)
        return binaryStringToUrlCharacters(binaryFormatted)
    }

    fun gameResultAndMovesCountToUrlCharacters(gameResult: Int, movesCount: Int): String {
        // Ten bits can hold at most 1023 moves.
        if (movesCount >= 1024) {
            throw ShareLinkException(ShareLinkErrorType.TO_MANY_MOVES)
        }
        if (gameResult < 0 || gameResult >= 4) {
            throw ShareLinkException(ShareLinkErrorType.UNEXPECTED_ERROR)
        }
        // The result goes in the top two bits and the move count in the low ten; result 1 with 5
        // moves gives 010000 000101, which is "G5".
        val tuple1Binary = leadingZeros(gameResult.toString(2), 2)
        val tuple23Binary = leadingZeros(movesCount.toString(2), BLOCK_SIZE * 2 - 2)
        return binaryStringToUrlCharacters(tuple1Binary + tuple23Binary)
    }

    /**
     * Cuts the bit string into six-bit blocks and pads a short final block with zeros on the
     * right, so "1" becomes 100000, value 32, written as 'W'.
     */
    fun decodeToUrlFormat(binary: String): String {
        val binaryNumbers = mutableListOf<String>()
        val numberOfBlocks: Int = (binary.length + BLOCK_SIZE - 1) / BLOCK_SIZE

        for (i in 0 until numberOfBlocks) {
            var number = binary.substring(BLOCK_SIZE * i, (BLOCK_SIZE * (i + 1)).coerceAtMost(binary.length))
            while (number.length < BLOCK_SIZE) number += "0"
            binaryNumbers.add(number)
        }

        var result = ""
        binaryNumbers.forEach { result += blockToUrlCharacter(it) }

        return result
    }

    /**
     * Weights each character value by its position, counting from 1, and sums modulo 4096, then
     * writes the sum as two characters with the high six bits first; for "12" the sum is 1·1 + 2·2
     * = 5, giving "05". Versions above 1 are rejected.
     */
    fun createChecksum(urlCode: String, version: Int): String {
        if (version > 1) {
            throw ShareLinkException(ShareLinkErrorType.UNEXPECTED_ERROR)
        }
        val numbers = mutableListOf<Int>()
        for (c in urlCode) {
            numbers.add(urlCharacterToNumber(c))
        }
        val modulo = 2.0.pow(BLOCK_SIZE * 2).toInt()
        var i = 1
        var sum = 0
        numbers.forEach {
            sum = (sum + (it * i++)) % modulo
        }
        return numberToCharacter(sum / 64) + numberToCharacter(sum % 64)
    }

    /**
     * Unlike decodeToUrlFormat, a leftover shorter than six bits is padded with zeros on the left,
     * which keeps its numeric value.
     */
    private fun binaryStringToUrlCharacters(binaryString: String): String {
        var result = ""
        var rest = binaryString
        while (rest.length >= BLOCK_SIZE) {
            val number = rest.substring(0, BLOCK_SIZE)
            rest = rest.substring(BLOCK_SIZE)
            result += blockToUrlCharacter(number)
        }
        if (rest.isNotEmpty()) {
            result += blockToUrlCharacter(leadingZeros(rest, BLOCK_SIZE))
        }
        return result
    }

    private fun blockToUrlCharacter(block: String): String {
        val number = block.toInt(2)
        return numberToCharacter(number)
    }

    /**
     * Inverse of numberToCharacter: 'A' has code 65 and maps to 10, and 'a' (97) maps to 36.
     */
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

    private fun numberToCharacter(number: Int): String {
        return when {
            number < 10 -> "" + number.digitToChar()
            number < 36 -> "" + (number + 55).toChar()
            number < 62 -> "" + (number + 61).toChar()
            number == 62 -> "-"
            number == 63 -> "_"
            else -> {
                throw ShareLinkException(ShareLinkErrorType.UNEXPECTED_ERROR)
            }
        }
    }

    /**
     * Returns the input unchanged when it is already long enough; longer strings are never cut.
     */
    private fun leadingZeros(bStrInput: String, minLength: Int): String {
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
