/*
 * Turns a scanned game code and optional player names, taken from the saved navigation arguments,
 * into a loaded game on the inherited chess controller. It can also hand the current game to
 * Lichess or Chess.com as a link. The screen calls load first. It parses the code off the main
 * thread, fills in the moves and result, and only then starts the engine. Outcomes reach the UI as
 * one-off events on a shared flow, while the Lichess dialog flag is Compose state.
 */
package com.belvador.chessscanner.feature_qr_code.presentation.qr_code_view_game

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.belvador.chessscanner.api.GameApi
import com.belvador.chessscanner.api.HttpResource
import com.belvador.chessscanner.core.GlobalViewModel
import com.belvador.chessscanner.domain.model.GameResult
import com.belvador.chessscanner.feature_chess.domain.data.ChessMove
import com.belvador.chessscanner.feature_chess.presentation.ChessControllerViewModel
import com.belvador.chessscanner.feature_qr_code.domain.exceptions.QrCodeLoadErrorType
import com.belvador.chessscanner.feature_qr_code.domain.exceptions.QrCodeLoadException
import com.belvador.chessscanner.feature_qr_code.domain.services.QrCodeParser
import com.belvador.chessscanner.util.ChessMoveListUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import java.net.URLDecoder
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * ViewModel for the QR code screen
 */
@HiltViewModel
class QrCodeGameViewModel @Inject constructor(
    private val qrCodeParser: QrCodeParser,
    private val gameApi: GameApi,
    savedStateHandle: SavedStateHandle,
) : ChessControllerViewModel() {

    /**
     * Raw code from the "q" argument; stays null when the argument is absent.
     */
    private var qrCode: String? = null
    var playerWhite: String? = null
    var playerBlack: String? = null
    var gameResult: GameResult? = null
    /**
     * With no replay buffer, an event emitted while nothing collects is not delivered later.
     */
    private val _eventFlow = MutableSharedFlow<UiEvent>()
    val eventFlow: SharedFlow<UiEvent> = _eventFlow.asSharedFlow()

    /**
     * True only while the Lichess request is in flight; the UI can show a progress dialog from it.
     */
    var showLichessDialog by mutableStateOf(false)
        private set

    sealed class UiEvent {
        data class OnToast(val message: String) : UiEvent()
        data class OnOpenLink(val link: String) : UiEvent()
        data class QrCodeInvalid(val type: QrCodeLoadErrorType) : UiEvent()
    }

    init {
        qrCode = savedStateHandle["q"]
        if (savedStateHandle.contains("w"))
            // Names arrive URL-encoded, so percent escapes and '+' are turned back into plain
            // text.
            playerWhite = URLDecoder.decode(savedStateHandle["w"], "UTF-8")
        if (savedStateHandle.contains("b"))
            playerBlack = URLDecoder.decode(savedStateHandle["b"], "UTF-8")
        Timber.d("QrCodeViewModel initialized, qrCode = $qrCode")
    }

    fun onShowSubscriptionSheet() {
        showSubscriptionSheet = true
    }

    fun openInLichess() {
        showLichessDialog = true
        val allMoves = mutableListOf<ChessMove>()
        // The reversed undo path followed by the redo path gives the whole game in order,
        // whichever move is currently shown, so the exported game includes moves that were stepped
        // back over.
        allMoves.addAll(_pathEdit.getMoves().reversed())
        allMoves.addAll(_pathEditRedo.getMoves())
        // The request body is PGN built from that full list.
        val pgn = ChessMoveListUtils.movesToPgn(allMoves)
        viewModelScope.launch(Dispatchers.IO) {
            val result = gameApi.openInLichess(pgn)
            // Compose state is reset and the event sent on the main thread, after success or
            // error, even when no link or message came back.
            withContext(Dispatchers.Main) {
                when (result) {
                    is HttpResource.Success -> result.data?.let {
                        _eventFlow.emit(UiEvent.OnOpenLink(it))
                    }

                    is HttpResource.Error -> result.message?.let {
                        _eventFlow.emit(UiEvent.OnToast(it))
                    }
                }
                showLichessDialog = false
            }
        }
    }

    fun openInChessCom() {
        viewModelScope.launch(Dispatchers.IO) {
            // The link is emitted as an event rather than opened here, because opening it needs
            // the UI's context.
            _eventFlow.emit(UiEvent.OnOpenLink(generateChessComLink()))
        }
    }

    /**
     * Must be called before exporting, since the export reads the move paths this call fills.
     */
    fun load(context: Context, globalViewModel: GlobalViewModel) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val scanResult =
                    qrCodeParser.parseQrCode(qrCode!!)
                // Set before the moves load, so it is already available once loading completes.
                gameResult = GameResult.fromQR(scanResult.gameResult)
                loadGameWithChessMoves(
                    scanResult.chessMoves,
                    globalViewModel.storeData.importNotation
                )
            } catch (e: QrCodeLoadException) {
                _eventFlow.emit(UiEvent.QrCodeInvalid(e.errorType))
                // On any failure the method returns before the engine starts, so loading stays set
                // and the screen reacts only to the event.
                return@launch
            } catch (e: Exception) {
                // A missing q, a character outside the alphabet or a code that is too short is an
                // invalid code as well.
                _eventFlow.emit(UiEvent.QrCodeInvalid(QrCodeLoadErrorType.INVALID_CODE))
                return@launch
            }
            // Runs only after the moves were loaded successfully.
            loadEngine(context)
            withContext(Dispatchers.Main) {
                loading = false
            }
        }
    }
}
