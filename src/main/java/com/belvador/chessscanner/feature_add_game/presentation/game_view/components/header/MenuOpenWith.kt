/*
 * Renders an icon button that opens a dropdown offering to open the game in Lichess or Chess.com.
 * Tapping the button sets a remembered expanded flag. Each option runs the callback its caller
 * supplied and then clears the flag, so the menu closes after a choice. The paywall flag only adds
 * a badge over the button icon; it does not disable either option.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view.components.header

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.belvador.chessscanner.core.Resource
import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.core.ui.core.ImagePaywall
import com.belvador.chessscanner.sharingresources.SharedRes

@Composable
fun MenuOpenWith(
    paywall: Boolean,
    onOpenInLichess: () -> Unit,
    onOpenInChessCom: () -> Unit
) {
    // The flag is kept only while this composable stays in composition, and it starts false so the
    // menu is hidden when first shown.
    var expanded by remember { mutableStateOf(false) }

    Box(modifier = Modifier) {

        IconButton(
            onClick = { expanded = true },
        ) {
            Icon(
                painter = painterResource(SharedRes.images.analyse.drawableResId),
                modifier = Modifier
                    .size(30.dp)
                    .padding(2.dp),
                contentDescription = "Open with"
            )
            // The badge is drawn inside the button after the icon, so it sits on top of it.
            if (paywall) {
                ImagePaywall(14.dp, 8.dp, (-9).dp)
            }
        }

        // Dismissing the menu resets the flag without running either callback.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier
        ) {
            MenuOption(
                text = stringResource(SharedRes.strings.menu_open_with_lichess),
                enabled = true,
                leadingIcon = Resource.PainterResource(SharedRes.images.lichess.drawableResId),
                onClick = {
                    onOpenInLichess()
                    expanded = false
                }
            )

            MenuOption(
                text = stringResource(SharedRes.strings.menu_open_with_chesscom),
                enabled = true,
                leadingIcon = Resource.PainterResource(SharedRes.images.chesscom_logo_pawn.drawableResId),
                onClick = {
                    onOpenInChessCom()
                    expanded = false
                }
            )
        }
    }
}
