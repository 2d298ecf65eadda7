/*
 * Holds one engine evaluation and derives floatScore by passing the score through a sigmoid, plus
 * a display string; empty() marks a missing score with depth -1.
 */
package com.belvador.chessscanner.feature_stockfish.domain

import kotlin.math.exp

data class Evaluation(val depth: Int,
                      val score: Int,
                      val mate: Boolean,
                      val move: String,
                      val valid: Boolean = true
) {
    val floatScore: Float = calcFloatScore()

    private fun calcFloatScore(): Float {
        if (depth == -1) return 0.5f  // Return 0.5 if no Score

        return if (mate)
                   if (score > 0) -1f else 1f
               else if (score == 0)
                        0.5f  // Return 0.5 for an even position
                    else
                        sigmoid(-score / 100f / 4.5f)
    }

    private fun sigmoid(x: Float): Float {
        return 1.0f / (exp(-x) + 1.0f)
    }

    companion object {
        fun empty(): Evaluation {
            return Evaluation(
                depth = -1,
                score = 0,
                mate = false,
                move = "",
                valid = true
            )
        }
    }

    fun toScoreText(): String {
        return if (mate) {
            "#$score"
        } else {
            // Truncates to one decimal: 157 gives 15.7, then 15, then 1.5, shown as +1.5; negative
            // scores keep their own minus sign.
            val sign = if (score > 0) "+" else ""
            "$sign${(score / 10f).toInt() / 10f}"
        }
    }
}
