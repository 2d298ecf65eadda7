package com.belvador.chessscanner.feature_add_game.presentation.game_view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.belvador.chessscanner.core.GlobalViewModel
import com.belvador.chessscanner.core.IconButtonSize
import com.belvador.chessscanner.core.Resource
import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.core.ui.core.RvS_IconButton
import com.belvador.chessscanner.core.ui.core.RvS_RepeatingButton
import com.belvador.chessscanner.core.ui.theme.spacing
import com.belvador.chessscanner.feature_showcase.presentation.ShowcaseScope
import com.belvador.chessscanner.feature_showcase.presentation.createMessage
import com.belvador.chessscanner.sharingresources.SharedRes

/**
 * Row of delete, previous, next and save buttons. The half-move index runs from 0 (before any
 * move) up to halfMovesSize(), and the step buttons keep it inside that range.
 */
@Composable
fun ShowcaseScope.AddGameButtonGroup(
    globalViewModel: GlobalViewModel,
    hasSheets: Boolean,
    currentHalfMove: () -> Int,
    halfMovesSize: () -> Int,
    rotate: () -> Unit,
    setToMove: (Int) -> Unit,
    toggleEngine: (Boolean) -> Unit,
    showInfoDialog: () -> Unit,
    showDeleteMovesDialog: () -> Unit,
    onSave: () -> Unit,

) {
    // Moves can only be deleted while there are moves after the current one
    val canDeleteMoves = remember { derivedStateOf { currentHalfMove() < halfMovesSize() } }
    // The Int argument is ignored. Each call reads currentHalfMove() afresh, so repeated firing
    // while held steps one half-move per call.
    fun previousMove(i: Int) = setToMove(currentHalfMove() - 1)
    fun nextMove(i: Int) = setToMove(currentHalfMove() + 1)

    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 0.dp, bottom = MaterialTheme.spacing.small),
            horizontalArrangement = Arrangement.spacedBy(
                10.dp,
                alignment = Alignment.CenterHorizontally
            )
        ) {
            // Enabled under the same condition as the next button, so delete is only offered when
            // moves follow the current position.
            RvS_IconButton(
                Resource.ImageVectorResource(Icons.Default.Delete),
                size = IconButtonSize.MEDIUM,
                onClick = showDeleteMovesDialog,
                modifier = Modifier.weight(1f),
                isWarning = true,
                enabled = canDeleteMoves.value
            )

            // Disabled at index 0, so stepping back never asks for half-move -1.
            RvS_RepeatingButton(
                icon = Resource.PainterResource(com.belvador.chessscanner.R.drawable.play),
                onClick = ::previousMove,
                enabled = currentHalfMove() > 0,
                // The play icon is mirrored horizontally to point backwards
                modifier = Modifier
                    .weight(1f)
                    .scale(-1f, 1f)
                    .testTag("btnPreviousMove"),
                size = IconButtonSize.MEDIUM,
                isSelected = false,
                maxDelayMillis = 300L,
                minDelayMillis = 70L,
            )

            // Same as currentHalfMove() < halfMovesSize(). With 4 half-moves, index 3 can still
            // step to 4, and at 4 the button is disabled.
            RvS_RepeatingButton(
                icon = Resource.PainterResource(com.belvador.chessscanner.R.drawable.play),
                onClick = ::nextMove,
                enabled = (currentHalfMove() + 1 <= halfMovesSize()),
                modifier = Modifier
                    .weight(1f)
                    .testTag("btnNextMove"),
                size = IconButtonSize.MEDIUM,
                isSelected = false,
                maxDelayMillis = 300L,
                minDelayMillis = 70L,
            )


            RvS_IconButton(
                Resource.ImageVectorResource(Icons.Outlined.Check, "save game"),
                size = IconButtonSize.MEDIUM,
                onClick = onSave,
                modifier = Modifier
                    .weight(1f)
                    .testTag("btnSaveGame")
                    .showcase(
                        showcaseCount = 9,
                        text = createMessage(stringResource(SharedRes.strings.showcase_game_view_4))
                    )
            )
        }
    }
}
