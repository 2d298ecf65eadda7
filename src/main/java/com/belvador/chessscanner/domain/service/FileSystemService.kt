package com.belvador.chessscanner.domain.service

interface FileSystemService {
    /**
     * Either player's sheet list may be empty.
     */
    fun saveGameSheets(gameId: Long, sheetsP1: List<ByteArray>, sheetsP2: List<ByteArray>)
    fun deleteGameSheets(gameId: Long)
}
