/*
 * Builds a Material3 alert dialog with a text and an example image explaining the manual sheet
 * layout. It is composed only while the caller's flag is true. The close button and dismiss
 * requests both call the same onDismiss, so the caller owns the visibility state. If onDismiss
 * does not clear showDialog, the dialog stays open.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.components.layout

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.core.ui.core.RvS_Button
import com.belvador.chessscanner.core.ui.theme.spacing
import com.belvador.chessscanner.sharingresources.SharedRes

/**
 * Help for the manual layout: an example sheet with its move grid. DialogExample.kt of this
 * package stays out of the build (a demo on types this app does not have); this is the dialog the
 * layout accordion opens. The caller hides it from onDismiss.
 */
@Composable
fun DialogExample(
    showDialog: Boolean,
    onDismiss: () -> Unit
) {
    // When showDialog is false nothing is composed, so no dialog state is kept between openings.
    if (showDialog) {
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                RvS_Button(
                    text = stringResource(SharedRes.strings.generate_info_close),
                    onClick = onDismiss
                )
            },
            title = {
                Text(
                    text = stringResource(SharedRes.strings.dialog_example_title),
                    style = MaterialTheme.typography.headlineSmall
                )
            },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.small)) {
                    Text(text = stringResource(SharedRes.strings.dialog_example_text))
                    // FillWidth scales the picture to the full dialog width while keeping its
                    // aspect ratio, so a tall picture makes the dialog taller. Its null
                    // contentDescription makes screen readers skip it and read only the text
                    // above.
                    Image(
                        painter = painterResource(SharedRes.images.layout_example.drawableResId),
                        contentDescription = null,
                        contentScale = ContentScale.FillWidth,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }
        )
    }
}
