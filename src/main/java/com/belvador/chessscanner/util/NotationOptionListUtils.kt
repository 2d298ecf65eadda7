/*
 * Builds a string from the first candidate character of each option. Options with no candidates
 * are skipped, and so is any first candidate that is '!'. Options are kept in list order.
 */
package com.belvador.chessscanner.util

import com.belvador.chessscanner.feature_add_game.domain.model.NotationCharacterOptions

class NotationOptionListUtils {
    companion object{
        fun getBestOption(notationCharacterOptionsList: List<NotationCharacterOptions>): String{
            return notationCharacterOptionsList
                .map { it.characters.firstOrNull()?.character }
                .filterNotNull()
                .filterNot { it == '!' }
                .joinToString("")
        }
    }
}
