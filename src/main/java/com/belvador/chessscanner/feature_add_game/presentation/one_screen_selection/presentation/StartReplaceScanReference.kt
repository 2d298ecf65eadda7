/*
 * Packages the top-level startReplaceScan function as a two-argument callback that takes a Player
 * and an Int. The coroutine scope, view model, activity and scanner launcher are captured once at
 * construction and supplied on every call, so callers provide only the per-call values. Unlike the
 * other references here, it has no bound receiver: Intrinsics.Kotlin is given as the owner class,
 * and the captured values are kept as ordinary fields.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

import android.app.Activity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics

/**
 * The four constructor values are held for as long as this object lives, so they remain the same
 * instances on every call.
 */
internal class StartReplaceScanReference(
    private val coroutine: CoroutineScope,
    private val viewModel: OneScreenSelectionViewModel,
    private val activity: Activity,
    private val scannerLauncher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
) : FunctionReferenceImpl(
    2,
    Intrinsics.Kotlin::class.java,
    "startReplaceScan",
    "invoke\$startReplaceScan(Lkotlinx/coroutines/CoroutineScope;Lcom/belvador/chessscanner/feature_add_game/presentation/one_screen_selection/presentation/OneScreenSelectionViewModel;Landroid/app/Activity;Landroidx/activity/compose/ManagedActivityResultLauncher;Lcom/belvador/chessscanner/feature_add_game/presentation/one_screen_selection/presentation/OneScreenSelectionViewModel\$Player;I)V",
    0,
), Function2<OneScreenSelectionViewModel.Player, Int, Any?> {
    override fun invoke(
        p1: OneScreenSelectionViewModel.Player,
        p2: Int,
    ) {
        // Captured values go first and p1, p2 last, matching the signature string. Update both if
        // startReplaceScan changes.
        startReplaceScan(
            coroutine,
            viewModel,
            activity,
            scannerLauncher,
            p1,
            p2,
        )
    }
}
