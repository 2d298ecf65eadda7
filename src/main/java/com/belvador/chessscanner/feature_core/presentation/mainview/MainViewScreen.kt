/*
 * Builds the app's main screen and its card helpers. MainViewScreen pairs a screen-local
 * MainViewViewModel with the shared GlobalViewModel. A three-page HorizontalPager is kept in step
 * with the selected tab. Flags on GlobalViewModel are checked on every resume to decide what to
 * reload. Three long-running effects handle view-model events, global events and FAB events, and
 * also consume pending imports or QR codes. The header holds tabs, search and filter chips, and
 * the body shows either a loader or the pager plus dialogs. The remaining functions parse QR share
 * links, gate actions behind camera permission, and draw the maintenance, tournament, game and
 * selected-tournament cards.
 */
@file:OptIn(
    ExperimentalPermissionsApi::class,
    ExperimentalFoundationApi::class,
    ExperimentalSharedTransitionApi::class,
)

package com.belvador.chessscanner.feature_core.presentation.mainview

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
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
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.belvador.chessscanner.FabEvent
import com.belvador.chessscanner.core.GlobalViewModel
import com.belvador.chessscanner.core.Page
import com.belvador.chessscanner.core.Resource
import com.belvador.chessscanner.core.Tab
import com.belvador.chessscanner.core.navigateToAnotherTree
import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.core.toDateUiText
import com.belvador.chessscanner.core.toInt
import com.belvador.chessscanner.core.toTab
import com.belvador.chessscanner.core.ui.core.GameImageViewer
import com.belvador.chessscanner.core.ui.core.InfoCard
import com.belvador.chessscanner.core.ui.core.LoadingScreen
import com.belvador.chessscanner.core.ui.core.PlayerView
import com.belvador.chessscanner.core.ui.core.RvS_Card
import com.belvador.chessscanner.core.ui.core.RvS_Chip
import com.belvador.chessscanner.core.ui.core.RvS_Content
import com.belvador.chessscanner.core.ui.core.RvS_Divider
import com.belvador.chessscanner.core.ui.core.RvS_Header
import com.belvador.chessscanner.core.ui.core.RvS_IconButton
import com.belvador.chessscanner.core.ui.core.RvS_LifecycleObserver
import com.belvador.chessscanner.core.ui.core.RvS_Searchbar
import com.belvador.chessscanner.core.ui.core.ResultViewer
import com.belvador.chessscanner.core.ui.core.TabOptions
import com.belvador.chessscanner.core.ui.theme.spacing
import com.belvador.chessscanner.domain.model.ChessColor
import com.belvador.chessscanner.domain.model.GameData
import com.belvador.chessscanner.domain.model.TournamentData
import com.belvador.chessscanner.feature_analytics.domain.TrackScreenViewEvent
import com.belvador.chessscanner.feature_core.domain.data.MaintenanceWork
import com.belvador.chessscanner.feature_core.presentation.dialog_rate_app.DialogRateApp
import com.belvador.chessscanner.feature_core.presentation.mainview.components.DialogImportGames
import com.belvador.chessscanner.feature_core.presentation.mainview.components.DialogLoading
import com.belvador.chessscanner.feature_core.presentation.mainview.components.DialogQrCode
import com.belvador.chessscanner.feature_showcase.presentation.ShowcaseScope
import com.belvador.chessscanner.feature_subscriptions.presentation.SubscriptionSheet
import com.belvador.chessscanner.sharingresources.SharedRes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.datetime.toJavaLocalDate
import timber.log.Timber
import com.belvador.chessscanner.feature_analytics.domain.LocalAnalyticsHelper
import kotlin.math.abs

/**
 * Declared on ColumnScope so the header and content stack inside the caller's column. The
 * screen-local view model comes from Hilt and is scoped to the surrounding ViewModelStoreOwner, so
 * it outlives recomposition. globalViewModel and fabEventFlow are owned by the caller and shared
 * with other screens.
 */
