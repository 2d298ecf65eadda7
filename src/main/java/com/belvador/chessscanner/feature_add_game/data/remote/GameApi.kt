/*
 * Declares the Retrofit endpoints for uploading score sheets, refreshing recognised moves,
 * querying game info and finishing a game. Every method is a suspend call with a keep-alive
 * header. The multipart endpoints all send the same id, in and out parts, and the notation type
 * travels as a JSON request body. processSheets and refreshMoves both return a GameResponseDTO,
 * while finish returns a GameDTO.
 */
package com.belvador.chessscanner.feature_add_game.data.remote

import com.belvador.chessscanner.api.responses.GameDTO
import com.belvador.chessscanner.api.responses.GameResponseDTO
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface GameApi {
    /**
     * Posts both players' sheet image parts, each with its own layouts body, and the engine flag
     * chooses whether engine evaluation is requested.
     */
    @Headers("Connection: keep-alive")
        @Multipart
        @POST("game/analyseV3")
        suspend fun processSheets(
            @Part sheetsP1: List<MultipartBody.Part>,
            @Part("layoutsP1") layoutsP1: RequestBody,
            @Part sheetsP2: List<MultipartBody.Part>,
            @Part("layoutsP2") layoutsP2: RequestBody,
            @Part("notationType") notationTypes: RequestBody,
            @Part("platform") platform: String,
            @Part("id") id: Long,
            @Part("in") inMedian: Long,
            @Part("out") outMedian: Long,
            @Part("engine") getEngineEval: Boolean
        ): GameResponseDTO

    /**
     * Resends the saved moves and the per-sheet character options, sent as bodies, for an existing
     * game id, returning the same response type as processSheets.
     */
    @Headers("Connection: keep-alive")
        @Multipart
        @POST("game/refreshV3")
        suspend fun refreshMoves(
            @Part("saveMoves") saveMoves: RequestBody,
            @Part("movesOnSheet") movesOnSheet: RequestBody,
            @Part("notationType") notationTypes: RequestBody,
            @Part("gameId") gameId: RequestBody,
            @Part("platform") platform: String,
            @Part("id") id: Long,
            @Part("in") inMedian: Long,
            @Part("out") outMedian: Long,
            @Part("engine") getEngineEval: Boolean
        ): GameResponseDTO

    /**
     * A plain GET with id and version as query parameters; the response body is read as a single
     * Long.
     */
    @Headers("Connection: keep-alive")
        @GET("game/info")
        suspend fun info(
            @Query("id") id: Long,
            @Query("version") version: Long
        ): Long

    /**
     * Posts the final moves for the game id and returns the resulting GameDTO; unlike the others,
     * this call has no platform or engine part.
     */
    @Headers("Connection: keep-alive")
        @Multipart
        @POST("game/finishV2")
        suspend fun finish(
            @Part("moves") moves: RequestBody,
            @Part("notationType") notationTypes: RequestBody,
            @Part("gameId") gameId: RequestBody,
            @Part("id") id: Long,
            @Part("in") inMedian: Long,
            @Part("out") outMedian: Long
        ): GameDTO

    /**
     * Uploads only sheet parts and returns nothing.
     */
    @Headers("Connection: keep-alive")
        @Multipart
        @POST("game/test")
        suspend fun test(
            @Part sheets: List<MultipartBody.Part>
        )
}
