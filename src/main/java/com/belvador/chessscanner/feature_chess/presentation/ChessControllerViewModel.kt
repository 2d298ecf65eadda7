/*
 * Drives a chess board screen using two boards: moves are applied to an operational board, and a
 * render board is synced to it through FEN. Navigation works on two stacks: an edit path of moves
 * already played and a redo path of moves ahead. Both stacks are checked against the scoresheet
 * rows in _halfMoves and the move list in _originalMoves. Loading replays a move list from the
 * start on the calling coroutine and hands the results to an update object on the main thread.
 * doMove and setToMoveSuspend change the position only while holding moveChangeMutex, then emit a
 * MoveDone event and ask the engine connector, if one exists, to evaluate.
 */
package com.belvador.chessscanner.feature_chess.presentation

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belvador.chessscanner.domain.model.MoveData
import com.belvador.chessscanner.domain.model.NotationType
import com.belvador.chessscanner.feature_add_game.data.ScoreSheetHalfMove
import com.belvador.chessscanner.feature_chess.domain.data.AnimationData
import com.belvador.chessscanner.feature_chess.domain.data.ChessMove
import com.belvador.chessscanner.feature_chess.domain.data.ChessViewGameData
import com.belvador.chessscanner.feature_chess.domain.data.MarkType
import com.belvador.chessscanner.feature_chess.domain.data.MarkedChessField
import com.belvador.chessscanner.feature_chess.domain.data.MovePath
import com.belvador.chessscanner.feature_chess.domain.services.PossibleMovesService
import com.belvador.chessscanner.feature_stockfish.domain.Evaluation
import com.belvador.chessscanner.feature_stockfish.domain.StockfishConnector
import com.belvador.chessscanner.util.ChessMoveListUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Subclasses reach the loaders, removeCurrentMove and setToMoveDirectly through protected members;
 * the public members mutate the shared boards, stacks and scoresheet from several dispatchers, so
 * board changes go through moveChangeMutex or the possibleMovesService lock.
 */
abstract class ChessControllerViewModel : ViewModel() {

    /**
     * A MutableSharedFlow built with no arguments keeps no replay, so a sound event emitted while
     * nothing collects is dropped.
     */
    internal val _soundEventFlow = MutableSharedFlow<ChessMoveSoundEvent>()
    val soundEventFlow: Flow<ChessMoveSoundEvent> = _soundEventFlow.asSharedFlow()

    var loading by mutableStateOf(true)

    //Property dedicated to render chess view
    val gameData by mutableStateOf(ChessViewGameData())

    //Logical move representation internally
    internal val operationalGameData = ChessViewGameData()

    internal val _chessEventFlow = MutableSharedFlow<ChessEvent>()
    val chessEventFlow: Flow<ChessEvent> = _chessEventFlow.asSharedFlow()

    var rotated by mutableStateOf(false)
        private set

    /**
     * Row index i holds half move number i + 1, which insertNewMove keeps by renumbering the rows
     * after an insert.
     */
    internal val _halfMoves = mutableStateListOf<ScoreSheetHalfMove>()
    val halfMoves: SnapshotStateList<ScoreSheetHalfMove> = _halfMoves

    //Current halfmove set by scoresheet interaction or moving internally
    val currentHalfMove = mutableStateOf(0)

    /**
     * Count of half moves applied to operationalGameData: moveDone raises it and undoMove lowers
     * it.
     */
    internal var operationalHalfMove: Int = 0

    var loaded by mutableStateOf(false)

    //Player can redo the moves in scoresheet
    var maxSupportedRedoHalfMove = mutableStateOf(0)
        private set

    /**
     * Bound to operationalGameData, so updateMoves must run after each board change before
     * getPossibleMoves or isKingInCheck are read.
     */
    val possibleMovesService = PossibleMovesService(operationalGameData)

    /**
     * Stays null until loadEngine; every engine call below uses ?. and is skipped while it is
     * null.
     */
    internal var stockfishConnector: StockfishConnector? = null

    var animationData = AnimationData()

    //Original game in scoresheet
    internal val _originalMoves = mutableListOf<ChessMove?>()

