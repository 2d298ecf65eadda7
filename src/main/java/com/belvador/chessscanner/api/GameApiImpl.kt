/*
 * Posts a PGN to the Lichess import endpoint and turns the outcome into an HttpResource holding
 * either the returned URL or a localized error text from stringsResource. A blank PGN is rejected
 * before any request, a non-success status picks one of two messages, and failures thrown during
 * the request or body parsing are caught and mapped to error texts instead of reaching the caller.
 * One client is created per instance and reused by each call.
 */
package com.belvador.chessscanner.api

import com.belvador.chessscanner.api.responses.LichessResponseDTO
import com.belvador.chessscanner.domain.repository.SharedProfileRepository
import com.belvador.chessscanner.domain.service.LoggerService
import com.belvador.chessscanner.domain.service.StringsResource
import com.belvador.chessscanner.sharingresources.SharedRes
import io.ktor.client.call.body
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.isSuccess
import java.io.IOException

class GameApiImpl(
    val sharedProfileRepository: SharedProfileRepository,
    val loggerService: LoggerService,
    val stringsResource: StringsResource
): GameApi {

    /**
     * Created once at construction through getClient and reused for every openInLichess call.
     */
    private val client = getClient()

    /**
     * Headers attached to the pgn form part below, giving it a JSON content type.
     */
    val jsonHeader: Headers = Headers.build {
        append(HttpHeaders.ContentType, "application/json")
    }

    override suspend fun openInLichess(pgn: String): HttpResource<String> {
        // Blank input, including an empty string, returns an error without touching the network.
        if(pgn.isBlank())
            return HttpResource.Error(stringsResource.get(SharedRes.strings.error_no_moves, emptyList()))
        return try {
            // The PGN is sent as a multipart form field named pgn rather than as a raw body.
            val response = client.post("https://lichess.org/api/import") {
                setBody(
                    MultiPartFormDataContent(
                        formData {
                            append("pgn", pgn, jsonHeader)
                        }
                    )
                )
            }

            // Status 429 gets its own message; any other non-success status falls to the generic
            // link error.
            if(!response.status.isSuccess()) {
                // 429: Lichess rate limit reached
                return if(response.status.value == 429)
                    HttpResource.Error(stringsResource.get(SharedRes.strings.error_request_limit_reached_try_again_in_a_minute, emptyList()))
                else
                    HttpResource.Error(stringsResource.get(SharedRes.strings.error_link_could_not_be_created, emptyList()))
            }

            // Only the url of the parsed LichessResponseDTO is returned; a body that fails to
            // parse is caught by the generic handler below.
            HttpResource.Success(
                response.body<LichessResponseDTO>().url
            )
        } catch(e: IOException) {
            HttpResource.Error(stringsResource.get(SharedRes.strings.toast_check_your_internet_connection, emptyList()))
        } catch(e: Exception) {
            HttpResource.Error(stringsResource.get(SharedRes.strings.error_link_could_not_be_created, emptyList()))
        }
    }
}
