/*
 * Detection output: boxes, column layouts and moves, two optional notation types and a reached-end
 * flag.
 */
package com.belvador.chessscanner.domain.model.detectLayout

import com.belvador.chessscanner.domain.model.NotationType

data class DetectLayoutResult(
    val boxes: List<DetectLayoutBox>,
    val notationType: NotationType?,
    val detectedNotation: NotationType?,
    val layouts: List<DetectLayoutColumnLayout>,
    val moves: List<DetectLayoutMove>,
    val reachedEnd: Boolean
)
