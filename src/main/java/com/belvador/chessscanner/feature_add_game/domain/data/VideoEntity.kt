/*
 * Holds a video's title and URL as an immutable data-class value.
 */
package com.belvador.chessscanner.feature_add_game.domain.data

data class VideoEntity(val title: String, val url: String)
