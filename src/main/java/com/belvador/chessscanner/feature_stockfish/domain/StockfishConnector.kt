package com.belvador.chessscanner.feature_stockfish.domain

import android.content.Context
import com.belvador.chessscanner.feature_chess.domain.data.ChessViewGameData
import com.belvador.chessscanner.feature_chess.domain.data.Pieces
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.io.OutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class StockfishConnector(
    applicationContext: Context
) {
    /**
     * The engine binary is run straight from the app's native library directory.
     */
    private val file: File = File(applicationContext.applicationInfo.nativeLibraryDir + "/lib_stockfish.so")
    private var process: Process? = null
    private var errorReader: BufferedReader? = null
    private var reader: BufferedReader? = null
    private var outputStream: OutputStream? = null
    private var running: Boolean = false
    private var listeningThread: Thread? = null
    private var firstEvaluation: Boolean = true
    private var fenToStart: String? = null
    private var pendingGameData: ChessViewGameData? = null

    private val _eventFlow = MutableSharedFlow<StockfishConnectorEvent>()
    val eventFlow: Flow<StockfishConnectorEvent> = _eventFlow

    private val _stockfishMoveEventFlow = MutableSharedFlow<StockfishMoveEvent>()
    val stockfishMoveEventFlow: Flow<StockfishMoveEvent> = _stockfishMoveEventFlow

    private var ready: Boolean = false
    private var gameData: ChessViewGameData? = null

    var stockfishVersion: String? = null
        private set

    /**
     * Start up the stockfish engine, starts listening and initializes it for the UCI protocol
     */
    suspend fun start(coroutineScope: CoroutineScope) = withContext(Dispatchers.IO) {
            try {
                firstEvaluation = true
                fenToStart = null
                ready = false
                process = Runtime.getRuntime().exec(file.path)
                errorReader = BufferedReader(InputStreamReader(process!!.errorStream))
                reader = BufferedReader(InputStreamReader(process!!.inputStream))
                outputStream = process!!.outputStream
                running = true
            } catch (e: Exception) {
                Timber.e(e)
                // After a failed launch running stays false, so the listener ends at once and the
                // commands below are dropped by sendCommand.
                stop()
            }
            // Listening
            startListening(coroutineScope)
            // Set config
            sendCommand("setoption name Use NNUE value false")
            sendCommand("uci") // Initialize
    }

    /**
     * Listen for output in background
     */
    private suspend fun startListening(coroutineScope: CoroutineScope) {
        listeningThread = Thread {
            while (running) {
                // A null line re-checks running instead of ending the thread; only stop() ends
                // this loop.
                val line = reader?.readLine() ?: continue
                coroutineScope.launch {
                    process(line)
                }
            }
        }
        listeningThread!!.start()
    }

    /**
     * Stop the engine
     */
    suspend fun stop() {
        ready = false
        running = false
        // Ends the engine first: an idle engine leaves the listener blocked in readLine, which
        // holds the reader's lock, so close() would wait forever.
        process?.destroy()
        reader?.close()
        listeningThread?.join()
        _eventFlow.emit(StockfishConnectorEvent.OnStop)
    }


    /**
     * Start a new evaluation
     */
    suspend fun runEvaluation(gameData: ChessViewGameData) {
        if (!isRunning()) {
            return
        }
        // process() reads the searched position's colorToMove to orient every score of the search.
        val newGameData = gameData.clone()
        val fen = newGameData.toFEN()
        Timber.d("Position $fen")
        // While a search runs, only the newest FEN is kept in fenToStart; "stop" makes the engine
        // answer with bestmove, and process() then starts that position.
        if (firstEvaluation) {
            firstEvaluation = false
            this.gameData = newGameData
            sendCommand("position fen $fen")
            sendCommand("go depth 40")
        } else {
            pendingGameData = newGameData
            fenToStart = fen
            sendCommand("stop")
        }
    }

    /**
     * Send command to the engine input
     * @param command the command to send
     */
    suspend fun sendCommand(command: String) {
        // Commands sent before start or after stop are dropped silently.
        if (!running) {
            return
        }
        if (outputStream != null) {
            try {
                Timber.d("> $command")
                // UCI reads one command per line, so each one ends with a newline.
                outputStream!!.write("""$command
""".toByteArray())
                outputStream!!.flush()
            } catch (e: Exception) {
                Timber.e(e)
                stop()
            }
        }
    }

    /**
     * Determine if the engine is running
     * @return true if engine is running, otherwise false
     */
    fun isRunning(): Boolean {
        return running
    }

    /**
     * Process new line from the engine and communicate with other classes
     * @param line the new line
     */
    private suspend fun process(line: String) {
        // Evaluate line
        if (line == "uciok") {
            ready = true
            _eventFlow.emit(StockfishConnectorEvent.OnReady(this))
        } else if (line.startsWith("id name ")) {
            // Drops the 8-character "id name " prefix.
            this.stockfishVersion = line.substring(8)
        } else if (line.startsWith("info depth")) {
            if (!line.contains("seldepth")) return // Ignore every line which does not include "seldepth"
            Timber.d(line)
            val parts = line.split(" ")
            // For "info depth 20 seldepth 30 multipv 1 score cp 35 ...", parts[2] is 20 and
            // parts[9] is 35.
            var depth = parts[2].toInt()
            var score = parts[9].toInt()
            var bestMove = line.split(" pv ")[1].split(" ")[0]
            // Engine scores are relative to the side to move; flipping them unless colorToMove is
            // Pieces.WHITE keeps all scores on White's view.
            if (this.gameData!!.colorToMove != Pieces.WHITE) score = -score

            // With "score mate N", parts[9] is a move count, not centipawns.
            val mate = line.contains("mate")

            val evaluation = Evaluation(depth, score, mate, bestMove)
            _stockfishMoveEventFlow.emit(StockfishMoveEvent.OnNewMove(evaluation))
        } else if (line.startsWith("bestmove")) {
            // Last line of an evaluation, check for new position
            Timber.e("Engine gestoppt :)")
            // bestmove also ends a search cut short by "stop".
            if (fenToStart  != null) {
                val fenToStartCopy = fenToStart!!
                // Cleared before sending, so a newer runEvaluation can queue another position.
                fenToStart = null
                this.gameData = pendingGameData
                // Start evaluating the pending position
                Timber.d("New position! $fenToStartCopy")
                sendCommand("position fen $fenToStartCopy")
                sendCommand("go depth 40")
            } else {
                // No pending position, the next evaluation starts directly
                firstEvaluation = true
            }
        } else {
            Timber.e("Else! $line")
        }
    }
}
