/*
 * Shows the review step for a scanned game before it is saved. The board image comes from a
 * ReviewViewModel that is fed the FEN held by the shared AddGameViewModel. The result, players,
 * date, tournament, round and description also come from that shared view model, and each is shown
 * with an edit button whose click handler is built from the NavController. ReviewScreen loads the
 * FEN once, then listens to the review view model's events through GameCreatedCollector, which is
 * handed onGameCreated. It lays the content out in two side-by-side columns in landscape or one
 * stacked column in portrait, and CardInfo renders the metadata rows used by both layouts.
 */
package com.belvador.chessscanner.feature_add_game.presentation.review

import android.graphics.Bitmap
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.belvador.chessscanner.core.IconButtonSize
import com.belvador.chessscanner.core.Page
import com.belvador.chessscanner.core.Resource
import com.belvador.chessscanner.core.isLandscape
import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.core.toDateUiText
import com.belvador.chessscanner.core.ui.core.LoadingScreen
import com.belvador.chessscanner.core.ui.core.PlayerView
import com.belvador.chessscanner.core.ui.core.RvS_Card
import com.belvador.chessscanner.core.ui.core.RvS_Content
import com.belvador.chessscanner.core.ui.core.RvS_Divider
import com.belvador.chessscanner.core.ui.core.RvS_IconButton
import com.belvador.chessscanner.core.ui.core.RvS_PrimaryButton
import com.belvador.chessscanner.core.ui.core.ResultViewer
import com.belvador.chessscanner.core.ui.theme.spacing
import com.belvador.chessscanner.domain.model.ChessColor
import com.belvador.chessscanner.feature_add_game.presentation.AddGameViewModel
import com.belvador.chessscanner.feature_analytics.domain.TrackScreenViewEvent
import com.belvador.chessscanner.sharingresources.SharedRes
import com.belvador.chessscanner.feature_analytics.domain.LocalAnalyticsHelper

/**
 * This is an extension on ColumnScope, so it can only be called inside a Column. The shared
 * addGameViewModel must already hold a result and both players once the board image appears,
 * because those values are read with !! and throw if null.
 */
@Composable
fun ColumnScope.ReviewScreen(
    addGameViewModel: AddGameViewModel,
    navController: NavController,
    onGameCreated: (Long) -> Unit
) {
    // Reports a screen view for Page.AddGameReview when this screen enters composition.
    TrackScreenViewEvent(screen = Page.AddGameReview)

    // hiltViewModel() resolves against the current ViewModelStoreOwner, so this ReviewViewModel is
    // a different instance from the addGameViewModel passed in by the caller.
    val viewModel: ReviewViewModel = hiltViewModel()
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Passed to CreateGameAction below, so a save can be reported to analytics.
    val analyticsHelper = LocalAnalyticsHelper.current

    // Load the scanned position once, then react to the review view model's events
    LaunchedEffect(true) {
        // The FEN is read once, when the effect starts, because the constant key true never
        // restarts the effect; a later change to addGameViewModel.fen is not reloaded here.
        viewModel.loadFen(addGameViewModel.fen.value)
        // collect keeps suspending for as long as the effect is active, so it has to be the last
        // statement in this block. Anything placed after it would not run while the screen is
        // shown.
        viewModel.eventFlow.collect(GameCreatedCollector(onGameCreated))
    }

    // In landscape the children are centred vertically; in portrait they are stacked with 8dp
    // between them.
    RvS_Content(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = if (isLandscape()) Arrangement.Center else Arrangement.spacedBy(8.dp),
    ) {
        val bitmap: Bitmap? = viewModel.gameBitmap.value

        // The branches are checked in order, so the loading screen wins even if a bitmap already
        // exists. When loading is false and the bitmap is still null, nothing is drawn inside the
        // content area.
        when {
            viewModel.loading.value -> LoadingScreen()
            bitmap != null -> {
                Spacer(modifier = Modifier.height(MaterialTheme.spacing.small))
                when {
                    // Landscape splits the width into two equal-weight columns: the board and
                    // result on the left, and the metadata card and save button on the right.
                    isLandscape() -> {
                        Row(
                            modifier = Modifier.fillMaxSize(),
                            horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.small),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Column(
                                modifier = Modifier.weight(1f).fillMaxHeight(),
                                horizontalAlignment = Alignment.CenterHorizontally,
                                verticalArrangement = Arrangement.spacedBy(
                                    MaterialTheme.spacing.small,
                                    Alignment.CenterVertically
                                ),
                            ) {

                                BoxWithConstraints {
                                    // with makes ReviewBoxContent the receiver, so its Landscape
                                    // member runs while the BoxWithConstraints scope is also in
                                    // reach and can size the board from the available constraints.
                                    with(ReviewBoxContent(bitmap, navController)) { Landscape() }
                                }

                                Row(
                                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Spacer(modifier = Modifier.width(24.dp))
                                    // The result is asserted non-null here; the same assertion is
                                    // repeated in the portrait branch.
                                    ResultViewer(addGameViewModel.result.value!!.toUiText())
                                    RvS_IconButton(
                                        icon = Resource.ImageVectorResource(Icons.Default.Edit, "edit result"),
                                        size = IconButtonSize.SMALLER,
                                        onClick = ReviewMetaDataAction(navController)
                                    )

                                }
                            }
                            Column(
                                modifier = Modifier.weight(1f).fillMaxHeight(),
                                horizontalAlignment = Alignment.CenterHorizontally,
                                verticalArrangement = Arrangement.spacedBy(
                                    MaterialTheme.spacing.small,
                                    Alignment.CenterVertically
                                ),
                            ) {
                                CardInfo(addGameViewModel, navController)
                                // The weighted spacer takes up all leftover height in the column,
                                // which pushes the save button to the bottom.
                                Spacer(modifier = Modifier.weight(1f))
                                // The button is disabled while viewModel.isCreating is true, so a
                                // second tap cannot start another save while one is still running.
                                RvS_PrimaryButton(
                                    text = stringResource(SharedRes.strings.save_game),
                                    testTag = "btnSaveGame",
                                    enabled = !viewModel.isCreating,
                                    onClick = CreateGameAction(analyticsHelper, addGameViewModel, viewModel),
                                )
                            }
                        }
                    }

                    else -> {
                        // Portrait shows the same pieces as landscape in one column: board, result
                        // row, metadata card, then the save button.
                        BoxWithConstraints {
                            with(ReviewBoxContent(bitmap, navController)) { Vertical() }
                        }
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Spacer(modifier = Modifier.width(24.dp))
                            ResultViewer(addGameViewModel.result.value!!.toUiText())
                            RvS_IconButton(
                                icon = Resource.ImageVectorResource(Icons.Default.Edit, "edit result"),
                                size = IconButtonSize.SMALLER,
                                onClick = ReviewMetaDataAction(navController)
                            )
                        }
                        CardInfo(addGameViewModel, navController)
                        // The weight comes from the receiver scope of the RvS_Content lambda. It
                        // pushes the save button to the bottom of the screen, below the card.
                        Spacer(modifier = Modifier.weight(1f))
                        RvS_PrimaryButton(
                            text = stringResource(SharedRes.strings.save_game),
                            testTag = "btnSaveGame",
                            enabled = !viewModel.isCreating,
                            onClick = CreateGameAction(analyticsHelper, addGameViewModel, viewModel),
                        )
                    }
                }
            }
        }

    }
}

