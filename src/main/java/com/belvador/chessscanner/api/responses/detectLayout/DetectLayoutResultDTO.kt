/*
 * Holds the decoded detect-layout response and turns it into the domain result. toModel maps each
 * list element-wise into its domain type, converts each move's characters through their own
 * toModel, and copies reachedEnd unchanged.
 */
package com.belvador.chessscanner.api.responses.detectLayout

import com.belvador.chessscanner.api.requests.NotationTypeDTO
import com.belvador.chessscanner.domain.model.NotationType
import com.belvador.chessscanner.domain.model.detectLayout.DetectLayoutBox
import com.belvador.chessscanner.domain.model.detectLayout.DetectLayoutColumnLayout
import com.belvador.chessscanner.domain.model.detectLayout.DetectLayoutMove
import com.belvador.chessscanner.domain.model.detectLayout.DetectLayoutResult
import kotlinx.serialization.Serializable

/**
 * With no SerialName annotations, the constructor property names are the serialized field names,
 * so renaming one changes the payload this class accepts.
 */
@Serializable
data class DetectLayoutResultDTO(
    val imageId: Long,
    val boxes: List<DetectLayoutBoxDTO>,
    val notationType: NotationTypeDTO?,
    val layouts: List<DetectLayoutColumnLayoutDTO>,
    val moves: List<DetectLayoutMoveDTO>,
    val reachedEnd: Boolean,
) {
    /**
     * A non-null forceNotation replaces the detected notation, but detectedNotation always
     * keeps the detected value, so both stay available. If neither is present, notationType is
     * null.
     */
    fun toModel(forceNotation: NotationType?) = DetectLayoutResult(
        boxes = boxes.map { DetectLayoutBox(it.x, it.y, it.width, it.height) },
        notationType =
            if (forceNotation == null)
                (notationType?.toModel())
            else
                (forceNotation),
        detectedNotation = notationType?.toModel(),
        layouts = layouts.map {
            // Arguments are passed by position, so this order must match the parameter order of
            // DetectLayoutColumnLayout; if two of them were swapped and had the same type, the
            // code would still compile but the values would be mixed up.
            DetectLayoutColumnLayout(it.offsetX, it.offsetY, it.fieldWidth, it.fieldHeight, it.movesPerColumn)
        },
        moves = moves.map { move -> DetectLayoutMove(move.characters.map { it.toModel() }, move.text) },
        reachedEnd = reachedEnd
    )
}