@Composable
fun ColumnScope.MainViewScreen(
    sharedTransitionScope: SharedTransitionScope,
    animatedVisibilityScope: AnimatedVisibilityScope,
    showcaseScope: ShowcaseScope,
    navController: NavController,
    globalViewModel: GlobalViewModel,
    fabEventFlow: Flow<FabEvent>,
) {
    TrackScreenViewEvent(Page.MainView)
    val vm: MainViewViewModel = hiltViewModel()
    val scope = rememberCoroutineScope()
    val contentResolver = LocalContext.current.contentResolver
    val context = LocalContext.current
    val analyticsHelper = LocalAnalyticsHelper.current
    // Three pages, matching the three entries in TabOptions below. The page index is mapped to a
    // tab with toTab.
    val pagerState = rememberPagerState(
        pageCount = { 3 }
    )
    // This callback only handles the answer to a permission request. When the user grants the
    // camera, the QR scanner opens at once; on denial nothing happens. ensureCameraPermission
    // launches the request without running its own action, so this callback is how a granted
    // request continues.
    val cameraPermissionState =
        rememberPermissionState(permission = Manifest.permission.CAMERA) { isGranted ->
            if (isGranted) vm.showQrCodeScanner()
        }
    // Runs again each time the pager lands on a different page. When the selected and
    // last-selected tabs are at most one index apart, the new page is reported as the selected
    // tab. For a jump of two or more (for example indices 0 and 2, difference 2), only
    // updateLastSelectedTab is called, so the page the pager passes through does not go to
    // onTabChanged.
    LaunchedEffect(pagerState.currentPage) {
        if (abs(globalViewModel.selectedTab.toInt() - globalViewModel.lastSelectedTab.toInt()) < 2) {
            globalViewModel.onTabChanged(tab = pagerState.currentPage.toTab())
        } else {
            globalViewModel.updateLastSelectedTab(tab = pagerState.currentPage.toTab())
        }
    }
    // On every resume, flags set elsewhere on globalViewModel decide what is reloaded. Each flag
    // is cleared before its reload is launched, so a later resume does not start the same reload
    // again.
    RvS_LifecycleObserver { event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            // The games flag takes precedence. It also clears the tournaments flag, so the
            // tournaments-first reload cannot run on this resume or on a later one for the same
            // request.
            if (globalViewModel.shouldReloadGames.value) {
                globalViewModel.shouldReloadGames.value = false
                globalViewModel.shouldReloadTournaments.value = false
                // Launched on the IO dispatcher in the composition's coroutine scope. It is
                // cancelled if the screen leaves composition before it finishes.
                scope.launch(Dispatchers.IO, block = MainViewScreenReload(vm))
            } else if (globalViewModel.shouldReloadTournaments.value) {
                globalViewModel.shouldReloadTournaments.value = false
                scope.launch(Dispatchers.IO, block = MainViewScreenReloadTournamentsFirst(vm))
            }
            // The reload only runs when a tournament is selected: the tournament was deleted with its
            // games, so both lists are read again. Both selections are reset to null either way.
            if (globalViewModel.shouldDeselectTournament.value) {
                globalViewModel.shouldDeselectTournament.value = false
                if (vm.selectedTournament.value != null) {
                    scope.launch(Dispatchers.IO, block = MainViewScreenReload(vm))
                }
                vm.selectTournament(null)
                vm.selectWebAppTournament(null)
            }
        }
    }
    val uriHandler = LocalUriHandler.current
    // A constant key makes this effect start once per entry into composition. hasGames is taken
    // from the games snapshot before collecting. collectLatest cancels a still-running handler
    // when a newer event arrives.
    LaunchedEffect(true) {
        globalViewModel.hasGames = !vm.games.isEmpty()
        vm.eventFlow.collectLatest { event ->
            MainViewScreenUiEventHandler(globalViewModel, context, vm, uriHandler).invoke(event)
        }
    }
    // Pending work that another entry path left on globalViewModel is looked at once here: games
    // to import, an image to import, or a QR code to open. These checks must come before the
    // collectLatest below, because that call suspends for as long as the effect lives.
    LaunchedEffect(true) {
        val gamesToImport = globalViewModel.gamesToImport
        if (gamesToImport != null) {
            scope.launch(block = MainViewScreenImportGames(vm, context, gamesToImport, globalViewModel))
        }
        if (globalViewModel.imageToImport != null) {
            // A pending image skips this screen's UI and goes straight to the add-game selection
            // route in another navigation tree.
            navController.navigateToAnotherTree(Page.AddGameOneStepSelection.route, false, false)
        }
        val qrCodeToLoad = globalViewModel.qrCodeToLoad
        if (qrCodeToLoad != null) {
            scope.launch(block = MainViewScreenOpenQrCode(qrCodeToLoad, navController, globalViewModel))
        }
        globalViewModel.eventFlow.collectLatest { event ->
            MainViewScreenGlobalEventHandler(scope, navController, vm, context, globalViewModel).invoke(event)
        }
    }
    // FAB taps are collected separately from the other flows. The handler gets
    // cameraPermissionState so that FAB actions needing the camera can request permission first.
    LaunchedEffect(true) {
        fabEventFlow.collectLatest { event ->
            FabEventAction(navController, globalViewModel, vm, scope, context, cameraPermissionState)
                .invoke(event)
        }
    }
    // The title follows the selected tab. Any tab other than GAMES or TOURNAMENTS shows the
    // settings title.
    RvS_Header(
        globalViewModel.selectedTab.let {
            when (it) {
                Tab.GAMES -> stringResource(SharedRes.strings.games)
                Tab.TOURNAMENTS -> stringResource(SharedRes.strings.tournaments)
                else -> stringResource(SharedRes.strings.page_settings)
            }
        },
        appBarWithSearch = true,
    ) {
        // Taps go to OnTabSelectedAction, which receives pagerState and scope along with the view
        // models. The currentPage effect above then turns the resulting page change into tab
        // state.
        TabOptions(
            options = arrayOf(
                stringResource(SharedRes.strings.games) to Tab.GAMES,
                stringResource(SharedRes.strings.tournaments) to Tab.TOURNAMENTS,
                stringResource(SharedRes.strings.page_settings) to Tab.SETTINGS
            ),
            selectedIndex = globalViewModel.selectedTab,
            lastSelectedIndex = globalViewModel.lastSelectedTab,
            onSelectedIndexChanged = OnTabSelectedAction(vm, scope, globalViewModel, pagerState),
            modifier = Modifier.padding(top = 12.dp, bottom = 6.dp)
        )
        // The text comes from view-model state, and every change is written back through
        // SearchValueChangedAction. Submitting the search hands only the analytics helper to
        // SearchBarClickedAction.
        RvS_Searchbar(
            searchValue = vm.searchValue.value,
            placeholder = stringResource(SharedRes.strings.search),
            onValueChanged = SearchValueChangedAction(vm),
            onSearch = SearchBarClickedAction(analyticsHelper)
        )
        Spacer(Modifier.height(MaterialTheme.spacing.small))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.small),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The filter chip is always visible. The two blocks after it appear only on the GAMES
            // tab: the first scales in and out, and the second uses the default enter and exit
            // animations.
            RvS_Chip(
                onClick = ToggleFilterAction(vm)) {
                FilterIconContent(vm).run { invoke() }
            }
            AnimatedVisibility(
                visible = globalViewModel.selectedTab == Tab.GAMES,
                enter = scaleIn(),
                exit = scaleOut(),
            ) {
                FilterChipAnimatedContent(vm).run { Content() }
            }
            AnimatedVisibility(
                visible = globalViewModel.selectedTab == Tab.GAMES,
            ) {
                TournamentRowSection(vm).run { Content() }
            }
        }
    }
    //<editor-fold desc="Content">
    val swipeRefreshState = rememberSwipeRefreshState(vm.loading.value)
    // Read on each recomposition and passed to every pager page as subscribed.
    val isPro = globalViewModel.isSubscribed()
    RvS_Content(0.dp, 0.dp, scrollable = false) {
        // While loading, the pager is removed from the tree completely. pagerState is remembered
        // above this block, so the current page survives a reload.
        if (vm.loading.value) {
            LoadingScreen(alignment = Alignment.TopCenter)
        } else {
            // Each page is built by MainViewPagerPage from its index. The column scope of
            // RvS_Content is passed in explicitly, and dirty and showcaseDirty are always 0 here.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
            ) { index ->
                MainViewPagerPage(
                    swipeRefreshState = swipeRefreshState,
                    columnScope = this@RvS_Content,
                    navController = navController,
                    dirty = 0,
                    viewModel = vm,
                    showcaseScope = showcaseScope,
                    globalViewModel = globalViewModel,
                    sharedTransitionScope = sharedTransitionScope,
                    animatedVisibilityScope = animatedVisibilityScope,
                    subscribed = isPro,
                    showcaseDirty = 0,
                    coroutineScope = scope,
                    pagerState = pagerState,
                ).invoke(this, index)
            }
        }
        // The import, export-loading, QR and rate dialogs are always composed and decide from
        // their own show flags whether to appear. Each cancel or hide action goes back through the
        // view model that owns the flag.
        DialogImportGames(
            showDialog = vm.showImportDialog,
            importGamesStats = vm.importGamesStats,
            onCancel = MainViewCancelImportAction(vm)
        )
        DialogLoading(displayDialog = vm.showPgnExportDialog)
        DialogQrCode(
            showDialog = vm.showQrCodeScanner,
            onCodeScanned = MainViewQrCodeHandler(vm, navController, analyticsHelper, context),
            onCancel = MainViewHideQrScannerAction(vm)
        )
        DialogRateApp(
            showDialog = globalViewModel.showRateDialog,
            onHide = MainViewHideRateDialogAction(globalViewModel)
        )
        // The subscription sheet is added to the tree only while the flag is set. The hide action
        // passed to it goes through vm.
        if (vm.showSubscriptionSheet) {
            SubscriptionSheet(globalViewModel, MainViewHideSubscriptionAction(vm))
        }
    }

    //</editor-fold>
}

