/*
 * Bundles image id, layout, error flag and error type; all default to null or false.
 */
package com.belvador.chessscanner.domain.model.detectLayout

data class DetectLayoutResource(
    val imageId: Long? = null,
    val layout: DetectLayoutResult? = null,
    val error: Boolean = false,
    val errorType: DetectLayoutErrorType? = null
) {
}
