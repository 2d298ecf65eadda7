/*
 * Declares the suspend calls for sheet layout detection, game generation, move refresh, finishing
 * and contact, each returning an HttpResource. Calls that send sheet data take GetByteArray values
 * and report progress through a Float callback, while generateGame and refreshMoves work from ids,
 * texts and move lists. Every call except finish takes a subscribed flag, and generateGame and
 * refreshMoves both take a GameGenerationConfigDTO.
 */
package com.belvador.chessscanner.api

import com.belvador.chessscanner.api.requests.GameGenerationConfigDTO
import com.belvador.chessscanner.api.requests.LayoutProfileDataV2DTO
import com.belvador.chessscanner.api.requests.SheetTextsDTO
import com.belvador.chessscanner.domain.model.NotationType
import com.belvador.chessscanner.domain.model.detectLayout.DetectLayoutBox
import com.belvador.chessscanner.domain.model.detectLayout.DetectLayoutResource
import com.belvador.chessscanner.domain.model.detectLayout.ManualLayoutResource
import com.belvador.chessscanner.domain.model.detectLayout.ProcessSheetWithNotationResource
import com.belvador.chessscanner.feature_add_game.domain.model.Game
import com.belvador.chessscanner.feature_add_game.domain.model.SharedSpieler

interface GenerateGameApi {
    /**
     * Needs no image id or layout from an earlier call, unlike forceNotation and
     * detectWithManualLayout.
     */
    suspend fun detectLayout(
        sheet: GetByteArray,
        notationType: NotationType,
        subscribed: Boolean,
        onProgress: (Float) -> Unit
    ): HttpResource<DetectLayoutResource>

    /**
     * imageId, boxes and manualLayout are all nullable, so a caller may pass any subset of them
     * along with the sheet; newNotation takes the place of notationType.
     */
    suspend fun forceNotation(
        sheet: GetByteArray,
        imageId: Long?,
        boxes: List<DetectLayoutBox>?,
        manualLayout: LayoutProfileDataV2DTO?,
        newNotation: NotationType,
        subscribed: Boolean,
        onProgress: (Float) -> Unit
    ): HttpResource<ProcessSheetWithNotationResource>

    /**
     * Unlike forceNotation, the layout here is required, while imageId may still be null.
     */
    suspend fun detectWithManualLayout(
        imageId: Long?,
        sheet: GetByteArray,
        layout: LayoutProfileDataV2DTO,
        notationType: NotationType,
        subscribed: Boolean,
        onProgress: (Float) -> Unit
    ): HttpResource<ManualLayoutResource>

    /**
     * modifications is a count sent with the final move notations.
     */
    suspend fun finish(
        gameId: String,
        finalMoveNotations: List<String>,
        modifications: Int
    ): HttpResource<Unit>

    /**
     * Player 1 and player 2 get separate lists; sheets are passed as Long ids, not image bytes, and
     * a sheet without an id or a manual layout has null in its place.
     */
    suspend fun generateGame(
        sheetsP1: List<Long?>,
        sheetsP2: List<Long?>,
        player1: SheetTextsDTO,
        player2: SheetTextsDTO,
        layoutsP1: List<LayoutProfileDataV2DTO?>,
        layoutsP2: List<LayoutProfileDataV2DTO?>,
        notationType: NotationType,
        subscribed: Boolean,
        config: GameGenerationConfigDTO
    ): HttpResource<Game>

    /**
     * player2 is nullable and player1 is not, so a refresh can carry a single player; moves are
     * sent as strings in saveMoves.
     */
    suspend fun refreshMoves(
        gameId: String,
        saveMoves: List<String>,
        player1: SharedSpieler,
        player2: SharedSpieler?,
        notationType: NotationType,
        subscribed: Boolean,
        config: GameGenerationConfigDTO
    ): HttpResource<Game>

    /**
     * The only call taking email, name, subject and message; sheets go as per-player GetByteArray
     * lists and moves as strings.
     */
    suspend fun contact(
        sheetsP1: List<GetByteArray>,
        sheetsP2: List<GetByteArray>,
        email: String,
        name: String,
        subject: String,
        message: String,
        moves: List<String>,
        notationType: NotationType,
        subscribed: Boolean,
        onProgress: (Float) -> Unit
    ): HttpResource<Unit>
}
