package com.belvador.chessscanner.api

/**
 * The property only exposes the array. Callers cannot reassign it, but its bytes remain mutable.
 */
interface GetByteArray {
    val sheetByteArray: ByteArray
}
