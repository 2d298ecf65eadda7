/*
 * Declares a suspending check of whether the subscription behind a token is active.
 */
package com.belvador.chessscanner.api

interface GooglePlayApi {

    suspend fun isSubscriptionActive(
        token: String
    ): Boolean
}
