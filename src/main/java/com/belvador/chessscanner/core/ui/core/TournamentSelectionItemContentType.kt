/*
 * Maps a lazy list index to the content type of the tournament at that index, using the given
 * function.
 */
package com.belvador.chessscanner.core.ui.core

import com.belvador.chessscanner.domain.model.TournamentData

internal class TournamentSelectionItemContentType(
    private val contentType: Function1<Any?, *>,
    private val items: List<TournamentData>
) : Function1<Int, Any?> {
    /**
     * The index must lie within items; otherwise the list lookup throws.
     */
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
