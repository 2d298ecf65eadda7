/*
 * Loads one stored game, chosen by the "gameId" navigation argument, into Compose state, with its
 * tournament, round and a board image rendered from its FEN position. Repository reads and bitmap
 * rendering run on the IO dispatcher, and the results are written back from the main dispatcher.
 * Edits arrive from the tournament and metadata editor view models and change only the in-memory
 * game and tournament. save() then passes both to the update use case. Because applyMetaData
 * copies the current tournament into the game, that tournament should already be set when it is
 * called.
 */
package com.belvador.chessscanner.feature_game_selected.presentation

import android.graphics.Bitmap
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belvador.chessscanner.core.toKotlinDate
import com.belvador.chessscanner.domain.model.GameData
import com.belvador.chessscanner.domain.model.PlayerData
import com.belvador.chessscanner.domain.model.TournamentData
import com.belvador.chessscanner.domain.repository.GameRepository
import com.belvador.chessscanner.domain.repository.TournamentRepository
import com.belvador.chessscanner.feature_chess.domain.data.ChessViewGameData
import com.belvador.chessscanner.feature_chess.domain.services.GameBitmapCreatorService
import com.belvador.chessscanner.feature_game_selected.domain.use_cases.UseCaseUpdateGameMetaData
import com.belvador.chessscanner.feature_game_selected.presentation.edit_meta_data.EditMetaDataViewModel
import com.belvador.chessscanner.feature_game_selected.presentation.edit_tournament.EditTournamentViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject

@HiltViewModel
class GameSelectedViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val gameDataToBitmapCreatorService: GameBitmapCreatorService,
    private val gameRepository: GameRepository,
    private val tournamentRepository: TournamentRepository,
    private val useCaseUpdateGameMetaData: UseCaseUpdateGameMetaData,
) : ViewModel() {

    /**
     * Compose snapshot state, so composables reading these properties recompose on change, while
     * only this class can assign them.
     */
    var game by mutableStateOf<GameData?>(null)
        private set
    var tournament by mutableStateOf<TournamentData?>(null)
        private set
    /**
     * Stays 1 until a loaded game supplies its own round.
     */
    var round by mutableStateOf(1)
        private set
    var bitmap by mutableStateOf<Bitmap?>(null)
        private set
    /**
     * Set true before the initial load and cleared only once a board bitmap has been assigned.
     */
    var loading by mutableStateOf(false)
        private set

    init {
        // A "gameId" of "42" gives 42, and a missing argument gives -1, which is still passed to
        // the repository lookup.
        val gameIdArg: Long = savedStateHandle.get<String>("gameId")?.toLong() ?: -1
        Timber.d("GameSelectedViewModel initialized, gameId = $gameIdArg")
        loading = true
        viewModelScope.launch(Dispatchers.IO) {
            // When the lookup returns null, the let block is skipped, so no game, tournament,
            // round or bitmap is set.
            gameRepository.findGameById(gameIdArg)?.let { game ->
                viewModelScope.launch {
                    this@GameSelectedViewModel.game = game
                    this@GameSelectedViewModel.game?.let { newGame ->
                        this@GameSelectedViewModel.tournament = newGame.tournament
                        this@GameSelectedViewModel.round = newGame.round
                        // The FEN is turned into board data and rendered on the IO dispatcher,
                        // which keeps this work off the main thread.
                        viewModelScope.launch(Dispatchers.IO) {
                            val newBitmap = gameDataToBitmapCreatorService.gameDataToBitmap(
                                ChessViewGameData().setToFEN(newGame.fen)
                            )
                            viewModelScope.launch(Dispatchers.Main) {
                                this@GameSelectedViewModel.bitmap = newBitmap
                                loading = false
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces the whole game and rebuilds only the bitmap from its FEN, while tournament and
     * round keep their current values.
     */
    fun gameChanged(game: GameData) {
        this@GameSelectedViewModel.game = game
        viewModelScope.launch(Dispatchers.IO) {
            val newBitmap = gameDataToBitmapCreatorService.gameDataToBitmap(
                ChessViewGameData().setToFEN(game.fen)
            )
            viewModelScope.launch(Dispatchers.Main) {
                this@GameSelectedViewModel.bitmap = newBitmap
                loading = false
            }
        }
    }

    /**
     * Writes the current game and tournament through the use case on the IO dispatcher, and both
     * must be set before this is called.
     */
    fun save() {
        viewModelScope.launch(Dispatchers.IO) {
            val id = useCaseUpdateGameMetaData.updateGame(game!!, tournament!!)
            if (id != null) {
                // The returned id is stored on the tournament and on the game's tournament, so one
                // built below with id -1 carries its stored id afterwards.
                tournament = tournament?.copy(id = id)
                tournament?.let { saved -> game = game?.copy(tournament = saved) }
            }
        }
    }

    /**
     * Reads the editor's selection, where null changes nothing, -1 builds an unsaved tournament
     * from the typed name and description, and any other id is loaded from the repository.
     */
    fun applyTournamentAndRound(editTournamentViewModel: EditTournamentViewModel) {
        val selectedTournament = editTournamentViewModel.selectedTournament.value
        if (selectedTournament != null && selectedTournament != -1L) {
            // existing tournament
            viewModelScope.launch(Dispatchers.IO) {
                val newTournament = tournamentRepository.findTournamentById(
                    selectedTournament
                )
                // The repository result is assigned even when it is null, which clears the current
                // tournament.
                viewModelScope.launch(Dispatchers.Main) {
                    tournament = newTournament
                }
            }
        } else if (selectedTournament == -1L) {
            // new tournament
            tournament = TournamentData(
                -1L,
                editTournamentViewModel.newTournamentName.value,
                editTournamentViewModel.newTournamentDescription.value,
                0
            )
        }
    }

    /**
     * Player names and the description are trimmed, and an Elo that does not parse as an integer,
     * such as "" or "abc", becomes null. If no game is loaded, the safe call leaves it null.
     */
    fun applyMetaData(editMetaDataViewModel: EditMetaDataViewModel) {
        this@GameSelectedViewModel.game = game?.copy(
            playerWhite = PlayerData(
                name = editMetaDataViewModel.playerWhiteName.trim(),
                elo = editMetaDataViewModel.playerWhiteElo.toIntOrNull(),
            ),
            playerBlack = PlayerData(
                name = editMetaDataViewModel.playerBlackName.trim(),
                elo = editMetaDataViewModel.playerBlackElo.toIntOrNull(),
            ),
            result = editMetaDataViewModel.result!!,
            tournament = tournament!!,
            round = editMetaDataViewModel.round,
            date = editMetaDataViewModel.date?.toKotlinDate(),
            description = editMetaDataViewModel.description.trim(),
        )
    }


}
