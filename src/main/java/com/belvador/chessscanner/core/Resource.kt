/*
 * Wraps an image as either a drawable resource id or a Compose ImageVector, each carrying an
 * optional content description that defaults to empty.
 */
package com.belvador.chessscanner.core

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.vector.ImageVector

sealed class Resource {
    data class PainterResource(
        @DrawableRes val painter: Int,
        var asIcon: Boolean = false,
        val contentDesciption: String = ""
    ) : Resource()

    data class ImageVectorResource(
        val imageVector: ImageVector,
        val contentDescription: String = ""
    ) : Resource()
}
