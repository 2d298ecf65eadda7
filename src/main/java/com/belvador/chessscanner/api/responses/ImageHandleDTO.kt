/*
 * Serializable response pairing a numeric image id with an expiry timestamp that carries no time
 * zone.
 */
package com.belvador.chessscanner.api.responses

import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.Serializable

@Serializable
data class ImageHandleDTO (
    val imageId: Long,
    val expires: LocalDateTime
)
