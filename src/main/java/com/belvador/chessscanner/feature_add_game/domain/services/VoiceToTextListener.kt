/*
 * Drives the Android speech recognizer and forwards every partial and final result to the parser,
 * which emits move events. The UI state, such as the speaking flag and the error, lives in one
 * StateFlow that is also handed to the parser. Call setBoard before listening so the parser knows
 * the position. startListening resets the state, creates the recognizer once and reuses it. Each
 * result runs the parser's update twice, 500 ms apart, on the main thread.
 */
package com.belvador.chessscanner.feature_add_game.domain.services

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import com.belvador.chessscanner.domain.model.NotationType
import com.belvador.chessscanner.feature_chess.domain.data.ChessViewGameData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Receives the speech recognizer's results and hands them to VoiceToTextParser, which turns them
 * into move events for the board set with setBoard.
 */
class VoiceToTextListener(private val context: Context) : RecognitionListener {
    /**
     * The same flow is handed to the parser below, so both the listener and the parser write into
     * this one state.
     */
    private val _state = MutableStateFlow(VoiceToTextParserState())
    val state: StateFlow<VoiceToTextParserState> = _state.asStateFlow()

    val parser = VoiceToTextParser(_state)
    val eventFlow: Flow<VoiceToTextEvent>
        get() = parser.eventFlow

    /**
     * Used to encode words when results arrive, separately from the languageCode passed to the
     * recognizer in startListening.
     */
    var language = RvS_Language.GERMAN

    /**
     * Uses the main dispatcher, where the recognizer's callbacks also arrive. SupervisorJob keeps
     * one failed update from cancelling the others.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    private var recognizer: SpeechRecognizer? = null

    fun setBoard(gameData: ChessViewGameData, notationType: NotationType) {
        parser.setBoard(gameData, notationType)
    }

    fun startListening(languageCode: String = "de-DE") {
        // Clears any earlier error before the availability check, so a stale error does not linger
        // after a retry.
        _state.update { VoiceToTextParserState() }
        parser.startListening()
        if (!SpeechRecognizer.isRecognitionAvailable(context)) {
            _state.update { it.copy(error = "Speech recognition is not available") }
            return
        }
        // Created on first use and kept. Later calls reuse it and attach this listener again.
        val speechRecognizer = recognizer ?: SpeechRecognizer.createSpeechRecognizer(context).also { recognizer = it }
        speechRecognizer.setRecognitionListener(this)
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            putExtra(RecognizerIntent.EXTRA_LANGUAGE, languageCode)
            // Makes onPartialResults fire while the user is still speaking, so moves can be parsed
            // before the final result.
            putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
        }
        speechRecognizer.startListening(intent)
        _state.update { it.copy(isSpeaking = true) }
    }

    fun stopListening() {
        recognizer?.stopListening()
        _state.update { it.copy(isSpeaking = false) }
    }

    /**
     * Parsing runs for partial and final results alike, so the same words may be processed more
     * than once.
     */
    private fun handleResults(results: Bundle?) {
        parser.processResults(results, language)
        scope.launch {
            parser.update()
            // A lone "0-0" waits 500 ms for a possible "0-0-0"; this later run then matches it.
            delay(500L)
            parser.update()
        }
    }

    override fun onReadyForSpeech(params: Bundle?) {
        // The recognizer is ready, so an error from an earlier attempt is cleared.
        _state.update { it.copy(error = null) }
    }

    override fun onBeginningOfSpeech() = Unit

    override fun onRmsChanged(rmsdB: Float) = Unit

    override fun onBufferReceived(buffer: ByteArray?) = Unit

    override fun onEndOfSpeech() {
        _state.update { it.copy(isSpeaking = false) }
    }

    override fun onError(error: Int) {
        // The recognizer's numeric error code is shown as is, without translation.
        _state.update { it.copy(isSpeaking = false, error = "Error: $error") }
    }

    /**
     * The final result goes through the same parsing as the partial results, and the speaking flag
     * is turned off afterwards.
     */
    override fun onResults(results: Bundle?) {
        handleResults(results)
        _state.update { it.copy(isSpeaking = false) }
    }

    override fun onPartialResults(partialResults: Bundle?) {
        handleResults(partialResults)
    }

    override fun onEvent(eventType: Int, params: Bundle?) = Unit
}
