/*
 * Reacts to chess screen events: a finished move clears the selection and ends any drag, and an
 * engine-ready event that carries a version shows it briefly in a toast.
 */
package com.belvador.chessscanner.feature_chess.presentation

import android.content.Context
import android.widget.Toast

import timber.log.Timber

internal fun handleChessEvent(event: ChessEvent,
                                     viewModel: ChessViewModel,
                                     context: Context) {
    when (event) {
        is ChessEvent.MoveDone -> {
            viewModel.select(-1)
            viewModel.endDrag()
        }
        is ChessEvent.StockfishReady -> {
            event.version?.let { version ->
                try {
                    Toast.makeText(context, "Chess Engine: $version", Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                    Timber.w(e)
                }
            }
        }
        else -> {}
    }
}
