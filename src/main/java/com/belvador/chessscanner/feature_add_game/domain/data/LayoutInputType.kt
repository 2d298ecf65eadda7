/*
 * Says whether a layout is set automatically or entered manually.
 */
package com.belvador.chessscanner.feature_add_game.domain.data

enum class LayoutInputType {
    AUTOMATICALLY,
    MANUAL,
}
