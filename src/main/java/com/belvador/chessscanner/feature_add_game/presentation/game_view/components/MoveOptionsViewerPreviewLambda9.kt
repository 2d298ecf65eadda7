/*
 * Provides a callback accepting one Int that it discards.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view.components

import kotlin.jvm.internal.Lambda

private object MoveOptionsViewerPreviewLambda9 : Lambda<Unit>(1), (Int) -> Unit {
    override fun invoke(it: Int) {
    }
}
