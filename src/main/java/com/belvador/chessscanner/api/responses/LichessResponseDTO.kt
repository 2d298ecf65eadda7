/*
 * Serializable response holding two string fields, an id and a url.
 */
package com.belvador.chessscanner.api.responses

import kotlinx.serialization.Serializable

@Serializable
data class LichessResponseDTO (
    val id: String,
    val url: String
)
