/*
 * Kinds of failure when obtaining an image id, carried by ImageIdResult.
 */
package com.belvador.chessscanner.domain.model.detectLayout

enum class ImageIdErrorType {
    COULD_NOT_DETECT_SHEET,
    NOT_FOUND,
    NO_INTERNET_CONNECTION,
    UNSUPPORTED_VERSION
}
