/*
 * Parses PGN text in two passes. A quick first pass counts games to set the total, and a second
 * pass groups lines into games, converts each through GameData.importPgn and collects the results.
 * The counters sit in IntRef holders shared with coroutines launched on the main thread, which
 * refresh the statistics at most about once a second. Cancellation is checked before each line,
 * and the collected list is then passed to importGamesAddGames on the IO dispatcher.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

import androidx.lifecycle.viewModelScope

import com.belvador.chessscanner.domain.model.GameData
import com.belvador.chessscanner.domain.model.PgnGameData

import java.io.BufferedReader
import java.io.StringReader

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun MainViewViewModel.importGamesParse(
          content: String,
      ) {
        // first get the count
        run {
            // Counts a game each time a run of lines starting with '[' is followed by another
            // line. For example, '[A]', '[B]', '1. e4', '[C]', '1. d4' gives 2.
            val stringReader = BufferedReader(StringReader(content))
            val gamesTotal = Ref.IntRef()
            var gameStarted = false
            while (stringReader.ready()) {
                val gameLine = stringReader.readLine() ?: break
                if (gameLine.startsWith("[")) {
                    gameStarted = true
                } else {
                    if (gameStarted) {
                        gameStarted = false
                        gamesTotal.element += 1
                    }
                }
            }
            // Headers at the very end with no following movetext still count as one game.
            if (gameStarted) {
                gamesTotal.element += 1
            }

            withContext(Dispatchers.Main) {
                importGamesTotalUpdate(gamesTotal = gamesTotal)
            }
        }

        var pgnGameData = PgnGameData()
        val gamesToAdd = arrayListOf<GameData>()
        val gamesImported = Ref.IntRef()
        val gamesInvalid = Ref.IntRef()

        // Progress is posted only after more than 1000 ms have passed since the last post, so no
        // update comes within the first second.
        var lastCheckpoint = System.currentTimeMillis()
        val stringReader = BufferedReader(StringReader(content))
        while (stringReader.ready()) {
            val gameLine = stringReader.readLine() ?: break
            if (importGamesStats.importCanceled) {
                break
            }

            // Lines beginning with '[%clk' are kept as movetext, and a tag line arriving after
            // movetext closes the previous game.
            if (gameLine.startsWith("[") && !gameLine.startsWith("[%clk")) {
                if (pgnGameData.gameData.isNotEmpty()) {
                    pgnGameData.normalizeEvent()

                    val gameData = GameData.importPgn(
                        stringsResource = stringsResource,
                        pgnGameData = pgnGameData,
                        notation = storeData.importNotation,
                        loggerService = loggerService,
                    )

                    if (gameData != null) {
                        gamesToAdd.add(gameData)
                        gamesImported.element += 1
                        if (System.currentTimeMillis() - lastCheckpoint > 1000) {
                            lastCheckpoint = System.currentTimeMillis()
                            // The launched coroutine reads the IntRef counters when it runs, so it
                            // may show newer counts than at launch.
                            viewModelScope.launch(Dispatchers.Main) {
                                importGamesProgressUpdate(
                                    gamesImported = gamesImported,
                                    gamesInvalid = gamesInvalid,
                                )
                            }
                        }
                    } else {
                        gamesInvalid.element += 1
                        if (System.currentTimeMillis() - lastCheckpoint > 1000) {
                            lastCheckpoint = System.currentTimeMillis()
                            viewModelScope.launch(Dispatchers.Main) {
                                importGamesStatsUpdate(
                                    gamesImported = gamesImported,
                                    gamesInvalid = gamesInvalid,
                                )
                            }
                        }
                    }
                    pgnGameData = PgnGameData()
                }
                pgnGameData.processLine(gameLine)
            } else {
                // Movetext lines are joined with single spaces, so '1. e4 e5' then '2. Nf3' become
                // '1. e4 e5 2. Nf3'.
                if (pgnGameData.gameData.isNotEmpty()) {
                    pgnGameData.gameData += " "
                }
                pgnGameData.gameData += gameLine
            }
        }

        // The last game has no following tag to close it, so it is converted here, even after a
        // cancel.
        if (pgnGameData.gameData.isNotEmpty()) {
            val gameData = GameData.importPgn(
                stringsResource = stringsResource,
                pgnGameData = pgnGameData,
                notation = storeData.importNotation,
                loggerService = loggerService,
            )
            if (gameData != null) {
                gamesToAdd.add(gameData)
            }
        }

        withContext(Dispatchers.IO) {
            importGamesAddGames(
                gamesToAdd = gamesToAdd,
            )
        }
    }
