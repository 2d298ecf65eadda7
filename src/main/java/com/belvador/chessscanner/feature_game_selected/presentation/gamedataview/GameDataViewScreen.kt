/*
 * Shows the overview of one selected game: a header with share, delete and PGN export actions, the
 * game image, its metadata, buttons to view the game or open it on Lichess or Chess.com, and any
 * stored sheet images. The game, its bitmap and the loading flag come from the passed-in
 * GameSelectedViewModel, which is shared with other screens. The screen's own Hilt
 * GameDataViewViewModel holds the sheet images, the subscription sheet flag and an event flow. Two
 * effects started on first composition load the sheet images and route events to a handler. The
 * layout switches between a two-column row in landscape and a single column in portrait.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.gamedataview

import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.belvador.chessscanner.core.Page
import com.belvador.chessscanner.core.Resource
import com.belvador.chessscanner.core.isLandscape
import com.belvador.chessscanner.core.navigateWithoutAnimation
import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.core.toDateUiText
import com.belvador.chessscanner.core.GlobalViewModel
import com.belvador.chessscanner.core.ui.core.GameImageViewerV2
import com.belvador.chessscanner.core.ui.core.LoadingScreen
import com.belvador.chessscanner.core.ui.core.PlayerView
import com.belvador.chessscanner.core.ui.core.RvS_Button
import com.belvador.chessscanner.core.ui.core.RvS_Card
import com.belvador.chessscanner.core.ui.core.RvS_Content
import com.belvador.chessscanner.core.ui.core.RvS_Divider
import com.belvador.chessscanner.core.ui.core.RvS_Header
import com.belvador.chessscanner.core.ui.core.RvS_IconButton
import com.belvador.chessscanner.core.ui.core.ResultViewer
import com.belvador.chessscanner.core.ui.theme.spacing
import com.belvador.chessscanner.domain.model.ChessColor
import com.belvador.chessscanner.domain.model.GameData
import com.belvador.chessscanner.feature_analytics.domain.buttonClick
import com.belvador.chessscanner.feature_analytics.domain.TrackScreenViewEvent
import com.belvador.chessscanner.feature_game_selected.presentation.GameSelectedViewModel
import com.belvador.chessscanner.feature_subscriptions.presentation.SubscriptionSheet
import com.belvador.chessscanner.sharingresources.SharedRes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.datetime.toJavaLocalDate
import com.belvador.chessscanner.feature_analytics.domain.LocalAnalyticsHelper

@ExperimentalMaterial3Api
@Composable
@ExperimentalMaterial3WindowSizeClassApi
@ExperimentalSharedTransitionApi
fun ColumnScope.GameDataViewScreen(
    sharedTransitionScope: SharedTransitionScope,
    animatedVisibilityScope: AnimatedVisibilityScope,
    globalViewModel: GlobalViewModel,
    navController: NavController,
    gameSelectedViewModel: GameSelectedViewModel
) {
    // Records a screen view for Page.GameDataView through the analytics composable; the helper
    // read next is used for the button-click events below.
    TrackScreenViewEvent(Page.GameDataView)
    val analyticsHelper = LocalAnalyticsHelper.current

    // Scoped by hiltViewModel to the current navigation entry, so it keeps its state across
    // recompositions of this screen but not after the entry is popped.
    val viewModel: GameDataViewViewModel = hiltViewModel()

    // The delete action, the dialog's dismiss handler and its confirm handler all share this
    // holder. remember keeps it across recompositions, but it is not saved, so an open dialog
    // closes after a configuration change recreates the composition.
    val removeGameDialogVisible = remember {
        mutableStateOf(false)
    }

    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val resolver = context.contentResolver
    val launcher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) {
            (it.data?.data)?.let { uri ->
                resolver.takePersistableUriPermission(
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                )
                scope.launch(Dispatchers.IO) {
                    writePgnToUri(
                        resolver,
                        uri,
                        viewModel,
                        gameSelectedViewModel
                    )
                }
            }
        }
    // Captured here, inside the composable, because CompositionLocals can only be read during
    // composition, not from the coroutine that handles events.
    val uriHandler = LocalUriHandler.current
    // The constant key runs this once per entry into composition; it restarts only if the screen
    // leaves composition and comes back.
    LaunchedEffect(true) {
        viewModel.loadSheetImages(context)
    }

    // collectLatest cancels the handling of an event that is still suspended when a newer event
    // arrives. A fresh GameDataViewUiEventHandler is built from the current references for each
    // event and invoked with it.
    LaunchedEffect(true) {
        viewModel.eventFlow.collectLatest {
            GameDataViewUiEventHandler(
                globalViewModel,
                navController,
                uriHandler,
                context
            )(it)
        }
    }

    // All three header actions are disabled while gameSelectedViewModel.game is null, so their
    // click handlers only run once a game is loaded.
    RvS_Header(
        title = stringResource(SharedRes.strings.game_overview),
        onBack = {
            navController.navigateUp()
        },
        actions = {
            IconButton(
                onClick = ShareGameAction(
                    viewModel,
                    gameSelectedViewModel,
                    analyticsHelper,
                    context
                ),
                enabled = gameSelectedViewModel.game != null,
            ) {
                Icon(
                    imageVector = Icons.Default.Share,
                    contentDescription = "share image"
                )
            }

            IconButton(
                onClick = remember(removeGameDialogVisible) {
                    ShowRemoveGameDialogAction(
                        removeGameDialogVisible
                    )
                },
                enabled = gameSelectedViewModel.game != null
            ) {
                Icon(
                    imageVector = Icons.Default.Delete,
                    contentDescription = "open delete game dialog"
                )
            }

            IconButton(
                onClick = ExportPgnAction(
                    globalViewModel,
                    gameSelectedViewModel,
                    viewModel,
                    context
                ),
                enabled = gameSelectedViewModel.game != null
            ) {
                // PgnExportIcon returns a composable lambda that is invoked immediately, so the
                // icon it draws can depend on globalViewModel.
                PgnExportIcon(
                    globalViewModel
                )()
            }
        }
    )
    // Loading wins over everything else. Otherwise both the game and its bitmap must be non-null
    // for content to appear. If either is null, only the subscription sheet and the remove dialog
    // below can still show.
    RvS_Content {
        val gameData = gameSelectedViewModel.game
        val gameBitmap = gameSelectedViewModel.bitmap
        if (gameSelectedViewModel.loading) {
            LoadingScreen()
        } else if (gameData != null && gameBitmap != null) {
            Spacer(modifier = Modifier.height(18.dp))
            if (isLandscape()) {
                // IntrinsicSize.Max makes the row as tall as its tallest child. That gives the
                // right column a bounded height to fill, which lets GameInfo's weighted spacer
                // push its buttons down level with the bottom of the image.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Max),
                    horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.medium),
                    verticalAlignment = Alignment.Top,
                ) {
                    Column(
                        modifier = Modifier.weight(1f)
                    ) {
                        with(sharedTransitionScope) {
                            // In landscape the image click uses ViewGameClickAction; the portrait
                            // branch below uses ViewGameMenuClickAction.
                            GameImageViewerV2(
                                gameId = gameData.id!!,
                                animatedVisibilityScope = animatedVisibilityScope,
                                gameImage = gameBitmap,
                                whiteFirst = gameData.colorToMove,
                                onGameImageClick = ViewGameClickAction(
                                    analyticsHelper,
                                    navController
                                ),
                            )
                        }
                    }

                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight(1f),
                    ) {
                        // resultViewer = true makes GameInfo draw the result under its card inside
                        // this column. The portrait branch draws ResultViewer itself and leaves
                        // this flag false, so the result appears once in either layout.
                        GameInfo(
                            game = gameData,
                            navController = navController,
                            isSubscribed = globalViewModel.isSubscribed(),
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxHeight(1f),
                            onOpenLichess = OpenInLichessAction(
                                globalViewModel,
                                viewModel,
                                gameSelectedViewModel
                            ),
                            onOpenChessCom = OpenInChessComAction(
                                globalViewModel,
                                viewModel,
                                gameSelectedViewModel
                            ),
                            resultViewer = true
                        )
                    }
                }
            } else {
                // The portrait image is capped at 500 dp wide, so it does not stretch across wide
                // portrait screens.
                with(sharedTransitionScope) {
                    GameImageViewerV2(
                        gameId = gameData.id!!,
                        animatedVisibilityScope = animatedVisibilityScope,
                        gameImage = gameBitmap,
                        whiteFirst = gameData.colorToMove,
                        onGameImageClick = ViewGameMenuClickAction(
                            analyticsHelper,
                            navController
                        ),
                        modifier = Modifier.widthIn(max = 500.dp)
                    )
                }
                ResultViewer(
                    result = gameData.result.toUiText(),
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                )
                // Portrait passes the Menu variants of the Lichess and Chess.com actions, and the
                // landscape branch passes the plain ones. Both are built from the same three view
                // models.
                GameInfo(
                    game = gameData,
                    navController = navController,
                    isSubscribed = globalViewModel.isSubscribed(),
                    onOpenLichess = OpenInLichessMenuAction(
                        globalViewModel,
                        viewModel,
                        gameSelectedViewModel
                    ),
                    onOpenChessCom = OpenInChessComMenuAction(
                        globalViewModel,
                        viewModel,
                        gameSelectedViewModel
                    )
                )
            }

            // The sheet card only appears once loadSheetImages has put at least one image into
            // sheetImages; with an empty list, neither the spacer nor the card is composed.
            if (viewModel.sheetImages.isNotEmpty()) {
                Spacer(modifier = Modifier.height(MaterialTheme.spacing.medium))
                RvS_Card(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    contentPadding = PaddingValues(12.dp, 14.dp),
                ) {
                    // SheetImagesContent(viewModel) returns an object whose invoke() is called
                    // with it as the receiver, inside the card's content.
                    with(SheetImagesContent(viewModel)) { invoke() }
                }
            }
        } else {
            // Game not found: nothing is shown
        }
        // This sits outside the game-present branch, so the sheet follows only the view model's
        // flag and can show even while loading or without a game.
        if (viewModel.showSubscriptionSheet) {
            SubscriptionSheet(
                globalViewModel = globalViewModel,
                onHide = HideSubscriptionSheetAction(viewModel)
            )
        }
        // Always composed, with DialogRemoveGame deciding visibility. gameData is passed as read
        // here, so it can be null when the dialog is confirmed without a loaded game.
        DialogRemoveGame(
            visible = removeGameDialogVisible.value,
            onDismiss = remember(removeGameDialogVisible) {
                // Keyed like the delete action, so this dismiss lambda is also created only once.
                RemoveGameDialogDismiss(removeGameDialogVisible)
            },
            onRemoveGame = RemoveGameDialogConfirm(
                gameData,
                viewModel,
                context,
                removeGameDialogVisible
            )
        )
    }
}

/**
 * Stacks a metadata card, an optional result, a flexible gap and three buttons in a column. The
 * caller's modifier decides whether the column has a bounded height. analyticsHelper records each
 * button click before that button's own action runs.
 */
