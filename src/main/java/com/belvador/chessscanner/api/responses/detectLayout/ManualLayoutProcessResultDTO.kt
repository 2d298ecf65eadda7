/*
 * Carries a serializable manual layout result and turns it into the domain model. The conversion
 * uses the given forced notation type if there is one, otherwise the received one, and also keeps
 * the received type unchanged.
 */
package com.belvador.chessscanner.api.responses.detectLayout

import com.belvador.chessscanner.api.requests.NotationTypeDTO
import com.belvador.chessscanner.domain.model.NotationType
import com.belvador.chessscanner.domain.model.detectLayout.DetectLayoutMove
import com.belvador.chessscanner.domain.model.detectLayout.ManualLayoutProcessResult
import kotlinx.serialization.Serializable

@Serializable
data class ManualLayoutProcessResultDTO(
    val notationType: NotationTypeDTO?,
    val moves: List<DetectLayoutMoveDTO>,
    val reachedEnd: Boolean
) {
    fun toModel(forceNotationType: NotationType?): ManualLayoutProcessResult {
        // If forceNotationType is null, the received type is converted; if both are null, the
        // first notation field is null.
        val forceNotationTypeOrFetched = forceNotationType ?: notationType?.toModel()
        return ManualLayoutProcessResult(
            forceNotationTypeOrFetched,
            notationType?.toModel(),
            moves.map { moveDTO ->
                DetectLayoutMove(
                    moveDTO.characters.map { it.toModel() },
                    moveDTO.text
                )
            },
            reachedEnd
        )
    }
}
