/*
 * Runs the app once as a Robolectric test, after preparing the engine binary and the server
 * address setting, then dumps the first screen. The texts come from the semantics of every node.
 * The picture comes from drawing the decor view into a bitmap, which needs the native graphics
 * mode set on the class.
 */
package com.belvador.chessscanner

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.belvador.chessscanner.sharingresources.SharedRes
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.nio.file.Files

/**
 * The README's start (tools/start.sh, `mvn test -Dtest=StartMain`): ApplicationHiltApp and
 * MainActivity under Robolectric; prints the texts of the first screen and writes its picture to
 * target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartMain {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        // The engine goes where the app runs it from.
        val info = rule.activity.application.applicationInfo
        // A missing native library directory is replaced by a temporary one, so the engine path
        // below has a parent.
        if (info.nativeLibraryDir == null) info.nativeLibraryDir = Files.createTempDirectory("lib").toString()
        val engine = File(info.nativeLibraryDir, "lib_stockfish.so")
        engine.parentFile!!.mkdirs()
        // The link points at a stockfish binary installed on this machine. The exists check is
        // needed because createSymbolicLink throws when the file is already there.
        if (!engine.exists()) Files.createSymbolicLink(engine.toPath(), File("/usr/games/stockfish").toPath())
        // The Settings' "Dev server" switch, in debuggable builds, reaches the stand-in server on this machine.
        val app = rule.activity.application
        // The preferences file is named after the app_name string, and commit writes it
        // synchronously before the test goes on.
        app.getSharedPreferences(app.getString(SharedRes.strings.app_name.resourceId), Context.MODE_PRIVATE).edit()
            .putString("server_url", "http://127.0.0.1:3066/api/app/").commit()
        rule.waitForIdle()
        // The matcher accepts every node, and the unmerged tree keeps nested texts apart, so every
        // node's Text values are collected; distinct then drops repeats.
        val texts = rule.onAllNodes(SemanticsMatcher("any node") { true }, useUnmergedTree = true).fetchSemanticsNodes()
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        println("First screen texts:")
        texts.filter { it.isNotBlank() }.distinct().forEach { println("  $it") }
        val file = File("target/start-screen.png")
        file.parentFile.mkdirs()
        // The window is drawn into a bitmap (Robolectric's native graphics).
        val view = rule.activity.window.decorView
        // createBitmap needs both dimensions above zero, so the window must already be laid out
        // here.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The quality argument of 100 is ignored for PNG, which is lossless.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: " + file.absolutePath)
    }
}
