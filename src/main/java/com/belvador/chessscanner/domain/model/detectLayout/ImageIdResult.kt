/*
 * Holds an image id or an error type; both default to null.
 */
package com.belvador.chessscanner.domain.model.detectLayout

data class ImageIdResult(
    val imageId: Long? = null,
    val errorType: ImageIdErrorType? = null
)
