/*
 * Assembles the multipart form for a request that sends an image id with a chosen notation, plus
 * an optional manual layout and optional detected boxes. An instance is passed wherever a
 * (FormBuilder) -> Unit block is expected. invoke appends the parts in a fixed order and labels
 * each one with api.jsonHeader. Structured values are JSON-encoded with kotlinx.serialization,
 * while ids, counters, version and subscription flag go in as plain values.
 */
package com.belvador.chessscanner.api

import com.belvador.chessscanner.api.requests.LayoutProfileDataV2DTO
import com.belvador.chessscanner.api.responses.detectLayout.DetectLayoutBoxDTO
import com.belvador.chessscanner.domain.model.NotationType
import com.belvador.chessscanner.domain.model.detectLayout.DetectLayoutBox
import com.belvador.chessscanner.domain.model.detectLayout.ImageIdResult
import io.ktor.client.request.forms.FormBuilder
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal class GenerateGameApiImplForceNotationResponse(
    private val checkedImageId: ImageIdResult,
    private val api: GenerateGameApiImpl,
    private val manualLayout: LayoutProfileDataV2DTO?,
    private val boxes: List<DetectLayoutBox>?,
    private val newNotation: NotationType,
    private val id: Long,
    private val task: Long,
    private val out: Long,
    private val versionString: String,
    private val subscribed: Boolean
) : (FormBuilder) -> Unit {
    override fun invoke(formData: FormBuilder) {
        // The !! throws when imageId is null, before any part is appended, so the whole form build
        // fails.
        formData.append("imageId", checkedImageId.imageId!!, api.jsonHeader)
        manualLayout?.let {
            formData.append("layout", Json.encodeToString(it), api.jsonHeader)
        }
        // Each box is cut down to position and size in a DTO. An empty list still produces this
        // part, encoded as [].
        boxes?.let { boxes ->
            formData.append(
                "boxes", Json.encodeToString(
                    boxes.map {
                        DetectLayoutBoxDTO(
                            x = it.x, y = it.y, width = it.width, height = it.height
                        )
                    }
                ), api.jsonHeader
            )
        }
        formData.append("notation", Json.encodeToString(newNotation.toDTO()), api.jsonHeader)
        formData.append(
            "platform",
            Json.encodeToString(api.sharedProfileRepository.platform),
            api.jsonHeader
        )
        // These go in as plain values rather than JSON, and the task value is sent under the key
        // in.
        formData.append("id", id, api.jsonHeader)
        formData.append("in", task, api.jsonHeader)
        formData.append("out", out, api.jsonHeader)
        formData.append("appVersion", versionString, api.jsonHeader)
        formData.append("sub", subscribed, api.jsonHeader)
    }
}
