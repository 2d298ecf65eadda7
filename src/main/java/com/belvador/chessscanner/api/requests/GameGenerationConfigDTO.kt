/*
 * Serializable request settings that choose whether to use the engine and which generation type to
 * use.
 */
package com.belvador.chessscanner.api.requests

import kotlinx.serialization.Serializable

@Serializable
data class GameGenerationConfigDTO(
    val useEngine: Boolean,
    val generationType: GenerationTypeDTO,
)
