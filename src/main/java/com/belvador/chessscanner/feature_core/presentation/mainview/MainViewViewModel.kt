/*
 * Holds the state behind the main screen of the chess scanner: the loaded games and tournaments as
 * Compose snapshot lists, the filter, search and round selection, and flags that open or close
 * dialogs and sheets. Data comes from the game and tournament repositories on the IO dispatcher
 * and is written into the snapshot lists from coroutines launched on Main. Board images are
 * rendered for each game after every reload and put back into the list by replacing that game's
 * entry. One-off actions, such as exporting, opening a link, showing a toast, changing tab or
 * finishing a reload, reach the UI through a shared event flow.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.toUpperCase
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belvador.chessscanner.StoreData
import com.belvador.chessscanner.api.GameApi
import com.belvador.chessscanner.api.HttpResource
import com.belvador.chessscanner.core.Tab
import com.belvador.chessscanner.domain.model.GameData
import com.belvador.chessscanner.domain.model.TournamentData
import com.belvador.chessscanner.domain.repository.GameRepository
import com.belvador.chessscanner.domain.repository.TournamentRepository
import com.belvador.chessscanner.domain.service.LoggerService
import com.belvador.chessscanner.domain.service.StringsResource
import com.belvador.chessscanner.feature_add_game.domain.use_cases.UseCaseAddGame
import com.belvador.chessscanner.feature_chess.domain.data.ChessViewGameData
import com.belvador.chessscanner.feature_chess.domain.services.GameBitmapCreatorService
import com.belvador.chessscanner.feature_core.domain.data.GameDataWrapper
import com.belvador.chessscanner.feature_core.domain.data.ImportGamesStats
import com.belvador.chessscanner.feature_core.domain.use_cases.UseCaseExportPgn
import com.belvador.chessscanner.sharingresources.SharedRes
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

@HiltViewModel
class MainViewViewModel @Inject constructor(
    private val gameRepository: GameRepository,
    private val tournamentRepository: TournamentRepository,
    internal val gameBitmapCreatorService: GameBitmapCreatorService,
    private val useCaseExportPgn: UseCaseExportPgn,
    internal val useCaseAddGame: UseCaseAddGame,
    internal val storeData: StoreData,
    internal val stringsResource: StringsResource,
    internal val loggerService: LoggerService,
    private val gameApi: GameApi
) : ViewModel() {
    internal val _games = mutableStateListOf<GameDataWrapper>()
    val games: SnapshotStateList<GameDataWrapper> = _games

    internal val _tournaments = mutableStateListOf<TournamentData>()
    val tournaments: SnapshotStateList<TournamentData> = _tournaments

    /**
     * Starts enabled, so filteredGames and filteredTournaments apply the search and tournament
     * filter until the user turns it off.
     */
    var filterEnabled by mutableStateOf(true)
        private set

    var favoriteFilterEnabled by mutableStateOf(false)
        private set

    private val _selectedTournament = mutableStateOf<TournamentData?>(null)
    val selectedTournament: State<TournamentData?> = _selectedTournament

    private val _rounds = mutableStateListOf<Int>()
    val rounds: SnapshotStateList<Int> = _rounds

    private val _selectedRounds = mutableStateListOf<Int>()
    val selectedRounds: SnapshotStateList<Int> = _selectedRounds

    private val _searchValue = mutableStateOf("")
    val searchValue: State<String> = _searchValue

    internal val _loading = mutableStateOf(false)
    val loading: State<Boolean> = _loading

    var showImportDialog by mutableStateOf(false)
        internal set
    var showPgnExportDialog by mutableStateOf(false)
        private set
    var showQrCodeScanner by mutableStateOf(false)
        private set
    var previousQrCode by mutableStateOf("")
        private set
    var showSubscriptionSheet by mutableStateOf(false)
        private set
    var importGamesStats by mutableStateOf(ImportGamesStats())
        internal set

    fun showSubscriptionSheet() {
        showSubscriptionSheet = true
    }

    fun hideSubscriptionSheet() {
        showSubscriptionSheet = false
    }

    /**
     * Clears the last scanned code before showing the scanner, so a code from an earlier session
     * is not taken as a new scan.
     */
    fun showQrCodeScanner() {
        previousQrCode = ""
        showQrCodeScanner = true
    }

    fun hideQrCodeScanner() {
        showQrCodeScanner = false
    }

    fun qrCodeScanned(qrCode: String) {
        previousQrCode = qrCode
    }

    /**
     * Events the screen handles once, such as navigating, showing a share sheet or a toast, rather
     * than state it redraws from.
     */
    sealed class UiEvent {
        data class OnTabChanged(val tab: Tab) : UiEvent()
        data class OnGamesImported(val count: Int) : UiEvent()
        data class OnExportPgn(val title: String, val pgn: String) : UiEvent()
        data class OnOpenLink(val link: String) : UiEvent()
        data class OnToast(val message: String) : UiEvent()
        object OnFilterActivated : UiEvent()
        object OnReloaded : UiEvent()
    }

    /**
     * A MutableSharedFlow with no replay suspends emit until collectors take the value, which is
     * why emits here run inside launched coroutines.
     */
    internal val _eventFlow = MutableSharedFlow<UiEvent>()
    val eventFlow: Flow<UiEvent> = _eventFlow

    init {
        reload()
    }

    /**
     * Loads the stored game again by id rather than using the passed object, then formats it with
     * the tournament, round and date settings from storeData. It returns quietly if the game is no
     * longer stored.
     */
    fun exportPgn(game: GameData) {
        viewModelScope.launch(Dispatchers.IO) {
            val data = gameRepository.findGameById(game.id!!) ?: return@launch

            val title = data.playerWhite.name.trim() + " - " + data.playerBlack.name.trim()
            val pgn = useCaseExportPgn(
                game = data,
                tournamentInformation = storeData.tournamentInformation.value,
                roundInformation = storeData.roundInformation.value,
                dateInformation = storeData.dateInformation.value
            )
            _eventFlow.emit(UiEvent.OnExportPgn(title = title, pgn = pgn))
        }
    }

    fun openInLichess(game: GameData) {
        viewModelScope.launch(Dispatchers.IO) {
            val data = gameRepository.findGameById(game.id!!) ?: return@launch

            // Only a Success carrying a link opens it, and only an Error carrying a message shows
            // a toast. Any other response, or one with a null field, emits nothing.
            when (val response = gameApi.openInLichess(data.toPgn(true, true, true))) {
                is HttpResource.Success -> {
                    if (response.data != null) {
                        _eventFlow.emit(UiEvent.OnOpenLink(link = response.data))
                    }
                }

                is HttpResource.Error -> {
                    if (response.message != null) {
                        _eventFlow.emit(UiEvent.OnToast(message = response.message))
                    }
                }

                else -> Unit
            }
        }
    }

    /**
     * Ignores games that are no longer in the list, because the rendered image would have no entry
     * to go into. Rendering runs on IO, and the list is updated on Main, where Compose state is
     * written.
     */
    fun loadBitmap(game: GameDataWrapper) {
        if (_games.indexOf(game) == -1) return
        viewModelScope.launch(Dispatchers.IO) {
            val bitmap = gameBitmapCreatorService.gameDataToBitmap(
                ChessViewGameData().setToFEN(game.gameData.fen)
            )
            viewModelScope.launch(Dispatchers.Main) {
                // Looks up the index again, the game may have been removed in the meantime
                loadBitmapUpdateGame(game.copy(image = bitmap), Ref.IntRef(), game)
            }
        }
    }

    fun getDefaultBitmap(): Bitmap {
        return gameBitmapCreatorService.emptyBoard
    }

    /**
     * OnFilterActivated is emitted only when the filter goes from off to on, not when it is turned
     * off.
     */
    fun toggleFilter() {
        filterEnabled = !filterEnabled
        if (filterEnabled) {
            viewModelScope.launch(Dispatchers.IO) { _eventFlow.emit(UiEvent.OnFilterActivated) }
        }
    }

    fun toggleFavoriteFilter() {
        favoriteFilterEnabled = !favoriteFilterEnabled
    }

    /**
     * Replaces the entry with a copy in place, at the same index, instead of mutating it, so the
     * snapshot list sees a change and recomposes. The database update follows on IO without
     * waiting. If the game is not found by equality, nothing changes.
     */
    fun toggleFavorite(game: GameDataWrapper) {
        val index = _games.indexOf(game)
        if (index < 0) return
        val copiedInnerData = game.gameData.copy(favorite = !game.gameData.favorite)
        val copiedGame = _games[index].copy(copiedInnerData)
        _games.removeAt(index)
        _games.add(index, copiedGame)
        viewModelScope.launch(Dispatchers.IO) {
            gameRepository.updateGameFavorite(copiedInnerData)
        }
    }

    /**
     * Only sets the canceled flag in the stats. Nothing here stops the running import.
     */
    fun cancelImport() {
        importGamesStats = importGamesStats.copy(importCanceled = true)
    }

    fun showPgnExportDialog() {
        showPgnExportDialog = true
    }

    fun hidePgnExportDialog() {
        showPgnExportDialog = false
    }

    /**
     * Resets the stats before each import, so counts from a previous run do not carry over into
     * the dialog.
     */
    fun importGames(context: Context, content: String) {
        showImportDialog = true
        importGamesStats = ImportGamesStats()

        viewModelScope.launch(Dispatchers.IO) {
            // Parses, stores, reloads, then closes the dialog and reports the games stored.
            importGamesParse(content)
        }
    }

    /**
     * Queries the repository with the screen's current search text, tournament id, selected rounds
     * (converted to Long) and favorite flag. It then joins the exported games with one blank line
     * between them and none after the last, and an empty result gives an empty string.
     */
    suspend fun exportPgn(): String {
        val games = gameRepository.fetchFilteredGamesWithMovesV2(
            searchValue.value,
            selectedTournament.value?.id,
            selectedRounds.toList().map { it.toLong() },
            favoriteFilterEnabled
        )
        return buildString {
            games.forEachIndexed { index, gameData ->
                val pgn = useCaseExportPgn(
                    game = gameData,
                    tournamentInformation = storeData.tournamentInformation.value,
                    roundInformation = storeData.roundInformation.value,
                    dateInformation = storeData.dateInformation.value
                )
                append(pgn)
                if (index != games.lastIndex) {
                    append("\n\n")
                }
            }
        }
    }

    /**
     * Example: with rounds [1, 2, 3] and selection [3, 1], the two-or-more branch fills the rounds
     * string with the tournament name and "1, 3". Selecting all rounds or none gives just the
     * tournament name, and with no tournament selected the generic games string is used.
     */
    fun pgnFileName(context: Context): String {
        return selectedTournament.value?.let {
            // Are all rounds selected?
            if (_selectedRounds.size == _rounds.size) it.name
            // Is more than one round selected?
            else if (_selectedRounds.size > 1) context.getString(
                SharedRes.strings.pgn_name_rounds.resourceId,
                it.name,
                _selectedRounds.sorted().joinToString(", ")
            ) else if (_selectedRounds.size == 1) context.getString(
                SharedRes.strings.pgn_name_round.resourceId,
                it.name,
                _selectedRounds[0].toString()
            ) else it.name
        } ?: context.getString(SharedRes.strings.games.resourceId)
    }

    fun updateSearchValue(searchValue: String) {
        _searchValue.value = searchValue
    }

    /**
     * Sets loading before the fetch starts, so the UI can show progress for the whole reload.
     */
    fun reload() {
        _loading.value = true
        viewModelScope.launch(Dispatchers.IO) {
            val games = gameRepository.fetchAllGames()
            reloadTournaments()
            viewModelScope.launch(Dispatchers.Main) {
                // Replaces the list, then clears loading and emits OnReloaded.
                reload11(games)

                // Iterates over a copy, because each loadBitmap later writes into _games.
                _games.toList().forEach {
                    loadBitmap(it)
                }
            }
        }
    }

    /**
     * Fetches on the caller's dispatcher and writes the list on Main without waiting for that
     * write, so it may not be done when this function returns.
     */
    suspend fun reloadTournaments() {
        val tournaments = tournamentRepository.fetchAllTournaments()
        viewModelScope.launch(Dispatchers.Main) {
            replaceTournaments(tournaments)
        }
    }

    /**
     * The result is deduplicated by game id whether or not the filter is on, so repeated entries
     * for one game show once.
     */
    fun filteredGames(): List<GameDataWrapper> {
        val selectedTournament = _selectedTournament.value
        // Upper-cases the query and each compared field with the current locale, which makes
        // matching case-insensitive.
        val searchValue = _searchValue.value.toUpperCase(Locale.current)
        return if (filterEnabled) _games.filter { filter(it.gameData, selectedTournament, searchValue) }
            .distinctBy { it.gameData.id }
        else _games.distinctBy { it.gameData.id }
    }

    private fun filter(
        game: GameData,
        selectedTournament: TournamentData?,
        searchValue: String
    ): Boolean {
        return when {
            // With a tournament selected, a game must belong to it and its round must be among the
            // selected rounds. Deselecting every chip therefore hides all of that tournament's
            // games.
            selectedTournament != null && (game.tournament.id != selectedTournament.id || !_selectedRounds.contains(
                game.round
            )) -> false

            favoriteFilterEnabled && !game.favorite -> false
            // A blank query passes every game that survived the tournament and favorite checks.
            // Otherwise a substring match in the white or black player, the description or the
            // tournament name is enough.
            searchValue.isBlank() -> true
            else -> game.playerWhite.name.toUpperCase(Locale.current).contains(searchValue) ||
                    game.playerBlack.name.toUpperCase(Locale.current).contains(searchValue) ||
                    game.description.toUpperCase(Locale.current).contains(searchValue) ||
                    game.tournament.name.toUpperCase(Locale.current).contains(searchValue)
        }
    }

    fun filteredTournaments(): List<TournamentData> {
        val searchValue = _searchValue.value.toUpperCase(Locale.current)
        // A tournament with a null description can still match on its name, since the safe call
        // yields null and is not equal to true.
        return if (filterEnabled) _tournaments.filter {
            searchValue.isBlank() ||
                    it.name.toUpperCase(Locale.current).contains(searchValue) ||
                    it.description?.toUpperCase(Locale.current)?.contains(searchValue) == true
        } else _tournaments
    }

    /**
     * Adds the round if absent and removes it if present, so each chip tap flips the round's
     * membership.
     */
    fun toggleChip(round: Int) {
        when (_selectedRounds.contains(round)) {
            true -> _selectedRounds.remove(round)
            else -> _selectedRounds.add(round)
        }
    }

    /**
     * Rounds come from the games already loaded for that tournament, sorted and without
     * duplicates, and all of them start selected. Passing null clears the selection and leaves
     * both round lists empty, with no tab change.
     */
    fun selectTournament(tournamentData: TournamentData?) {
        _selectedTournament.value = tournamentData
        _selectedRounds.clear()
        _rounds.clear()
        tournamentData?.let {
            _rounds.addAll(_games.filter { game -> game.gameData.tournament.id == it.id }
                .map { game -> game.gameData.round }.distinct().sorted())
            _selectedRounds.addAll(_rounds)
            viewModelScope.launch(Dispatchers.IO) {
                _eventFlow.emit(UiEvent.OnTabChanged(tab = Tab.GAMES))
            }
        }
    }

    fun selectWebAppTournament(tournamentData: String?) {
    }
}
