/*
 * Stores and loads chess games through SQLDelight queries. Moves and sheet layouts go in rows
 * keyed by the game id, and scanned sheet images are saved and deleted through FileSystemService.
 * Every read fetches all game rows and filters them in memory. Moves are then attached either with
 * one query per game or from a single bulk query matched by game id. Writes that touch several
 * tables, or the sheet files, run inside a transaction so that one game's rows are added or
 * removed together. Most operations log their elapsed time in milliseconds.
 */
package com.belvador.chessscanner.data.repository

import com.belvador.chessscanner.database.ChessScannerDatabase
import com.belvador.chessscanner.domain.model.GameData
import com.belvador.chessscanner.domain.model.PlayerData
import com.belvador.chessscanner.domain.model.SheetLayoutData
import com.belvador.chessscanner.domain.repository.GameRepository
import com.belvador.chessscanner.domain.service.FileSystemService
import com.belvador.chessscanner.domain.service.LoggerService
import com.belvador.chessscanner.domain.time.DateTimeUtil
import com.belvador.chessscanner.util.sortAndDistinct
import kotlinx.datetime.Clock

/**
 * Repository backed by a SQLDelight database, with sheet image storage delegated to the file
 * system service.
 */
class SqlDelightGameRepositoryImpl(
    db: ChessScannerDatabase,
    private val fileSystemService: FileSystemService,
    private val loggerService: LoggerService
) : GameRepository {

    /**
     * The single query object used by every method; its transaction helpers also group the
     * multi-step writes.
     */
    private val queries = db.chessscannerQueries

    /**
     * Returns every game with an empty move list, for callers that only need the metadata.
     */
    override suspend fun fetchAllGames(): List<GameData> {
        val startMs = Clock.System.now().toEpochMilliseconds()
        // Runs the read inside a transaction so all rows come from one consistent database state.
        val all = queries.transactionWithResult {
            queries.fetchAllGames()
                .executeAsList()
                .map { GameData.fromEntity(it, emptyList()) }
        }
        val endMs = Clock.System.now().toEpochMilliseconds()
        loggerService.log("Fetch v4 all games took ${endMs - startMs}ms")
        return all
    }

    /**
     * Loads each game's moves with a separate query, so N games cost N+1 queries; all of them run
     * in one transaction.
     */
    override suspend fun fetchAllGamesWithMoves(): List<GameData> {
        val startMs = Clock.System.now().toEpochMilliseconds()
        val all = queries.transactionWithResult {
            queries.fetchAllGames()
                .executeAsList()
                .map { GameData.fromEntity(it, queries.findAllMovesForGame(it.id).executeAsList()) }
        }
        val endMs = Clock.System.now().toEpochMilliseconds()
        loggerService.log("Fetch all games with moves took ${endMs - startMs}ms")
        return all
    }

    /**
     * A null or -1 tournament id means all tournaments; any other id keeps only that tournament's
     * games.
     */
    override suspend fun fetchAllPlayerDataForTournament(tournamentId: Long?): List<PlayerData> {
        return queries.fetchAllGames()
            .executeAsList()
            .filter { (tournamentId == null || tournamentId == -1L) || it.tournamentId == tournamentId }
            .flatMap {
                // Each game adds two entries, white then black, with Elo narrowed from Long to
                // Int; 3 games give 6 entries before sortAndDistinct.
                listOf(
                    PlayerData(it.playerWhiteName, it.playerWhiteElo?.toInt()),
                    PlayerData(it.playerBlackName, it.playerBlackElo?.toInt())
                )
            }.sortAndDistinct()
    }

    /**
     * A selected tournament only matches games whose round is also in roundOptions, so an empty
     * roundOptions list returns nothing. Search text is matched case-insensitively against both
     * names, the description, the tournament name, the round as text and the result. The favorite
     * flag only narrows the list when true. Nothing here runs inside a transaction.
     */
    override suspend fun fetchFilteredGamesWithMoves(
        searchText: String,
        selectedTournament: Long?,
        roundOptions: List<Long>,
        favorite: Boolean,
        onProgress: (Int, Int) -> Boolean
    ): List<GameData> {
        val startMs = Clock.System.now().toEpochMilliseconds()
        val games = queries.fetchAllGames()
            .executeAsList()
            .filter {
                (selectedTournament == null || ((it.tournamentId == selectedTournament) && roundOptions.contains(it.round))) &&
                (searchText.isEmpty() || (it.playerWhiteName.contains(searchText, ignoreCase = true)
                        || it.playerBlackName.contains(searchText, ignoreCase = true)
                        || it.description.contains(searchText, ignoreCase = true)
                        || it.tournamentName.contains(searchText, ignoreCase = true)
                        || "${it.round}".contains(searchText, ignoreCase = true)
                        || it.result.contains(searchText, ignoreCase = true)
                        ))
                        && (!favorite || it.favorite)
            }
        val result = games
            .mapIndexed { index, it ->
                GameData.fromEntity(
                    entity = it,
                    moves = queries.findAllMovesForGame(it.id).executeAsList()
                ).also {
                    // Reports progress after each game's moves load, as (done, total); with 10
                    // games, a false answer at (4, 10) stops the work and the whole call returns
                    // an empty list without logging.
                    if (!onProgress(index + 1, games.size)) {
                        return emptyList()
                    }
                }
            }

        val endMs = Clock.System.now().toEpochMilliseconds()
        loggerService.log("Fetch filtered games with moves took ${endMs - startMs}ms")
        return result
    }

    /**
     * Same filter as fetchFilteredGamesWithMoves, but all moves are read with one query and then
     * grouped per game in memory, with no progress callback.
     */
    override suspend fun fetchFilteredGamesWithMovesV2(searchText: String, selectedTournament: Long?, roundOptions: List<Long>, favorite: Boolean): List<GameData> {
        var startMs = Clock.System.now().toEpochMilliseconds()
        loggerService.log("Find all moves...")
        val allMoves = queries.findAllMoves().executeAsList()
        var endMs = Clock.System.now().toEpochMilliseconds()
        loggerService.log("Fetch moves took ${endMs - startMs}ms")

        val games = queries.fetchAllGames()
            .executeAsList()
            .filter {
                (selectedTournament == null || ((it.tournamentId == selectedTournament) && roundOptions.contains(it.round))) &&
                    (searchText.isEmpty() || (it.playerWhiteName.contains(searchText, ignoreCase = true)
                    || it.playerBlackName.contains(searchText, ignoreCase = true)
                    || it.description.contains(searchText, ignoreCase = true)
                    || it.tournamentName.contains(searchText, ignoreCase = true)
                    || "${it.round}".contains(searchText, ignoreCase = true)
                    || it.result.contains(searchText, ignoreCase = true)
                ))
                && (!favorite || it.favorite)
            }

        // startMs is never reset, so this log and the last one report time elapsed since the moves
        // query began, not since the previous step.
        endMs = Clock.System.now().toEpochMilliseconds()
        loggerService.log("Fetch games (${games.size}, $roundOptions) took ${endMs - startMs}ms")

        // Each game scans the full move list for its id, so the work grows with games times moves.
        return games.map {
            GameData.fromEntity(
                entity = it,
                moves = allMoves.filter { move -> move.gameId == it.id }
            )
        }.also {
            endMs = Clock.System.now().toEpochMilliseconds()
            loggerService.log("Fetch filtered games with moves took ${endMs - startMs}ms")
        }
    }

    override suspend fun findGameById(id: Long): GameData? {
        // executeAsOneOrNull yields null when no row has this id, and then the method returns null
        // without loading moves.
        return queries.findGameById(id).executeAsOneOrNull()?.let {
            GameData.fromEntity(it,
                queries.findAllMovesForGame(it.id).executeAsList()
            )
        }
    }

    /**
     * Inserts the game, its moves and its sheet layouts, saves the sheet images, and returns the
     * new game id. If game.date or game.tournament.id is null, the !! throws before any row is
     * written.
     */
    override suspend fun addGame(
        game: GameData,
        sheetsP1: List<ByteArray>,
        sheetLayoutsP1: List<SheetLayoutData>,
        sheetsP2: List<ByteArray>,
        sheetLayoutsP2: List<SheetLayoutData>
    ): Long {
        return queries.transactionWithResult {
            queries.addGame(
                playerWhiteName = game.playerWhite.name,
                playerWhiteElo = game.playerWhite.elo?.toLong(),
                playerBlackName = game.playerBlack.name,
                playerBlackElo = game.playerBlack.elo?.toLong(),
                result = game.result.toEntity(),
                round = game.round.toLong(),
                date = game.date!!.toEpochDays().toLong(),
                description = game.description,
                fen = game.fen,
                notationType = game.notationType.name,
                notationTypeKnight = game.notationType.knight,
                notationTypeBishop = game.notationType.bishop,
                notationTypeRook = game.notationType.rook,
                notationTypeQueen = game.notationType.queen,
                notationTypeKing = game.notationType.king,
                colorToMove = game.colorToMove.toEntity(),
                favorite = game.favorite,
                created = DateTimeUtil.toEpochMillis(DateTimeUtil.now()),
                tournamentId = game.tournament.id!!
            )
            // Read inside the same transaction right after the insert, so it returns the id of the
            // row just added.
            val gameId = queries.lastInsertId().executeAsOne()
            game.moves.forEach {
                queries.insertMoves(
                    gameId = gameId,
                    iMove = it.iMove.toLong(),
                    move = it.move,
                    moveNotation = it.moveNotation,
                    accuracy = it.accuracy.toDouble(),
                )
            }
            // Layouts for the first set of sheets are numbered 0 to size-1.
            sheetLayoutsP1.forEachIndexed { index, it ->
                queries.insertSheetLayout(
                    gameId = gameId,
                    sheet = index.toLong(),
                    offsetX = it.offsetX.toDouble(),
                    offsetY = it.offsetY.toDouble(),
                    fieldWidth = it.fieldWidth.toDouble(),
                    fieldHeight = it.fieldHeight.toDouble(),
                    columnDistance = it.columnDistance.toDouble(),
                    movesPerColumn = it.movesPerColumn.toLong(),
                    columns = it.columns.toLong()
                )
            }
            // Layouts for the second set continue after the first; with 2 P1 and 3 P2 layouts, the
            // sheet numbers are 0, 1, then 2, 3, 4.
            sheetLayoutsP2.forEachIndexed { index, it ->
                queries.insertSheetLayout(
                    gameId = gameId,
                    sheet = sheetLayoutsP1.size + index.toLong(),
                    offsetX = it.offsetX.toDouble(),
                    offsetY = it.offsetY.toDouble(),
                    fieldWidth = it.fieldWidth.toDouble(),
                    fieldHeight = it.fieldHeight.toDouble(),
                    columnDistance = it.columnDistance.toDouble(),
                    movesPerColumn = it.movesPerColumn.toLong(),
                    columns = it.columns.toLong()
                )
            }
            // Images are written last; if this throws, the transaction rolls back the rows
            // inserted above.
            fileSystemService.saveGameSheets(gameId, sheetsP1, sheetsP2)
            gameId
        }
    }

    /**
     * Removes the game row and the sheet files stored under its id.
     */
    override suspend fun deleteGameById(id: Long) {
        queries.transaction {
            queries.deleteGameById(id)
            fileSystemService.deleteGameSheets(id)
        }
    }

    override suspend fun deleteGamesOfTournament(tournamentId: Long?) {
        // A null tournament id deletes nothing.
        if (tournamentId != null) {
            queries.transaction {
                // The sheet files are removed first, while the game rows still exist to supply
                // their ids.
                queries.findAllGamesByTournamentId(tournamentId).executeAsList().forEach {
                    fileSystemService.deleteGameSheets(it.id)
                }
                queries.deleteGamesOfTournament(tournamentId)
            }
        }
    }

    /**
     * Clears every game, move, sheet layout and tournament, plus every game's sheet files.
     */
    override suspend fun deleteAllGamesAndTournaments() {
        queries.transaction {
            // Game ids are collected for file deletion before the game rows are removed.
            queries.fetchAllGames().executeAsList().forEach {
                fileSystemService.deleteGameSheets(it.id)
            }
            // Tables are cleared in the order moves, sheet layouts, games, tournaments.
            queries.deleteAllMoves()
            queries.deleteAllSheetLayouts()
            queries.deleteAllGames()
            queries.deleteAllTournaments()
        }
    }

    /**
     * Changes only the game row; moves are left as they are.
     */
    override suspend fun updateGameMetaData(game: GameData) {
        queries.transaction {
            this@SqlDelightGameRepositoryImpl.updateGame(game)
        }
    }

    /**
     * Replaces the move list: all stored moves for the game are deleted and the current ones
     * reinserted, so moves removed from game.moves disappear too. A game with a null id is
     * silently skipped.
     */
    override suspend fun updateMoves(game: GameData) {
        queries.transaction {
            if (game.id != null) {
                // Runs a transaction nested inside this one, so the metadata update and the move
                // rewrite commit together.
                this@SqlDelightGameRepositoryImpl.updateGame(game)
                queries.deleteAllMoveFromGame(game.id)
                game.moves.forEach {
                    queries.insertMoves(
                        gameId = game.id,
                        iMove = it.iMove.toLong(),
                        move = it.move,
                        moveNotation = it.moveNotation,
                        accuracy = it.accuracy.toDouble(),
                    )
                }
            }
        }
    }

    /**
     * Writes only the favorite column; a null id does nothing.
     */
    override suspend fun updateGameFavorite(game: GameData) {
        queries.transaction {
            if (game.id != null) {
                queries.updateGameFavorite(game.favorite, game.id)
            }
        }
    }

    /**
     * Shared metadata update; it does not touch the notation type columns or the created time.
     * date, tournament.id and id must all be non-null, or the !! throws.
     */
    private fun updateGame(game: GameData) {
        queries.transaction {
            queries.updateGame(
                playerWhiteName = game.playerWhite.name,
                playerWhiteElo = game.playerWhite.elo?.toLong(),
                playerBlackName = game.playerBlack.name,
                playerBlackElo = game.playerBlack.elo?.toLong(),
                result = game.result.toEntity(),
                round = game.round.toLong(),
                date = game.date!!.toEpochDays().toLong(),
                description = game.description,
                fen = game.fen,
                colorToMove = game.colorToMove.toEntity(),
                favorite = game.favorite,
                tournamentId = game.tournament.id!!,
                id = game.id!!
            )
        }
    }
}
