/*
 * Holds app-wide UI state that screens share: developer mode, tab selection and the previous tab,
 * reload and deselect flags, rate-dialog visibility and pending import payloads. Each import
 * request sets its pending field on the main thread and then emits a matching UiEvent, so
 * collectors get a one-off signal while the field keeps the latest payload. On construction it
 * loads maintenance work on the IO dispatcher and copies it into an observable list on the main
 * thread. Subscription checks are delegated to the injected billing adapter.
 */
package com.belvador.chessscanner.core

import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belvador.chessscanner.Constants
import com.belvador.chessscanner.StoreData
import com.belvador.chessscanner.feature_core.domain.data.MaintenanceWork
import com.belvador.chessscanner.feature_core.domain.repository.MaintenanceWorkRepository
import com.belvador.chessscanner.feature_qr_code.domain.model.QrCodeData
import com.belvador.chessscanner.feature_subscriptions.data.BillingAdapter
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

@HiltViewModel
class GlobalViewModel @Inject constructor(
    private val maintenanceWorkRepository: MaintenanceWorkRepository,
    val billingAdapter: BillingAdapter,
    val storeData: StoreData,
) : ViewModel() {
    var devMode by mutableStateOf(Constants.DEV_MODE)
        private set

    fun setDev(){
        devMode = true
    }

    fun unsetDev(){
        devMode = false
    }

    fun isSubscribed(): Boolean {
        return billingAdapter.isSubscribed()
    }

    val shouldReloadGames = mutableStateOf(false)
    val shouldReloadTournaments = mutableStateOf(false)
    val shouldDeselectTournament = mutableStateOf(false)

    private val _maintenanceWorkList = mutableStateListOf<MaintenanceWork>()
    val maintenanceWorkList: SnapshotStateList<MaintenanceWork> = _maintenanceWorkList

    /**
     * With no replay or buffer, emit suspends until every current collector has taken the event,
     * and an event emitted while nothing collects is lost; the pending fields still hold the
     * payload.
     */
    private val _eventFlow = MutableSharedFlow<UiEvent>()
    val eventFlow: Flow<UiEvent> = _eventFlow

    var gamesToImport by mutableStateOf<String?>(null)
    var imageToImport by mutableStateOf<Uri?>(null)
    var qrCodeToLoad by mutableStateOf<QrCodeData?>(null)

    var selectedTab by mutableStateOf(Tab.GAMES)
        private set

    var lastSelectedTab by mutableStateOf(Tab.GAMES)
        private set

    var hasGames by mutableStateOf(false)

    var useEngine by mutableStateOf(false)

    var webAppGameInfo by mutableStateOf<String?>(null)
        private set

    var showRateDialog by mutableStateOf(false)
        private set

    fun hideRateDialog() {
        showRateDialog = false
    }

    /**
     * The dialog is raised only when neither stored flag is set; otherwise both flag values are
     * logged and the visibility is left unchanged.
     */
    fun showRateDialogIfNeeded(){
        if (!storeData.wasRated && !storeData.neverReminder) {
            showRateDialog = true
        } else{
            Timber.d("App bereits bewertet oder \"never remind\" gesetzt: " + storeData.wasRated + " " + storeData.neverReminder)
        }
    }

    init {
        // Any failure of the fetch is only logged, so the list then keeps its previous contents,
        // which are empty right after construction.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val maintenanceWorkList = maintenanceWorkRepository.fetchMaintenanceWork()
                // The snapshot list is changed on Main; clearing before adding replaces the
                // contents instead of appending duplicates.
                withContext(Dispatchers.Main) {
                    _maintenanceWorkList.clear()
                    _maintenanceWorkList.addAll(maintenanceWorkList)
                }
            } catch (error: Exception) {
                Timber.d(error)
            }
        }
    }

    /**
     * Re-selecting the current tab skips the update, so lastSelectedTab keeps the tab that was
     * active before the current one.
     */
    fun onTabChanged(tab: Tab) {
        if (selectedTab != tab) {
            lastSelectedTab = selectedTab
        }
        selectedTab = tab
    }

    fun initBillingClient() {
        // Gives the adapter this ViewModel's scope, which is cancelled when the ViewModel is
        // cleared.
        billingAdapter.setViewModelScope(viewModelScope)
    }

    fun updateLastSelectedTab(tab: Tab) {
        lastSelectedTab = tab
    }

    fun onReached() {
        // Tab wurde erreicht, lastSelectedTab wird aktualisiert
        lastSelectedTab = selectedTab
    }

    /**
     * Null player names are stored unchanged in the QrCodeData.
     */
    fun qrCodeImport(qrCode: String, playerWhite: String?, playerBlack: String?) {
        viewModelScope.launch(Dispatchers.Main) {
            qrCodeToLoad = QrCodeData(code = qrCode, playerWhite = playerWhite, playerBlack = playerBlack)
            _eventFlow.emit(UiEvent.ImportQrCode(qrCodeToLoad!!))
        }
    }

    fun importGames(content: String) {
        viewModelScope.launch(Dispatchers.Main) {
            gamesToImport = content
            _eventFlow.emit(UiEvent.ImportGames(content))
        }
    }

    fun importImage(uri: Uri) {
        viewModelScope.launch(Dispatchers.Main) {
            imageToImport = uri
            _eventFlow.emit(UiEvent.ImportImage(uri))
        }
    }

    fun deselectTournament() {
        shouldDeselectTournament.value = true
    }

    /**
     * Each event carries the same payload that the matching import method stores in its pending
     * field.
     */
    sealed class UiEvent {
        data class ImportGames(val content: String) : UiEvent()
        data class ImportImage(val uri: Uri) : UiEvent()
        data class ImportQrCode(val qrCode: QrCodeData) : UiEvent()
    }
}
