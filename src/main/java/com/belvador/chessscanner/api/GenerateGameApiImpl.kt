package com.belvador.chessscanner.api

import com.belvador.chessscanner.api.requests.GameGenerationConfigDTO
import com.belvador.chessscanner.api.requests.LayoutProfileDataV2DTO
import com.belvador.chessscanner.api.requests.SheetTextsDTO
import com.belvador.chessscanner.api.responses.GameResponseDTO
import com.belvador.chessscanner.api.responses.ImageHandleDTO
import com.belvador.chessscanner.api.responses.detectLayout.DetectLayoutMoveDTO
import com.belvador.chessscanner.api.responses.detectLayout.DetectLayoutResultDTO
import com.belvador.chessscanner.api.responses.detectLayout.ManualLayoutProcessResultDTO
import com.belvador.chessscanner.domain.model.NotationType
import com.belvador.chessscanner.domain.model.detectLayout.DetectLayoutBox
import com.belvador.chessscanner.domain.model.detectLayout.DetectLayoutErrorType
import com.belvador.chessscanner.domain.model.detectLayout.DetectLayoutMove
import com.belvador.chessscanner.domain.model.detectLayout.DetectLayoutResource
import com.belvador.chessscanner.domain.model.detectLayout.ImageIdErrorType
import com.belvador.chessscanner.domain.model.detectLayout.ImageIdResult
import com.belvador.chessscanner.domain.model.detectLayout.ManualLayoutResource
import com.belvador.chessscanner.domain.model.detectLayout.ProcessSheetWithNotationResource
import com.belvador.chessscanner.domain.model.detectLayout.ProcessSheetWithNotationResult
import com.belvador.chessscanner.domain.repository.SharedProfileRepository
import com.belvador.chessscanner.domain.service.LoggerService
import com.belvador.chessscanner.domain.service.StringsResource
import com.belvador.chessscanner.feature_add_game.domain.model.Game
import com.belvador.chessscanner.feature_add_game.domain.model.SharedSpieler
import com.belvador.chessscanner.sharingresources.SharedRes

import io.ktor.client.call.body
import io.ktor.client.plugins.onUpload
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.isSuccess

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import java.io.IOException

import kotlin.math.sqrt

/**
 * Keeps no mutable state of its own. All three collaborators are injected, and the two header
 * fields are built once and reused by every request.
 */
