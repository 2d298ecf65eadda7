/*
 * Builds the rows of the game-view header's dropdown menus on Material3 DropdownMenuItem.
 * MenuOption is a plain entry with an optional icon, and MenuHeader is a submenu title whose click
 * runs the back action. Neither holds state, and every click goes straight to the caller's lambda.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view.components.header

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.size
import com.belvador.chessscanner.core.Resource

/**
 * One entry of the header menus. A null leadingIcon leaves the icon slot empty, so texts of
 * entries with and without a check mark stay aligned.
 */
@Composable
fun MenuOption(
    text: String,
    leadingIcon: Resource? = null,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // The leadingIcon slot is always supplied, even for null, and then draws nothing. Painter
    // icons get an explicit 24dp size, while vector icons keep Icon's default size.
    DropdownMenuItem(
        text = { Text(text) },
        onClick = onClick,
        enabled = enabled,
        leadingIcon = {
            when (leadingIcon) {
                is Resource.PainterResource -> Icon(painterResource(leadingIcon.painter), leadingIcon.contentDesciption, Modifier.size(24.dp))
                is Resource.ImageVectorResource -> Icon(leadingIcon.imageVector, leadingIcon.contentDescription)
                else -> {}
            }
        }
    )
}

/**
 * Title row of a submenu with a back arrow that returns to the main menu.
 */
@Composable
fun MenuHeader(text: String, onBack: () -> Unit) {
    // The whole row, not only the arrow, calls onBack. The arrow has no content description.
    DropdownMenuItem(
        text = { Text(text, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.labelLarge) },
        onClick = onBack,
        leadingIcon = { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) }
    )
}
