/*
 * Sealed UI events; OnSnackBar's label and callbacks default to null, so a message alone suffices.
 */
package com.belvador.chessscanner

sealed class UiEvent {
    data class OnSnackBar(val message: String, val actionLabel: String? = null, val onActionPressed: (() -> Unit)? = null, val onDismiss: (() -> Unit)? = null): UiEvent()
    data class OnToast(val message: String): UiEvent()
    data class OnImport(val type: ImportType): UiEvent()
}
