/*
 * Immutable tournament record; of its fields, only description may be null.
 */
package com.belvador.chessscanner.database

data class TournamentEntity(
    val id: Long,
    val name: String,
    val description: String?,
    val games: Long
)
