/*
 * Sets the model's progress to i over timeToTake, so i 3 and timeToTake 12 give 0.25.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

class GenerateGameV2Progress(
    private val model:OneScreenSelectionViewModel,
    private val i:Long,
    private val timeToTake:Long
) {
    fun update(){
        model.progress.value = i.toFloat() / timeToTake * 1f
    }
}
