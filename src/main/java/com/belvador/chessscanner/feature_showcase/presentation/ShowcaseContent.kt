/*
 * Connects the showcase overlay to state owned by its caller and draws it. ShowcaseContent wraps
 * each piece of caller state and its change callback in a forwarding MutableState. The animated
 * content therefore reads the newest caller value, and its writes go back through the newest
 * callback instead of into a local copy. Taps launch runShowcaseExitAndReset in the given
 * coroutine scope, and ShowcaseEffect starts the message's enter animation. ShowcaseDraw paints
 * the dimmed layer with its hole and the message box from the animated offset, size and alpha
 * values.
 */
package com.belvador.chessscanner.feature_showcase.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.drawText
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

import com.belvador.chessscanner.feature_showcase.model.ShowcaseMessage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A MutableState whose value is read from the caller's current value and written through its
 * callback, so the animated content can share Showcase's own state.
 */
private class ForwardingState<T>(
    private val current: State<T>,
    private val onChange: State<(T) -> Unit>,
) : MutableState<T> {
    /**
     * Reads always go to current, which here is a rememberUpdatedState holder. Writes only call
     * the caller's latest callback and store nothing, so a read straight after a write returns the
     * old value until the caller recomposes with the new one.
     */
    override var value: T
        get() = current.value
        set(value) = onChange.value(value)

    override fun component1(): T = value
    override fun component2(): (T) -> Unit = { value = it }
}

/**
 * Int version of ForwardingState, for where the animated content takes a MutableIntState; intValue
 * and value are two names for the same forwarded number.
 */
private class ForwardingIntState(
    private val current: State<Int>,
    private val onChange: State<(Int) -> Unit>,
) : MutableIntState {
    override var intValue: Int
        get() = current.value
        set(value) = onChange.value(value)

    override var value: Int
        get() = intValue
        set(value) { intValue = value }

    override fun component1(): Int = intValue
    override fun component2(): (Int) -> Unit = { intValue = it }
}

@Composable
internal fun AnimatedVisibilityScope.ShowcaseContent(
    showcaseScope: ShowcaseScopeImpl,
    scaffoldStartPadding: Dp,
    scaffoldTopPadding: Dp,
    additionalPadding: PaddingValues,
    layoutDir: LayoutDirection,
    greeting: ShowcaseMessage?,
    animationDuration: Int,
    isShowcasing: Boolean,
    skipable: Boolean,
    showcaseMessage: ShowcaseMessage?,
    onShowcaseMessageChange: (ShowcaseMessage?) -> Unit,
    currentIndex: Int,
    onCurrentIndexChange: (Int) -> Unit,
    isTransitioning: Boolean,
    onTransitioningChange: (Boolean) -> Unit,
    indexReset: Long,
    isSingleGreeting: Boolean,
    singleGreetingMsg: ShowcaseMessage?,
    onSingleGreetingMsgChange: (ShowcaseMessage?) -> Unit,
    initIndex: Int,
    onFinish: (() -> Unit)?,
    isShowcasingItem: Boolean,
    isDarkLayout: Boolean,
    boxWithConstraints: BoxWithConstraintsScope,
    skipTopPadding: Dp,
    overlayAlignment: (Int) -> Alignment,
) {
    // Each rememberUpdatedState returns one State object for the life of this call and replaces
    // its value on every recomposition. The wrappers below are remembered once and hold these
    // objects, so they keep reading the newest parameters and calling the newest callbacks, not
    // those from the first composition.
    val messageValue = rememberUpdatedState(showcaseMessage)
    val messageChange = rememberUpdatedState(onShowcaseMessageChange)
    val indexValue = rememberUpdatedState(currentIndex)
    val indexChange = rememberUpdatedState(onCurrentIndexChange)
    val endingValue = rememberUpdatedState(isTransitioning)
    val endingChange = rememberUpdatedState(onTransitioningChange)
    val greetingValue = rememberUpdatedState(singleGreetingMsg)
    val greetingChange = rememberUpdatedState(onSingleGreetingMsgChange)
    val resetDelayState = rememberUpdatedState(indexReset)
    val isSingleGreetingState = rememberUpdatedState(isSingleGreeting)
    val showCasingItemState = rememberUpdatedState(isShowcasingItem)
    val currentOnFinish = rememberUpdatedState(onFinish)

    // remember without keys builds each wrapper only once; that suffices because the contents of
    // the State objects change, not the objects themselves.
    val messageState = remember { ForwardingState(messageValue, messageChange) }
    val currentIndexState = remember { ForwardingIntState(indexValue, indexChange) }
    val endingState = remember { ForwardingState(endingValue, endingChange) }
    val singleGreetingMsgState = remember { ForwardingState(greetingValue, greetingChange) }

    ShowcaseAnimatedContent(
        scope = showcaseScope,
        startPadding = scaffoldStartPadding,
        topPadding = scaffoldTopPadding,
        additionalPadding = additionalPadding,
        layoutDirection = layoutDir,
        greeting = greeting,
        animationDuration = animationDuration,
        isShowcasing = isShowcasing,
        skipable = skipable,
        messageState = messageState,
        currentIndexState = currentIndexState,
        endingState = endingState,
        resetDelayState = resetDelayState,
        isSingleGreetingState = isSingleGreetingState,
        singleGreetingMsgState = singleGreetingMsgState,
        initIndex = initIndex,
        onFinish = { currentOnFinish.value?.invoke() },
        showCasingItemState = showCasingItemState,
        isDarkLayout = isDarkLayout,
        boxWithConstraints = boxWithConstraints,
        skipTopPadding = skipTopPadding,
        overlayAlignment = overlayAlignment,
    )
}

