/*
 * Exercises the app's API classes, built through ApiModule, against a local server process from
 * stubs/server.py on port 3066. One server runs for the whole class, and the preferences point the
 * profile at it. The first test chains detection, re-detection, game generation, move refresh,
 * finishing and contact, feeding each call the ids and moves the previous one returned. The second
 * checks subscription, Lichess and maintenance. The third stops the server to get the offline
 * message.
 */
package com.belvador.chessscanner.api

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.belvador.chessscanner.api.requests.GameGenerationConfigDTO
import com.belvador.chessscanner.api.requests.GenerationTypeDTO
import com.belvador.chessscanner.api.requests.LayoutColumnProfileDataDTO
import com.belvador.chessscanner.api.requests.LayoutProfileDataV2DTO
import com.belvador.chessscanner.api.requests.SheetTextDTO
import com.belvador.chessscanner.api.requests.SheetTextsDTO
import com.belvador.chessscanner.core.di.ApiModule
import com.belvador.chessscanner.data.service.LoggerServiceImpl
import com.belvador.chessscanner.domain.model.NotationType
import com.belvador.chessscanner.feature_add_game.domain.model.SharedSpieler
import com.belvador.chessscanner.feature_core.data.repository.MaintenanceWorkRepositoryImpl
import com.belvador.chessscanner.sharingresources.SharedRes
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.nio.ByteBuffer

/** Each server call of the app against the stand-in server (stubs/server.py) on this machine. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiTest {
    companion object {
        private var server: Process? = null

        fun startServer() {
            server = ProcessBuilder("python3", "stubs/server.py", "--port", "3066", "--notice", "600", "660", "Wartung", "Maintenance").start()
            // readLine blocks until the process prints its first line, so no test starts before
            // the server has written output.
            server!!.inputStream.bufferedReader().readLine()
        }

        @BeforeClass @JvmStatic fun start() = startServer()
        @AfterClass @JvmStatic fun stop() { server?.destroy() }
    }

    private val context = ApplicationProvider.getApplicationContext<Application>()
    // The dev server's address is the setting beside the switch: the stand-in on this machine
    private val preferences = context.getSharedPreferences("test", 0).apply { edit().putString("server_url", "http://127.0.0.1:3066/api/app/").commit() }
    private val profile = ApiModule.provideSharedProfileRepository(preferences).apply { savePreferredServer(true) }
    private val strings = ApiModule.provideStringsResource(context)
    private val api = ApiModule.provideGenerateGameApi(profile, LoggerServiceImpl(), strings)
    private val notation = NotationType.GERMAN_SHORT
    // The header of a 1240 x 1754 PNG: all the stand-in reads of a picture
    private val sheet = GetByteArray { ByteBuffer.allocate(33).put(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10)).putInt(13).put("IHDR".toByteArray()).putInt(1240).putInt(1754).array() }

    @Test
    fun sheetToGameAndBack() = runBlocking {
        val detected = api.detectLayout(sheet, notation, false) {}.data!!
        val layout = detected.layout!!
        assertEquals(notation.name, layout.notationType!!.name)
        // Every detected move must fit in one of the layout's boxes.
        assertTrue(layout.moves.isNotEmpty() && layout.moves.size <= layout.boxes.size)
        // Re-reading the same image in another notation must keep the move count.
        val forced = api.forceNotation(sheet, detected.imageId, layout.boxes, null, NotationType.INTERNATIONAL_SHORT, false) {}
        assertEquals(layout.moves.size, forced.data!!.result!!.moves.size)
        val columns = layout.layouts.map { LayoutColumnProfileDataDTO(it.offsetX, it.offsetY, it.fieldWidth, it.fieldHeight) }
        val manual = api.detectWithManualLayout(detected.imageId, sheet, LayoutProfileDataV2DTO(columns, 10), notation, false) {}
        // The expected count is columns × 10 × 2, capped by the detected moves. For example, 3
        // columns allow 60, so 40 detected moves should give 40.
        assertEquals(minOf(columns.size * 10 * 2, layout.moves.size), manual.data!!.layout!!.moves.size)

        // Each move's recognised characters and text go back to the server as the game's sheet
        // texts.
        val texts = SheetTextsDTO(layout.moves.map { move -> SheetTextDTO(move.characters.map { it.toDto() }, move.text) })
        val config = GameGenerationConfigDTO(false, GenerationTypeDTO.BASIC)
        val game = api.generateGame(listOf(detected.imageId), emptyList(), texts, SheetTextsDTO(emptyList()), listOf(null), emptyList(), notation, false, config).data!!
        assertEquals(layout.moves.size, game.moves.size)
        val player = object : SharedSpieler(emptyList(), 0, LoggerServiceImpl()) {}
        val kept = game.moves.take(3).map { it.move }
        // Refreshing with the first three moves must return exactly those moves.
        assertEquals(kept, api.refreshMoves(game.gameId, kept, player, null, notation, false, config).data!!.moves.map { it.move })
        assertTrue(api.finish(game.gameId, game.moves.map { it.moveNotation }, 1) is HttpResource.Success)
        assertTrue(api.contact(listOf(sheet), emptyList(), "a@b.c", "Anna", "Hi", "Text", kept, notation, false) {} is HttpResource.Success)
    }

    @Test
    fun subscriptionLichessAndMaintenance() = runBlocking {
        assertFalse(ApiModule.provideGooglePlayApi(profile).isSubscriptionActive("token"))
        val lichess = ApiModule.provideGameApiV2(profile, LoggerServiceImpl(), strings).openInLichess("1. e4 e5 2. Nf3 *")
        // The returned link is also the failure message, and it must point at the local server.
        assertTrue(lichess.data!!, lichess.data!!.startsWith("http://127.0.0.1:3066/"))
        // The expected text is the English notice passed to the server on its command line.
        assertEquals(listOf("Maintenance"), MaintenanceWorkRepositoryImpl().fetchMaintenanceWork().map { it.messageEn })
    }

    @Test
    fun noConnection() = runBlocking {
        stop()
        // finally restarts the server even when the assertion fails, so tests that run later in
        // the class can still reach it.
        try {
            val result = api.detectLayout(sheet, notation, false) {}
            assertEquals(strings.get(SharedRes.strings.toast_check_your_internet_connection, emptyList()), result.message)
        } finally {
            startServer()
        }
    }
}
