/*
 * Scores how well a recognized move, given as word guesses with per-character probabilities,
 * matches any legal notation for that move. The public calculateAccuracy keeps the best score over
 * all notations, the private overload keeps the best over all word guesses, and
 * calculateAccuracyForOneWordOption tries exact and case-insensitive matches before falling back
 * to levenshtein. levenshtein walks the guessed word and the target together, recording matches,
 * substitutions, insertions and deletions in a LevenshteinStatistics. It uses characterDiff to
 * judge how alike two mismatched characters look for the notation type.
 */
package com.belvador.chessscanner.feature_levenshtein.domain.service

import com.belvador.chessscanner.domain.model.NotationType
import com.belvador.chessscanner.domain.service.LoggerService
import com.belvador.chessscanner.feature_levenshtein.domain.model.LevenshteinStatistics
import com.belvador.chessscanner.feature_levenshtein.domain.model.MoveGuess
import com.belvador.chessscanner.feature_levenshtein.domain.model.WordGuess
import kotlin.math.max

class CharDifferenceService(val loggerService: LoggerService) {
    private val accuracyCache = hashMapOf<String, Double>()
    var cacheUsage = 0

    fun calculateAccuracy(
        moveGuess: MoveGuess,
        possibleNotationsForMove: List<String>,
        notationType: NotationType
    ): Double {
        // A move whose only guess normalizes to "?" scores 0.0 without being compared against any
        // notation.
        if (moveGuess.wordGuesses?.size == 1 &&
            moveGuess.wordGuesses?.firstOrNull()?.getNormalizedWord() == "?"
        ) {
            return 0.0
        }

        // Starting at 0.0 means an empty notation list yields 0.0 and no result below zero is
        // returned.
        var bestAccuracy = 0.0
        for (moveNotation in possibleNotationsForMove) {
            val accuracyForNotation = calculateAccuracy(moveGuess, moveNotation, notationType)
            if (accuracyForNotation > bestAccuracy) {
                bestAccuracy = accuracyForNotation
            }
        }

        return bestAccuracy
    }

    private fun calculateAccuracy(
        moveGuess: MoveGuess,
        moveNotation: String,
        notationType: NotationType
    ): Double {
        var bestAccuracy = 0.0

        // Each word guess is scored on its own and the highest score wins; the running best is
        // handed down as currentBestScore.
        for (wordGuess in moveGuess.getWordGuesses()) {
            bestAccuracy = max(
                bestAccuracy,
                calculateAccuracyForOneWordOption(
                    wordGuess,
                    moveNotation,
                    notationType,
                    bestAccuracy
                )
            )
        }

        return bestAccuracy
    }

    private fun calculateAccuracyForOneWordOption(
        wordGuess: WordGuess,
        moveNotation: String,
        notationType: NotationType,
        currentBestScore: Double
    ): Double {
        // Direct matches skip the edit-distance walk: an exact match scores the guess's full
        // overall probability and a case-insensitive one 95% of it, e.g. 0.8 gives 0.8 or 0.76.
        if (wordGuess.word == moveNotation) {
            return 1 * wordGuess.getOverallProbability()
        } else if (wordGuess.word.equals(moveNotation, true)) {
            return 0.95 * wordGuess.getOverallProbability()
        } else if (wordGuess.word != wordGuess.getNormalizedWord()) {
            if (wordGuess.getNormalizedWord() == moveNotation) {
                return 1 * wordGuess.getOverallProbability()
            } else if (wordGuess.getNormalizedWord().equals(moveNotation, true)) {
                return 0.95 * wordGuess.getOverallProbability()
            }
        }

        // levenshtein reads probabilities at the same index as the characters of word, so
        // charGuessList must hold one entry per character of the raw word.
        val initAccuracy =
            levenshtein(
                LevenshteinStatistics(notationType),
                wordGuess.charGuessList.map { it.probability },
                wordGuess.word,
                moveNotation,
                0,
                currentBestScore
            ).getAccuracy()
        return initAccuracy * wordGuess.getOverallProbability()
    }

