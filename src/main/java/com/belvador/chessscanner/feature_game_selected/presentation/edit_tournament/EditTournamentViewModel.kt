/*
 * Backs a tournament-editing screen with Compose state: it holds the selected tournament id, the
 * loaded tournament list, a loading flag, and a name and description for a tournament that is not
 * yet saved. On creation, the tournaments are fetched on the IO dispatcher. The result is then
 * handed back to Main to fill the list and clear the flag. load seeds the selection from
 * GameSelectedViewModel, the on…Changed handlers take user edits, and buttonEnabled reads all of
 * this state.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.edit_tournament

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belvador.chessscanner.domain.model.TournamentData
import com.belvador.chessscanner.domain.repository.TournamentRepository
import com.belvador.chessscanner.feature_game_selected.presentation.GameSelectedViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.text.isBlank

@HiltViewModel
class EditTournamentViewModel @Inject constructor(tournamentRepository: TournamentRepository) :
    ViewModel() {

    /**
     * Null means no tournament is chosen; -1 means the new, unsaved tournament described by the
     * name and description fields.
     */
    private val _selectedTournament = mutableStateOf<Long?>(null)
    val selectedTournament: State<Long?> = _selectedTournament

    private val _tournaments = mutableStateListOf<TournamentData>()
    val tournaments: SnapshotStateList<TournamentData> = _tournaments

    private val _tournamentsLoading = mutableStateOf(true);
    val tournamentsLoading: State<Boolean> = _tournamentsLoading

    private val _newTournamentName = mutableStateOf("")
    val newTournamentName: State<String> = _newTournamentName

    private val _newTournamentDescription = mutableStateOf<String?>(null)
    val newTournamentDescription: State<String?> = _newTournamentDescription


    init {
        _tournamentsLoading.value = true
        viewModelScope.launch(Dispatchers.IO) {
            val tournamentsResponse = tournamentRepository.fetchAllTournaments()
            // The state list and the flag are written only from this Main-dispatched block.
            viewModelScope.launch(Dispatchers.Main) {
                // Clearing first makes the list hold exactly the repository result rather than
                // appending to it.
                _tournaments.clear()
                _tournaments.addAll(tournamentsResponse)
                _tournamentsLoading.value = false
            }
        }
    }

    fun load(gameSelectedViewModel: GameSelectedViewModel) {
        val initialTournament = gameSelectedViewModel.tournament
        // A null tournament, or any id other than -1, leaves the name and description fields as
        // they were.
        if (initialTournament != null) {
            _selectedTournament.value = initialTournament.id
            // An id of -1 marks a tournament that has not been saved yet
            if (initialTournament.id == -1L) {
                _newTournamentName.value = initialTournament.name
                _newTournamentDescription.value = initialTournament.description
            }
        }
    }

    fun onSelectedTournamentChanged(id: Long?) {
        _selectedTournament.value = id
    }

    fun onTournamentNameChanged(name: String) {
        _newTournamentName.value = name
    }

    fun onTournamentDescriptionChanged(description: String) {
        _newTournamentDescription.value = description
    }

    /**
     * Selected 7 gives true whatever the name is. Selected -1 with a blank name gives false. Null
     * always gives false.
     */
    fun buttonEnabled(): Boolean {
        return _selectedTournament.value != null && !(_selectedTournament.value == -1L && _newTournamentName.value.isBlank())
    }
}
