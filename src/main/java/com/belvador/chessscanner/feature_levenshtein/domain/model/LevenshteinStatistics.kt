/*
 * Accumulates per-character outcomes of comparing expected and guessed notation, then folds them
 * into one accuracy score. Callers record results through validCharacter, addDeletion,
 * addInsertion, addUnexpectedDeletion and addCharacterOverflow, and getAccuracy reads them
 * afterwards. Only the first call to validCharacter, addDeletion or addInsertion sees
 * firstCharacter as true. A first matched character found in notationType is held apart as
 * pieceValidAccuracy and blended at a fixed weight. Otherwise that accuracy joins the ordinary
 * list.
 */
package com.belvador.chessscanner.feature_levenshtein.domain.model

import com.belvador.chessscanner.domain.model.NotationType
import kotlin.math.max
import kotlin.math.min

/**
 * Each surplus character weighs 1.2 in the divisor, more than a deletion or insertion.
 */
private const val CHARACTER_OVERFLOW_COEFFICIENT = 1.2f
/**
 * Share of the score taken by pieceValidAccuracy; the other 0.6 comes from the remaining
 * characters.
 */
private const val PIECE_ACCURACY_COEFFICIENT = 0.4f

data class LevenshteinStatistics(
    val notationType: NotationType,
    var characterOverflow: Int = 0,
    var deletedCharacters: Int = 0,
    var insertedCharacters: Int = 0,
    val validCharactersAccuracy: ArrayList<Float> = arrayListOf(),
    val unexpectedDeletions: ArrayList<Float> = arrayListOf(),
    var pieceValidAccuracy: Float? = 0.0f,
    var firstCharacter: Boolean = true,
    var firstCharacterSkipped: Boolean = false
) {

    /**
     * Sums the accuracies of matched characters, subtracts unexpected-deletion accuracies, and
     * divides by the matches plus every edit, clamping the result to at least 0.
     */
    fun getAccuracy(): Double {
        val sumValid = validCharactersAccuracy.sum()
        val sumUnexpected = unexpectedDeletions.sum().toDouble()
        return if (pieceValidAccuracy != null) {
            if (firstCharacterSkipped) { // the skipped first character is left out of the divisor
                val moveAccuracy = max(
                    0.0, (sumValid - sumUnexpected) / (
                            validCharactersAccuracy.size
                                    + deletedCharacters
                                    + insertedCharacters
                                    + characterOverflow * CHARACTER_OVERFLOW_COEFFICIENT
                                    - 1
                            )
                )
                min(1.0, pieceValidAccuracy!! * PIECE_ACCURACY_COEFFICIENT + moveAccuracy * (1 - PIECE_ACCURACY_COEFFICIENT))
            } else {
                val moveAccuracy = max(
                    0.0, (sumValid - sumUnexpected) / (
                            validCharactersAccuracy.size
                                    + deletedCharacters
                                    + insertedCharacters
                                    + characterOverflow * CHARACTER_OVERFLOW_COEFFICIENT)
                )
                // Example: valid [0.9, 0.8], one deletion, piece 1.0 gives 1.7 / 3 ≈ 0.567, then
                // 0.4 + 0.6 × 0.567 ≈ 0.74.
                min(1.0, pieceValidAccuracy!! * PIECE_ACCURACY_COEFFICIENT + moveAccuracy * (1 - PIECE_ACCURACY_COEFFICIENT))
            }
        } else {
            // With pieceValidAccuracy null, the first character is already in the valid list, so
            // the whole score is the move accuracy.
            max(
                0.0, (sumValid - sumUnexpected) / (validCharactersAccuracy.size
                        + deletedCharacters
                        + insertedCharacters
                        + characterOverflow * CHARACTER_OVERFLOW_COEFFICIENT)
            )
        }
    }

    /**
     * Returns this for chaining. If this edit comes first, pieceValidAccuracy stays 0.0, so the
     * piece share adds nothing.
     */
    fun addDeletion() = this.apply {
        if (firstCharacter) firstCharacterSkipped = true
        ++deletedCharacters
        firstCharacter = false
    }

    fun addInsertion() = this.apply {
        if (firstCharacter) firstCharacterSkipped = true
        ++insertedCharacters
        firstCharacter = false
    }

    /**
     * Lowers the numerator only; the divisor is unchanged.
     */
    fun addUnexpectedDeletion(accuracy: Float) {
        unexpectedDeletions += accuracy
    }

    fun addCharacterOverflow(amount: Int) {
        characterOverflow += amount
    }

    /**
     * On the first character, a match found in notationType goes to pieceValidAccuracy; any other
     * first match sets it to null instead.
     */
    fun validCharacter(accuracy: Float, expectedCharacter: Char, guessCharacter: Char) {
        if (firstCharacter) {
            if (notationType.contains(expectedCharacter) || notationType.contains(guessCharacter)) {
                pieceValidAccuracy = accuracy
            } else {
                pieceValidAccuracy = null
                validCharactersAccuracy += accuracy
            }
        } else {
            validCharactersAccuracy += accuracy
        }
        firstCharacter = false
    }

    /**
     * Copies both lists into new ArrayLists, so appending to the copy leaves this instance
     * unchanged, unlike the shallow data class copy().
     */
    fun cpy() = LevenshteinStatistics(
        notationType,
        characterOverflow,
        deletedCharacters,
        insertedCharacters,
        ArrayList(validCharactersAccuracy),
        ArrayList(unexpectedDeletions),
        pieceValidAccuracy,
        firstCharacter,
        firstCharacterSkipped
    )
}
