/*
 * Serializable statistics payload holding one accuracy value, embedded in GameResponseDTO.
 */
package com.belvador.chessscanner.api.responses

import kotlinx.serialization.Serializable

@Serializable
data class GameStatisticsResponseDTO(val accuracy: Double)