/**
 * Shows the message of the current step: its box and text fade in.
 */
internal suspend fun ShowcaseEffect(
    scope: ShowcaseScopeImpl,
    currentIndexState: MutableIntState,
    messageState: MutableState<ShowcaseMessage?>,
    isSingleGreetingState: State<Boolean>,
    singleGreetingMsgState: MutableState<ShowcaseMessage?>,
    showcaseTextAlphaState: Animatable<Float, AnimationVector1D>,
    showcaseOverlayAlphaState: Animatable<Float, AnimationVector1D>,
) {
    animateShowcaseMessageEnter(
        scope,
        currentIndexState,
        messageState,
        isSingleGreetingState,
        singleGreetingMsgState,
        showcaseTextAlphaState,
        showcaseOverlayAlphaState
    )
}

/**
 * A tap anywhere hides the current message and moves on to the next step, or finishes after the
 * last.
 */
internal suspend fun PointerInputScope.ShowcasePointerInput(
    coroutineScope: CoroutineScope,
    scope: ShowcaseScopeImpl,
    initIndex: Int,
    onFinish: () -> Unit,
    currentIndexState: MutableIntState,
    endingState: MutableState<Boolean>,
    messageState: MutableState<ShowcaseMessage?>,
    showcaseTextAlphaState: Animatable<Float, AnimationVector1D>,
    showcaseOverlayAlphaState: Animatable<Float, AnimationVector1D>,
    showCasingItemState: State<Boolean>,
    resetDelayState: State<Long>,
    isSingleGreetingState: State<Boolean>,
) {
    // onTap is a plain, non-suspending callback, so the suspend function runShowcaseExitAndReset
    // is launched into coroutineScope instead of being called directly, and tap detection goes on
    // while it runs.
    detectTapGestures {
        coroutineScope.launch {
            runShowcaseExitAndReset(
                scope,
                initIndex,
                onFinish,
                currentIndexState,
                endingState,
                messageState,
                showcaseTextAlphaState,
                showcaseOverlayAlphaState,
                showCasingItemState,
                resetDelayState,
                isSingleGreetingState
            )
        }
    }
}

/**
 * Dims the screen except the highlighted element and draws the message below it, or above it when
 * there is no room below.
 */
