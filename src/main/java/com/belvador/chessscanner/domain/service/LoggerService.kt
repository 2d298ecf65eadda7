/*
 * Declares a single method that receives a text message to log.
 */
package com.belvador.chessscanner.domain.service

interface LoggerService {
    fun log(message: String)
}
