/*
 * One-shot suspend task that imports the given game text through the main view model. It then
 * clears the pending import on the global view model so it is not imported again.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

import android.content.Context

import com.belvador.chessscanner.core.GlobalViewModel

import kotlinx.coroutines.CoroutineScope

internal class MainViewScreenImportGames(
    private val viewModel: MainViewViewModel,
    private val context: Context,
    private val gamesToImport: String,
    private val globalViewModel: GlobalViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.importGames(context, gamesToImport)
        globalViewModel.gamesToImport = null
    }
}
