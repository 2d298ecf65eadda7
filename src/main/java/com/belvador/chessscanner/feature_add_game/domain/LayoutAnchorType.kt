/*
 * Names the four sides a LayoutAnchor's type can take.
 */
package com.belvador.chessscanner.feature_add_game.domain

enum class LayoutAnchorType {
    TOP, RIGHT, BOTTOM, LEFT,
}
