/*
 * Draws the games tab's small FABs in a vertical stack with medium spacing. Each click launches a
 * coroutine in the caller's scope that emits a FabEvent into the shared flow, and whatever
 * collects that flow handles the event.
 */
package com.belvador.chessscanner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BugReport
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.belvador.chessscanner.core.ui.theme.spacing
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * The FABs of the games tab: the QR code scanner, and in dev mode the debug screen.
 */
@Composable
fun MainActivityContentGames(
    activity: MainActivity,
    scope: CoroutineScope,
    fabEventFlow: MutableSharedFlow<FabEvent>,
) {
    Column(verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.medium)) {
        // The debug button is shown only in dev mode, and it sits above the QR button.
        if (activity.globalViewModel.devMode) {
            SmallFloatingActionButton(
                onClick = { scope.launch { fabEventFlow.emit(FabEvent.FabDev) } },
                modifier = Modifier.testTag("fabDev"),
            ) {
                Icon(Icons.Default.BugReport, contentDescription = "debug")
            }
        }
        SmallFloatingActionButton(
            onClick = { scope.launch { fabEventFlow.emit(FabEvent.FabQrCodeClicked) } },
            modifier = Modifier.testTag("fabQrCode"),
        ) {
            Icon(Icons.Default.QrCodeScanner, contentDescription = "qr code")
        }
    }
}
