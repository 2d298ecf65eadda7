/*
 * Builds the settings tab as a column of titled sections, each filled from one Hilt-provided
 * SettingsViewModel, followed by a delete-all button and its confirmation dialog. One-off events
 * from the view model's eventFlow are collected for as long as the screen stays composed and
 * passed to a collector that receives the deletion callback and the Android context. The delete
 * dialog's visibility is read from the view model's showDeleteDialog on every recomposition, while
 * the button and dialog callbacks are action objects built around that same view model.
 * urlForLocale chooses between German and default site addresses.
 */
package com.belvador.chessscanner.feature_settings.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.belvador.chessscanner.core.Page
import com.belvador.chessscanner.core.Tab
import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.core.ui.core.RvS_Button
import com.belvador.chessscanner.core.ui.core.RvS_Content
import com.belvador.chessscanner.core.ui.core.RvS_SmallButton
import com.belvador.chessscanner.core.ui.theme.spacing
import com.belvador.chessscanner.feature_analytics.domain.TrackScreenViewEvent
import com.belvador.chessscanner.sharingresources.SharedRes
import kotlinx.coroutines.flow.collectLatest
import com.belvador.chessscanner.feature_analytics.domain.LocalAnalyticsHelper

@Composable
fun ColumnScope.SettingsScreen(
    navController : NavController,
    onAllGamesAndTournamentsDeleted : () -> Unit,
    onViewSubscriptions : () -> Unit
) {
    TrackScreenViewEvent(Page.MainView, Tab.SETTINGS)
    val analyticsHelper = LocalAnalyticsHelper.current
    val viewModel : SettingsViewModel = hiltViewModel()
    val uriHandler = LocalUriHandler.current
    val context = LocalContext.current

    // The key is a constant, so collection starts once on first composition and is cancelled only
    // when the screen leaves composition; collectLatest abandons handling of an event if a newer
    // one arrives first.
    LaunchedEffect(key1 = true) {
        viewModel.eventFlow.collectLatest(
            SettingsUiEventCollector(onAllGamesAndTournamentsDeleted, context)
        )
    }
    RvS_Content(
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.small, Alignment.Top)
    ) {
        Section(title = stringResource(SharedRes.strings.section_add_game)) {
            SaveSheetLabeledContent(viewModel).invoke()
        }
        Section(title = stringResource(SharedRes.strings.section_import)) {
            ImportNotationLabeledContent(viewModel).invoke()
        }
        Section(title = stringResource(SharedRes.strings.section_export)) {
            InformationLabeledContents(viewModel).invoke()
        }
        Section(title = stringResource(SharedRes.strings.section_subscriptions)) {
            SubscriptionsSection(onViewSubscriptions)
        }
        Section(title = stringResource(SharedRes.strings.section_other)) {
            SettingsScreenRows(viewModel, context, analyticsHelper, uriHandler)
        }

        // Error container colours set this destructive action apart from the other rows.
        RvS_Button(
            text = stringResource(SharedRes.strings.delete_all_games_and_tournaments),
            onClick = ShowDeleteDialogAction(viewModel),
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.errorContainer,
                contentColor = MaterialTheme.colorScheme.onErrorContainer,
            )
        )
        DialogDeleteAllGamesAndTournaments(
            visible = viewModel.showDeleteDialog,
            onDismiss = HideDeleteDialogAction(viewModel),
            onDelete = DeleteAllGamesAction(viewModel)
        )
    }
}

@Composable
private fun DialogDeleteAllGamesAndTournaments(
    visible : Boolean,
    onDismiss : () -> Unit,
    onDelete : () -> Unit
) {
    // When visible is false nothing is emitted, so the dialog leaves composition entirely rather
    // than being hidden.
    if (visible) {
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = { RvS_SmallButton(onDelete, text = stringResource(SharedRes.strings.delete)) },
            dismissButton = { RvS_SmallButton(onDismiss, false, text = stringResource(SharedRes.strings.cancel)) },
            title = settingsDialogTitle()
        )
    }
}

/**
 * Returned as a composable lambda so it can fill AlertDialog's title slot; the string is resolved
 * only when that slot composes.
 */
private fun settingsDialogTitle(): @Composable () -> Unit = {
    Text(stringResource(SharedRes.strings.question_delete_all_games_and_tournaments))
}

// German users get the German version of the site
fun urlForLocale(suffix : String): String {
    // Locale.current is read at call time and is not observed, so a later locale change affects
    // only later calls.
    val locale = Locale.current
    // Only the language code is compared, so any German region counts; the suffix is appended
    // verbatim, meaning a suffix such as "/help" ends up after the inserted "/de" segment.
    return if (locale.language == "de")
        "https://www.app-site.example/de${suffix}"
    else
        "https://www.app-site.example${suffix}"
}
