/*
 * Wraps an SqlDriver with typed reads and writes over the GameEntity, TournamentEntity,
 * SheetLayoutEntity and MoveEntity tables. Each read comes in two forms: a generic one that pulls
 * columns from the cursor by index and hands them to a caller's mapper, and a plain one that
 * passes a mapper building the matching row class. Reads return Query objects that register
 * listeners on the tables they read. Each write runs its statement through the driver and then
 * calls notifyQueries with the tables it touches, which re-runs the queries listening on those
 * names. Writes that change GameEntity also announce TournamentEntity. Because all methods share
 * the one driver held by TransacterImpl, several writes can be grouped with its transaction
 * function.
 */
package com.belvador.chessscanner.database

import app.cash.sqldelight.ExecutableQuery
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * The driver passed in is held by TransacterImpl and used as driver by every method and inner
 * query class below. notifyQueries, also from TransacterImpl, is what wakes the listeners those
 * query classes register.
 */
public class ChessscannerQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * The comma join with g.tournamentId = t.id acts as an inner join, so a game whose tournamentId
   * matches no tournament row is left out. Rows come newest date first and, on equal dates, higher
   * id first. The cursor indices assume g.* yields the twenty game columns in the order read
   * below, which puts the three tournament aliases at 20 to 22. favorite comes back as an integer
   * and is true only when it equals 1. Any !! throws if that column is NULL.
   */
  public fun <T : Any> fetchAllGames(mapper: (
    id: Long,
    playerWhiteName: String,
    playerWhiteElo: Long?,
    playerBlackName: String,
    playerBlackElo: Long?,
    result: String,
    round: Long,
    date: Long,
    description: String,
    fen: String,
    notationType: String,
    colorToMove: String,
    favorite: Boolean,
    created: Long,
    tournamentId: Long,
    notationTypeKnight: String?,
    notationTypeBishop: String?,
    notationTypeRook: String?,
    notationTypeQueen: String?,
    notationTypeKing: String?,
    tournamentDescription: String?,
    tournamentName: String,
    tournamentGames: Long,
  ) -> T): Query<T> = Query(-908146007, arrayOf("GameEntity", "TournamentEntity"), driver,
      "chessscanner.sq", "fetchAllGames", """
      |SELECT g.*,
      |t.description AS 'tournamentDescription',
      |t.name AS 'tournamentName',
      |t.games AS 'tournamentGames'
      |FROM GameEntity g, TournamentEntity t
      |WHERE g.tournamentId = t.id
      |ORDER BY date DESC, g.id DESC
      """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2),
      cursor.getString(3)!!,
      cursor.getLong(4),
      cursor.getString(5)!!,
      cursor.getLong(6)!!,
      cursor.getLong(7)!!,
      cursor.getString(8)!!,
      cursor.getString(9)!!,
      cursor.getString(10)!!,
      cursor.getString(11)!!,
      cursor.getLong(12)!! == 1L,
      cursor.getLong(13)!!,
      cursor.getLong(14)!!,
      cursor.getString(15),
      cursor.getString(16),
      cursor.getString(17),
      cursor.getString(18),
      cursor.getString(19),
      cursor.getString(20),
      cursor.getString(21)!!,
      cursor.getLong(22)!!
    )
  }

  /**
   * Delegates to the generic overload with a mapper that copies all 23 values positionally into
   * FetchAllGames, so the lambda's parameter order must match the cursor order above.
   */
  public fun fetchAllGames(): Query<FetchAllGames> = fetchAllGames { id, playerWhiteName,
      playerWhiteElo, playerBlackName, playerBlackElo, result, round, date, description, fen,
      notationType, colorToMove, favorite, created, tournamentId, notationTypeKnight,
      notationTypeBishop, notationTypeRook, notationTypeQueen, notationTypeKing, tournamentDescription,
      tournamentName, tournamentGames ->
    FetchAllGames(
      id,
      playerWhiteName,
      playerWhiteElo,
      playerBlackName,
      playerBlackElo,
      result,
      round,
      date,
      description,
      fen,
      notationType,
      colorToMove,
      favorite,
      created,
      tournamentId,
      notationTypeKnight,
      notationTypeBishop,
      notationTypeRook,
      notationTypeQueen,
      notationTypeKing,
      tournamentDescription,
      tournamentName,
      tournamentGames
    )
  }

  /**
   * Reads only GameEntity, so the mapper takes the twenty game columns (indices 0 to 19) and no
   * tournament fields. The SQL has no ORDER BY, so SQLite fixes no row order.
   */
  public fun <T : Any> findAllGamesByTournamentId(tournamentId: Long, mapper: (
    id: Long,
    playerWhiteName: String,
    playerWhiteElo: Long?,
    playerBlackName: String,
    playerBlackElo: Long?,
    result: String,
    round: Long,
    date: Long,
    description: String,
    fen: String,
    notationType: String,
    colorToMove: String,
    favorite: Boolean,
    created: Long,
    tournamentId: Long,
    notationTypeKnight: String?,
    notationTypeBishop: String?,
    notationTypeRook: String?,
    notationTypeQueen: String?,
    notationTypeKing: String?,
  ) -> T): Query<T> = FindAllGamesByTournamentIdQuery(tournamentId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2),
      cursor.getString(3)!!,
      cursor.getLong(4),
      cursor.getString(5)!!,
      cursor.getLong(6)!!,
      cursor.getLong(7)!!,
      cursor.getString(8)!!,
      cursor.getString(9)!!,
      cursor.getString(10)!!,
      cursor.getString(11)!!,
      cursor.getLong(12)!! == 1L,
      cursor.getLong(13)!!,
      cursor.getLong(14)!!,
      cursor.getString(15),
      cursor.getString(16),
      cursor.getString(17),
      cursor.getString(18),
      cursor.getString(19)
    )
  }

  /**
   * The lambda names its column tournamentId_ so it does not shadow the method parameter. The
   * value passed on is the one read from the cursor, which the WHERE clause makes equal to the
   * argument.
   */
  public fun findAllGamesByTournamentId(tournamentId: Long): Query<GameEntity> =
      findAllGamesByTournamentId(tournamentId) { id, playerWhiteName, playerWhiteElo,
      playerBlackName, playerBlackElo, result, round, date, description, fen, notationType,
      colorToMove, favorite, created, tournamentId_, notationTypeKnight, notationTypeBishop,
      notationTypeRook, notationTypeQueen, notationTypeKing ->
    GameEntity(
      id,
      playerWhiteName,
      playerWhiteElo,
      playerBlackName,
      playerBlackElo,
      result,
      round,
      date,
      description,
      fen,
      notationType,
      colorToMove,
      favorite,
      created,
      tournamentId_,
      notationTypeKnight,
      notationTypeBishop,
      notationTypeRook,
      notationTypeQueen,
      notationTypeKing
    )
  }

  /**
   * Same column layout and join as fetchAllGames, filtered to one game id. It yields no row when
   * the id is absent, and also when that game's tournamentId matches no tournament.
   */
  public fun <T : Any> findGameById(id: Long, mapper: (
    id: Long,
    playerWhiteName: String,
    playerWhiteElo: Long?,
    playerBlackName: String,
    playerBlackElo: Long?,
    result: String,
    round: Long,
    date: Long,
    description: String,
    fen: String,
    notationType: String,
    colorToMove: String,
    favorite: Boolean,
    created: Long,
    tournamentId: Long,
    notationTypeKnight: String?,
    notationTypeBishop: String?,
    notationTypeRook: String?,
    notationTypeQueen: String?,
    notationTypeKing: String?,
    tournamentDescription: String?,
    tournamentName: String,
    tournamentGames: Long,
  ) -> T): Query<T> = FindGameByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2),
      cursor.getString(3)!!,
      cursor.getLong(4),
      cursor.getString(5)!!,
      cursor.getLong(6)!!,
      cursor.getLong(7)!!,
      cursor.getString(8)!!,
      cursor.getString(9)!!,
      cursor.getString(10)!!,
      cursor.getString(11)!!,
      cursor.getLong(12)!! == 1L,
      cursor.getLong(13)!!,
      cursor.getLong(14)!!,
      cursor.getString(15),
      cursor.getString(16),
      cursor.getString(17),
      cursor.getString(18),
      cursor.getString(19),
      cursor.getString(20),
      cursor.getString(21)!!,
      cursor.getLong(22)!!
    )
  }

  /**
   * Renames the lambda's id to id_ to avoid shadowing the parameter. Everything else is a
   * positional copy into FindGameById.
   */
  public fun findGameById(id: Long): Query<FindGameById> = findGameById(id) { id_,
      playerWhiteName, playerWhiteElo, playerBlackName, playerBlackElo, result, round, date,
      description, fen, notationType, colorToMove, favorite, created, tournamentId,
      notationTypeKnight, notationTypeBishop, notationTypeRook, notationTypeQueen, notationTypeKing,
      tournamentDescription, tournamentName, tournamentGames ->
    FindGameById(
      id_,
      playerWhiteName,
      playerWhiteElo,
      playerBlackName,
      playerBlackElo,
      result,
      round,
      date,
      description,
      fen,
      notationType,
      colorToMove,
      favorite,
      created,
      tournamentId,
      notationTypeKnight,
      notationTypeBishop,
      notationTypeRook,
      notationTypeQueen,
      notationTypeKing,
      tournamentDescription,
      tournamentName,
      tournamentGames
    )
  }

  /**
   * The only listened table is TournamentEntity, so only writes that emit that name re-run this
   * query. With SELECT * the index mapping relies on the table's column order, and with no ORDER
   * BY the rows come in no set order.
   */
  public fun <T : Any> findAllTournaments(mapper: (
    id: Long,
    name: String,
    description: String?,
    games: Long,
  ) -> T): Query<T> = Query(349859475, arrayOf("TournamentEntity"), driver, "chessscanner.sq",
      "findAllTournaments", "SELECT * FROM TournamentEntity") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getLong(3)!!
    )
  }

  public fun findAllTournaments(): Query<TournamentEntity> = findAllTournaments { id, name,
      description, games ->
    TournamentEntity(
      id,
      name,
      description,
      games
    )
  }

  /**
   * Yields an empty result, not an error, when no tournament has this id.
   */
  public fun <T : Any> findTournamentById(id: Long, mapper: (
    id: Long,
    name: String,
    description: String?,
    games: Long,
  ) -> T): Query<T> = FindTournamentByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getLong(3)!!
    )
  }

  public fun findTournamentById(id: Long): Query<TournamentEntity> = findTournamentById(id) { id_,
      name, description, games ->
    TournamentEntity(
      id_,
      name,
      description,
      games
    )
  }

  /**
   * Matches name with SQL =, so only an exact match under the column's collation is found. If
   * several tournaments share a name, all of them are returned.
   */
  public fun <T : Any> findTournamentByName(name: String, mapper: (
    id: Long,
    name: String,
    description: String?,
    games: Long,
  ) -> T): Query<T> = FindTournamentByNameQuery(name) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getLong(3)!!
    )
  }

  public fun findTournamentByName(name: String): Query<TournamentEntity> =
      findTournamentByName(name) { id, name_, description, games ->
    TournamentEntity(
      id,
      name_,
      description,
      games
    )
  }

  /**
   * The offsets, the field sizes and the column distance are read as Double, and the sheet number
   * and the two counts as Long. All layouts stored for gameId are returned, in no set order.
   */
  public fun <T : Any> findAllSheetsLayoutsForGameId(gameId: Long, mapper: (
    id: Long,
    gameId: Long,
    sheet: Long,
    offsetX: Double,
    offsetY: Double,
    fieldWidth: Double,
    fieldHeight: Double,
    columnDistance: Double,
    movesPerColumn: Long,
    columns: Long,
  ) -> T): Query<T> = FindAllSheetsLayoutsForGameIdQuery(gameId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!,
      cursor.getDouble(3)!!,
      cursor.getDouble(4)!!,
      cursor.getDouble(5)!!,
      cursor.getDouble(6)!!,
      cursor.getDouble(7)!!,
      cursor.getLong(8)!!,
      cursor.getLong(9)!!
    )
  }

  public fun findAllSheetsLayoutsForGameId(gameId: Long): Query<SheetLayoutEntity> =
      findAllSheetsLayoutsForGameId(gameId) { id, gameId_, sheet, offsetX, offsetY, fieldWidth,
      fieldHeight, columnDistance, movesPerColumn, columns ->
    SheetLayoutEntity(
      id,
      gameId_,
      sheet,
      offsetX,
      offsetY,
      fieldWidth,
      fieldHeight,
      columnDistance,
      movesPerColumn,
      columns
    )
  }

  /**
   * Listens only on MoveEntity. The SQL has no ORDER BY, so a caller that needs moves in sequence
   * has to sort them by iMove.
   */
  public fun <T : Any> findAllMovesForGame(gameId: Long, mapper: (
    id: Long,
    gameId: Long,
    iMove: Long,
    move: String,
    moveNotation: String,
    accuracy: Double,
  ) -> T): Query<T> = FindAllMovesForGameQuery(gameId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getDouble(5)!!
    )
  }

  public fun findAllMovesForGame(gameId: Long): Query<MoveEntity> = findAllMovesForGame(gameId) {
      id, gameId_, iMove, move, moveNotation, accuracy ->
    MoveEntity(
      id,
      gameId_,
      iMove,
      move,
      moveNotation,
      accuracy
    )
  }

  /**
   * Returns every move of every game, unfiltered and in no set order.
   */
  public fun <T : Any> findAllMoves(mapper: (
    id: Long,
    gameId: Long,
    iMove: Long,
    move: String,
    moveNotation: String,
    accuracy: Double,
  ) -> T): Query<T> = Query(-964793237, arrayOf("MoveEntity"), driver, "chessscanner.sq",
      "findAllMoves", "SELECT * FROM MoveEntity") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getDouble(5)!!
    )
  }

  public fun findAllMoves(): Query<MoveEntity> = findAllMoves { id, gameId, iMove, move,
      moveNotation, accuracy ->
    MoveEntity(
      id,
      gameId,
      iMove,
      move,
      moveNotation,
      accuracy
    )
  }

  /**
   * Built without a table list, so this ExecutableQuery registers no listeners and runs only when
   * executed. SQLite's last_insert_rowid() is per connection: it returns the id of a row just
   * written by addGame, insertTournament or another insert only when run on the same connection,
   * for example inside the same transaction block.
   */
  public fun lastInsertId(): ExecutableQuery<Long> = Query(223620187, driver, "chessscanner.sq",
      "lastInsertId", "SELECT last_insert_rowid()") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Runs the same SELECT as findAllMovesForGame through its own query class, and maps rows the
   * same way.
   */
  public fun <T : Any> findMovesOfGame(gameId: Long, mapper: (
    id: Long,
    gameId: Long,
    iMove: Long,
    move: String,
    moveNotation: String,
    accuracy: Double,
  ) -> T): Query<T> = FindMovesOfGameQuery(gameId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getDouble(5)!!
    )
  }

  public fun findMovesOfGame(gameId: Long): Query<MoveEntity> = findMovesOfGame(gameId) { id,
      gameId_, iMove, move, moveNotation, accuracy ->
    MoveEntity(
      id,
      gameId_,
      iMove,
      move,
      moveNotation,
      accuracy
    )
  }

  /**
   * The id column is not in the column list, so SQLite assigns it, and lastInsertId can read it
   * afterwards. With OR REPLACE, if the new values collide on a uniqueness constraint, the
   * clashing row is deleted and this one inserted.
   */
  public fun addGame(
    playerWhiteName: String,
    playerWhiteElo: Long?,
    playerBlackName: String,
    playerBlackElo: Long?,
    result: String,
    round: Long,
    date: Long,
    description: String,
    fen: String,
    notationType: String,
    notationTypeKnight: String?,
    notationTypeBishop: String?,
    notationTypeRook: String?,
    notationTypeQueen: String?,
    notationTypeKing: String?,
    colorToMove: String,
    favorite: Boolean,
    created: Long,
    tournamentId: Long,
  ) {
    // The 19 after the SQL is the number of ? placeholders. The binder indices below follow the
    // INSERT column list, not the order the read mappers use: here the five notation columns sit
    // at 10 to 14, before colorToMove at 15.
    driver.execute(-1668897886, """
        |INSERT OR REPLACE INTO GameEntity(
        |    playerWhiteName,
        |    playerWhiteElo,
        |    playerBlackName,
        |    playerBlackElo,
        |    result,
        |    round,
        |    date,
        |    description,
        |    fen,
        |    notationType,
        |    notationTypeKnight,
        |    notationTypeBishop,
        |    notationTypeRook,
        |    notationTypeQueen,
        |    notationTypeKing,
        |    colorToMove,
        |    favorite,
        |    created,
        |    tournamentId
        |)
        |VALUES (?,?,?,?,
        |?,?,?,?,?,?,?,?,?,?,?,
        |?,?,?,?)
        """.trimMargin(), 19) {
          bindString(0, playerWhiteName)
          // A null Elo is bound as SQL NULL, matching the nullable Long? the readers return.
          bindLong(1, playerWhiteElo)
          bindString(2, playerBlackName)
          bindLong(3, playerBlackElo)
          bindString(4, result)
          bindLong(5, round)
          bindLong(6, date)
          bindString(7, description)
          bindString(8, fen)
          bindString(9, notationType)
          bindString(10, notationTypeKnight)
          bindString(11, notationTypeBishop)
          bindString(12, notationTypeRook)
          bindString(13, notationTypeQueen)
          bindString(14, notationTypeKing)
          bindString(15, colorToMove)
          // favorite is stored as an integer, which the read mappers turn back into true only when
          // it equals 1.
          bindBoolean(16, favorite)
          bindLong(17, created)
          bindLong(18, tournamentId)
        }
    // The joined reads listen on GameEntity, so they re-run on the first name alone. Emitting
    // TournamentEntity as well also re-runs the tournament-only queries, even though only
    // GameEntity is written.
    notifyQueries(-1668897886) { emit ->
      emit("GameEntity")
      emit("TournamentEntity")
    }
  }

  /**
   * The statement names only GameEntity and notifies no MoveEntity or SheetLayoutEntity listeners.
   * This class removes a game's moves through deleteAllMoveFromGame.
   */
  public fun deleteGameById(id: Long) {
    // An id with no matching row deletes nothing and raises no error. Listeners are still notified
    // below.
    driver.execute(-551988384, "DELETE FROM GameEntity WHERE id = ?", 1) {
      bindLong(0, id)
    }
    notifyQueries(-551988384) { emit ->
      emit("GameEntity")
      emit("TournamentEntity")
    }
  }

  /**
   * Deletes every game whose tournamentId matches. The tournament row and its stored games value
   * are not touched; updateTournamentGames is the method that changes that value.
   */
  public fun deleteGamesOfTournament(tournamentId: Long) {
    driver.execute(-1998988411, "DELETE FROM GameEntity WHERE tournamentId = ?", 1) {
          bindLong(0, tournamentId)
        }
    notifyQueries(-1998988411) { emit ->
      emit("GameEntity")
      emit("TournamentEntity")
    }
  }

  public fun deleteAllGames() {
    // Passes 0 as the parameter count and no binder, since the statement has no placeholders.
    driver.execute(-1301731812, "DELETE FROM GameEntity", 0)
    notifyQueries(-1301731812) { emit ->
      emit("GameEntity")
      emit("TournamentEntity")
    }
  }

  /**
   * Rewrites the editable game columns. notationType, its five piece variants and created are not
   * in the SET list, so they keep their stored values.
   */
  public fun updateGame(
    playerWhiteName: String,
    playerWhiteElo: Long?,
    playerBlackName: String,
    playerBlackElo: Long?,
    result: String,
    round: Long,
    date: Long,
    description: String,
    fen: String,
    colorToMove: String,
    favorite: Boolean,
    tournamentId: Long,
    id: Long,
  ) {
    // id is bound last, at index 12, because the WHERE placeholder follows the twelve SET
    // placeholders. That makes 13 in total.
    driver.execute(-1604362612, """
        |UPDATE GameEntity SET playerWhiteName = ?,playerWhiteElo = ?,playerBlackName = ?,playerBlackElo = ?,
        |result = ?, round = ?, date = ?,description = ?,fen = ?,
        |colorToMove = ?,favorite = ?, tournamentId = ?
        |WHERE id = ?
        """.trimMargin(), 13) {
          bindString(0, playerWhiteName)
          bindLong(1, playerWhiteElo)
          bindString(2, playerBlackName)
          bindLong(3, playerBlackElo)
          bindString(4, result)
          bindLong(5, round)
          bindLong(6, date)
          bindString(7, description)
          bindString(8, fen)
          bindString(9, colorToMove)
          bindBoolean(10, favorite)
          bindLong(11, tournamentId)
          bindLong(12, id)
        }
    notifyQueries(-1604362612) { emit ->
      emit("GameEntity")
      emit("TournamentEntity")
    }
  }

  /**
   * Changes only the favorite flag, but still notifies both tables, so every game query and every
   * tournament query re-runs.
   */
  public fun updateGameFavorite(favorite: Boolean, id: Long) {
    driver.execute(1242185800, "UPDATE GameEntity SET favorite = ? WHERE id = ?", 2) {
          bindBoolean(0, favorite)
          bindLong(1, id)
        }
    notifyQueries(1242185800) { emit ->
      emit("GameEntity")
      emit("TournamentEntity")
    }
  }

  /**
   * The id is left for SQLite to assign, and a lastInsertId call on the same connection returns
   * it. Only TournamentEntity is announced; the joined game reads still re-run because they listen
   * on that table.
   */
  public fun insertTournament(
    name: String,
    description: String?,
    games: Long,
  ) {
    driver.execute(-1581486349, """
        |INSERT OR REPLACE INTO TournamentEntity(
        |    name,
        |    description,
        |    games
        |) VALUES(?,?,?)""".trimMargin(), 3) {
          bindString(0, name)
          bindString(1, description)
          bindLong(2, games)
        }
    notifyQueries(-1581486349) { emit ->
      emit("TournamentEntity")
    }
  }

  /**
   * Like insertTournament, but with an explicit id. Under OR REPLACE, a row that clashes on a
   * unique column is deleted and replaced instead of causing an error. A null id is bound as SQL
   * NULL.
   */
  public fun insertTournamentWithId(
    id: Long?,
    name: String,
    description: String?,
    games: Long,
  ) {
    driver.execute(590330196, """
        |INSERT OR REPLACE INTO TournamentEntity(
        |    id,
        |    name,
        |    description,
        |    games
        |) VALUES(?,?,?,?)""".trimMargin(), 4) {
          bindLong(0, id)
          bindString(1, name)
          bindString(2, description)
          bindLong(3, games)
        }
    notifyQueries(590330196) { emit ->
      emit("TournamentEntity")
    }
  }

  /**
   * Only TournamentEntity is announced, and games that still hold this tournamentId stay in
   * GameEntity. Those games drop out of fetchAllGames and findGameById because the join finds no
   * tournament, while findAllGamesByTournamentId still returns them.
   */
  public fun deleteTournamentById(id: Long) {
    driver.execute(-579190569, "DELETE FROM TournamentEntity WHERE id = ?", 1) {
      bindLong(0, id)
    }
    notifyQueries(-579190569) { emit ->
      emit("TournamentEntity")
    }
  }

  public fun deleteAllTournaments() {
    driver.execute(-317872443, "DELETE FROM TournamentEntity", 0)
    notifyQueries(-317872443) { emit ->
      emit("TournamentEntity")
    }
  }

  /**
   * Sets the stored games value directly. Nothing in this class counts GameEntity rows, so keeping
   * this value in step with added and deleted games is up to the caller.
   */
  public fun updateTournamentGames(games: Long, id: Long) {
    driver.execute(478927742, "UPDATE TournamentEntity SET games = ? WHERE id = ?", 2) {
          bindLong(0, games)
          bindLong(1, id)
        }
    notifyQueries(478927742) { emit ->
      emit("TournamentEntity")
    }
  }

  /**
   * Changes name and description only; id and games keep their stored values.
   */
  public fun updateTournamentDetails(
    name: String,
    description: String?,
    id: Long,
  ) {
    driver.execute(-1853595713, """
        |UPDATE TournamentEntity
        |SET name = ?, description = ?
        |WHERE id = ?""".trimMargin(), 3) {
          bindString(0, name)
          bindString(1, description)
          bindLong(2, id)
        }
    notifyQueries(-1853595713) { emit ->
      emit("TournamentEntity")
    }
  }

  /**
   * One call stores one layout row for gameId. The position and size values are bound with
   * bindDouble and the counts with bindLong.
   */
  public fun insertSheetLayout(
    gameId: Long,
    sheet: Long,
    offsetX: Double,
    offsetY: Double,
    fieldWidth: Double,
    fieldHeight: Double,
    columnDistance: Double,
    movesPerColumn: Long,
    columns: Long,
  ) {
    driver.execute(-517730913, """
        |INSERT OR REPLACE INTO SheetLayoutEntity(
        |    gameId,
        |    sheet,
        |    offsetX,
        |    offsetY,
        |    fieldWidth,
        |    fieldHeight,
        |    columnDistance,
        |    movesPerColumn,
        |    columns
        |) VALUES (?,?,?,?,?,?,?,?,?)""".trimMargin(), 9) {
          bindLong(0, gameId)
          bindLong(1, sheet)
          bindDouble(2, offsetX)
          bindDouble(3, offsetY)
          bindDouble(4, fieldWidth)
          bindDouble(5, fieldHeight)
          bindDouble(6, columnDistance)
          bindLong(7, movesPerColumn)
          bindLong(8, columns)
        }
    notifyQueries(-517730913) { emit ->
      emit("SheetLayoutEntity")
    }
  }

  /**
   * Removes the layouts of every game; this class has no per-game layout delete.
   */
  public fun deleteAllSheetLayouts() {
    driver.execute(-743945105, "DELETE FROM SheetLayoutEntity", 0)
    notifyQueries(-743945105) { emit ->
      emit("SheetLayoutEntity")
    }
  }

  /**
   * Removes every move row whose gameId matches; rows of other games stay.
   */
  public fun deleteAllMoveFromGame(gameId: Long) {
    driver.execute(931058162, """
        |DELETE FROM MoveEntity
        |WHERE gameId = ?""".trimMargin(), 1) {
          bindLong(0, gameId)
        }
    notifyQueries(931058162) { emit ->
      emit("MoveEntity")
    }
  }

  public fun deleteAllMoves() {
    driver.execute(-1295764963, "DELETE FROM MoveEntity", 0)
    notifyQueries(-1295764963) { emit ->
      emit("MoveEntity")
    }
  }

  /**
   * Writes one move per call and notifies MoveEntity listeners each time. Calling it inside
   * TransacterImpl's transaction block puts a whole series of moves into one commit and holds the
   * notifications until that commit.
   */
  public fun insertMoves(
    gameId: Long,
    iMove: Long,
    move: String,
    moveNotation: String,
    accuracy: Double,
  ) {
    driver.execute(-2014336136, """
        |INSERT OR REPLACE INTO MoveEntity(
        |    gameId,
        |    iMove,
        |    move,
        |    moveNotation,
        |    accuracy
        |) VALUES (?,?,?,?,?)""".trimMargin(), 5) {
          bindLong(0, gameId)
          bindLong(1, iMove)
          bindString(2, move)
          bindString(3, moveNotation)
          bindDouble(4, accuracy)
        }
    notifyQueries(-2014336136) { emit ->
      emit("MoveEntity")
    }
  }

  /**
   * An inner class, so execute and the listener methods reach the outer driver. The mapper goes to
   * the Query base class, which applies it to each row that execute produces.
   */
  internal inner class FindAllGamesByTournamentIdQuery<out T : Any>(
    public val tournamentId: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens on GameEntity only, matching the single table in its SQL, so tournament-only writes
     * do not re-run it.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("GameEntity", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("GameEntity", listener = listener)
    }

    /**
     * Binds the tournamentId captured at construction, so every re-run after a notification
     * filters by the same tournament.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1878019557, """SELECT * FROM GameEntity
        |WHERE tournamentId = ?""".trimMargin(), mapper, 1) {
      bindLong(0, tournamentId)
    }

    /**
     * Identifies the query by file name and label.
     */
    override fun toString(): String = "chessscanner.sq:findAllGamesByTournamentId"
  }

  internal inner class FindGameByIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      // Listens on both tables because the SQL joins them. A table left out here would have its
      // changes go unseen by observers of this query.
      driver.addListener("GameEntity", "TournamentEntity", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("GameEntity", "TournamentEntity", listener = listener)
    }

    /**
     * Uses the same select list and aliases as fetchAllGames, so the mapper in findGameById reads
     * the same 23 indices.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-221016658, """
        |SELECT g.*,
        |t.description AS 'tournamentDescription',
        |t.name AS 'tournamentName',
        |t.games AS 'tournamentGames'
        |FROM GameEntity g, TournamentEntity t WHERE g.id = ? AND g.tournamentId = t.id
        """.trimMargin(), mapper, 1) {
      bindLong(0, id)
    }

    override fun toString(): String = "chessscanner.sq:findGameById"
  }

  internal inner class FindTournamentByIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("TournamentEntity", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("TournamentEntity", listener = listener)
    }

    /**
     * The SQL is a plain string with no trimMargin call because it has no margin markers.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(88541349, """SELECT * FROM TournamentEntity WHERE id = ?""", mapper, 1)
        {
      bindLong(0, id)
    }

    override fun toString(): String = "chessscanner.sq:findTournamentById"
  }

  internal inner class FindTournamentByNameQuery<out T : Any>(
    public val name: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("TournamentEntity", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("TournamentEntity", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-810959979, """SELECT * FROM TournamentEntity WHERE name = ?""",
        mapper, 1) {
      // bindString is used because the lookup key here is the name, not an id.
      bindString(0, name)
    }

    override fun toString(): String = "chessscanner.sq:findTournamentByName"
  }

  internal inner class FindAllSheetsLayoutsForGameIdQuery<out T : Any>(
    public val gameId: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Registers on SheetLayoutEntity, the table that insertSheetLayout and deleteAllSheetLayouts
     * announce.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("SheetLayoutEntity", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("SheetLayoutEntity", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-215252264, """SELECT * FROM SheetLayoutEntity WHERE gameId = ?""",
        mapper, 1) {
      bindLong(0, gameId)
    }

    override fun toString(): String = "chessscanner.sq:findAllSheetsLayoutsForGameId"
  }

  /**
   * Holds the same SQL and listener table as FindMovesOfGameQuery; apart from its label, only the
   * identifier passed to executeQuery differs.
   */
  internal inner class FindAllMovesForGameQuery<out T : Any>(
    public val gameId: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * insertMoves, deleteAllMoveFromGame and deleteAllMoves announce MoveEntity, so each of them
     * re-runs this query.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("MoveEntity", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("MoveEntity", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(882126192, """SELECT * FROM MoveEntity WHERE gameId = ?""", mapper, 1)
        {
      bindLong(0, gameId)
    }

    override fun toString(): String = "chessscanner.sq:findAllMovesForGame"
  }

  /**
   * Holds the same SQL and listener table as FindAllMovesForGameQuery; apart from its label, only
   * the identifier passed to executeQuery differs.
   */
  internal inner class FindMovesOfGameQuery<out T : Any>(
    public val gameId: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("MoveEntity", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("MoveEntity", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-496012095, """SELECT * FROM MoveEntity WHERE gameId = ?""", mapper, 1)
        {
      // Binds the gameId captured at construction. A different game needs a new query object from
      // findMovesOfGame.
      bindLong(0, gameId)
    }

    override fun toString(): String = "chessscanner.sq:findMovesOfGame"
  }
}
