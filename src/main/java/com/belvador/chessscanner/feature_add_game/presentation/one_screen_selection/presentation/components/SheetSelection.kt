/*
 * Shows the score sheets already added as a horizontally scrollable row of cards. While fewer than
 * two sheets exist, it also shows an add card that starts a scan. Tapping an existing card reports
 * its index through onShowDeleteDialog. The add card calls onStartScan and is registered as
 * showcase step 0. When paywall is true, the frame gets a filled background instead of an outline,
 * a paywall badge covers the add card, and the idle pulse is not started. One interaction source
 * is shared by the add card and a LaunchedEffect, and it drives an Animatable scale that is
 * applied in a graphicsLayer.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.components

import android.graphics.Bitmap
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.belvador.chessscanner.R
import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.core.ui.core.ImagePaywall
import com.belvador.chessscanner.core.ui.core.RvS_Card
import com.belvador.chessscanner.core.ui.theme.spacing
import com.belvador.chessscanner.feature_showcase.presentation.ShowcaseScope
import com.belvador.chessscanner.feature_showcase.presentation.createMessage
import com.belvador.chessscanner.sharingresources.SharedRes

/**
 * Being an extension on ShowcaseScope gives access to Modifier.showcase. testTag goes only on the
 * add card. Existing sheet cards always carry the fixed tag "sheet".
 */
