/*
 * Single-method callback with no parameters, for notice that a move is done.
 */
package com.belvador.chessscanner.feature_chess.domain.listener

interface MoveDoneListener {
    fun moveDone()
}
