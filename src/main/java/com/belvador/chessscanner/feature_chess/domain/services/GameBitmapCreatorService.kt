/*
 * Renders a ChessViewGameData position into a new 1024×1024 ARGB bitmap. The board drawable is
 * scaled to the whole canvas, each piece is cut from a sprite sheet into its square, and then
 * every arrow is painted on top. Pieces and arrows share the same 17px border and square width,
 * and both flip ranks so that rank 7 ends up at the top.
 */
package com.belvador.chessscanner.feature_chess.domain.services

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.belvador.chessscanner.R
import com.belvador.chessscanner.feature_chess.domain.data.ChessArrow
import com.belvador.chessscanner.feature_chess.domain.data.ChessViewGameData
import com.belvador.chessscanner.feature_chess.domain.data.Pieces
import com.belvador.chessscanner.sharingresources.SharedRes

class GameBitmapCreatorService(
    context: Context
) {
    private val canvasSize = 1024
    val emptyBoard: Bitmap =
        BitmapFactory.decodeResource(context.resources, R.drawable.empty_board2)
    private val pieces: Bitmap =
        BitmapFactory.decodeResource(context.resources, SharedRes.images.pieces.drawableResId)

    fun gameDataToBitmap(chessViewGameData: ChessViewGameData): Bitmap {
        val bitmap = Bitmap.createBitmap(canvasSize, canvasSize, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawBitmap(emptyBoard, null, Rect(0, 0, canvasSize, canvasSize), null)
        // The board image has a 17px frame, so squares are (1024 − 34) / 8 = 123.75px wide and
        // positions stay fractional until rounded below.
        val offset = 17f
        val squareWidth = (canvasSize - 2f * offset) / 8
        // Indexed by piece type minus one to pick the sprite column: pawn 5, knight 3, bishop 2,
        // rook 4, queen 1, king 0.
        val pieceType = intArrayOf(5, 3, 2, 4, 1, 0)
        // Sprite row: white uses row 0, any other color row 1.
        val colorOff = intArrayOf(0, 1)
        for (x in 0..7) {
            for (y in 0..7) {
                // y counts screen rows from the top, so 7 − y is the rank; y = 0 draws rank 7.
                val piece = chessViewGameData.getPieceOnSquare(x, 7 - y)
                if (piece != Pieces.NONE) {
                    val p = Pieces.getPieceWithoutColor(piece)
                    val c = Pieces.getPieceColor(piece)
                    val w = pieces.width / 6
                    val h = w
                    val xOff = pieceType[(p - 1) % 6]
                    val yOff = colorOff[if (c == Pieces.WHITE) 0 else 1]
                    val src = Rect(
                        xOff * w,
                        yOff * h,
                        xOff * w + w,
                        yOff * h + h
                    )
                    // For x = 1, y = 0 the target is left 140.75, top 17, right 264.5, bottom
                    // 140.75.
                    val dst =
                        RectF(x * squareWidth + offset, y * squareWidth + offset, 0f, 0f)
                    dst.right = dst.left + squareWidth
                    dst.bottom = dst.top + squareWidth
                    // Math.rint rounds half to even before the pixel conversion, so 140.75 becomes
                    // 141 and 264.5 becomes 264.
                    canvas.drawBitmap(
                        pieces,
                        src,
                        Rect(
                            Math.rint(dst.left.toDouble()).toFloat().toInt(),
                            Math.rint(dst.top.toDouble()).toFloat().toInt(),
                            Math.rint(dst.right.toDouble()).toFloat().toInt(),
                            Math.rint(dst.bottom.toDouble()).toFloat().toInt()
                        ),
                        null
                    )
                }
            }
        }
        for (arrow in chessViewGameData.chessArrowsToDraw) {
            drawChessArrow(canvas, offset, arrow)
        }
        return bitmap
    }

    private fun drawChessArrow(canvas: Canvas, offset: Float, chessArrow: ChessArrow) {
        val squareWidth = (canvasSize - 2f * offset) / 8

        val path = Path()
        // Square centres are measured from the inner board with ranks flipped as for pieces; the
        // 17px offset is added later through originX/originY.
        val startX = (chessArrow.startX + 0.5f) * squareWidth
        val startY = (7 - chessArrow.startY + 0.5f) * squareWidth
        val targetX = (chessArrow.targetX + 0.5f) * squareWidth
        val targetY = (7 - chessArrow.targetY + 0.5f) * squareWidth
        val deltaX = targetX - startX
        val deltaY = targetY - startY
        val length = Math.sqrt((deltaX * deltaX + deltaY * deltaY).toDouble()).toFloat()
        // Unit direction vector; an arrow from (0,0) to (0,2) gives deltaY = −247.5, length 247.5,
        // dx = 0, dy = −1, pointing up.
        val dx = deltaX / length
        val dy = deltaY / length

        val originX = offset + startX
        val originY = offset + startY
        // The shaft begins 50px after the start square centre
        val shaftStartX = dx * 50f + originX
        val shaftStartY = dy * 50f + originY
        // Half the shaft width, perpendicular to the arrow direction
        val normalX = -dy * 16f
        val normalY = 16f * dx
        // The tip stops 50px before the target centre, the head is 48px long
        val tipDistance = length - 50f
        // For that length the tip lies 197.5px from the start centre and the head base 149.5px, so
        // the shaft spans 50 to 149.5.
        val headBase = tipDistance - 48f
        val shaftEndX = dx * headBase + originX
        val shaftEndY = headBase * dy + originY

        val shaftStartLeft = Offset(shaftStartX + normalX, shaftStartY + normalY)
        val shaftEndLeft = Offset(shaftEndX + normalX, shaftEndY + normalY)
        val shaftStartRight = Offset(shaftStartX - normalX, shaftStartY - normalY)
        val shaftEndRight = Offset(shaftEndX - normalX, shaftEndY - normalY)

        // The outline goes down one shaft side, across the start, back up the other side, then out
        // another half width to a barb, on to the tip and to the opposite barb, giving a 64px head
        // on a 32px shaft.
        path.moveTo(shaftEndLeft.x, shaftEndLeft.y)
        path.lineTo(shaftStartLeft.x, shaftStartLeft.y)
        path.lineTo(shaftStartRight.x, shaftStartRight.y)
        path.lineTo(shaftEndRight.x, shaftEndRight.y)
        path.lineTo(shaftEndRight.x - normalX, shaftEndRight.y - normalY)
        path.lineTo(originX + dx * tipDistance, originY + dy * tipDistance)
        path.lineTo(shaftEndLeft.x + normalX, shaftEndLeft.y + normalY)
        path.lineTo(shaftEndLeft.x, shaftEndLeft.y)

        // The same path is filled and then outlined with a 3px stroke; the !! on strokeColor
        // throws if it is null.
        val paint = Paint()
        paint.style = Paint.Style.FILL
        paint.color = Color(chessArrow.fillColor).toArgb()
        canvas.drawPath(path, paint)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 3.toFloat()
        paint.color = Color(chessArrow.strokeColor!!).toArgb()
        canvas.drawPath(path, paint)
    }

    /**
     * Draws a plain checkerboard without the 17px frame: 128px squares in an opaque RGB_565
     * bitmap, with the top-left square light because 0 + 0 is even.
     */
    private fun createEmptyBoard(): Bitmap {
        val bitmap = Bitmap.createBitmap(canvasSize, canvasSize, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        val darkColor = Color(181, 135, 99, 255).toArgb()
        val lightColor = Color(221, 179, 147, 255).toArgb()
        val n = canvasSize / 8
        for (x in 0..7) {
            for (y in 0..7) {
                val xO = x * n
                val yO = y * n
                if ((x + y) % 2 == 1) {
                    paint.color = darkColor
                } else {
                    paint.color = lightColor
                }
                paint.style = Paint.Style.FILL
                canvas.drawRect(Rect(xO, yO, xO + n, yO + n), paint)
            }
        }
        return bitmap
    }
}
