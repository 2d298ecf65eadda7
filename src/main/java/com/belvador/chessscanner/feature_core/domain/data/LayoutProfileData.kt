/*
 * Relative offsets and field sizes plus how many moves fit per column and how many columns there
 * are.
 */
package com.belvador.chessscanner.feature_core.domain.data

data class LayoutProfileData(
    val relativeOffsetX: Float,
    val relativeOffsetY: Float,
    val relativeFieldWidth: Float,
    val relativeFieldHeight: Float,
    val relativeColumnDistance: Float,
    val movesPerColumn: Int,
    val columns: Int
)
