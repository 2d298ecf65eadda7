/*
 * Shows a debug screen whose button opens the help drawer with empty sheets, no moves and German
 * short notation, and passes the drawer's fullscreen requests to the caller's onFullscreen.
 */
package com.belvador.chessscanner.feature_debug.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.belvador.chessscanner.domain.model.NotationType
import com.belvador.chessscanner.feature_add_game.presentation.help.HelpDrawer
import com.belvador.chessscanner.feature_core.domain.data.VideoAndState

@Composable
fun TestScreen(onFullscreen: (VideoAndState) -> Unit){
    // hiltViewModel ties the view model to the nearest ViewModelStoreOwner, so showModal keeps its
    // value across recompositions.
    val viewModel = hiltViewModel<TestViewModel>()




    Column(modifier = Modifier.fillMaxSize()){
        Button(onClick = {
            viewModel.showModal = true
        }) {
            Text("Show")
        }

        // The drawer is shown only while showModal is true; its onDismiss clears the flag, which
        // removes the drawer on the next recomposition.
        if (viewModel.showModal){
            HelpDrawer(
                sheetsP1 = listOf(),
                sheetsP2 = listOf(),
                notationType = NotationType.GERMAN_SHORT,
                getMoves = {listOf()},
                onDismiss = { viewModel.showModal = false },
                onFullscreen = onFullscreen

            )
        }
    }
}