class GenerateGameApiImpl(
    val sharedProfileRepository: SharedProfileRepository,
    val loggerService: LoggerService,
    val stringsResource: StringsResource,
) : GenerateGameApi {

    /**
     * Attached to every image part: the register upload, each contact sheet and the detectLayout
     * upload. The filename is fixed, so several parts in one form all carry the same name.
     */
    val multipartHeader =  Headers.build {
        append(HttpHeaders.ContentType, "images/*")
        append(HttpHeaders.ContentDisposition, "filename=sheet.jpg")
    }

    @Suppress("unused")
    val jsonHeader =  Headers.build {
        append(HttpHeaders.ContentType, "application/json")
    }

    /**
     * Issues a GET to game/info with the id as a query parameter and reads the response body as a
     * Long. Every other request method calls this first to get the token it sends as authTk.
     */
    suspend fun getTokenTask(id : Long) : Long {
        val response = getClient().get {
            url(sharedProfileRepository.preferredBaseURL + "game/info")
            url {
                parameters.append("id", id.toString())
            }
        }
        // A non-success status throws instead of returning a value. The callers' generic catch
        // blocks then turn this into their error result, so a token failure never reaches the
        // endpoint call.
        if (!response.status.isSuccess()) throw RuntimeException()
        return response.body()
    }

    // Derives the hash sent along with the server token for the given user.
    fun authenticate(userId : Long, input : Long) : Long {
        // Arithmetic is done in Double and truncated by toLong. For example, userId 100 and input
        // 400 give 7 * ((100 + 600) / 100) = 49, plus 3 * sqrt(400) = 60, so the result is 109.
        return (7 * ((userId + 1.5 * input) / 100) + 3 * sqrt(input.toDouble())).toLong()
    }

    /**
     * Asks the server whether an image handle is still registered for this user. The answer is
     * mapped onto ImageIdResult: the id itself on success, otherwise an error type and no id.
     */
    suspend private fun checkImageIdValid(imageId: Long?, subscribed: Boolean) : ImageIdResult {
        // A null id returns NOT_FOUND without a request, so ensureImageIdValid goes straight to
        // uploading the sheet.
        if(imageId == null) return ImageIdResult(null, ImageIdErrorType.NOT_FOUND)

        val userId = sharedProfileRepository.userId
        try {
            val token = getTokenTask(userId)
            val hashedToken = authenticate(userId, token)
            // The app version identifier with a fixed suffix after a space. The same expression is
            // rebuilt in each method that sends cvVersion.
            val cvVersion = sharedProfileRepository.appVersionIdentifier + " 2.13"
            getClient().get {
                url(sharedProfileRepository.preferredBaseURL + "generateGame/sheet/check")
                url {
                    parameters.append("imageHandleId", imageId.toString())
                    parameters.append("authId", userId.toString())
                    parameters.append("authTk", token.toString())
                    parameters.append("authHashAddition", hashedToken.toString())
                    parameters.append("cvVersion", cvVersion)
                    parameters.append("subscribed", subscribed.toString())
                }
            }.apply {
                // The return inside apply is a non-local return from the enclosing function. 404
                // means the handle is unknown, 406 means the version is not supported, and any
                // other failure status counts as an undetectable sheet.
                return if(status.isSuccess()) ImageIdResult(imageId)
                else if (status.value == 404) ImageIdResult(null, ImageIdErrorType.NOT_FOUND)
                else if (status.value == 406) ImageIdResult(null, ImageIdErrorType.UNSUPPORTED_VERSION)
                else ImageIdResult(null, ImageIdErrorType.COULD_NOT_DETECT_SHEET)
            }
        } catch (e: Exception) {
            // Every exception, including the RuntimeException from getTokenTask, is reported as
            // NO_INTERNET_CONNECTION after logging its message.
            loggerService.log(e.message ?: "unknown error occured")
            return ImageIdResult(null, ImageIdErrorType.NO_INTERNET_CONNECTION)
        }
    }

    /**
     * Returns a usable image handle. It reuses the given one if the server still knows it, and
     * otherwise registers the sheet to get a new one. onProgress only fires if an upload actually
     * happens.
     */
    suspend private fun ensureImageIdValid(imageId: Long?, sheet: GetByteArray, subscribed: Boolean, onProgress: (Float) -> Unit) : ImageIdResult {
        val validateResult = checkImageIdValid(imageId, subscribed)

        // Only NOT_FOUND leads on to the upload. A known handle is returned as is, and so are
        // version or connection errors, without sending any bytes.
        if(validateResult.imageId != null) return validateResult
        else if (validateResult.errorType != ImageIdErrorType.NOT_FOUND) return validateResult

        val userId = sharedProfileRepository.userId
        try {
            val token = getTokenTask(userId)
            val hashedToken = authenticate(userId, token)
            val cvVersion = sharedProfileRepository.appVersionIdentifier + " 2.13"

            getClient().post {
                url(sharedProfileRepository.preferredBaseURL + "generateGame/sheet/register")
                setBody(MultiPartFormDataContent(formData {
                    // The sheet bytes are requested from the GetByteArray only here, so a valid
                    // existing handle avoids reading them at all.
                    append("image", sheet.getSheetByteArray(), multipartHeader)
                    append("authId", userId)
                    append("authTk", token)
                    append("authHashAddition", hashedToken)
                    append("cvVersion", cvVersion)
                    append("subscribed", subscribed)
                }))
                // Reports upload progress as a fraction. For example, 512 bytes sent of 2048 gives
                // 0.25.
                onUpload {bytesSentTotal, contentLength ->
                    onProgress(bytesSentTotal / contentLength.toFloat())
                }
            }.apply {
                return if(status.isSuccess()) {
                    // The new handle comes from the response body. Its imageId is what later
                    // detection calls send as imageHandleId.
                    val obj = this.body<ImageHandleDTO>()
                    loggerService.log("New ImageHandle created: " + obj)
                    ImageIdResult(obj.imageId)
                } else if (status.value == 406) ImageIdResult(null, ImageIdErrorType.UNSUPPORTED_VERSION)
                else ImageIdResult(null, ImageIdErrorType.COULD_NOT_DETECT_SHEET)
            }
        } catch (e: Exception) {
            // Same mapping as in checkImageIdValid: any thrown exception, including a token
            // failure, becomes NO_INTERNET_CONNECTION.
            loggerService.log(e.message ?: "unknown error occured")
            return ImageIdResult(null, ImageIdErrorType.NO_INTERNET_CONNECTION)
        }
    }

    /**
     * Sends a support message with all sheets of both players as one multipart upload. It returns
     * Success with no data, or an Error carrying a localized message.
     */
    override suspend fun contact(sheetsP1: List<GetByteArray>, sheetsP2: List<GetByteArray>, email: String, name: String, subject: String, message: String, moves: List<String>, notationType: NotationType, subscribed: Boolean, onProgress: (Float) -> Unit) : HttpResource<Unit> {
        val userId = sharedProfileRepository.userId

        try {
            val token = getTokenTask(userId)
            val hashedToken = authenticate(userId, token)
            val cvVersion = sharedProfileRepository.appVersionIdentifier + " 2.13"
            getClient().post {
                url(sharedProfileRepository.preferredBaseURL + "support/contact")

                setBody(MultiPartFormDataContent(formData {
                    // Each sheet becomes its own part under the repeated field name p1 (or p2
                    // below), in list order. Empty lists add no parts.
                    sheetsP1.forEach {
                        append("p1", it.getSheetByteArray(), multipartHeader)
                    }
                    sheetsP2.forEach {
                        append("p2", it.getSheetByteArray(), multipartHeader)
                    }
                    append("authId", userId)
                    append("authTk", token)
                    append("authHashAddition", hashedToken)
                    append("cvVersion", cvVersion)
                    append("subscribed", subscribed)
                    append("email", email)
                    append("name", name)
                    append("subject", subject)
                    append("notation", notationType.name)
                    append("message", message)
                    // Each move string is appended as a separate debugInfo field, so the server
                    // receives the moves as repeated values in their original order.
                    moves.forEachIndexed { index, move ->
                        append("debugInfo", move)
                    }
                }))
                onUpload {bytesSentTotal, contentLength ->
                    onProgress(bytesSentTotal / contentLength.toFloat())
                }
            }.apply {
                // 406 means an unsupported version, 503 means the service is unavailable, and
                // every other failure status falls back to the sheet-could-not-be-processed
                // message.
                return when {
                    status.isSuccess() -> HttpResource.Success(null)
                    status.value == 406 -> HttpResource.Error(stringsResource.get(SharedRes.strings.toast_unsupported_version, emptyList()))
                    status.value == 503 -> HttpResource.Error(stringsResource.get(SharedRes.strings.toast_service_unavailable, emptyList()))
                    else -> HttpResource.Error(stringsResource.get(SharedRes.strings.toast_sheet_could_not_be_processed, emptyList()))
                }
            }
        } catch (e : IOException) {
            // An IOException and any other exception produce the same message, but the generic
            // branch also prints the stack trace.
            return HttpResource.Error(stringsResource.get(SharedRes.strings.toast_check_your_internet_connection, emptyList()))
        } catch (e : Exception) {
            e.printStackTrace()
            return HttpResource.Error(stringsResource.get(SharedRes.strings.toast_check_your_internet_connection, emptyList()))
        }
    }

    /**
     * Runs detection on an already registered sheet using a layout the user supplied. Validation
     * or upload of the image happens first, through ensureImageIdValid.
     */
    override suspend fun detectWithManualLayout(imageId: Long?, sheet: GetByteArray, layout: LayoutProfileDataV2DTO, notationType: NotationType, subscribed: Boolean, onProgress: (Float) -> Unit) : HttpResource<ManualLayoutResource> {
        val userId = sharedProfileRepository.userId

        // onProgress is passed only to this step, so progress is reported only while the sheet is
        // being re-registered.
        val validatedImageId = ensureImageIdValid(imageId, sheet, subscribed, onProgress)

        // Translates the handle error into this call's resource. The else branch covers
        // NO_INTERNET_CONNECTION and any other error type.
        if(validatedImageId.imageId == null) {
            return when(validatedImageId.errorType) {
                ImageIdErrorType.UNSUPPORTED_VERSION -> HttpResource.Error(stringsResource.get(SharedRes.strings.toast_unsupported_version, emptyList()), ManualLayoutResource(null, null, true, DetectLayoutErrorType.UNSUPPORTED_VERSION))
                ImageIdErrorType.COULD_NOT_DETECT_SHEET -> HttpResource.Error(stringsResource.get(SharedRes.strings.toast_sheet_could_not_be_processed, emptyList()), ManualLayoutResource(null, null, true, DetectLayoutErrorType.COULD_NOT_DETECT_SHEET))
                else -> HttpResource.Error(stringsResource.get(SharedRes.strings.toast_check_your_internet_connection, emptyList()), ManualLayoutResource(null, null, true, DetectLayoutErrorType.NO_INTERNET_CONNECTION))
            }
        }

        try {
            // A fresh token is fetched here even if ensureImageIdValid just fetched one, because
            // every request does its own token round trip.
            val token = getTokenTask(userId)
            val hashedToken = authenticate(userId, token)
            val cvVersion = sharedProfileRepository.appVersionIdentifier + " 2.13"

            getClient().post {
                url(sharedProfileRepository.preferredBaseURL + "generateGame/sheet/detectWithManualLayout")
                setBody(MultiPartFormDataContent(formData {
                    // Only the handle is sent, not the image bytes, so this relies on the handle
                    // obtained above.
                    append("imageHandleId", validatedImageId.imageId)
                    // The layout travels as a JSON string inside an ordinary form field, not as a
                    // JSON request body.
                    append("layout", Json.encodeToString(layout))
                    append("authId", userId)
                    append("authTk", token)
                    append("authHashAddition", hashedToken)
                    append("cvVersion", cvVersion)
                    append("notation", notationType.name)
                    append("subscribed", subscribed)
                }))
            }.apply {
                return when {
                    status.isSuccess() -> {
                        val dto = this.body<ManualLayoutProcessResultDTO>()
                        // The result keeps the validated handle, so the caller can pass it as
                        // imageId next time and skip a re-upload.
                        HttpResource.Success(ManualLayoutResource(validatedImageId.imageId, dto.toModel(notationType)))
                    }
                    status.value == 406 -> HttpResource.Error(stringsResource.get(SharedRes.strings.toast_unsupported_version, emptyList()), ManualLayoutResource(null, null, true, DetectLayoutErrorType.UNSUPPORTED_VERSION))
                    status.value == 503 -> HttpResource.Error(stringsResource.get(SharedRes.strings.toast_service_unavailable, emptyList()), ManualLayoutResource(null, null, true, DetectLayoutErrorType.SERVICE_UNAVAILABLE))
                    else -> HttpResource.Error(stringsResource.get(SharedRes.strings.toast_sheet_could_not_be_processed, emptyList()), ManualLayoutResource(null, null, true, DetectLayoutErrorType.NO_INTERNET_CONNECTION))
                }
            }
        } catch (e : IOException) {
            return HttpResource.Error(stringsResource.get(SharedRes.strings.toast_check_your_internet_connection, emptyList()), ManualLayoutResource(null, null, true, DetectLayoutErrorType.NO_INTERNET_CONNECTION))
        } catch (e : Exception) {
            e.printStackTrace()
            return HttpResource.Error(stringsResource.get(SharedRes.strings.toast_check_your_internet_connection, emptyList()), ManualLayoutResource(null, null, true, DetectLayoutErrorType.NO_INTERNET_CONNECTION))
        }
    }

    /**
     * Uploads the sheet bytes directly for automatic layout detection, with no handle check first.
     * The server's result includes the image handle that later calls can reuse.
     */
    override suspend fun detectLayout(sheet: GetByteArray, notationType: NotationType, subscribed: Boolean, onProgress: (Float) -> Unit): HttpResource<DetectLayoutResource> {
        val userId = sharedProfileRepository.userId

        try {
            val token = getTokenTask(userId)
            val hashedToken = authenticate(userId, token)
            val cvVersion = sharedProfileRepository.appVersionIdentifier + " 2.13"

            getClient().post {
                url(sharedProfileRepository.preferredBaseURL + "generateGame/sheet/detectLayout")
                setBody(MultiPartFormDataContent(formData {
                    // The bytes are always read and sent here, and upload progress is reported
                    // through onProgress below.
                    append("image", sheet.getSheetByteArray(), multipartHeader)
                    append("authId", userId)
                    append("authTk", token)
                    append("authHashAddition", hashedToken)
                    append("cvVersion", cvVersion)
                    append("notation", notationType.name)
                    append("subscribed", subscribed)
                }))
                onUpload {bytesSentTotal, contentLength ->
                    onProgress(bytesSentTotal / contentLength.toFloat())
                }
            }.apply {
                return when {
                    status.isSuccess() -> {
                        val dto = this.body<DetectLayoutResultDTO>()
                        // dto.imageId is the handle the server created for this upload. It is what
                        // detectWithManualLayout and forceNotation accept as imageId.
                        HttpResource.Success(DetectLayoutResource(dto.imageId, dto.toModel(notationType)))
                    }
                    status.value == 406 -> HttpResource.Error(stringsResource.get(SharedRes.strings.toast_unsupported_version, emptyList()), DetectLayoutResource(null, null, true, DetectLayoutErrorType.UNSUPPORTED_VERSION))
                    // 422 is the only status that chooses the fields-not-recognized message. It is
                    // mapped to COULD_NOT_DETECT_SHEET.
                    status.value == 422 -> HttpResource.Error(stringsResource.get(SharedRes.strings.toast_sheet_fields_not_recognized, emptyList()), DetectLayoutResource(null, null, true, DetectLayoutErrorType.COULD_NOT_DETECT_SHEET))
                    status.value == 503 -> HttpResource.Error(stringsResource.get(SharedRes.strings.toast_service_unavailable, emptyList()), DetectLayoutResource(null, null, true, DetectLayoutErrorType.SERVICE_UNAVAILABLE))
                    else -> HttpResource.Error(stringsResource.get(SharedRes.strings.toast_sheet_could_not_be_processed, emptyList()), DetectLayoutResource(null, null, true, DetectLayoutErrorType.COULD_NOT_DETECT_SHEET))
                }
            }
        } catch (e : IOException) {
            return HttpResource.Error(stringsResource.get(SharedRes.strings.toast_check_your_internet_connection, emptyList()), DetectLayoutResource(null, null, true, DetectLayoutErrorType.NO_INTERNET_CONNECTION))
        } catch (e : Exception) {
            e.printStackTrace()
            // Unlike the IOException branch, a generic exception shows the
            // sheet-could-not-be-processed message, while the error type stays
            // NO_INTERNET_CONNECTION.
            return HttpResource.Error(stringsResource.get(SharedRes.strings.toast_sheet_could_not_be_processed, emptyList()), DetectLayoutResource(null, null, true, DetectLayoutErrorType.NO_INTERNET_CONNECTION))
        }
    }

    /**
     * Re-reads an already registered sheet in a different notation, using either a manual layout
     * or detected column boxes. It returns the recognized moves.
     */
    override suspend fun forceNotation(sheet: GetByteArray, imageId: Long?, boxes: List<DetectLayoutBox>?, manualLayout: LayoutProfileDataV2DTO?, newNotation: NotationType, subscribed: Boolean, onProgress: (Float) -> Unit)  : HttpResource<ProcessSheetWithNotationResource> {
        val userId = sharedProfileRepository.userId

        // As in detectWithManualLayout, the sheet is uploaded only if the handle is missing or
        // null, and onProgress reports only that upload.
        val validatedImageId = ensureImageIdValid(imageId, sheet, subscribed, onProgress)

        if(validatedImageId.imageId == null) {
            return when(validatedImageId.errorType) {
                ImageIdErrorType.UNSUPPORTED_VERSION -> HttpResource.Error(stringsResource.get(SharedRes.strings.toast_unsupported_version, emptyList()), ProcessSheetWithNotationResource(null, true, DetectLayoutErrorType.UNSUPPORTED_VERSION))
                ImageIdErrorType.COULD_NOT_DETECT_SHEET -> HttpResource.Error(stringsResource.get(SharedRes.strings.toast_sheet_could_not_be_processed, emptyList()), ProcessSheetWithNotationResource(null, true, DetectLayoutErrorType.COULD_NOT_DETECT_SHEET))
                else -> HttpResource.Error(stringsResource.get(SharedRes.strings.toast_check_your_internet_connection, emptyList()), ProcessSheetWithNotationResource(null, true, DetectLayoutErrorType.NO_INTERNET_CONNECTION))
            }
        }

        try {
            val token = getTokenTask(userId)
            val hashedToken = authenticate(userId, token)
            val cvVersion = sharedProfileRepository.appVersionIdentifier + " 2.13"

            getClient().post {
                url(sharedProfileRepository.preferredBaseURL + "generateGame/sheet/forceNotation")
                setBody(MultiPartFormDataContent(formData {
                    append("imageHandleId", validatedImageId.imageId)
                    // A null manualLayout or boxes is serialized by kotlinx.serialization as the
                    // JSON literal null, so both fields are always present in the form.
                    append("layout", Json.encodeToString(manualLayout))
                    append("authId", userId)
                    append("authTk", token)
                    append("authHashAddition", hashedToken)
                    append("cvVersion", cvVersion)
                    append("newNotation", newNotation.name)
                    append("subscribed", subscribed)
                    append("columns", Json.encodeToString(boxes))
                }))
            }.apply {
                return when {
                    status.isSuccess() -> {
                        val dtos = this.body<List<DetectLayoutMoveDTO>>()
                        // Each returned move keeps its text, and its characters are converted one
                        // by one with toModel, preserving server order.
                        HttpResource.Success(ProcessSheetWithNotationResource(ProcessSheetWithNotationResult(dtos.map { DetectLayoutMove(it.characters.map { char -> char.toModel() }, it.text) })))
                    }
                    status.value == 406 -> HttpResource.Error(stringsResource.get(SharedRes.strings.toast_unsupported_version, emptyList()), ProcessSheetWithNotationResource(null, true, DetectLayoutErrorType.UNSUPPORTED_VERSION))
                    status.value == 422 -> HttpResource.Error(stringsResource.get(SharedRes.strings.toast_sheet_fields_not_recognized, emptyList()), ProcessSheetWithNotationResource(null, true, DetectLayoutErrorType.COULD_NOT_DETECT_SHEET))
                    else -> HttpResource.Error(stringsResource.get(SharedRes.strings.toast_sheet_could_not_be_processed, emptyList()), ProcessSheetWithNotationResource(null, true, DetectLayoutErrorType.NO_INTERNET_CONNECTION))
                }
            }
        } catch (e : IOException) {
            return HttpResource.Error(stringsResource.get(SharedRes.strings.toast_check_your_internet_connection, emptyList()), ProcessSheetWithNotationResource(null, true, DetectLayoutErrorType.NO_INTERNET_CONNECTION))
        } catch (e : Exception) {
            e.printStackTrace()
            return HttpResource.Error(stringsResource.get(SharedRes.strings.toast_sheet_could_not_be_processed, emptyList()), ProcessSheetWithNotationResource(null, true, DetectLayoutErrorType.NO_INTERNET_CONNECTION))
        }
    }

    /**
     * Asks the server to build a game from the registered sheet handles, sheet texts and layouts
     * of both players. It returns the resulting Game model.
     */
    override suspend fun generateGame(sheetsP1: List<Long?>, sheetsP2: List<Long?>, player1: SheetTextsDTO, player2: SheetTextsDTO, layoutsP1: List<LayoutProfileDataV2DTO?>, layoutsP2: List<LayoutProfileDataV2DTO?>, notationType: NotationType, subscribed: Boolean, config: GameGenerationConfigDTO) : HttpResource<Game> {
        // The token fetch is inside the try here. A failing status from getTokenTask throws a
        // RuntimeException, which the generic branch turns into the could-not-be-generated
        // message.
        try {
            val userId = sharedProfileRepository.userId
            val token = getTokenTask(userId)
            val cvVersion = sharedProfileRepository.appVersionIdentifier + " 2.13"
            val hashedToken = authenticate(userId, token)

            getClient().post {
                url(sharedProfileRepository.preferredBaseURL + "generateGame/generate")

                setBody(MultiPartFormDataContent(formData {
                    // The id and layout lists are sent as JSON arrays, and null entries stay as
                    // null elements in their positions.
                    append("sheetsPlayerOne", Json.encodeToString(sheetsP1))
                    append("sheetsPlayerTwo", Json.encodeToString(sheetsP2))
                    append("textPlayerOne", Json.encodeToString(player1))
                    append("textPlayerTwo", Json.encodeToString(player2))
                    append("layoutsPlayerOne", Json.encodeToString(layoutsP1))
                    append("layoutsPlayerTwo", Json.encodeToString(layoutsP2))
                    append("configDTO", Json.encodeToString(config))
                    append("authId", userId)
                    append("authTk", token)
                    append("authHashAddition", hashedToken)
                    append("cvVersion", cvVersion)
                    append("notation", notationType.name)
                    append("subscribed", subscribed)
                }))
            }.apply {
                return when {
                    status.isSuccess() -> {
                        val dto = this.body<GameResponseDTO>()
                        // Only an explicit true counts as an error; a null flag goes on to the
                        // success path. The return here leaves the whole function.
                        if(dto.error == true) {
                            return HttpResource.Error(stringsResource.get(SharedRes.strings.toast_game_could_not_be_generated, emptyList()))
                        } else {
                            // If game is null, the !! throws, and the generic catch maps that to
                            // the could-not-be-generated message. The accuracy statistics are
                            // passed into the model conversion.
                            HttpResource.Success(dto.game!!.toModel(dto.statistics.accuracy))
                        }
                    }
                    status.value == 406 -> HttpResource.Error(stringsResource.get(SharedRes.strings.toast_unsupported_version, emptyList()))
                    else -> HttpResource.Error(stringsResource.get(SharedRes.strings.toast_game_could_not_be_generated, emptyList()))
                }
            }
        } catch (e : IOException) {
            return HttpResource.Error(stringsResource.get(SharedRes.strings.toast_check_your_internet_connection, emptyList()))
        } catch (e: Exception) {
            e.printStackTrace()
            return HttpResource.Error(stringsResource.get(SharedRes.strings.toast_game_could_not_be_generated, emptyList()))
        }
    }

    /**
     * Sends edited moves of an existing game, with each player's accuracies and moves, and gets
     * the recomputed Game back. Unlike the sheet calls, no cvVersion field is sent.
     */
    override suspend fun refreshMoves(gameId: String, saveMoves: List<String>, player1: SharedSpieler, player2: SharedSpieler?, notationType: NotationType, subscribed: Boolean, config: GameGenerationConfigDTO) : HttpResource<Game> {
        try {
            val userId = sharedProfileRepository.userId
            val token = getTokenTask(userId)
            val hashedToken = authenticate(userId, token)

            getClient().post {
                url(sharedProfileRepository.preferredBaseURL + "generateGame/refresh")

                setBody(MultiPartFormDataContent(formData {
                    append("moves", Json.encodeToString(saveMoves))
                    append("playerOne", Json.encodeToString(player1.toPlayerAccuraciesAndMove()))
                    // player2 is optional. When it is null, the field holds the JSON literal null.
                    append("playerTwo", Json.encodeToString(player2?.toPlayerAccuraciesAndMove()))
                    append("configDTO", Json.encodeToString(config))
                    append("gameId", gameId)
                    append("authId", userId)
                    append("authTk", token)
                    append("authHashAddition", hashedToken)
                    append("notation", notationType.name)
                    append("subscribed", subscribed)
                }))
            }.apply {
                return when {
                    status.isSuccess() -> {
                        val dto = this.body<GameResponseDTO>()
                        if(dto.error == true) {
                            return HttpResource.Error(stringsResource.get(SharedRes.strings.toast_game_could_not_be_generated, emptyList()))
                        } else {
                            // Same handling as generateGame: a missing game throws, and the
                            // generic catch turns that into an error result.
                            HttpResource.Success(dto.game!!.toModel(dto.statistics.accuracy))
                        }

                    }
                    status.value == 406 -> HttpResource.Error(stringsResource.get(SharedRes.strings.toast_unsupported_version, emptyList()))
                    else -> HttpResource.Error(stringsResource.get(SharedRes.strings.toast_game_could_not_be_generated, emptyList()))
                }
            }
        } catch (e : IOException) {
            return HttpResource.Error(stringsResource.get(SharedRes.strings.toast_check_your_internet_connection, emptyList()))
        } catch (e: Exception) {
            e.printStackTrace()
            return HttpResource.Error(stringsResource.get(SharedRes.strings.toast_game_could_not_be_generated, emptyList()))
        }
    }

    /**
     * Reports the final move list of a game and how many moves were amended.
     */
    override suspend fun finish(gameId : String, finalMoveNotations : List<String>, modifications : Int): HttpResource<Unit> {
        try {
            val userId = sharedProfileRepository.userId
            val token = getTokenTask(userId)
            val hashedToken = authenticate(userId, token)

            getClient().post {
                url(sharedProfileRepository.preferredBaseURL + "generateGame/finish")

                setBody(MultiPartFormDataContent(formData {
                    append("moves", Json.encodeToString(finalMoveNotations))
                    append("gameId", gameId)
                    // modifications is sent as amendedMoves next to the JSON-encoded final moves.
                    append("amendedMoves", modifications)
                    append("authId", userId)
                    append("authTk", token)
                    append("authHashAddition", hashedToken)
                }))
            }.apply {
                // The response status is not examined. Any request that completes without throwing
                // yields Success, and only exceptions produce an Error.
                return HttpResource.Success(Unit)
            }
        } catch (e : IOException) {
            return HttpResource.Error(stringsResource.get(SharedRes.strings.toast_check_your_internet_connection, emptyList()))
        } catch (e: Exception) {
            e.printStackTrace()
            return HttpResource.Error(stringsResource.get(SharedRes.strings.toast_game_could_not_be_generated, emptyList()))
        }
    }
}
