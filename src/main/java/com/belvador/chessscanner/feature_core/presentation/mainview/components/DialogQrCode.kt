/*
 * Gets a code from the user, either by scanning a QR code with the camera or by typing it, and
 * passes it to onCodeScanned. Nothing is shown unless showDialog is true. The dialog starts in
 * scan mode. A local flag switches it to a text field when the user picks the manual button. A
 * scanned value is kept locally and shown under the scanner. Dismissing the dialog calls onCancel.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.core.ui.theme.spacing
import com.belvador.chessscanner.sharingresources.SharedRes

@Composable
fun DialogQrCode(
    showDialog: Boolean,
    onCodeScanned: (String) -> Unit,
    onCancel: () -> Unit
) {
    if(showDialog){
        // This state is remembered only while showDialog is true. When the dialog hides, the state
        // leaves composition, so reopening it starts again in scan mode with an empty code.
        var manually by remember { mutableStateOf(false) }
        var code by remember { mutableStateOf("") }
        AlertDialog(
            onDismissRequest = onCancel,
            confirmButton = {
                if(manually){
                    // Confirm is enabled only when more than 10 characters have been typed: an
                    // 11-character code enables it, a 10-character one does not.
                    Button(
                        enabled = code.length >10,
                        onClick = { onCodeScanned(code) },
                        content = { Text(stringResource(SharedRes.strings.button_confirm)) }
                    )
                }else{
                    // In scan mode this button is never disabled and sends whatever code the
                    // scanner last stored.
                    Button(
                        onClick = { onCodeScanned(code) },
                        content = { Text(stringResource(SharedRes.strings.button_import)) }
                    )
                }
            },
            dismissButton = {
                if(manually){
                    OutlinedButton(
                        onClick = onCancel,
                        content = { Text(stringResource(SharedRes.strings.button_cancel)) }
                    )
                }else{
                    // In scan mode the dismiss slot switches to manual entry instead of
                    // cancelling. Nothing here sets manually back to false, so the only way back
                    // to scanning is closing and reopening the dialog.
                    OutlinedButton(
                        onClick = { manually = true },
                        content = { Text(stringResource(SharedRes.strings.button_manual)) }
                    )
                }
            },
            text = {
                if(manually){
                    OutlinedTextField(
                        value = code,
                        onValueChange = { code = it },
                        modifier = Modifier,
                        label = { Text(stringResource(SharedRes.strings.qr_code_hint)) }
                    )
                }else{
                    Column{
                        // The fixed 400dp height keeps room for the scanner so the hint below
                        // stays in place.
                        Column(modifier = Modifier.height(400.dp)){
                            QrCodeScanner{
                                // Storing the code before the callback lets the banner below show
                                // the scanned value while onCodeScanned handles it.
                                code = it
                                onCodeScanned(it)
                            }
                        }

                        Column(modifier = Modifier.padding(top = MaterialTheme.spacing.medium)) {
                            // The highlighted banner appears only once a non-blank code has been
                            // scanned.
                            if(code.isNotBlank()){
                                Text(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(bottom = MaterialTheme.spacing.small)
                                        .clip(RoundedCornerShape(15))
                                        .background(MaterialTheme.colorScheme.primary)
                                        .padding(horizontal = MaterialTheme.spacing.small,
                                            vertical = MaterialTheme.spacing.small),
                                    text = code,
                                    color = MaterialTheme.colorScheme.onPrimary
                                )
                            }
                            Text(stringResource(SharedRes.strings.qr_code_hint))
                        }
                    }
                }
            }
        )

    }

}
