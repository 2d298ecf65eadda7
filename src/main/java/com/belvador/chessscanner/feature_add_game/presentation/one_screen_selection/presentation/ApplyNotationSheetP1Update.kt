/*
 * Callback that takes a reported Float progress and stores it on the player-one sheet entry that
 * has the same id, replacing that entry with a copy.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

import com.belvador.chessscanner.feature_add_game.domain.data.OneScreenSheet

class ApplyNotationSheetP1Update(private val model:OneScreenSelectionViewModel, private var sheet:OneScreenSheet): (Float,) -> Unit {
    override fun invoke(it: Float) {
        val index = model.sheetsP1.indexOfFirst { it.id == sheet.id }
        // An index of -1 means no sheet with this id is in the list any more, so the update is
        // dropped.
        if(index != -1) {
            model.sheetsP1[index] = model.sheetsP1[index].copy(progress = it)
        }
    }
}
