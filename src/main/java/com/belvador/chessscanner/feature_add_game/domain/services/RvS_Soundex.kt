/*
 * Encodes words into Soundex codes and scores how alike two codes are, so spoken words can be
 * matched by sound.
 */
package com.belvador.chessscanner.feature_add_game.domain.services

import org.apache.commons.codec.language.Soundex

/**
 * The four-character Soundex code of a word (commons-codec). German umlauts and ß are written out
 * first, as Soundex knows only A to Z.
 */
class RvS_Soundex(val code: String) {

    /**
     * Counts the positions at which both codes agree, 0 to 4; 4 means the words sound alike.
     */
    fun compare(other: RvS_Soundex): Int {
        var matches = 0
        // Compares only up to the shorter code, so an empty code scores 0 against anything. For
        // example, B620 against B625 agrees at the first three positions and scores 3.
        for (i in 0 until minOf(code.length, other.code.length)) {
            if (code[i] == other.code[i]) matches++
        }
        return matches
    }

    companion object {
        fun getSoundexFor(word: String, language: RvS_Language): RvS_Soundex {
            val upper = word.uppercase()
            val letters = when (language) {
                RvS_Language.GERMAN -> upper
                    .replace("Ä", "AE")
                    .replace("Ö", "OE")
                    .replace("Ü", "UE")
                    .replace("ß", "SS")
                RvS_Language.ENGLISH -> upper
            }.filter { it in 'A'..'Z' }
            // A null from the encoder becomes an empty code.
            return RvS_Soundex(Soundex.US_ENGLISH.soundex(letters) ?: "")
        }
    }
}
