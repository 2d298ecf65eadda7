/*
 * Lists the reasons why loading a scanned code can fail.
 */
package com.belvador.chessscanner.feature_qr_code.domain.exceptions

enum class QrCodeLoadErrorType {
    UNSUPPORTED_VERSION, INVALID_CHECKSUM, INVALID_CODE
}
