/*
 * Holds composable content blocks as file-level values, so each is built once and shared by every
 * caller. Empty-list messages for games and tournaments sit inside an RvS_Card, and spacers of
 * fixed height separate items, typed for lazy grid or lazy list item slots.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.core.ui.core.RvS_Card
import com.belvador.chessscanner.core.ui.theme.spacing
import com.belvador.chessscanner.sharingresources.SharedRes

internal val lambda1: @Composable ColumnScope.() -> Unit = {
    Text(
        text = stringResource(SharedRes.strings.no_games_yet),
        style = MaterialTheme.typography.bodyMedium
    )
}

/**
 * Card for the games grid pads 16dp horizontally and the theme's smaller spacing vertically, with
 * lambda1 as its column content.
 */
internal val lambda2: @Composable LazyGridItemScope.() -> Unit = {
    RvS_Card(
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = MaterialTheme.spacing.smaller),
        content = lambda1
    )
}

/**
 * Grid-item spacer of the theme's smaller spacing height.
 */
internal val lambda3: @Composable LazyGridItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(MaterialTheme.spacing.smaller))
}

internal val lambda4: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(MaterialTheme.spacing.smaller))
}

internal val lambda5: @Composable ColumnScope.() -> Unit = {
    Text(
        text = stringResource(SharedRes.strings.no_tournaments_yet),
        style = MaterialTheme.typography.bodyMedium
    )
}

/**
 * Unlike lambda2, only horizontal padding is set, and it takes list item scope.
 */
internal val lambda6: @Composable LazyItemScope.() -> Unit = {
    RvS_Card(
        contentPadding = PaddingValues(horizontal = 16.dp),
        content = lambda5
    )
}

/**
 * Same spacer as lambda4, kept as a separate value.
 */
internal val lambda7: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(MaterialTheme.spacing.smaller))
}
