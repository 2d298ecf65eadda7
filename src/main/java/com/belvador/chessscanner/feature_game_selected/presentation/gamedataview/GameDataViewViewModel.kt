/*
 * ViewModel for one saved game's detail screen, keyed by the "gameId" navigation argument.
 * One-shot results reach the screen as UiEvent values through a shared flow. The sheet-image list
 * is a Compose snapshot list that the screen observes. Disk and network work runs on
 * Dispatchers.IO, and its results are posted on the main thread through emitOnMain or withContext.
 * PGN export merges the game with the tournament, round and date values held in StoreData.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.gamedataview

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belvador.chessscanner.StoreData
import com.belvador.chessscanner.api.GameApi
import com.belvador.chessscanner.api.HttpResource
import com.belvador.chessscanner.domain.model.GameData
import com.belvador.chessscanner.feature_core.domain.use_cases.UseCaseExportPgn
import com.belvador.chessscanner.feature_game_selected.domain.use_cases.UseCaseDeleteGame
import com.belvador.chessscanner.feature_qr_code.domain.services.ShareLinkGenerator
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

@HiltViewModel
class GameDataViewViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val useCaseExportPgn: UseCaseExportPgn,
    private val useCaseDeleteGame: UseCaseDeleteGame,
    private val shareLinkGenerator: ShareLinkGenerator,
    private val storeData: StoreData,
    private val gameApi: GameApi,
) : ViewModel() {

    /**
     * The flow has no replay and no buffer, so an event emitted while no collector is active is
     * dropped.
     */
    private val _eventFlow = MutableSharedFlow<UiEvent>()
    val eventFlow: Flow<UiEvent> = _eventFlow

    private val _sheetImages = mutableStateListOf<SheetImage>()
    val sheetImages: SnapshotStateList<SheetImage> = _sheetImages

    var showSubscriptionSheet by mutableStateOf(false)
        private set

    private var gameId: Long? by mutableStateOf(null)

    init {
        // The argument arrives as a String. A missing argument becomes -1, which makes the folder
        // lookup look for "game_-1". A non-numeric value makes toLong throw.
        gameId = savedStateHandle.get<String>("gameId")?.toLong() ?: -1
    }

    fun generateShareLink(game: GameData): String {
        val shareUrl = shareLinkGenerator.generateLink(game)
        return shareUrl
    }

    fun openInLichess(game: GameData) {
        viewModelScope.launch(Dispatchers.IO) {
            // A Success with null data, an Error with null message, and any other HttpResource
            // state emit nothing.
            val result = gameApi.openInLichess(game.toPgn(true, true, true))
            when (result) {
                is HttpResource.Success -> {
                    result.data?.let { url: String -> emitOnMain(UiEvent.OnOpenLink(url)) }
                }

                is HttpResource.Error -> {
                    result.message?.let { msg: String -> emitOnMain(UiEvent.OnToast(msg)) }
                }

                else -> {}
            }
        }
    }

    fun openInChessCom(game: GameData) {
        viewModelScope.launch {
            _eventFlow.emit((UiEvent.OnOpenLink(game.generateChessComLink())))
        }
    }

    // The screen shows toasts and navigates for these events, which needs the main thread.
    private suspend fun emitOnMain(event: UiEvent) = withContext(Dispatchers.Main) { _eventFlow.emit(event) }

    fun showSubscriptionSheet() {
        showSubscriptionSheet = true
    }

    fun hideSubscriptionSheet() {
        showSubscriptionSheet = false
    }

    fun loadSheetImages(context: Context) {
        // This list is filled only inside the coroutine and handed to the main thread afterwards,
        // so no two threads touch it at once.
        val imageUris = ArrayList<SheetImage>()

        viewModelScope.launch(Dispatchers.IO) {

            // Überprüfen, ob der Ordner existiert
            val sheetsFolder = context.getDir("sheets", Context.MODE_PRIVATE)
            // If either folder is missing, the list stays empty and the clear below empties the
            // screen's list.
            if (sheetsFolder.exists()) {

                // Überprüfen, ob der Unterordner existiert
                val subFolder = File(sheetsFolder, "game_$gameId")
                if (subFolder.exists()) {

                    val imageFiles = subFolder.listFiles()

                    // Für jede Bilddatei eine Uri erstellen und der Liste hinzufügen
                    imageFiles?.forEach { imageFile ->
                        val imageUri = Uri.parse(imageFile.absolutePath)
                        imageUris.add(SheetImage(imageUri))
                    }
                } else {
                    Timber.d("Es existiert kein Ordner für die ID $gameId")
                }
            } else {
                Timber.d("Es existiert kein Ordner für Partieformulare")
            }

            // Aktualisieren Sie Ihre _sheetImages nur im Main-Thread
            withContext(Dispatchers.Main) {
                // Clearing before adding replaces the list, so calling this again does not
                // duplicate entries.
                _sheetImages.clear()
                _sheetImages.addAll(imageUris)
            }
        }
    }

    fun loadImage(sheetImage: SheetImage) {
        // indexOf compares both uri and load. A stale copy whose load flag no longer matches is
        // not found, and nothing changes.
        val idx = _sheetImages.indexOf(sheetImage)
        if (idx >= 0) {
            _sheetImages.removeAt(idx)
            // SheetImage is immutable, so the entry is replaced at the same index. For [A, B] with
            // loadImage(B), index 1 becomes B with load set to true, and the order is kept.
            _sheetImages.add(idx, sheetImage.copy(load = true))
        }
    }

    fun exportPgn(gameData: GameData): String {
        return useCaseExportPgn(
            gameData,
            storeData.tournamentInformation.value,
            storeData.roundInformation.value,
            storeData.dateInformation.value
        )
    }

    /**
     * The gameId parameter shadows the field, so the game deleted is the one passed in, not the
     * one from navigation.
     */
    fun deleteGame(context: Context, gameId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            useCaseDeleteGame.deleteGame(context, gameId)
            // GameDeleted is emitted only after deleteGame returns. If the use case throws, no
            // event is sent.
            emitOnMain(UiEvent.GameDeleted)
        }
    }

    data class SheetImage(
        val uri: Uri,
        val load: Boolean = false
    )

    sealed class UiEvent {
        data class OnOpenLink(val link: String) : UiEvent()
        data class OnToast(val message: String) : UiEvent()
        object GameDeleted : UiEvent()
    }
}
