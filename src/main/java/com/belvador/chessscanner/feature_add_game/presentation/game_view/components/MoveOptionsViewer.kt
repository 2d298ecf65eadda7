/*
 * Shows the engine's candidate moves for the current half-move as a horizontally scrolling row of
 * notation chips, each with a small white or black bar for its evaluation, above a row of six
 * piece filters and beside an overflow menu and a refresh button. MoveOptionsViewer keeps the
 * chosen filter index and the filtered list in local state. filteredOptions recomputes that list
 * from side effects keyed on the options, the selection, the filter, the loading flag and whether
 * the options are current. PieceFilter reports a new filter index through its callback, which
 * restarts the filtering effect. Chip and filter colours are kept as target states that an
 * animation follows; recolouring waits until loading ends. The menu entries only call back to the
 * parent, which decides how to insert, skip or delete fields.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.belvador.chessscanner.core.IconButtonSize
import com.belvador.chessscanner.core.Resource
import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.core.ui.core.RvS_IconButton
import com.belvador.chessscanner.core.ui.core.RvS_SmallContentButton
import com.belvador.chessscanner.core.ui.theme.ColorPalette
import com.belvador.chessscanner.core.ui.theme.spacing
import com.belvador.chessscanner.domain.model.NotationType
import com.belvador.chessscanner.feature_add_game.domain.model.MoveOption
import com.belvador.chessscanner.feature_add_game.domain.model.PartieformularMove
import com.belvador.chessscanner.feature_showcase.presentation.ShowcaseScope
import com.belvador.chessscanner.feature_showcase.presentation.ShowcaseScopeFakeImpl
import com.belvador.chessscanner.feature_showcase.presentation.createMessage
import com.belvador.chessscanner.sharingresources.SharedRes

import kotlin.math.abs
import kotlin.math.ceil

import com.belvador.chessscanner.feature_analytics.domain.LocalAnalyticsHelper

/**
 * Needs a ShowcaseScope receiver because the filter row, the option list and the refresh button
 * are tagged as showcase steps 2, 3 and 4. selected is matched against each option's
 * stockfishString, not its notation, both for highlighting and for keeping an option visible under
 * a filter.
 */
