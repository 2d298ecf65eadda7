/*
 * Builds a multipart body for the game named by gameId. It holds the final move list as a JSON
 * array, the game id, the modification count, and the id, in and out values, all with the JSON
 * header from GenerateGameApiImpl. It carries no image, platform, app version or subscription
 * flag.
 */
package com.belvador.chessscanner.api

import io.ktor.client.request.forms.FormBuilder

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

class FinishFormBuilder(
    private val finalMoveNotations: List<String>,
    private val api: GenerateGameApiImpl,
    private val gameId: String,
    private val modifications: Int,
    private val id: Long,
    private val task: Long,
    private val out: Long,
) : ((FormBuilder) -> Unit) {

    override fun invoke(formData: FormBuilder) {
        // An empty list still sends this part, as []; listOf("e4") gives ["e4"].
        formData.append(
            key = "finalMoveNotations",
            value = Json.encodeToString(
                ListSerializer(String.serializer()) ,finalMoveNotations
            ),
            headers = api.jsonHeader
        )
        formData.append(
            key = "gameId",
            value = gameId,
            headers = api.jsonHeader
        )
        // The modifications value is an Int sent as decimal text; for example, 0 is sent as 0.
        formData.append(
            key = "modifications",
            value = modifications,
            headers = api.jsonHeader
        )
        formData.append(
            key = "id",
            value = id,
            headers = api.jsonHeader
        )
        formData.append(
            key = "in",
            value = task,
            headers = api.jsonHeader
        )
        formData.append(
            key = "out",
            value = out,
            headers = api.jsonHeader
        )
    }
}
