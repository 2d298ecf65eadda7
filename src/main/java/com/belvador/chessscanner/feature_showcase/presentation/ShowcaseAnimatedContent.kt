/*
 * Draws the animated showcase highlight for the current step on a full-screen Canvas. The current
 * index selects a position and size recorded in ShowcaseScopeImpl. That rectangle is padded,
 * shifted into the canvas's coordinate space, and animated toward its new offset and size. The
 * shared index, message and ending states and two remembered alpha Animatables are passed to
 * ShowcaseEffect, ShowcasePointerInput and ShowcaseDraw, so the effect, the gesture handler and
 * the drawing all work on the same values. A skip overlay fades in and out on top, based on the
 * index and how many steps are registered.
 */
package com.belvador.chessscanner.feature_showcase.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateOffsetAsState
import androidx.compose.animation.core.animateSizeAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

import com.belvador.chessscanner.core.isTablet
import com.belvador.chessscanner.core.toPx
import com.belvador.chessscanner.feature_showcase.model.ShowcaseMessage

@Composable
internal fun AnimatedVisibilityScope.ShowcaseAnimatedContent(
    scope: ShowcaseScopeImpl,
    startPadding: Dp,
    topPadding: Dp,
    additionalPadding: PaddingValues,
    layoutDirection: LayoutDirection,
    greeting: ShowcaseMessage?,
    animationDuration: Int,
    isShowcasing: Boolean,
    skipable: Boolean,
    messageState: MutableState<ShowcaseMessage?>,
    currentIndexState: MutableIntState,
    endingState: MutableState<Boolean>,
    resetDelayState: State<Long>,
    isSingleGreetingState: State<Boolean>,
    singleGreetingMsgState: MutableState<ShowcaseMessage?>,
    initIndex: Int,
    onFinish: () -> Unit,
    showCasingItemState: State<Boolean>,
    isDarkLayout: Boolean,
    boxWithConstraints: BoxWithConstraintsScope,
    skipTopPadding: Dp,
    overlayAlignment: (Int) -> Alignment
) {

    val message = messageState.value
    // With no current message, a padding of 10f is used; it enlarges the highlight on every side.
    val padding = message?.padding ?: 10f

    // Root position minus the padding on both axes, minus startPadding/topPadding, minus the
    // additional padding's start and top, giving canvas-relative coordinates. Example: item at
    // (100,200), padding 10, start and top paddings of 16 and 24 px, no additional padding:
    // (74,166).
    val itemOffset = scope.getPositionFor(currentIndexState.intValue) + (-padding).let {
        Offset(it, it)
    } - Offset(
        startPadding.toPx(),
        topPadding.toPx(),
    ) - Offset(
        additionalPadding.calculateStartPadding(layoutDirection = layoutDirection)
            .toPx(),
        additionalPadding.calculateTopPadding()
            .toPx(),
    )
    // The padding is added twice so it surrounds both sides: an 80x40 item with padding 10 becomes
    // 100x60. An index with no recorded step yields a zero size, so the result is 20x20.
    val itemSize = scope.getSizeFor(currentIndexState.intValue).let {
        Size(it.width + padding * 2, it.height + padding * 2)
    }

    // While ending, the move uses the reset delay. At index above 1, or index 1 with no greeting,
    // it uses the normal duration. Otherwise it is 0, so with a greeting the first item at index 1
    // jumps into place instead of sliding from the greeting.
    val enterAnimDuration = if (endingState.value) {
        resetDelayState.value.toInt()
    } else if (currentIndexState.intValue > 1 || currentIndexState.intValue == 1 && greeting == null) {
        animationDuration
    } else {
        0
    }

    val offsetAnimated = animateOffsetAsState(
        targetValue = itemOffset,
        animationSpec = tween(enterAnimDuration),
        label = "item offset anim"
    )
    // On ending, the size collapses to Size.Zero over animationDuration, independent of the
    // offset's duration.
    val sizeAnimated = animateSizeAsState(
        targetValue = if (endingState.value) {
            Size.Zero
        } else {
            itemSize
        },
        animationSpec = tween(animationDuration),
        label = "item size anim"
    )

    val coroutineScope = rememberCoroutineScope()

    // Both alphas start at 0 and survive recomposition, so the effect, the pointer handler and the
    // drawing all share the same Animatable.
    val showcaseTextAlphaState = remember {
        Animatable(0f)
    }

    val showcaseOverlayAlphaState = remember {
        Animatable(0f)
    }

    // Keyed on the index and scope.counter, so the effect restarts on a step change and also when
    // a new index first registers its layout.
    LaunchedEffect(currentIndexState.intValue, scope.counter) {
        ShowcaseEffect(
            scope = scope,
            currentIndexState = currentIndexState,
            messageState = messageState,
            isSingleGreetingState = isSingleGreetingState,
            singleGreetingMsgState = singleGreetingMsgState,
            showcaseTextAlphaState = showcaseTextAlphaState,
            showcaseOverlayAlphaState = showcaseOverlayAlphaState
        )
    }
    val textMeasurer = rememberTextMeasurer()
    // Tablets get a smaller proposed width and text padding; both only feed ShowcaseDraw.
    val proposedWidth = if (isTablet()) {
        100f
    } else {
        200f
    }
    val TEXT_PADDING = if (isTablet()) {
        20
    } else {
        36
    }
    val drawMessage = messageState.value

    Canvas(modifier = Modifier
        .fillMaxSize()
        .pointerInput(isShowcasing) {
            ShowcasePointerInput(
                coroutineScope = coroutineScope,
                scope = scope,
                initIndex = initIndex,
                onFinish = onFinish,
                currentIndexState = currentIndexState,
                endingState = endingState,
                messageState = messageState,
                showcaseTextAlphaState = showcaseTextAlphaState,
                showcaseOverlayAlphaState = showcaseOverlayAlphaState,
                showCasingItemState = showCasingItemState,
                resetDelayState = resetDelayState,
                isSingleGreetingState = isSingleGreetingState
            )
        }) {
        ShowcaseDraw(
            greeting = greeting,
            itemSize = itemSize,
            isDarkLayout = isDarkLayout,
            message = drawMessage,
            currentIndexState = currentIndexState,
            endingState = endingState,
            offsetAnimated = offsetAnimated,
            sizeAnimated = sizeAnimated,
            scope = scope,
            topPadding = topPadding,
            textMeasurer = textMeasurer,
            boxWithConstraints = boxWithConstraints,
            TEXT_PADDING = TEXT_PADDING,
            showcaseOverlayAlphaState = showcaseOverlayAlphaState,
            proposedWidth = proposedWidth,
            showcaseTextAlphaState = showcaseTextAlphaState
        )
    }

     AnimatedVisibility(
         visible =  skipable && scope.getHashMapSize() > 1 && (currentIndexState.intValue > 0 || greeting == null) && currentIndexState.intValue != scope.getHashMapSize() - 1,

         enter = fadeIn(),
         exit = fadeOut()
     ) {
         ShowcaseOverlay(
             skipTopPadding = skipTopPadding,
             overlayAlignment = overlayAlignment,
             currentIndexState = currentIndexState,
             scope = scope,
             onFinish = onFinish
         )
     }

}
