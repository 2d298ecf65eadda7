/*
 * A Hilt view model lets a chess game be edited, saved and opened in Lichess, with one-off results
 * sent to the screen through eventFlow. load must run first, because it stores the GameData that
 * save and openInLichess need. Until then, both of those calls do nothing. save moves edited
 * notations into the half moves, writes the new position and moves through the repository, and
 * emits GameSaved. openInLichess sends the game's PGN to the API and emits either a link or a
 * toast.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.game_edit_view

import android.content.Context

import androidx.lifecycle.viewModelScope

import com.belvador.chessscanner.api.GameApi
import com.belvador.chessscanner.api.HttpResource
import com.belvador.chessscanner.core.toChessColor
import com.belvador.chessscanner.domain.model.GameData
import com.belvador.chessscanner.domain.repository.GameRepository
import com.belvador.chessscanner.feature_chess.presentation.ChessControllerViewModel

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

import timber.log.Timber

@HiltViewModel
class GameEditViewViewModel @Inject constructor(
    private val gameRepository: GameRepository,
    private val gameApi: GameApi,
) : ChessControllerViewModel() {

    /**
     * With no replay and no buffer, an event emitted while nobody collects is dropped, not kept
     * for later.
     */
    private val _eventFlow = MutableSharedFlow<UiEvent>()
    val eventFlow: Flow<UiEvent> = _eventFlow

    private var game: GameData? = null



    /**
     * Runs on the IO dispatcher. A success with non-null data emits OnOpenLink, and an error with
     * a non-null message emits OnToast. In every other case, nothing is emitted.
     */
    fun openInLichess() {
        game?.let { game ->
            viewModelScope.launch(Dispatchers.IO) {
                when (val resp = gameApi.openInLichess(game.toPgn(true, true, true))) {
                    is HttpResource.Success -> {
                        resp.data?.let { link ->
                            emitOnMain(
                                UiEvent.OnOpenLink(
                                    link = link,
                                )
                            )
                        }
                    }
                    is HttpResource.Error -> {
                        resp.message?.let { message ->
                            emitOnMain(
                                UiEvent.OnToast(
                                    message = message
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    fun save() {
        game?.let { game ->
            viewModelScope.launch(Dispatchers.IO) {

                Timber.d("FEN ${gameData.toFEN()}")

                // Apply edited notations to the half moves
                for (index in 0 until halfMoves.size) {
                    val halfMove = halfMoves[index]
                    halfMove.editNotationMove?.let {
                        halfMoves[index] = halfMove.copy(
                            accuracy = -1f,
                            notationMove = it,
                            editNotationMove = null
                        )
                    }
                }
                // These steps run before gameData is read below, so the saved FEN and side to move
                // come from the position reached here.
                updateEditRedoPath(false)
                setToMoveDirectly(
                    maxSupportedRedoHalfMove.value,
                    false
                )

                val moves = halfMoves.map { it.toMove() }
                val gameToSave = game.copy(
                    fen = gameData.toFEN(),
                    moves = moves,
                    colorToMove = gameData.colorToMove.toChessColor()
                )

                // The field is replaced before the repository call, so a later save or Lichess
                // export uses the edited moves.
                this@GameEditViewViewModel.game = gameToSave
                gameRepository.updateMoves(this@GameEditViewViewModel.game!!)

                emitOnMain(UiEvent.GameSaved(this@GameEditViewViewModel.game!!))
            }
        }
    }

    /**
     * The game is stored before loading starts. If it is null, nothing is loaded, but loading is
     * still cleared.
     */
    fun load(
        context: Context,
        game: GameData?
    ) {
        this.game = game
        viewModelScope.launch(Dispatchers.Default) {
            game?.let {
                val moves = it.moves
                loadGame(moves, it.notationType)
                loadEngine(context)
            }
            // The loading flag is cleared on the main thread only after the moves and the engine
            // have loaded.
            withContext(Dispatchers.Main) {
                loading = false
            }
        }
    }

    // The screen shows toasts and navigates for these events, which needs the main thread.
    private suspend fun emitOnMain(event: UiEvent) = withContext(Dispatchers.Main) { _eventFlow.emit(event) }

    fun onShowSubscriptionSheet() {
        showSubscriptionSheet = true
    }

    /**
     * Being sealed, the event class lets a when over the three events be exhaustive without an
     * else branch.
     */
    sealed class UiEvent {
        data class OnOpenLink(val link: String) : UiEvent()
        data class OnToast(val message: String) : UiEvent()
        data class GameSaved(
            val game: GameData
        ) : UiEvent()
    }

}
