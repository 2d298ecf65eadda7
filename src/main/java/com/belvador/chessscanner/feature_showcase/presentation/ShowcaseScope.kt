/*
 * Lets content mark a Modifier as a numbered showcase step with a message.
 */
package com.belvador.chessscanner.feature_showcase.presentation

import androidx.compose.ui.Modifier

import com.belvador.chessscanner.feature_showcase.model.ShowcaseMessage

interface ShowcaseScope {
    fun Modifier.showcase(index: Int, message: ShowcaseMessage): Modifier
}
