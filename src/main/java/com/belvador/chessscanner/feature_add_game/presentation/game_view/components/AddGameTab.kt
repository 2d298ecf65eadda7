/*
 * Maps the three add-game tabs to the ints 0, 1 and 2 and back; any other int becomes GAME.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view.components

enum class AddGameTab{
    MOVES, TEXTS, GAME
}

fun AddGameTab.toInt(): Int {
    return when (this) {
        AddGameTab.MOVES -> 0
        AddGameTab.TEXTS -> 1
        else -> 2
    }
}


fun Int.toAddGameTab(): AddGameTab{
    return when(this){
        0 -> AddGameTab.MOVES
        1 -> AddGameTab.TEXTS
        else -> AddGameTab.GAME
    }
}
