/*
 * Shows a short toast with the localized qr_code_invalid string on each call.
 * MainViewQrCodeHandler passes it to loadQrCode next to MainViewQrCodeScannedAction.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

import android.content.Context
import android.widget.Toast
import com.belvador.chessscanner.sharingresources.SharedRes
import com.belvador.chessscanner.util.Strings

class MainViewInvalidQrToast(
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        show()
    }

    private fun show() {
        Toast.makeText(context, Strings(context).get(SharedRes.strings.qr_code_invalid), Toast.LENGTH_SHORT).show()
    }
}
