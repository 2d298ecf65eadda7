/*
 * Enumerates the three import sources; UiEvent.OnImport carries one of them.
 */
package com.belvador.chessscanner

enum class ImportType {
    QR_CODE,
    PGN,
    IMAGE
}
