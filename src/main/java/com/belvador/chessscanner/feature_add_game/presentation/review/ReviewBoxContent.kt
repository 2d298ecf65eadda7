/*
 * Shows the board bitmap as a square image in a row between a fixed left spacer and an edit button
 * that opens the game view. invoke and Vertical size the square from the surrounding
 * BoxWithConstraints; Landscape shrinks it to two thirds. All three hand the side length to Board.
 */
package com.belvador.chessscanner.feature_add_game.presentation.review

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.belvador.chessscanner.core.Resource
import com.belvador.chessscanner.core.ui.core.RvS_IconButton
import com.belvador.chessscanner.core.ui.theme.spacing

class ReviewBoxContent(
    private val bitmap: Bitmap,
    private val navController: NavController,
) {
    @Composable
    fun invoke(scope: BoxWithConstraintsScope) {
        // Square side: available width minus room for the side controls, capped by the height
        val size = minOf(scope.maxWidth - 60.dp - 16.dp, scope.maxHeight)
        // Example: maxWidth 400dp and maxHeight 300dp give min(400 - 76, 300) = 300dp, so the
        // height limits the square.
        Board(size)
    }

    /**
     * Same sizing as invoke, written as a scope extension so it can be called inside a
     * BoxWithConstraints block.
     */
    @Composable
    fun BoxWithConstraintsScope.Vertical() = invoke(this)

    /**
     * Leaves room below for the result row: the board takes two thirds of the side invoke uses.
     */
    @Composable
    fun BoxWithConstraintsScope.Landscape() = Board((minOf(maxWidth - 60.dp - 16.dp, maxHeight) / 3) * 2)

    /**
     * The image gets size as both its width and height, so it stays square; with the 300dp
     * example, Landscape passes (300 / 3) * 2 = 200dp.
     */
    @Composable
    private fun Board(size: Dp) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.small, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Fixed 30dp left spacer, one of the side controls that invoke's width deduction
            // leaves room for.
            Spacer(modifier = Modifier.width(30.dp))
            Image(
                bitmap = bitmap.asImageBitmap(),
                contentDescription = "",
                modifier =
                    Modifier
                        .width(size)
                        .height(size)
                        .testTag("chessboardImage"),
            )
            RvS_IconButton(
                Resource.ImageVectorResource(Icons.Default.Edit, "edit game"),
                EditGameAction(navController),
            )
        }
    }
}
