/*
 * Turns speech recognition results into chess moves for the board given to setBoard.
 * processResults keeps only the words that changed since the previous result and maps spoken
 * German words to notation symbols by soundex similarity. It normalizes castling, then appends the
 * text to a character buffer that is mirrored into the state flow. update then scans that buffer
 * for the longest slice matching a legal move's notation or the word "zurück", emits a NewMove or
 * MoveBack event on eventFlow, and removes the consumed characters. setBoard must run before
 * results are accepted, and startListening clears the diff base and buffer for a new session.
 */
package com.belvador.chessscanner.feature_add_game.domain.services

import android.os.Bundle
import android.speech.SpeechRecognizer
import android.text.TextUtils
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.toUpperCase
import com.belvador.chessscanner.domain.model.NotationType
import com.belvador.chessscanner.feature_chess.domain.data.ChessMove
import com.belvador.chessscanner.feature_chess.domain.data.ChessViewGameData
import com.belvador.chessscanner.feature_chess.domain.services.PossibleMovesService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

/**
 * Only the spokenText field of the shared state is written here.
 */
data class VoiceToTextParser(
    private val state: MutableStateFlow<VoiceToTextParserState>
) {
    /**
     * With no replay, events emitted while nobody collects eventFlow are not delivered later.
     */
    private val _eventFlow = MutableSharedFlow<VoiceToTextEvent>()
    val eventFlow: Flow<VoiceToTextEvent> = _eventFlow.asSharedFlow()
    /**
     * Keeps update from starting a second pass while one is suspended in processSpeechInput.
     */
    private var isProcessing = false

    /**
     * Full text of the last accepted result, which extractDifferences compares new results against
     * word by word.
     */
    var previousText by mutableStateOf("")
        private set
    /**
     * Upper-case notation text still waiting to be matched; matched parts are cut off and stale
     * characters are dropped from the front.
     */
    var unprocessedCharacters = ""
    /**
     * Set on every result, even ignored ones, so the "0-0" wait is measured from the latest
     * result.
     */
    private var timeOfLastResult = 0L
    private var _possibleMovesService by mutableStateOf<PossibleMovesService?>(null)
    private var _notationType by mutableStateOf(NotationType.GERMAN_SHORT)
    private var _gameData: ChessViewGameData? = null

    // spoken words and the notation text they stand for
    // a word is replaced only when its soundex comparison value is >= 4
    private val soundexReplacementsGerman = listOf(
             RvS_SoundexReplacement("Die", "d"),
             RvS_SoundexReplacement("Bauer", ""),
             RvS_SoundexReplacement("Springer", "S"),
             RvS_SoundexReplacement("Läufer", "L"),
             RvS_SoundexReplacement("Turm", "T"),
             RvS_SoundexReplacement("Dame", "D"),
             RvS_SoundexReplacement("König", "K"),
             RvS_SoundexReplacement("Schlägt", "x"),
             RvS_SoundexReplacement("Eins", "1"),
             RvS_SoundexReplacement("Zwei", "2"),
             RvS_SoundexReplacement("Drei", "3"),
             RvS_SoundexReplacement("Vier", "4"),
             RvS_SoundexReplacement("Fünf", "5"),
             RvS_SoundexReplacement("Sechs", "6"),
             RvS_SoundexReplacement("Sieben", "7"),
             RvS_SoundexReplacement("Acht", "8")
    )

    // set necessary information for parsing
    fun setBoard(gameData: ChessViewGameData, notationType: NotationType) {
        // Builds a fresh moves service for this position; until this runs, processResults discards
        // results and processSpeechInput returns early.
        _gameData = gameData
        _possibleMovesService = PossibleMovesService(_gameData!!)
        _notationType = notationType
    }

    // splits the text at whitespace and wherever letters and digits meet
    fun splitText(text: String): List<String> {
        val result = mutableListOf<String>()
        // Kind of the current word: -1 for none yet, 0 for letters, 1 for digits; a change of kind
        // closes the word.
        var startIndex = -1
        var word = ""
        // Characters other than letters, digits and whitespace match no branch and are dropped
        // without ending the word, so "e2-e4" yields e, 2, e, 4 and "0-0" yields 0 and 0.
        for (i in text.indices) {
            val character = text[i]
            if (character.isLetter()) {
                if (startIndex != -1 && startIndex != 0 && word.isNotEmpty()) {
                    result.add(word)
                    word = ""
                }
                word +=  character
                startIndex = 0
            } else if (character.isDigit()) {
                if (startIndex != -1 && startIndex != 1 && word.isNotEmpty()) {
                    result.add(word)
                    word = ""
                }
                word +=  character
                startIndex = 1
            } else if (character.isWhitespace()) {
                if (word.isNotEmpty()) {
                    result.add(word)
                }
                word = ""
                startIndex = -1
            }
        }

        if (word.isNotEmpty()) {
            result.add(word)
        }

        return result
    }

    fun startListening() {
        // Clearing the diff base makes the next result count as entirely new text.
        previousText = ""
        resetUnprocessedCharacters()
    }

    suspend fun update() {
        // A call that arrives during a pass returns at once instead of waiting.
        if (isProcessing) {
            Timber.d("Still processing...")
            return
        }
        Timber.d("Start Processing...")
        if (unprocessedCharacters.isEmpty()) {
            Timber.d("nothing to process...")
            return
        }
        isProcessing = true
        processSpeechInput()
        isProcessing = false
    }

    // extract the last words - some kind of diff between last and actual result
    fun processResults(results: Bundle?, language: RvS_Language) {
        timeOfLastResult = System.currentTimeMillis()
        if (_possibleMovesService == null) {
            Timber.e("MovesService not initialized!")
            return
        }
        // Only the first candidate of the recognition results is used.
        val newText = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.getOrNull(0)
        Timber.d("New RESULT! $newText, $previousText")
        if (newText != null && newText != previousText) {
            val differences = extractDifferences(newText, language)
            Timber.d("CHG: $differences")
            // Every letter O becomes zero, and castling is shielded by placeholders while hyphens
            // are removed, then restored: "OO" becomes "00" and ends as "0-0", and "OOO" ends as
            // "0-0-0".
            var replaced = differences
                .replace("O", "0")

                .replace("0-0-0", "LANGE ROCHADE")
                .replace("0-0", "KURZE ROCHADE")
                .replace("-", "")
                .replace("000", "0-0-0")
                .replace("00", "0-0")
                .replace("KURZE ROCHADE", "0-0")
                .replace("LANGE ROCHADE", "0-0-0")
            unprocessedCharacters += replaced

            state.update {
                it.copy(
                    spokenText = unprocessedCharacters
                )
            }
            previousText = newText
        }
    }

    // extract the differences between previous and new text
    private fun extractDifferences(newText: String, language: RvS_Language): String {
        val previousWords = splitText(previousText)
        val newWords = splitText(newText)
        val differences = mutableListOf<String>()
        for (i in newWords.indices) {
            // A word counts as new when it lies beyond the previous word count or differs ignoring
            // case; previous "Springer f" and new "Springer f 3" give only "3".
            if (i >= previousWords.size || previousWords[i].toUpperCase(Locale.current) != newWords[i].toUpperCase(Locale.current)) {
                var newValue = newWords[i]
                // Single characters and pure numbers skip soundex; longer words pass through every
                // replacement in turn, each acting on the result of the one before.
                if (newValue.length > 1 && !TextUtils.isDigitsOnly(newValue)) {
                    for (soundexReplacement in soundexReplacementsGerman) {
                        newValue = checkForSimilarSoundex(newValue, soundexReplacement, language)
                    }
                }
                differences.add(newValue)
            }
        }
        // Words are joined without spaces, so "S", "f", "3" become "SF3".
        return differences.joinToString("").toUpperCase(Locale.current)
    }

    private fun checkForSimilarSoundex(input: String, soundexReplacement: RvS_SoundexReplacement, language: RvS_Language): String {
        // The known word is coded for the given language, while the spoken word is always coded as
        // German.
        return if (soundexReplacement.getSoundexForLanguage(language).compare(RvS_Soundex.getSoundexFor(input, RvS_Language.GERMAN)) >= 4)
            soundexReplacement.replacementValue else input
    }

    // try to parse the input to chess moves
    // starts at the first character; while nothing is found, older characters are dropped
    // (five or more characters left) or the start index moves forward
    // processed characters are removed, so only new input is parsed
    private suspend fun processSpeechInput() {
        // A single character cannot form a match, since the shortest candidate slice is two
        // characters.
        if (unprocessedCharacters.length <= 1) return
        val moveService = _possibleMovesService ?: return
        Timber.d("Process Speech input: $unprocessedCharacters")
        // Moves are refreshed and given their notation text first, so matching uses the current
        // position and notation type.
        moveService.updateMoves()
        for (move in moveService.getPossibleMoves())
            move.setNotation(_gameData!!, moveService.getPossibleMoves(), _notationType)

        // With "XE4", no slice from index 0 matches and the buffer is shorter than five, so index
        // moves to 1 and "E4" matches; with five or more characters, the front character is
        // dropped instead and the search retries at the same index.
        var index = 0
        var movesFound = searchForMovesInCharacters(index, moveService)
        while (!movesFound) {
            if (unprocessedCharacters.length >= 5) {
                unprocessedCharacters = unprocessedCharacters.substring(1)
            } else {
                // Stops when fewer than two characters remain after the index, leaving the buffer
                // for later results.
                if (unprocessedCharacters.length - index < 2)
                    break
                index++
            }
            movesFound = searchForMovesInCharacters(index, moveService)
        }
    }

    // emits an event for "zurück" or a matching move and removes the parsed characters
    private suspend fun searchForMovesInCharacters(currentIndex: Int, possibleMovesService: PossibleMovesService): Boolean {
        // Pending text of exactly "0-0" is only matched once 500 ms have passed since the latest result.
        // Until then no index matches.
        if (unprocessedCharacters == "0-0") {
            // Until then, a later result can extend the text to "0-0-0", which the longest-first
            // search then matches.
            val timeSpan = System.currentTimeMillis() - timeOfLastResult
            if (timeSpan < 500L)
                return false
        }
        var maxNotationTextLength = 6 // longest candidate text, shortened to fit the remaining characters
        // Five characters at index 2 shrink the limit from 6 to 3.
        while (currentIndex + maxNotationTextLength > unprocessedCharacters.length)
            maxNotationTextLength--
        while (maxNotationTextLength >= 2) {
            // Longest slices are tried first, so "0-0-0" wins over its "0-0" prefix.
            val candidateString = unprocessedCharacters.substring(currentIndex, currentIndex + maxNotationTextLength)
            val candidate = candidateString.toUpperCase(Locale.current)
            if (candidate == "ZURÜCK") {
                Timber.d("Zug zurück nehmen")
                _eventFlow.emit(VoiceToTextEvent.MoveBack)
                // Everything up to the end of the match is removed, including skipped characters
                // before the index.
                unprocessedCharacters = unprocessedCharacters.substring(currentIndex + maxNotationTextLength)
                return true
            }
            // The first move in service order whose notation equals the slice is taken.
            val move = possibleMovesService.getPossibleMoves().firstOrNull { movesMatchText(it, candidate) }
            if (move != null) {
                Timber.d("Zug " + move.toStockfishString() + " ziehen")
                _eventFlow.emit(VoiceToTextEvent.NewMove(move.toStockfishString()))
                unprocessedCharacters = unprocessedCharacters.substring(currentIndex + maxNotationTextLength)
                return true
            }
            maxNotationTextLength--
        }
        return false
    }

    // a recognized T is also accepted as D
    private fun movesMatchText(move: ChessMove, moveText: String): Boolean {
        // Notation is upper-cased to match the already upper-cased candidate; a null notation
        // never matches.
        val moveTextUpper = move.toNotationString()?.toUpperCase(Locale.current)
        return moveTextUpper == moveText || moveTextUpper == moveText.replace("T", "D")
    }

    fun resetUnprocessedCharacters() {
        // Clears pending text but leaves previousText and the state's spokenText unchanged.
        unprocessedCharacters = ""
    }
}
