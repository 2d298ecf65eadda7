/*
 * Holds the Compose state for a screen where the user either picks an existing tournament or
 * describes a new one. The init block fetches every tournament on the IO dispatcher, then switches
 * to Main to replace the list and clear the loading flag. load copies the choice already held by
 * AddGameViewModel, and the change handlers update the selection, name and description. An id of
 * -1 marks a new tournament, which buttonEnabled accepts only when it has a non-blank name.
 */
package com.belvador.chessscanner.feature_add_game.presentation.tournament_selection

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.belvador.chessscanner.domain.model.TournamentData
import com.belvador.chessscanner.domain.repository.TournamentRepository
import com.belvador.chessscanner.feature_add_game.presentation.AddGameViewModel

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class TournamentSelectionViewModel @Inject constructor(
    tournamentRepository: TournamentRepository
) : ViewModel() {
    private val _selectedTournament = mutableStateOf<Long?>(null)
    val selectedTournament : State<Long?> = _selectedTournament
    private val _tournaments = mutableStateListOf<TournamentData>()
    val tournaments = _tournaments
    private val _tournamentsLoading = mutableStateOf(true)
    val tournamentsLoading : State<Boolean> = _tournamentsLoading
    private val _newTournamentName = mutableStateOf("")
    val newTournamentName : State<String> = _newTournamentName
    private val newTournamentDescriptionState = mutableStateOf<String?>(null)
    val newTournamentDescription
        get() = newTournamentDescriptionState.value
    private val buttonPressedState = mutableStateOf(false)
    val buttonPressed
        get() = buttonPressedState.value

    init {
        _tournamentsLoading.value = true
        // The repository call runs off the main thread, and the nested Main launch then applies
        // the result to the state the UI reads.
        viewModelScope.launch(Dispatchers.IO) {
            val result = tournamentRepository.fetchAllTournaments()
            viewModelScope.launch(Dispatchers.Main) {
                _tournaments.clear()
                _tournaments.addAll(result)
                _tournamentsLoading.value = false
            }
        }

    }

    fun setButtonPressed(value : Boolean) {
        buttonPressedState.value = value
    }

    fun setButtonPressed() {
        setButtonPressed(true)
    }

    fun load(addGameViewModel: AddGameViewModel) {
        val tournamentData = addGameViewModel.tournament.value
        if (tournamentData != null) {
            _selectedTournament.value = tournamentData.id
            // Only the -1 id denotes an unsaved tournament, so only then are its name and
            // description restored; for an existing id they keep their current values.
            if (tournamentData.id == -1L) {
                _newTournamentName.value = tournamentData.name
                setNewTournamentDescription(tournamentData.description)
            }
        }
    }

    fun onSelectedTournamentChanged(id : Long?) {
        _selectedTournament.value = id
    }

    fun onTournamentNameChanged(name : String) {
        _newTournamentName.value = name
    }

    fun onTournamentDescriptionChanged(description : String) {
        setNewTournamentDescription(description)
    }

    fun buttonEnabled(): Boolean {
        // Examples: a null selection gives false, 7 gives true, and -1 gives false with the name "
        // " but true with "Open".
        return _selectedTournament.value != null && (_selectedTournament.value != -1L || newTournamentName.value.isNotBlank())
    }



    private fun setNewTournamentDescription(value : String?) {
        newTournamentDescriptionState.value = value
    }

}
