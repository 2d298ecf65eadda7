/*
 * Closes the pick-image dialog and starts the camera. The photo is written to a fresh Uri from
 * ComposeFileProvider, which is also stored in the view model's currentUri.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import com.belvador.chessscanner.core.ComposeFileProvider

internal class OpenCameraAction(
    private val showPickImageDialog: MutableState<Boolean>,
    private val context: Context,
    private val viewModel: OneScreenSelectionViewModel,
    private val launcherCamera: ManagedActivityResultLauncher<Uri, Boolean>
) : () -> Unit {
    override operator fun invoke() {
        showPickImageDialog.value = false
        val uri = ComposeFileProvider.getImageUri(context)
        // Stored before launching, because the launcher's result is only a Boolean; the saved Uri
        // is the only link between this launch and its result.
        viewModel.currentUri.value = uri
        launcherCamera.launch(uri)
    }
}
