/*
 * Holds the state of the tournament-selection screen as Compose state, so the UI recomposes on
 * each change. On creation it loads all tournaments from the repository into the list and then
 * clears the loading flag. load copies the tournament already held by QrCodeViewModel into the
 * selection and, for an unsaved one, its name and description. After that, the screen's change
 * handlers update single fields, and buttonEnabled checks them.
 */
package com.belvador.chessscanner.feature_qr_code.presentation.tournament_selection

import android.annotation.SuppressLint
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.belvador.chessscanner.domain.model.TournamentData
import com.belvador.chessscanner.domain.repository.TournamentRepository
import com.belvador.chessscanner.feature_qr_code.QrCodeViewModel

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
@SuppressLint("MutableCollectionMutableState")
class QrCodeTournamentSelectionViewModel @Inject constructor(
    tournamentRepository: TournamentRepository
) : ViewModel() {
    private val _selectedTournament = mutableStateOf<Long?>(null)
    val selectedTournament: State<Long?> = _selectedTournament
    private val _tournaments = mutableStateListOf<TournamentData>()
    val tournaments: SnapshotStateList<TournamentData> = _tournaments
    private val _tournamentsLoading = mutableStateOf(true)
    val tournamentsLoading: State<Boolean> = _tournamentsLoading
    private val _newTournamentName = mutableStateOf("")
    val newTournamentName: State<String> = _newTournamentName
    var newTournamentDescription: String? by mutableStateOf(null)
        private set
    var buttonPressed: Boolean by mutableStateOf(false)

    init {
        _tournamentsLoading.value = true
        // Fetch on IO, then publish the result on the main thread
        viewModelScope.launch(Dispatchers.IO) {
            val newList = tournamentRepository.fetchAllTournaments()
            viewModelScope.launch(Dispatchers.Main) {
                // Clearing before addAll makes the list hold exactly the fetched tournaments, with
                // no stale or duplicate entries.
                _tournaments.clear()
                _tournaments.addAll(newList)
                _tournamentsLoading.value = false
            }
        }
    }

    fun setButtonPressed() {
        buttonPressed = true
    }

    fun load(qrCodeViewModel: QrCodeViewModel) {
        // When no tournament is held there, nothing is set, so the selection stays null and
        // buttonEnabled returns false.
        val tournament = qrCodeViewModel.tournament.value

        if (tournament != null) {
            _selectedTournament.value = tournament.id

            // -1 marks a new tournament that is not stored yet
            if (tournament.id == -1L) {
                _newTournamentName.value = tournament.name
                newTournamentDescription = tournament.description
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
        newTournamentDescription = description
    }

    fun buttonEnabled(): Boolean {
        // && binds tighter than ||, so this is false for a null selection, or for a new tournament
        // with a blank name. For example, selection -1 with name "  " gives false, -1 with "Club
        // Open" gives true, and 5 with a blank name gives true, because the name only counts for
        // -1.
        if (_selectedTournament.value == null || _selectedTournament.value == -1L && newTournamentName.value.isBlank()) {
            return false
        }

        return true
    }
}
