/*
 * Assembles the multipart form for a request that sends a list of moves for an existing game,
 * identified by gameId, together with per-player accuracy and move data. invoke appends every part
 * with api.jsonHeader. Structured values are JSON-encoded, mostly through explicit serializers,
 * while the identifiers and the subscription flag go in as plain values.
 */
package com.belvador.chessscanner.api

import com.belvador.chessscanner.api.requests.GameGenerationConfigDTO
import com.belvador.chessscanner.api.requests.NotationTypeDTO
import com.belvador.chessscanner.api.requests.PlayerAccuraciesAndMovesDTO
import com.belvador.chessscanner.domain.model.NotationType
import com.belvador.chessscanner.feature_add_game.domain.model.SharedSpieler
import io.ktor.client.request.forms.FormBuilder
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal class GenerateGameApiImplRefreshMovesResponse(
    private val saveMoves: List<String>,
    private val api: GenerateGameApiImpl,
    private val player1: SharedSpieler,
    private val player2: SharedSpieler?,
    private val notationType: NotationType,
    private val gameId: String,
    private val id: Long,
    private val task: Long,
    private val out: Long,
    private val subscribed: Boolean,
    private val config: GameGenerationConfigDTO
) : (FormBuilder) -> Unit {
    override fun invoke(formData: FormBuilder) {
        // The moves are sent as one JSON array of strings, and an empty list encodes as [].
        formData.append("saveMoves", Json.encodeToString(saveMoves), api.jsonHeader)
        // Each SharedSpieler is converted with toPlayerAccuraciesAndMove before encoding. player2
        // is omitted when it is null.
        formData.append(
            "player1", Json.encodeToString(
                PlayerAccuraciesAndMovesDTO.serializer(), player1.toPlayerAccuraciesAndMove()
            ), api.jsonHeader
        )
        player2?.let {
            formData.append(
                "player2", Json.encodeToString(
                    PlayerAccuraciesAndMovesDTO.serializer(), it.toPlayerAccuraciesAndMove()
                ), api.jsonHeader
            )
        }
        // This form labels the notation part notationType, whereas the other form builders here
        // use notation.
        formData.append(
            "notationType",
            Json.encodeToString(NotationTypeDTO.serializer(), notationType.toDTO()),
            api.jsonHeader
        )
        formData.append("gameId", gameId, api.jsonHeader)
        formData.append(
            "platform",
            Json.encodeToString(api.sharedProfileRepository.platform),
            api.jsonHeader
        )
        // These are plain values, and the task value travels under the key in.
        formData.append("id", id, api.jsonHeader)
        formData.append("in", task, api.jsonHeader)
        formData.append("out", out, api.jsonHeader)
        formData.append("sub", subscribed, api.jsonHeader)
        formData.append(
            "config", Json.encodeToString(
                GameGenerationConfigDTO.serializer(), config
            ), api.jsonHeader
        )
    }
}
