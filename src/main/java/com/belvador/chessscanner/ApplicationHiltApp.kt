package com.belvador.chessscanner

import dagger.hilt.android.HiltAndroidApp

/**
 * Hilt builds the app-level dependency container from this annotated subclass.
 */
@HiltAndroidApp
class ApplicationHiltApp : ChessScannerApp() {
}
