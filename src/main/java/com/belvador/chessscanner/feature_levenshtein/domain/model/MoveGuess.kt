/*
 * Holds the recognised character options for one move field and turns them into candidate words.
 * Both factories mark the field as empty when there are no options, or when there is exactly one
 * option whose first character is '?'. getWordGuesses builds the combinations on the first call
 * and caches them in wordGuesses. Later calls return that cached list, and only setting
 * wordGuesses back to null makes it rebuild.
 */
package com.belvador.chessscanner.feature_levenshtein.domain.model

import com.belvador.chessscanner.feature_add_game.domain.model.NotationCharacterOptions

data class MoveGuess(
    val notationCharacterOptionsList: List<NotationCharacterOptions>,
    // Renamed JVM getter avoids a clash with getWordGuesses() below
    @get:JvmName("getWordGuesses_2")
    var wordGuesses:ArrayList<WordGuess>? = null,
    val emptyField: Boolean = false,
    val iMove: Int = -1,
    val indexP1: Int = -1,
    val indexP2: Int = -1,
){
    companion object{
        fun fromNotationCharacterOptionsList(notationCharacterOptionsList: List<NotationCharacterOptions>): MoveGuess{
            // For example, a single option starting with '?' counts as empty. Two options where
            // the first starts with '?' do not.
            val emptyFieldV2 = notationCharacterOptionsList.isEmpty() || (
                    notationCharacterOptionsList.size == 1 && !notationCharacterOptionsList[0].characters.isEmpty() && notationCharacterOptionsList[0].characters[0].character == '?')
            return MoveGuess(
                notationCharacterOptionsList,
                emptyField = emptyFieldV2
            )
        }
        fun fromNotationCharacterOptionsListV2(notationCharacterOptionsList: List<NotationCharacterOptions>, indexP1: Int, indexP2: Int, iMove: Int): MoveGuess{
            val emptyFieldV2 = notationCharacterOptionsList.isEmpty() || (
                    notationCharacterOptionsList.size == 1 && !notationCharacterOptionsList[0].characters.isEmpty() && notationCharacterOptionsList[0].characters[0].character == '?')
            return MoveGuess(
                notationCharacterOptionsList,
                emptyField = emptyFieldV2,
                iMove = iMove,
                indexP1 = indexP1,
                indexP2 = indexP2
            )
        }
    }
    fun getWordGuesses():List<WordGuess>{
        /**
         * Returns a list of all possible word guesses based on the NotationCharacterOptionsList.
         * Each word guess is a combination of one character from each NotationCharacterOptions.
         * This is basically a cartesian product of all characters from all NotationCharacterOptions.
         */
        if (wordGuesses == null) {
            // The partial product lives in wordGuesses itself. Each option's loop reads the
            // previous round's guesses from it and then replaces them.
            wordGuesses = ArrayList()
            for (notationCharacterOptions in notationCharacterOptionsList) {
                val characters = notationCharacterOptions.characters

                val newWordGuesses = ArrayList<WordGuess>()
                for(character in characters){
                    // Characters at or below 0.05 accuracy are skipped. If every character of an
                    // option is skipped, newWordGuesses stays empty, that option adds nothing, and
                    // the words come out shorter than the options list.
                    if(character.accuracy > 0.05f) {
                        // The first option that keeps any characters seeds one single-character
                        // guess per kept character.
                        if (wordGuesses!!.isEmpty()) {
                            newWordGuesses.add(WordGuess.fromNotationCharacter(character))
                        } else {
                            for (wordGuess in wordGuesses!!) {
                                // Each extension works on a copy, so the guesses it was built from
                                // keep their own lists. With 2 kept characters and then 3 kept
                                // characters, this yields 6 guesses.
                                val newWordGuess = wordGuess.cpy()
                                newWordGuess.addCharacter(character)
                                newWordGuesses.add(newWordGuess)
                            }
                        }
                    }
                }
                if(newWordGuesses.isNotEmpty()) {
                    wordGuesses = newWordGuesses
                }
            }
        }
        return wordGuesses!!
    }
}
