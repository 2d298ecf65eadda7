/*
 * Holds the bottom spacing that keeps list content clear of the floating buttons.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Room kept free below the last card so the FAB column (up to three 56dp buttons with their gaps)
 * does not cover it.
 */
internal object FABConstants {
    /**
     * 56*3 + 16*3 = 168 + 48 = 216dp, exposed as read-only State.
     */
    val FAB_HEIGHT: State<Dp> = mutableStateOf(56.dp * 3 + 16.dp * 3)
}
