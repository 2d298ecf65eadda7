/*
 * Backs a Compose screen where each of two players supplies up to two photographed score sheets,
 * which are decoded, laid out, read by the server and combined into one game. Images come from the
 * document scanner through startScan or startReplaceScan, which record currentPlayer and
 * currentIndex; onScanned then passes the returned URIs to addOrReplaceSheet, which scales each
 * bitmap, stores a OneScreenSheet and starts move-grid detection. The five notation symbols live
 * in text states that are mirrored into notationInfo, and applyNotation re-reads every sheet whose
 * notation differs. generateGameV2 flattens the recognized moves per player, trims them to
 * lastMove + 1 and sends them with layouts and config while a timer job advances progress.
 * One-shot outcomes reach the UI through eventFlow.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.mlkit.vision.documentscanner.GmsDocumentScanner
import com.google.mlkit.vision.documentscanner.GmsDocumentScannerOptions
import com.google.mlkit.vision.documentscanner.GmsDocumentScanning
import com.belvador.chessscanner.StoreData
import com.belvador.chessscanner.api.GenerateGameApi
import com.belvador.chessscanner.api.GetByteArray
import com.belvador.chessscanner.api.GooglePlayApi
import com.belvador.chessscanner.api.HttpResource
import com.belvador.chessscanner.api.requests.GameGenerationConfigDTO
import com.belvador.chessscanner.api.requests.SheetTextDTO
import com.belvador.chessscanner.api.requests.SheetTextsDTO
import com.belvador.chessscanner.api.responses.NotationCharacterDTO
import com.belvador.chessscanner.api.responses.NotationCharacterOptionsDTO
import com.belvador.chessscanner.domain.model.GenerationType
import com.belvador.chessscanner.domain.model.LayoutProfileDataV2
import com.belvador.chessscanner.domain.model.NotationType
import com.belvador.chessscanner.domain.model.detectLayout.asUiText
import com.belvador.chessscanner.domain.model.detectLayout.getIndexOfLastMove
import com.belvador.chessscanner.domain.service.LoggerService
import com.belvador.chessscanner.domain.service.StringsResource
import com.belvador.chessscanner.feature_add_game.domain.data.LayoutInputType
import com.belvador.chessscanner.feature_add_game.domain.data.OneScreenSheet
import com.belvador.chessscanner.feature_add_game.domain.model.NotationInfo
import com.belvador.chessscanner.feature_add_game.presentation.AddGameViewModel
import com.belvador.chessscanner.feature_analytics.domain.services.AnalyticsHelper
import com.belvador.chessscanner.feature_core.domain.repository.ProfileRepository

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.concurrent.CancellationException

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlin.math.roundToInt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

import timber.log.Timber

/**
 * Hilt supplies the dependencies; members marked internal can be reached from the rest of the
 * module, and this instance is handed to the delegated move-grid detection.
 */
