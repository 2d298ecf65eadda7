/*
 * Holds the players shown in the generate-info dialog and tracks which one is selected, all as
 * Compose state. reload replaces the list, and updateSelectedPlayer changes the index; both then
 * look up currentPlayer again. onSelectMoveOption applies a chosen move option to every player in
 * the list, converting the current player's notation position into each other player's own
 * notation. Inserting and deleting act only on currentPlayer and bump invalidate so observers
 * redraw.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view.components

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.belvador.chessscanner.StoreData
import com.belvador.chessscanner.feature_add_game.domain.data.Spieler
import com.belvador.chessscanner.feature_add_game.domain.model.MoveOption
import com.belvador.chessscanner.feature_add_game.domain.model.SharedSpieler
import timber.log.Timber
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class DialogGenerateInfoViewModel @Inject constructor (
    private val storeData: StoreData
) : ViewModel() {

    private val mutablePlayer = mutableListOf<Spieler>()
    /**
     * Same list instance behind a read-only type, so later reload calls show through it.
     */
    val player get() = mutablePlayer as List<Spieler>

    /**
     * May point past the end of the list; updateCurrentPlayer then falls back to an empty Spieler.
     */
    var selectedPlayer by mutableIntStateOf(0)
        private set

    var currentPlayer by mutableStateOf(Spieler(emptyList()))
        private set

    var canRefresh by mutableStateOf(false)

    /**
     * Only ever incremented. It is a change signal, because edits inside currentPlayer do not
     * replace the state value itself.
     */
    var invalidate by mutableIntStateOf(0)
        private set

    fun load(generated : Boolean){
    }

    fun reload(spieler: List<Spieler>) {
        Timber.d("DialogGenerateInfoViewModel- reload")
        mutablePlayer.clear()
        mutablePlayer.addAll(spieler)
        updateCurrentPlayer()
    }

    fun updateSelectedPlayer(index : Int){
        selectedPlayer = index
        updateCurrentPlayer()
    }

    private fun updateCurrentPlayer(){
        // Example: selectedPlayer 3 with two players loaded yields Spieler(emptyList()).
        currentPlayer = mutablePlayer.getOrElse(selectedPlayer) { Spieler(emptyList()) }
    }

    fun onSelectMoveOption(moveOption: MoveOption) {
        canRefresh = true
        // Computed once before the loop so that every other player is mapped from the same
        // half-move.
        val hm = currentPlayer.notationHalfMoveToHalfMove(currentPlayer.notationHalfMove)
        for(spieler in mutablePlayer) {
            // The selected player uses its own notation index. Each other player gets hm converted
            // back into its notation, with empty moves on the field skipped.
            if(spieler == currentPlayer) {
                //update current player
                spieler.moveOptionSelected(
                    moveOption,
                    currentPlayer.notationHalfMove
                )
            } else {
                //update other players
                val nhm = (spieler as SharedSpieler).halfMoveToNotationHalfMove(
                    hm,
                    skipEmptyMovesOnField = true
                )
                Timber.d("NotationHalfMove ${currentPlayer.notationHalfMove} is for other player $nhm ($hm)")
                spieler.moveOptionSelected(
                    moveOption,
                    nhm
                )
            }
        }
    }

    private fun triggerRefresh(){
        invalidate++
    }

    fun onInsertField(offset: Int) {
        currentPlayer.insertMove(offset)
        triggerRefresh()
    }

    fun onDeleteMove(){
        currentPlayer.deleteMove()
        triggerRefresh()
    }

}
