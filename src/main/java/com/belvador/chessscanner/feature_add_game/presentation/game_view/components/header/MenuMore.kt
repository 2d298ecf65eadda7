/*
 * Draws an overflow button whose dropdown offers board rotation, a board-size submenu and three
 * view toggles. The settings come in as parameters, and every change goes back out through a
 * callback. MenuMore keeps two local flags, one for each dropdown. Picking the board-size entry
 * closes the main menu and opens the submenu; backing out of or dismissing the submenu reopens the
 * main menu. The check marks follow only the parameters, so a toggle changes on screen once the
 * caller passes back the new value.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view.components.header

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.belvador.chessscanner.R
import com.belvador.chessscanner.core.Resource
import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.feature_add_game.domain.data.BoardSize
import com.belvador.chessscanner.sharingresources.SharedRes

/**
 * A single option row with an arrow icon, which hints that it leads to a submenu. The click goes
 * straight to the caller, who decides what opens.
 */
@Composable
fun MenuBoardSize(onClick: () -> Unit){
    Box{
        MenuOption(
            text = stringResource(SharedRes.strings.menu_board_size),
            leadingIcon = Resource.PainterResource(R.drawable.arrow_right_24),
            onClick = onClick
        )
    }
}

@Composable
fun MenuMore(
    boardSize: BoardSize,
    showLiveUpdate: Boolean,
    showMoveSuggestions: Boolean,
    showArrows: Boolean,
    onUpdateBoardSize: (BoardSize) -> Unit,
    onRotate: () -> Unit,
    updateShowLiveUpdate: (Boolean) -> Unit,
    updateShowMoveSuggestions: (Boolean) -> Unit,
    updateShowArrows: (Boolean) -> Unit,
){
    // Visibility of the main dropdown. It is local to the composition and survives recomposition
    // but not removal.
    var expanded by remember{ mutableStateOf(false) }
    // Visibility of the board-size submenu. The handlers below swap this flag with the main one,
    // so normal navigation shows one menu at a time.
    var expandedBoardSize by remember{ mutableStateOf(false) }
    Box {
        IconButton(onClick = {
            expanded = true
        }) {
            Icon(Icons.Default.MoreVert, contentDescription = null)
        }

        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
        ) {
            // Calls the rotate callback and then closes the menu. No board state is held here.
            MenuOption(text = stringResource(SharedRes.strings.menu_rotate_board), leadingIcon = Resource.ImageVectorResource(Icons.Default.Refresh), onClick = {
                onRotate()
                expanded = false
            })

            // Closes the main menu before opening the submenu, so the two popups never both come
            // from this click.
            MenuBoardSize(
                onClick = {
                    expanded = false
                    expandedBoardSize = true
                }
            )

            HorizontalDivider()

            // A section label drawn as a plain row, not as a menu option, so it does nothing when
            // tapped.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.secondaryContainer)
                    .padding(horizontal = 34.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = stringResource(SharedRes.strings.menu_view),
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.labelSmall
                )
            }

            // Sends the negated value. For example, with showLiveUpdate true the check shows, and
            // a tap calls updateShowLiveUpdate(false) and closes the menu. The check only goes
            // away if the caller recomposes with false.
            MenuOption(text = stringResource(SharedRes.strings.menu_view_live_update), leadingIcon = if(showLiveUpdate) Resource.ImageVectorResource(Icons.Default.Check) else null, onClick = {
                updateShowLiveUpdate(!showLiveUpdate)
                expanded = false
            })

            MenuOption(text = stringResource(SharedRes.strings.menu_view_arrows), leadingIcon = if(showArrows) Resource.ImageVectorResource(Icons.Default.Check) else null, onClick = {
                updateShowArrows(!showArrows)
                expanded = false
            })

            MenuOption(text = stringResource(SharedRes.strings.menu_view_move_suggestions), leadingIcon = if(showMoveSuggestions) Resource.ImageVectorResource(Icons.Default.Check) else null, onClick = {
                updateShowMoveSuggestions(!showMoveSuggestions)
                expanded = false
            })
        }

        //Board size submenu
        DropdownMenu(
            expanded = expandedBoardSize,
            onDismissRequest = {
                expandedBoardSize = false
                expanded = true
            },
        ) {
            // Back works like dismissing the submenu: it hides the submenu and shows the main menu
            // again.
            MenuHeader(stringResource(SharedRes.strings.menu_board_size), onBack = {
                expandedBoardSize = false
                expanded = true
            })

            // Sizes are listed in fixed order, Large to Tiny. The check goes on the entry equal to
            // the current boardSize. Choosing a size closes only the submenu and does not reopen
            // the main menu, unlike back or dismiss.
            listOf(BoardSize.Large, BoardSize.Medium, BoardSize.Small, BoardSize.Tiny).forEach { boardSizeOption ->
                MenuOption(text = stringResource(boardSizeOption.stringId), leadingIcon = if (boardSize == boardSizeOption) Resource.ImageVectorResource(Icons.Default.Check) else null, onClick = {
                    onUpdateBoardSize(boardSizeOption)
                    expandedBoardSize = false
                })
            }
        }
    }
}


@Preview(showBackground = true)
@Composable
fun MenuMorePreview() {

    Column(
        modifier = Modifier.fillMaxSize()
    ){
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            // Fixed values and empty callbacks, so in the preview a tap only opens and closes the
            // menus and never moves a check mark.
            MenuMore(boardSize = BoardSize.Medium, showLiveUpdate = true, showMoveSuggestions = true, showArrows = true, onUpdateBoardSize = {}, onRotate = {}, updateShowLiveUpdate = {}, updateShowMoveSuggestions = {}, updateShowArrows = {})
        }
    }
}