    fun levenshtein(
        statistics: LevenshteinStatistics,
        probabilities: List<Float>,
        word: String,
        to: String,
        currentIndex: Int,
        currentBestScore: Double = 0.0
    ): LevenshteinStatistics {
        // Base case: once either side is used up, the other side's leftover length is charged as
        // overflow; one of the two is zero, so max picks the leftover, e.g. word "Nf3" consumed
        // with "+" left in the target adds 1.
        val remainingWordLen = word.length - currentIndex
        if (remainingWordLen == 0 || to.isEmpty()) {
            statistics.addCharacterOverflow(max(remainingWordLen, to.length))
            return statistics
        }

        // On a match or an accepted substitution the statistics passed in are updated in place and
        // that same object is returned; only the branching path below starts from cpy() results.
        return if (word[currentIndex] == to[0]) {
            statistics.validCharacter(probabilities[currentIndex], word[currentIndex], to[0])
            levenshtein(
                statistics,
                probabilities,
                word,
                to.substring(1),
                currentIndex + 1,
                currentBestScore
            )
        } else {
            val charDiff = characterDiff(word[currentIndex], to[0], statistics.notationType)
            // The substitution score shrinks with dissimilarity: probability 0.8 for 'e' against
            // 'c' (0.2) gives 0.8 × 0.9 × 0.8 = 0.576, which passes 0.2. Because 0.9 × (1 − diff)
            // must exceed 0.2, any diff of about 0.78 or more, such as 0.8 or 0.9, is never
            // accepted even at probability 1.
            val accuracyWhenReplacingByReal = probabilities[currentIndex] * 0.9f * (1 - charDiff)
            if (charDiff != 1f && accuracyWhenReplacingByReal > 0.2) {
                statistics.validCharacter(accuracyWhenReplacingByReal, word[currentIndex], to[0])
                levenshtein(
                    statistics,
                    probabilities,
                    word,
                    to.substring(1),
                    currentIndex + 1,
                    currentBestScore
                )
            } else {
                // Without an accepted substitution, three alignments are tried, each able to
                // branch again, so every such mismatch triples the recursive calls. This one puts
                // a "?" with probability 0 before the current character and consumes one target
                // character, so the current word character next meets the following target
                // character.
                val insertedNewAccuracy =
                    levenshtein(
                        statistics.cpy().addInsertion(),
                        probabilities.toMutableList().apply {
                            add(currentIndex, 0.0f)
                        },
                        word.substring(0, currentIndex) + "?" + word.substring(currentIndex),
                        to.substring(1),
                        currentIndex + 1,
                        currentBestScore
                    )

                // Drops the current word character and its probability together, keeping word and
                // probabilities the same length; dropping a character read with probability above
                // 0.7 also records an unexpected deletion of 0.4 times that probability, e.g. 0.9
                // gives 0.36.
                val deletedNewAccuracy =
                    levenshtein(
                        statistics.cpy().addDeletion().apply {
                            if (probabilities[currentIndex] > 0.7f) {
                                addUnexpectedDeletion(probabilities[currentIndex] * 0.4f)
                                return@apply
                            }
                        },
                        probabilities.toMutableList().apply {
                            // The index stays put because the next character has shifted into this
                            // slot. The target character is kept for the next comparison.
                            removeAt(currentIndex)
                        },
                        word.substring(0, currentIndex) + word.substring(currentIndex + 1),
                        to,
                        currentIndex,
                        currentBestScore
                    )

                // Consumes one target character while word and index stay unchanged, so the same
                // word character meets the next target character.
                val skippedNewAccuracy =
                    levenshtein(
                        statistics.cpy().addDeletion(),
                        probabilities,
                        word,
                        to.substring(1),
                        currentIndex,
                        currentBestScore
                    )


                // Deletion wins only when strictly better than both others, insertion only when
                // strictly better than skipping, so every tie falls to the skipped result.
                if (deletedNewAccuracy.getAccuracy() > skippedNewAccuracy.getAccuracy() &&
                    deletedNewAccuracy.getAccuracy() > insertedNewAccuracy.getAccuracy()
                ) {
                    deletedNewAccuracy
                } else if (insertedNewAccuracy.getAccuracy() > skippedNewAccuracy.getAccuracy()) {
                    insertedNewAccuracy
                } else {
                    skippedNewAccuracy
                }
            }
        }
    }

