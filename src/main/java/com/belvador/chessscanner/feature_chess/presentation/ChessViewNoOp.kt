/*
 * Parameterless callback that does nothing when invoked.
 */
package com.belvador.chessscanner.feature_chess.presentation

internal object ChessViewNoOp : () -> Unit {
    override fun invoke() {}
}
