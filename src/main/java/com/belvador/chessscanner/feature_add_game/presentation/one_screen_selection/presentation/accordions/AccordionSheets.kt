/*
 * Draws, inside a showcase scope, one collapsible section that holds a player's scanned sheets and
 * lets the user start a scan, delete a sheet or dismiss a hint, plus a preview that shows the
 * sections for both players. AccordionSheets builds a key from the player and gives it to
 * Accordion as its key and to SheetSelection as its test tag. Scan and delete actions go up
 * through callbacks tagged with the player, so the caller owns all state, including which section
 * is open and whether the hint shows. A warning row fades in whenever the sheet list is not empty.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.accordions

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.core.ui.theme.spacing
import com.belvador.chessscanner.feature_add_game.domain.data.OneScreenSheet
import com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.OneScreenSelectionViewModel.Player
import com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.components.Accordion
import com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.components.InfoCardSheet
import com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.components.SheetSelection
import com.belvador.chessscanner.feature_showcase.presentation.Showcase
import com.belvador.chessscanner.feature_showcase.presentation.ShowcaseScope
import com.belvador.chessscanner.sharingresources.SharedRes

/**
 * The id and expanded values pass straight to Accordion as id and expandedContainer, so Accordion
 * decides whether this section counts as open. The paywall flag feeds both the accordion's star
 * and SheetSelection.
 */
@Composable
fun ShowcaseScope.AccordionSheets(
    id: String,
    expanded: String,
    showSheetHint: Boolean,
    player: Player,
    sheets: List<OneScreenSheet>,
    paywall: Boolean = false,
    enabled: Boolean = true,
    showSheetRemoveDialog: (Player, Int) -> Unit,
    startScan: (Player) -> Unit,
    onHideSheetHint: () -> Unit,
    onShowHint: (() -> Unit)? = null,
    onExpand: (String) -> Unit,
    onCollapse: () -> Unit,
    ) {

    // PLAYER_1 gives "sheets1" and any other player gives "sheets2". Reusing this string as the
    // SheetSelection test tag keeps the two players' sections apart.
    val uid = "sheets${if (player == Player.PLAYER_1) 1 else 2}"

    Accordion(
        id = id,
        key = uid,
        title = if (player == Player.PLAYER_1) stringResource(SharedRes.strings.one_screen_sheets_player_1) else stringResource(SharedRes.strings.one_screen_sheets_player_2),
        rightTitle = if (player == Player.PLAYER_2) stringResource(SharedRes.strings.one_screen_optional) else null,
        star = paywall,
        expandedContainer = expanded,
        enabled = enabled,
        onCollapse = onCollapse,
        onExpand = onExpand
    ) {
        // The hint card and its spacing belong to the first player only, so the hint appears once
        // even when both sections are on screen.
        if (player == Player.PLAYER_1) {
            AnimatedVisibility(
                visible = showSheetHint,
                enter = fadeIn().plus(expandVertically()),
                exit = fadeOut().plus(shrinkVertically())
            ) {
                InfoCardSheet(
                    modifier = Modifier.fillMaxWidth(),
                    onHide = onHideSheetHint
                )
            }
            // This spacer is not animated, so the gap appears and disappears at once while the
            // card above fades and resizes.
            if (showSheetHint) Spacer(modifier = Modifier.height(MaterialTheme.spacing.medium))
        }
        // The sheets are unwrapped to their sheet values. The delete and scan callbacks add the
        // player, so the caller knows which list to change. The Int from SheetSelection reaches
        // showSheetRemoveDialog unchanged.
        SheetSelection(
            sheets = sheets.map { it.sheet },
            showSheetHint = showSheetHint,
            paywall = paywall,
            title = null,
            testTag = uid,
            modifier = Modifier.height(250.dp),
            onShowDeleteDialog = { showSheetRemoveDialog(player, it) },
            onStartScan = { startScan(player) },
            onShowHint = if (player == Player.PLAYER_1) onShowHint else null
        )
        Spacer(modifier = Modifier.height(MaterialTheme.spacing.extraSmall))
        // The warning row shows only when at least one sheet exists; an empty list hides it with
        // the same fade and shrink as the hint card.
        AnimatedVisibility(
            visible = sheets.isNotEmpty(),
            enter = fadeIn().plus(expandVertically()),
            exit = fadeOut().plus(shrinkVertically()),
            content = {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    // This spacer and the one after the text carry equal weight and share the free
                    // width, so the icon and text stay centred in the row.
                    Spacer(modifier = Modifier.weight(1f))
                    Icon(
                        imageVector = Icons.Default.Warning,
                        contentDescription = null, //decorative element
                        modifier = Modifier
                            .padding(start = MaterialTheme.spacing.small)
                            .size(20.dp)
                    )
                    Text(
                        text = stringResource(SharedRes.strings.home_sheets_warning),
                        style = MaterialTheme.typography.titleSmall,
                        textAlign = TextAlign.Center
                    )
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        )
    }
}

@Preview
@Composable
fun AccordionSheetsPreview() {
    // The scroll state is remembered across recompositions, so the preview column keeps its
    // position.
    val scrollState = rememberScrollState()
    // With showcasing and manual triggering both off, Showcase only provides the ShowcaseScope
    // that AccordionSheets needs as its receiver.
    Showcase(canBeTriggeredManually = false, isShowcasing = false) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState),
        ) {
            // Both previews use id and expanded "1", the hint turned on and no sheets. The first
            // shows the hint card, and the second shows the optional label; neither shows the
            // warning row.
            AccordionSheets(
                id = "1",
                expanded = "1",
                showSheetHint = true,
                player = Player.PLAYER_1,
                sheets = emptyList(),
                showSheetRemoveDialog = { _, _ -> },
                startScan = {},
                onHideSheetHint = {},
                onExpand = {},
                onCollapse = {}
            )
            AccordionSheets(
                id = "1",
                expanded = "1",
                showSheetHint = true,
                player = Player.PLAYER_2,
                sheets = emptyList(),
                showSheetRemoveDialog = { _, _ -> },
                startScan = {},
                onHideSheetHint = {},
                onExpand = {},
                onCollapse = {}
            )
        }
    }
}
