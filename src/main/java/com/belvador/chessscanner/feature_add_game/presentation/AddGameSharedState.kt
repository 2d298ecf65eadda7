/*
 * Holds state that several add-game pages read and write together. Every var is backed by
 * mutableStateOf, so an assignment recomposes each composable that reads it.
 */
package com.belvador.chessscanner.feature_add_game.presentation

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.io.File

/**
 * What the add-game pages share beside the game itself: the summary of the chosen metadata, the
 * move picked on the sheet, the photo being taken and whether its uri is shown.
 */
class AddGameSharedState {
    var selectedSharedText by mutableStateOf("")
    var moveIndex by mutableStateOf(-1)
    /**
     * The holder object never changes; only its file does, and it starts as null.
     */
    val takenPhoto = TakenPhoto()
    var isUriVisible by mutableStateOf(false)

    class TakenPhoto {
        var file: File? by mutableStateOf(null)
    }
}
