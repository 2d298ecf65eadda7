/*
 * Holds the editable metadata for a scanned game as Compose state: load seeds it from a
 * QrCodeViewModel, and the on-change handlers update it from the screen. On construction it
 * fetches player data in the background and publishes it as name suggestions. isValid checks these
 * fields plus a tournament. createGame instead reads its values from the QrCodeViewModel, passes
 * them to UseCaseAddGame and then emits GameCreated on eventFlow.
 */
package com.belvador.chessscanner.feature_qr_code.presentation.metadata

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belvador.chessscanner.core.Validation
import com.belvador.chessscanner.domain.model.GameResult
import com.belvador.chessscanner.domain.model.PlayerData
import com.belvador.chessscanner.domain.model.TournamentData
import com.belvador.chessscanner.domain.repository.GameRepository
import com.belvador.chessscanner.feature_add_game.domain.use_cases.UseCaseAddGame
import com.belvador.chessscanner.feature_qr_code.QrCodeViewModel
import java.time.LocalDate
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class QrCodeMetaDataViewModel @Inject constructor(
    private val useCaseAddGame: UseCaseAddGame,
    gameRepository: GameRepository
) : ViewModel() {

    /**
     * Each field is Compose state with a private setter, so only this class's methods change it,
     * and any change triggers recomposition of the screens that read it.
     */
    var playerWhiteName: String by mutableStateOf("")
        private set
    var playerWhiteElo: String by mutableStateOf("")
        private set
    var playerBlackName: String by mutableStateOf("")
        private set
    var playerBlackElo: String by mutableStateOf("")
        private set
    var result: GameResult? by mutableStateOf(null)
        private set
    var date: LocalDate? by mutableStateOf(null)
        private set
    var description: String by mutableStateOf("")
        private set
    /**
     * Starts at 1; increaseRound and decreaseRound keep it within 0..100.
     */
    var round: Int by mutableStateOf(1)
        private set
    var touched: Boolean by mutableStateOf(true)
        private set

    /**
     * With no replay and no extra buffer, emit waits until current collectors take the event, and
     * an event emitted while nothing collects is dropped.
     */
    private val _eventFlow = MutableSharedFlow<UiEvent>()
    val eventFlow: SharedFlow<UiEvent> = _eventFlow.asSharedFlow()
    sealed class UiEvent {
        object GameCreated : UiEvent()
    }

    /**
     * Only setCreating changes this flag, and it only sets it to true.
     */
    var isCreating: Boolean by mutableStateOf(false)
        private set

    var nameSuggestions: List<PlayerData> by mutableStateOf(emptyList())
        private set

    init {
        viewModelScope.launch(Dispatchers.IO) {
            val data = gameRepository.fetchAllPlayerDataForTournament()
            // The fetch runs on the IO dispatcher, but the state write is switched back to Main so
            // Compose sees it on the UI thread.
            withContext(Dispatchers.Main) {
                nameSuggestions = data
            }
        }
    }

    /**
     * Each Validation call returns null when its value is acceptable, so every check must pass.
     * The round is not checked here.
     */
    fun isValid(context: Context, tournamentData: TournamentData?): Boolean {
        return (Validation.validatePlayerName(context, playerWhiteName, true) == null )
                && (Validation.validatePlayerName(context, playerBlackName, true) == null )
                && (Validation.validatePlayerElo(context, playerWhiteElo) == null)
                && (Validation.validatePlayerElo(context, playerBlackElo) == null)
                && (result != null)
                && (date != null)
                && (tournamentData != null)
                && (Validation.validateDescription(context, description) == null)
    }

    /**
     * A missing player or result leaves the current fields unchanged, while date and description
     * are always overwritten, even with null. A null elo becomes an empty string, and an elo of
     * 1850 becomes "1850".
     */
    fun load(qrCodeViewModel: QrCodeViewModel) {
        qrCodeViewModel.playerWhite.value?.let {
            playerWhiteName = it.name
            playerWhiteElo = it.elo?.toString() ?: ""
        }

        qrCodeViewModel.playerBlack.value?.let {
            playerBlackName = it.name
            playerBlackElo = it.elo?.toString() ?: ""
        }

        qrCodeViewModel.result.value?.let {
            result = it
        }

        date = qrCodeViewModel.date.value
        description = qrCodeViewModel.description.value
        qrCodeViewModel.round.value?.let {
            round = it
        }
    }

    /**
     * Requires white and black players, result, tournament, round, notation and colorToMove to be
     * set on the QrCodeViewModel. If any is null, !! throws inside the coroutine and GameCreated
     * is never emitted.
     */
    fun createGame(qrCodeViewModel: QrCodeViewModel) {
        viewModelScope.launch(Dispatchers.IO) {
            val data = qrCodeViewModel.playerWhite.value!!
            val data1 = qrCodeViewModel.playerBlack.value!!
            val result = qrCodeViewModel.result.value!!
            val data2 = qrCodeViewModel.tournament.value!!
            val round = qrCodeViewModel.round.value!!
            val date = qrCodeViewModel.date.value
            val description = qrCodeViewModel.description.value
            val fen = qrCodeViewModel.fen.value
            val type = qrCodeViewModel.notation.value!!
            val moves = qrCodeViewModel.moves
            val color = qrCodeViewModel.colorToMove.value!!

            useCaseAddGame(
                emptyList(),
                emptyList(),
                emptyList(),
                emptyList(),
                data,
                data1,
                result,
                data2,
                round,
                date,
                description,
                fen,
                type,
                moves,
                color
            )

            // Emitted only after useCaseAddGame returns, so collectors see the event once the add
            // has completed.
            _eventFlow.emit(UiEvent.GameCreated)
        }
    }

    fun onChangeResult(_result: GameResult) {
        result = _result
    }

    fun onPlayerWhiteNameChanged(name: String) {
        playerWhiteName = name
    }

    fun onPlayerWhiteEloChanged(elo: String) {
        playerWhiteElo = elo
    }

    fun onPlayerBlackNameChanged(name: String) {
        playerBlackName = name
    }

    fun onPlayerBlackEloChanged(elo: String) {
        playerBlackElo = elo
    }

    fun onDateChanged(_date: LocalDate) {
        date = _date
    }

    fun onDescriptionChanged(_description: String) {
        description = _description
    }

    fun increaseRound() {
        // Caps at 100: from 99 it moves to 100, and at 100 it stays.
        if (round < 100) round++
    }

    fun decreaseRound() {
        // The floor is 0, so the round can go below its default of 1.
        if (round > 0) round--
    }

    fun onTouch() {
        touched = true
    }

    fun setCreating() {
        isCreating = true
    }
}