/**
 * Builds one row per metadata field, each with its own edit button, inside a card. Each field has
 * its own action class, so each button gets a separate handler built from the same NavController.
 * The two players must be non-null. Date, tournament and round show "-" when unset, so the
 * template strings always receive an argument.
 */
@Composable
private fun CardInfo(
    addGameViewModel: AddGameViewModel,
    navController: NavController,
) {
    RvS_Card(
        content = {

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each PlayerView takes weight 1f, so it fills the row and the edit button keeps
                // its natural size at the end.
                PlayerView(
                    addGameViewModel.playerWhite.value!!,
                    ChessColor.WHITE,
                    modifier = Modifier.weight(1f)
                )

                RvS_IconButton(
                    icon = Resource.ImageVectorResource(Icons.Default.Edit, "edit player"),
                    size = IconButtonSize.SMALLER,
                    onClick = CardInfoMetaDataAction1(navController)
                )
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                PlayerView(
                    addGameViewModel.playerBlack.value!!,
                    ChessColor.BLACK,
                    modifier = Modifier.weight(1f)
                )

                RvS_IconButton(
                    icon = Resource.ImageVectorResource(Icons.Default.Edit, "edit player"),
                    size = IconButtonSize.SMALLER,
                    onClick = CardInfoMetaDataAction2(navController)
                )
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null date becomes "-". Otherwise the date is formatted by toDateUiText and put
                // into the date_x template string.
                Text(
                    text = stringResource(
                        SharedRes.strings.date_x,
                        addGameViewModel.date.value?.toDateUiText() ?: "-"
                    ),
                    style = MaterialTheme.typography.bodyMedium
                )

                RvS_IconButton(
                    icon = Resource.ImageVectorResource(Icons.Default.Edit, "edit date"),
                    size = IconButtonSize.SMALLER,
                    onClick = CardInfoMetaDataAction3(navController)
                )
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Only the tournament's name is shown; a missing tournament shows "-".
                Text(
                    text = stringResource(
                        SharedRes.strings.tournament_x,
                        addGameViewModel.tournament.value?.name ?: "-"
                    ),
                    style = MaterialTheme.typography.bodyMedium
                )

                RvS_IconButton(
                    icon = Resource.ImageVectorResource(Icons.Default.Edit, "edit tournament"),
                    size = IconButtonSize.SMALLER,
                    onClick = CardInfoTournamentAction(navController)
                )
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The round value is passed to the template as is, and null becomes "-".
                Text(
                    text = stringResource(
                        SharedRes.strings.round_x,
                        addGameViewModel.round.value ?: "-"
                    ),
                    style = MaterialTheme.typography.bodyMedium
                )

                RvS_IconButton(
                    icon = Resource.ImageVectorResource(Icons.Default.Edit, "edit round"),
                    size = IconButtonSize.SMALLER,
                    onClick = CardInfoMetaDataAction4(navController)
                )
            }

            RvS_Divider(horizontal = true)

            Text(
                text = stringResource(SharedRes.strings.description_x),
                style = MaterialTheme.typography.bodyMedium
            )

            Box(Modifier.fillMaxWidth().height(80.dp)) {
                // The description sits in a Box fixed at 80dp tall. The text is pinned to the
                // top-left and the edit button to the bottom-right, so both share the same area.
                Text(
                    text = addGameViewModel.description.value,
                    modifier = Modifier.align(Alignment.TopStart),
                    style = MaterialTheme.typography.bodySmall
                )

                RvS_IconButton(
                    modifier = Modifier.align(Alignment.BottomEnd),
                    icon = Resource.ImageVectorResource(Icons.Default.Edit, "edit description"),
                    size = IconButtonSize.SMALLER,
                    onClick = CardInfoMetaDataAction5(navController)
                )
            }
        }
    )
}
