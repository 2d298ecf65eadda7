/*
 * Runs the entrance of the current showcase message: it loads the message for the current index,
 * then fades in the message container first and its text second, each step suspending until its
 * animation ends. The text alpha is snapped to zero first so the text cannot show before its
 * container. Index 0 has its own path, which can swap in the single-greeting message. Later
 * indices follow the message's enter animation kind.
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

internal suspend fun animateShowcaseMessageEnter(
    scope: ShowcaseScopeImpl,
    currentIndexState: MutableIntState,
    messageState: MutableState<ShowcaseMessage?>,
    isSingleGreetingState: State<Boolean>,
    singleGreetingMsgState: MutableState<ShowcaseMessage?>,
    animMsgTextAlpha: Animatable<Float, AnimationVector1D>,
    animMsgAlpha: Animatable<Float, AnimationVector1D>
) {
    // Set before the branch so index 0 can still replace it, and a null result skips all
    // animation, leaving both alphas as they are.
    messageState.value = scope.getMessageFor(currentIndexState.intValue)
    when {
        currentIndexState.intValue == 0 -> {
            // At index 0 in single-greeting mode, the greeting message overrides the looked-up
            // one.
            if (isSingleGreetingState.value) messageState.value = singleGreetingMsgState.value

            messageState.value?.let { message ->
                animMsgTextAlpha.snapTo(0f)
                // At index 0 each phase gets the full enter duration, whatever the animation kind.
                animMsgAlpha.animateTo(
                    1f,
                    tween(durationMillis = message.enterAnim.duration)
                )
                animMsgTextAlpha.animateTo(
                    1f,
                    tween(durationMillis = message.enterAnim.duration)
                )
            }
        }
        else -> messageState.value?.let { message ->
            when (val animation = message.enterAnim) {
                is MsgAnimation.FadeInOut -> {
                    val duration = animation.duration
                    animMsgTextAlpha.snapTo(0f)
                    animMsgAlpha.animateTo(
                        1f,
                        tween(durationMillis = duration / 3 * 2)
                    )
                    animMsgTextAlpha.animateTo(
                        1f,
                        tween(durationMillis = duration / 3 * 2)
                    )
                }
                is MsgAnimation.None -> {
                    // No animation: both alphas jump straight to fully visible.
                    animMsgAlpha.snapTo(1f)
                    animMsgTextAlpha.snapTo(1f)
                }
            }
        }
    }
}
