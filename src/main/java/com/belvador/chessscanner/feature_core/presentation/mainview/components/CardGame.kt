/*
 * Draws one saved game as a card in a lazy grid, with the CardGameV2Content header, both players'
 * names and ELO ratings, the board bitmap with a result badge laid over it, and a row of action
 * buttons. The card keeps no state of its own. It reads everything from GameData and the
 * subscribed flag, and it passes every click up through the callbacks it receives. The board image
 * takes part in a shared-element transition keyed on the game id, so the caller must provide the
 * SharedTransitionScope and AnimatedVisibilityScope that the transition runs in. The private
 * helpers build the badge and the content of two of the buttons.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview.components

import android.graphics.Bitmap
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.belvador.chessscanner.R
import com.belvador.chessscanner.core.ui.core.ImagePaywall
import com.belvador.chessscanner.core.ui.theme.cardLabel
import com.belvador.chessscanner.core.ui.theme.cardLabelSmall
import com.belvador.chessscanner.core.ui.theme.cardTitle
import com.belvador.chessscanner.core.ui.theme.cardTitleLarge
import com.belvador.chessscanner.core.ui.theme.spacing
import com.belvador.chessscanner.domain.model.GameData

@OptIn(ExperimentalSharedTransitionApi::class, ExperimentalFoundationApi::class)
@Composable
fun LazyGridItemScope.CardGameV2(
    sharedTransitionScope: SharedTransitionScope,
    animatedVisibilityScope: AnimatedVisibilityScope,
    bitmap: Bitmap,
    game: GameData,
    index: Int,
    subscribed: Boolean,
    onClick: () -> Unit,
    onToggleFavorite: () -> Unit,
    onOpenInLichess: () -> Unit,
    onExportPgn: () -> Unit
) {
    // Both names must be strictly shorter than 15 characters to get the larger title style. With 7
    // and 8 characters the card uses cardTitleLarge. If either name has 15 or more, both names
    // fall back to cardTitle.
    val displayNameLength = 15
    val shortDisplayNames = game.playerWhite.name.length < displayNameLength
            && game.playerBlack.name.length < displayNameLength

    // Surface appends its own shadow and shape after the modifier it is given, so this padding
    // works as an outer margin between cards. The indexed test tag lets UI tests find a card by
    // its position. animateItemPlacement needs the LazyGridItemScope receiver and animates
    // reorders over 500 ms.
    Surface(
        shape = RoundedCornerShape(8.dp),
        tonalElevation = 0.dp,
        shadowElevation = 4.dp,
        color = MaterialTheme.colorScheme.surfaceContainerLow,
        contentColor = MaterialTheme.colorScheme.onSurface,
        modifier = Modifier
            .testTag("game_${index}")
            .animateItemPlacement(tween(durationMillis = 500, easing = LinearOutSlowInEasing))
            .padding(horizontal = 16.dp)
            .padding(vertical = MaterialTheme.spacing.small)
    ) {
        // clickable comes before padding, so the whole padded area responds to taps. The same
        // onClick is also wired to the last button in the action row.
        Column(
            modifier = Modifier
                .clickable { onClick() }
                .padding(MaterialTheme.spacing.medium),
            verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.small),
            horizontalAlignment = Alignment.Start
        ) {
            // Any Text inside CardGameV2Content that has no explicit style inherits cardLabel from
            // this provider.
            CompositionLocalProvider(LocalTextStyle provides MaterialTheme.typography.cardLabel) {
                CardGameV2Content(game)
            }
            Row(
                modifier = Modifier.padding(horizontal = MaterialTheme.spacing.medium),
                horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.medium)

            ) {
                // The style is chosen once and shared by both name Texts, so the two names always
                // render at the same size.
                val playersTextStyle: TextStyle = if (shortDisplayNames) {
                    MaterialTheme.typography.cardTitleLarge
                } else {
                    MaterialTheme.typography.cardTitle
                }
                // weight(1f) gives White's column all the width that is left, which pushes Black's
                // unweighted column to the far end. widthIn(min = 80.dp) reserves space even for
                // very short names, and a single line with an ellipsis truncates long ones.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.extraSmall),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        modifier = Modifier.widthIn(min = 80.dp),
                        text = game.playerWhite.name,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = playersTextStyle,
                    )
                    // The ELO line appears only when a rating exists. If elo is null the column
                    // holds just the name.
                    game.playerWhite.elo?.let {
                        Text(
                            text = "ELO $it ",
                            style = MaterialTheme.typography.cardLabelSmall,
                        )
                    }
                }

                // Without a weight this column wraps its content and right-aligns it, mirroring
                // White's side.
                Column(
                    horizontalAlignment = Alignment.End,
                    verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.extraSmall),
                ) {
                    Text(
                        modifier = Modifier.widthIn(min = 80.dp),
                        maxLines = 1,
                        text = game.playerBlack.name,
                        textAlign = TextAlign.End,
                        overflow = TextOverflow.Ellipsis,
                        style = playersTextStyle
                    )
                    game.playerBlack.elo?.let {
                        Text(
                            text = "ELO $it ",
                            style = MaterialTheme.typography.cardLabelSmall
                        )
                    }

                }
            }
            // Arranging with CenterHorizontally centers the board horizontally within the row.
            Row(
                modifier = Modifier.padding(
                    horizontal = MaterialTheme.spacing.medium,
                    vertical = 0.dp
                ),
                horizontalArrangement = Arrangement.spacedBy(
                    MaterialTheme.spacing.small,
                    Alignment.CenterHorizontally
                ),
                verticalAlignment = Alignment.Top,
            ) {

                val shape = RoundedCornerShape(8.dp)
                Box(
                    contentAlignment = Alignment.Center,
                ) {
                    // aspectRatio(1f) keeps the board square. The shared-element key is built from
                    // game.id, so the 500 ms bounds animation pairs this image with whichever
                    // element on the other screen uses the same key.
                    Image(
                        bitmap = bitmap.asImageBitmap(),
                        contentDescription = "",
                        // weight is taken from the outer column's scope
                        modifier = with(this@Column) {
                            with(sharedTransitionScope) {
                                Modifier
                                    .aspectRatio(1f)
                                    .weight(1f)
                                    .sharedElement(
                                        state = rememberSharedContentState(key = "board_${game.id}"),
                                        animatedVisibilityScope = animatedVisibilityScope,
                                        boundsTransform = { _, _ -> tween(500) }
                                    )
                            }
                        }
                    )
                    // This Surface is declared after the Image inside a Box with centered
                    // alignment, so it is drawn on top of the board's center. The 0.9 alpha lets
                    // the board show faintly through the badge.
                    Surface(
                        shape = shape,
                        tonalElevation = 0.dp,
                        shadowElevation = 4.dp,
                        color = MaterialTheme.colorScheme.surfaceContainerLow.copy(alpha = 0.9f),
                        modifier = Modifier
                            .widthIn(min = 60.dp)
                            .offset(y = 0.dp)
                    ) {
                        cardGameBadge(game)
                    }
                }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = MaterialTheme.spacing.medium),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                // The favorite flag changes only the look of this button. A favorite gets
                // primaryContainer colors and a 1 dp primary border; a null border means no
                // border. The toggle itself is left to the caller, and the button restyles when a
                // new game.favorite arrives.
                ElevatedButton(
                    colors = if (game.favorite) {
                        ButtonDefaults.elevatedButtonColors(
                            containerColor = MaterialTheme.colorScheme.primaryContainer,
                            contentColor = MaterialTheme.colorScheme.onPrimaryContainer
                        )
                    } else {
                        ButtonDefaults.elevatedButtonColors()
                    },
                    border = if (game.favorite) {
                        BorderStroke(1.dp, MaterialTheme.colorScheme.primary)
                    } else {
                        null
                    },
                    onClick = {
                        onToggleFavorite()
                    },
                    content = ComposableSingletons.CardGameKt.lambda_1
                )

                // The callback fires whether or not the user is subscribed. The subscription flag
                // only adds the paywall badge to the button's content.
                ElevatedButton(
                    onClick = {
                        onOpenInLichess()
                    }
                ) {
                    lichessButtonContent(subscribed)
                }

                // As with the Lichess button, the callback runs regardless of subscription, and
                // subscribed only changes what is drawn.
                ElevatedButton(
                    onClick = {
                        onExportPgn()
                    }
                ) {
                    exportPgnButtonContent(subscribed)
                }

                // Reuses the card's onClick, so this button and a tap anywhere on the card lead to
                // the same action.
                Button(onClick = { onClick() }, content = ComposableSingletons.CardGameKt.lambda_3)
            }
        }
    }
}

/**
 * SharedTransitionLayout supplies the SharedTransitionScope the cards need.
 * GridCells.Adaptive(300.dp) fits as many columns of at least 300 dp as the width allows, so 700
 * dp gives two columns of 350 dp. The grid's content comes from CardGamePreviewGrid, built from
 * the resources and the layout scope and invoked with the grid's scope.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
@PreviewLightDark
fun CardGamePreview() {
    val context = LocalContext.current
    val resources = context.resources
    SharedTransitionLayout {
        LazyVerticalGrid(
            columns = GridCells.Adaptive(300.dp),
            modifier = Modifier
                .padding(top = 5.dp),
            content = { CardGamePreviewGrid(resources, this@SharedTransitionLayout).invoke(this) },
        )
    }
}

/**
 * The result, drawn as a badge over the board image.
 */
