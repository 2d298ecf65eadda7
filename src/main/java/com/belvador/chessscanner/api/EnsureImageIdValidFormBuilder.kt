/*
 * Builds a multipart body holding one sheet image and the request metadata, with no notation or
 * layout. The image goes under sheet with the multipart header, followed by platform, id, in, out,
 * appVersion and sub with the JSON header.
 */
package com.belvador.chessscanner.api

import io.ktor.client.request.forms.FormBuilder

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

class EnsureImageIdValidFormBuilder(
    private val sheet: GetByteArray,
    private val api: GenerateGameApiImpl,
    private val id: Long,
    private val task: Long,
    private val out: Long,
    private val versionString: String,
    private val subscribed: Boolean
) : ((FormBuilder) -> Unit) {

    override fun invoke(formData: FormBuilder) {
        // The sheet bytes are read when invoke runs, not when the builder is created, so the image
        // source must still be readable at that point.
        formData.append(
            key = "sheet",
            value = sheet.getSheetByteArray(),
            headers = api.multipartHeader
        )
        // The platform is JSON-encoded, so a value x becomes "x", with the quotes.
        formData.append(
            key = "platform",
            value = Json.encodeToString(String.serializer(), api.sharedProfileRepository.platform),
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
