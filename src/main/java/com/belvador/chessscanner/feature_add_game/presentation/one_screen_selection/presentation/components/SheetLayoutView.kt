/*
 * Renders the screen where a scanned score sheet's layout is adjusted: a back top bar, a selection
 * overlay over the sheet image, a row of fill-all and rotate icon buttons, and a bottom row of
 * reset, apply and replace buttons. Every user action is handed up through a callback, and neither
 * composable keeps state of its own. SheetLayoutView builds the whole screen and calls the private
 * SheetLayoutButtonContainer for the bottom row.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.RotateLeft
import androidx.compose.material.icons.filled.RotateRight
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.sharingresources.SharedRes
import dev.icerock.moko.resources.compose.painterResource

/**
 * The three buttons split the row by weight 0.5, 1 and 1, so reset gets 0.5 / 2.5 = 20% of the
 * width and apply and replace get 40% each, before each button's 5dp side padding.
 */
@Suppress("TestFunctionName")
@Composable
private fun SheetLayoutButtonContainer(
    onDone: () -> Unit,
    onReset: () -> Unit,
    onReplaceSheet: () -> Unit,
) = Row(
    Modifier
        .fillMaxWidth()
        .padding(vertical = 5.dp),
    horizontalArrangement = Arrangement.SpaceEvenly,
) {
    // Reset gets half the weight of the other two buttons, so its label has the least room.
    OutlinedButton(
        modifier = Modifier.weight(0.5f).padding(horizontal = 5.dp),
        content = { Text(stringResource(SharedRes.strings.one_screen_reset)) },
        onClick = onReset,
    )
    Button(
        modifier = Modifier.weight(1f).padding(horizontal = 5.dp),
        content = { Text(stringResource(SharedRes.strings.one_screen_apply)) },
        onClick = onDone,
    )
    OutlinedButton(
        modifier = Modifier.weight(1f).padding(horizontal = 5.dp),
        content = { Text(stringResource(SharedRes.strings.one_screen_replace_sheet)) },
        onClick = onReplaceSheet,
    )
}

@Composable
internal fun SheetLayoutView(
    sheet: PlatformSheet,
    previewSheet: PlatformSheet = PlatformSheet(),
    onDone: () -> Unit,
    onReset: () -> Unit,
    onRotateLeft: () -> Unit,
    onRotateRight: () -> Unit,
    onLayoutChanged: (Float, Float, Float, Float) -> Unit,
    onFillAll: () -> Unit,
    onBack: () -> Unit,
    onReplaceSheet: () -> Unit
) {
    // Text and icons below that set no color of their own take onBackground as their content
    // color. The provider does no layout, so the top bar and the column become siblings inside
    // whatever layout the caller places this view in.
    CompositionLocalProvider(LocalContentColor provides MaterialTheme.colorScheme.onBackground) {
        AddGameBackTopBar(SharedRes.strings.layout_susccess_screen_title, onBack)
        Column(
            modifier = Modifier.fillMaxSize().padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The overlay is composed only when an original bitmap exists. Otherwise the column
            // holds just the controls. The sheet passed on is a new PlatformSheet with a resized
            // original and the same cropped image, predictions and error. Its predictions are also
            // given to the wrapper.
            if (sheet.originalSheet != null) {
                // weight(1f) gives the overlay all the column height left after the icon row and
                // the button row are measured.
                SelectionOverlay(
                    sheet = PlatformSheetWithPredictions(
                        sheet = PlatformSheet(
                            originalSheet = AIUtilsExportsKt.getResizedBitmap(sheet.originalSheet, 2000),
                            croppedSheet = sheet.croppedSheet,
                            predictions = sheet.predictions,
                            error = sheet.error,
                        ),
                        predictions = sheet.predictions
                    ),
                    previewSheet = previewSheet,
                    modifier = Modifier.weight(1f),
                    onLayoutChanged = onLayoutChanged
                )
            }
            // Each icon button forwards its tap to its own callback, and the view does nothing
            // more with the tap.
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onFillAll) {
                    Icon(
                        painterResource(SharedRes.images.full_screen_selection),
                        "full screen selection",
                        tint = MaterialTheme.colorScheme.onBackground
                    )
                }
                IconButton(onClick = onRotateLeft) {
                    Icon(Icons.Filled.RotateLeft, contentDescription = "rotate left", tint = MaterialTheme.colorScheme.onBackground)
                }
                IconButton(onClick = onRotateRight) {
                    Icon(Icons.Filled.RotateRight, contentDescription = "rotate right", tint = MaterialTheme.colorScheme.onBackground)
                }
            }
            // The bottom buttons come last, so they stay at the bottom of the padded column under
            // the weighted overlay.
            SheetLayoutButtonContainer(
                onDone = onDone,
                onReset = onReset,
                onReplaceSheet = onReplaceSheet,
            )
        }
    }
}