    //Player can move in scoresheet and change edit path
    val _pathEdit = MovePath()

    //Redo for _pathEdit
    val _pathEditRedo = MovePath()

    /**
     * Incremented after board updates so observers can redraw even when gameData itself is not
     * reassigned.
     */
    var chessViewInvalidations = mutableStateOf(0)
        private set

    /**
     * Used by doMove and updateEditRedoPath when formatting notation.
     */
    val _notationType = mutableStateOf(NotationType.GERMAN_SHORT)

    var bestEvaluation = mutableStateOf<Evaluation?>(null)
    var bestMove = mutableStateOf<ChessMove?>(null)

    /**
     * Moves up to the current position come first, followed by the queued redo moves, so the link
     * covers the whole line being viewed.
     */
    fun generateChessComLink(): String {
        val moves = movesUponCurrentState.toMutableList()
        moves.addAll(_pathEditRedo.getMoves())
        return ChessMoveListUtils.generateChessComLink(moves)
    }

    var showPromotionDialog by mutableStateOf(false)
        private set

    fun showPromotionDialog() {
        showPromotionDialog = true
    }

    fun hidePromotionDialog() {
        showPromotionDialog = false
    }

    fun invalidate() {
        chessViewInvalidations.value += 1
    }

    fun rotate() {
        rotated = !rotated
    }

    var showSubscriptionSheet by mutableStateOf(false)
        protected set

    fun hideSubscriptionSheet() {
        showSubscriptionSheet = false
    }

    /**
     * Without a subscription only the sheet flag is set; with one but no loaded engine nothing
     * happens. The toggle runs on the IO dispatcher.
     */
    fun toggleEngine(subscribed: Boolean, toggled: Boolean) {
        if (subscribed) {
            stockfishConnector?.let {
                viewModelScope.launch(Dispatchers.IO) {
                    ToggleEngineUpdate(it, toggled, this@ChessControllerViewModel).run()
                }
            }
        } else {
            showSubscriptionSheet = true
        }
    }

    /**
     * Each collector runs on Default; collectLatest cancels a handler still running when a newer
     * value arrives, and debounce(200) passes a best move on only after 200 ms with no newer one.
     */
    fun loadEngine(context: Context) {
        stockfishConnector = StockfishConnector(context)
        viewModelScope.launch(Dispatchers.Default) {
            stockfishConnector!!.eventFlow.collectLatest {
                handleEngineEvent(it)
            }
        }
        viewModelScope.launch(Dispatchers.Default) {
            stockfishConnector!!.stockfishMoveEventFlow.debounce(200).collectLatest {
                handleBestMove(it)
            }
        }
    }

    /**
     * Every move is forced without a legality check, so the list must be legal from the starting
     * position. operationMoves ends newest first, while chessMoves and the scoresheet rows keep
     * play order.
     */
    protected suspend fun loadGameWithChessMoves(gameMoves: List<ChessMove>, notationType: NotationType) {
        withContext(Dispatchers.Main) {
            loaded = false
        }
        var index = 0
        val chessMoves = mutableListOf<ChessMove?>()
        val operationMoves = mutableListOf<ChessMove>()
        val scoresheetHalfMoves = mutableListOf<ScoreSheetHalfMove>()
        // The replay starts from the board state that grundstellung sets up.
        operationalGameData.grundstellung()
        for (chessMove in gameMoves) {
            // Synchronized on the same object that markFieldsForMove and undoMove lock, so move
            // generation never overlaps.
            synchronized(possibleMovesService) {
                possibleMovesService.updateMoves()
            }
            // Notation depends on the position before the move, so it is set before forceMove
            // changes the board.
            chessMove.setNotation(operationalGameData, possibleMovesService.getPossibleMoves(), notationType, true)
            // index is pre-incremented, so the first row gets half move number 1; accuracy is
            // written as -1.0f.
            scoresheetHalfMoves.add(
                ScoreSheetHalfMove(
                    ++index, chessMove.toStockfishString(), -1.0f, chessMove.toNotationString()!!
                )
            )
            operationalGameData.forceMove(chessMove)
            // Inserting at 0 leaves the newest move first.
            operationMoves.add(0, chessMove)
            chessMoves.add(chessMove)
        }
        synchronized(possibleMovesService) {
            possibleMovesService.updateMoves()
        }
        withContext(Dispatchers.Main) {
            // The update object runs on the main thread because it writes Compose state.
            LoadGameWithChessMovesUpdate(this@ChessControllerViewModel, notationType, scoresheetHalfMoves, operationMoves, chessMoves).run()
        }
    }

