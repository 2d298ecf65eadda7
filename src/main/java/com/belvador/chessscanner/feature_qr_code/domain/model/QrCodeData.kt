/*
 * Holds a code string and optional names for the white and black players.
 */
package com.belvador.chessscanner.feature_qr_code.domain.model

data class QrCodeData(
    val code: String, val playerWhite: String?, val playerBlack: String?
)
