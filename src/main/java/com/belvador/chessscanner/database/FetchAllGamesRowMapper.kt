/*
 * Turns the 23 values of one all-games row into a FetchAllGames object. Calls made through
 * FunctionN enter at the vararg invoke, which checks the count, casts each slot by position to its
 * expected type and forwards to the typed invoke. The typed invoke then assigns each parameter to
 * a FetchAllGames field.
 */
package com.belvador.chessscanner.database

import kotlin.jvm.functions.FunctionN

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
internal object FetchAllGamesRowMapper: FunctionN<FetchAllGames> {
    /**
     * This must stay equal to the count checked below and to the number of values the cursor
     * mapper passes.
     */
    override val arity: Int = 23

    override fun invoke(vararg args: Any?): FetchAllGames {
        // A wrong count fails here with IllegalArgumentException, while a slot holding the wrong
        // type, or a null where a non-null type is expected, throws at its own cast.
        if (args.size != 23) throw IllegalArgumentException("Expected 23 arguments")
        return invoke(
            args[0] as Long,
            args[1] as String,
            args[2] as Long?,
            args[3] as String,
            args[4] as Long?,
            args[5] as String,
            args[6] as Long,
            args[7] as Long,
            args[8] as String,
            args[9] as String,
            args[10] as String,
            args[11] as String,
            args[12] as Boolean,
            args[13] as Long,
            args[14] as Long,
            args[15] as String?,
            args[16] as String?,
            args[17] as String?,
            args[18] as String?,
            args[19] as String?,
            args[20] as String?,
            args[21] as String,
            args[22] as Long
        )
    }

    /**
     * Parameters feed fields by position, not by name. For example, createdAt fills round,
     * hasErrors fills favorite, sheetId fills tournamentId and column3y fills
     * tournamentDescription, so only the argument order decides which field gets a value.
     */
    fun invoke(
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
        column3x: String?,
        column3y: String?,
        tournamentName: String,
        tournamentDateCreated: Long
    ): FetchAllGames = FetchAllGames(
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
        notationTypeKing = column3x,
        tournamentDescription = column3y,
        tournamentName = tournamentName,
        tournamentGames = tournamentDateCreated
    )
}
