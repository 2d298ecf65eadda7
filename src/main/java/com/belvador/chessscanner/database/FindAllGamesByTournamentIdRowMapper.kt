/*
 * Builds a GameEntity from the 20 typed values of one per-tournament games row. Its signature
 * matches the mapper that FindAllGamesByTournamentIdCursorMapper expects, except that it returns
 * GameEntity instead of Any.
 */
package com.belvador.chessscanner.database

import kotlin.jvm.functions.Function20

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
internal object FindAllGamesByTournamentIdRowMapper: Function20<Long, String, Long?, String, Long?, String, Long, Long, String, String, String, String, Boolean, Long, Long, String?, String?, String?, String?, String?, GameEntity> {
    /**
     * Values go to fields by position rather than by name. createdAt and updatedAt fill round and
     * date, hasErrors fills favorite, tournamentId fills created, sheetId fills tournamentId, and
     * column1x to column3x fill the five notationType piece fields, so the parameter order must
     * line up with the cursor's column order.
     */
    override fun invoke(
        id: Long,
        playerWhiteName: String,
        playerWhiteId: Long?,
        playerBlackName: String,
        playerBlackId: Long?,
        result: String,
        createdAt: Long,
        updatedAt: Long,
        description: String,
        fen: String,
        notationType: String,
        colorToMove: String,
        hasErrors: Boolean,
        tournamentId: Long,
        sheetId: Long,
        column1x: String?,
        column1y: String?,
        column2x: String?,
        column2y: String?,
        column3x: String?
    ): GameEntity = GameEntity(
        id = id,
        playerWhiteName = playerWhiteName,
        playerWhiteElo = playerWhiteId,
        playerBlackName = playerBlackName,
        playerBlackElo = playerBlackId,
        result = result,
        round = createdAt,
        date = updatedAt,
        description = description,
        fen = fen,
        notationType = notationType,
        colorToMove = colorToMove,
        favorite = hasErrors,
        created = tournamentId,
        tournamentId = sheetId,
        notationTypeKnight = column1x,
        notationTypeBishop = column1y,
        notationTypeRook = column2x,
        notationTypeQueen = column2y,
        notationTypeKing = column3x
    )
}
