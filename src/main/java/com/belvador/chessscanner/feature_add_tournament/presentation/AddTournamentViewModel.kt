/*
 * Keeps the add-tournament form's state as Compose state (name, whether the name was touched, an
 * optional description, a loading flag) and saves it through the add-tournament use case. The UI
 * edits fields through the update methods, checks valid(), then calls addTournament, which saves
 * the trimmed values on the IO dispatcher and then emits TournamentAdded on the main dispatcher.
 */
package com.belvador.chessscanner.feature_add_tournament.presentation

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belvador.chessscanner.domain.model.TournamentData
import com.belvador.chessscanner.feature_add_tournament.domain.use_cases.UseCaseAddTournament
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class AddTournamentViewModel @Inject constructor(
    private val useCaseAddTournament: UseCaseAddTournament,
) : ViewModel() {

    sealed class UiEvent {
        object TournamentAdded : UiEvent()
    }

    /**
     * With no replay, only collectors active at emission receive TournamentAdded; eventFlow
     * exposes it read-only.
     */
    private val _eventFlow = MutableSharedFlow<UiEvent>()
    val eventFlow: Flow<UiEvent> = _eventFlow

    var tfName by mutableStateOf("")
        private set
    var tfNameTouched by mutableStateOf(false)
        private set
    /**
     * Stays null until first edited, so a description never typed is saved as null, not empty.
     */
    var taDescription by mutableStateOf<String?>(null)
        private set
    var loading by mutableStateOf(false)
        private set

    fun addTournament() {
        loading = true
        viewModelScope.launch(Dispatchers.IO) {
            // Saved with a null first field and 0 last; the event below is emitted only after this
            // call returns.
            useCaseAddTournament(
                TournamentData(
                    null,
                    tfName.trim(),
                    taDescription?.trim(),
                    0
                )
            )
            withContext(Dispatchers.Main) {
                _eventFlow.emit(UiEvent.TournamentAdded)
            }
            loading = false
        }
    }

    fun onTouch() {
        tfNameTouched = true
    }

    fun updateTournamentName(name: String) {
        // Editing also marks the field touched, as onTouch does.
        tfNameTouched = true
        tfName = name
    }

    fun updateTournamentDescription(description: String) {
        taDescription = description
    }

    /**
     * Whitespace-only names such as "  " count as blank, matching the trim applied on save.
     */
    fun valid(): Boolean {
        return !tfName.isBlank()
    }
}
