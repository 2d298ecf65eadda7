/*
 * Checks that VoiceToTextListener, set to the starting position in German short notation, turns a
 * partial result and then a final result into exactly one move event followed by one move-back
 * event. The main looper is idled after each result so that any work the listener queued on the
 * main thread runs before the next step.
 */
package com.belvador.chessscanner.feature_add_game.domain.services

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.speech.SpeechRecognizer
import androidx.test.core.app.ApplicationProvider
import com.belvador.chessscanner.domain.model.NotationType
import com.belvador.chessscanner.feature_chess.domain.data.ChessViewGameData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 34: speech recognised by the recognizer becomes move events on the board. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VoiceToTextListenerTest {
    /**
     * Wraps a single recognised string in a Bundle under RESULTS_RECOGNITION, the key Android's
     * speech recogniser uses for its result list.
     */
    private fun results(text: String) = Bundle().apply {
        putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(text))
    }

    @Test
    fun spokenMovesBecomeMoveEvents() {
        val listener = VoiceToTextListener(ApplicationProvider.getApplicationContext())
        listener.setBoard(ChessViewGameData().grundstellung(), NotationType.GERMAN_SHORT)
        val events = mutableListOf<VoiceToTextEvent>()
        // The Unconfined dispatcher starts collecting at once on this thread, so events emitted by
        // the next calls are not missed.
        val collector = CoroutineScope(Dispatchers.Unconfined).launch { listener.eventFlow.collect { events.add(it) } }
        // "Springer" sounds like the knight's letter S; the next result adds only the new word.
        listener.onPartialResults(results("Springer f3"))
        shadowOf(Looper.getMainLooper()).idle()
        listener.onResults(results("Springer f3 zurück"))
        shadowOf(Looper.getMainLooper()).idle()
        // Cancelling ends a collect that may never finish on its own, so the test can return.
        collector.cancel()
        // "f3" appears in both results but yields one move, g1f3, the only knight move to f3 from
        // the start; "zurück" maps to MoveBack.
        assertEquals(listOf(VoiceToTextEvent.NewMove("g1f3"), VoiceToTextEvent.MoveBack), events)
    }
}
