/*
 * Tests entering a share link by hand in the scanner dialog, from end to end.
 * typeIntoScannerDialog opens the QR button, switches to manual entry, types into the dialog's
 * text field and confirms. The test builds a link from the saved game with the app's own generator
 * and walks the add-game flow that follows through tournament, date and save. It then checks that
 * a second game was stored with the same moves, white player and tournament. Finally it types the
 * same link with one character of q changed and expects the invalid-code toast.
 */
package com.belvador.chessscanner.feature_qr_code

import android.Manifest
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performTextInput
import com.belvador.chessscanner.core.di.AppModule
import com.belvador.chessscanner.feature_game_selected.SavedGame
import com.belvador.chessscanner.feature_game_selected.tap
import com.belvador.chessscanner.feature_game_selected.waitFor
import com.belvador.chessscanner.sharingresources.SharedRes
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Job 31: a share link typed into the scanner dialog is shown, completed and saved; a mistyped one is refused. */
@RunWith(RobolectricTestRunner::class)
class QrCodeJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val saved = SavedGame()

    @After
    fun closeActivity() { saved.close() }

    private fun typeIntoScannerDialog(link: String) {
        compose.tap(hasTestTag("fabQrCode"))
        compose.tap(hasText(saved.string(SharedRes.strings.button_manual)))
        // The code field has no tag, so it is found as the first editable node inside a dialog.
        val codeField = hasSetTextAction() and hasAnyAncestor(isDialog())
        compose.waitFor(codeField)
        compose.onAllNodes(codeField).onFirst().performTextInput(link)
        compose.tap(hasText(saved.string(SharedRes.strings.button_confirm)) and hasClickAction())
    }

    @Test
    fun aSharedLinkIsLoadedCompletedAndSavedAndAMistypedOneIsRefused() {
        shadowOf(saved.app).grantPermissions(Manifest.permission.CAMERA)
        val link = AppModule.provideShareLinkGenerator(AppModule.provideLoggerService()).generateLink(saved.game!!)
        saved.launch()

        typeIntoScannerDialog(link)
        // Seeing Nc6 confirms that all four moves were read from the link.
        compose.waitFor(hasText("Nc6", substring = true))
        compose.tap(hasTestTag("btnNextStep"))
        compose.tap(hasTestTag("btnTournament"))
        compose.tap(hasText("Spring Open"))
        compose.tap(hasTestTag("btnSaveTournament"))
        compose.tap(hasTestTag("btnDate"))
        compose.tap(hasText("15", substring = true) and hasClickAction() and hasAnyAncestor(isDialog()))
        compose.tap(hasText("OK"))
        compose.tap(hasTestTag("btnSaveData"))
        // Polls the repository until the copy is stored next to the original.
        compose.waitUntil(15_000) { runBlocking { saved.games.fetchAllGamesWithMoves() }.size == 2 }
        val copy = runBlocking { saved.games.fetchAllGamesWithMoves() }.first { it.id != saved.id }
        assertEquals(saved.moves.map { it.move }, copy.moves.map { it.move })
        assertEquals("Alice Tester", copy.playerWhite.name)
        assertEquals("Spring Open", copy.tournament.name)
        // After saving, the main view with the QR button is shown again, ready for the second
        // link.
        compose.waitFor(hasTestTag("fabQrCode"))

        // Cuts the q value out of the link. Its seventh character becomes A, or B if it already is
        // A, so the code differs in exactly one place and keeps its length.
        val q = link.substringAfter("?q=").substringBefore("&")
        typeIntoScannerDialog(link.replace(q, q.substring(0, 6) + (if (q[6] == 'A') 'B' else 'A') + q.substring(7)))
        // Waits for the toast that refuses the changed code.
        compose.waitUntil(15_000) { ShadowToast.getTextOfLatestToast() == saved.string(SharedRes.strings.qr_code_invalid) }
    }
}
