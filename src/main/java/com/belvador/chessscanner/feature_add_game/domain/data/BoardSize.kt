/*
 * Maps each board size to a stored integer code and to the string resource shown for that size.
 */
package com.belvador.chessscanner.feature_add_game.domain.data

import com.belvador.chessscanner.sharingresources.SharedRes
import dev.icerock.moko.resources.StringResource

enum class BoardSize(val value: Int, val stringId: StringResource) {
    Unknown(0, SharedRes.strings.menu_board_size_large),
    Large(1, SharedRes.strings.menu_board_size_large),
    Medium(2, SharedRes.strings.menu_board_size_medium),
    Small(3, SharedRes.strings.menu_board_size_small),
    Tiny(4, SharedRes.strings.menu_board_size_tiny),
    ;

    companion object {
        /**
         * Returns the entry whose code matches, else Medium: fromInt(0) gives Unknown, but
         * fromInt(9) gives Medium.
         */
        fun fromInt(value: Int) = entries.firstOrNull { it.value == value } ?: Medium
    }
}
