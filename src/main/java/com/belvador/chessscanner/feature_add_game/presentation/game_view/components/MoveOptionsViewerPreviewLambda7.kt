/*
 * Provides a no-argument callback that returns without doing anything.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view.components

import kotlin.jvm.internal.Lambda

private object MoveOptionsViewerPreviewLambda7 : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
    }
}
