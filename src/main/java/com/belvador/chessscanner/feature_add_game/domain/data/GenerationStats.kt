/*
 * Holds an accuracy value plus green, yellow and red counts, all defaulting to zero.
 */
package com.belvador.chessscanner.feature_add_game.domain.data

data class GenerationStats(
    val accuracy:Double = 0.0,
    val green:Int = 0,
    val yellow:Int = 0,
    val red:Int = 0,
)