@Composable
fun ShowcaseScope.SheetSelection(
    sheets: List<Bitmap>,
    showSheetHint: Boolean,
    paywall: Boolean,
    title: String?,
    testTag: String,
    modifier: Modifier = Modifier,
    onShowDeleteDialog: (Int) -> Unit,
    onStartScan: () -> Unit,
    onShowHint: (() -> Unit)?,
) {
    // Modifiers
    val modifierText = modifier
        .fillMaxWidth()
        .then(
            if (paywall) {
                // The paywall state gets a filled secondaryContainer background, and the normal
                // state a 1dp outlineVariant border. Both use 8dp corners, and the padding is
                // applied after them, so the content sits inside the frame.
                Modifier.background(
                    MaterialTheme.colorScheme.secondaryContainer,
                    shape = RoundedCornerShape(8.dp),
                )
            } else {
                Modifier.border(
                    width = 1.dp,
                    color = MaterialTheme.colorScheme.outlineVariant,
                    shape = RoundedCornerShape(8.dp),
                )
            },
        )
        .padding(MaterialTheme.spacing.medium)
    // fillMaxHeight after heightIn(max = 300.dp) makes each card take the row's available height
    // but never more than 300dp.
    val modifierCard = Modifier
        .heightIn(max = 300.dp)
        .fillMaxHeight()
    // With matchHeightConstraintsFirst set to true, width is derived from height. A 280dp tall
    // image area becomes about 280 × 0.6896552 ≈ 193dp wide, so sheet images and the add icon
    // share one shape.
    val modifierImage = Modifier
        .fillMaxHeight()
        .aspectRatio(0.6896552f, true)


    // Content
    Box(
        contentAlignment = Alignment.TopStart,
    ) {
        // The caller's modifier reaches the layout only through modifierText, so it sizes this
        // column and not the outer Box.
        Column(
            modifier = modifierText,
            verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.small),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            // Title
            if (title != null) {
                Text(
                    text = title,
                    style = MaterialTheme.typography.titleLarge,
                )
            }

            // weight(1f) gives the cards all height below the title. horizontalScroll lets several
            // cards overflow the width, and the centered spacedBy arrangement centers them when
            // they fit.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(vertical = MaterialTheme.spacing.small)
                    .horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(
                    space = MaterialTheme.spacing.large,
                    alignment = Alignment.CenterHorizontally,
                ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The index passed to onShowDeleteDialog is the sheet's position in the sheets
                // list.
                sheets.onEachIndexed { index, it ->
                    RvS_Card(
                        modifier = modifierCard
                            .shadow(elevation = 4.dp, shape = RoundedCornerShape(16.dp))
                            .testTag("sheet"),
                        onClick = { onShowDeleteDialog(index) },
                        contentPadding = PaddingValues(10.dp),
                    ) {
                        // Fit keeps the whole page visible inside the fixed-ratio box,
                        // letterboxing instead of cropping.
                        Image(
                            bitmap = it.asImageBitmap(),
                            contentDescription = "",
                            modifier = modifierImage,
                            contentScale = ContentScale.Fit,
                        )
                    }
                }

                // The add card is shown for zero or one sheet and disappears at two. Its scale and
                // interaction source are remembered inside this branch, so they are created again,
                // with scale back at 1f, whenever the branch re-enters composition.
                if (sheets.size < 2) {
                    val scale = remember { Animatable(1f) }

                    // Press scale effect
                    val interactionSource = remember { MutableInteractionSource() }
                    // Press state comes from the same interactionSource handed to the add card
                    // below, so presses on that card feed the effect.
                    val isPressed by interactionSource.collectIsPressedAsState()
                    // While no sheet is added, shrink on press or pulse to invite a scan
                    LaunchedEffect(sheets.size, isPressed) {
                        // With one sheet the effect starts no animation.
                        if (sheets.isEmpty()) {
                            if (isPressed) {
                                // A damping ratio of 0.4 overshoots and bounces, and a stiffness
                                // of 50 makes the shrink toward 0.9 slow.
                                scale.animateTo(0.9f, spring(dampingRatio = .4f, stiffness = 50f))
                            } else if (!paywall) {
                                // After a press ends, the pulse restarts from resting size and not
                                // from the shrunken value.
                                if (scale.value < 1f) {
                                    scale.snapTo(1f)
                                }
                                // Scale runs 1 → 1.05 → 1 linearly, 1100ms each way. It never
                                // completes on its own and runs until a key change or leaving
                                // composition cancels the effect.
                                scale.animateTo(
                                    1.05f,
                                    infiniteRepeatable(
                                        tween(durationMillis = 1100, easing = LinearEasing),
                                        repeatMode = RepeatMode.Reverse,
                                    ),
                                )
                            }
                        }
                    }
                    // This wrapper registers the add card as showcase step 0 with the add-sheet
                    // message.
                    Box(
                        modifier = Modifier.showcase(
                            0,
                            createMessage(stringResource(SharedRes.strings.showcase_add_a_score_sheet)),
                        ),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        RvS_Card(
                            modifier = modifierCard
                                .graphicsLayer {
                                    // Scale is read inside the graphicsLayer block, so each
                                    // animation frame updates the layer without recomposing the
                                    // card.
                                    scaleX = scale.value
                                    scaleY = scale.value
                                }
                                .shadow(elevation = 4.dp, shape = RoundedCornerShape(16.dp))
                                .testTag(testTag),
                            onClick = onStartScan,
                            interactionSource = interactionSource,
                            contentPadding = PaddingValues(),
                        ) {
                            // With zero content padding, the icon fills the card edge to edge.
                            Box(
                                contentAlignment = Alignment.Center,
                            ) {
                                Icon(
                                    painter = painterResource(
                                        id = if (sheets.isEmpty()) {
                                            // The drawable shown depends on the count: with no
                                            // sheets it is sheet_frontside, and with one sheet it
                                            // is sheet_backside.
                                            R.drawable.sheet_frontside
                                        } else {
                                            R.drawable.sheet_backside
                                        },
                                    ),
                                    contentDescription = "sheet",
                                    modifier = modifierImage,
                                    tint = MaterialTheme.colorScheme.primary,
                                )
                                // Paywall overlay
                                if (paywall) {
                                    // The 28dp paywall image is drawn over the centered icon
                                    // because it comes later in the Box.
                                    ImagePaywall(size = 28.dp)
                                }
                            }
                        }
                    }
                }
            }


        }

        // The info button sits at the Box's top end. It is visible only while the hint is not
        // shown and no sheet exists.
        AnimatedVisibility(
            visible = !showSheetHint && sheets.isEmpty(),
            modifier = Modifier.align(Alignment.TopEnd),
        ) {
            // When onShowHint is null, the visibility animation still runs but shows nothing.
            onShowHint?.let {
                IconButton(
                    onClick = it,
                    modifier = Modifier,
                ) {
                    Icon(
                        imageVector = Icons.Rounded.Info,
                        contentDescription = "show help",
                    )
                }
            }
        }
    }
}