@Composable
private fun GameInfo(
    game: GameData,
    navController: NavController,
    resultViewer: Boolean = false,
    isSubscribed: Boolean,
    modifier: Modifier = Modifier,
    onOpenLichess: () -> Unit,
    onOpenChessCom: () -> Unit
) {
    val context = LocalContext.current
    val analyticsHelper = LocalAnalyticsHelper.current
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        RvS_Card(
            contentPadding = PaddingValues(
                horizontal = 12.dp,
                vertical = 14.dp
            )
        ) {
            Box(
                contentAlignment = Alignment.TopStart
            ) {
                // Placed in a Box with the details column, and aligned to the top-end corner so it
                // sits beside the text, which starts at the top-start.
                RvS_IconButton(
                    icon = Resource.ImageVectorResource(
                        imageVector = Icons.Default.Edit,
                        contentDescription = "edit meta data"
                    ),
                    onClick = NavigateToEditMetaData(navController),
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                )

                Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    PlayerView(
                        player = game.playerWhite,
                        color = ChessColor.WHITE,
                    )
                    PlayerView(
                        player = game.playerBlack,
                        color = ChessColor.BLACK,
                    )
                    Text(
                        text = stringResource(
                            SharedRes.strings.tournament_x,
                            game.tournament.name
                        ),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    Text(
                        text = stringResource(
                            SharedRes.strings.round_x,
                            // Round 0 means the round is unknown
                            if (game.round != 0) game.round.toString() else "-"
                        ),
                        style = MaterialTheme.typography.bodyMedium,
                    )

                    // Converts the kotlinx date to java.time before formatting; a null date shows
                    // "-", like an unknown round.
                    Text(
                        text = stringResource(
                            SharedRes.strings.date_x,
                            game.date?.toJavaLocalDate()?.toDateUiText() ?: "-"
                        ),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    // isNotBlank treats whitespace-only descriptions as empty, so the divider,
                    // label and text are all left out for "" or "   ".
                    if (game.description.isNotBlank()) {
                        RvS_Divider(horizontal = true)
                        Text(
                            text = stringResource(SharedRes.strings.description_x),
                            style = MaterialTheme.typography.bodyMedium,
                        )
                        Text(
                            text = game.description,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            }
        }
        if (resultViewer) {
            Spacer(modifier = Modifier.height(MaterialTheme.spacing.small))
            ResultViewer(
                result = game.result.toUiText(),
                modifier = Modifier.align(Alignment.CenterHorizontally),
            )
        }

        // Takes all leftover height when the column has a bounded height, as in landscape where
        // the caller applies weight and fillMaxHeight. This pins the buttons to the bottom. The
        // fixed spacer after it keeps a small gap even when no space is left over.
        Spacer(modifier = Modifier.weight(1f))
        Spacer(modifier = Modifier.height(MaterialTheme.spacing.small))
        // The click is logged before navigating, and navigateWithoutAnimation moves to the game
        // view route without a transition.
        RvS_Button(
            onClick = {
                analyticsHelper.buttonClick(Page.GameDataView, "btn_view_game")
                navController.navigateWithoutAnimation(Page.GameView.route)
            },
            text = stringResource(SharedRes.strings.view_game),
            testTag = "btnViewGame"
        )

        Spacer(modifier = Modifier.height(MaterialTheme.spacing.small))
        // proVersion only tracks the subscription flag for the button's look. The click always
        // calls onOpenLichess, so any gating for non-subscribers has to happen inside the passed
        // action.
        RvS_Button(
            isPrimary = false,
            proVersion = !isSubscribed,
            text = stringResource(SharedRes.strings.open_in_lichess),
            onClick = {
                analyticsHelper.buttonClick(Page.GameDataView, "btn_open_in_lichess")
                onOpenLichess()
            },
            testTag = "btnOpenInLichess"
        )
        Spacer(modifier = Modifier.height(MaterialTheme.spacing.small))
        // Mirrors the Lichess button with its own analytics name and test tag, and relies on
        // onOpenChessCom for any subscription gating.
        RvS_Button(
            isPrimary = false,
            proVersion = !isSubscribed,
            text = stringResource(SharedRes.strings.open_in_chesscom),
            onClick = {
                analyticsHelper.buttonClick(Page.GameDataView, "btn_open_in_chesscom")
                onOpenChessCom()
            },
            testTag = "btnOpenInCom"
        )
    }
}

/**
 * Nothing is composed while visible is false. When shown, a tap outside, the back gesture and the
 * Cancel button all call onDismiss. Confirm calls only onRemoveGame, so closing the dialog after a
 * removal depends on that callback.
 */
@Composable
private fun DialogRemoveGame(
    visible: Boolean,
    onDismiss: () -> Unit,
    onRemoveGame: () -> Unit
) {
    if (visible) {
        // The title and the confirm button use the same remove_game string, and the body text
        // comes from remove_game_text.
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(onClick = onRemoveGame) {
                    Text(stringResource(SharedRes.strings.remove_game))
                }
            },
            dismissButton = {
                TextButton(
                    onClick = onDismiss
                ) {
                    Text(stringResource(SharedRes.strings.cancel))
                }
            },
            title = {
                Text(stringResource(SharedRes.strings.remove_game))
            },
            text = {
                Text(stringResource(SharedRes.strings.remove_game_text))
            },
        )
    }
}
