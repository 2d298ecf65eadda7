/*
 * Holds a chess game's editable metadata as Compose state, with each field changed only through
 * the handler methods below. Creating the model starts a background fetch of player data for name
 * suggestions. Calling load copies the values from the game held by a GameSelectedViewModel. Until
 * then, the fields keep their defaults: empty strings, a null result and date, and round 1.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.edit_meta_data

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belvador.chessscanner.domain.model.GameResult
import com.belvador.chessscanner.domain.model.PlayerData
import com.belvador.chessscanner.domain.repository.GameRepository
import com.belvador.chessscanner.feature_game_selected.presentation.GameSelectedViewModel
import java.time.LocalDate
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.datetime.toJavaLocalDate

@HiltViewModel
class EditMetaDataViewModel @Inject constructor(
    gameRepository: GameRepository
): ViewModel(){

    var playerWhiteName by mutableStateOf("")
        private set
    var playerWhiteElo by mutableStateOf("")
        private set
    var playerBlackName by mutableStateOf("")
        private set
    var playerBlackElo by mutableStateOf("")
        private set
    var result: GameResult? by mutableStateOf(null)
        private set
    var round by mutableStateOf(1)
        private set
    var date: LocalDate? by mutableStateOf(null)
        private set
    var description by mutableStateOf("")
        private set
    var nameSuggestions by mutableStateOf(listOf<PlayerData>())
        private set

    init {
        // The fetch runs on the IO dispatcher, and the result is assigned back on the main
        // dispatcher, where the UI reads this state.
        viewModelScope.launch(Dispatchers.IO) {
            val playerData =
                gameRepository.fetchAllPlayerDataForTournament()
            withContext(Dispatchers.Main){
                nameSuggestions = playerData
            }

        }
    }

    fun load(gameSelectedViewModel: GameSelectedViewModel){
        // If no game is selected, nothing is overwritten and the fields keep whatever values they
        // already had.
        gameSelectedViewModel.game?.let { game ->
            playerWhiteName= game.playerWhite.name
            // A missing elo becomes an empty string, so an elo of 1850 shows as "1850" and null
            // shows as "".
            playerWhiteElo= game.playerWhite.elo?.toString()?:""
            playerBlackName= game.playerBlack.name
            playerBlackElo= game.playerBlack.elo?.toString()?:""
            result= game.result
            description= game.description
            // Converts the stored kotlinx date into the java.time type this model exposes.
            date = game.date?.toJavaLocalDate()
            round = game.round
        }
    }

    fun onChangeResult(_result: GameResult){
        result = _result
    }

    fun onPlayerWhiteNameChanged(name: String){
        playerWhiteName = name
    }
    fun onPlayerWhiteEloChanged(elo: String){
        playerWhiteElo = elo
    }
    fun onPlayerBlackNameChanged(name: String){
        playerBlackName = name
    }
    fun onPlayerBlackEloChanged(elo: String){
        playerBlackElo = elo
    }
    fun onDateChanged(_date: LocalDate){
        date = _date
    }
    fun onDescriptionChanged(_description: String){
        description = _description
    }
    fun increaseRound(){
        // The round is capped at 100, so a call when the round is already 100 leaves it unchanged.
        if(round<100){
            round++
        }
    }
    fun decreaseRound(){
        // The floor is 0, not the default of 1, so round 0 can be reached.
        if(round>0){
            round--
        }
    }

}