/**
 * Accepts only URLs that start with a fixed share-link prefix and contain '?'. The query segment
 * is the text between the first '?' and the next one, if any. Example: prefix + "/g?id=5&k=2"
 * gives "?id=5&k=2" and navigates to "qr_code?id=5&k=2", while "a?b?c" keeps only "?b". onSuccess
 * runs before the navigation. Any other input is logged and onError is called.
 */
internal fun loadQrCode(
    navController: NavController,
    qrCodeUrl: String,
    onSuccess: () -> Unit,
    onError: () -> Unit,
) {
    if (qrCodeUrl.startsWith("https://share-link.example")
        && qrCodeUrl.contains("?")
    ) {
        val code = "?" + qrCodeUrl.split("?")[1]
        onSuccess.invoke()
        navController.navigateToAnotherTree(
            "qr_code" + code,
            false,
            false,
        )
    } else {
        Timber.d("Error")
        onError.invoke()
    }
}

/**
 * Both the message text and the date text are chosen by the current Compose locale.
 */
@Composable
internal fun CardMaintenanceWork(work: MaintenanceWork) {
    val locale = Locale.current
    InfoCard(
        title = work.getMessageForLocale(locale),
        subtitle = work.dateToUiText(locale),
        fillMaxWidth = true,
        showIcon = false,
        contentPadding = PaddingValues(horizontal = 16.dp),
    )
}


