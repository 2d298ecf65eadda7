/*
 * Application base class whose onCreate only defers to the platform.
 */
package com.belvador.chessscanner

import android.app.Application

open class ChessScannerApp: Application() {
    override fun onCreate() {
        super.onCreate()
    }
}
