package com.belvador.chessscanner.feature_add_game.presentation.game_view

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.belvador.chessscanner.core.GlobalViewModel
import com.belvador.chessscanner.core.Page
import com.belvador.chessscanner.core.isTablet
import com.belvador.chessscanner.core.navigateWithoutAnimation
import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.core.toInt
import com.belvador.chessscanner.core.toTab
import com.belvador.chessscanner.core.ui.core.RvS_Content
import com.belvador.chessscanner.core.ui.core.RvS_Header
import com.belvador.chessscanner.feature_add_game.presentation.AddGameViewModel
import com.belvador.chessscanner.feature_analytics.domain.TrackScreenViewEvent
import com.belvador.chessscanner.feature_chess.domain.data.ChessMove
import com.belvador.chessscanner.feature_chess.presentation.rememberChessSoundPlayer
import com.belvador.chessscanner.feature_showcase.presentation.Showcase
import com.belvador.chessscanner.sharingresources.SharedRes
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import unnamed.LocalAnalyticsHelper
import kotlin.math.abs

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AddGameGameScreen(
    globalViewModel: GlobalViewModel,
    addGameViewModel: AddGameViewModel,
    navController: NavController,
    animatable: Animatable<Float, AnimationVector1D>,
    dispatcher: OnBackPressedDispatcher? = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
) {
    TrackScreenViewEvent(Page.AddGameGameView)
    val analyticsHelper = LocalAnalyticsHelper.current
    val uriHandler = LocalUriHandler.current
    val context = LocalContext.current
    val model = hiltViewModel<AddGameGameViewModel>()
    val player = rememberChessSoundPlayer()
    var showDiscardGameDialog by remember { mutableStateOf(false) }
    var showDeleteMovesDialog by remember { mutableStateOf(false) }
    var promotionMove by remember { mutableStateOf<ChessMove?>(null) }
    val pagerState = rememberPagerState { 0 }
    val scope = rememberCoroutineScope()
    val isTablet = isTablet()


    // Keyed on a constant, so this runs once while the screen stays in composition. Loading
    // finishes before sound events are collected.
    LaunchedEffect(true) {
        model.load(context, isTablet,addGameViewModel)
        model.soundEventFlow
            .debounce(40)
            .collectLatest { event ->
                when (event) {
                    SoundEvent.Move -> player.playMove()
                    SoundEvent.Capture -> player.playCapture()
                    SoundEvent.Check -> player.playCheck()
                    SoundEvent.Castle -> player.playCastle()
                    SoundEvent.Promotion -> player.playPromotion()
                    // Events with no sound of their own fall back to the move sound.
                    SoundEvent.GameStart -> player.playMove()
                    SoundEvent.GameEnd -> player.playMove()
                    SoundEvent.Error -> player.playMove()
                    SoundEvent.Scanned -> player.playMove()
                    SoundEvent.NarrowScanned -> player.playMove()
                }
            }
    }

    LaunchedEffect(pagerState.currentPage) {
        // A page change counts as a tab change only when the selected and last selected tabs
        // differ by less than 2. For example, tabs 1 and 2 differ by 1, so the tab switches. Tabs
        // 0 and 3 differ by 3, so only the last selected tab is updated.
        if (abs(globalViewModel.selectedTab.toInt() - globalViewModel.lastSelectedTab.toInt()) < 2) {
            globalViewModel.onTabChanged(pagerState.currentPage.toTab())
        } else {
            globalViewModel.updateLastSelectedTab(pagerState.currentPage.toTab())
        }
    }

    LaunchedEffect(true) {
        model.eventFlow.collectLatest { event ->
            when (event) {
                is AddGameEventGame.Error -> {
                    showToast(context, event.message)
                }
                is AddGameEventGame.OpenUrl -> {
                    uriHandler.openUri(event.url)
                }
            }
        }
    }


    fun onSave() {
        // The game is handed to the shared view model before navigating, so the metadata page
        // receives the current moves.
        addGameViewModel.applyGame(model)
        navigateWithoutAnimation(navController, Page.AddGameMetaData.route)
    }

    fun onBackAction() {
        // Without unsaved changes, back leaves at once. Otherwise the discard dialog decides.
        if (!model.hasUnsavedChanges())
            navController.popBackStack()
        else
            showDiscardGameDialog = true
    }

    // Remembered so that the instance added to the dispatcher is the same one removed on dispose.
    // It is created enabled, so it takes every back press while registered.
    val backCallback = remember {
        object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() { onBackAction() }
        }
    }

    // Keyed on the dispatcher, so a new dispatcher gets the callback only after the old
    // registration is removed. With a null dispatcher, nothing is registered.
    DisposableEffect(dispatcher) {
        dispatcher?.addCallback(backCallback)
        onDispose {
            backCallback.remove()
        }
    }


    Showcase(
        false,
        isVisible = model.showcasing && !model.showGenerateInfo,
        showcaseCallback = { },
        onFinished = { model.onShowCaseFinished() }
    ) {

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            RvS_Header(
                title = stringResource(SharedRes.strings.page_add_game_game_view),
                onBackAction = { onBackAction() },
                content = { headerContent(model, this@Showcase, globalViewModel) }
            )

            RvS_Content(0.dp, scrollable = false) {
                contentBody(
                    model = model,
                    globalViewModel = globalViewModel,
                    onSave = { onSave() },
                    analyticsHelper = analyticsHelper,
                    context = context,
                    showcaseScope = this@Showcase,
                    showDiscardGameDialog = showDiscardGameDialog,
                    onShowDiscardGameDialogChange = { showDiscardGameDialog = it },
                    showDeleteMovesDialog = showDeleteMovesDialog,
                    onShowDeleteMovesDialogChange = { showDeleteMovesDialog = it },
                    promotionMove = promotionMove,
                    onPromotionMoveChange = { promotionMove = it },
                    onDiscard = { navController.popBackStack() }
                )
            }
        }
    }
}
