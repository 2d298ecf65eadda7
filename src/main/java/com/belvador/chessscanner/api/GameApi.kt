/*
 * Contract for sending a PGN string and getting an HttpResource with a String result.
 */
package com.belvador.chessscanner.api

interface GameApi {
    suspend fun openInLichess(pgn: String): HttpResource<String>
}
