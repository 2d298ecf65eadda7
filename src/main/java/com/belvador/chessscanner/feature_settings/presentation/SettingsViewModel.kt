package com.belvador.chessscanner.feature_settings.presentation

import com.belvador.chessscanner.Constants
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belvador.chessscanner.StoreData
import com.belvador.chessscanner.domain.repository.GameRepository
import com.belvador.chessscanner.domain.repository.SharedProfileRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class SettingsViewModel @Inject constructor(
    val storeData: StoreData,
    val gameRepository: GameRepository,
    val sharedProfileRepository: SharedProfileRepository
) : ViewModel() {

    sealed class UiEvent {
        data object AllGamesDeleted : UiEvent()
    }

    /**
     * This flow has no replay. An event emitted while nothing collects is dropped.
     */
    private val _eventFlow = MutableSharedFlow<UiEvent>()
    val eventFlow: Flow<UiEvent> = _eventFlow

    /**
     * This is true only when the stored base URL is the local server's. Any other value reads as
     * false.
     */
    var devServer by mutableStateOf(sharedProfileRepository.preferredBaseURL == Constants.LOCAL_BASE_URL)
        private set

    var showDeleteDialog by mutableStateOf(false)
        private set

    /**
     * The choice is persisted before the state changes, so the UI reflects it only after the save
     * call returns.
     */
    fun onDevServerChanged(_devServer: Boolean) {
        sharedProfileRepository.savePreferredServer(_devServer)
        devServer = _devServer
    }

    fun showDeleteDialog() {
        showDeleteDialog = true
    }

    fun hideDeleteDialog() {
        showDeleteDialog = false
    }

    fun deleteAllGamesAndTournaments() {
        viewModelScope.launch(Dispatchers.IO) {
            gameRepository.deleteAllGamesAndTournaments()
            // The dialog closes and the event fires only after the deletion returns, on the main
            // thread, where the collector shows its toast. If the deletion throws, neither happens.
            withContext(Dispatchers.Main) {
                showDeleteDialog = false
                _eventFlow.emit(UiEvent.AllGamesDeleted)
            }
        }
    }
}
