/*
 * Pairs a spoken word with its replacement text and caches the word's Soundex code for each
 * language.
 */
package com.belvador.chessscanner.feature_add_game.domain.services

/**
 * A spoken word and the notation text that replaces it when a recognised word sounds alike.
 */
class RvS_SoundexReplacement(val word: String, val replacementValue: String) {
    private val soundexByLanguage = HashMap<RvS_Language, RvS_Soundex>()

    /**
     * Computed on the first request for each language and then kept for later calls.
     */
    fun getSoundexForLanguage(language: RvS_Language): RvS_Soundex =
        soundexByLanguage.getOrPut(language) { RvS_Soundex.getSoundexFor(word, language) }
}
