/*
 * Provides the one shared Ktor client and the two places where the dev-server origin is applied.
 * devServerUrl rewrites URL strings built before a request, and a send interceptor inside the
 * client rewrites each outgoing request just before it executes. The origin is volatile and read
 * at call time, so a switch takes effect on the next request without rebuilding the client.
 */
package com.belvador.chessscanner.api

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.HttpSend
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.plugin
import io.ktor.http.URLBuilder
import io.ktor.http.Url
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

/**
 * Scheme, host and port of the dev server while it is chosen in the settings, else null. Every
 * request of the client then goes there with its path kept, the Lichess import and the maintenance
 * page included. Set by SharedProfileRepositoryImpl.
 */
@Volatile
var devServerOrigin: Url? = null

/**
 * The url itself, or while the dev server is chosen the same path on the dev server.
 */
fun devServerUrl(url: String): String {
    val origin = devServerOrigin ?: return url
    // Only scheme, host and port are replaced; path, query and fragment are kept.
    return URLBuilder(url).apply { protocol = origin.protocol; host = origin.host; port = origin.port }.buildString()
}

private val httpClient: HttpClient by lazy {
    HttpClient(OkHttp) {
        install(ContentNegotiation) {
            // ignoreUnknownKeys lets responses carry fields the DTOs do not declare without
            // decoding failing.
            json(Json { ignoreUnknownKeys = true })
        }
    }.apply {
        plugin(HttpSend).intercept { request ->
            devServerOrigin?.let { origin ->
                request.url.protocol = origin.protocol
                request.url.host = origin.host
                request.url.port = origin.port
            }
            execute(request)
        }
    }
}

/**
 * The one client of the app, built on first use; responses are read as JSON into the DTOs.
 */
fun getClient(): HttpClient = httpClient
