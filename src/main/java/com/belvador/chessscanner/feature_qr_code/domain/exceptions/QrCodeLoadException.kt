/*
 * Unchecked exception that records which QrCodeLoadErrorType made loading fail.
 */
package com.belvador.chessscanner.feature_qr_code.domain.exceptions

class QrCodeLoadException(
    val errorType: QrCodeLoadErrorType
): java.lang.RuntimeException()
