/*
 * Serializable rectangle given by its top-left corner and its size.
 */
package com.belvador.chessscanner.domain.model.detectLayout

import kotlinx.serialization.Serializable

@Serializable
data class DetectLayoutBox(
    val x: Float,
    val y: Float,
    val width: Float,
    val height: Float
) {
    /**
     * Edges are inclusive: with x=10 and width=5, both 10 and 15 match.
     */
    fun contains(x: Float, y: Float): Boolean =
        x >= this.x && x <= this.x + width && y >= this.y && y <= this.y + height
}
