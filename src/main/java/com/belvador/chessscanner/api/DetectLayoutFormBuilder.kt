/*
 * Builds a multipart body holding one sheet image and its metadata. The image bytes go under the
 * multipart header, followed by an optional notation, the JSON-encoded platform, and the id, in,
 * out, appVersion and sub values under the JSON header from GenerateGameApiImpl.
 */
package com.belvador.chessscanner.api

import com.belvador.chessscanner.api.requests.NotationTypeDTO
import com.belvador.chessscanner.domain.model.NotationType

import io.ktor.client.request.forms.FormBuilder

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

class DetectLayoutFormBuilder(
    private val sheet: GetByteArray,
    private val api: GenerateGameApiImpl,
    private val notationType: NotationType?,
    private val id: Long,
    private val task: Long,
    private val out: Long,
    private val versionString: String,
    private val subscribed: Boolean
) : ((FormBuilder) -> Unit) {

    override fun invoke(formData: FormBuilder) {
        // getSheetByteArray runs while the body is being built, so any cost or exception from
        // reading the image arises inside invoke.
        formData.append(
            key = "sheet",
            value = sheet.getSheetByteArray(),
            headers = api.multipartHeader
        )
        // Here the notation part comes before platform, and it is omitted when notationType is
        // null.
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
        // Numeric fields are sent as decimal text; for example, a task of 3 becomes an in part
        // whose value is 3.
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
        formData.append(
            key = "sub",
            value = subscribed,
            headers = api.jsonHeader
        )
    }
}
