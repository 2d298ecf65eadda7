package com.belvador.chessscanner.core.ui.core

/**
 * A content-type function that returns null for every item it receives.
 */
object TournamentSelectionNoContentType : Function1<Any?, Void?> {
    override operator fun invoke(item: Any?): Void? = null
}
