/*
 * Builds a candidate word one character at a time, keeping the word string and charGuessList in
 * step. It caches their mean probability until the next append. Both addCharacter overloads clear
 * the cache, so the mean is always recomputed after a change.
 */
package com.belvador.chessscanner.feature_levenshtein.domain.model

import com.belvador.chessscanner.feature_add_game.domain.model.NotationCharacter

data class WordGuess(
    var charGuessList: ArrayList<CharGuess>,
    var word: String,
) {

    /**
     * Cached mean of the per-character probabilities; null means it must be recomputed.
     */
    private var overallProbabilityValue: Double? = null
    companion object{
        fun fromCharacterPrediction(characterPrediction: CharacterPrediction): WordGuess{
            val wordGuess = WordGuess(ArrayList(), "")
            wordGuess.addCharacter(characterPrediction)
            return wordGuess
        }
        fun fromNotationCharacter(notationCharacter: NotationCharacter): WordGuess{
            val wordGuess = WordGuess(ArrayList(), "")

            wordGuess.addCharacter(CharacterPrediction(notationCharacter))
            return wordGuess
        }
        fun fromCharGuessList(charGuessList: ArrayList<CharGuess>): WordGuess{
            // The word is derived by joining the characters of the given list, which is used as-is
            // rather than copied.
            val wordString = charGuessList.map { it.character }.joinToString(separator = "")
            val wordGuess = WordGuess(charGuessList, wordString)
            return wordGuess
        }
    }

    fun cpy(): WordGuess{
        // The list is copied so that appending to the copy leaves this guess untouched. The cache
        // is not carried over and starts out null.
        return WordGuess(ArrayList(charGuessList), word)
    }

    fun getOverallProbability(): Double{
        if(overallProbabilityValue == null){
            // For example, probabilities 0.9 and 0.5 give 0.7. An empty list averages to NaN,
            // which is turned into 0.0.
            this.overallProbabilityValue = charGuessList.map{it.probability}.average()
            if(overallProbabilityValue!!.isNaN()){
                overallProbabilityValue = 0.0
            }
        }
        return overallProbabilityValue!!
    }

    fun addCharacter(characterPrediction: CharacterPrediction) {
        word += characterPrediction.character
        charGuessList.add(CharGuess(characterPrediction.character, characterPrediction.probability))
        overallProbabilityValue = null
    }

    fun addCharacter(notationCharacter: NotationCharacter) {
        word += notationCharacter.character
        // The Char is turned into a String for CharGuess, and accuracy serves as the probability.
        charGuessList.add(CharGuess(notationCharacter.character.toString(), notationCharacter.accuracy))
        overallProbabilityValue = null
    }


    /**
     * Drops every '!' character, so "Nf3!" becomes "Nf3", while the stored word keeps them.
     */
    fun getNormalizedWord(): String{
        var normalizedWord = ""
        for(char in word){
            if(char != '!'){
                normalizedWord += char
            }
        }
        return normalizedWord
    }
}
