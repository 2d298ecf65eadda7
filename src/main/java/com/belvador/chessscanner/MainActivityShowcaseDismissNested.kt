/*
 * Dismiss callback that only clears the showcasing flag and stores nothing, unlike
 * MainActivityShowcaseDismiss.
 */
package com.belvador.chessscanner

import androidx.compose.runtime.MutableState

class MainActivityShowcaseDismissNested(
    private val showcasing: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showcasing.value = false
    }
}
