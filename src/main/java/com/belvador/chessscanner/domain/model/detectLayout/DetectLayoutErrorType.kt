/*
 * Kinds of failure that a layout detection resource can carry.
 */
package com.belvador.chessscanner.domain.model.detectLayout

enum class DetectLayoutErrorType {
    COULD_NOT_DETECT_SHEET,
    NO_INTERNET_CONNECTION,
    UNSUPPORTED_VERSION,
    SERVICE_UNAVAILABLE
}
