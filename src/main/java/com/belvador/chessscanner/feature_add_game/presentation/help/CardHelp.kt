/*
 * Draws a square, clickable help card with a title and a picture, and calls onSelect when tapped.
 * Its background stacks one linear and two radial gradients built from the theme's primary
 * container colour. The picture sits in the top-end corner and the title in the bottom-start
 * corner of the same box. The Resource decides how the picture is drawn: a drawable becomes a
 * tinted Icon or an untinted Image, a vector becomes an Icon, and any other kind draws nothing. A
 * preview renders one card inside the app theme.
 */
package com.belvador.chessscanner.feature_add_game.presentation.help

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.foundation.layout.width
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.belvador.chessscanner.sharingresources.SharedRes
import com.belvador.chessscanner.core.Resource
import com.belvador.chessscanner.core.darker
import com.belvador.chessscanner.core.lighter
import com.belvador.chessscanner.core.ui.theme.ChessScannerTheme
import com.belvador.chessscanner.core.ui.theme.spacing

/**
 * The picture gets exactly maxHeight as its height, not at most that height. Its width is at least
 * minWidth.
 */
@Composable
fun CardHelp(
    title: String,
    image: Resource,
    titleStyle: HelpOptionTextStyle = HelpOptionTextStyle.MEDIUM,
    minWidth: Dp,
    maxHeight: Dp,
    modifier: Modifier = Modifier,
    onSelect: () -> Unit,
) {
    // aspectRatio(1f) makes the card as tall as it is wide. A caller's width of 200.dp therefore
    // gives a 200 by 200 dp card.
    Card(
        modifier = modifier
            .aspectRatio(1f)
            .background(MaterialTheme.colorScheme.surfaceContainerLow)
            .clickable {
                // The whole card is the click target, so a tap anywhere on the picture or the
                // title calls onSelect.
                onSelect()
            }

    ) {
        // Backgrounds paint in modifier order, each drawn over the previous one. The linear
        // gradient runs from the top-left to the bottom-right by default. Each radial gradient
        // fades to transparent at its edge, letting the lower layers show through. Their centers
        // and radii are in pixels, not dp: one is at (30, 30) with radius 500, the other at (380,
        // 400) with radius 400. The result therefore shifts with screen density and card size.
        Column(
            modifier = Modifier
                .background(
                    Brush.linearGradient(
                        0.0f to MaterialTheme.colorScheme.primaryContainer.lighter(0.02f),
                        0.4f to MaterialTheme.colorScheme.primaryContainer,
                        0.8f to MaterialTheme.colorScheme.primaryContainer,
                        1f to MaterialTheme.colorScheme.primaryContainer.darker(0.02f),
                    )
                )
                .background(
                    Brush.radialGradient(
                        0.0f to MaterialTheme.colorScheme.primaryContainer.lighter(0.02f),
                        0.4f to MaterialTheme.colorScheme.primaryContainer,
                        1f to Color.Transparent,
                        center = Offset(0.15f * 200f, 0.15f * 200f),
                        radius = 500f
                    ),
                )
                .background(
                    Brush.radialGradient(
                        0.0f to MaterialTheme.colorScheme.primaryContainer.lighter(0.02f),
                        0.4f to MaterialTheme.colorScheme.primaryContainer,
                        1f to Color.Transparent,
                        center = Offset(0.95f * 400f, 1f * 400f),
                        radius = 400f
                    ),
                )
                .padding(MaterialTheme.spacing.small),
            verticalArrangement = Arrangement.Top
        ) {
            // weight(1f) gives this Box all the height the Column has left after padding. The
            // picture and the title then share one area and can be pinned to opposite corners.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .padding(MaterialTheme.spacing.small),
                contentAlignment = Alignment.TopStart,
            ) {
                // Icon tints with LocalContentColor, so both Icon branches draw in
                // onPrimaryContainer. The Text also takes this colour, since it sets no colour of
                // its own. The foundation Image does not read it.
                CompositionLocalProvider(
                    LocalContentColor provides MaterialTheme.colorScheme.onPrimaryContainer,
                ) {
                    // Only the two listed Resource kinds draw a picture. For any other kind the
                    // card shows just the title.
                    when (image) {
                        is Resource.PainterResource -> {
                            // asIcon picks whether the drawable is recoloured to the content
                            // colour or keeps its own colours.
                            if (image.asIcon) {
                                Icon(
                                    painter = painterResource(image.painter),
                                    contentDescription = image.contentDesciption,
                                    modifier = Modifier.align(Alignment.TopEnd)
                                        .widthIn(min = minWidth)
                                        .height(maxHeight)
                                )
                            } else {
                                androidx.compose.foundation.Image(
                                    painter = painterResource(image.painter),
                                    contentDescription = image.contentDesciption,
                                    modifier = Modifier.align(Alignment.TopEnd)
                                        .widthIn(min = minWidth)
                                        .height(maxHeight)
                                )
                            }
                        }

                        is Resource.ImageVectorResource -> Icon(
                            imageVector = image.imageVector,
                            contentDescription = image.contentDescription,
                            modifier = Modifier.align(Alignment.TopEnd)
                                .widthIn(min = minWidth)
                                .height(maxHeight)
                        )

                        else -> {}
                    }
                    Text(
                        modifier = Modifier.align(Alignment.BottomStart),
                        text = title,
                        style = when (titleStyle) {
                            // Only MEDIUM selects titleMedium; every other HelpOptionTextStyle
                            // value falls back to titleSmall.
                            HelpOptionTextStyle.MEDIUM -> MaterialTheme.typography.titleMedium
                            else -> MaterialTheme.typography.titleSmall

                        }
                    )
                }

            }

        }
    }
}

@Preview(showBackground = true)
@Composable
fun CardHelpPreview() {
    // dynamicColor is turned off so the preview renders with the theme's fixed colour scheme.
    ChessScannerTheme(dynamicColor = false) {
        CardHelpPreviewComp1()
    }
}

/**
 * One help card as the drawer shows it, with the move correction topic.
 */
@Composable
private fun CardHelpPreviewComp1() {
    // With width 200.dp the card is 200 dp square, and the drawable is drawn 60 dp tall and at
    // least 50 dp wide.
    CardHelp(
        title = "Correct moves",
        image = Resource.PainterResource(SharedRes.images.help_correct_moves.drawableResId),
        minWidth = 50.dp,
        maxHeight = 60.dp,
        modifier = Modifier.width(200.dp),
        onSelect = {}
    )
}
