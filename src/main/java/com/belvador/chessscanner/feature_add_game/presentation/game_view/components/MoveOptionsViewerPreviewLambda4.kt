/*
 * Provides a one-argument Int callback that ignores its value entirely.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view.components

import kotlin.jvm.internal.Lambda

private object MoveOptionsViewerPreviewLambda4 : Lambda<Unit>(1), (Int) -> Unit {
    override fun invoke(it: Int) {
    }
}