    /*
    * Spielt die Züge nach und baut daraus das Partieformular auf
    * */
    suspend fun loadGame(gameMoves: List<MoveData>, notationType: NotationType?) {
        withContext(Dispatchers.Main) {
            loaded = false
        }
        // Once one move fails to match, the board stops advancing. For example, with e2e4, an
        // unmatched move and g1f3, chessMoves becomes [e2e4, null, null] and operationMoves
        // becomes [e2e4], while the scoresheet still receives all three rows.
        var correctMove = true
        var index = 0
        val chessMoves = mutableListOf<ChessMove?>()
        val operationMoves = mutableListOf<ChessMove>()
        val scoresheetHalfMoves = mutableListOf<ScoreSheetHalfMove>()
        operationalGameData.grundstellung()
        for (i in gameMoves) {
            var selectedMove: ChessMove? = null
            //Nur wenn es richtig ist
            if (correctMove) {
                synchronized(possibleMovesService) {
                    possibleMovesService.updateMoves()
                }
                val possibleMoves = possibleMovesService.getPossibleMoves()
                for (move in possibleMoves) {
                    // notationType must be non-null whenever a move is checked, or the !! throws.
                    move.setNotation(operationalGameData, possibleMovesService.getPossibleMoves(), notationType!!, true)
                }
                //Alle Züge heraussuchen, um zu schaun ob sie möglich sind
                for (translatedMove in possibleMoves) {
                    // The comparison ignores case, so a stored "E2E4" matches e2e4; the first
                    // legal move with the same string wins.
                    if (translatedMove.toStockfishString().equals(i.move, ignoreCase = true)) {
                        selectedMove = translatedMove
                        break
                    }
                }
            }
            // The row keeps the stored move text, accuracy and notation from MoveData; only the
            // board replay depends on the match.
            scoresheetHalfMoves.add(ScoreSheetHalfMove(++index, i.move, i.accuracy, i.moveNotation))
            //Wenn kein Zug gefunden wurde
            if (correctMove) {
                if (selectedMove != null) {
                    operationalGameData.forceMove(selectedMove)
                    operationMoves.add(0, selectedMove)
                    chessMoves.add(selectedMove)
                } else {
                    Timber.d("Zug nicht möglich " + i.moveNotation)
                    Timber.d(operationalGameData.toString())
                    chessMoves.add(selectedMove)
                    correctMove = false
                    Timber.d("ERROR: Zug ist nicht möglich!")
                }
            } else {
                //Wenn es daruvor schon nicht geklappt hat, hat auch der jetzige keinen Move
                chessMoves.add(null)
            }
        }
        //Gleich in eine Liste bringen fürs Feld aktualisieren
        possibleMovesService.updateMoves()
        withContext(Dispatchers.Main) {
            LoadGameUpdate(this@ChessControllerViewModel, notationType, scoresheetHalfMoves,operationMoves,chessMoves).run()
        }
    }

    /**
     * Cuts the line at the current half move: with 10 rows and currentHalfMove 6, rows 0 to 5
     * stay, the redo path is emptied and _originalMoves is trimmed to 6 entries.
     */
    fun deleteMoves() {
        _pathEditRedo.clear()
        // removeRange excludes its end index, so everything from the current row to the end is
        // removed.
        _halfMoves.removeRange(currentHalfMove.value, _halfMoves.size)
        while (_originalMoves.size > _halfMoves.size) {
            _originalMoves.removeLast()
        }
        //TODO: Noch checken ob richtig
        updateMaxSupportedRedoMove()
        gameData.clearMarkedFields()
    }

    /**
     * The render board is rebuilt from the operational board's FEN instead of replaying the move
     * on it.
     */
    internal fun updateGameDataUi() {
        gameData.setToFEN(operationalGameData.toFEN())
    }

