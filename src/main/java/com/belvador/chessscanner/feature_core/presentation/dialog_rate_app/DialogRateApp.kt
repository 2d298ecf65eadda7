/*
 * Shows a rate-the-app alert dialog while showDialog is true and logs an analytics event each time
 * it appears. Each of its three buttons logs its own analytics event, then forwards the choice to
 * the view model. The view model answers through eventFlow with HideDialog, which calls onHide so
 * the caller can set showDialog back to false. With test set, no view model is created, so
 * previews render without dependency injection and the buttons only log analytics.
 */
package com.belvador.chessscanner.feature_core.presentation.dialog_rate_app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.belvador.chessscanner.R
import kotlinx.coroutines.flow.collectLatest
import com.belvador.chessscanner.feature_analytics.domain.LocalAnalyticsHelper

@Composable
fun DialogRateApp(
    showDialog: Boolean,
    test: Boolean = false,
    onHide: () -> Unit
) {
    // No view model in test/preview mode
    val model = if (test) null else hiltViewModel<DialogRateAppViewModel>()
    val helper = LocalAnalyticsHelper.current
    val context = LocalContext.current

    // Keyed on a constant, so collection starts once when the dialog enters composition and is not
    // restarted on recomposition. When model is null, the safe calls skip collection and the
    // effect does nothing.
    LaunchedEffect(key1 = true) {
        model?.eventFlow?.collectLatest {
            when(it) {
                is DialogRateAppViewModel.UiEvent.HideDialog -> {
                    onHide()
                }
            }
        }
    }

    // Keyed on showDialog, so the shown event fires each time the flag becomes true, including on
    // first composition, but not on other recompositions.
    LaunchedEffect(key1 = showDialog) {
        if (showDialog) {
            helper.rateDialogShown()
        }
    }

    if (showDialog) {
        // The empty onDismissRequest means a back press or outside tap does not close the dialog.
        // Only a HideDialog event from the view model leads to onHide.
        AlertDialog(
            onDismissRequest = {  },
            confirmButton = {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End
                ) {
                    TextButton(onClick = {
                        helper.rateDialogRated()
                        model?.onRate(context)
                    }) {
                        Text(text = stringResource(id = R.string.Rate))
                    }
                    TextButton(onClick = {
                        helper.rateDialogNever()
                        model?.onNeverReminder()
                    }) {
                        Text(text = stringResource(id = R.string.NeverRemindAgain))
                    }
                    TextButton(onClick = {
                        helper.rateDialogLater()
                        model?.onRemindLater()
                    }) {
                        Text(text = stringResource(id = R.string.RemindMeLater))
                    }
                }
            },
            title = { Text(text = stringResource(id = R.string.RateTheApp), fontSize = 22.sp) },
            text = { Text(text = stringResource(id = R.string.RateTheAppPrompt), fontSize = 16.sp) },
        )
    }
}

@Preview(showBackground = true)
@Composable
fun DialogRateAppPreview() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Passing true for test avoids the hiltViewModel lookup, and the empty trailing lambda is
        // onHide.
        DialogRateApp(true, true) {

        }
    }
}

/**
 * The second annotation renders the same dialog on a 1050 dp tall canvas.
 */
@Preview(showBackground = true)
@Preview(showBackground = true, heightDp = 1050)
@Composable
fun DialogRateAppPreviewEN() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        DialogRateApp(true, true) {

        }
    }
}
