/*
 * Defines the SQLite schema for tournaments, games, moves and sheet layouts, and builds the
 * database object over a SqlDriver. The implementation class exposes one queries object and
 * inherits transactions from TransacterImpl, both working on the same driver. Schema.create builds
 * version 2 outright. Schema.migrate brings an older database forward through the private migrate
 * helper, which runs the caller's AfterVersion callbacks between version steps and calls
 * migrateInteralImpl for each stretch of versions.
 */
package com.belvador.chessscanner.database.shared

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema

import com.belvador.chessscanner.database.ChessScannerDatabase
import com.belvador.chessscanner.database.ChessscannerQueries

/**
 * Holds no state of its own beyond the driver passed to TransacterImpl and the queries object
 * built from it.
 */
internal class ChessScannerDatabaseImpl(
        driver: SqlDriver,
) : TransacterImpl(driver), ChessScannerDatabase {
    /**
     * Built once per database instance on the same driver, so its statements share the driver that
     * this object's transactions use.
     */
    public override val chessscannerQueries: ChessscannerQueries = ChessscannerQueries(driver)

    public object Schema : SqlSchema<QueryResult.Value<Unit>> {
        // Version reported for the schema: fresh databases get it from create, and older ones are
        // brought up to it by migrate.
        override val version: Long
            get() = 2

        // Creates all four tables and the move index in one pass on an empty database, already
        // including the version 2 notation columns, so a fresh database needs no migration step.
        override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
            driver.execute(null, """
                |CREATE TABLE TournamentEntity(
                |    id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                |    name TEXT NOT NULL,
                |    description TEXT,
                |    games INTEGER NOT NULL
                |)
                """.trimMargin(), 0)
            // MoveEntity and SheetLayoutEntity rows declare cascading update and delete from their
            // GameEntity, and GameEntity rows declare the same cascade from TournamentEntity.
            driver.execute(null, """
                |CREATE TABLE MoveEntity(
                |    moveId INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                |    gameId INTEGER NOT NULL,
                |    iMove INTEGER NOT NULL,
                |    move TEXT NOT NULL,
                |    moveNotation TEXT NOT NULL,
                |    accuracy REAL NOT NULL,
                |    FOREIGN KEY (gameId) REFERENCES GameEntity(id) ON UPDATE CASCADE ON DELETE CASCADE
                |)
                """.trimMargin(), 0)
            driver.execute(null, """
                |CREATE TABLE GameEntity(
                |
                |    id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                |    playerWhiteName TEXT NOT NULL,
                |    playerWhiteElo INTEGER,
                |    playerBlackName TEXT NOT NULL,
                |    playerBlackElo INTEGER,
                |    result TEXT NOT NULL,
                |    round INTEGER NOT NULL,
                |    date INTEGER NOT NULL,
                |    description TEXT NOT NULL,
                |    fen TEXT NOT NULL,
                |    notationType TEXT NOT NULL,
                |    colorToMove TEXT NOT NULL,
                |    favorite INTEGER NOT NULL,
                |    created INTEGER NOT NULL ,
                |    tournamentId INTEGER NOT NULL,
                |    notationTypeKnight TEXT,
                |    notationTypeBishop TEXT,
                |    notationTypeRook TEXT,
                |    notationTypeQueen TEXT,
                |    notationTypeKing TEXT,
                |    FOREIGN KEY (tournamentId) REFERENCES TournamentEntity(id) ON UPDATE CASCADE ON DELETE CASCADE
                |)
                """.trimMargin(), 0)
            driver.execute(null, """
                |CREATE TABLE SheetLayoutEntity(
                |    layoutId INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                |    gameId INTEGER NOT NULL,
                |    sheet INTEGER NOT NULL,
                |    offsetX REAL NOT NULL,
                |    offsetY REAL NOT NULL,
                |    fieldWidth REAL NOT NULL,
                |    fieldHeight REAL NOT NULL,
                |    columnDistance REAL NOT NULL,
                |    movesPerColumn INTEGER NOT NULL,
                |    columns INTEGER NOT NULL,
                |    FOREIGN KEY (gameId) REFERENCES GameEntity(id) ON UPDATE CASCADE ON DELETE CASCADE
                |)
                """.trimMargin(), 0)
            // The index on MoveEntity.gameId lets lookups of a game's moves avoid a full table
            // scan.
            driver.execute(null, "CREATE INDEX game_moves ON MoveEntity(gameId)", 0)
            return QueryResult.Unit
        }

        // Hands over to the private stepwise migrate below, passing this schema and the callbacks
        // unchanged.
        override fun migrate(
            driver: SqlDriver,
            oldVersion: Long,
            newVersion: Long,
            vararg callbacks: AfterVersion,
        ): QueryResult.Value<Unit> = driver.migrate(schema = this, oldVersion, newVersion, callbacks = callbacks)

        // Applies only the step from version 1 to 2. It runs when the range starts at or below 1
        // and ends above 1, for example (1, 2) or (0, 2), while (2, 2) does nothing, so repeated
        // calls never re-add columns that SQLite would reject as duplicates.
        private fun SqlDriver.migrateInteralImpl(oldVersion: Long, newVersion: Long): QueryResult.Value<Unit> {
            // Version 1 -> 2: per-piece notation columns, filled from the stored notation type
            if (oldVersion <= 1L && newVersion > 1L) {
                execute(null, "ALTER TABLE GameEntity ADD COLUMN notationTypeKnight TEXT", 0)
                execute(null, "ALTER TABLE GameEntity ADD COLUMN notationTypeBishop TEXT", 0)
                execute(null, "ALTER TABLE GameEntity ADD COLUMN notationTypeRook TEXT", 0)
                execute(null, "ALTER TABLE GameEntity ADD COLUMN notationTypeQueen TEXT", 0)
                execute(null, "ALTER TABLE GameEntity ADD COLUMN notationTypeKing TEXT", 0)

                // Fills the new columns according to each row's notationType; rows with any other
                // notationType value keep NULL in all five columns.
                execute(null, "UPDATE GameEntity SET notationTypeKnight = 'N' WHERE notationType = 'INTERNATIONAL_SHORT'", 0)
                execute(null, "UPDATE GameEntity SET notationTypeBishop = 'B' WHERE notationType = 'INTERNATIONAL_SHORT'", 0)
                execute(null, "UPDATE GameEntity SET notationTypeRook = 'R' WHERE notationType = 'INTERNATIONAL_SHORT'", 0)
                execute(null, "UPDATE GameEntity SET notationTypeQueen = 'Q' WHERE notationType = 'INTERNATIONAL_SHORT'", 0)
                execute(null, "UPDATE GameEntity SET notationTypeKing = 'K' WHERE notationType = 'INTERNATIONAL_SHORT'", 0)

                execute(null, "UPDATE GameEntity SET notationTypeKnight = 'N' WHERE notationType = 'UNKNOWN'", 0)
                execute(null, "UPDATE GameEntity SET notationTypeBishop = 'B' WHERE notationType = 'UNKNOWN'", 0)
                execute(null, "UPDATE GameEntity SET notationTypeRook = 'R' WHERE notationType = 'UNKNOWN'", 0)
                execute(null, "UPDATE GameEntity SET notationTypeQueen = 'Q' WHERE notationType = 'UNKNOWN'", 0)
                execute(null, "UPDATE GameEntity SET notationTypeKing = 'K' WHERE notationType = 'UNKNOWN'", 0)

                execute(null, "UPDATE GameEntity SET notationTypeKnight = 'S' WHERE notationType = 'GERMAN_SHORT'", 0)
                execute(null, "UPDATE GameEntity SET notationTypeBishop = 'L' WHERE notationType = 'GERMAN_SHORT'", 0)
                execute(null, "UPDATE GameEntity SET notationTypeRook = 'T' WHERE notationType = 'GERMAN_SHORT'", 0)
                execute(null, "UPDATE GameEntity SET notationTypeQueen = 'D' WHERE notationType = 'GERMAN_SHORT'", 0)
                execute(null, "UPDATE GameEntity SET notationTypeKing = 'K' WHERE notationType = 'GERMAN_SHORT'", 0)
            }
            return QueryResult.Unit
        }

        // Migrates step by step, running each callback in version order right after its version is reached
        private fun SqlDriver.migrate(
            schema: ChessScannerDatabaseImpl.Schema,
            oldVersion: Long,
            newVersion: Long,
            vararg callbacks: AfterVersion,
        ): QueryResult.Value<Unit> {
            var lastVersion = oldVersion
            // Keeps callbacks whose afterVersion runs from oldVersion up to but not including
            // newVersion: going from 1 to 2, a callback at 1 runs and one at 2 is dropped. If two
            // callbacks sit at 1, both run, and the second calls migrateInteralImpl(2, 2), which
            // does nothing.
            callbacks.filter { it.afterVersion in oldVersion until newVersion }.sortedBy {
                    it.afterVersion }.forEach { callback ->
                migrateInteralImpl(lastVersion, callback.afterVersion + 1)
                callback.block(this)
                // The next stretch starts just past the callback's version, so each schema step
                // runs once.
                lastVersion = callback.afterVersion + 1
                }

            // Covers the versions after the last callback, or the whole range when no callback
            // matched: for example, going from 1 to 2 with no callbacks runs the version 1 to 2
            // step here.
            if (lastVersion < newVersion) migrateInteralImpl(lastVersion, newVersion)
            return QueryResult.Unit
        }
    }
}