/**
 * Tournament row for a lazy list, animated over 500 ms when items move. The test tags combine the
 * tournament name or the list index for UI tests. The description row and its spacer appear only
 * when the description is non-null. The game count sits on the right, centred vertically.
 */
@Composable
fun LazyItemScope.CardTournament(
    tournament: TournamentData,
    index: Int,
    onClick: () -> Unit,
) {
    RvS_Card(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("cardTournament" + tournament.name)
            .animateItemPlacement(
                tween(durationMillis = 500, easing = LinearOutSlowInEasing)
            ),
        contentPadding = PaddingValues(horizontal = 16.dp),
        onClick = onClick
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = MaterialTheme.spacing.smaller)
        ) {
            Column(
                Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = tournament.name,
                    style = MaterialTheme.typography.headlineSmall,
                    modifier = Modifier.testTag("tournamentName_$index"),
                )
                tournament.description?.let {
                    Spacer(Modifier.height(MaterialTheme.spacing.small))
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        Text(
                            text = it,
                            modifier = Modifier.testTag("tournamentDescription_$index"),
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }
            }
            Text(
                text = stringResource(SharedRes.strings.x_games, tournament.games),
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .testTag("tournamentGames_$index"),
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }
}

/**
 * Grid card for one game: the board image with a favourite toggle, the result, both players, then
 * a footer. In the footer, the tournament name is cut to one line with an ellipsis. A round of 0
 * hides the round column, leaving name and date to split the width evenly (0.8 to 0.8). A missing
 * date is shown as "-".
 */
