/*
 * Passes the ML Kit document scanner result on to the one-screen selection view model as the list
 * of scanned page image URIs, together with the context.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

import android.content.Context
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult

// Hands the image URIs of the scanned pages to the view model; null when there is no result or no pages.
internal fun onDocumentScanned(viewModel: OneScreenSelectionViewModel, context: Context, result: GmsDocumentScanningResult?) {
    // A null result or page list gives null; an empty page list gives an empty list.
    val uris = result?.pages?.map { it.imageUri }
    viewModel.onScanned(context, uris)
}
