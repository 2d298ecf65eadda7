/*
 * One-argument callback that forwards each string it receives, unchanged, to writeExpanded
 * together with the held MutableState.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

internal class SetExpandedLambda(
    private val expanded: MutableState<String>,
) : Lambda<Unit>(1),
    Function1<String, Unit> {
    override fun invoke(it: String) {
        writeExpanded(expanded, it)
    }
}
