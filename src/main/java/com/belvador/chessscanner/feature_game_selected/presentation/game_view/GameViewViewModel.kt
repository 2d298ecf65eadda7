/*
 * Loads a selected game's moves, its sheet layouts and its scanned sheet images into a chess
 * controller view model. load reads the game from GameSelectedViewModel inside one coroutine,
 * passes the moves to loadGame, starts layout and image loading as separate IO coroutines, then
 * calls loadEngine and clears loading. The IO coroutines are not awaited, so loading can turn
 * false before layouts or images arrive; the snapshot lists update the UI as they fill.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.game_view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope

import com.belvador.chessscanner.domain.model.SheetLayoutData
import com.belvador.chessscanner.domain.repository.SheetLayoutRepository
import com.belvador.chessscanner.feature_chess.presentation.ChessControllerViewModel
import com.belvador.chessscanner.feature_game_selected.presentation.GameSelectedViewModel

import dagger.hilt.android.lifecycle.HiltViewModel

import java.io.File

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

@HiltViewModel
class GameViewViewModel @Inject constructor(
    private val sheetLayoutRepository: SheetLayoutRepository
) : ChessControllerViewModel() {

    /**
     * A snapshot state list, so composables reading sheetImages recompose as each bitmap is
     * appended.
     */
    private val _sheetImages = mutableStateListOf<Bitmap>()
    val sheetImages: SnapshotStateList<Bitmap> = _sheetImages

    /**
     * This list is only appended to, so each call to load adds the game's layouts again.
     */
    private val _layouts = mutableStateListOf<SheetLayoutData>()

    fun load(context: Context, gameSelectedViewModel: GameSelectedViewModel) {
        viewModelScope.launch {
            val game = gameSelectedViewModel.game
            // With no selected game, clear the loading flag and skip every loader.
            if (game == null) {
                loading = false
                return@launch
            }
            loadGame(game.moves, game.notationType)
            // Requires a saved game; a null id throws here.
            loadSheetLayouts(game.id!!)
            loadSheetImages(context, game.id!!)
            loadEngine(context)
            loading = false
        }
    }

    private fun loadSheetLayouts(gameId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            _layouts.addAll(sheetLayoutRepository.fetchSheetLayoutsForGame(gameId))
        }
    }

    // Sheet images are stored in app-private storage under sheets/game_<id>
    private fun loadSheetImages(context: Context, gameId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            val sheetsDir = context.getDir("sheets", Context.MODE_PRIVATE)
            if (sheetsDir.exists()) {
                val gameDir = File(sheetsDir, "game_$gameId")
                if (gameDir.exists()) {
                    // listFiles gives null for an unreadable directory, so nothing is added then;
                    // the file order is not sorted.
                    gameDir.listFiles()?.forEach { file ->
                        _sheetImages.add(BitmapFactory.decodeFile(file.absolutePath))
                    }
                } else {
                    Timber.d("Es existiert kein Ordner für die ID $gameId")
                }
            } else {
                Timber.d("Es existiert kein Ordner für Partieformulare")
            }
        }
    }
}
