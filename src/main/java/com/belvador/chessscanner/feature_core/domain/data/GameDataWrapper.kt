/*
 * Pairs a game's data with an optional bitmap image that defaults to null.
 */
package com.belvador.chessscanner.feature_core.domain.data

import android.graphics.Bitmap
import com.belvador.chessscanner.domain.model.GameData

data class GameDataWrapper(
    val gameData: GameData,
    val image: Bitmap? = null,
)
