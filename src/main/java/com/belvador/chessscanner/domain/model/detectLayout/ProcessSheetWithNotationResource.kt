/*
 * Carries a processed sheet result, or an error flag with its type.
 */
package com.belvador.chessscanner.domain.model.detectLayout

data class ProcessSheetWithNotationResource(
    val result: ProcessSheetWithNotationResult? = null,
    val error: Boolean = false,
    val errorType: DetectLayoutErrorType? = null
)
