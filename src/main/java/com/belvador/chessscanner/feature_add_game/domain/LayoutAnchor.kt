/*
 * Holds a positioned anchor with its column and side; the copy helpers return moved copies instead
 * of mutating.
 */
package com.belvador.chessscanner.feature_add_game.domain

data class LayoutAnchor(
    var id: Int = 0,
    var x: Float,
    var y: Float,
    val column: Int,
    val type: LayoutAnchorType,
) {
    /**
     * Each copy helper adds 10 to id (3 becomes 13), so under data-class equality a copy differs
     * from its source even at the same coordinates.
     */
    fun withX(x: Float) =
        copy(id = id + 10, x = x)

    fun withY(y: Float) =
        copy(id = id + 10, y = y)

    fun cpyWithDeltaX(deltaX: Float) =
        copy(id = id + 10, x = x + deltaX)

    fun cpyWithDeltaY(deltaY: Float) =
        copy(id = id + 10, y = y + deltaY)
}