@Composable
fun LazyGridItemScope.CardGame(
    bitmap: Bitmap,
    game: GameData,
    index: Int,
    onClick: () -> Unit,
    onToggleFavorite: () -> Unit,
) {
    RvS_Card(
        modifier = Modifier
            .testTag("game_$index")
            .animateItemPlacement(
                tween(durationMillis = 500, easing = LinearOutSlowInEasing)
            ),
        contentPadding = PaddingValues(horizontal = 16.dp),
        onClick = onClick
    ) {
        GameImageViewer(
            bitmap = bitmap,
            colorToMove = game.colorToMove,
            isFavorite = game.favorite,
            toggleFavorite = onToggleFavorite,
            testTagBitmap = "chessboardImage_$index",
        )
        ResultViewer(
            result = game.result.toUiText(),
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )
        PlayerView(game.playerWhite, ChessColor.WHITE)
        PlayerView(game.playerBlack, ChessColor.BLACK)
        RvS_Divider(horizontal = true)
        Row(
            Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = game.tournament.name,
                Modifier.weight(0.8f),
                style = MaterialTheme.typography.labelMedium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            if (game.round != 0) {
                Text(
                    text = stringResource(
                        SharedRes.strings.round_no_colon_x,
                        game.round
                    ),
                    Modifier.weight(0.4f),
                    style = MaterialTheme.typography.labelMedium,
                    textAlign = TextAlign.Center,
                )
            }
            Text(
                text = game.date?.toJavaLocalDate()?.toDateUiText() ?: "-",
                Modifier.weight(0.8f),
                style = MaterialTheme.typography.labelMedium,
                textAlign = TextAlign.End,
            )
        }
    }
}

/**
 * A null state is treated like granted, so ifGranted runs directly. When the state exists and
 * permission is not granted, only the system request is launched and ifGranted is not called. What
 * happens after the user answers is left to the callback registered with that state.
 */
internal fun ensureCameraPermission(
    context: Context,
    state: PermissionState?,
    ifGranted: () -> Unit,
) {
    if (state != null && !state.status.isGranted) {
        state.launchPermissionRequest()
    } else {
        ifGranted.invoke()
    }

}

/**
 * Takes the grid item scope as a parameter instead of a receiver and enters it with run to reach
 * animateItemPlacement. The card's own click does nothing, so editing is only possible through the
 * edit icon. The icon sits at the bottom end of the box. The description line is skipped when it
 * is null.
 */
@Composable
internal fun CardTournamentInfo(
    columnScope: LazyGridItemScope,
    data: TournamentData,
    onEdit: () -> Unit,
) {
    RvS_Card(
        modifier = columnScope.run {
            Modifier
                .padding(horizontal = 16.dp)
                .animateItemPlacement(
                    tween(durationMillis = 500, easing = LinearOutSlowInEasing)
                )
        },
        onClick = {

        }
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            RvS_IconButton(
                icon = Resource.ImageVectorResource(
                    imageVector = Icons.Default.Edit
                ),
                onClick = onEdit,
                modifier = Modifier.align(Alignment.BottomEnd),
                testTag = "iconEditTournament"
            )
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(
                        SharedRes.strings.tournament_name,
                        data.name,
                    ),
                    modifier = Modifier.testTag("selectedTournamentName"),
                    style = MaterialTheme.typography.headlineSmall,
                )
                Spacer(modifier = Modifier.height(MaterialTheme.spacing.smaller))
                data.description?.let {
                    Text(
                        text = it,
                        modifier = Modifier.testTag("selectedTournamentDescription"),
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
                Text(
                    text = stringResource(
                        SharedRes.strings.games_x,
                        data.games,
                    ),
                    modifier = Modifier.testTag("selectedTournamentGames"),
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }
    }
}
