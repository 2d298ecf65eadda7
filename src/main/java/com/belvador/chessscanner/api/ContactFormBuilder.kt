/*
 * Builds the multipart body of a contact message: the images from sheetsP1 and sheetsP2 as binary
 * parts, then the platform, an optional notation, the move list, the sender's email, name, subject
 * and message, and the request metadata. Image parts take the multipart header held by the shared
 * GenerateGameApiImpl, and every other field takes its JSON header.
 */
package com.belvador.chessscanner.api

import com.belvador.chessscanner.api.requests.NotationTypeDTO
import com.belvador.chessscanner.domain.model.NotationType

import io.ktor.client.request.forms.FormBuilder

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

class ContactFormBuilder(
    private val sheetsP1: List<GetByteArray>,
    private val sheetsP2: List<GetByteArray>,
    private val api: GenerateGameApiImpl,
    private val notationType: NotationType?,
    private val moves: List<String>,
    private val email: String,
    private val name: String,
    private val subject: String,
    private val message: String,
    private val id: Long,
    private val task: Long,
    private val out: Long,
    private val versionString: String,
    private val subscribed: Boolean
) : ((FormBuilder) -> Unit) {

    override fun invoke(formData: FormBuilder) {
        // All of the sheet bytes are read by map before the first one is appended. Every image
        // shares the key sheetP1, so the body holds one repeated field per image in list order,
        // and an empty list adds no part.
        sheetsP1.map { it.getSheetByteArray() }.forEach { sheet ->
            formData.append(
                key = "sheetP1",
                value = sheet,
                headers = api.multipartHeader
            )
        }
        // The sheetP2 parts always follow all of the sheetP1 parts.
        sheetsP2.map { it.getSheetByteArray() }.forEach { sheet ->
            formData.append(
                key = "sheetP2",
                value = sheet,
                headers = api.multipartHeader
            )
        }
        // The platform is JSON-encoded, so a value x is sent as "x", with the quotes.
        formData.append(
            key = "platform",
            value = Json.encodeToString(String.serializer(), api.sharedProfileRepository.platform),
            headers = api.jsonHeader
        )
        // When notationType is null, the notation part is left out entirely rather than sent
        // empty.
        notationType?.let {
            formData.append(
                key = "notation",
                value = Json.encodeToString(
                    NotationTypeDTO.serializer(), it.toDTO()
                ),
                headers = api.jsonHeader
            )
        }
        // The moves become one JSON array: listOf("e4", "e5") gives ["e4","e5"], and an empty list
        // gives [].
        formData.append(
            key = "moves",
            value = Json.encodeToString(ListSerializer(String.serializer()), moves),
            headers = api.jsonHeader
        )
        formData.append(
            key = "email",
            value = email,
            headers = api.jsonHeader
        )
        formData.append(
            key = "name",
            value = name,
            headers = api.jsonHeader
        )
        formData.append(
            key = "subject",
            value = subject,
            headers = api.jsonHeader
        )
        formData.append(
            key = "message",
            value = message,
            headers = api.jsonHeader
        )
        // The id, task and out values are Longs sent as decimal text; task goes out under the key
        // in.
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
