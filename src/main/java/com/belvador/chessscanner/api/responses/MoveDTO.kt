/*
 * Holds one decoded move and turns it into the domain Move via toModel, converting each
 * sheet-notation entry with its own toModel.
 */
package com.belvador.chessscanner.api.responses

import com.belvador.chessscanner.feature_add_game.domain.model.Move

@kotlinx.serialization.Serializable
data class MoveDTO(
    val iMove: Int,
    val move: String,
    val moveNotation: String,
    val sheetNotation: List<NotationCharacterOptionsDTO>?,
    val sheetNotationP2: List<NotationCharacterOptionsDTO>?,
    val accuracy: Float
) {
    /**
     * sheetNotation feeds sheetNotationP1; a null list stays null rather than becoming empty, and
     * the other fields are copied as they are.
     */
    fun toModel() =
        Move(
            iMove = iMove,
            move = move,
            moveNotation = moveNotation,
            sheetNotationP1 = sheetNotation?.map { it.toModel() },
            sheetNotationP2 = sheetNotationP2?.map { it.toModel() },
            accuracy = accuracy
        )
}
