/*
 * Turns a FEN into a board preview bitmap for the review screen and, on confirmation, saves the
 * game assembled in AddGameViewModel. loadFen fills the gameBitmap and loading states that the
 * screen observes. createGame bumps StoreData counters and stores the game through UseCaseAddGame
 * on the IO dispatcher. For generated games it also reports the final moves and modifications to
 * GenerateGameApi in a parallel job. The GameCreated event carrying the new id is emitted only
 * after both the save and that report have finished.
 */
package com.belvador.chessscanner.feature_add_game.presentation.review

import android.graphics.Bitmap
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belvador.chessscanner.StoreData
import com.belvador.chessscanner.api.GenerateGameApi
import com.belvador.chessscanner.core.convertToByteArray
import com.belvador.chessscanner.domain.model.ChessColor
import com.belvador.chessscanner.domain.model.NotationType
import com.belvador.chessscanner.feature_add_game.domain.use_cases.UseCaseAddGame
import com.belvador.chessscanner.feature_add_game.presentation.AddGameViewModel
import com.belvador.chessscanner.feature_chess.domain.data.ChessViewGameData
import com.belvador.chessscanner.feature_chess.domain.services.GameBitmapCreatorService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import timber.log.Timber

@HiltViewModel
class ReviewViewModel @Inject constructor(
    private val useCaseAddGame: UseCaseAddGame,
    private val gameToBitmapCreatorService: GameBitmapCreatorService,
    private val generateGameApi: GenerateGameApi,
    private val storeData: StoreData
): ViewModel()
{

    private val _gameBitmap = mutableStateOf<Bitmap?>(null)
    val gameBitmap: State<Bitmap?> = _gameBitmap

    /**
     * Starts true, so the screen shows loading until loadFen has produced the first bitmap.
     */
    private val _loading = mutableStateOf<Boolean>(true)
    val loading: State<Boolean> = _loading

    /**
     * Has no replay or buffer, so emit waits for active collectors, and an event sent while nobody
     * collects is dropped.
     */
    private val _eventFlow: MutableSharedFlow<UiEvent> = MutableSharedFlow()
    val eventFlow = _eventFlow.asSharedFlow()

    /**
     * Set to true when createGame starts; only this class can change it.
     */
    var isCreating by mutableStateOf(false)
        private set

    fun loadFen(fen: String)
    {
        // Parses the FEN into a fresh ChessViewGameData and renders it synchronously on the
        // calling thread.
        _gameBitmap.value = gameToBitmapCreatorService.gameDataToBitmap(
            ChessViewGameData().setToFEN(fen)
        )
        _loading.value = false
    }

    fun createGame(addGameViewModel: AddGameViewModel){
        isCreating = true
        // Counted on the calling thread before any coroutine is launched, so the total rises even
        // if the later save throws.
        storeData.updateAddedGames(storeData.addedGames + 1)
        viewModelScope.launch(Dispatchers.IO) {
            var job: Job? = null
            if(addGameViewModel.generated){
                storeData.updateAddedGeneratedGames(storeData.addedGeneratedGames + 1)
                // Launched directly in viewModelScope rather than as a child of the outer
                // coroutine, so it runs alongside the save; the handle lets the code below wait
                // for it.
                job = viewModelScope.launch(Dispatchers.IO) {
                    try{
                        generateGameApi.finish(
                            addGameViewModel.gameId.value,
                            addGameViewModel.moves.map { it.moveNotation }.toList(),
                            addGameViewModel.modifications.value
                        )
                    }catch (e: Exception){
                        // A failed report is only logged, so the game is still saved and
                        // GameCreated is still emitted.
                        Timber.w(e)
                    }
                }
            }
            // Sheet images and their layouts are only stored when saving sheets is enabled
            val gameId = useCaseAddGame.invoke(
                if(storeData.saveSheets.value) addGameViewModel.sheetsP1.value.map { it.convertToByteArray() } else emptyList(),
                if(storeData.saveSheets.value) addGameViewModel.sheetLayoutsP1.toList().mapIndexed { i, it -> it.resizeForImage(addGameViewModel.sheetsP1.value[i].width, addGameViewModel.sheetsP1.value[i].height) } else emptyList(),
                if(storeData.saveSheets.value) addGameViewModel.sheetsP2.value.map { it.convertToByteArray() } else emptyList(),
                if(storeData.saveSheets.value) addGameViewModel.sheetLayoutsP2.toList().mapIndexed { i, it -> it.resizeForImage(addGameViewModel.sheetsP2.value[i].width, addGameViewModel.sheetsP2.value[i].height) } else emptyList(),
                addGameViewModel.playerWhite.value!!,
                addGameViewModel.playerBlack.value!!,
                addGameViewModel.result.value!!,
                addGameViewModel.tournament.value!!,
                addGameViewModel.round.value!!,
                addGameViewModel.date.value,
                addGameViewModel.description.value,
                addGameViewModel.fen.value,
                addGameViewModel.notation_2.value ?: NotationType.INTERNATIONAL_SHORT,
                addGameViewModel.moves,
                addGameViewModel.colorToMove.value ?: ChessColor.WHITE
            )
            Timber.d("WAIT")
            // job is assigned only for generated games, so other games go straight on to the
            // event.
            if (job != null) {
                job.join()
            }
            Timber.d("DONE")
            // Emitted on Main, as AddTournamentViewModel does, so the screen navigates on the UI
            // thread.
            withContext(Dispatchers.Main) {
                _eventFlow.emit(UiEvent.GameCreated(gameId))
            }
        }
    }

    sealed class UiEvent{
        /**
         * gameId is the value returned by UseCaseAddGame for the stored game.
         */
        data class GameCreated(val gameId: Long): UiEvent()
    }
}