    internal fun updateCurrentHalfMove() {
        currentHalfMove.value = operationalHalfMove
    }

    /**
     * Inserts a row at the current index and renumbers the rows after it. With startIndex 4 and 8
     * rows, the new row gets number 5, and rows 5 to 8 become 6 to 9.
     */
    fun insertNewMove(move: ChessMove, onDone: suspend () -> Unit) {
        //TODO: Undo move
        _pathEditRedo.push(move)
        viewModelScope.launch(Dispatchers.Main) {
            val startIndex = currentHalfMove.value
            val item = ScoreSheetHalfMove(
                startIndex + 1, move.toStockfishString(), -1.0f, move.notation ?: "?"
            )
            _halfMoves.add(startIndex, item)
            for (i in (startIndex + 1).._halfMoves.size - 1) {
                _halfMoves[i] = _halfMoves[i].copy(halfMove = i + 1)
            }
            Timber.d("Moves: " + _halfMoves.toList())
            // beforeMove false reads rows from operationalHalfMove, and startOneBefore true starts
            // the original-move scan with no extra offset past the queued redo moves.
            updateEditRedoPath(false, true)
            onDone()
        }
    }

    /**
     * Replaces the first queued redo move and overwrites the current row's edit notation with
     * accuracy -1.0f.
     */
    fun replaceCurrentMove(move: ChessMove, onDone: suspend () -> Unit) {
        if (_pathEditRedo.size() > 0) {
            _pathEditRedo.pop()
        }
        _pathEditRedo.push(move)
        viewModelScope.launch(Dispatchers.Main) {
            val startIndex = currentHalfMove.value
            setEditNotation(startIndex, move, -1.0f)
            Timber.d("Moves: " + _halfMoves.toList())
            updateEditRedoPath(false, true)
            onDone()
        }
    }

    /**
     * Drops the first queued redo move and the current row, if that row exists, then rebuilds the
     * redo path.
     */
    protected fun removeCurrentMove(onDone: () -> Unit) {
        if (_pathEditRedo.size() > 0) {
            _pathEditRedo.pop()
        }
        viewModelScope.launch(Dispatchers.Main) {
            val startIndex = currentHalfMove.value
            if (startIndex < _halfMoves.size) {
                _halfMoves.removeAt(startIndex)
            }
            Timber.d("Moves: " + _halfMoves.toList())
            updateEditRedoPath(false, false)
            onDone()
        }
    }

    /**
     * Finds the legal move with the same start and target squares and the chosen promotion piece;
     * returns null if no legal move matches all three.
     */
    fun findPromotionMove(move: ChessMove, promotionPieceType: Int): ChessMove? {
        possibleMovesService.updateMoves()
        for (it in possibleMovesService.getPossibleMoves()) {
            if (it.start == move.start && it.target == move.target && it.promotionPieceType == promotionPieceType) {
                return it
            }
        }
        return null
    }

