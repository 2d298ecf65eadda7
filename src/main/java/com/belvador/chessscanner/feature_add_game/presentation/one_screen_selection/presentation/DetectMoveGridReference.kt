/*
 * Binds one OneScreenSelectionViewModel as a two-argument callback that forwards a Player and an
 * Int to its detectMoveGrid method.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

import kotlin.jvm.internal.AdaptedFunctionReference

internal class DetectMoveGridReference(
    viewModel: OneScreenSelectionViewModel,
) : AdaptedFunctionReference(
    2,
    viewModel,
    OneScreenSelectionViewModel::class.java,
    "detectMoveGrid",
    "detectMoveGrid(Lcom/belvador/chessscanner/feature_add_game/presentation/one_screen_selection/presentation/OneScreenSelectionViewModel\$Player;ILkotlin/jvm/functions/Function0;)V",
    0,
), Function2<OneScreenSelectionViewModel.Player, Int, Any?> {
    /**
     * The signature string lists a third Function0 parameter, but only two arguments are passed,
     * so detectMoveGrid runs with that parameter's default value; the adapted reference base
     * permits this difference.
     */
    override fun invoke(
        p1: OneScreenSelectionViewModel.Player,
        p2: Int,
    ) {
        (receiver as OneScreenSelectionViewModel).detectMoveGrid(p1, p2)
    }
}
