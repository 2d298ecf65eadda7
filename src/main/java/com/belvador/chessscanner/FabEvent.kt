/*
 * Closed set of singleton events, so a when over FabEvent can be exhaustive.
 */
package com.belvador.chessscanner

sealed class FabEvent {
    object FabAddClicked : FabEvent()
    object FabDownloadClicked : FabEvent()
    object FabQrCodeClicked : FabEvent()
    object FabDev : FabEvent()
}
