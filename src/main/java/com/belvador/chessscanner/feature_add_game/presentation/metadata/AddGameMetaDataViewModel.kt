/*
 * Holds the editable metadata of a game being added as Compose state: player names, Elo strings,
 * result, date, description and round. The screen changes these values only through the
 * on…Changed, round and onTouch methods. load copies the current values from an AddGameViewModel
 * and starts a background fetch of the tournament's players, which fills nameSuggestions. isValid
 * checks the fields with Validation and also requires a result, a date and a tournament.
 */
package com.belvador.chessscanner.feature_add_game.presentation.metadata

import android.content.Context

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.belvador.chessscanner.core.Validation
import com.belvador.chessscanner.domain.model.GameResult
import com.belvador.chessscanner.domain.model.PlayerData
import com.belvador.chessscanner.domain.model.TournamentData
import com.belvador.chessscanner.domain.repository.GameRepository
import com.belvador.chessscanner.feature_add_game.presentation.AddGameViewModel

import java.time.LocalDate

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class AddGameMetaDataViewModel @Inject constructor(
	private val gameRepository: GameRepository
) : ViewModel() {
	var playerWhiteName by mutableStateOf("")
		private set
	var playerWhiteElo by mutableStateOf("")
		private set
	var playerBlackName by mutableStateOf("")
		private set
	var playerBlackElo by mutableStateOf("")
		private set
	var result by mutableStateOf<GameResult?>(null)
		private set
	var date by mutableStateOf<LocalDate?>(null)
		private set
	var description by mutableStateOf("")
		private set
	var round by mutableStateOf(1)
		private set
	var touched by mutableStateOf(true)
		private set

	/**
	 * Filled asynchronously by load and empty until that fetch returns.
	 */
	var nameSuggestions by mutableStateOf<List<PlayerData>>(listOf())
		internal set

	/**
	 * Each Validation call must return null. Round is not checked, and tournamentData comes from
	 * the caller rather than from this state.
	 */
	fun isValid(context: Context, tournamentData: TournamentData?): Boolean =
		Validation.validatePlayerName(context, playerWhiteName, true) == null
			&& Validation.validatePlayerName(context, playerBlackName, true) == null
			&& Validation.validatePlayerElo(context, playerWhiteElo) == null
			&& Validation.validatePlayerElo(context, playerBlackElo) == null
			&& result != null
			&& date != null
			&& tournamentData != null
			&& Validation.validateDescription(context, description) == null

	/**
	 * Players, result and round are copied only when present. Date and description are always
	 * overwritten, so date can become null again.
	 */
	fun load(addGameViewModel: AddGameViewModel) {
		addGameViewModel.playerWhite.value?.let { playerWhite ->
			playerWhiteName = playerWhite.name
			// A missing Elo becomes an empty string so the text field shows blank.
			playerWhiteElo = playerWhite.elo?.toString() ?: ""
		}
		addGameViewModel.playerBlack.value?.let { playerBlack ->
			playerBlackName = playerBlack.name
			playerBlackElo = playerBlack.elo?.toString() ?: ""
		}
		addGameViewModel.result.value?.let { result = it }
		date = addGameViewModel.date.value
		description = addGameViewModel.description.value
		addGameViewModel.round.value?.let { round = it }
		// The tournament id may be null and is passed through as is.
		viewModelScope.launch(Dispatchers.IO) {
			val fetched = gameRepository.fetchAllPlayerDataForTournament(
				addGameViewModel.tournament.value?.id
			)
			// Compose state is written back on the main thread after the IO fetch.
			withContext(Dispatchers.Main) {
				nameSuggestions = fetched
			}
		}
	}

	fun onChangeResult(_result: GameResult) {
		result = _result
	}

	fun onPlayerWhiteNameChanged(name: String) {
		playerWhiteName = name
	}

	fun onPlayerWhiteEloChanged(elo: String) {
		playerWhiteElo = elo
	}

	fun onPlayerBlackNameChanged(name: String) {
		playerBlackName = name
	}

	fun onPlayerBlackEloChanged(elo: String) {
		playerBlackElo = elo
	}

	fun onDateChanged(_date: LocalDate) {
		date = _date
	}

	fun onDescriptionChanged(_description: String) {
		description = _description
	}

	fun increaseRound() {
		// Keeps round within 0..100; at 100 the call does nothing.
		if (round < 100) {
			round++
		}
	}

	fun decreaseRound() {
		// At 0 the call does nothing, so round never goes negative.
		if (round > 0) {
			round--
		}
	}

	fun onTouch() {
		touched = true
	}
}
