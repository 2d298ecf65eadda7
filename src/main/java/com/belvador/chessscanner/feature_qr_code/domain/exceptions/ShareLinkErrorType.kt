/*
 * Lists the reasons why building a share link can fail.
 */
package com.belvador.chessscanner.feature_qr_code.domain.exceptions

enum class ShareLinkErrorType {
    UNEXPECTED_ERROR, INVALID_VERSION, TO_MANY_MOVES
}
