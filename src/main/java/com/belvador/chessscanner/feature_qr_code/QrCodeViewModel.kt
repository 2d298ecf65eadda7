/*
 * Collects the pieces of a game imported from a QR code (players, result, tournament, round, date,
 * description, board position and moves) and exposes them as read-only Compose state. Each apply
 * method copies values from another view model or a selected setting into the private mutable
 * states. The apply methods overwrite shared fields, so the order of calls matters: applyMetaData
 * replaces the players and result that applyGame set, and the reverse holds as well.
 * discardGeneratedGame resets only the board position, moves and sheet notations.
 */
package com.belvador.chessscanner.feature_qr_code

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.belvador.chessscanner.core.GlobalViewModel
import com.belvador.chessscanner.domain.model.ChessColor
import com.belvador.chessscanner.domain.model.GameResult
import com.belvador.chessscanner.domain.model.MoveData
import com.belvador.chessscanner.domain.model.NotationType
import com.belvador.chessscanner.domain.model.PlayerData
import com.belvador.chessscanner.domain.model.TournamentData
import com.belvador.chessscanner.domain.repository.TournamentRepository
import com.belvador.chessscanner.feature_add_game.domain.model.NotationCharacterOptions
import com.belvador.chessscanner.feature_chess.domain.services.PossibleMovesService
import com.belvador.chessscanner.feature_qr_code.presentation.metadata.QrCodeMetaDataViewModel
import com.belvador.chessscanner.feature_qr_code.presentation.qr_code_view_game.QrCodeGameViewModel
import com.belvador.chessscanner.feature_qr_code.presentation.tournament_selection.QrCodeTournamentSelectionViewModel

import java.time.LocalDate

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

@HiltViewModel
class QrCodeViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val tournamentRepository: TournamentRepository) : ViewModel() {
    private val _gameId = mutableStateOf("")
    private val _playerWhite = mutableStateOf<PlayerData?>(null)
    private val _playerBlack = mutableStateOf<PlayerData?>(null)
    private val _result = mutableStateOf<GameResult?>(null)
    private val _tournament = mutableStateOf<TournamentData?>(null)
    private val _round = mutableStateOf<Int?>(null)
    private val _date = mutableStateOf<LocalDate?>(null)
    private val _description = mutableStateOf("")
    /**
     * This is the standard chess starting position; discardGeneratedGame writes the same literal,
     * so the two must be changed together.
     */
    private val _fen = mutableStateOf("rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1")
    private val _notation = mutableStateOf<NotationType?>(null)
    private val _moves = mutableStateListOf<MoveData>()
    private val _sheetNotations = mutableStateListOf<List<NotationCharacterOptions>>()
    private val _colorToMove = mutableStateOf<ChessColor?>(null)
    /**
     * Kept private and read through the plain accuracy getter; because it is snapshot state,
     * Compose still tracks reads of accuracy.
     */
    private val accuracyState = mutableStateOf<Double?>(null)

    val gameId: State<String> = _gameId
    val playerWhite: State<PlayerData?> = _playerWhite
    val playerBlack: State<PlayerData?> = _playerBlack
    val result: State<GameResult?> = _result
    val tournament: State<TournamentData?> = _tournament
    val round: State<Int?> = _round
    val date: State<LocalDate?> = _date
    val description: State<String> = _description
    val fen: State<String> =  _fen
    val notation: State<NotationType?> = _notation
    val moves: SnapshotStateList<MoveData> = _moves
    val colorToMove: State<ChessColor?> = _colorToMove
    val accuracy: Double?
        get() = accuracyState.value

    /**
     * The cast makes the nullable private overload the only match, so this call does not recurse
     * into itself.
     */
    fun setAccuracy(accuracy: Double) {
        setAccuracy(accuracy as Double?)
    }


    /**
     * Players, result, tournament, metadata, notation and colorToMove keep their values.
     */
    fun discardGeneratedGame() {
        _fen.value = "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1"
        _sheetNotations.clear()
        _moves.clear()
    }

