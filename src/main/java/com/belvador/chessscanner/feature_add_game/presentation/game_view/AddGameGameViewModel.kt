/*
 * A Hilt view model for the screen where a scanned game is checked and corrected. It holds each
 * player's sheet images, layouts and Spieler notation state, and a set of display flags that are
 * written back to StoreData. Board navigation goes through ChessControllerViewModel
 * (setToMoveSuspend, doMove, _pathEdit, _pathEditRedo). After each jump, the players' notation
 * indices are re-synced, the arrow is redrawn and the move options are scored again. A background
 * auto-refresh job is tagged with idCounter. Its pending results in changesToProcess are applied
 * by processChanges under moveChangeMutex. load must run first to fill players, sheets and the
 * game.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.viewModelScope
import com.belvador.chessscanner.StoreData
import com.belvador.chessscanner.api.GameApi
import com.belvador.chessscanner.api.GenerateGameApi
import com.belvador.chessscanner.api.HttpResource
import com.belvador.chessscanner.api.requests.GameGenerationConfigDTO
import com.belvador.chessscanner.domain.model.LayoutProfileDataV2
import com.belvador.chessscanner.domain.model.NotationType
import com.belvador.chessscanner.domain.service.LoggerService
import com.belvador.chessscanner.feature_add_game.data.ScoreSheetHalfMove
import com.belvador.chessscanner.feature_add_game.domain.data.BoardSize
import com.belvador.chessscanner.feature_add_game.domain.data.GenerationStats
import com.belvador.chessscanner.feature_add_game.domain.data.Partieformular
import com.belvador.chessscanner.feature_add_game.domain.data.Spieler
import com.belvador.chessscanner.feature_add_game.domain.model.MoveOption
import com.belvador.chessscanner.feature_add_game.domain.model.NotationCharacterOptions
import com.belvador.chessscanner.feature_add_game.presentation.AddGameViewModel
import com.belvador.chessscanner.feature_add_game.presentation.game_view.components.DialogEvent
import com.belvador.chessscanner.feature_analytics.domain.services.AnalyticsHelper
import com.belvador.chessscanner.feature_chess.domain.data.ChessArrow
import com.belvador.chessscanner.feature_chess.domain.data.ChessMove
import com.belvador.chessscanner.feature_chess.presentation.ChessControllerViewModel
import com.belvador.chessscanner.feature_levenshtein.domain.model.MoveGuess
import com.belvador.chessscanner.feature_levenshtein.domain.service.AutoRefreshService
import com.belvador.chessscanner.feature_levenshtein.domain.service.CharDifferenceService
import com.belvador.chessscanner.util.ChessMoveListUtils
import com.belvador.chessscanner.util.ColorUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import timber.log.Timber

@HiltViewModel
class AddGameGameViewModel @Inject constructor(
    private val storeData: StoreData,
    private val gameApi: GameApi,
    private val generateGameApi: GenerateGameApi,
    internal val loggerService: LoggerService,
    private val analyticsHelper: AnalyticsHelper
) : ChessControllerViewModel() {

    /**
     * One-shot events for the screen: openInLichess and openInChessCom emit OnOpenLink, and a
     * failed Lichess request with a message emits OnToast.
     */
    sealed class UiEvent {
        data class OnToast(val message: String) : UiEvent()
        data class OnOpenLink(val link: String) : UiEvent()
    }

    /**
     * The running auto-refresh coroutine. isRefreshingMoves reports whether it is non-null, and
     * refreshMoves cancels it, waits for it and sets it back to null before regenerating.
     */
    internal var autoRefreshJob: Job? = null

    /**
     * Each startAutoRefresh increments this and passes the new value to its job. The job's cancel
     * check treats any later increment as a sign that it is stale.
     */
    var idCounter : Int = 0

    /**
     * Debounce token for updateMoveOptions: a queued request runs only if no newer request has
     * incremented the counter since.
     */
    internal var updateMovesCount = 0

    /**
     * With the default MutableSharedFlow settings there is no replay, so events emitted while
     * nothing collects are not delivered later.
     */
    private val _eventFlow = MutableSharedFlow<UiEvent>()
    val eventFlow: Flow<UiEvent> = _eventFlow

    /**
     * Set on the first load so later calls, for example after recomposition, do not reload the
     * game.
     */
    private val _loaded = mutableStateOf(false)

    /**
     * Copied from AddGameViewModel.generated. It enables accuracy-coloured arrows and auto
     * refresh.
     */
    private val _generated = mutableStateOf(false)

    private val _micOn = mutableStateOf(false)
    val micOn: State<Boolean> = _micOn

    /**
     * Added to currentHalfMove in showOutline, so the user can move the viewed sheet position away
     * from the board position.
     */
    private val viewerOffset = mutableStateOf(0)

    /**
     * Per-player images and layouts. currentSheets and currentLayouts pick the first pair when
     * selectedPlayer is 0 and the second pair otherwise.
     */
    private val _sheetsP1 = mutableStateOf(emptyList<Bitmap>())
    private val _layoutsP1 = mutableStateOf(emptyList<LayoutProfileDataV2>())
    private val _sheetsP2 = mutableStateOf(emptyList<Bitmap>())
    private val _layoutsP2 = mutableStateOf(emptyList<LayoutProfileDataV2>())

    /**
     * Filled from AddGameViewModel in load. processChanges treats index 0 as the first player and
     * index 1 as the second.
     */
    internal val _spieler = mutableStateListOf<Spieler>()

    /**
     * Index into _spieler. currentPlayer falls back to an empty Spieler when the index is out of
     * range.
     */
    var selectedPlayer by mutableStateOf(0)
        private set

    /**
     * Counts user edits. It is incremented by deleteMovesCompletely with userInitiated,
     * onDeleteMove and onSelectMoveOption, but not by insertions or skips.
     */
    var modifications by mutableIntStateOf(0)

    private val charDifferenceService = CharDifferenceService(loggerService)

    /**
     * Scored candidates for the current notation field, written on the Main thread by
     * internalUpdateMoveOptions.
     */
    var moveOptions by mutableStateOf(emptyList<MoveOption>())
        internal set

    val sheetsP1: State<List<Bitmap>> = _sheetsP1
    val sheetsP2: State<List<Bitmap>> = _sheetsP2

    /* Dialogs */
    var showLoadingDialog by mutableStateOf(false)
        internal set

    var showLichessDialog by mutableStateOf(false)
        internal set

    var showGenerateInfo by mutableStateOf(false)
        private set

    var showHelp by mutableStateOf(false)
        private set

    /**
     * Accuracy summary rebuilt by updateGenerationStats after a load or a server refresh.
     */
    var stats by mutableStateOf(GenerationStats())

    var showcasing by mutableStateOf(false)

    /**
     * These preferences start from StoreData, and each setter below writes the new value back.
     */
    var autoRefreshActive by mutableStateOf(storeData.liveUpdateEnabled)
        private set

    /**
     * Chosen by which entry point opened the regenerate dialog. When true, refreshMoves also sends
     * the next redo move.
     */
    var refreshMovesFromDialog by mutableStateOf(false)
        private set

    var showRegenerateMovesDialog by mutableStateOf(false)

    var debugPanelShown by mutableStateOf(false)
        private set

    /* Used to set state internal: Recompose */
    var dialogInvalidate = mutableIntStateOf(0)
        set(value) {
            field = value
        }

    /**
     * Internal emitter for dialog events; callers outside the class only see the read-only shared
     * flow.
     */
    internal val _dialogEventFlow = MutableSharedFlow<DialogEvent>()
    val dialogEventFlow: Flow<DialogEvent> = _dialogEventFlow.asSharedFlow()

    /**
     * False while a recomputation of moveOptions is pending. It is set back to true when scoring
     * finishes or when there is nothing to score.
     */
    var moveOptionsCurrent by mutableStateOf(false)
        internal set

    var boardSize by mutableStateOf(storeData.boardSize)
        private set

    var showLiveUpdate by mutableStateOf(storeData.showLiveUpdate)
        private set

    var showMoveSuggestions by mutableStateOf(storeData.showMoveSuggestions)
        private set

    var showArrows by mutableStateOf(storeData.showArrows)
        private set

    /**
     * Pending auto-refresh results. processChanges copies and clears the list on the Main thread
     * before applying them.
     */
    internal val changesToProcess = ArrayList<ChangeToProcess>()

    fun toggleAutoRefresh() {
        autoRefreshActive = !autoRefreshActive
        storeData.updateLiveUpdateEnabled(autoRefreshActive)
    }

    fun updateBoardSize(size: BoardSize) {
        boardSize = size
        storeData.updateBoardSize(boardSize)
    }

    fun updateShowLiveUpdate(show: Boolean) {
        showLiveUpdate = show
        storeData.updateShowLiveUpdate(show)
    }

    fun updateShowMoveSuggestions(show: Boolean) {
        showMoveSuggestions = show
        storeData.updateShowMoveSuggestions(show)
    }

    fun updateShowArrows(show: Boolean) {
        showArrows = show
        storeData.updateShowArrows(show)
    }

    fun showHelp() {
        showHelp = true
    }

    fun hideHelp() {
        showHelp = false
    }

    /**
     * Builds a debug list in which each half-move's move is followed by its notationMove in
     * parentheses.
     */
    fun getMoves(): List<String> {
        return halfMoves.map { it.move + " (${it.notationMove})" }
    }

    fun onShowCaseFinished() {
        showcasing = false
        storeData.showcaseGameViewShown()
    }

    /**
     * _pathEdit is reversed so it runs from the first move, then the redo stack adds the moves
     * still ahead, which gives the whole game as PGN. The loading flag is cleared on Main after
     * the request whatever its outcome. A success without data or an error without a message emits
     * nothing.
     */
    fun openInLichess() {
        showLichessDialog = true
        val moves = ArrayList<ChessMove>()
        moves.addAll(_pathEdit.getMoves().reversed())
        moves.addAll(_pathEditRedo.getMoves())
        val gamestr = ChessMoveListUtils.movesToPgn(moves)

        viewModelScope.launch(Dispatchers.IO) {
            when(val lichessLink = gameApi.openInLichess(gamestr)) {
                is HttpResource.Success -> {
                    if (lichessLink.data != null) {
                        _eventFlow.emit(
                            UiEvent.OnOpenLink(lichessLink.data)
                        )
                    }
                }
                is HttpResource.Error -> {
                    if (lichessLink.message != null) {
                        _eventFlow.emit(
                            UiEvent.OnToast(lichessLink.message)
                        )
                    }
                }

                else -> {}
            }
            withContext(Dispatchers.Main) {
                showLichessDialog = false
            }
        }
    }

    fun openInChessCom() {
        viewModelScope.launch(Dispatchers.IO) {
            _eventFlow.emit(
                UiEvent.OnOpenLink(
                    generateChessComLink()
                )
            )
        }
    }

    /**
     * Draws at most one arrow, for the next move on the redo stack. For generated games, the
     * colour and width come from the average of each player's accuracy at their notation index,
     * with missing moves counted as 0. For example, 0.8 and 0.4 average to 0.6, giving a colour
     * 60% of the way from red to orange and a width of 0.6*0.5+0.3=0.6.
     */
    internal fun updateChessArrows() {
        gameData.clearChessArrows()
        val move = _pathEditRedo.peek()
        if(move != null) {
            if(_generated.value) {
                val maxAcc = _spieler.map { spieler ->
                    spieler.getMove(spieler.notationHalfMove)?.accuracy ?: 0.0f
                }

                var avgAcc = maxAcc.average()

                // The average is exactly -1.0 only when every player reports the -1 unscored
                // value, and that case is drawn as full confidence. Other values are clamped to
                // 0..1.
                if(avgAcc == -1.0) {
                    avgAcc = 1.0
                } else {
                    avgAcc = max(0.0, min(avgAcc, 1.0))
                }
                
                gameData.addChessArrow(
                    ChessArrow.create(
                        move.start,
                        move.target,
                        ColorUtils.interpolateColor(
                            Color(0xFFFF0000).toArgb(),
                            Color(0xFFF7B25E).toArgb(),
                            avgAcc.toFloat()
                        ),
                        null,
                        avgAcc.toFloat() * 0.5f + 0.3f
                    )
                )
            } else {
                gameData.addChessArrow(
                    ChessArrow.create(
                        move.start,
                        move.target,
                        Color(0xFFF7B25E).toArgb(),
                        null,
                        0.8f
                    )
                )
            }
        }
    }

    fun onSelectPlayer(player: Int) {
        selectedPlayer = player
    }

    fun onPromotionDone() {
        updateChessArrows()
    }

    /**
     * If the player's current sheet field is empty, the board move is treated as picking a move
     * option with accuracy -1, so it is inserted into the sheets. Otherwise it is tracked as a
     * manual move, and the old next move and half-move are handed to the action that runs after
     * doMove.
     */
    fun doMoveAndUpdateNotation(move: ChessMove, animation: Boolean, withDelay: Boolean = false, onDone: (() -> Unit)? = null) {
        val spieler = currentPlayer()
        if (spieler.isEmptyMove(spieler.notationHalfMove)) {
            onSelectMoveOptionV2(MoveOption(move.notation!!, move.toStockfishString(), -1.0))
        } else {
            analyticsHelper.manualMove()
            val oldFinalHalfMove = _pathEditRedo.peek()
            val oldHalfMove = currentHalfMove.value
            // Replaying the move that was already next does not count as a modification; another
            // move is written into each player's sheet at the old half-move.
            doMove(move, animation, withDelay, DoMoveAndUpdateNotationAction(oldFinalHalfMove, move, this, onDone, oldHalfMove))
        }
    }

    fun showDebugPanel() {
        debugPanelShown = true
    }

    fun hideDebugPanel() {
        debugPanelShown = false
    }

    /**
     * Each player's sheet is cut at the current half-move before the board's own move list is cut,
     * so sheets and board stay the same length.
     */
    fun deleteMovesCompletely(userInitiated: Boolean) {
        if (userInitiated) {
            modifications++
        }
        for (spieler in _spieler) {
            spieler.deleteMoves(currentHalfMove.value)
        }
        deleteMoves()
    }

    fun refreshMovesFromDialog() {
        refreshMovesFromDialog = true
        showRegenerateMovesDialog = true
    }

    fun refreshMovesFromChessView() {
        refreshMovesFromDialog = false
        showRegenerateMovesDialog = true
    }

    fun hideRefreshMovesDialog() {
        showRegenerateMovesDialog = false
    }

    /**
     * Once the board has reached halfMove, each player's notation index is recomputed from the
     * real half-move. Only then are the arrow and options refreshed, and the callback runs last.
     */
    fun setToMoveAndUpdateNotationHalfMove(halfMove: Int, animation: Boolean = false, playSound: Boolean = true, onDone: (() -> Unit)? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            setToMoveSuspend(halfMove, animation, playSound) {
                for (spieler in _spieler) {
                    spieler.notationHalfMove = spieler.halfMoveToNotationHalfMove(currentHalfMove.value, true)
                }
                updateChessArrows()
                updateMoveOptions()
                onDone?.invoke()
            }
        }
    }

    /**
     * Only the current player's notation index is changed, capped at the index that matches
     * maxSupportedRedoHalfMove so a tap cannot point past the moves that can be replayed. The
     * arrow is cleared first so the old one is not shown while the board moves.
     */
    fun onScreenSetToMove(iReal: Int, iNotation: Int) {
        val spieler = currentPlayer()
        spieler.notationHalfMove = min(iNotation, spieler.halfMoveToNotationHalfMove(maxSupportedRedoHalfMove.value, true, true))
        viewModelScope.launch(Dispatchers.IO) {
            Timber.d("START SET TO MOVE")
            withContext(Dispatchers.Main) {
                gameData.clearChessArrows()
            }
            setToMoveSuspend(iReal, false, false) {
                updateChessArrows()
                updateMoveOptions()
            }
        }
    }

    /**
     * Like onScreenSetToMove but leaves notation indices alone. Options are scored without
     * debounce and the dialog counter is bumped so the dialog redraws with them.
     */
    fun dialogSetToMove(realMove: Int, notationMove: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            Timber.d("START SET TO MOVE")
            withContext(Dispatchers.Main) {
                gameData.clearChessArrows()
            }
            setToMoveSuspend(realMove, false, false) {
                updateChessArrows()
                updateMoveOptions(false)
                dialogInvalidate.intValue++
            }
        }
    }

    /**
     * Scores every legal move against the recognised characters of the current sheet field. If the
     * player has no accuracy data at all, it only marks the options as current and keeps the old
     * list.
     */
    internal fun internalUpdateMoveOptions() {
        val spieler = currentPlayer()
        val accuracies = spieler.getAllAccuracies()
        if(accuracies.isEmpty()) {
            moveOptionsCurrent = true
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            // The mutex keeps processChanges from changing the move lists while legal moves and
            // their notations are rebuilt.
            moveChangeMutex.lock()
            possibleMovesService.updateMoves()
            val possibleMoves = possibleMovesService.getPossibleMoves()

            val lastMove = _pathEditRedo.peek()?.toStockfishString()

            for (move in possibleMoves) {
                move.setNotation(
                    gameData,
                    possibleMoves,
                    _notationType.value,
                    true
                )
            }
            moveChangeMutex.unlock()

            val iMove = spieler.notationHalfMove
            Timber.d("updateMoveOptions - PM - ${possibleMoves}")
            Timber.d("updateMoveOptions - NOL Elem - ${accuracies.getOrNull(iMove)}")
            Timber.d("updateMoveOptions - iMove - $iMove - $currentHalfMove")
            // The sheet has no recognised field at this index, so the previous options stay and
            // are marked current.
            if (iMove >= accuracies.size) {
                moveOptionsCurrent = true
                return@launch
            }
            val moveGuess =
                MoveGuess.fromNotationCharacterOptionsList(accuracies[iMove])

            Timber.d("updateMoveOptions - MG - ${moveGuess}")
            // The engine string of the next redo move is pinned to the top and the rest are sorted
            // by descending accuracy. For example, with a=0.9, b=0.5 and b as the next move, the
            // order is b, a.
            val moveOptions = possibleMoves.map {
                MoveOption(
                    it.toNotationString()!!,
                    it.toStockfishString(),
                    charDifferenceService.calculateAccuracy(
                        moveGuess,
                        it.notations,
                        _notationType.value,
                    )
                )
            }.sortedWith { a: MoveOption, b: MoveOption ->
                if (a.stockfishString == lastMove) {
                    -1000000
                } else if (b.stockfishString == lastMove) {
                    1000000
                } else {
                    b.accuracy.compareTo(a.accuracy)
                }
            }

            // The results are published on Main because moveOptions and moveOptionsCurrent are
            // Compose state read by the UI.
            withContext(Dispatchers.Main) {
                this@AddGameGameViewModel.moveOptions = moveOptions
                moveOptionsCurrent = true
            }
        }
    }

    /**
     * Every call increments updateMovesCount. With debounce, the coroutine yields once and then
     * runs only if it still holds the latest count. For example, three calls in one frame get
     * counts 1, 2 and 3, and only the third computes. A non-debounced call computes at once and
     * also makes pending debounced ones stale.
     */
    internal fun updateMoveOptions(debounce: Boolean = true) {
        if(moveOptionsCurrent) {
            moveOptionsCurrent = false
        }
        val currentCount = ++updateMovesCount
        if (debounce) {
            viewModelScope.launch {
                yield()
                // Only the latest request is processed
                if (currentCount == updateMovesCount) {
                    internalUpdateMoveOptions()
                }
            }
        } else {
            internalUpdateMoveOptions()
        }
    }

    /**
     * Returns the final notation of the board's current half-move, or an empty string when the
     * board is at the end or the player's field is empty.
     */
    fun getSelectedMove(): String {
        val spieler = currentPlayer()

        return if (currentHalfMove.value < halfMoves.size && !spieler.isEmptyMove(spieler.notationHalfMove)) {
            halfMoves[currentHalfMove.value].finalMoveNotation
        } else {
            ""
        }
    }

    /**
     * The default player is evaluated at call time, so the same Spieler is marked skipped after
     * the board move is removed, even if the selection changes meanwhile.
     */
    fun onSkipField(objCurrentPlayer: Spieler = currentPlayer()) {
        removeCurrentMove{
            updateMoveOptions(false)
            objCurrentPlayer.skipMove(objCurrentPlayer.notationHalfMove)
            if (autoRefreshActive) {
                viewModelScope.launch(Dispatchers.IO) {
                    startAutoRefresh()
                }
            }
        }
    }

    /**
     * The offset is passed to Spieler.insertMove. Unlike deletion, inserting a field does not
     * increment modifications.
     */
    fun onInsertField(offset: Int) {
        currentPlayer().insertMove(offset)
        updateMoveOptions(false)
        dialogInvalidate.intValue++
    }

    fun onDeleteMove() {
        modifications++
        currentPlayer().deleteMove()
        updateMoveOptions(false)
        dialogInvalidate.intValue++
    }

    /**
     * Writes the chosen option into every player's sheet: the current player at its own notation
     * index, the others at the index mapped from the same real half-move. insertMove is read
     * before writing, since writing fills the empty field.
     */
    fun onSelectMoveOptionV2(moveOption: MoveOption) {
        val objCurrentPlayer = currentPlayer()
        val currentHalfMove = objCurrentPlayer.notationHalfMoveToHalfMove(objCurrentPlayer.notationHalfMove)
        val insertMove = objCurrentPlayer.isEmptyMove(objCurrentPlayer.notationHalfMove)
        for (spieler in _spieler) {
            if (spieler == objCurrentPlayer) {
                spieler.moveOptionSelected(moveOption, objCurrentPlayer.notationHalfMove)
            } else {
                val notationHalfMoveOtherPlayer = spieler.halfMoveToNotationHalfMove(currentHalfMove, true)
                Timber.d("NotationHalfMove ${objCurrentPlayer.notationHalfMove} is for other player ${notationHalfMoveOtherPlayer} ($currentHalfMove)")
                spieler.moveOptionSelected(moveOption, notationHalfMoveOtherPlayer)
            }
        }
        onSelectMoveOption(moveOption, insertMove)
    }

    /**
     * Resolves the option to a legal move by engine string. If none matches, the board is left
     * unchanged, although modifications has already been incremented. An empty field inserts a
     * move and a filled field replaces the current one; both restart auto refresh when it is
     * active.
     */
    fun onSelectMoveOption(moveOption: MoveOption, insertMove: Boolean) {
        Timber.d("onSelectMoveOption")
        modifications++
        viewModelScope.launch(Dispatchers.IO) {
            val move =
                possibleMovesService.getPossibleMoves().firstOrNull { it.toStockfishString() == moveOption.stockfishString }
            if (move != null) {
                // Without a scoresheet for the selected player the board is not changed, but the
                // arrow is still redrawn.
                if (partieformular() != null) {
                    if (insertMove) {
                        insertNewMove(move) {
                            updateMoveOptions(false)
                            if (autoRefreshActive) {
                                startAutoRefresh()
                            }
                        }
                    } else {
                        replaceCurrentMove(move) {
                            updateMoveOptions(false)
                            if (autoRefreshActive) {
                                startAutoRefresh()
                            }
                        }
                    }
                }

                updateChessArrows()

                Timber.d("onSelectMoveOption done!")
            }
        }
    }

    /**
     * Copying and clearing on Main means entries added while this runs wait for the next call.
     * Each change updates the players' sheets (indexP1 for the first, indexP2 for the second), the
     * original and displayed half-move lists, and the redo stack when the change is at or after
     * the current half-move.
     */
    internal suspend fun processChanges() {
        withContext(Dispatchers.Main) {
            val changes = ArrayList(changesToProcess)
            changesToProcess.clear()
            moveChangeMutex.withLock {
                for (change in changes) {
                    Timber.d("PROCESS: $change")
                    val modifiedMove = change.move
                    val index = change.index
                    val accuracy = change.accuracy
                    change.indexP1?.let {
                        val spieler = _spieler.first()
                        spieler.setRefreshingFalseForMove(
                            it,
                            modifiedMove.toStockfishString(),
                            modifiedMove.notation!!,
                            accuracy.toDouble(),
                        )
                    }
                    change.indexP2?.let {
                        val spieler = _spieler[1]
                        spieler.setRefreshingFalseForMove(
                            it,
                            modifiedMove.toStockfishString(),
                            modifiedMove.notation!!,
                            accuracy.toDouble(),
                        )
                    }
                    val currentHalfMove = this@AddGameGameViewModel.currentHalfMove.value
                    val diffToCurrent = index - currentHalfMove
                    if (index in 0 until halfMoves.size) {
                        if (index < _originalMoves.size) {
                            _originalMoves[index] = modifiedMove
                        }
                        _halfMoves[index] = ScoreSheetHalfMove(
                            halfMoves[index].halfMove,
                            modifiedMove.toStockfishString(),
                            accuracy,
                            modifiedMove.notation!!,
                            null
                        )
                    }
                    // For example, with the current half-move at 10 and a change at 12, element 2
                    // of the redo stack is replaced and maxSupportedRedoHalfMove becomes 10 plus
                    // the redo size.
                    if (diffToCurrent >= 0) {
                        _pathEditRedo.replace(diffToCurrent, modifiedMove)
                        maxSupportedRedoHalfMove.value = currentHalfMove + _pathEditRedo.size()

                        /* Update Arrows if modified move is the next */
                        if (diffToCurrent == 1) {
                            updateChessArrows()
                        }
                    }

                    setOriNotation(index, modifiedMove, accuracy)
                }
            }
        }
    }

    /**
     * Does nothing for games that were not generated. The order matters: idCounter is bumped so
     * the old job stops accepting results, the old job is cancelled, queued results are flushed,
     * and the old job is awaited before players are marked refreshing from the next field (or the
     * current one when nextMove is false).
     */
    internal suspend fun startAutoRefresh(nextMove: Boolean = true) {
        if (!_generated.value) {
            return
        }
        val startMove = currentHalfMove.value
        val idCounterSave = ++idCounter
        autoRefreshJob?.cancel()
        processChanges() // FLUSH LATEST CHANGES
        autoRefreshJob?.join()
        for (spieler in _spieler) {
            val refreshingFromHalf = if (nextMove) spieler.notationHalfMove + 1 else spieler.notationHalfMove
            spieler.setRefreshingUponMove(refreshingFromHalf)
        }

        // gameData, halfMoves and the players are captured or copied before launch, so the job
        // works on lists that do not change under it.
        val objGameData = gameData
        autoRefreshJob = viewModelScope.launch(Dispatchers.IO) {
            // The service walks the half-moves from the current one on and reports each better
            // match; the handlers drop results once a newer job has bumped idCounter.
            AutoRefreshService(loggerService).refreshMovesV2(
                nextMove,
                objGameData,
                halfMoves.toList(),
                _notationType.value,
                _spieler.toList(),
                startMove + (if (nextMove) 1 else 0),
                { idCounter != idCounterSave },
                AutoRefreshChangeHandler(idCounterSave, this@AddGameGameViewModel, startMove),
                AutoRefreshCancel(idCounterSave, this@AddGameGameViewModel, startMove),
                AutoRefreshFinish(idCounterSave, this@AddGameGameViewModel, nextMove)
            )
        }
    }

    /**
     * Averages the accuracies of half-moves, skipping the -1 unscored value. For example, 0.8, -1
     * and 0.4 give 0.6. An empty list, or one with only -1 values, gives 0.0.
     */
    internal fun calcAccuracy() : Double {
        var n = 0
        var accuracy = 0.0
        for(m in halfMoves) {
            if(m.accuracy == -1.0f) {
                continue
            }
            accuracy += m.accuracy
            n ++
        }
        return if(n == 0)
            0.0
        else
            accuracy / n
    }

    /**
     * Swaps the generate-info dialog for the subscription sheet so both are not shown together.
     */
    fun onShowSubscriptionSheet() {
        showGenerateInfo = false
        showSubscriptionSheet = true
    }

    /**
     * True when any half-move before the current one carries an editNotationMove.
     */
    fun canRefreshMoves(): Boolean {
        val currentHalfMove = this.currentHalfMove.value
        for (i in 0 until currentHalfMove) {
            if (_halfMoves[i].editNotationMove != null) {
                return true
            }
        }
        return false
    }

    /**
     * Buckets: above 0.6 is high, above 0.4 up to 0.6 is medium, and above 0 up to 0.4 is low.
     * Zero and -1 are not counted. For example, 0.7, 0.5, 0.3 and -1 give counts 1, 1 and 1. A
     * null overall accuracy is stored as 0.0.
     */
    internal fun updateGenerationStats(accuracy: Double?) {
        val highAccuracyCount = halfMoves.count { it.accuracy > 0.6 }
        val mediumAccuracyCount = halfMoves.count { it.accuracy > 0.4 && it.accuracy <= 0.6 }
        val lowAccuracyCount = halfMoves.count { it.accuracy <= 0.4 && it.accuracy > 0.0f }

        stats = GenerationStats(
            accuracy ?: 0.0,
            highAccuracyCount,
            mediumAccuracyCount,
            lowAccuracyCount
        )
        Timber.d("STATS updated: $stats")
        Timber.d("Red moves: ${halfMoves.filter { it.accuracy <= 0.4 && it.accuracy > 0 }}")
    }

    /**
     * Asks the server to regenerate the game from the moves played so far. Auto refresh is stopped
     * first so its results cannot land on the reloaded game. On success, the game is reloaded from
     * the returned moves and the board returns to the half-move saved before loadGame.
     */
    fun refreshMoves(context: Context, gameId: String, addGameViewModel: AddGameViewModel, useEngine: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            showLoadingDialog = true
            autoRefreshJob?.cancel()
            autoRefreshJob?.join()
            autoRefreshJob = null
            // The moves up to the board position, as engine strings. From the dialog, the next
            // redo move is appended, so it is kept as well.
            val currentMoves =
                ArrayList<String>(movesUponCurrentState.map { it.toStockfishString() })
            if (refreshMovesFromDialog) {
                val finalHalfMove = _pathEditRedo.peek()
                if (finalHalfMove != null) {
                    currentMoves.add(finalHalfMove.toStockfishString())
                }
            }

            Timber.d("Save Moves: $currentMoves")
            val spieler1 = _spieler.first().toSharedSpieler()
            // A single-player game sends null for the second player.
            val spieler2 = _spieler.getOrNull(1)?.toSharedSpieler()
            val notation = _notationType.value
            val subscribed = storeData.subscribed.value

            val generationConfig = GameGenerationConfigDTO(
                useEngine,
                addGameViewModel.generationType.toDto()
            )

            when (val savedGame = generateGameApi.refreshMoves(
                gameId,
                currentMoves,
                spieler1,
                spieler2,
                notation,
                subscribed,
                generationConfig
            )) {
                is HttpResource.Success -> {
                    val modifiedMoves = savedGame.data!!.moves
                    val ghm = currentHalfMove.value
                    addGameViewModel.setAccuracy(savedGame.data!!.accuracy)
                    loadGame(
                        modifiedMoves.map { it.toData() },
                        _notationType.value
                    )
                    withContext(Dispatchers.Main) {
                        updateGenerationStats(addGameViewModel.accuracy)
                        setToMoveAndUpdateNotationHalfMove(ghm)
                        showLoadingDialog = false
                    }
                }

                is HttpResource.Error -> {
                    Timber.e(savedGame.message)
                    withContext(Dispatchers.Main) {
                        showLoadingDialog = false
                    }
                }

                else -> {}
            }
        }
    }

    val isRefreshingMoves: Boolean
        get() {
            return autoRefreshJob != null
        }

    /**
     * The board size default is chosen on every call, but the rest runs only once. Players,
     * sheets, layouts and the generated flag are copied from AddGameViewModel, and the notation
     * falls back to INTERNATIONAL_SHORT.
     */
    fun load(context: Context, isTablet: Boolean, addGameViewModel: AddGameViewModel) {
        if(boardSize == BoardSize.Unknown) {
            boardSize =
                if (isTablet) {
                    BoardSize.Large
                } else {
                    BoardSize.Medium
                }
        }

        if (_loaded.value) {
            return
        }
        _loaded.value = true
        _spieler.clear()
        _spieler.addAll(addGameViewModel.spieler)
        _sheetsP1.value = addGameViewModel.sheetsP1.value
        _layoutsP1.value = addGameViewModel.sheetLayoutsP1
        _sheetsP2.value = addGameViewModel.sheetsP2.value
        _layoutsP2.value = addGameViewModel.sheetLayoutsP2
        _generated.value = addGameViewModel.generated

        val notation2 = addGameViewModel.notation_2.value
        val newNotation =
            notation2 ?: NotationType.INTERNATIONAL_SHORT

        // The game is loaded before the engine. Each player's notation index then starts at the
        // board's current half-move, and options and stats are computed before the loading screen
        // is replaced.
        viewModelScope.launch(Dispatchers.IO) {
            loadGame(addGameViewModel.moves.toList(), newNotation)

            loadEngine(context)

            for (spieler in _spieler) {
                spieler.notationHalfMove = currentHalfMove.value
            }
            updateMoveOptions(false)
            updateGenerationStats(addGameViewModel.accuracy)
            withContext(Dispatchers.Main) {
                updateChessArrows()
            }
            // The board replaces the loading screen once the game is loaded.
            LoadFinish(this@AddGameGameViewModel).run()
        }

        // The showcase starts only for generated games whose showcase StoreData still reports as
        // pending.
        if (addGameViewModel.generated) {
            if(storeData.showcaseGameView) {
                showcasing = true
            }
        }
    }

    /**
     * Clears the old options so stale entries are not shown while new ones are computed.
     */
    fun showGenerateInfo() {
        showGenerateInfo = true
        moveOptions = emptyList()
        updateMoveOptions(false)
    }

    fun hideGenerateInfo() {
        showGenerateInfo = false
    }

    fun increaseBitmapOffset() {
        viewerOffset.value++
    }

    fun decreaseBitmapOffset() {
        viewerOffset.value--
    }

    /**
     * Returns the selected player's first scoresheet, or null when there is no such player or it
     * has no sheets.
     */
    fun partieformular(): Partieformular? {
        val partieformulare = _spieler.getOrNull(selectedPlayer)?.partieformulare
        return if (partieformulare != null) {
            _spieler.getOrNull(selectedPlayer)?.partieformulare?.firstOrNull() as Partieformular?
        } else {
            null
        }
    }

    /**
     * A fallback Spieler is not added to _spieler, so changes made to it are not kept.
     */
    fun currentPlayer(): Spieler {
        return _spieler.getOrNull(selectedPlayer) ?: Spieler(emptyList())
    }

    /**
     * Walks the layouts page by page, subtracting each page's capacity (movesPerColumn*2*columns).
     * For example, with two 30-row, 2-column layouts a page holds 120. Position 130 moves on to
     * index 1 with 10 left and returns true, while a position past the last page returns false.
     */
    fun showOutline(): Boolean {
        val layouts = currentLayouts()
        var bOffset = (currentHalfMove.value + viewerOffset.value)
        var index = 0
        var movesPerPage = layouts[0].movesPerColumn * 2 * layouts[0].columns.size
        while (index < layouts.size && bOffset >= movesPerPage) {
            bOffset -= movesPerPage
            index++

            val layout = layouts.getOrNull(index)
            if (layout != null) {
                movesPerPage = layout.movesPerColumn * 2 * layout.columns.size
            }
        }

        return index < layouts.size
    }

    fun currentLayouts(): List<LayoutProfileDataV2> {
        return if (selectedPlayer == 0) _layoutsP1.value else _layoutsP2.value
    }

    fun currentSheets(): List<Bitmap> {
        return if (selectedPlayer == 0) _sheetsP1.value else _sheetsP2.value
    }

    /**
     * Returns 1 when the player's notation index for the current half-move is odd and that field
     * is empty, otherwise 0. A null player also gives 0.
     */
    private fun calcBitmapOffset(spieler: Spieler?): Int {
        val notationHalfMove = spieler?.halfMoveToNotationHalfMove(currentHalfMove.value, false) ?: 0
        return if (notationHalfMove % 2 == 1 && spieler?.isEmptyMove(notationHalfMove) == true) {
            1
        } else {
            0
        }
    }

}
