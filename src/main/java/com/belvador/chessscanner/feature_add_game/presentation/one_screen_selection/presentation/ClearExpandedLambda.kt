/*
 * Zero-argument callback that passes its MutableState and the fixed string "0" to writeExpanded;
 * SetExpandedLambda passes a caller-supplied string instead.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

internal class ClearExpandedLambda(
    private val expanded: MutableState<String>,
) : Lambda<Unit>(0),
    Function0<Unit> {
    override fun invoke() {
        writeExpanded(expanded, "0")
    }
}
