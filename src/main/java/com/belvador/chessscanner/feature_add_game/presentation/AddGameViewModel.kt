/*
 * Collects everything needed to add one scanned chess game: players, result, tournament, round,
 * date, description, start FEN, half-move list, scanned sheet images with their layouts, and
 * per-player sheet structures (`Spieler` holding `Partieformular` pages). Other screens' view
 * models feed it through the `apply*` methods, and it copies their values into Compose state.
 * `applySheetsAndLayouts` must run first, because `skipGameGeneration` and `createPlayer` read the
 * stored bitmaps and layouts by sheet index. A recognized game then goes through
 * `applyGeneratedGame`, which spreads its moves across each player's sheets, while
 * `skipGameGeneration` builds the same structure with empty pages. The last selected tournament
 * and round are kept in `StoreData` between sessions.
 */
package com.belvador.chessscanner.feature_add_game.presentation

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belvador.chessscanner.StoreData
import com.belvador.chessscanner.api.GameApi
import com.belvador.chessscanner.domain.model.ChessColor
import com.belvador.chessscanner.domain.model.GameResult
import com.belvador.chessscanner.domain.model.GenerationType
import com.belvador.chessscanner.domain.model.LayoutProfileDataV2
import com.belvador.chessscanner.domain.model.MoveData
import com.belvador.chessscanner.domain.model.NotationType
import com.belvador.chessscanner.domain.model.PlayerData
import com.belvador.chessscanner.domain.model.TournamentData
import com.belvador.chessscanner.domain.repository.TournamentRepository
import com.belvador.chessscanner.feature_add_game.domain.data.OneScreenSheet
import com.belvador.chessscanner.feature_add_game.domain.data.Partieformular
import com.belvador.chessscanner.feature_add_game.domain.data.Spieler
import com.belvador.chessscanner.feature_add_game.domain.model.Game
import com.belvador.chessscanner.feature_add_game.domain.model.Move
import com.belvador.chessscanner.feature_add_game.domain.model.NotationCharacterOptions
import com.belvador.chessscanner.feature_add_game.domain.model.PartieformularMove
import com.belvador.chessscanner.feature_add_game.presentation.game_view.AddGameGameViewModel
import com.belvador.chessscanner.feature_add_game.presentation.metadata.AddGameMetaDataViewModel
import com.belvador.chessscanner.feature_add_game.presentation.tournament_selection.TournamentSelectionViewModel
import com.belvador.chessscanner.feature_chess.domain.services.PossibleMovesService
import java.time.LocalDate
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Hilt supplies the repository, persisted preferences and API, and state lives as long as the
 * add-game flow's ViewModel scope.
 */
