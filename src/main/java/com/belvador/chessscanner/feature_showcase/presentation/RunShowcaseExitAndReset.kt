/*
 * Ends the current showcase message and picks what comes next. It fades or snaps the message out,
 * then advances to the next index, signals that the greeting or item is finished, or calls
 * onFinish. Every path except advancing then waits the reset delay and restores the starting
 * index.
 */
package com.belvador.chessscanner.feature_showcase.presentation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.belvador.chessscanner.feature_showcase.model.MsgAnimation
import com.belvador.chessscanner.feature_showcase.model.ShowcaseMessage

import kotlinx.coroutines.delay

import timber.log.Timber

internal suspend fun runShowcaseExitAndReset(
    scope: ShowcaseScopeImpl,
    initIndex: Int,
    onFinish: (() -> Unit)?,
    currentIndexState: MutableIntState,
    endingState: MutableState<Boolean>,
    messageState: MutableState<ShowcaseMessage?>,
    animMsgTextAlpha: Animatable<Float, AnimationVector1D>,
    animMsgAlpha: Animatable<Float, AnimationVector1D>,
    showCasingItemState: State<Boolean>,
    resetDelayState: State<Long>,
    isSingleGreetingState: State<Boolean>
) {
    // Marks the ending before the exit runs when this is the last message, e.g. size 3 and index 2
    // gives 3 >= 3.
    if (currentIndexState.intValue + 1 >= scope.getHashMapSize()) endingState.value = true

    messageState.value?.let { message ->
        when (val animation = message.exitAnim) {
            is MsgAnimation.FadeInOut -> {
                // Exit timing reuses the enter animation's duration, at two thirds of it per fade:
                // text first, then container.
                val duration = message.enterAnim.duration

                animMsgTextAlpha.animateTo(
                    0f,
                    tween(durationMillis = duration / 3 * 2)
                )
                animMsgAlpha.animateTo(
                    0f,
                    tween(durationMillis = duration / 3 * 2)
                )
            }
            is MsgAnimation.None -> {
                animMsgTextAlpha.snapTo(0f)
                animMsgAlpha.snapTo(0f)
            }
        }
    }

    // With no item being showcased, a single greeting takes priority over advancing through the
    // messages.
    if (!showCasingItemState.value) {
        when {
            isSingleGreetingState.value -> scope.showGreetingFinished()
            currentIndexState.intValue + 1 < scope.getHashMapSize() -> {
                // Moving on to the next message skips the delayed reset
                currentIndexState.intValue = currentIndexState.intValue + 1
                return
            }
            else -> onFinish?.invoke()
        }
    } else {
        Timber.d("showCasingItem")
        scope.showcaseItemFinished()
    }

    // Applies to greeting, item and final-message endings, which hold their last state before the
    // index is reset.
    delay(resetDelayState.value)
    currentIndexState.intValue = initIndex
}
