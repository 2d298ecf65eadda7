package com.belvador.chessscanner.feature_showcase.presentation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlinx.coroutines.flow.SharedFlow

/** Dialog body: a full-size centered box that hosts the showcase around the dialog content. */
class ShowcaseBasicAlertDialogContent(
    private val isShowcasing: Boolean,
    private val eventFlow: SharedFlow<ShowcaseUiEvent>,
    private val onFinish: () -> Unit,
    private val dirty: Int,
    private val modifier: Modifier,
    private val content: @Composable
    ShowcaseScope.() -> Unit,
) {
    @Composable
    operator fun invoke() {
        // The caller's modifier goes to the inner dialog content, not this box, so the box always
        // fills the available space.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // Callers steer the showcase only through isShowcasing and eventFlow.
            Showcase(
                isShowcasing = isShowcasing,
                eventFlow = eventFlow,
                onFinish = onFinish,
            ) {
                ShowcaseDialogContent(modifier, content, dirty)
            }
        }
    }
}
