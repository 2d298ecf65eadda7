/*
 * Dismiss callback that ends the main view showcase and records it as shown through the view
 * model's storeData.
 */
package com.belvador.chessscanner

import androidx.compose.runtime.MutableState

class MainActivityShowcaseDismiss(
    private val activity: MainActivity,
    private val showcasing: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showcasing.value = false
        activity.globalViewModel.storeData.showcaseMainViewShown()
    }
}
