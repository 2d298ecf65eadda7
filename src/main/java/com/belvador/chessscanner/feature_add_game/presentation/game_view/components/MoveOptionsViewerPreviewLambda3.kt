/*
 * Provides a no-argument callback that does nothing when invoked.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view.components

import kotlin.jvm.internal.Lambda

private object MoveOptionsViewerPreviewLambda3 : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
    }
}