@Composable
private fun cardGameBadge(game: GameData) {
    // The text comes from toUiText on the result. The small horizontal and 2 dp vertical padding
    // keep the badge compact over the board.
    Text(
        text = game.result.toUiText(),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.cardLabel,
        modifier = Modifier.padding(horizontal = MaterialTheme.spacing.small, vertical = 2.dp)
    )
}

/**
 * Board icon and "Lichess"; without a subscription the paywall badge marks the button.
 */
@Composable
private fun RowScope.lichessButtonContent(subscribed: Boolean) {
    // The Box lets the paywall badge align to the icon's top-end corner. The Text below sits
    // outside the Box, so it lies beside the icon in the button's row.
    Box {
        ComposableSingletons.CardGameKt.lambda_2(this@lichessButtonContent)
        if (!subscribed) ImagePaywall(12.dp, (-10).dp, (-10).dp, Modifier.align(Alignment.TopEnd))
    }
    Text(text = "Lichess")
}

/**
 * Download icon and "PGN"; without a subscription the paywall badge marks the button.
 */
@Composable
private fun RowScope.exportPgnButtonContent(subscribed: Boolean) {
    Box {
        // The download icon comes from the file_download drawable, and "export pgn" is its
        // accessibility description.
        Icon(painter = painterResource(R.drawable.file_download), contentDescription = "export pgn")
        if (!subscribed) ImagePaywall(12.dp, (-10).dp, (-10).dp, Modifier.align(Alignment.TopEnd))
    }
    Text(text = "PGN")
}
