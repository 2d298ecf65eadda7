/*
 * Shows a row of four tappable promotion pieces cut from a shared sprite sheet and reports the
 * choice as an integer code through onPieceSelected. PromotionDialog crops one cell per piece for
 * the given color and, only when showDialog is true, lays them out as PieceOption images.
 */
package com.belvador.chessscanner.feature_chess.presentation

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.belvador.chessscanner.core.transparent
import com.belvador.chessscanner.core.ui.theme.ColorPalette
import com.belvador.chessscanner.domain.model.ChessColor
import com.belvador.chessscanner.sharingresources.SharedRes

@Composable
fun PromotionDialog(
    showDialog: Boolean,
    color: ChessColor,
    onPieceSelected: (Int) -> Unit,
    modifier: Modifier = Modifier
){
    val context = LocalContext.current
    val image = BitmapFactory.decodeResource(context.resources, SharedRes.images.pieces.drawableResId)
    // The sheet is split into six equal columns with square cells, so a 600-pixel-wide sheet gives
    // 100-pixel cells.
    val squareSize = (image.width) / 6

    // White pieces come from the top row of cells and the others from the second row, which starts
    // at y = squareSize (y = 100 in the example above).
    val y = if(color == ChessColor.WHITE) 0 else squareSize

    // Columns used are 1 for queen, 2 bishop, 3 knight and 4 rook, so with 100-pixel cells the
    // knight crop starts at x = 300.
    val queen = Bitmap.createBitmap(image, squareSize, y, squareSize, squareSize)
    val knight = Bitmap.createBitmap(image, 3 * squareSize, y, squareSize, squareSize)
    val rook = Bitmap.createBitmap(image, 4 * squareSize, y, squareSize, squareSize)
    val bishop = Bitmap.createBitmap(image, 2 * squareSize, y, squareSize, squareSize)

    if (showDialog) {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(10.dp))
                .background(ColorPalette.COLOR_WHITE.transparent(0.9f))
                .padding(10.dp)
                .zIndex(100f),
            horizontalArrangement = Arrangement.spacedBy(20.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each option sends a fixed code (queen 5, knight 2, rook 4, bishop 3), so callers
            // must map these same integers.
            PieceOption(queen, "queen") { onPieceSelected(5) }
            PieceOption(knight, "knight") { onPieceSelected(2) }
            PieceOption(rook, "rook") { onPieceSelected(4) }
            PieceOption(bishop, "bishop") { onPieceSelected(3) }
        }
    }
}

@Composable
private fun RowScope.PieceOption(bitmap: Bitmap, contentDescription: String, onClick: () -> Unit) {
    Image(
        bitmap = bitmap.asImageBitmap(),
        contentDescription = contentDescription,
        modifier = Modifier
            .weight(1f)
            .clickable { onClick() },
        contentScale = ContentScale.FillWidth
    )
}
