package com.belvador.chessscanner.domain.service

interface LoggerService {
    /**
     * Callers may pass a null message without checking it first.
     */
    fun log(message: String)
}
