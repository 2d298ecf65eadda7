/*
 * Asks the backend whether a Google Play subscription token is active, passing the token and
 * stored user id as query parameters and reading the response body as a Boolean.
 */
package com.belvador.chessscanner.api

import com.belvador.chessscanner.domain.repository.SharedProfileRepository
import io.ktor.client.call.body
import io.ktor.client.request.get

class GooglePlayApiImpl(
    private val sharedProfileRepository: SharedProfileRepository
) : GooglePlayApi {

    override suspend fun isSubscriptionActive(token: String): Boolean {
        val userId = sharedProfileRepository.userId
        val client = getClient()
        // The path is joined by plain concatenation, so the preferred base URL must end with a
        // slash.
        return client.get(sharedProfileRepository.preferredBaseURL + "android/is-subscription-active") {
            url {
                parameters.append("token", token)
                parameters.append("userId", userId.toString())
            }
        }.body<Boolean>()
    }
}
