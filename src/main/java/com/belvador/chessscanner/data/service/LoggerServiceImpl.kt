/*
 * Sends each log message to Timber at debug priority.
 */
package com.belvador.chessscanner.data.service

import com.belvador.chessscanner.domain.service.LoggerService

import timber.log.Timber

class LoggerServiceImpl : LoggerService {
    override fun log(message: String) {
        Timber.d(message)
    }
}
