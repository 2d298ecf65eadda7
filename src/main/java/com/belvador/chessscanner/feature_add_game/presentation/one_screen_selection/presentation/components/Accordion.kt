package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import unnamed.LocalAnalyticsHelper

/**
 * Open state lives with the caller: with one shared expandedContainer string, at most one
 * accordion is open, the one whose id equals it.
 */
@Composable
fun Accordion(
    id: String,
    key: String,
    title: String,
    rightTitle: String? = null,
    error: Boolean = false,
    warn: Boolean = false,
    star: Boolean = false,
    checkmark: Boolean = false,
    loading: Boolean = false,
    expandedContainer: String,
    enabled: Boolean = true,
    onCollapse: () -> Unit,
    onExpand: (String) -> Unit,
    content: @Composable () -> Unit
) {
    val analyticsHelper = LocalAnalyticsHelper.current

    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        color = MaterialTheme.colorScheme.surfaceContainerLow,
        shadowElevation = 4.dp // gives shadow
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            AccordionHeader(
                title = title,
                rightTitle = rightTitle,
                checkmark = checkmark,
                error = error,
                warn = warn,
                loading = loading,
                star = star,
                enabled = enabled,
                expanded = id == expandedContainer,
                onClick = {
                    if (id == expandedContainer) {
                        // Analytics gets key while the callbacks get id, and it is logged before
                        // the state callback runs.
                        analyticsHelper.collapseAccordion(key)
                        onCollapse()
                    }
                    else {
                        analyticsHelper.expandAccordion(key)
                        // Passing id lets the caller set expandedContainer to it, which closes
                        // whichever accordion was open.
                        onExpand(id)
                    }
                }
            )

            // Content needs both an id match and enabled, so a disabled accordion stays closed
            // even while it is the expanded one, though its header is still passed expanded =
            // true.
            AnimatedVisibility(
                visible = id == expandedContainer && enabled,
                enter = fadeIn() + expandVertically(),
                exit = fadeOut() + shrinkVertically()
            ) {

                content()

            }
        }
    }
}
