/*
 * Renders caller content with a ShowcaseScope and draws a fading overlay over it through
 * ShowcaseContent. Showcase owns the tour state (current index, shown message, transition flag,
 * single-greeting message) and passes each value down with a setter lambda, so ShowcaseContent
 * changes that state only through these callbacks. Events from an optional shared flow rewind the
 * tour to index 0. When the tour can't be triggered manually and isn't showcasing, the content
 * gets a fake scope and no overlay is built.
 */
package com.belvador.chessscanner.feature_showcase.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.belvador.chessscanner.feature_showcase.model.ShowcaseMessage

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest

import com.belvador.chessscanner.core.LocalScaffoldPadding

/**
 * Added to animationDuration to form indexReset, e.g. the default 300 gives 350.
 */
private const val INDEX_RESET_DELAY = 50L

@Composable
fun Showcase(
    canBeTriggeredManually: Boolean = true,
    isShowcasing: Boolean,
    skipable: Boolean = true,
    additionalPadding: PaddingValues = PaddingValues(0.dp),
    overlayAlignment: (index: Int) -> Alignment = { Alignment.Center },
    skipTopPadding: Dp = 0.dp,
    animationDuration: Int = 300,
    isDarkLayout: Boolean = false,
    initIndex: Int = 0,
    greeting: ShowcaseMessage? = null,
    eventFlow: SharedFlow<ShowcaseUiEvent>? = null,
    onFinish: (() -> Unit)? = null,
    content: @Composable ShowcaseScope.() -> Unit
) {
    // Showcase can't be started: render the content with a scope that records nothing
    if (!canBeTriggeredManually) if (!isShowcasing) {
        content(remember { ShowcaseScopeFakeImpl() })
        // Returning here skips every remembered state below, so this branch composes only the
        // content.
        return
    }

    val layoutDir = LocalLayoutDirection.current
    val scaffoldPadding = LocalScaffoldPadding.current
    val scaffoldTopPadding = scaffoldPadding.calculateTopPadding()
    val scaffoldStartPadding = scaffoldPadding.calculateStartPadding(layoutDir)

    // Starts at initIndex and changes only through onCurrentIndexChange or an event from
    // eventFlow.
    var currentIndex by remember { mutableIntStateOf(initIndex) }
    // Remembered with no keys and reading no snapshot state, so it keeps the animationDuration
    // from first composition.
    val indexReset by remember { derivedStateOf { animationDuration + INDEX_RESET_DELAY } }

    // Built once with the first greeting; a later greeting value does not reach this scope.
    val showcaseScope = remember { ShowcaseScopeImpl(greeting) }

    content(showcaseScope)

    val isShowcasingItem by remember { derivedStateOf { showCasingItemPending() } }
    // Seeded from the scope for the starting index; after that it changes only through
    // onShowcaseMessageChange.
    var showcaseMessage by remember { mutableStateOf(showcaseScope.getMessageFor(currentIndex)) }
    var isTransitioning by remember { mutableStateOf(false) }
    // Keyed on a constant, so collection starts once per composition lifetime; with a null flow
    // nothing is collected.
    LaunchedEffect(true) {
        // Every event, whatever its value, clears the transition flag and rewinds to index 0.
        eventFlow?.collectLatest {
            isTransitioning = false
            currentIndex = 0
        }
    }

    // Starts empty and is set only through onSingleGreetingMsgChange.
    var singleGreetingMsg by remember { mutableStateOf(null as ShowcaseMessage?) }
    val isSingleGreeting by remember { derivedStateOf { isSingleGreetingPending() } }

    BoxWithConstraints(
        Modifier.fillMaxSize(),
        contentAlignment = Alignment.BottomStart,
    ) {
        // Any one of the three flags keeps the overlay shown, and it fades in and out as they
        // change.
        AnimatedVisibility(
            visible = isShowcasing || isShowcasingItem || isSingleGreeting,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // Receives the BoxWithConstraints scope so the overlay can use the box's measured
            // constraints.
            ShowcaseContent(
                showcaseScope = showcaseScope,
                scaffoldStartPadding = scaffoldStartPadding,
                scaffoldTopPadding = scaffoldTopPadding,
                additionalPadding = additionalPadding,
                layoutDir = layoutDir,
                greeting = greeting,
                animationDuration = animationDuration,
                isShowcasing = isShowcasing,
                skipable = skipable,
                showcaseMessage = showcaseMessage,
                onShowcaseMessageChange = { showcaseMessage = it },
                currentIndex = currentIndex,
                onCurrentIndexChange = { currentIndex = it },
                isTransitioning = isTransitioning,
                onTransitioningChange = { isTransitioning = it },
                indexReset = indexReset,
                isSingleGreeting = isSingleGreeting,
                singleGreetingMsg = singleGreetingMsg,
                onSingleGreetingMsgChange = { singleGreetingMsg = it },
                initIndex = initIndex,
                onFinish = onFinish,
                isShowcasingItem = isShowcasingItem,
                isDarkLayout = isDarkLayout,
                boxWithConstraints = this@BoxWithConstraints,
                skipTopPadding = skipTopPadding,
                overlayAlignment = overlayAlignment
            )
        }
    }
}

@Composable
@Preview
fun ShowcasePreview() {
    // Preview with the tour on, a greeting, and no content.
    Showcase(
        isShowcasing = true,
        greeting = ShowcaseMessage("Будь здоров!"),
        content = {}
    )
}
