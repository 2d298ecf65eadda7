/*
 * Maps a lazy list index to the key of the tournament at that index, using the supplied key
 * function.
 */
package com.belvador.chessscanner.core.ui.core

import com.belvador.chessscanner.domain.model.TournamentData

internal class TournamentSelectionItemKey(
    private val key: Function1<Any?, *>,
    private val items: List<TournamentData>
) : Function1<Int, Any?> {
    override operator fun invoke(index: Int): Any? = key(items[index])
}
