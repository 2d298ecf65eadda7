/*
 * Selects which spelling rules run before a word is Soundex-encoded.
 */
package com.belvador.chessscanner.feature_add_game.domain.services

/**
 * Languages the spoken words are encoded in.
 */
enum class RvS_Language {
    GERMAN, ENGLISH
}
