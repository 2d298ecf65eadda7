/*
 * Callback that receives a notation string plus an index and a length for the next entry.
 */
package com.belvador.chessscanner.feature_chess.domain.listener

interface UpdateNotationListener {
    fun updateNotation(
        notation: String,
        indexNext: Int,
        lengthNext: Int
    )
}
