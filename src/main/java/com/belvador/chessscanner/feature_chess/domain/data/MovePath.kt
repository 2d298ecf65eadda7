/*
 * Keeps an ordered list of moves in a Compose snapshot state list, so reads made during
 * composition track its changes, and getMoves hands out that same list rather than a copy. Index 0
 * is the front: push, pop and peek work there like a stack, while pushBack and addAll append at
 * the end and removeAllFrom cuts off everything from an index onward.
 */
package com.belvador.chessscanner.feature_chess.domain.data

import androidx.compose.runtime.mutableStateListOf
import timber.log.Timber

class MovePath {
    private val moves = mutableStateListOf<ChessMove>()

    constructor()

    constructor(move: ChessMove) {
        moves.add(move)
    }

    fun set(moves: List<ChessMove>) {
        this.moves.clear()
        this.moves.addAll(moves)
    }

    fun getMoveIterator(): Iterator<ChessMove> {
        return moves.iterator()
    }

    fun clear() {
        moves.clear()
    }

    fun removeAllFrom(index: Int) {
        if (index < moves.size) moves.removeRange(index, moves.size)
    }

    /**
     * An index equal to size appends and a smaller one overwrites; any larger index only logs and
     * leaves the list unchanged.
     */
    fun replace(index: Int, move: ChessMove) {
        if (index == moves.size) {
            Timber.d("WARN OutOfBounds")
            moves.add(move)
        } else if (index < moves.size)
            moves[index] = move
        else
            Timber.d("Fehler!")
    }

    operator fun get(index: Int): ChessMove = moves[index]

    fun size(): Int {
        return moves.size
    }

    fun push(m: ChessMove) {
        moves.add(0, m)
    }

    fun pushBack(m: ChessMove) {
        moves.add(m)
    }

    fun addAll(moves: List<ChessMove>) {
        this.moves.addAll(moves)
    }

    fun pop(): ChessMove? {
        if (moves.isNotEmpty()) return moves.removeAt(0)
        return null
    }

    fun peek(): ChessMove? {
        if (moves.isNotEmpty()) return moves[0]
        return null
    }

    fun getMoves(): List<ChessMove> {
        return moves
    }
}
