/*
 * Builds a multipart body that refers to an image by its id instead of uploading image bytes. It
 * adds a JSON-encoded layout, an optional notation, the platform, and the id, in, out, appVersion
 * and sub values. Every part uses the JSON header from GenerateGameApiImpl, because no binary part
 * is sent.
 */
package com.belvador.chessscanner.api

import com.belvador.chessscanner.api.requests.LayoutProfileDataV2DTO
import com.belvador.chessscanner.api.requests.NotationTypeDTO
import com.belvador.chessscanner.domain.model.NotationType
import com.belvador.chessscanner.domain.model.detectLayout.ImageIdResult

import io.ktor.client.request.forms.FormBuilder

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

class DetectWithManualLayoutFormBuilder(
    private val checkedImageId: ImageIdResult,
    private val api: GenerateGameApiImpl,
    private val layout: LayoutProfileDataV2DTO,
    private val notationType: NotationType?,
    private val id: Long,
    private val task: Long,
    private val out: Long,
    private val versionString: String,
    private val subscribed: Boolean
) : ((FormBuilder) -> Unit) {

    override fun invoke(formData: FormBuilder) {
        // A non-null imageId is required: the !! throws NullPointerException as the very first
        // step, so invoke fails before any part has been added.
        formData.append(
            key = "imageId",
            value = checkedImageId.imageId!!,
            headers = api.jsonHeader
        )
        // The whole layout object is serialized with its serializer into one JSON text part.
        formData.append(
            key = "layout",
            value = Json.encodeToString(LayoutProfileDataV2DTO.serializer(), layout),
            headers = api.jsonHeader
        )
        // A null notationType leaves out the notation part.
        notationType?.let {
            formData.append(
                key = "notation",
                value = Json.encodeToString(
                    NotationTypeDTO.serializer(), it.toDTO()
                ),
                headers = api.jsonHeader
            )
        }
        formData.append(
            key = "platform",
            value = Json.encodeToString(String.serializer(), api.sharedProfileRepository.platform),
            headers = api.jsonHeader
        )
        // The id, task and out values are Longs sent as decimal text, and task uses the key in.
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
        formData.append(
            key = "appVersion",
            value = versionString,
            headers = api.jsonHeader
        )
        // The sub part carries the text true or false.
        formData.append(
            key = "sub",
            value = subscribed,
            headers = api.jsonHeader
        )
    }
}
