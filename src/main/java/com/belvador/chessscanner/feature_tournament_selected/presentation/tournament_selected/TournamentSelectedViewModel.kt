/*
 * Holds the editable state of one tournament for a Compose screen. On creation it reads
 * "tournamentId" from saved state, loads the tournament on the IO dispatcher and publishes it,
 * along with the loading flag, on Main. Name and description edits replace the held value with
 * copies. Saving and deleting run their use cases on IO, then emit one-shot UiEvents through a
 * shared flow, and both assume a tournament has been loaded.
 */
package com.belvador.chessscanner.feature_tournament_selected.presentation.tournament_selected

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belvador.chessscanner.domain.model.TournamentData
import com.belvador.chessscanner.domain.repository.TournamentRepository
import com.belvador.chessscanner.feature_tournament_selected.domain.use_cases.UseCaseDeleteTournament
import com.belvador.chessscanner.feature_tournament_selected.domain.use_cases.UseCaseUpdateTournamentData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

@HiltViewModel
class TournamentSelectedViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val tournamentRepository: TournamentRepository,
    private val useCaseUpdateTournamentData: UseCaseUpdateTournamentData,
    private val useCaseDeleteTournament: UseCaseDeleteTournament
) : ViewModel() {

    var tournament: TournamentData? by mutableStateOf(null)
        private set

    /**
     * With no replay or buffer, an event emitted while nobody collects is dropped rather than
     * delivered later.
     */
    private val _eventFlow = MutableSharedFlow<UiEvent>()
    val eventFlow: Flow<UiEvent> = _eventFlow

    var loading by mutableStateOf(true)
        private set

    init {
        // A missing argument becomes -1L; "42" becomes 42L.
        val tournamentId = savedStateHandle.get<String>("tournamentId")?.toLong() ?: -1L
        viewModelScope.launch(Dispatchers.IO) {
            val tournament = tournamentRepository.findTournamentById(tournamentId)
            viewModelScope.launch(Dispatchers.Main) {
                // If nothing is found, tournament stays null while loading still turns false, so
                // the screen can tell "not found" from "still loading".
                tournament?.let { this@TournamentSelectedViewModel.tournament = it }
                loading = false
            }
        }
    }

    fun updateTournamentName(name: String) {
        // copy makes a new instance, so the state assignment is seen as a change and triggers
        // recomposition; edits before loading finishes are ignored.
        tournament = tournament?.copy(name = name)
    }

    fun updateTournamentDescription(description: String) {
        tournament = tournament?.copy(description = description)
    }

    fun deleteTournament(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            useCaseDeleteTournament.invoke(context, tournament?.id!!)
            withContext(Dispatchers.Main) { _eventFlow.emit(UiEvent.TournamentDeleted) }
        }
    }

    fun saveTournament() {
        viewModelScope.launch(Dispatchers.IO) {
            useCaseUpdateTournamentData.invoke(tournamentData = tournament!!)
            withContext(Dispatchers.Main) { _eventFlow.emit(UiEvent.TournamentSaved) }
        }
    }

    /**
     * Gates saving: a loaded tournament whose name is not blank.
     */
    fun valid(): Boolean {
        return tournament != null && tournament!!.name.isNotBlank()
    }

    sealed class UiEvent() {
        object TournamentSaved : UiEvent()
        object TournamentDeleted : UiEvent()
    }
}
