package com.belvador.chessscanner.feature_stockfish

import android.app.Application
import android.os.Looper
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import com.belvador.chessscanner.domain.model.MoveData
import com.belvador.chessscanner.domain.model.NotationType
import com.belvador.chessscanner.feature_chess.presentation.ChessControllerViewModel
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 27: the engine toggle runs Debian's stockfish on the loaded position and the board shows its verdict. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StockfishEvaluationTest {
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(done())
    }

    @Test
    fun engineToggleShowsTheMateOfTheLoadedPositionAndClearsIt() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val info = context.applicationInfo
        if (info.nativeLibraryDir == null) info.nativeLibraryDir = Files.createTempDirectory("lib").toString()
        val engine = File(info.nativeLibraryDir, "lib_stockfish.so")
        engine.parentFile!!.mkdirs()
        if (!engine.exists()) Files.createSymbolicLink(engine.toPath(), File("/usr/games/stockfish").toPath())

        val model = object : ChessControllerViewModel() {}
        // 1.e4 e5 2.Qh5 Nc6 3.Bc4 Nf6: white mates with Qxf7.
        val moves = listOf("e2e4", "e7e5", "d1h5", "b8c6", "f1c4", "g8f6")
        model.viewModelScope.launch(Dispatchers.IO) {
            model.loadGame(moves.mapIndexed { i, m -> MoveData(i + 1, m, m, -1f) }, NotationType.INTERNATIONAL_SHORT)
        }
        idleUntil { model.loaded }
        model.loadEngine(context)
        model.toggleEngine(subscribed = true, toggled = true)
        try {
            idleUntil { model.bestMove.value != null }
            assertEquals("h5f7", model.bestMove.value!!.toStockfishString())
            assertTrue(model.bestEvaluation.value!!.mate)
            assertEquals("#1", model.bestEvaluation.value!!.toScoreText())
            assertEquals(1, model.gameData.chessArrowsToDraw.size)
            // Toggled off once the search is over, the engine stops and the evaluation goes.
            model.toggleEngine(subscribed = true, toggled = false)
            idleUntil { model.bestEvaluation.value == null }
        } finally {
            runBlocking { model.stockfishConnector?.sendCommand("quit") }
        }
    }
}
