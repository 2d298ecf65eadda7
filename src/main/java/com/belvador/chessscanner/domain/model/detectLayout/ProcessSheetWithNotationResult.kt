/*
 * Holds the moves detected when a sheet is processed with notation.
 */
package com.belvador.chessscanner.domain.model.detectLayout

data class ProcessSheetWithNotationResult(
    val moves: List<DetectLayoutMove>
)