    /*
    * Führt den Zug aus und gleicht Edit- und Redo-Pfad mit dem Partieformular ab
    * */
    fun doMove(
        move: ChessMove,
        animation: Boolean,
        withDelay: Boolean = false,
        onDone: (() -> Unit)? = null
    ) {
        // The whole change runs under moveChangeMutex. It has four outcomes: follow the queued
        // redo move; branch away from it; overwrite an existing row when nothing is queued; or
        // record a move past the end of the scoresheet.
        viewModelScope.launch(Dispatchers.IO) {
            moveChangeMutex.lock()
            try {
                possibleMovesService.updateMoves()
                hidePromotionDialog()
                resetEvaluation()
                move.setNotation(operationalGameData, possibleMovesService.getPossibleMoves(), _notationType.value, true)
                // Read before forceMove, because afterwards the start square no longer holds the
                // moving piece.
                val pieceOnSquare = operationalGameData.getPieceOnSquare(move.start)
                if (animation) {
                    animationData.newMove(move, pieceOnSquare, withDelay)
                }
                // airplane false means the render board and the last-move marks are updated at
                // once on the main thread.
                forceMove(move, false)
                possibleMovesService.updateMoves()
                val redoMove = _pathEditRedo.peek()
                Timber.d("doMove " + move.toStockfishString() + " , " + redoMove?.toStockfishString())
                if (redoMove != null) {
                    // Playing the same move as the queued redo keeps the redo line and just moves
                    // it onto the edit path.
                    if (move.isEquals(redoMove)) {
                        _pathEditRedo.pop()
                        _pathEdit.push(redoMove)
                    } else {
                        _pathEditRedo.pop()
                        _pathEdit.push(move)
                        // Runs before moveDone, so operationalHalfMove is still the index of the
                        // row for this move, and the default beforeMove true reads from the row
                        // after it.
                        updateEditRedoPath()
                        // Records the deviating move as edit notation in its own row, leaving the
                        // original notation in place.
                        setEditNotation(operationalHalfMove, move)
                    }
                    moveDone()
                    withContext(Dispatchers.Main) {
                        doMoveRefreshFirst(onDone)
                    }
                } else {
                    //Wenn schon ein Zug bei OriginalEdit da ist nicht hinten dran hängen
                    if (operationalHalfMove < _halfMoves.size) {
                        // A row already exists at this index but nothing is queued, so the move
                        // overwrites that row instead of appending.
                        _pathEdit.push(move)
                        updateEditRedoPath()
                        //Der findet nix, deswegen direkt overrite
                        setEditNotation(operationalHalfMove, move)
                        moveDone()
                        withContext(Dispatchers.Main) {
                            doMoveRefreshSecond(onDone)
                        }
                    } else {
                        // Past the end of the scoresheet: the move is pushed and the main-thread
                        // helper receives it to record.
                        _pathEdit.push(move)
                        withContext(Dispatchers.Main) {
                            doMoveRecordAndRefresh(move,onDone)
                        }
                    }
                }
                _chessEventFlow.emit(ChessEvent.MoveDone)
                // The sound event carries whether a piece was captured (capturePiece != -1) and
                // whether the side to move is in check.
                _soundEventFlow.emit(ChessMoveSoundEvent.Move(move.capturePiece != -1, possibleMovesService.isKingInCheck()))
                // The evaluation request uses the position after the move.
                stockfishConnector?.runEvaluation(operationalGameData)
            } finally {
                // Unlocking in finally stops a failing move from blocking every later doMove or
                // setToMove.
                moveChangeMutex.unlock()
            }
        }
    }

    /**
     * A kotlinx Mutex is not reentrant, so code running while it is held, such as
     * setToMoveDirectly, must not lock it again.
     */
    val moveChangeMutex = Mutex()

    /**
     * Valid targets are 0 to _halfMoves.size. An out-of-range target only calls onDone; the early
     * return still passes through finally, so the lock is released.
     */
    suspend fun setToMoveSuspend(
        halfMove: Int, animation: Boolean = false, playSound: Boolean = true, onDone: (() -> Unit)? = null,
    ) {
        moveChangeMutex.lock()
        try {
            hidePromotionDialog()
            if (halfMove < 0 || halfMove > _halfMoves.size) {
                onDone?.invoke()
                return
            }
            resetEvaluation()
            setToMoveDirectly(halfMove, animation, playSound)
        } finally {
            moveChangeMutex.unlock()
        }
        // The event, the evaluation and onDone run after the unlock, so their collectors can start
        // another move change without waiting.
        _chessEventFlow.emit(ChessEvent.MoveDone)
        stockfishConnector?.runEvaluation(operationalGameData)
        onDone?.invoke()
    }

