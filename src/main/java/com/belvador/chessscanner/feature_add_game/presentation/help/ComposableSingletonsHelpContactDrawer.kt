/*
 * Holds two composable row-content lambdas, each showing one shared localized string as Text; as
 * object properties they are created once and the same instances are reused by each caller.
 */
package com.belvador.chessscanner.feature_add_game.presentation.help

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.sharingresources.SharedRes

/**
 * Button content slots used by `HelpContactDrawer`, held as singletons.
 */
internal object ComposableSingletonsHelpContactDrawerKt {

    /**
     * Receives RowScope so it fits a Row-based content slot; shows the shared back label.
     */
    val lambda_8: @Composable (RowScope.() -> Unit) = {
        Text(text = stringResource(SharedRes.strings.back))
    }

    /**
     * Same shape as lambda_8, with the cancel label.
     */
    val lambda_9: @Composable (RowScope.() -> Unit) = {
        Text(text = stringResource(SharedRes.strings.cancel))
    }
}
