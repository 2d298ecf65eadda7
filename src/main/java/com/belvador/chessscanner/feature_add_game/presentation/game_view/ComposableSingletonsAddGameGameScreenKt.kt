/*
 * Keeps five composable lambdas as single shared instances so the screen can reuse them rather
 * than create them on each composition. Each one wraps a top-level lambda from the numbered
 * sibling files through composableLambdaInstance, with tracking off. Each is cast to the plain
 * Function type that callers invoke, with the Composer and an Int as the last two arguments.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3

@Suppress("UNCHECKED_CAST")
object ComposableSingletonsAddGameGameScreenKt {
    /**
     * The first three take an AnimatedVisibilityScope receiver, so they fit AnimatedVisibility
     * content slots.
     */
    internal var lambda_1: Function3<AnimatedVisibilityScope, Composer, Int, Unit> =
        composableLambdaInstance(-1941052161, false, ComposableSingletonsAddGameGameScreenKt1) as Function3<AnimatedVisibilityScope, Composer, Int, Unit>

    internal var lambda_2: Function3<AnimatedVisibilityScope, Composer, Int, Unit> =
        composableLambdaInstance(-227969578, false, ComposableSingletonsAddGameGameScreenKt2) as Function3<AnimatedVisibilityScope, Composer, Int, Unit>

    internal var lambda_3: Function3<AnimatedVisibilityScope, Composer, Int, Unit> =
        composableLambdaInstance(1282073938, false, ComposableSingletonsAddGameGameScreenKt3) as Function3<AnimatedVisibilityScope, Composer, Int, Unit>

    internal var lambda_4: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1112090470, false, ComposableSingletonsAddGameGameScreenKt4) as Function2<Composer, Int, Unit>

    internal var lambda_5: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-28057457, false, ComposableSingletonsAddGameGameScreenKt5) as Function2<Composer, Int, Unit>
}
