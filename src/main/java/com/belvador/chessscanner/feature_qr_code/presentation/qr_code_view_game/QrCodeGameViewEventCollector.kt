/*
 * Collects UI events from the QR code game view model and turns them into platform effects: a
 * toast, opening a link through the Compose URI handler, or leaving the screen. An invalid QR code
 * shows an error toast and then navigates up. Link and message events run in whatever context emit
 * is called in, and any other event type is ignored.
 */
package com.belvador.chessscanner.feature_qr_code.presentation.qr_code_view_game

import android.content.Context
import android.widget.Toast
import androidx.compose.ui.platform.UriHandler
import androidx.navigation.NavController
import com.belvador.chessscanner.feature_qr_code.domain.exceptions.QrCodeLoadErrorType
import com.belvador.chessscanner.sharingresources.SharedRes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

class QrCodeGameViewEventCollector(
    private val uriHandler: UriHandler,
    private val context: Context,
    private val navController: NavController
) : FlowCollector<QrCodeGameViewModel.UiEvent> {
    override suspend fun emit(event: QrCodeGameViewModel.UiEvent) {
        if (event is QrCodeGameViewModel.UiEvent.QrCodeInvalid) {
            // Toasts and navigation are UI work, so this branch switches to Dispatchers.Main
            // before doing either.
            withContext(Dispatchers.Main) {
                // An unsupported version gets a long toast, and every other load error gets a
                // short one.
                if (event.type == QrCodeLoadErrorType.UNSUPPORTED_VERSION) {
                    Toast.makeText(
                        context,
                        context.getString(SharedRes.strings.qr_code_unsupported_version.resourceId),
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    Toast.makeText(
                        context,
                        context.getString(SharedRes.strings.qr_code_invalid.resourceId),
                        Toast.LENGTH_SHORT
                    ).show()
                }

                // Runs after either toast, so an invalid code always leaves this screen.
                navController.navigateUp()
            }
        } else if (event is QrCodeGameViewModel.UiEvent.OnOpenLink) {
            uriHandler.openUri(event.link)
        } else if (event is QrCodeGameViewModel.UiEvent.OnToast) {
            Toast.makeText(
                context,
                event.message,
                Toast.LENGTH_SHORT,
            ).show()
        }
    }
}