    /**
     * Fire-and-forget wrapper; the caller learns of completion only through onDone.
     */
    fun setToMove(
        halfMove: Int, animation: Boolean = false, playSound: Boolean = true, onDone: (() -> Unit)? = null,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            setToMoveSuspend(halfMove, animation, playSound, onDone)
        }
    }

    /*
    * Sorgt für die Animation und sorgt dafür, dass richtig im Redo und Edit Pfad
    * navigiert wird
    * */
    protected suspend fun setToMoveDirectly(halfMove: Int, animation: Boolean,
                                            playSound: Boolean = true) {
        // Undoes moves one at a time. From 7 to 4, the calls pass true, true, then false, so only
        // the final undo gets false.
        if (halfMove <= operationalHalfMove) {
            while (halfMove < operationalHalfMove) {
                undoMove(halfMove < operationalHalfMove - 1)
            }
            possibleMovesService.updateMoves()
            updateGameDataUi()
            updateCurrentHalfMove()
            chessViewInvalidations.value += 1
            // After going back, the last move still on the edit path is marked; at the start
            // position the marks are cleared.
            if (_pathEdit.size() > 0) {
                markFieldsForMove(_pathEdit.peek()!!)
            } else {
                gameData.clearMarkedFields()
            }
        } else {
            var lastMove: ChessMove? = null
            // Stops at the target or when the redo path runs out, so a target past the queued
            // moves ends at the last one. Each step uses airplane true, so the board is drawn once
            // at the end.
            while (halfMove > operationalHalfMove && _pathEditRedo.size() > 0) {
                lastMove = _pathEditRedo.peek()
                redoMove(animation, true)
            }
            possibleMovesService.updateMoves()
            //TODO: Checke irgendwann das mal
            lastMove?.let { withContext(Dispatchers.Main) { SetToMoveDirectlyMarkFields(this@ChessControllerViewModel, it).run() } }
            if (lastMove != null && playSound) {
                // Launched separately so the sound does not hold up the caller, which may still
                // hold the mutex.
                viewModelScope.launch(Dispatchers.Default) { SetToMoveDirectlyEmitSound(this@ChessControllerViewModel, lastMove).run() }
            }
            updateGameDataUi()
            updateCurrentHalfMove()
            chessViewInvalidations.value += 1
        }
    }

    /**
     * Keeps the previous evaluation but clears its mate flag, and drops the best move and its
     * arrows until the engine reports again.
     */
    internal fun resetEvaluation() {
        bestEvaluation.value?.let {
            bestEvaluation.value = it.copy(mate = false)
        }
        bestMove.value = null
        gameData.clearChessArrows()
    }

    /**
     * airplane true applies the move to the operational board only; redoMove uses it so a run of
     * moves skips the intermediate UI updates.
     */
    private suspend fun forceMove(move: ChessMove, airplane: Boolean) {
        operationalGameData.forceMove(move)
        if (!airplane) {
            withContext(Dispatchers.Main) {
                updateGameDataUi()
                markFieldsForMove(move)
            }
        }
    }

    /**
     * Squares are indexed 0 to 63, with file = index % 8 and rank = index / 8; square 12 maps to
     * (4, 1). The check test runs on IO under the possibleMovesService lock and circles the king
     * of the side to move in red.
     */
    internal suspend fun markFieldsForMove(move: ChessMove) {
        gameData.clearMarkedFields()
        gameData.addMarkedField(MarkedChessField(move.start % 8, move.start / 8, fieldToColor(move.start)))
        gameData.addMarkedField(MarkedChessField(move.target % 8, move.target / 8, fieldToColor(move.target)))
        withContext(Dispatchers.IO) {
            //TODO: Checken wieso hier Thread zur Toedesfalle werden kann?
            synchronized(possibleMovesService) {
                possibleMovesService.updateMoves()
                if (possibleMovesService.isKingInCheck()) {
                    val kingField = operationalGameData.getKing(operationalGameData.colorToMove)
                    gameData.addMarkedField(MarkedChessField.create(kingField, Color.Red.toArgb(), MarkType.CIRCLE))
                }
            }
        }
    }

    private fun fieldToColor(field: Int): Int {
        // The sum of file and rank decides the shade, and field + field / 8 has the same parity
        // because 8 * rank is even. Square 0 gives dark, square 1 gives light, and square 8 gives
        // 9, which is light.
        return if ((field + field / 8) % 2 == 0) COLOR_MARK_FIELD_DARK.toArgb() else COLOR_MARK_FIELD_LIGHT.toArgb()
    }

    /**
     * Returns silently when nothing is queued; otherwise it moves the move from the redo path to
     * the edit path and advances operationalHalfMove through moveDone.
     */
    private suspend fun redoMove(animation: Boolean, airplane: Boolean) {
        val nextMove = _pathEditRedo.pop() ?: return
        _pathEdit.push(nextMove)
        val pieceOnSquare = operationalGameData.getPieceOnSquare(nextMove.start)
        if (animation) {
            animationData.newMove(nextMove, pieceOnSquare, false)
        }
        forceMove(nextMove, airplane)
        moveDone()
    }

    /**
     * The edit path must not be empty, or the !! throws. The popped move goes back to the redo
     * path so it can be replayed.
     */
    protected fun undoMove(hasPreviousUndo: Boolean) {
        val move = _pathEdit.pop()!!
        _pathEditRedo.push(move)
        animationData.done()
        operationalGameData.undoMove(move)
        operationalHalfMove--
        synchronized(possibleMovesService) {
            possibleMovesService.updateMoves()
        }
    }

    /**
     * Copies the edit path moves in reversed getMoves order into a new list.
     */
    protected val movesUponCurrentState: List<ChessMove>
        get() {
            val moves = mutableListOf<ChessMove>()
            moves.addAll(_pathEdit.getMoves().reversed())
            return moves
        }

    fun updateMaxSupportedRedoMove() {
        maxSupportedRedoHalfMove.value = operationalHalfMove + _pathEditRedo.size()
    }

    internal fun moveDone() {
        operationalHalfMove++
        updateMaxSupportedRedoMove()
    }

    /**
     * Rebuilds the redo path in two passes. The first pass, on a cloned board, replays the queued
     * moves and then extends them from _originalMoves. The second pass starts a fresh clone at the
     * current position and keeps each candidate only while it matches the scoresheet notation,
     * stopping at the first mismatch.
     */
    fun updateEditRedoPath(beforeMove: Boolean = true, startOneBefore: Boolean = false) {
        Timber.d("updateEditRedoPath $beforeMove $startOneBefore")
        val tempData = operationalGameData.clone()
        val tempGenerator = PossibleMovesService(tempData)
        val tempMoves = mutableListOf<ChessMove>()
        tempMoves.addAll(_pathEditRedo.getMoves())
        for (queuedMove in tempMoves) {
            tempData.forceMove(queuedMove)
        }
        // The queued moves were copied into tempMoves first, so clearing loses nothing.
        _pathEditRedo.clear()
        //Fehlt wahrscheinlich möglicherweise noch was, noch nicht ganz richtig
        val addition = if (startOneBefore) 0 else 1
        // For example, at operationalHalfMove 3 with 2 queued moves and startOneBefore false, the
        // scan starts at index 3 + 2 + 1 = 6.
        val start = operationalHalfMove + tempMoves.size + addition
        var i = start
        val size = _originalMoves.size
        while (i < size) {
            val element = _originalMoves[i]
            var notFound = false
            if (element == null) {
                // A null original move is replaced by the legal move whose engine string equals
                // the row's stored move; if none matches, or no row exists, the scan ends.
                if (i < _halfMoves.size) {
                    tempGenerator.updateMoves()
                    var chessMove: ChessMove? = null
                    for (it in tempGenerator.getPossibleMoves()) {
                        //TODO: Checken ob und wie ber Zug im UI in Gebrauch ist
                        if (it.toStockfishString() == _halfMoves[i].move) {
                            chessMove = it
                            break
                        }
                    }
                    if (chessMove != null) {
                        tempMoves.add(chessMove)
                        tempData.forceMove(chessMove)
                    } else {
                        notFound = true
                    }
                } else {
                    notFound = true
                }
            } else {
                tempMoves.add(element)
                tempData.forceMove(element)
            }
            if (notFound) break
            i++
        }
        // A fresh clone is needed because tempData already sits at the end of the candidate line.
        val checkPossibleRedoData = operationalGameData.clone()
        val checkPossibleRedo = PossibleMovesService(checkPossibleRedoData)
        checkPossibleRedo.updateMoves()
        Timber.e("ListSize $tempMoves")
        Timber.e("Halfmoves " + _halfMoves.toList())
        var i2 = 0
        val size2 = tempMoves.size
        while (i2 < size2) {
            for (item in checkPossibleRedo.getPossibleMoves()) {
                // Notation is set on every legal move, so toNotationString compares in the current
                // notation type.
                item.setNotation(checkPossibleRedoData, checkPossibleRedo.getPossibleMoves(), _notationType.value, true)
            }
            val newMove = tempMoves[i2]
            // The row offset is operationalHalfMove + i2, plus 1 when beforeMove is set. At half
            // move 3 with beforeMove true, the first candidate is checked against row 4.
            val halfMove = _halfMoves.getOrNull(operationalHalfMove + i2 + (if (beforeMove) 1 else 0))
            if (halfMove == null) {
                Timber.d("Max erreicht " + operationalHalfMove + " " + i2 + " " + beforeMove + " " + _halfMoves.size)
                break
            }
            // An edited notation takes precedence over the original one.
            val notationMove = halfMove.editNotationMove ?: halfMove.notationMove
            if (checkPossibleRedo.getPossibleMoves().any { it.toNotationString() == notationMove && it.start == newMove.start && it.target == newMove.target }) {
                // Accepted moves are added with pushBack in the order they are found and played on
                // the check board, so the next candidate is tested in the right position.
                _pathEditRedo.pushBack(newMove)
                checkPossibleRedoData.forceMove(newMove)
                checkPossibleRedo.updateMoves()
                i2++
                continue
            }
            //Überprüfen, ob es vielleicht einen ähnlichen Zug mit mehr Infos gibt
            var similarMove: ChessMove? = null
            // Fallback match on notation and target square only, ignoring the start square.
            for (item in checkPossibleRedo.getPossibleMoves()) {
                //TODO: Im Game endet dassielbe Feld nicht nur bei einem Zug
                if (item.toNotationString() == notationMove && item.target == newMove.target) {
                    similarMove = item
                    break
                }
            }
            if (similarMove != null) {
                Timber.d("Found move with same Notation: $notationMove")
                _pathEditRedo.pushBack(similarMove)
                checkPossibleRedoData.forceMove(similarMove)
                checkPossibleRedo.updateMoves()
            } else {
                Timber.d(checkPossibleRedoData.toString())
                Timber.d("Zug nicht möglich: " + newMove + " " + _pathEditRedo.size())
                // The first candidate with no match ends the redo path there; later candidates are
                // discarded.
                break
            }
            i2++
        }
        updateMaxSupportedRedoMove()
    }

    /**
     * Writes only existing rows and ignores indices past the end; a null accuracy keeps the row's
     * current value.
     */
    fun setEditNotation(halfMove: Int, move: ChessMove, accuracy: Float? = null) {
        if (halfMove < _halfMoves.size) {
            _halfMoves[halfMove] = _halfMoves[halfMove].copyWithEditMoveNotation(
                move.toStockfishString(), move.toNotationString(), accuracy ?: _halfMoves[halfMove].accuracy
            )
        }
    }

    /**
     * An existing row gets new original notation and loses its edit notation. Otherwise a row is
     * appended numbered one after the last, for example 13 after 12 or 1 for an empty sheet,
     * whatever halfMove was passed.
     */
    fun setOriNotation(halfMove: Int, move: ChessMove, accuracy: Float) {
        if (halfMove < _halfMoves.size) {
            _halfMoves[halfMove] = _halfMoves[halfMove].copy(
                move = move.toStockfishString(),
                accuracy = accuracy,
                notationMove = move.toNotationString()!!,
                editNotationMove = null
            )
        } else {
            val halfMoveEntry = _halfMoves.lastOrNull()
            val startHalfMove = if (halfMoveEntry != null) {
                halfMoveEntry.halfMove + 1
            } else {
                1
            }
            _halfMoves.add(
                ScoreSheetHalfMove(
                    startHalfMove,
                    move.toStockfishString(),
                    accuracy,
                    move.toNotationString()!!,
                    null
                )
            )
        }
    }

    companion object {
        /**
         * RGB tints for marking a last-move square, chosen per square shade by fieldToColor.
         */
        val COLOR_MARK_FIELD_LIGHT = Color(205, 210, 106)
        val COLOR_MARK_FIELD_DARK = Color(171, 162, 59)
    }

}
