/*
 * Supplies the AnimatedContent transition used when the sheet image state changes. Incoming
 * content scales and fades in while outgoing content scales and fades out, with size changes
 * animated under clipping.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.gamedataview

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.togetherWith

private object SheetImageContentTransform :
    (AnimatedContentTransitionScope<GameDataViewViewModel.SheetImage>) -> ContentTransform {
    override fun invoke(
        scope: AnimatedContentTransitionScope<GameDataViewViewModel.SheetImage>,
    ): ContentTransform {
        // scope.run gives access to targetState to pick a branch; SizeTransform(clip = true) clips
        // content to the animating bounds.
        return scope.run {
            (if (targetState.load) {
                scaleIn() + fadeIn() togetherWith scaleOut() + fadeOut()
            } else {
                scaleIn() + fadeIn() togetherWith scaleOut() + fadeOut()
            }) using SizeTransform(clip = true)
        }
    }
}
