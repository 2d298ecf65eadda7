/*
 * Serializable response for a scanned game: the game, its notation type, two layout lists (P1 and
 * P2), statistics, and an optional error flag with an integer code. Every field but statistics is
 * nullable.
 */
package com.belvador.chessscanner.api.responses

import com.belvador.chessscanner.api.requests.NotationTypeDTO
import kotlinx.serialization.Serializable

@Serializable
data class GameResponseDTO(
    val game: GameDTO?,
    val notationType: NotationTypeDTO?,
    val layoutsP1: List<GameLayoutResponseDTO>?,
    val layoutsP2: List<GameLayoutResponseDTO>?,
    val statistics: GameStatisticsResponseDTO,
    val error: Boolean?,
    val errorType: Int?,
) {
    /**
     * errorType takes one of these codes; 1 stands apart from the block of codes numbered from
     * 100.
     */
    companion object {
        const val ERROR_TYPE_MOVE_WITH_MOVE_NUMBERS = 1

        const val UNEXPECTED_ERROR = 100
        const val UNEXPECTED_IO_EXCEPTION = 101
        const val SHEET_FIELDS_NOT_RECOGNIZED = 102
        const val FATAL_PYTHON_EXCEPTION = 103
        const val NO_MOVES_DETECTED = 104
    }
}