internal fun DrawScope.ShowcaseDraw(
    greeting: ShowcaseMessage?,
    itemSize: Size,
    isDarkLayout: Boolean,
    message: ShowcaseMessage?,
    currentIndexState: MutableIntState,
    endingState: MutableState<Boolean>,
    offsetAnimated: State<Offset>,
    sizeAnimated: State<Size>,
    scope: ShowcaseScopeImpl,
    topPadding: Dp,
    textMeasurer: TextMeasurer,
    boxWithConstraints: BoxWithConstraintsScope,
    TEXT_PADDING: Int,
    showcaseOverlayAlphaState: Animatable<Float, AnimationVector1D>,
    proposedWidth: Float,
    showcaseTextAlphaState: Animatable<Float, AnimationVector1D>,
) {
    // These values are read while drawing, so inside a draw modifier Compose redraws on each
    // animation frame without recomposing.
    val overlayAlpha = showcaseOverlayAlphaState.value
    val holeOffset = offsetAnimated.value
    val holeSize = sizeAnimated.value
    // The greeting (index 0 with a greeting) has no element: the whole screen is dimmed.
    val hasHole = !(currentIndexState.intValue == 0 && greeting != null) && holeSize.width > 0f
    val overlay = Path().apply {
        // With EvenOdd, the area covered by both the full-screen rectangle and the rounded
        // rectangle is left unfilled, which cuts the hole. The hole's 16 px corner radius is fixed
        // and does not depend on the message.
        fillType = PathFillType.EvenOdd
        addRect(Rect(Offset.Zero, size))
        if (hasHole) {
            addRoundRect(RoundRect(Rect(holeOffset, holeSize), CornerRadius(16f, 16f)))
        }
    }
    val dim = if (isDarkLayout) Color.White else Color.Black
    // The dim colour contrasts with the layout, and its alpha follows the overlay fade:
    // overlayAlpha 0.5 gives 0.3.
    drawPath(overlay, dim.copy(alpha = 0.6f * overlayAlpha))

    // The dimmed layer is drawn before this check, so with no message, or once ending is set, only
    // the box and text are left out.
    if (message == null || endingState.value) return
    val textAlpha = showcaseTextAlphaState.value
    val boxPadding = message.paddingHorizontal.toPx()
    // Example: width 1080, TEXT_PADDING 24 and boxPadding 40 leave 1080 - 48 - 80 = 952 px for the
    // text; a larger proposedWidth replaces it. toInt below drops the fraction.
    val maxTextWidth = (size.width - 2 * TEXT_PADDING - 2 * boxPadding).coerceAtLeast(proposedWidth)
    val layout = textMeasurer.measure(
        AnnotatedString(message.text),
        style = message.textStyle,
        constraints = Constraints(maxWidth = maxTextWidth.toInt())
    )
    // paddingHorizontal is applied on all four sides, so the box is the measured text plus twice
    // the padding in each direction.
    val boxWidth = layout.size.width + 2 * boxPadding
    val boxHeight = layout.size.height + 2 * boxPadding
    // The slot below starts from the animated hole's top plus itemSize's height, not holeSize's.
    val below = holeOffset.y + itemSize.height + TEXT_PADDING
    // Without a hole the box is centred vertically. Otherwise it goes below when it fits, else
    // above the element but no higher than topPadding. Example: height 2000, hole top 1500, item
    // height 200, TEXT_PADDING 24, box 300: below is 1724, and 1724 + 300 > 2000, so top is 1500 -
    // 24 - 300 = 1176.
    val top = if (!hasHole) {
        (size.height - boxHeight) / 2
    } else if (below + boxHeight <= size.height) {
        below
    } else {
        (holeOffset.y - TEXT_PADDING - boxHeight).coerceAtLeast(topPadding.toPx())
    }
    // Centres the box on the element, then clamps it between the side margins. The upper bound is
    // floored at TEXT_PADDING because coerceIn throws when its maximum is below its minimum, so a
    // box wider than the screen starts at TEXT_PADDING.
    val left = if (hasHole) {
        (holeOffset.x + itemSize.width / 2 - boxWidth / 2).coerceIn(
            TEXT_PADDING.toFloat(),
            (size.width - boxWidth - TEXT_PADDING).coerceAtLeast(TEXT_PADDING.toFloat())
        )
    } else {
        (size.width - boxWidth) / 2
    }
    // The box fades with the overlay while the text uses its own alpha below, so the two can
    // animate apart.
    drawRoundRect(
        color = message.backgroundColor,
        topLeft = Offset(left, top),
        size = Size(boxWidth, boxHeight),
        cornerRadius = CornerRadius(message.alpha, message.alpha),
        alpha = overlayAlpha
    )
    drawText(layout, topLeft = Offset(left + boxPadding, top + boxPadding), alpha = textAlpha)
}

/**
 * The step counter and the button that ends the tour.
 */
@Composable
internal fun AnimatedVisibilityScope.ShowcaseOverlay(
    skipTopPadding: Dp,
    overlayAlignment: (Int) -> Alignment,
    currentIndexState: MutableIntState,
    scope: ShowcaseScopeImpl,
    onFinish: () -> Unit,
) {
    // skipTopPadding.value passes the raw dp number as a Float. The lambda returned on
    // AnimatedVisibilityScope is invoked at once with this scope as receiver.
    ShowcaseAnimatedLambda(skipTopPadding.value, overlayAlignment, currentIndexState, scope, onFinish)
        .invoke(this)
}

/**
 * The dialog's content inside the showcase scope, so its elements can be showcased.
 */
@Composable
internal fun ShowcaseScope.ShowcaseDialogContent(
    modifier: Modifier,
    content: @Composable ShowcaseScope.() -> Unit,
    dirty: Int,
) {
    Box(modifier = modifier) {
        content()
    }
}

/**
 * Whether a single element is being showcased on its own; no screen starts one, so never.
 */
internal fun showCasingItemPending(): Boolean = ShowcaseShowCasingItem()

/**
 * Whether the greeting is shown on its own; no screen starts one, so never.
 */
internal fun isSingleGreetingPending(): Boolean = ShowcaseIsSingleGreeting()
