/*
 * Provides a two-Int callback that discards both arguments and does nothing.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view.components

import kotlin.jvm.internal.Lambda

private object SheetViewerFullV2PreviewLambda : Lambda<Unit>(2), Function2<Int, Int, Unit> {
    override fun invoke(p1: Int, p2: Int) {
    }
}
