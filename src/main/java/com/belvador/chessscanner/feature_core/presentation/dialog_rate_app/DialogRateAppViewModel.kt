/*
 * Backs the rate-app dialog: each of the three user choices ends by emitting HideDialog on
 * eventFlow so the UI can close the dialog. Rating opens the store listing and records wasRated,
 * and declining for good records neverReminder; remind-later stores nothing.
 */
package com.belvador.chessscanner.feature_core.presentation.dialog_rate_app

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.belvador.chessscanner.StoreData

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

@HiltViewModel
class DialogRateAppViewModel @Inject constructor(
    private val storeData: StoreData
) : ViewModel() {

    sealed class UiEvent {
        object HideDialog : UiEvent()
    }

    /**
     * With no replay or buffer, a HideDialog emitted while nothing collects is dropped.
     */
    private val _eventFlow = MutableSharedFlow<UiEvent>()
    val eventFlow: Flow<UiEvent> = _eventFlow

    fun onRate(context: Context) {
        val packageName = context.packageName
        // Opens the app's store page so the user can leave a rating
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
        // Needed when the given context is not an Activity, since starting an activity from such a
        // context without this flag throws.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)

        storeData.updateWasRated(true)

        viewModelScope.launch {
            _eventFlow.emit(UiEvent.HideDialog)
        }
    }

    fun onNeverReminder() {
        storeData.updateNeverReminder(true)

        viewModelScope.launch {
            _eventFlow.emit(UiEvent.HideDialog)
        }
    }

    fun onRemindLater() {
        viewModelScope.launch {
            _eventFlow.emit(UiEvent.HideDialog)
        }
    }
}
