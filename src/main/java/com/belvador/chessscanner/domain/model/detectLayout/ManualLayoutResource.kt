/*
 * Carries a manual layout result and image id, or an error flag and type.
 */
package com.belvador.chessscanner.domain.model.detectLayout

data class ManualLayoutResource(
    val imageId: Long? = null,
    val layout: ManualLayoutProcessResult? = null,
    val error: Boolean = false,
    val errorType: DetectLayoutErrorType? = null
)
