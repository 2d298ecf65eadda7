/*
 * Provides a callback taking one MoveOption; it ignores the option, so invoking it has no effect.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view.components

import com.belvador.chessscanner.feature_add_game.domain.model.MoveOption

import kotlin.jvm.internal.Lambda

private object MoveOptionsViewerPreviewLambda6 : Lambda<Unit>(1), (MoveOption) -> Unit {
    override fun invoke(it: MoveOption) {
    }
}
