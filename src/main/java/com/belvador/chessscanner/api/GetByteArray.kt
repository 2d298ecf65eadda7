package com.belvador.chessscanner.api

/**
 * The function only exposes the array. Callers cannot reassign it, but its bytes remain mutable.
 */
fun interface GetByteArray {
    fun getSheetByteArray(): ByteArray
}