    /**
     * Argument order does not matter since every test checks both characters; shared pairs are
     * tested first, then pairs that apply only to the given notation type, and any other pair gets
     * 1.
     */
    private fun characterDiff(
        charA: Char,
        charB: Char,
        notationType: NotationType
    ): Float {
        // Highest value here symbolizes that it is likely different

        if ((charA == 'e' || charB == 'e') &&
            (charA == 'c' || charB == 'c')
        ) {
            return 0.2f
        } else if ((charA == 'E' || charB == 'E') &&
            (charA == 'F' || charB == 'F')
        ) {
            return 0.4f
        } else if (charA == 'b' || charB == 'b') {
            if (charA == 'h' || charB == 'h') {
                return 0.3f
            } else if (charA == '6' || charB == '6') {
                return 0.2f
            }
        } else if (charA == 'a' || charB == 'a') {
            if (charA == 'd' || charB == 'd') {
                return 0.9f
            } else if (charA == 'g' || charB == 'g') {
                return 0.6f
            }
        } else if ((charA == '6' || charB == '6') &&
            (charA == '8' || charB == '8')
        ) {
            return 0.5f
        }

        // Notation types are compared by name; a type matching none of these branches gets only
        // the shared pairs above.
        if (notationType.name == NotationType.INTERNATIONAL_SHORT.name) {
            if (charA == 'R' || charB == 'R') {
                if (charA == 'B' || charB == 'B') {
                    return 0.3f
                } else if (charA == 'K' || charB == 'K') {
                    return 0.5f
                } else if (charA == 'Q' || charB == 'Q') {
                    return 0.4f
                }
            } else if (charA == '1' || charB == '1') {
                if (charA == '2' || charB == '2') {
                    return 0.8f
                } else if (charA == '7' || charB == '7') {
                    return 0.6f
                }
            }
        } else if (notationType.name == NotationType.GERMAN_SHORT.name) {
            if ((charA == 'T' || charB == 'T') &&
                (charA == 'D' || charB == 'D') ||
                (charA == '1' || charB == '1') &&
                (charA == '7' || charB == '7')
            ) {
                return 0.8f
            }
        } else if (notationType.name == NotationType.SPANISH_ITALIAN.name) {
            if ((charA == 'A' || charB == 'A') &&
                (charA == 'R' || charB == 'R')
            ) {
                return 0.7f
            } else if ((charA == '1' || charB == '1') &&
                (charA == '7' || charB == '7')
            ) {
                return 0.8f
            }
        } else if (notationType.name == NotationType.FRENCH.name) {
            if ((charA == '1' || charB == '1') &&
                (charA == '7' || charB == '7')
            ) {
                return 0.8f
            }
        } else if (notationType.name == NotationType.PORTUGUESE.name) {
            if ((charA == '1' || charB == '1') &&
                (charA == '7' || charB == '7')
            ) {
                return 0.8f
            }
        } else if (notationType.name == NotationType.CZECH_SLOVAK.name) {
            if (charA == '1' || charB == '1') {
                if (charA == '7' || charB == '7') {
                    return 0.8f
                } else if (charA == 'J' || charB == 'J') {
                    return 0.7f
                }
            }
        } else if (notationType.name == NotationType.DUTCH.name) {
            if ((charA == 'P' || charB == 'P') &&
                (charA == 'D' || charB == 'D')
            ) {
                return 0.6f
            } else if ((charA == '1' || charB == '1') &&
                (charA == '7' || charB == '7')
            ) {
                return 0.8f
            }
        }

        return 1f
    }

    /**
     * Returns null when iMove is -1 or neither index is set; otherwise joins iMove and the
     * notation with underscores, then indexP1 or "?", then indexP2 when set, e.g. iMove 3, "e4",
     * indexP1 -1, indexP2 5 gives "3_e4_?5", while indexP1 2 alone gives "3_e4_2".
     */
    private fun getCacheKey(
        moveGuess: MoveGuess,
        notation: String
    ): String? {
        if (moveGuess.iMove == -1 || (moveGuess.indexP1 == -1 && moveGuess.indexP2 == -1)) {
            return null
        }

        var key = moveGuess.iMove.toString() + "_" + notation + "_"
        key += if (moveGuess.indexP1 != -1) {
            moveGuess.indexP1
        } else {
            "?"
        }

        if (moveGuess.indexP2 != -1) {
            key += moveGuess.indexP2
        }

        return key
    }

    companion object {
        const val CACHE_ENABLED = false
        const val PIECE_WEIGHT = 0.4f
    }
}
