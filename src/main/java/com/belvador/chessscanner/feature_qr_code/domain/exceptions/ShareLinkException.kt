/*
 * Unchecked exception carrying a ShareLinkErrorType and an optional message, empty by default.
 */
package com.belvador.chessscanner.feature_qr_code.domain.exceptions

class ShareLinkException(
    val errorType: ShareLinkErrorType,
    val msg: String = ""
): java.lang.RuntimeException()
