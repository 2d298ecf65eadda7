package com.belvador.chessscanner

import dagger.hilt.android.HiltAndroidApp

/**
 * Hilt builds the app-level dependency container from this annotated subclass, through its
 * generated base Hilt_ApplicationHiltApp (which extends ChessScannerApp).
 */
@HiltAndroidApp
class ApplicationHiltApp : Hilt_ApplicationHiltApp() {
}