@Composable
fun ShowcaseScope.MoveOptionsViewer(
    invalidate: Int,
    moveOptions: List<MoveOption>,
    moves: List<PartieformularMove>,
    notationHalfMove: Int,
    selected: String,
    loading: Boolean,
    moveOptionsCurrent : Boolean,
    canRefreshMoves: Boolean,
    notationType: NotationType,
    onSelect: (MoveOption) -> Unit,
    onRefreshMoves: () -> Unit,
    onSkipField: () -> Unit,
    onInsertField: (Int) -> Unit,
    onDeleteMove: () -> Unit
){
    // 0 means no filter; 1 to 6 stand for pawn, knight, bishop, rook, queen and king, the same
    // numbers PieceFilter receives and filteredOptions branches on.
    var filter by remember { mutableIntStateOf(0) }

    //reset filter if new options are generated
    LaunchedEffect(moveOptions) {
        // LaunchedEffect compares keys by equality, so an equal new list does not restart this and
        // the filter is kept; the effect also runs once on first composition.
        filter = 0
    }

    // Created once, so the scroll position survives a new set of options.
    val lazyListState = rememberLazyListState()

    val analyticsHelper = LocalAnalyticsHelper.current

    // The initializer runs only once; after that the list changes only through the effects below,
    // so it can lag behind the parameters until an effect has run.
    var filteredMoveOptions by remember {
        mutableStateOf(filteredOptions(moveOptions, selected, notationType, filter))
    }
    // Mirrors selected, but is cleared when the options are not current, which removes every
    // highlight.
    var selectedOption by remember {
        mutableStateOf(selected)
    }

    //update filteredMoves when moveOptions, selected or filter change
    LaunchedEffect(moveOptions, selected, filter) {
        // While loading, changes are ignored here; the loading-keyed effect below applies the
        // latest values when loading turns false.
        if(!loading) {
            selectedOption = selected
            filteredMoveOptions = filteredOptions(moveOptions, selected, notationType, filter)
        }
    }

    //move options appeared after loading was done: update them
    LaunchedEffect(loading) {
        // Covers the case where options, selection or filter changed during loading and nothing
        // else restarts the effect above.
        if(!loading) {
            selectedOption = selected
            filteredMoveOptions = filteredOptions(moveOptions, selected, notationType, filter)
        }
    }

    //move options appeared of current: update them
    LaunchedEffect(moveOptionsCurrent) {
        // Runs whenever the flag flips, even during loading; false empties the row and clears the
        // selection instead of filtering.
        if(moveOptionsCurrent){
            selectedOption = selected
            filteredMoveOptions = filteredOptions(moveOptions, selected, notationType, filter)
        } else {
            selectedOption = ""
            filteredMoveOptions = listOf()
        }
    }

    Column(modifier = Modifier
        .fillMaxWidth()) {
        //filter for the options
        Row(modifier = Modifier
            .showcase(2, createMessage(stringResource(SharedRes.strings.showcase_generate_info_3))),
            horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.small), verticalAlignment = Alignment.Top) {

            // A filter is enabled only if at least one option moves that piece; each callback
            // writes filter, which restarts the filtering effect and recolours the other filters.
            PieceFilter(
                SharedRes.images.pawn.drawableResId,
                moveOptions.any { it.isPawnMove() },
                loading,
                1,
                filter
            ) { filter = it }

            PieceFilter(
                SharedRes.images.knight.drawableResId,
                moveOptions.any { it.isKnightMove(notationType) },
                loading,
                2,
                filter
            ) { filter = it }

            PieceFilter(
                SharedRes.images.bishop.drawableResId,
                moveOptions.any { it.isBishopMove(notationType) },
                loading,
                3,
                filter
            ) { filter = it }

            PieceFilter(
                SharedRes.images.rook.drawableResId,
                moveOptions.any { it.isRookMove(notationType) },
                loading,
                4,
                filter
            ) { filter = it }

            PieceFilter(
                SharedRes.images.queen.drawableResId,
                moveOptions.any { it.isQueenMove(notationType) },
                loading,
                5,
                filter
            ) { filter = it }

            PieceFilter(
                SharedRes.images.king.drawableResId,
                moveOptions.any { it.isKingMove(notationType) },
                loading,
                6,
                filter
            ) { filter = it }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 0.dp, vertical = MaterialTheme.spacing.small),
            horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.small),
            verticalAlignment = Alignment.CenterVertically
        ) {
            //list of options
            LazyRow(
                modifier = Modifier
                    .weight(1f)
                    .height(35.dp)
                    .showcase(3, createMessage(stringResource(SharedRes.strings.showcase_generate_info_4))),
                state = lazyListState,
                reverseLayout = false,
                horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.small),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Keying on the option and its notation ties the remembered width and colour state
                // to the option rather than to its position, so filtering does not move state
                // between chips.
                itemsIndexed(
                    items = filteredMoveOptions,
                    key = { _, item -> "$item-${item.notation}" })
                { index, item ->
                    val width = remember { mutableFloatStateOf(1f) }
                    val colorSecondaryContainer = MaterialTheme.colorScheme.secondaryContainer

                    // Chips alternate between a transparent background at even positions and
                    // secondaryContainer at odd ones, and the selected chip uses the blue of its
                    // parity. For example, a selected chip at index 2 gets
                    // COLOR_LIGHT_BLUE_CHAT_BUBBLE, and an unselected one at index 3 gets
                    // secondaryContainer. During loading every chip is neutral.
                    val initColor = if(!loading) {
                        if(index % 2 == 0 && selectedOption == item.stockfishString){
                            ColorPalette.COLOR_LIGHT_BLUE_CHAT_BUBBLE
                        } else if(index % 2 == 0){
                            Color.Transparent
                        } else if(selectedOption == item.stockfishString){
                            ColorPalette.COLOR_LIGHT_BLUE_CHAT_BUBBLE_LIGHT
                        } else colorSecondaryContainer
                    } else ColorPalette.COLOR_NEUTRAL_30

                    // Keyed so the state is rebuilt with a fresh initColor whenever position,
                    // option, selection, loading or filter change; the effects below then set the
                    // same rule explicitly.
                    val endColor = remember(index, item, selectedOption, loading, filter) {
                        mutableStateOf(initColor)
                    }

                    // Unlike the effect below, this one also switches to the neutral colour when
                    // loading starts.
                    LaunchedEffect(selectedOption, loading, filter) {
                        if(!loading) {
                            endColor.value = if (index % 2 == 0 && selectedOption == item.stockfishString) {
                                ColorPalette.COLOR_LIGHT_BLUE_CHAT_BUBBLE
                            } else if (index % 2 == 0) {
                                Color.Transparent
                            } else if (selectedOption == item.stockfishString) {
                                ColorPalette.COLOR_LIGHT_BLUE_CHAT_BUBBLE_LIGHT
                            } else colorSecondaryContainer
                        } else {
                            endColor.value = ColorPalette.COLOR_NEUTRAL_30
                        }
                    }

                    // Only the end of loading matters here; it recolours chips whose other keys
                    // did not change.
                    LaunchedEffect(loading) {
                        if(!loading) {
                            endColor.value = if (index % 2 == 0 && selectedOption == item.stockfishString) {
                                ColorPalette.COLOR_LIGHT_BLUE_CHAT_BUBBLE
                            } else if (index % 2 == 0) {
                                Color.Transparent
                            } else if (selectedOption == item.stockfishString) {
                                ColorPalette.COLOR_LIGHT_BLUE_CHAT_BUBBLE_LIGHT
                            } else colorSecondaryContainer
                        }
                    }

                    // Fades between successive endColor values instead of jumping.
                    val animatedColor by animateColorAsState(endColor.value, label = "")

                    val enabled = !loading
                    // Remembered so the click lambda stays the same object across recompositions
                    // unless the callback or the option changes.
                    val onClick = remember(onSelect, item) {
                        {onSelect(item)}
                    }

                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .clip(RoundedCornerShape(5.dp))
                            .background(animatedColor)
                            .clickable(enabled = enabled, onClick = onClick)
                            .padding(MaterialTheme.spacing.extraSmall)
                    ) {
                        Column(verticalArrangement = Arrangement.Center, modifier = Modifier.fillMaxHeight()) {
                            Text(
                                text = item.notation,
                                onTextLayout = { r -> width.floatValue = r.size.width + 0.1f },
                                maxLines = 1,
                                lineHeight = 20.sp,
                                color = MaterialTheme.colorScheme.onSecondaryContainer,
                                style = MaterialTheme.typography.bodyMedium,
                                textAlign = TextAlign.Center,
                                modifier = Modifier.align(Alignment.CenterHorizontally)
                            )
                            // Converts the measured pixels to dp so the bar row is exactly as wide
                            // as the notation text.
                            val dp = with(LocalDensity.current) { width.floatValue.toDp() }
                            // A missing evaluation counts as 0, which gives zero-width bars on
                            // both sides; the row height below still depends on whether it is
                            // null.
                            val evaluation = item.evaluation ?: 0.0
                            // The height leaves room in the 35dp chip: (35−28)/2 = 3.5dp while
                            // loading with an evaluation, 35/2−12 = 5.5dp when loaded with one,
                            // and 17.5dp without one. The two weighted halves split the text width
                            // at its centre.
                            Row(Modifier.width(dp).height(if(item.evaluation != null) if(loading) (35.dp - 28.dp) / 2 else 35.dp / 2 - 12.dp else 35.dp / 2)) {
                                Box(Modifier.weight(1f), contentAlignment = Alignment.CenterEnd){
                                    // A positive score fills the left half in proportion to
                                    // evaluation/1.2, so 0.6 fills half of it and 1.2 or more
                                    // fills it fully. A mate uses 1000, which the clamp below
                                    // reduces to 1. Negative scores give 0. The bar is aligned to
                                    // the end, so it grows leftward from the centre.
                                    val factor = if (evaluation > 0.0) (if(item.isMate) 1000f else (evaluation / 1.2).toFloat()) else 0f
                                    Box(Modifier.width(dp * factor.coerceIn(0f, 1f)).fillMaxHeight().clip(RoundedCornerShape(0.dp, 10.dp, 10.dp, 0.dp)).background(Color.White.copy(alpha = 0.8f)).padding(2.dp, 0.dp)){
                                        // The number appears only if the bar is wider than 20dp.
                                        // It is rounded up to one decimal with ceil, so 0.84 shows
                                        // as 0.9, and a mate gets a # prefix.
                                        if(dp * factor.coerceIn(0f, 1f) > 20.dp){
                                            Text("${if(item.isMate) "#" else ""}${ceil(evaluation * 10) / 10}", textAlign = TextAlign.Start, color = ColorPalette.COLOR_DARK_GREY, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.fillMaxHeight().align(Alignment.CenterStart), maxLines = 1, overflow = TextOverflow.Visible)
                                        }
                                    }
                                }

                                Box(Modifier.weight(1f), contentAlignment = Alignment.CenterStart){
                                    // Mirror of the white side. A negative score fills the right
                                    // half by |evaluation|/1.2, growing rightward from the centre.
                                    // For example, −0.6 fills half of it, and −2.5 gives 2.08,
                                    // which is clamped to a full bar.
                                    val factor = if (evaluation < 0.0) (if(item.isMate) 1000f else (abs(evaluation) / 1.2).toFloat()) else 0f
                                    Box(Modifier.width(dp * factor.coerceIn(0f, 1f)).fillMaxHeight().clip(RoundedCornerShape(10.dp, 0.dp, 0.dp, 10.dp)).background(Color.Black.copy(alpha = 0.8f)).padding(2.dp, 0.dp)){
                                        if(dp * factor.coerceIn(0f, 1f) > 20.dp){
                                            // The label uses the signed value, so the minus sign
                                            // shows. ceil rounds negative numbers toward zero:
                                            // −0.84 gives ceil(−8.4) = −8 and is displayed as
                                            // −0.8.
                                            Text("${if(item.isMate) "#" else ""}${ceil(evaluation * 10) / 10}", textAlign = TextAlign.End, color = ColorPalette.COLOR_LIGHT_GREY, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.fillMaxHeight().align(Alignment.CenterEnd), maxLines = 1, overflow = TextOverflow.Visible)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            //button to open menu
            var expanded by remember { mutableStateOf(false) }

            // The Box gives the DropdownMenu its anchor, so the menu opens at the "..." button.
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart
            ) {
                // Toggles the menu; every menu entry also closes it after calling back.
                RvS_SmallContentButton(
                    text = "...",
                    onClick = { expanded = !expanded },
                    Modifier,
                    IconButtonSize.MEDIUM
                )

                // Tapping outside the menu, or going back, closes it through onDismissRequest.
                DropdownMenu(
                    expanded = expanded,
                    onDismissRequest = { expanded = false },
                ) {
                    // Passes 0 to onInsertField, while the last entry passes 1; what the two
                    // numbers mean is left to the caller.
                    DropdownMenuItem(text = {
                        Text(text = stringResource(SharedRes.strings.partie_insert_field_button_text), color = MaterialTheme.colorScheme.onPrimaryContainer, style = MaterialTheme.typography.bodyLarge, modifier = Modifier)
                    },
                        onClick = {
                            onInsertField(0)
                            expanded = false
                        }, modifier = Modifier.clipToBounds(), enabled = true
                    )

                    // The size check keeps the index inside moves, so with notationHalfMove = 3
                    // and three moves neither conditional entry appears. Delete is offered only
                    // for an empty move that was inserted.
                    if(notationHalfMove < moves.size && moves[notationHalfMove].emptyMove && moves[notationHalfMove].inserted){
                        DropdownMenuItem(text = {
                            Text(text = stringResource(SharedRes.strings.partie_delete_field_button_text), color = MaterialTheme.colorScheme.onPrimaryContainer, style = MaterialTheme.typography.bodyLarge, modifier = Modifier)
                        },
                            onClick = {
                                onDeleteMove()
                                expanded = false
                            }, modifier = Modifier.clipToBounds()
                        )
                    }

                    // Skip is offered only when the current half-move holds a real move, so delete
                    // and skip never appear together.
                    if(notationHalfMove < moves.size && !moves[notationHalfMove].emptyMove){
                        DropdownMenuItem(text = {
                            Text(text = stringResource(SharedRes.strings.partie_skip_field_button_text), color = MaterialTheme.colorScheme.onPrimaryContainer, style = MaterialTheme.typography.bodyLarge, modifier = Modifier)
                        },
                            onClick = {
                                onSkipField()
                                expanded = false
                            }, modifier = Modifier.clipToBounds()
                        )
                    }

                    // Always offered, like the first entry; it passes 1 to onInsertField.
                    DropdownMenuItem(text = {
                        Text(text = stringResource(SharedRes.strings.partie_insert_end_button_text), color = MaterialTheme.colorScheme.onPrimaryContainer, style = MaterialTheme.typography.bodyLarge, modifier = Modifier)
                    },
                        onClick = {
                            onInsertField(1)
                            expanded = false
                        }, modifier = Modifier.clipToBounds(), enabled = true
                    )
                }

            }

            //button to refresh the options
            RvS_IconButton(
                icon = Resource.ImageVectorResource(Icons.Default.Refresh),
                onClick = onRefreshMoves,
                modifier = Modifier.showcase(4, createMessage(stringResource(SharedRes.strings.showcase_generate_info_5))),
                size = IconButtonSize.MEDIUM,
                enabled = canRefreshMoves
            )
        }
    }
}

/**
 * One equally weighted cell in the filter row. Its colour shows whether the filter is active,
 * inactive or unavailable, and a tap toggles it through onSelect.
 */
@Composable
fun RowScope.PieceFilter(
    painterId: Int,
    enabled: Boolean,
    loading: Boolean,
    piece: Int,
    filter: Int,
    onSelect: (Int) -> Unit
) {
    // Read during composition because getColor runs later inside effects, where the theme cannot
    // be read.
    val activeColor = MaterialTheme.colorScheme.primary
    val inactiveColor = MaterialTheme.colorScheme.secondaryContainer

    // With enabled = true, piece = 2 and filter = 2 this gives primary, and with filter = 0 it
    // gives secondaryContainer. With enabled = false it gives the neutral colour whatever the
    // filter is.
    fun getColor(): Color = if(enabled) {
        if(piece == filter) activeColor else inactiveColor
    } else ColorPalette.COLOR_NEUTRAL_30

    // The initial colour is taken without regard to loading; later changes go only through the two
    // effects below.
    var targetColor by remember { mutableStateOf(getColor()) }

    // While loading, changes to filter or availability do not recolour; the loading-keyed effect
    // applies them once loading ends.
    LaunchedEffect(piece, filter, enabled) {
        if(!loading) {
            targetColor = getColor()
        }
    }

    LaunchedEffect(loading) {
        if(!loading) {
            targetColor = getColor()
        }
    }

    // Fades the background toward the latest target colour.
    val animatedColor by animateColorAsState(targetColor, label = "")

    // Clickable only if some option moves this piece and no loading is in progress.
    val enabledOption = enabled && !loading
    //selecting the active filter again resets it
    val onClick = remember(onSelect, piece, filter) {
        {onSelect(if(piece == filter) 0 else piece)}
    }

    // weight(1f) lets the six filters share the row width equally; the clip comes before the
    // background so the background gets the rounded corners.
    Box(modifier = Modifier
        .clip(RoundedCornerShape(5.dp))
        .background(animatedColor)
        .clickable(enabled = enabledOption, onClick = onClick)
        .padding(MaterialTheme.spacing.extraSmall)
        .weight(1f), contentAlignment = Alignment.Center) {
        // The piece image fixes the cell height at 25dp plus padding.
        Image(
            painter = painterResource(painterId),
            contentDescription = "filter_pawn",
            modifier = Modifier
                .height(25.dp)
        )
    }
}

//keeps the selected option and the moves of the filtered piece, filter 0 keeps all
private fun filteredOptions(
    moveOptions: List<MoveOption>,
    selected: String,
    notationType: NotationType,
    filter: Int
): List<MoveOption> {
    // The selected option passes every filter, so a filter never hides the current choice. For
    // example, filter 2 with selected "e2e4" keeps that pawn move next to all knight moves. Values
    // outside 0–6 behave like 0 and return the full list.
    return if(filter == 0) {
        moveOptions
    } else if(filter == 1) {
        moveOptions.filter { (it.stockfishString == selected || it.isPawnMove()) }
    } else if(filter == 2) {
        moveOptions.filter { (it.stockfishString == selected || it.isKnightMove(notationType)) }
    } else if(filter == 3) {
        moveOptions.filter { (it.stockfishString == selected || it.isBishopMove(notationType)) }
    } else if(filter == 4) {
        moveOptions.filter { (it.stockfishString == selected || it.isRookMove(notationType)) }
    } else if(filter == 5) {
        moveOptions.filter { (it.stockfishString == selected || it.isQueenMove(notationType)) }
    } else if(filter == 6) {
        moveOptions.filter { (it.stockfishString == selected || it.isKingMove(notationType)) }
    } else {
        moveOptions
    } //no filter
}

/**
 * Renders a loaded and a loading viewer from the same three options. Their shared stockfishString
 * does not equal selected = "Le4", so no chip is highlighted in either.
 */
@Preview
@Composable
fun MoveOptionsViewerPreview() {
    val listOptions = listOf(
        MoveOption(
            text = "Le4",
            stockfishString = "b1e4",
            accuracy = 0.0,
            evaluation = 0.0
        ),
        MoveOption(
            text = "e4",
            stockfishString = "b1e4",
            accuracy = 0.0,
            evaluation = 0.0
        ),
        MoveOption(
            text = "e5",
            stockfishString = "b1e4",
            accuracy = 0.0,
            evaluation = 0.0
        )
    )
    // Supplies the ShowcaseScope receiver that MoveOptionsViewer needs outside the real showcase
    // screen.
    val showcaseScope = ShowcaseScopeFakeImpl()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {

        // With loading false the chips and filters take their normal colours.
        showcaseScope.MoveOptionsViewer(
            notationType = NotationType.GERMAN_SHORT,
            invalidate = 0,
            moveOptions = listOptions,
            moves = listOf(),
            notationHalfMove = 0,
            selected = "Le4",
            loading = false,
            moveOptionsCurrent = true,
            canRefreshMoves = true,
            onSelect = {},
            onRefreshMoves = {},
            onSkipField = {},
            onInsertField = {},
            onDeleteMove = {}
        )

        // With loading true the chips are neutral and neither chips nor filters can be clicked.
        showcaseScope.MoveOptionsViewer(
            notationType = NotationType.GERMAN_SHORT,
            invalidate = 0,
            moveOptions = listOptions,
            moves = listOf(),
            notationHalfMove = 0,
            selected = "Le4",
            loading = true,
            moveOptionsCurrent = true,
            canRefreshMoves = true,
            onSelect = {},
            onRefreshMoves = {},
            onSkipField = {},
            onInsertField = {},
            onDeleteMove = {}
        )
    }
}
