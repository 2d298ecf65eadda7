/*
 * Holds ready-made composable slot contents for a loading dialog, an import-games dialog and a
 * game card, kept as vals inside nested objects so each lambda is created once and the same
 * instance is passed wherever it is used. The lambdas take no parameters and keep no state; the
 * texts come from shared string resources and the icons from drawables.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.belvador.chessscanner.R
import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.core.ui.theme.spacing
import com.belvador.chessscanner.sharingresources.SharedRes

object ComposableSingletons {

  object DialogLoadingKt {
    // Empty slot content
    internal val lambda_1: @Composable () -> Unit = {}

    // Empty slot content
    internal val lambda_2: @Composable () -> Unit = {}

    /**
     * Filling the full width lets the centre alignment centre the title across the dialog instead
     * of within the text's own width.
     */
    internal val lambda_3: @Composable () -> Unit = {
      Text(
        text = stringResource(SharedRes.strings.generate_pgn_title),
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyLarge
      )
    }
  }

  object DialogImportGamesKt {
    // Empty slot content
    internal val lambda_1: @Composable () -> Unit = {}

    /**
     * The RowScope receiver means this content can only be supplied where a Row scope is provided,
     * such as a button's content slot.
     */
    internal val lambda_2: @Composable RowScope.() -> Unit = {
      Text(stringResource(SharedRes.strings.cancel))
    }

    /**
     * Unlike the loading title, this text is start-aligned, though it also spans the full width.
     */
    internal val lambda_3: @Composable () -> Unit = {
      Text(
        text = stringResource(SharedRes.strings.importing_games),
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Start,
        style = MaterialTheme.typography.bodyLarge
      )
    }
  }

  object CardGameKt {
    internal val lambda_1: @Composable RowScope.() -> Unit = {
      Icon(
        painter = painterResource(R.drawable.star_24),
        contentDescription = "favorite",
        modifier = Modifier.size(20.dp)
      )
    }

    /**
     * Padding comes before size, so the layout takes 16 + 2 + 2 = 20dp across while the image is
     * drawn in 16dp, matching the 20dp star icon.
     */
    internal val lambda_2: @Composable RowScope.() -> Unit = {
      Icon(
        painter = painterResource(SharedRes.images.chessboard.drawableResId),
        contentDescription = "board",
        modifier = Modifier.padding(horizontal = 2.dp).size(16.dp)
      )
    }

    /**
     * The children are laid out in row order: the label, a gap of the theme's small spacing, then
     * the arrow.
     */
    internal val lambda_3: @Composable RowScope.() -> Unit = {
      Text(text = "Analyze")
      Spacer(modifier = Modifier.size(MaterialTheme.spacing.small))
      Icon(
        painter = painterResource(id = R.drawable.baseline_arrow_forward_24),
        contentDescription = "Arrow Right"
      )
    }
  }
}
