/*
 * Holds moves read from a sheet and builds a label for the latest readable move, deriving its move
 * number and side from its list position.
 */
package com.belvador.chessscanner.domain.model.detectLayout

import com.belvador.chessscanner.domain.model.NotationType
import kotlin.math.max

data class ManualLayoutProcessResult(
    val notationType: NotationType?,
    val detectedNotation: NotationType?,
    val moves: List<DetectLayoutMove>,
    val reachedEnd: Boolean
) {
    fun getLastMoveAsUiText(): String? {
        if (moves.isEmpty()) return null
        // Only the last eight moves are scanned; the first '?' with a readable move within ten
        // places before it decides the label.
        val startFrom = max(0, moves.size - 8)
        // For each unrecognised ("?") move among the last ones, look back for the nearest recognised move
        for (moveWithMissingText in startFrom until moves.size) {
            if (moves[moveWithMissingText].text != "?") continue
            val lastFound: Int? = (max(0, moveWithMissingText - 10) until moveWithMissingText).reversed().let {
                var foundIndex: Int? = null
                for (i in it) {
                    if (moves[i].text != "?") {
                        foundIndex = i
                        break
                    }
                }
                foundIndex
            }

            if (lastFound != null) {
                // Index 5 gives move 3, and because it is odd it is black's move: "3. ... text".
                val moveNumber = lastFound / 2 + 1
                return "$moveNumber. ${if (lastFound % 2 == 1) "... " else ""}${moves[lastFound].text}"
            }
        }

        // This fallback shows the final move even when its text is '?'.
        val moveNumber = moves.lastIndex / 2 + 1
        return "$moveNumber. ${if (moves.lastIndex % 2 == 1) "... " else ""}${moves.last().text}"
    }
}