@HiltViewModel
class AddGameViewModel @Inject constructor(
    private val tournamentRepository: TournamentRepository,
    private val storeData: StoreData,
    private val gameApi: GameApi
): ViewModel(){
    /**
     * Stays empty until `applyGeneratedGame` assigns the id of the recognized game, and
     * `discardGeneratedGame` does not reset it.
     */
    private val _gameId = mutableStateOf<String>("")
    val gameId: State<String> = _gameId

    val addGameSharedState = AddGameSharedState()

    private val _playerWhite = mutableStateOf<PlayerData?>(null)
    val playerWhite: State<PlayerData?> = _playerWhite

    private val _playerBlack = mutableStateOf<PlayerData?>(null)
    val playerBlack: State<PlayerData?> = _playerBlack

    private val _result = mutableStateOf<GameResult?>(null)
    val result: State<GameResult?> = _result

    private val _tournament = mutableStateOf<TournamentData?>(null)
    val tournament: State<TournamentData?> = _tournament

    private val _round = mutableStateOf<Int?>(null)
    val round: State<Int?> = _round

    private val _date = mutableStateOf<LocalDate?>(null)
    val date: State<LocalDate?> = _date

    private val _description = mutableStateOf<String>("")
    val description: State<String> = _description

    /**
     * Standard chess starting position in FEN, and `discardGeneratedGame` writes the same value
     * back.
     */
    private val _fen = mutableStateOf<String>("rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1")
    val fen: State<String> = _fen

    private val _notation = mutableStateOf<NotationType?>(null)
    val notation_2: State<NotationType?> = _notation
    /**
     * Falls back to `INTERNATIONAL_SHORT` while no notation has been chosen through
     * `applyNotation`.
     */
    public val notation: NotationType
        get() = notation_2.value ?: NotationType.INTERNATIONAL_SHORT

    private val _moves = mutableStateListOf<MoveData>()
    val moves: SnapshotStateList<MoveData> = _moves

    /**
     * Copied from the game editor in `applyGame`, not counted here.
     */
    private val _modifications = mutableIntStateOf(0)
    val modifications: State<Int> = _modifications

    private val _colorToMove = mutableStateOf<ChessColor?>(null)
    val colorToMove: State<ChessColor?> = _colorToMove

    /**
     * Index i of this list belongs to index i of `sheetLayoutsP1`, and the loops below read a
     * layout for each bitmap, so there must be at least as many layouts as bitmaps.
     */
    private val _sheetsP1 = mutableStateOf<List<Bitmap>>(listOf())
    val sheetsP1: State<List<Bitmap>> = _sheetsP1

    private val _sheetLayoutsP1 = mutableStateListOf<LayoutProfileDataV2>()
    val sheetLayoutsP1: SnapshotStateList<LayoutProfileDataV2> = _sheetLayoutsP1

    private val _sheetsP2 = mutableStateOf<List<Bitmap>>(listOf())
    val sheetsP2: State<List<Bitmap>> = _sheetsP2

    private val _sheetLayoutsP2 = mutableStateListOf<LayoutProfileDataV2>()
    val sheetLayoutsP2: SnapshotStateList<LayoutProfileDataV2> = _sheetLayoutsP2

    /**
     * One entry per side with sheets, first player's sheets at index 0 and second player's at
     * index 1 when present.
     */
    private val _spieler = mutableStateListOf<Spieler>()
    val spieler: SnapshotStateList<Spieler> = _spieler

    private var accuracyState = mutableStateOf<Double?>(null)
    val accuracy: Double? get() = accuracyState.value

    /**
     * Set to true by `applyGeneratedGame` and back to false by `skipGameGeneration`.
     */
    private var generatedState = mutableStateOf(false)
    var generated: Boolean
        get() = generatedState.value
        set(value) {
            generatedState.value = value
        }

    private var generationTypeState = mutableStateOf(GenerationType.BASIC)
    var generationType: GenerationType
        get() = generationTypeState.value
        set(value) {
            generationTypeState.value = value
        }

    /**
     * A negative stored tournament id means none was kept, and a round below 1 is ignored, so the
     * round stays null. The repository lookup runs on IO, and the result is written on Main
     * because it is Compose state.
     */
    init {
        val lastUsedTournamentId = storeData.lastSelectedTournament
        if(lastUsedTournamentId >= 0){
            viewModelScope.launch(Dispatchers.IO) {
                val lastUsedTournament = tournamentRepository.findTournamentById(lastUsedTournamentId)
                withContext(Dispatchers.Main){
                    _tournament.value = lastUsedTournament
                }
            }
        }
        val lastUsedRound = storeData.lastSelectedRound
        if(lastUsedRound >= 1){
            _round.value = lastUsedRound
        }
        // The date defaults to today until `applyMetaData` overrides it.
        _date.value = LocalDate.now()
    }

    /**
     * Gives the editor the same per-player page structure as a recognized game, but with no moves
     * and no recognized words. It also clears `moves`, so later screens start from an empty game.
     */
    fun skipGameGeneration() {
        generated = false
        val partieformular1 = mutableListOf<Partieformular>()
        for(i in 0..<sheetsP1.value.size){
            val movesPerColumn = sheetLayoutsP1[i].movesPerColumn
            val width = sheetLayoutsP1[i].columns.size
            partieformular1.add(
                Partieformular(
                    sheetsP1.value[i],
                    null,
                    mutableListOf(),
                    sheetLayoutsP1[i]
                )
            )
        }
        _spieler.clear()
        _spieler.add(Spieler(partieformular1))

        // A second `Spieler` is added only when second-player sheets exist, so `spieler` may hold
        // one or two entries.
        if(!sheetsP2.value.isEmpty()) {
            val partieformular2 = mutableListOf<Partieformular>()
            for(i in 0..<sheetsP2.value.size){
                val movesPerColumn = sheetLayoutsP2[i].movesPerColumn
                val width = sheetLayoutsP2[i].columns.size
                partieformular2.add(
                    Partieformular(
                        sheetsP2.value[i],
                        null,
                        mutableListOf(),
                        sheetLayoutsP2[i]
                    )
                )
            }
            _spieler.add(Spieler(partieformular2))
        }

        _moves.clear()
    }

    fun setAccuracy(accuracy: Double){
        accuracyState.value = accuracy
    }

    /**
     * Stores immutable ARGB_8888 copies of each sheet bitmap. When the first list is empty, both
     * bitmap lists are emptied, but layouts are still taken from both inputs, so `sheetLayoutsP2`
     * can then be longer than `sheetsP2`.
     */
    fun applySheetsAndLayouts(sheetsP1: List<OneScreenSheet>, sheetsP2: List<OneScreenSheet>) {
        if(sheetsP1.isNotEmpty()){
            this._sheetsP1.value = sheetsP1.map {
                it.sheet.copy(Bitmap.Config.ARGB_8888, false)
            }
            this._sheetsP2.value = sheetsP2.map {
                it.sheet.copy(Bitmap.Config.ARGB_8888, false)
            }
        } else {
            this._sheetsP1.value = listOf()
            this._sheetsP2.value = listOf()
        }
        // Layouts are cleared before refilling so repeated calls replace rather than append.
        this._sheetLayoutsP1.clear()
        this._sheetLayoutsP2.clear()
        sheetsP1.forEach {
            this._sheetLayoutsP1.add(it.getFinalLayout())
        }
        sheetsP2.forEach {
            this._sheetLayoutsP2.add(it.getFinalLayout())
        }
    }

    /**
     * Stores sheets and layouts synchronously, then fills ids, FEN, accuracy, pages and moves in a
     * coroutine on Main. That work can run after this method returns, so callers may see the old
     * `spieler` and `moves` briefly.
     */
    fun applyGeneratedGame(sheetsP1: List<OneScreenSheet>, sheetsP2: List<OneScreenSheet>, game: Game, generationType: GenerationType, lastMove: Int) {
        generated = true
        this.generationType = generationType
        applySheetsAndLayouts(sheetsP1, sheetsP2)
        viewModelScope.launch(Dispatchers.Main) {
            Timber.e("Set GameId to ${game.gameId}")
            _gameId.value = game.gameId
            _fen.value = game.fen
            setAccuracy(game.accuracy)
            _spieler.clear()
            // `mapNotNull` drops sheets whose `getMoves()` is null, so list positions can shift
            // relative to sheet indices when a sheet in the middle has none.
            var wordsP1 = sheetsP1.mapNotNull { it.getMoves() }.map {
                it.map { it.characters }
            }
            var wordsP2 = sheetsP2.mapNotNull { it.getMoves() }.map {
                it.map { it.characters }
            }
            // Trailing entries beyond the game's move count are dropped, for example 3 word lists
            // and 2 game moves keep only the first 2 lists.
            if(wordsP1.size > game.moves.size){
                wordsP1 = wordsP1.dropLast(wordsP1.size - game.moves.size)
            }
            if(wordsP2.size > game.moves.size){
                wordsP2 = wordsP2.dropLast(wordsP2.size - game.moves.size)
            }
            // Reads the copies made by `applySheetsAndLayouts`, not the `OneScreenSheet`
            // arguments. First player goes in before second, and `createPlayer` adds nothing for a
            // side with no bitmaps.
            createPlayer(game, this@AddGameViewModel.sheetsP1.value, sheetLayoutsP1, wordsP1, lastMove)
            createPlayer(game, this@AddGameViewModel.sheetsP2.value, sheetLayoutsP2, wordsP2, lastMove)
            _moves.clear()
            _moves.addAll(game.moves.map { it.toData() })

        }
    }

    /**
     * Cuts the game's half-move list into consecutive slices, one per sheet, each holding
     * `movesPerColumn * 2 * columns` half-moves. For example, with 30 moves per column and 2
     * columns, sheet 0 gets half-moves 0..119 and sheet 1 starts at 120. A sheet that starts past
     * the end of the game gets an empty list.
     */
    private fun createPlayer(responseGame: Game, sheetsP1: List<Bitmap>, sheetLayoutsP1: List<LayoutProfileDataV2>, wordsP1: List<List<List<NotationCharacterOptions>>>, maxEntered: Int) {
        val partieformular_list = mutableListOf<Partieformular>()
        if (sheetsP1.isNotEmpty()) {
            var offset = 0
            for (i in 0..<sheetsP1.size) {
                val columns = sheetLayoutsP1[i].columns.size
                val movesPerColumn = sheetLayoutsP1[i].movesPerColumn
                val nextOffset2 = offset + movesPerColumn*2*columns
                val response_moves = (if (responseGame.moves.size > offset) {
                    responseGame.moves.subList(
                        offset,
                        minOf(nextOffset2, responseGame.moves.size)
                    )
                } else {
                    listOf<Move>()
                }).toMutableList()
                val wordsTmp = wordsP1.getOrNull(i)
                // Pad the sheet with empty moves up to the number of recognized entries
                if(wordsTmp != null && responseGame.moves.size < maxEntered){
                    // Example: offset 0, capacity 120, 10 word entries, 6 game moves, `maxEntered`
                    // 9 gives `endIndexReal` 10, so j runs 6..9 and four blank moves numbered
                    // after the last real one are appended. The check `offset+1 <= size` keeps the
                    // slice non-empty, so `last()` has an element.
                    val endIndexReal = minOf(nextOffset2, offset + wordsTmp.size)
                    if(offset+1 <= responseGame.moves.size && responseGame.moves.size < endIndexReal){
                        for(j in responseGame.moves.size..endIndexReal-1) {
                            response_moves.add(
                                Move(
                                    response_moves.last().iMove+1,
                                    "", "", emptyList(), emptyList(), -1f
                                )
                            )
                        }
                    }
                }
                // Each move is paired with the recognized word at the same position inside this
                // sheet's slice, and a missing word becomes an empty list.
                partieformular_list.add(
                    Partieformular(
                        sheetsP1[i],
                        null,
                        response_moves.mapIndexed { index, move ->
                            PartieformularMove(
                                move.moveNotation,
                                move.move,
                                wordsTmp?.getOrNull(index) ?: listOf(),
                                move.accuracy,
                                inserted = false,
                                emptyMove = false
                            )
                        }
                            .toMutableList(),
                        sheetLayoutsP1[i]
                    )
                )
                // Advances by this sheet's full capacity even when the game ended earlier, so
                // later sheets receive empty slices.
                offset += (movesPerColumn * 2 * columns)
            }
            _spieler.add(Spieler(partieformular_list))
        }
    }

    /**
     * Resets only FEN, pages and moves, and the game id, accuracy, `generated` and sheets keep
     * their values.
     */
    fun discardGeneratedGame() {
        _fen.value = "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1"
        _spieler.clear()
        _moves.clear()
    }

    fun applyGame(addGameGameViewModel: AddGameGameViewModel) {
        // The editor is first moved to its furthest redo half-move, and everything below runs in
        // the callback once that position is reached.
        addGameGameViewModel.setToMove(addGameGameViewModel.maxSupportedRedoHalfMove.value.toInt()) {
            addGameGameViewModel.deleteMovesCompletely(false)
            _fen.value = addGameGameViewModel.gameData.toFEN()
            _moves.clear()
            for(i in 0..<addGameGameViewModel.halfMoves.size){
                val move = addGameGameViewModel.halfMoves.getOrNull(i)
                // A pending edited notation replaces the recognized one and resets accuracy to -1.
                // This is written back into the editor's `halfMoves` before the moves are copied
                // here.
                if(move != null && move.editNotationMove != null) {
                    addGameGameViewModel.halfMoves[i] = move.copy(
                        accuracy = -1f,
                        notationMove = move.editNotationMove!!,
                        editNotationMove = null
                    )
                }
            }
            _moves.addAll(addGameGameViewModel.halfMoves.map { it.toMove() })
            Timber.d("Moves: ${_moves.size} ${addGameGameViewModel.maxSupportedRedoHalfMove.value}")
            // Derived from parity, for example 4 half-moves gives WHITE and 3 gives BLACK.
            _colorToMove.value = if(_moves.size % 2 == 0) ChessColor.WHITE else ChessColor.BLACK
            _modifications.intValue = addGameGameViewModel.modifications
            val lastMove = addGameGameViewModel.halfMoves.lastOrNull()
            if (lastMove != null) {
                // A final move ending in `#` sets the winner from the parity of its `halfMove`,
                // for example `halfMove` 4 gives BLACK_WINS and 5 gives WHITE_WINS.
                if (lastMove.notationMove.endsWith("#")) {
                    if (lastMove.halfMove % 2 == 0) {
                        _result.value = GameResult.BLACK_WINS
                    } else {
                        _result.value = GameResult.WHITE_WINS
                    }
                } else {
                    // With no mate mark, a position without legal moves becomes DRAW. If moves
                    // remain, the result keeps whatever value it had.
                    val possibleMovesService = PossibleMovesService(addGameGameViewModel.gameData)
                    possibleMovesService.updateMoves()
                    if (possibleMovesService.getPossibleMoves().isEmpty()) {
                        _result.value = GameResult.DRAW
                    }
                }
            }
        }
    }

    fun applyNotation(notationType: NotationType) {
        _notation.value = notationType
    }

    fun applyMetaData(metaDataViewModel: AddGameMetaDataViewModel) {
        // Names are trimmed, and an Elo text that is not a whole number becomes null.
        _playerWhite.value = PlayerData(metaDataViewModel.playerWhiteName.trim(), metaDataViewModel.playerWhiteElo.toIntOrNull())
        _playerBlack.value = PlayerData(metaDataViewModel.playerBlackName.trim(), metaDataViewModel.playerBlackElo.toIntOrNull())
        _result.value = metaDataViewModel.result
        _date.value = metaDataViewModel.date
        _description.value = metaDataViewModel.description.trim()
        _round.value = metaDataViewModel.round

        // Only the tournament id and round are persisted. A new tournament from `applyTournament`
        // has id -1, which `init` later treats as none, and `!!` throws if a stored tournament has
        // a null id.
        _tournament.value?.let { storeData.updateLastSelectedTournament(it.id!!) }
        _round.value?.let { storeData.updateLastSelectedRound(it) }
    }

    /**
     * A null selection leaves the current tournament unchanged. Id -1 means the user is creating a
     * new tournament, which is built locally with zero games and not saved to the repository here.
     */
    suspend fun applyTournament(tournamentSelectionViewModel: TournamentSelectionViewModel) {
        tournamentSelectionViewModel.selectedTournament.value.let { selectedTournamentId ->
            if(selectedTournamentId != null && selectedTournamentId != -1L){
                // The method returns before this lookup finishes, so `tournament` updates later on
                // Main.
                viewModelScope.launch(Dispatchers.IO) {
                    val tournamentTmp = tournamentRepository.findTournamentById(selectedTournamentId)
                    viewModelScope.launch(Dispatchers.Main) {
                        _tournament.value = tournamentTmp
                    }
                }
            } else if(selectedTournamentId == -1L) {
                _tournament.value = TournamentData(
                    id = -1,
                    name = tournamentSelectionViewModel.newTournamentName.value.trim(),
                    description = tournamentSelectionViewModel.newTournamentDescription?.trim(),
                    games = 0
                )
            }
        }
    }

    fun applyWebApp(webAppGameInfo: String) {
    }

    fun setTestValues(context: Context, onDone: () -> Unit) {
    }
}
