/*
 * Keeps reusable composable lambdas in one singleton: an empty column-scoped block and two
 * row-scoped blocks, each showing one localized label from the shared string resources.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.sharingresources.SharedRes

/**
 * Shared composable lambdas used by OneScreenSelectionScreen.
 * */
object `ComposableSingletons$OneScreenSelectionScreenKt` {
  // Empty header content
  internal var lambda_1: @Composable ColumnScope.() -> Unit = {  }

  /**
   * Resolves the generate-button label through the shared string resource each time it composes.
   */
  internal var lambda_2: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(SharedRes.strings.one_screen_btn_generate))
  }

  /**
   * Same row-scoped shape as lambda_2, but shows the skip-generation label.
   */
  internal var lambda_3: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(SharedRes.strings.one_screen_skip_generation))
  }
}