@HiltViewModel
class OneScreenSelectionViewModel @Inject constructor(
    googlePlayApi: GooglePlayApi,
    internal val generateGameApi: GenerateGameApi,
    internal val storeData: StoreData,
    internal val profileRepository: ProfileRepository,
    internal val stringsResource: StringsResource,
    private val analyticsHelper: AnalyticsHelper,
    private val loggerService: LoggerService
) : ViewModel() {

    /**
     * Source of sheet ids: each new sheet takes the current value and increments it, so a replaced
     * sheet gets a fresh id and coroutines still holding the old id find index -1 and drop their
     * result.
     */
    private var idCounter by mutableStateOf(0)

    val currentUri = mutableStateOf<Uri?>(null)

    // ---------------- Player State ----------------

    private val _sheetsP1 = mutableStateListOf<OneScreenSheet>()
    /**
     * Exposes the same list object as the private backing field, so callers can mutate it;
     * addOrReplaceSheet appends only while fewer than two sheets are held, and list order is
     * reading order (first sheet, then continuation).
     */
    val sheetsP1 = _sheetsP1

    private val _sheetsP2 = mutableStateListOf<OneScreenSheet>()
    /**
     * Same rules as sheetsP1, for player 2.
     */
    val sheetsP2: SnapshotStateList<OneScreenSheet> = _sheetsP2

    /**
     * Starts from the notation saved in the profile; manualNotationType is rebuilt by
     * updateNotation, and finalNotation is what generation and skipping hand on.
     */
    var notationInfo by mutableStateOf(NotationInfo(profileRepository.loadNotation()))
        private set

    var selectedGenerationType by mutableStateOf(GenerationType.BASIC)
        private set

    /**
     * Target player for the next addOrReplaceSheet and removeSheet; set by startScan,
     * startReplaceScan and showSheetRemoveDialog, so a scan and a removal dialog share this value.
     */
    var currentPlayer by mutableStateOf(Player.PLAYER_1)

    /**
     * -1 means scanned images are appended; any other value is the position of the sheet to
     * replace, and onScanned then uses only the first URI.
     */
    var currentIndex by mutableStateOf(-1)

    /**
     * Zero-based index of the last move to keep; generateGameV2 keeps lastMove + 1 entries per
     * player, e.g. 39 keeps 40, while the initial -1 gives a count of 0 and empties both lists.
     */
    var lastMove by mutableStateOf(-1)
        private set

    var useEngine by mutableStateOf(false)
        private set

    var showLoadingDialog by mutableStateOf(false)
        internal set

    var showNotationDialog by mutableStateOf(false)
        private set

    var generatingGame by mutableStateOf(false)
        internal set

    var showGenerateGameHelp by mutableStateOf(false)
        private set

    var showRemoveSheetDialog by mutableStateOf(false)
        private set

    var sheetToRemove by mutableStateOf(0)
        private set

    /**
     * Coroutine running the generation request; cancelGeneratingGame cancels it and clears the
     * reference.
     */
    var apiJob by mutableStateOf<Job?>(null)
        private set

    /**
     * Coroutine that advances progress while a request runs; cancelled on success, error or
     * cancellation.
     */
    var timerJob by mutableStateOf<Job?>(null)
        private set

    /**
     * Set by cancelGeneratingGame so a request that still returns is discarded; reset at the start
     * of each generateGameV2.
     */
    var isCancelled by mutableStateOf(false)
        private set

    /**
     * Fraction from 0 to 1 shown during generation: reset to 0 at start, nudged by timerJob and
     * set to 1 on success.
     */
    var progress = mutableStateOf(0f)
        private set

    enum class Player {
        PLAYER_1,
        PLAYER_2
    }

    
    fun shouldShowSheetHint(): Boolean {
        return storeData.showSheetHint
    }

    
    fun hideSheetHint() {
        storeData.hideSheetHint()
    }

    
    fun showSheetHint() {
        storeData.showSheetHint()
    }

    
    /**
     * Restores the default generation type from the profile; a non-subscriber whose stored default
     * is PRO is downgraded to BASIC here.
     */
    fun load(subscribed: Boolean) {
        selectedGenerationType = profileRepository.loadDefaultGenerationType()
        if (!subscribed && selectedGenerationType == GenerationType.PRO) {
            // If not subscribe PRO is not possible, and component switching to BASIC
            selectedGenerationType = GenerationType.BASIC
            Timber.d("Reset generation type to standard")
        }
    }

    // subscriptionsheet -------------------------------------------------------------------
    var showSubscriptionSheet by mutableStateOf(false)
        private set

    
    fun showSubscriptionSheet() {
        showSubscriptionSheet = true
    }

    /**
     * A non-subscriber picking PRO gets the subscription sheet instead, and the current selection
     * stays unchanged; every other choice is taken as is.
     */
    fun updateGenerationType(generationType: GenerationType, subscribed: Boolean) {
        if (!subscribed && generationType == GenerationType.PRO) {
            showSubscriptionSheet = true
        } else {
            selectedGenerationType = generationType
        }
    }

    
    fun hideSubscriptionSheet() {
        showSubscriptionSheet = false
    }

    // notation dialog -------------------------------------------------------------------

    
    fun showNotationDialog() {
        showNotationDialog = true
    }

    
    fun hideNotationDialog() {
        showNotationDialog = false
    }

    // layout help ----------------------------------------------------------------------------------------------------------------
    val firstTimeManualLayout: MutableState<Boolean> = mutableStateOf(storeData.showLayoutHint)

    
    fun layoutHelpShown() {
        firstTimeManualLayout.value = false
        storeData.saveShowLayoutHint(false)
    }

    // engine -------------------------------------------------------------------------------------------------------------
    
    fun toggleEngineUsage(newValue: Boolean, subscribed: Boolean) {
        // For non-subscribers the toggle is ignored and the subscription sheet is shown, so
        // useEngine can only become true for subscribers.
        if (subscribed) {
            useEngine = newValue
        } else {
            showSubscriptionSheet = true
        }
    }

    
    fun updateLastMove(index: Int) {
        lastMove = index
    }

    // notation -------------------------------------------------------------------------------------------------------------

    val knight = mutableStateOf("")

    val bishop = mutableStateOf("")

    val rook = mutableStateOf("")

    val queen = mutableStateOf("")

    val king = mutableStateOf("")

    /**
     * Name shown in the template dropdown, either an entry of NotationType.ALL_NOTATIONS or
     * NotationType.NAME_CUSTOM; init overwrites this default with the stored notation's name.
     */
    private val _ddSelectedTemplate = mutableStateOf(NotationType.INTERNATIONAL_SHORT.name)

    val ddSelectedTemplate: State<String> = _ddSelectedTemplate

    
    /**
     * A name found among the known templates copies its symbols into the fields; any other name
     * (such as the custom one) leaves the typed symbols in place, and in both cases updateNotation
     * stores the name together with the current symbols.
     */
    fun changeSelectedTemplate(template: String) {
        _ddSelectedTemplate.value = template

        // When a different template has been selected: apply the symbols to the input fields
        NotationType.ALL_NOTATIONS.find { template == it.name }?.let {
            knight.value = it.knight
            bishop.value = it.bishop
            rook.value = it.rook
            queen.value = it.queen
            king.value = it.king
        }

        updateNotation()
    }

    /**
     * Labels the symbols as custom even if they equal a known template; only onNotationChanged or
     * resetManualNotation relabel them to a matching template.
     */
    fun applyCustomNotation(notationType: NotationType) {
        _ddSelectedTemplate.value = NotationType.NAME_CUSTOM
        knight.value = notationType.knight
        bishop.value = notationType.bishop
        rook.value = notationType.rook
        queen.value = notationType.queen
        king.value = notationType.king

        updateNotation()
    }

    
    /**
     * updateNotation must run first so the template lookup compares against the symbols just typed
     * rather than the previous ones.
     */
    fun onNotationChanged() {
        updateNotation()
        updateNotationTemplate()
    }

    /**
     * Picks the first entry of ALL_NOTATIONS for which hasSameValuesAs is true with the manual
     * notation; no match, or no manual notation, selects the custom name.
     */
    private fun updateNotationTemplate() {
        val matchingTemplate = NotationType.ALL_NOTATIONS.find { it ->
            notationInfo.manualNotationType?.hasSameValuesAs(it) == true
        }?.name

        _ddSelectedTemplate.value = matchingTemplate ?: NotationType.NAME_CUSTOM
    }

    /**
     * Set Template to detected notation
     */
    
    fun resetManualNotation() {
        // getAutomaticNotation yields null when no sheet has a notation yet or the first sheets of
        // the two players disagree; then nothing is changed.
        val automaticNotation = getAutomaticNotation()
        if (automaticNotation != null) {
            notationInfo = notationInfo.copy(manualNotationType = automaticNotation)
            knight.value = automaticNotation.knight
            bishop.value = automaticNotation.bishop
            rook.value = automaticNotation.rook
            queen.value = automaticNotation.queen
            king.value = automaticNotation.king
            updateNotationTemplate()
        }
    }

    /**
     * Rebuilds the manual notation from the five fields, carrying the dropdown's current name.
     */
    private fun updateNotation() {
        notationInfo = notationInfo.copy(
            manualNotationType = NotationType(
                name = _ddSelectedTemplate.value,
                knight = knight.value,
                bishop = bishop.value,
                rook = rook.value,
                queen = queen.value,
                king = king.value
            )
        )
    }

    /**
     * Re-processes every sheet whose notation differs from the manual notation.
     */
    
    fun applyNotation() {
        // Without a manual notation there is nothing to apply.
        val notation = notationInfo.manualNotationType ?: return

        // apply to player 1
        for (i in 0 until sheetsP1.size) {
            val sheet = sheetsP1[i]
            // Skips sheets not read yet (no notation) and sheets already read with the same
            // symbols, so only mismatching sheets are sent again.
            if (sheet.getNotation() == null || sheet.getNotation()!!.hasSameValuesAs(notation)) continue

            // The sheet is marked loading before the launch; joinedSheet is the snapshot used both
            // for the request and as the base for the result.
            sheetsP1[i] = sheetsP1[i].copy(progress = -1f, loading = true)
            val joinedSheet = sheetsP1[i]

            // Each sheet gets its own request; results are matched back by id because the list can
            // be swapped, shortened or replaced meanwhile, and a sheet whose id is gone simply
            // receives nothing.
            viewModelScope.launch(Dispatchers.IO) {
                Timber.d("PROCESS SHEET WITH NOTATION!")
                when (val result = generateGameApi.forceNotation(
                    sheet = joinedSheet,
                    imageId = joinedSheet.imageId,
                    boxes = if (joinedSheet.inputType == LayoutInputType.AUTOMATICALLY) joinedSheet.detectLayoutResult?.boxes else null,
                    manualLayout = if (joinedSheet.inputType == LayoutInputType.MANUAL) joinedSheet.manualSheetLayoutData.toDTO() else null,
                    newNotation = notation,
                    subscribed = storeData.subscribed.value,
                    onProgress = { value ->
                        val index = sheetsP1.indexOfFirst { it.id == joinedSheet.id }
                        if (index >= 0) sheetsP1[index] = sheetsP1[index].copy(progress = value)
                    },
                )) {
                    is HttpResource.Success -> {
                        // Success rebuilds from the snapshot with the new moves and notation,
                        // replacing any progress written in between; the !! calls assume a success
                        // always carries a result.
                        val index = sheetsP1.indexOfFirst { it.id == joinedSheet.id }
                        if (index >= 0) sheetsP1[index] =
                            joinedSheet.copyWithMovesAndNotation(
                                moves = result.data!!.result!!.moves,
                                notationType = notation
                            )
                                .copy(progress = -1f, loading = false)
                    }

                    is HttpResource.Error -> {
                        // On error the snapshot is restored with loading off, keeping the old
                        // moves and notation.
                        val index = sheetsP1.indexOfFirst { it.id == joinedSheet.id }
                        if (index >= 0) sheetsP1[index] =
                            joinedSheet.copy(progress = -1f, loading = false)
                    }
                }
            }

        }

        // apply to player 2
        for (i in 0 until sheetsP2.size) {
            // Same procedure as for player 1, applied to player 2's sheets.
            val sheet = sheetsP2[i]
            if (sheet.getNotation() == null || sheet.getNotation()!!.hasSameValuesAs(notation)) continue

            sheetsP2[i] = sheetsP2[i].copy(progress = -1f, loading = true)
            val joinedSheet = sheetsP2[i]

            viewModelScope.launch(Dispatchers.IO) {
                Timber.d("PROCESS SHEET WITH NOTATION!")
                when (val result = generateGameApi.forceNotation(
                    sheet = joinedSheet,
                    imageId = joinedSheet.imageId,
                    boxes = if (joinedSheet.inputType == LayoutInputType.AUTOMATICALLY) joinedSheet.detectLayoutResult?.boxes else null,
                    manualLayout = if (joinedSheet.inputType == LayoutInputType.MANUAL) joinedSheet.manualSheetLayoutData.toDTO() else null,
                    newNotation = notation,
                    subscribed = storeData.subscribed.value,
                    onProgress = { value ->
                        val index = sheetsP2.indexOfFirst { it.id == joinedSheet.id }
                        if (index >= 0) sheetsP2[index] = sheetsP2[index].copy(progress = value)
                    },
                )) {
                    is HttpResource.Success -> {
                        val index = sheetsP2.indexOfFirst { it.id == joinedSheet.id }
                        if (index >= 0) sheetsP2[index] =
                            joinedSheet.copyWithMovesAndNotation(
                                moves = result.data!!.result!!.moves,
                                notationType = notation
                            )
                                .copy(progress = -1f, loading = false)
                    }

                    is HttpResource.Error -> {
                        val index = sheetsP2.indexOfFirst { it.id == joinedSheet.id }
                        if (index >= 0) sheetsP2[index] =
                            joinedSheet.copy(progress = -1f, loading = false)
                    }
                }
            }
        }
    }

    // layout menu ----------------------------------------------------------------------------------------------------------------

    
    fun onSetAutomatically(player: Player, index: Int) {
        // Only switches the input type; re-detection happens when onApplyChanges is called for an
        // automatic sheet.
        if (player == Player.PLAYER_1) sheetsP1[index] =
            sheetsP1[index].copy(inputType = LayoutInputType.AUTOMATICALLY)
        else sheetsP2[index] =
            sheetsP2[index].copy(inputType = LayoutInputType.AUTOMATICALLY)
    }

    
    fun onSetManual(player: Player, index: Int) {
        if (player == Player.PLAYER_1) sheetsP1[index] =
            sheetsP1[index].copy(inputType = LayoutInputType.MANUAL)
        else sheetsP2[index] =
            sheetsP2[index].copy(inputType = LayoutInputType.MANUAL)
    }

    
    /**
     * getIndexOfLastMove reads player 1's sheets and falls back to player 2 only when player 1 has
     * none; a null result keeps the previous lastMove, and only calls for player 1 change it.
     */
    internal fun updateAutomaticNotationType(player: Player, index: Int) {
        // Updates the last move from the sheets of player 1
        if (player == Player.PLAYER_1) lastMove = this.getIndexOfLastMove() ?: lastMove
    }

    
    fun onApplyChanges(
        player: Player,
        index: Int,
        layout: LayoutProfileDataV2,
        onSuccess: () -> Unit,
    ) {
        // Picks the list of the given player; the branch below depends on the sheet's current
        // input type.
        val playerSheets = if (player == Player.PLAYER_1) sheetsP1 else sheetsP2
        val sheet = playerSheets.getOrNull(index)
        // Automatic sheets are re-detected, while any other input type stores the edited manual
        // layout and has the server read the sheet with it.
        if (sheet?.inputType == LayoutInputType.AUTOMATICALLY) {
            detectMoveGrid(player, index, onSuccess)
        } else {
            // The edited layout is stored on the sheet before the launch, so the sheet holds it
            // while applyManualLayout runs.
            playerSheets[index] = playerSheets[index].copy(manualSheetLayoutData = layout)
            viewModelScope.launch {
                applyManualLayout(playerSheets, index, layout, player, onSuccess)
            }
        }
    }

    
    fun onChangedLayout(oneScreenSheet: OneScreenSheet, value: Boolean) {
        // The caller passes only the sheet, so both lists are searched by id and whichever
        // contains it is updated.
        val index1 = sheetsP1.indexOfFirst { it.id == oneScreenSheet.id }
        val index2 = sheetsP2.indexOfFirst { it.id == oneScreenSheet.id }
        if (index1 >= 0) sheetsP1[index1] = sheetsP1[index1].copy(changesInLayout = value)
        if (index2 >= 0) sheetsP2[index2] = sheetsP2[index2].copy(changesInLayout = value)
    }

    /**
     * True when at least one sheet has been processed and the manual notation differs from the
     * notation shared by all sheets; when sheets disagree, getSheetsCurrentNotation is null, so
     * any non-null manual notation counts as different.
     */
    fun notationNeedsToBeApplied(): Boolean {
        if (sheetsP1.any { it.isProcessed() }) {
            val notation = getSheetsCurrentNotation()
            return notationInfo.manualNotationType != notation
        } else if (sheetsP2.any { it.isProcessed() }) {
            val notation = getSheetsCurrentNotation()
            return notationInfo.manualNotationType != notation
        }
        return false
    }

    /**
     * Detects the move grid of the sheet at [index] of [player].
     */
    fun detectMoveGrid(player: Player, index: Int, onSuccess: (() -> Unit)? = null) {
        // Runs on the IO dispatcher and hands this instance to the detectMoveGrid overload that
        // takes the view model.
        viewModelScope.launch(Dispatchers.IO) {
            detectMoveGrid(player, this@OneScreenSelectionViewModel, index, onSuccess)
        }
    }

    // scanner -------------------------------------------------------------------------------------------------------------------------

    var loading by mutableStateOf(true)
        private set

    private var scanner: GmsDocumentScanner? = null

    init {
        // Scanner returns JPEG pages, allows gallery import and is limited to two pages, matching
        // the two sheets a player can hold.
        val options = GmsDocumentScannerOptions.Builder()
            .setScannerMode(3)
            .setGalleryImportAllowed(true)
            .setPageLimit(2)
            .setResultFormats(
                GmsDocumentScannerOptions.RESULT_FORMAT_JPEG,
            )
            .build()

        scanner = GmsDocumentScanning.getClient(options)

        // Initialize notation from ProfileRepository
        val notationType = profileRepository.loadNotation()
        // Property initializers above run before this block, so notationInfo already holds this
        // notation; the block mirrors it into the dropdown and the symbol fields.
        with(notationType) {
            _ddSelectedTemplate.value = name
            this@OneScreenSelectionViewModel.knight.value = this.knight
            this@OneScreenSelectionViewModel.bishop.value = this.bishop
            this@OneScreenSelectionViewModel.rook.value = this.rook
            this@OneScreenSelectionViewModel.queen.value = this.queen
            this@OneScreenSelectionViewModel.king.value = this.king
        }

        // Marks initialization as finished for the UI.
        loading = false
    }


    /**
     * Opens the dialog to remove a sheet
     */
    
    fun showSheetRemoveDialog(player: Player, index: Int) {
        // removeSheet later reads currentPlayer and sheetToRemove, so both are fixed when the
        // dialog opens.
        currentPlayer = player
        sheetToRemove = index
        showRemoveSheetDialog = true
    }

    
    fun hideRemoveSheetDialog() {
        showRemoveSheetDialog = false
    }

    
    /**
     * Removes the sheet chosen in showSheetRemoveDialog; closing the dialog is left to
     * hideRemoveSheetDialog.
     */
    fun removeSheet() {
        if (currentPlayer == Player.PLAYER_1) {
            _sheetsP1.removeAt(sheetToRemove)
        } else {
            _sheetsP2.removeAt(sheetToRemove)
        }
    }

    /**
     * Swaps the two sheets of one player
     */
    
    fun swapSheets(player: Player) {
        // Swaps only when the player holds exactly two sheets, where reversing exchanges them;
        // this changes which sheet getMove and getIndexOfLastMove treat as the continuation.
        if (player == Player.PLAYER_1 && sheetsP1.size == 2) {
            sheetsP1.reverse()
            Timber.d("SWAPPED P1")
        } else if (player == Player.PLAYER_2 && sheetsP2.size == 2) {
            sheetsP2.reverse()
            Timber.d("SWAPPED P2")
        } else {
            Timber.d("NO SWAP!")
        }
    }

    /**
     * Called by the UI with the scanned images; the loading dialog is shown while they are added.
     */
    
    fun onScanned(context: Context, uris: List<Uri>?) {
        Timber.d("Bitmaps: ${uris?.size} ${uris?.size}")
        showLoadingDialog = true

        // Load the images off the main thread
        viewModelScope.launch(Dispatchers.IO) {
            // In append mode every URI is added in order, and addOrReplaceSheet ignores those
            // beyond the second sheet; in replace mode only the first page is used.
            if (currentIndex == -1) {
                uris?.forEach { uri ->
                    addOrReplaceSheet(context.contentResolver, uri, "scanner")
                }
            } else {
                if (uris?.isNotEmpty() == true) {
                    addOrReplaceSheet(
                        context.contentResolver,
                        uris.first(),
                        "scanner"
                    )
                }
            }

            // The dialog is hidden on the main thread after all images have been added.
            withContext(Dispatchers.Main) { showLoadingDialog = false }
        }
    }

    /**
     * Starts the document scanner; the scanned sheets are appended for [player].
     */
    
    suspend fun startScan(
        activity: Activity,
        player: Player,
        scannerLauncher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>
    ) {
        // currentPlayer and currentIndex are set before the scanner opens so the later onScanned
        // call appends for this player; failing to obtain the intent emits
        // GoogleScannerNotAvailable instead.
        currentPlayer = player
        currentIndex = -1
        scanner!!.getStartScanIntent(activity)
            .addOnSuccessListener { intentSender ->
                scannerLauncher.launch(IntentSenderRequest.Builder(intentSender).build())
            }
            .addOnFailureListener {
                viewModelScope.launch { _eventFlow.emit(UiEvent.GoogleScannerNotAvailable) }
            }
    }

    
    suspend fun startReplaceScan(
        activity: Activity,
        player: Player,
        index: Int,
        scannerLauncher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>
    ) {
        // Records the position to replace, so onScanned replaces that sheet with the first scanned
        // page.
        currentPlayer = player
        currentIndex = index
        scanner!!.getStartScanIntent(activity)
            .addOnSuccessListener { intentSender ->
                scannerLauncher.launch(IntentSenderRequest.Builder(intentSender).build())
            }
            .addOnFailureListener {
                viewModelScope.launch { _eventFlow.emit(UiEvent.GoogleScannerNotAvailable) }
            }
    }

    /**
     * Checks if sheet is a png
     *
     * @param contentResolver the content resolver
     * @param imageUri the uri of the image
     * @return true if the sheet is a png
     */
    private fun isPng(
        contentResolver: ContentResolver,
        imageUri: Uri
    ): Boolean {
        // Decides by the MIME type the resolver reports; an unknown (null) type counts as not PNG.
        val mimeType = contentResolver.getType(imageUri)
        loggerService.log("Mimetype: $mimeType, ${imageUri.path}")
        return "image/png" == mimeType
    }

    private fun convertPngToJpeg(bitmap: Bitmap): Bitmap {
        // Re-encodes at JPEG quality 100 and decodes again, so the bitmap carries no alpha
        // channel; on IOException the original bitmap is returned.
        try {
            val outputStream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            val jpegByteArray = outputStream.toByteArray()
            return BitmapFactory.decodeByteArray(jpegByteArray, 0, jpegByteArray.size)
        } catch (e: IOException) {
            Timber.e("Umwandlung nicht erfolgreich", e)
        }
        return bitmap
    }

    /**
     * Loads the image at [uri], converts PNGs to JPEG and scales it down if it is larger than 3200 x 3600.
     */
    private fun uriToJpeg(
        contentResolver: ContentResolver,
        uri: Uri
    ): Bitmap {
        var bitmap: Bitmap
        // Below API 28 the MediaStore loader is used; newer devices use ImageDecoder with
        // setMutableRequired so a mutable bitmap is returned.
        if (Build.VERSION.SDK_INT < 28) {
            bitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri)
        } else {
            val source = ImageDecoder.createSource(contentResolver, uri)
            bitmap = ImageDecoder.decodeBitmap(source) { decoder, _, _ ->
                decoder.setMutableRequired(true)
            }
        }
        // Convert PNG to JPEG
        if (isPng(contentResolver, uri)) {
            bitmap = convertPngToJpeg(bitmap)
        }

        // Scale down if larger than 3200 x 3600
        val maxSize = 3200f
        val maxSizeHeight = 3600f
        // Images within 3200 wide and 3600 high are returned unscaled.
        if (bitmap.width <= maxSize && bitmap.height <= maxSizeHeight) {
            return bitmap
        }

        val aspectRatio = bitmap.height.toFloat() / bitmap.width.toFloat()
        val downFactor: Float

        val goalWidth: Float
        val goalHeight: Float

        // 1.125 is 3600 / 3200, the shape of the bounding box: a relatively wider image is bounded
        // by width, otherwise by height. E.g. 4000 x 3000 (ratio 0.75) scales by 0.8 to 3200 x
        // 2400, and 3000 x 4800 (ratio 1.6) scales by 0.75 to 2250 x 3600.
        if (1.125 > aspectRatio) {
            downFactor = maxSize / bitmap.width
            goalWidth = maxSize
            goalHeight = downFactor * bitmap.height
        } else {
            downFactor = maxSizeHeight / bitmap.height
            goalWidth = downFactor * bitmap.width
            goalHeight = maxSizeHeight
        }

        Timber.d("Set Image size from ${bitmap.width}, ${bitmap.height} to $goalWidth, $goalHeight")
        // filter = false scales without bilinear filtering.
        return Bitmap.createScaledBitmap(
            bitmap, goalWidth.roundToInt(), goalHeight.roundToInt(),
            false
        )
    }

    /**
     * Adds the image as a new sheet of the current player, or replaces the sheet at [currentIndex].
     */
    
    fun addOrReplaceSheet(
        contentResolver: ContentResolver,
        uri: Uri,
        source: String = "unknown",
    ) {

        // Decoding comes before any list change, so if it throws no sheet is touched.
        val bitmap = uriToJpeg(contentResolver, uri)

        if (currentIndex != -1) { // sheet gets replaced
            if (currentPlayer == Player.PLAYER_1) {
                sheetsP1.removeAt(currentIndex)
                // The old sheet is removed and a new one inserted at the same position with a
                // fresh id; its layout is loaded for player 0 and that position.
                sheetsP1.add(
                    currentIndex,
                    OneScreenSheet(
                        id = idCounter++,
                        sheet = bitmap,
                        manualSheetLayoutData = profileRepository.loadSheetLayoutV2(
                            0,
                            currentIndex
                        ),
                    )
                )
                detectMoveGrid(Player.PLAYER_1, currentIndex)
            } else {
                sheetsP2.removeAt(currentIndex)
                // Same replacement for player 2, whose layouts are loaded under player number 1.
                sheetsP2.add(
                    currentIndex,
                    OneScreenSheet(
                        id = idCounter++,
                        sheet = bitmap,
                        manualSheetLayoutData = profileRepository.loadSheetLayoutV2(
                            1,
                            currentIndex
                        ),
                    )
                )
                detectMoveGrid(Player.PLAYER_2, currentIndex)
            }
        } else { // sheets get appended to the end
            // Only appended images are reported to analytics, not replacements.
            analyticsHelper.imageUploaded(source)

            if (currentPlayer == Player.PLAYER_1) {
                // A third sheet for a player is silently ignored.
                if (sheetsP1.size < 2) {
                    sheetsP1.add(
                        OneScreenSheet(
                            id = idCounter++,
                            sheet = bitmap,
                            manualSheetLayoutData = profileRepository.loadSheetLayoutV2(
                                0,
                                sheetsP1.size
                            ),
                        )
                    )
                    // The new sheet is the last one, so size - 1 is its index.
                    detectMoveGrid(Player.PLAYER_1, sheetsP1.size - 1)
                }
            } else {
                if (sheetsP2.size < 2) {
                    sheetsP2.add(
                        OneScreenSheet(
                            id = idCounter++,
                            sheet = bitmap,
                            manualSheetLayoutData = profileRepository.loadSheetLayoutV2(
                                1,
                                sheetsP2.size
                            ),
                        )
                    )
                    detectMoveGrid(Player.PLAYER_2, sheetsP2.size - 1)
                }
            }
        }
    }

    fun getMove(index: Int): String? {
        // The index counts moves across both sheets of the first player with sheets (player 2 only
        // when player 1 has none). With 60 fields on the first sheet, index 65 maps to entry 5 of
        // the second sheet, while asUiText still gets the overall 65.
        if (sheetsP1.isNotEmpty()) {
            if (sheetsP1.size == 2 && index >= sheetsP1[0].fieldCount()) {
                return sheetsP1[1].getMoves()?.getOrNull(index - sheetsP1[0].fieldCount())
                    ?.asUiText(
                        index,
                        sheetsP1[1].getNotation()?.generateNotation,
                        sheetsP1[1].getNotation()
                    )
            }
            return sheetsP1[0].getMoves()?.getOrNull(index)
                ?.asUiText(index, sheetsP1[0].getNotation()?.generateNotation, sheetsP1[0].getNotation())
        } else if (sheetsP2.isNotEmpty()) {
            if (sheetsP2.size == 2 && index >= sheetsP2[0].fieldCount()) {
                return sheetsP2[1].getMoves()?.getOrNull(index - sheetsP2[0].fieldCount())
                    ?.asUiText(
                        index,
                        sheetsP2[1].getNotation()?.generateNotation,
                        sheetsP2[1].getNotation()
                    )
            }
            return sheetsP2[0].getMoves()?.getOrNull(index)
                ?.asUiText(index, sheetsP2[0].getNotation()?.generateNotation, sheetsP2[0].getNotation())
        }
        return null
    }

    
    fun getIndexOfLastMove(): Int? {
        // The second sheet counts only when the first is completely filled (move count equals
        // field count); e.g. a full first sheet of 60 fields and a last move at 12 on the second
        // gives 72, and a second sheet without a last move falls back to the first.
        if (sheetsP1.isNotEmpty()) {
            // iff two sheets are loaded and the first sheet is completely filled
            if (sheetsP1.size == 2 && sheetsP1[0].getMoves()?.size == sheetsP1[0].fieldCount()) {
                sheetsP1[1].getMoves()?.let { img2 ->
                    val indexOmSecondSheet = img2.getIndexOfLastMove()
                    // last move is on the second sheet: return move count of first sheet + index on second sheet
                    if (indexOmSecondSheet != null) {
                        return sheetsP1[0].fieldCount() + indexOmSecondSheet
                    }
                }
                return sheetsP1[0].getMoves()?.getIndexOfLastMove()
            }
            return sheetsP1[0].getMoves()?.getIndexOfLastMove()
        } else if (sheetsP2.isNotEmpty()) {
            // iff two sheets are loaded and the first sheet is completely filled
            if (sheetsP2.size == 2 && sheetsP2[0].getMoves()?.size == sheetsP2[0].fieldCount()) {
                sheetsP2[1].getMoves()?.let { img2 ->
                    val indexOnSecondSheet = img2.getIndexOfLastMove()
                    // last move is on the second sheet: return move count of first sheet + index on second sheet
                    if (indexOnSecondSheet != null) {
                        return sheetsP2[0].fieldCount() + indexOnSecondSheet
                    }
                }
                return sheetsP2[0].getMoves()?.getIndexOfLastMove()
            }
            return sheetsP2[0].getMoves()?.getIndexOfLastMove()
        }
        return null
    }

    
    /**
     * Uses only each player's first sheet: no notation gives null, equal notations give that one,
     * and two different ones give null.
     */
    fun getAutomaticNotation(): NotationType? {
        // Get notation of the first sheet of each player
        val allNotations: List<NotationType?> = listOf(
            sheetsP1.firstOrNull()?.getNotation(),
            sheetsP2.firstOrNull()?.getNotation()
        )

        val uniqueNotations = allNotations.filterNotNull().distinct()
        if (uniqueNotations.size == 1) {
            // There is only one combination available.
            return uniqueNotations[0]
        }
        return null
    }

    /**
     * Returns the notation shared by all loaded sheets.
     * If multiple different notations exist, null is returned.
     */
    
    fun getSheetsCurrentNotation(): NotationType? {
        // Considers every sheet of both players; no notation at all or more than one distinct
        // notation yields null.
        val allNotations: List<NotationType?> = listOf(
            sheetsP1.mapNotNull { it.getNotation() },
            sheetsP2.mapNotNull { it.getNotation() }
        ).flatten()

        val uniqueNotations = allNotations.filterNotNull().distinct()
        return if (uniqueNotations.size == 1) {
            uniqueNotations[0]
        } else {
            null
        }
    }

    
    fun onIntegrationtest(contentResolver: ContentResolver, bitmap: Bitmap) {
        // Intentionally empty.
    }

    // region -------------------------------------------------------------------------------------------------------------------------- goto game page as creator
    
    fun cancelGeneratingGame() {
        // isCancelled is set first so that a request which still returns is discarded by the check
        // after it; the job references are then cleared.
        isCancelled = true
        try {
            apiJob?.cancel()
        } catch (e: Exception) {
            Timber.e(e)
        }
        timerJob?.cancel()

        generatingGame = false
        apiJob = null
        timerJob = null
    }

    
    /**
     * Hands the final notation and both sheet lists to AddGameViewModel, then tells the UI that
     * generation was skipped.
     */
    fun skipGameGeneration(addGameViewModel: AddGameViewModel) {
        addGameViewModel.applyNotation(notationInfo.finalNotation)
        addGameViewModel.applySheetsAndLayouts(sheetsP1, sheetsP2)
        addGameViewModel.skipGameGeneration()
        viewModelScope.launch { _eventFlow.emit(UiEvent.OnGameGenerationSkipped) }
    }

    
    fun showGenerateGameHelp() {
        showGenerateGameHelp = true
    }

    
    fun hideGenerateGameHelp() {
        showGenerateGameHelp = false
    }

    
    fun generateGameV2(addGameViewModel: AddGameViewModel) {
        val notation = notationInfo.finalNotation

        // Flags and progress are reset and the notation is passed on before the request is built.
        isCancelled = false
        generatingGame = true
        progress.value = 0f
        addGameViewModel.applyNotation(notation)

        apiJob = viewModelScope.launch(Dispatchers.IO) {
            // Creates the request data
            val count = lastMove + 1
            val movesPlayer1 = mutableListOf<SheetTextDTO>()
            // Moves are appended sheet by sheet; sheets without moves are skipped, and the loop
            // stops after the first sheet that is not completely filled, so with 45 moves on a
            // 60-field first sheet the second sheet is ignored.
            for (i in 0 until sheetsP1.size) {
                val sheet = sheetsP1[i]
                val moves = sheet.getMoves() ?: continue
                moves.forEach { move ->
                    movesPlayer1.add(
                        SheetTextDTO(
                            move.characters.map { characterOptions ->
                                NotationCharacterOptionsDTO(
                                    characterOptions.characters.map { character ->
                                        NotationCharacterDTO(
                                            character = character.character,
                                            probability = character.accuracy
                                        )
                                    }
                                )
                            },
                            move.text
                        )
                    )
                }
                // stop after the first sheet that is not completely filled
                if (sheet.fieldCount() != moves.size) break
            }

            val movesPlayer2 = mutableListOf<SheetTextDTO>()
            for (i in 0 until sheetsP2.size) {
                val sheet = sheetsP2[i]
                val moves = sheet.getMoves() ?: continue
                moves.forEach { move ->
                    movesPlayer2.add(
                        SheetTextDTO(
                            move.characters.map { characterOptions ->
                                NotationCharacterOptionsDTO(
                                    characterOptions.characters.map { character ->
                                        NotationCharacterDTO(
                                            character = character.character,
                                            probability = character.accuracy
                                        )
                                    }
                                )
                            },
                            move.text
                        )
                    )
                }
                // stop after the first sheet that is not completely filled
                if (sheet.fieldCount() != moves.size) break
            }

            // Trims both lists to count; e.g. lastMove 49 gives 50, so 60 + 30 entries are cut to
            // 50, while shorter lists stay as they are.
            while (movesPlayer1.size > count) movesPlayer1.removeLast()
            while (movesPlayer2.size > count) movesPlayer2.removeLast()

            try {
                // Every 500 ms progress closes 5% of the remaining gap, so after n ticks it equals
                // 1 - 0.95^n (about 0.64 after 10 s) and never reaches 1 by itself.
                timerJob = viewModelScope.launch(Dispatchers.IO) {
                    // advances the progress indicator while the game is generated
                    while (isActive) {
                        delay(500)
                        progress.value += (1f - progress.value) * 0.05f
                    }
                }

                val sw = System.currentTimeMillis()

                // Images, move texts and layouts are sent per sheet in list order; the layout
                // entry is null for sheets read automatically.
                val result = generateGameApi.generateGame(
                    sheetsP1 = sheetsP1.map { it.imageId },
                    sheetsP2 = sheetsP2.map { it.imageId },
                    player1 = SheetTextsDTO(movesPlayer1),
                    player2 = SheetTextsDTO(movesPlayer2),
                    layoutsP1 = sheetsP1.map { sheet ->
                        if (sheet.inputType == LayoutInputType.MANUAL) sheet.manualSheetLayoutData.toDTO() else null
                    },
                    layoutsP2 = sheetsP2.map { sheet ->
                        if (sheet.inputType == LayoutInputType.MANUAL) sheet.manualSheetLayoutData.toDTO() else null
                    },
                    notationType = notation,
                    subscribed = storeData.subscribed.value,
                    config = GameGenerationConfigDTO(
                        useEngine = useEngine,
                        generationType = selectedGenerationType.toDto()
                    )
                )

                // A cancelled run drops the result and records no time.
                if (isCancelled) {
                    generatingGame = false
                    return@launch
                }

                // The elapsed request time is stored per generation type and engine choice.
                val time = System.currentTimeMillis() - sw
                profileRepository.addTime(selectedGenerationType, useEngine, time)

                if (result is HttpResource.Success) {
                    // On success the timer is stopped, progress set to full and the result
                    // finished on the main thread with the same notation and move count.
                    viewModelScope.launch(Dispatchers.Main) {
                        timerJob?.cancel()
                        progress.value = 1f
                        finishGeneratedGame(result, notation, addGameViewModel, count)
                    }
                } else if (result is HttpResource.Error) {
                    // On error the server message, or a fallback text, is shown as a toast, then
                    // the timer is stopped and the generating flag cleared.
                    _eventFlow.emit(
                        UiEvent.ToastMessage(
                            result.message
                                ?: "An unexpected error occurred"
                        )
                    )
                    withContext(Dispatchers.Main) {
                        timerJob?.cancel()
                        generatingGame = false
                    }
                }
            } catch (e: CancellationException) {
                // Cancelling apiJob ends here; the state is reset by cancelGeneratingGame.
                Timber.d("Cancelled.")
            }
        }
    }

    // endregion

    // region -------------------------------------------------------------------------------------------------------------------------- event flow

    sealed class UiEvent {
        /**
         * Emitted when the scanner cannot provide a start intent.
         */
        object GoogleScannerNotAvailable : UiEvent()

        object OnGameGenerated : UiEvent()

        object SheetNotValid : UiEvent()

        /**
         * Emitted by skipGameGeneration after the sheets have been handed over.
         */
        object OnGameGenerationSkipped : UiEvent()

        /**
         * Carries the text of a failed generation request.
         */
        data class ToastMessage(val msg: String) : UiEvent()
    }

    /**
     * Default shared flow with no replay or buffer: an event emitted while nobody collects is
     * lost, and with collectors emit suspends until each has received it.
     */
    internal val _eventFlow = MutableSharedFlow<UiEvent>()
    val eventFlow: SharedFlow<UiEvent> = _eventFlow.asSharedFlow()

    // endregion
}
