/*
 * Draws a rounded, shadowed card whose open state the caller owns: the card counts as open only
 * while its id equals expandedContainer. A header tap logs an analytics event under key, then
 * calls onCollapse or onExpand(id). The card itself changes nothing, so the caller must update
 * expandedContainer before the body animates in or out.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp

import com.belvador.chessscanner.feature_analytics.domain.LocalAnalyticsHelper

/**
 * id decides the open state and is passed back through onExpand. key is used only to tag analytics
 * events.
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
    // The analytics helper comes from the composition, so an ancestor must provide
    // LocalAnalyticsHelper.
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
                        // The event is logged before the callback runs. With expandedContainer
                        // "b", tapping "a" logs an expand and calls onExpand("a"). Tapping "b"
                        // logs a collapse and calls onCollapse.
                        analyticsHelper.collapseAccordion(key)
                        onCollapse()
                    }
                    else {
                        analyticsHelper.expandAccordion(key)
                        onExpand(id)
                    }
                }
            )

            // The body also needs enabled. A disabled card whose id matches stays closed, though
            // its header still shows the up arrow.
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

/**
 * Header row of an [Accordion]: title, optional right title and the status icons. A disabled
 * header takes no clicks.
 */
@Composable
fun AccordionHeader(
    title: String,
    rightTitle: String?,
    checkmark: Boolean,
    error: Boolean,
    warn: Boolean,
    loading: Boolean,
    star: Boolean,
    enabled: Boolean,
    expanded: Boolean,
    onClick: () -> Unit,
) {
    // clickable comes before padding, so the padding is part of the touch area. alpha dims the
    // whole row to half when disabled.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .alpha(if (enabled) 1f else 0.5f),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // weight(1f) lets the title take the spare width and pushes the right title and icons to
        // the end.
        Text(text = title, style = MaterialTheme.typography.titleMedium, modifier = Modifier.weight(1f))
        if (rightTitle != null) Text(text = rightTitle, style = MaterialTheme.typography.bodyMedium)
        if (star) Icon(Icons.Default.Star, contentDescription = "pro", tint = MaterialTheme.colorScheme.tertiary)
        // At most one status marker is shown, in the order loading, error, warn, checkmark. With
        // error and checkmark both true, only the red warning icon appears.
        when {
            loading -> CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
            error -> Icon(Icons.Default.Warning, contentDescription = "error", tint = MaterialTheme.colorScheme.error)
            warn -> Icon(Icons.Default.Warning, contentDescription = "warning", tint = MaterialTheme.colorScheme.tertiary)
            checkmark -> Icon(Icons.Default.Check, contentDescription = "done", tint = MaterialTheme.colorScheme.primary)
        }
        // The arrow follows expanded alone, not whether the body is actually visible.
        Icon(if (expanded) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown, contentDescription = null)
    }
}
