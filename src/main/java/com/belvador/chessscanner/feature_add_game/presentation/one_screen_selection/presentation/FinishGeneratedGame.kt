/*
 * If the generation request returned data, the chosen notation, the manual layout of each sheet
 * for both players and the generation type are saved as defaults. The sheets and the game are then
 * passed to the add-game view model, and the generated event is emitted. The generatingGame flag
 * is cleared in every case; when the data is null, nothing is saved or emitted.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

import com.belvador.chessscanner.api.HttpResource
import com.belvador.chessscanner.domain.model.NotationType
import com.belvador.chessscanner.feature_add_game.domain.data.LayoutInputType
import com.belvador.chessscanner.feature_add_game.domain.model.Game
import com.belvador.chessscanner.feature_add_game.presentation.AddGameViewModel

internal suspend fun OneScreenSelectionViewModel.finishGeneratedGame(
    gameResource: HttpResource<Game>,
    notation: NotationType,
    addGameViewModel: AddGameViewModel,
    movesCount: Int,
) {
    val data = gameResource.data
    if (data != null) {
        profileRepository.saveNotation(notation)
        sheetsP1.forEachIndexed { index, sheet ->
            if (sheet.inputType == LayoutInputType.MANUAL) {
                // The layout is resized to a 1×1 image before saving. The fourth argument is 0
                // here and 1 for sheetsP2, which keeps the two lists apart, and the last argument
                // is the sheet's position in its list.
                profileRepository.saveSheetLayout(
                    sheet.manualSheetLayoutData.resizeForImage(1, 1),
                    1,
                    1,
                    0,
                    index
                )
            }
        }
        sheetsP2.forEachIndexed { index, sheet ->
            if (sheet.inputType == LayoutInputType.MANUAL) {
                profileRepository.saveSheetLayout(
                    sheet.manualSheetLayoutData.resizeForImage(1, 1),
                    1,
                    1,
                    1,
                    index
                )
            }
        }
        profileRepository.saveDefaultGenerationType(selectedGenerationType)
        addGameViewModel.applyGeneratedGame(
            sheetsP1,
            sheetsP2,
            data,
            selectedGenerationType,
            movesCount
        )
        _eventFlow.emit(OneScreenSelectionViewModel.UiEvent.OnGameGenerated)
    }
    generatingGame = false
}
