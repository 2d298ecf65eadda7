/*
 * Backs a help drawer by holding a fixed list of help topics, the selected topic and a contact
 * form submission. The UI reads selected, options and loading as Compose state and collects
 * contactEventFlow for one-off results. contact() sets loading, wraps each sheet bitmap as a
 * GetByteArray, calls generateGameApi.contact on the IO dispatcher, and then emits a success or
 * error event. loading is cleared once the call returns.
 */
package com.belvador.chessscanner.feature_add_game.presentation.help

import android.graphics.Bitmap
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belvador.chessscanner.StoreData
import com.belvador.chessscanner.api.GenerateGameApi
import com.belvador.chessscanner.api.GetByteArray
import com.belvador.chessscanner.api.HttpResource
import com.belvador.chessscanner.core.Resource
import com.belvador.chessscanner.core.convertToByteArray
import com.belvador.chessscanner.domain.model.NotationType
import com.belvador.chessscanner.sharingresources.SharedRes
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class HelpDrawerViewModel @Inject constructor(
    private val generateGameApi: GenerateGameApi,
    private val storeData: StoreData
) : ViewModel() {

    /**
     * Starts at -1, a value no index of options can take, so no entry matches until the UI assigns
     * one.
     */
    var selected: Int by mutableStateOf(-1)
    /**
     * Built once per view model and never changed. Each key is distinct. Entries that omit
     * titleStyle, minWidth or maxHeight take HelpOption's defaults. The contact entry has an empty
     * video list, and the full example entry has two videos, the first of which is also the move
     * correction video.
     */
    val options: List<HelpOption> = listOf(
        HelpOption(
            key = "move_correction",
            title = SharedRes.strings.help_move_correction_title,
            fullTitle = SharedRes.strings.help_move_correction_full_title,
            text = SharedRes.strings.help_move_correction_text,
            icon = Resource.PainterResource(SharedRes.images.help_correct_moves.drawableResId),
            videoUrls = listOf("https://media2.chessscanner.com/videos/example1.mp4"),
        ),
        HelpOption(
            key = "forgotten_moves",
            title = SharedRes.strings.help_forgotten_moves_title,
            fullTitle = SharedRes.strings.help_forgotten_moves_full_title,
            text = SharedRes.strings.help_forgotten_moves_text,
            icon = Resource.PainterResource(SharedRes.images.help_insert_moves.drawableResId),
            videoUrls = listOf("https://media2.chessscanner.com/videos/insert-moves.mp4"),
        ),
        HelpOption(
            key = "crossed_out_moves",
            title = SharedRes.strings.help_crossed_out_moves_title,
            fullTitle = SharedRes.strings.help_crossed_out_moves_full_title,
            text = SharedRes.strings.help_crossed_out_moves_text,
            icon = Resource.PainterResource(SharedRes.images.help_skip_moves.drawableResId),
            videoUrls = listOf("https://media2.chessscanner.com/videos/skip-moves.mp4"),
        ),
        HelpOption(
            key = "remove_moves",
            title = SharedRes.strings.help_remove_moves_title,
            fullTitle = SharedRes.strings.help_remove_moves_full_title,
            text = SharedRes.strings.help_remove_moves_text,
            icon = Resource.PainterResource(SharedRes.images.help_remove_moves.drawableResId),
            videoUrls = listOf("https://media2.chessscanner.com/videos/remove-moves.mp4"),
        ),
        HelpOption(
            key = "full_example",
            title = SharedRes.strings.help_full_examples_title,
            fullTitle = SharedRes.strings.help_full_examples_full_title,
            text = SharedRes.strings.help_full_examples_text,
            icon = Resource.PainterResource(SharedRes.images.sheet_no_shadow.drawableResId),
            titleStyle = HelpOptionTextStyle.SMALL,
            maxHeight = 80.dp,
            videoUrls = listOf(
                "https://media2.chessscanner.com/videos/example1.mp4",
                "https://media2.chessscanner.com/videos/example2.mp4"
            )

            ),
        HelpOption(
            key = "contact",
            title = SharedRes.strings.help_contact_title,
            fullTitle = SharedRes.strings.help_contact_full_title,
            text = SharedRes.strings.help_contact_text,
            icon = Resource.PainterResource(SharedRes.images.help_contact.drawableResId, true),
            minWidth = 70.dp,
            maxHeight = 70.dp,
            titleStyle = HelpOptionTextStyle.SMALL,
            videoUrls = emptyList()
        )
    )

    /**
     * One-off results of contact(), sent through contactEventFlow rather than held as state.
     */
    sealed class ContactUiEvent {
        object onSuccess : ContactUiEvent()

        data class onError(val message: String) : ContactUiEvent()
    }

    /**
     * Created with no replay and no buffer, so emit suspends until every current subscriber has
     * taken the event. An event emitted while nothing is collecting is lost, and a collector that
     * starts later never sees it.
     */
    private val _contactEventFlow = MutableSharedFlow<ContactUiEvent>()
    val contactEventFlow: Flow<ContactUiEvent> = _contactEventFlow

    /**
     * The private setter means only contact() changes this flag.
     */
    var loading by mutableStateOf(false)
        private set

    /**
     * Defers the byte conversion until the API calls getSheetByteArray. Each call converts the
     * bitmap again, and nothing is cached.
     */
    private fun Bitmap.toGetByteArray(): GetByteArray {
        return object : GetByteArray {
            override fun getSheetByteArray(): ByteArray {
                return this@toGetByteArray.convertToByteArray()
            }

        }
    }

    /**
     * Player sheets arrive as two separate bitmap lists, and each list is mapped one to one into
     * GetByteArray wrappers in the same order.
     */
    fun contact(
        sheetsP1: List<Bitmap>,
        sheetsP2: List<Bitmap>,
        moves: List<String>,
        email: String,
        name: String,
        subject: String,
        message: String,
        notationType: NotationType
    ) {
        // Set before the coroutine starts, so the UI shows progress in the same frame as the call.
        loading = true
        // The network request and the bitmap conversions it triggers run off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            // A result that is neither Success nor Error emits no event, but loading is still
            // cleared.
            when (
                val response =
                    generateGameApi.contact(
                        sheetsP1.map { it.toGetByteArray() },
                        sheetsP2.map { it.toGetByteArray() },
                        email,
                        name,
                        subject,
                        message,
                        moves,
                        notationType,
                        storeData.subscribed.value
                    ) {
                        // Progress values are only logged and are not shown in the UI.
                        Timber.d("Progress: $it")
                    }
            ) {
                is HttpResource.Success -> {
                    // Emitting in a child coroutine means loading is cleared without waiting for
                    // the event to be collected. It is emitted on the main thread, where the form
                    // shows its toast.
                    viewModelScope.launch {
                        _contactEventFlow.emit(
                            ContactUiEvent.onSuccess
                        )
                    }
                }

                is HttpResource.Error -> {
                    // A null error message is replaced with a fixed fallback text, so the error
                    // event always carries a string.
                    viewModelScope.launch {
                        _contactEventFlow.emit(
                            ContactUiEvent.onError(response.message ?: "unknown error occurred")
                        )
                    }
                }

            }
            // Runs after either branch without waiting for the event to be collected. It is
            // reached only when generateGameApi.contact returns a result; an exception thrown from
            // that call ends the coroutine before this line.
            loading = false

        }
    }

}
