/*
 * Assembles the multipart form for a game generation request that covers one or two players'
 * sheets. invoke appends the sheet id lists, player texts, per-sheet layouts, notation, platform,
 * identifiers and generation config, each labelled with api.jsonHeader. List parts are cleaned
 * before JSON encoding, so placeholder entries reach the server as null without changing list
 * length.
 */
package com.belvador.chessscanner.api

import com.belvador.chessscanner.api.requests.GameGenerationConfigDTO
import com.belvador.chessscanner.api.requests.LayoutProfileDataV2DTO
import com.belvador.chessscanner.api.requests.SheetTextsDTO
import com.belvador.chessscanner.domain.model.NotationType
import io.ktor.client.request.forms.FormBuilder
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal class GenerateGameApiImplGenerateGameResponse(
    private val sheetsP1: List<Long?>,
    private val api: GenerateGameApiImpl,
    private val sheetsP2: List<Long?>,
    private val player1: SheetTextsDTO,
    private val player2: SheetTextsDTO?,
    private val layoutsP1: List<LayoutProfileDataV2DTO?>,
    private val layoutsP2: List<LayoutProfileDataV2DTO?>,
    private val notationType: NotationType,
    private val id: Long,
    private val task: Long,
    private val out: Long,
    private val versionString: String,
    private val subscribed: Boolean,
    private val config: GameGenerationConfigDTO
) : (FormBuilder) -> Unit {
    override fun invoke(formData: FormBuilder) {
        formData.append(
            "sheetsP1",
            Json.encodeToString(sheetsP1.map {
                // -1L marks an empty slot. For example, [12, -1, 7] is sent as [12,null,7], which
                // keeps every entry at its position.
                if (it == -1L) null else it
            }), api.jsonHeader
        )
        formData.append(
            "sheetsP2", Json.encodeToString(sheetsP2.map {
                if (it == -1L) null else it
            }), api.jsonHeader
        )
        formData.append(
            "player1",
            Json.encodeToString(
                SheetTextsDTO.serializer(),
                player1
            ),
            api.jsonHeader
        )
        // Without a second player, the player2 part is left out entirely rather than sent as null.
        player2?.let {
            formData.append(
                "player2",
                Json.encodeToString(
                    SheetTextsDTO.serializer(),
                    it
                ),
                api.jsonHeader
            )
        }
        formData.append(
            "layoutsPlayer1",
            Json.encodeToString(layoutsP1.map {
                // A layout with movesPerColumn of zero or less becomes null. For example, [valid,
                // movesPerColumn=0] encodes as [{...},null], so positions still line up with the
                // input list.
                if (it == null || it.movesPerColumn <= 0) null else it
            }),
            api.jsonHeader
        )
        formData.append(
            "layoutsPlayer2",
            Json.encodeToString(layoutsP2.map {
                if (it == null || it.movesPerColumn <= 0) null else it
            }),
            api.jsonHeader
        )
        formData.append("notation", Json.encodeToString(notationType.toDTO()), api.jsonHeader)
        formData.append(
            "platform",
            Json.encodeToString(api.sharedProfileRepository.platform),
            api.jsonHeader
        )
        // These go in as plain values, not JSON. The task value travels under the key in.
        formData.append("id", id, api.jsonHeader)
        formData.append("in", task, api.jsonHeader)
        formData.append("out", out, api.jsonHeader)
        formData.append("appVersion", versionString, api.jsonHeader)
        formData.append("sub", subscribed, api.jsonHeader)
        formData.append("config", Json.encodeToString(config), api.jsonHeader)
    }
}
