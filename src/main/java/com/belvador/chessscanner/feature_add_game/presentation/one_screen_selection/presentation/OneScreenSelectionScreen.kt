/*
 * Builds the screen where a player adds score sheets before a game is generated. Camera, gallery
 * and document-scanner launchers feed images into a screen-scoped view model that holds the
 * sheets. Notation, generation, loading, removal and image-picking dialogs sit over the scrollable
 * content. On first composition, a one-shot effect applies any pending web app game and imported
 * image from the global view model, loads the screen state, and then collects the view model's
 * events. Camera, gallery and imported images all go through addOrReplaceSheet, each tagged with
 * where it came from.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

import android.Manifest
import android.app.Activity
import android.content.Context
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult
import com.belvador.chessscanner.core.ComposeFileProvider
import com.belvador.chessscanner.core.GlobalViewModel
import com.belvador.chessscanner.core.Page
import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.core.ui.core.RvS_Content
import com.belvador.chessscanner.core.ui.core.RvS_Header
import com.belvador.chessscanner.domain.model.NotationType
import com.belvador.chessscanner.feature_add_game.presentation.AddGameViewModel
import com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.components.DialogApplyNotation
import com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.components.DialogGeneratingGame
import com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.components.DialogGeneratingGameHelp
import com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.components.DialogLoadingImages
import com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.components.DialogPickImage
import com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.components.DialogRemoveSheet
import com.belvador.chessscanner.feature_analytics.domain.TrackScreenViewEvent
import com.belvador.chessscanner.feature_showcase.presentation.Showcase
import com.belvador.chessscanner.feature_subscriptions.presentation.SubscriptionSheet
import com.belvador.chessscanner.sharingresources.SharedRes
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.belvador.chessscanner.feature_analytics.domain.LocalAnalyticsHelper

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun OneScreenSelectionScreen(
    addGameViewModel: AddGameViewModel,
    globalViewModel: GlobalViewModel,
    onGameGenerated: () -> Unit,
    onGameGenerationSkipped: () -> Unit,
    navigateUp: () -> Unit,
) {
    TrackScreenViewEvent(Page.AddGameSheetSelection)

    // hiltViewModel ties this instance to the current ViewModelStoreOwner, so sheet state lives
    // through recomposition and configuration changes rather than being rebuilt each frame.
    val oneScreenViewModel: OneScreenSelectionViewModel = hiltViewModel()
    val context = LocalContext.current
    val contentResolver = context.contentResolver
    // Precondition: the composition's context must itself be an Activity. Any other Context makes
    // this cast throw.
    val activity = context as Activity
    val coroutineScope = rememberCoroutineScope()
    // Local flag for the picker dialog. The camera permission callback and the gallery action
    // close it, and it is also handed to handleUiEvent.
    val showPickImageDialog = remember { mutableStateOf(false) }

    val analyticsHelper = LocalAnalyticsHelper.current
    // Computed once, during the first composition, before the effect below clears imageToImport.
    // So arriving with an image to import suppresses the showcase even though that value is null a
    // moment later.
    val showcasing = remember {
        mutableStateOf(
            globalViewModel.storeData.showcaseAddSheet &&
                globalViewModel.imageToImport == null,
        )
    }

    // Keyed on a constant, so this runs once each time the screen enters composition and is
    // cancelled when it leaves. The order matters: pending inputs are applied before load, and the
    // event collection must come last because collectLatest never returns.
    LaunchedEffect(true) {
        if (globalViewModel.webAppGameInfo != null) {
            addGameViewModel.applyWebApp(
                webAppGameInfo = globalViewModel.webAppGameInfo!!,
            )
        }
        if (globalViewModel.imageToImport != null) {
            val imageUri = globalViewModel.imageToImport
            // Cleared before the sheet is added, so re-entering the screen cannot import the same
            // shared image a second time.
            globalViewModel.imageToImport = null
            imageUri?.let {
                oneScreenViewModel.addOrReplaceSheet(
                    contentResolver,
                    it,
                    "external",
                )
            }
        }
        // The subscription state is read only here, at load time. A change while the screen is
        // open does not reach load.
        oneScreenViewModel.load(globalViewModel.isSubscribed())
        // With collectLatest, a new event cancels the handling of the previous one if that
        // handling is still suspended.
        oneScreenViewModel.eventFlow.collectLatest {
            handleUiEvent(
                it,
                showPickImageDialog,
                context,
                onGameGenerated,
                onGameGenerationSkipped,
            )
        }
    }

    // TakePicture reports only success or failure; the image lands at the URI passed to launch.
    // That URI must therefore be stored in currentUri before launching, and it is read back here.
    val cameraLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.TakePicture(),
    ) { success ->
        if (success) {
            oneScreenViewModel.addOrReplaceSheet(
                contentResolver,
                oneScreenViewModel.currentUri.value!!,
                "camera",
            )
        }
    }

    // When permission is granted, this opens the camera itself: it closes the picker, creates a
    // fresh file URI, stores it, then launches. On denial nothing happens and the picker stays
    // open.
    val cameraPermissionState = rememberPermissionState(Manifest.permission.CAMERA) {
        if (it) {
            showPickImageDialog.value = false
            val uri = ComposeFileProvider.getImageUri(context)
            oneScreenViewModel.currentUri.value = uri
            cameraLauncher.launch(uri)
        }
    }

    // GetContent returns null when the user backs out without choosing, and that case is ignored.
    val galleryLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.GetContent(),
    ) { uri ->
        if (uri != null) {
            oneScreenViewModel.addOrReplaceSheet(
                contentResolver,
                uri,
                "gallery",
            )
        }
    }

    // Only RESULT_OK is handled; a cancelled or failed scan leaves the sheets untouched.
    val scannerLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult(),
    ) { activityResult ->
        if (activityResult.resultCode == Activity.RESULT_OK) {
            val result = GmsDocumentScanningResult.fromActivityResultIntent(activityResult.data)
            // onDocumentScanned is launched on the screen's scope. The
            // launcher callback itself is not a coroutine.
            coroutineScope.launch {
                onDocumentScanned(oneScreenViewModel, context, result)
            }
        }
    }

    // The suggestion comes from the first player-one sheet only. With no sheets, or no detected
    // notation, the detected text is an empty string.
    DialogApplyNotation(

        showDialog = oneScreenViewModel.showNotationDialog,
        currentNotation = oneScreenViewModel.notationInfo.manualNotationType.toUiText(),
        detectedNotation = oneScreenViewModel.sheetsP1.firstOrNull()?.getDetectedNotation()?.toUiText() ?: "",
        onDismiss = {
            oneScreenViewModel.hideNotationDialog()
        },
        onApply = {
            val sheetToUpdate = oneScreenViewModel.sheetsP1.firstOrNull()
            val notationToApply = sheetToUpdate?.getDetectedNotation()
            if (notationToApply != null) {
                // The detected notation is matched by value against the built-in templates. For
                // example, if its values equal a listed template, that template's name is
                // selected; if none match, it falls back to NAME_CUSTOM and the raw notation is
                // applied as a custom one.
                val detectedNotationType =
                    NotationType.ALL_NOTATIONS.find {
                        notationToApply.hasSameValuesAs(it)
                    }?.name ?: NotationType.NAME_CUSTOM
                analyticsHelper.suggestedNotationApplied()
                if (detectedNotationType == NotationType.NAME_CUSTOM) {
                    oneScreenViewModel.applyCustomNotation(notationToApply)
                } else {
                    oneScreenViewModel.changeSelectedTemplate(detectedNotationType)
                }
                // Apply happens only after the template or custom notation is set. If nothing was
                // detected, onApply does nothing and the dialog stays open.
                oneScreenViewModel.applyNotation()
                oneScreenViewModel.hideNotationDialog()
            }
        },
        onKeep = {
            oneScreenViewModel.hideNotationDialog()
            analyticsHelper.gameGeneratedV2(oneScreenViewModel.useEngine)
            oneScreenViewModel.generateGameV2(addGameViewModel)
        },
    )

    // Shows the view model's progress value while generation runs; cancel is delegated to the view
    // model.
    DialogGeneratingGame(
        showDialog = oneScreenViewModel.generatingGame,
        progress = oneScreenViewModel.progress,
        onCancel = { oneScreenViewModel.cancelGeneratingGame() },
    )

    DialogGeneratingGameHelp(
        showDialog = oneScreenViewModel.showGenerateGameHelp,
        onHide = {
            oneScreenViewModel.hideGenerateGameHelp()
        },
    )

    DialogLoadingImages(
        showDialog = oneScreenViewModel.showLoadingDialog,
    )

    // The sheet is removed before the dialog flag is cleared.
    DialogRemoveSheet(
        showDialog = oneScreenViewModel.showRemoveSheetDialog,
        onDismiss = { oneScreenViewModel.hideRemoveSheetDialog() },
        onRemove = {
            oneScreenViewModel.removeSheet()
            oneScreenViewModel.hideRemoveSheetDialog()
        },
    )

    // The camera path leaves the picker open until permission is granted, because the granted
    // branch closes it. The gallery path closes it at once and filters the picker to image MIME
    // types.
    DialogPickImage(
        showDialog = showPickImageDialog.value,
        onDismiss = {
            showPickImageDialog.value = false
        },
        onCamera = {
            ensureCameraPermission(
                context = context,
                permissionState = cameraPermissionState,
                onGranted = OpenCameraAction(
                    showPickImageDialog = showPickImageDialog,
                    context = context,
                    viewModel = oneScreenViewModel,
                    launcherCamera = cameraLauncher,
                ),
            )
        },
        onGalery = {
            showPickImageDialog.value = false
            galleryLauncher.launch("image/*")
        },
    )

    // True while the first sheet of either player's list is still loading. Empty lists give false.
    val processingOneOfTheFirstSheets = oneScreenViewModel.sheetsP1.firstOrNull()?.loading == true ||
        oneScreenViewModel.sheetsP2.firstOrNull()?.loading == true

    // A second scope, separate from the one used for scanning, handed to the content as its own
    // coroutineScope.
    val contentCoroutineScope = rememberCoroutineScope()

    val scrollState = rememberScrollState()

    val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher

    // Remembered so the same callback object that was added is the one removed on dispose.
    val backCallback = remember { NavigateUpBackCallback(navigateUp) }

    // Keyed on the dispatcher: if it changes, the callback is removed and then registered with the
    // new one. With no dispatcher owner, nothing is added.
    DisposableEffect(dispatcher) {
        dispatcher?.addCallback(backCallback)
        onDispose {
            backCallback.remove()
        }
    }

    // Finishing the showcase hides it now and records it in storeData, so the flag read at the top
    // is false on later visits.
    Showcase(
        isShowcasing = showcasing.value,
        onFinish = {
            showcasing.value = false
            globalViewModel.storeData.showcaseAddSheetShown()
        },
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.fillMaxSize(),
        ) {
            RvS_Header(
                title = stringResource(SharedRes.strings.page_add_game_one_step_selection),
                onBack = navigateUp,
                content = `ComposableSingletons$OneScreenSelectionScreenKt`.lambda_1,
            )
            RvS_Content(
                horizontalAlignment = Alignment.CenterHorizontally,
                scrollState = scrollState,
            ) {
                // The content receives two scopes, coroutine (the screen scope) and coroutineScope
                // (the content scope), plus the showcase receiver so it can mark showcase targets.
                // errorNotation is fixed to false here.
                OneScreenSelectionScreenContent(
                    viewModel = oneScreenViewModel,
                    globalViewModel = globalViewModel,
                    showcaseScope = this@Showcase,
                    errorNotation = false,
                    processingOneOfTheFirstSheets = processingOneOfTheFirstSheets,
                    coroutine = coroutineScope,
                    activity = activity,
                    scannerLauncher = scannerLauncher,
                    coroutineScope = contentCoroutineScope,
                    scrollState = scrollState,
                    analyticsHelper = analyticsHelper,
                    addGameViewModel = addGameViewModel,
                )
            }
        }
    }

    // The subscription sheet is composed only while the view model's flag is set; onHide clears
    // that flag.
    if (oneScreenViewModel.showSubscriptionSheet) {
        SubscriptionSheet(
            globalViewModel = globalViewModel,
            onHide = {
                oneScreenViewModel.hideSubscriptionSheet()
            },
        )
    }
}

/**
 * If the state is null or already granted, onGranted runs right away. Otherwise only the system
 * request is launched, and a grant is then handled by the rememberPermissionState callback, not by
 * onGranted.
 */
@OptIn(ExperimentalPermissionsApi::class)
private fun ensureCameraPermission(
    context: Context,
    permissionState: PermissionState?,
    onGranted: () -> Unit,
) {
    if (permissionState != null && !permissionState.status.isGranted) {
        permissionState.launchPermissionRequest()
    } else {
        onGranted()
    }
}
