/*
 * A ShowcaseScope whose showcase modifier returns the receiver unchanged, registering nothing.
 */
package com.belvador.chessscanner.feature_showcase.presentation

import androidx.compose.ui.Modifier

import com.belvador.chessscanner.feature_showcase.model.ShowcaseMessage

class ShowcaseScopeFakeImpl : ShowcaseScope {
    override fun Modifier.showcase(index: Int, message: ShowcaseMessage): Modifier {
        return this
    }
}
