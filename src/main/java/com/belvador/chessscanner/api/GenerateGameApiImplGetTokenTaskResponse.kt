/*
 * Adds the id and a fixed version of 1 as query parameters to the first builder. The second
 * argument is ignored.
 */
package com.belvador.chessscanner.api

import io.ktor.http.URLBuilder

internal class GenerateGameApiImplGetTokenTaskResponse(
    private val id: Long
) : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(url: URLBuilder, it: URLBuilder) {
        url.parameters.apply {
            append("id", id.toString())
            append("version", 1.toString())
        }
    }
}
