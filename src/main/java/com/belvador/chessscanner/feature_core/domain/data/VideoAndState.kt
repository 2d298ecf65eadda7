/*
 * Bundles a video entity with a position value and a ratio.
 */
package com.belvador.chessscanner.feature_core.domain.data

import com.belvador.chessscanner.feature_add_game.domain.data.VideoEntity

data class VideoAndState(
    val video: VideoEntity,
    val position: Long,
    val ratio: Float
)