    /**
     * The notation comes from the global store's import setting. Players are replaced only when
     * the game view model has a name, and the Elo is always null here.
     */
    fun applyGame(qrCodeGameViewModel: QrCodeGameViewModel, globalViewModel: GlobalViewModel) {
        _notation.value = globalViewModel.storeData.importNotation
        qrCodeGameViewModel.playerWhite?.let { playerWhite ->
            _playerWhite.value = PlayerData(playerWhite, null)
        }
        qrCodeGameViewModel.playerBlack?.let { playerBlack ->
            _playerBlack.value = PlayerData(playerBlack, null)
        }
        _result.value = qrCodeGameViewModel.gameResult

        Timber.e("Apply Game!")
        // The copying runs in the callback after the board is set to the highest redoable half
        // move, so gameData, toFEN and PossibleMovesService all see that position.
        qrCodeGameViewModel.setToMove(qrCodeGameViewModel.maxSupportedRedoHalfMove.value) {
            _fen.value = qrCodeGameViewModel.gameData.toFEN()
            _moves.clear()
            // This loop writes back into the game view model's halfMoves list, so the edited moves
            // also stay there.
            for(index in qrCodeGameViewModel.halfMoves.indices) {
                val move = qrCodeGameViewModel.halfMoves[index]
                if(move.editNotationMove != null) {
                    // Edited notation replaces the recognised move, and its accuracy becomes
                    // -1.0f. This must happen before the moves are copied below so they carry the
                    // edits.
                    qrCodeGameViewModel.halfMoves[index] = move.copy(accuracy = -1.0f, notationMove = move.editNotationMove!!, editNotationMove = null)
                }
            }
            _moves.addAll(qrCodeGameViewModel.halfMoves.map { it.toMove() })
            // This assumes White made the first half move: 4 half moves give WHITE, 5 give BLACK.
            _colorToMove.value = if(_moves.size % 2 == 0) ChessColor.WHITE else ChessColor.BLACK

            val lastMove = qrCodeGameViewModel.halfMoves.lastOrNull()
            if(lastMove != null ) {
                // A mating last move decides the game; no legal reply otherwise counts as a draw
                if(lastMove.notationMove.endsWith("#")) {
                    // With the parity used here, a mating move on half move 2 gives BLACK_WINS and
                    // one on half move 3 gives WHITE_WINS.
                    if(lastMove.halfMove % 2 == 0) _result.value = GameResult.BLACK_WINS else _result.value = GameResult.WHITE_WINS
                } else {
                    val possibleMovesService = PossibleMovesService(qrCodeGameViewModel.gameData)
                    possibleMovesService.updateMoves()
                    // A last move without "#" that leaves the side to move with no moves counts as
                    // a draw; otherwise the result copied from gameResult stays.
                    if(possibleMovesService.getPossibleMoves().isEmpty())
                        _result.value = GameResult.DRAW
                }

            }
        }
    }

    fun applyNotation(notationType: NotationType) {
        _notation.value = notationType
    }



    /**
     * This overwrites both players and the result. Names and the description are trimmed, and an
     * Elo such as "1850" becomes 1850 while "" or "abc" becomes null.
     */
    fun applyMetaData(metaDataViewModel: QrCodeMetaDataViewModel) {
        _playerWhite.value = PlayerData(metaDataViewModel.playerWhiteName.trim(), metaDataViewModel.playerWhiteElo.toIntOrNull())
        _playerBlack.value = PlayerData(metaDataViewModel.playerBlackName.trim(), metaDataViewModel.playerBlackElo.toIntOrNull())
        _result.value = metaDataViewModel.result
        _date.value = metaDataViewModel.date
        _description.value = metaDataViewModel.description.trim()
        _round.value = metaDataViewModel.round
    }

    /**
     * A null selection leaves the tournament unchanged. -1 builds a new unsaved tournament from
     * the entered name and description. Any other id is looked up in the background, so this
     * returns before tournament is updated.
     */
    suspend fun applyTournament(tournamentSelectionViewModel : QrCodeTournamentSelectionViewModel) {
        val selectedTournament = tournamentSelectionViewModel.selectedTournament.value
        if(selectedTournament != null && selectedTournament != -1L) {
            viewModelScope.launch(Dispatchers.IO) {
                val data = tournamentRepository.findTournamentById(selectedTournament)
                // The loaded tournament is written to the Compose state on the main dispatcher,
                // after the IO lookup.
                viewModelScope.launch(Dispatchers.Main) {
                    _tournament.value = data
                }
            }
        } else if(selectedTournament == -1L) {
            _tournament.value = TournamentData(
                -1L,
                tournamentSelectionViewModel.newTournamentName.value.trim(),
                tournamentSelectionViewModel.newTournamentDescription?.trim(),
                0
            )
        }

    }

    private fun setAccuracy(d : Double?) {
        accuracyState.value = d
    }
}
