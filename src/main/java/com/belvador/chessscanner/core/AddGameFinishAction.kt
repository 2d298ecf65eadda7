/*
 * Finishes the add-game flow by flagging the game list for reload and switching to the core
 * navigation tree. For generated games it may then ask for a rating. The rate dialog is requested
 * only when the stored count of generated games hits one of the listed milestones and the chosen
 * notation matches a known notation.
 */
package com.belvador.chessscanner.core

import androidx.navigation.NavController
import com.belvador.chessscanner.domain.model.NotationType
import com.belvador.chessscanner.feature_add_game.presentation.AddGameViewModel
import timber.log.Timber

class AddGameFinishAction(
    private val globalViewModel: GlobalViewModel,
    private val navController: NavController,
    private val addGameViewModel: AddGameViewModel,
) : () -> Unit {
    override fun invoke() {
        // The reload request is raised for every finished game, whether generated or not.
        globalViewModel.shouldReloadGames.value = true
        navController.navigateToAnotherTree("core")
        if (addGameViewModel.generated) {
            Timber.d("Partie wurde generiert")
            // The rate dialog is only considered at these counts of generated games
            if (listOf(2, 5, 10, 20, 30, 50, 100, 200, 300, 400, 500, 600, 700, 800,900, 1000).contains(globalViewModel.storeData.addedGeneratedGames)) {
                Timber.d("Partie erreicht Limit")
                val notationType = addGameViewModel.notation_2.value
                // Example: with a count of 5 and a notation whose values equal an entry of
                // ALL_NOTATIONS, the dialog is requested. A null notation or a count of 6 skips
                // it.
                if (notationType != null && (NotationType.ALL_NOTATIONS.any { checkType ->
                        notationType.hasSameValuesAs(
                            checkType
                        )
                    } )) {
                    Timber.d("Notation ist unterstützt")
                    globalViewModel.showRateDialogIfNeeded()
                } else {
                    Timber.d("Notation wird nicht unterstützt: $notationType")
                }
            }
        }
    }
}
