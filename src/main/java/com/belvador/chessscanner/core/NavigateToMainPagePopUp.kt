/*
 * Pop-up options that keep the target destination on the stack and save the state of popped
 * entries.
 */
package com.belvador.chessscanner.core

import androidx.navigation.PopUpToBuilder

object NavigateToMainPagePopUp : (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = false
        builder.saveState = true
    }
}
