/*
 * Shows a small spinning ring of chess-piece images as a loading indicator. The composable decodes
 * six piece bitmaps and runs an endless rotation angle. Both go to drawCircularImages inside a
 * 30.dp Canvas, which spaces eight image slots evenly on a circle around the centre. Every slot is
 * shifted by the same angle, so the whole ring turns together once every three seconds.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view.components

import android.graphics.BitmapFactory
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.belvador.chessscanner.core.toPx
import com.belvador.chessscanner.sharingresources.SharedRes
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

@Composable
fun CircularChessLoadingIndicator() {

    val context = LocalContext.current

    val pawn   = BitmapFactory.decodeResource(context.resources, SharedRes.images.pawn_small.drawableResId).asImageBitmap()
    val knight = BitmapFactory.decodeResource(context.resources, SharedRes.images.knight_small.drawableResId).asImageBitmap()
    val bishop = BitmapFactory.decodeResource(context.resources, SharedRes.images.bishop_small.drawableResId).asImageBitmap()
    val rook   = BitmapFactory.decodeResource(context.resources, SharedRes.images.rook_small.drawableResId).asImageBitmap()
    val queen  = BitmapFactory.decodeResource(context.resources, SharedRes.images.queen_small.drawableResId).asImageBitmap()
    val king   = BitmapFactory.decodeResource(context.resources, SharedRes.images.king_small.drawableResId).asImageBitmap()

    // The order of this list decides which piece fills each ring slot, starting from angle zero.
    val items = listOf(pawn,knight,bishop,rook,queen,king)

    // Rotier 360°–
    val InifiniteTransition = rememberInfiniteTransition(label = "itRotate")
    // The angle runs in radians from 0 to 2π, which matches the radians that cos and sin use
    // below; linear easing keeps the spin speed constant.
    val rotation by InifiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue  = (2f * Math.PI).toFloat(),
        animationSpec = infiniteRepeatable(
            tween(durationMillis = 3000, easing = LinearEasing)
        ),
        label = "rotate"
    )
    // The pixel size comes from the same 30.dp as the Canvas, so the layout maths below works in
    // whole pixels.
    val sizeInPx = 30.dp.toPx().toInt()

    Canvas(Modifier.size(30.dp)) {

        drawCircularImages(drawScope = this,sizeInPx,items,rotation)
    }


}
private fun drawCircularImages(
    drawScope: DrawScope,
    sizeInPx:Int,
    images: List<ImageBitmap>,
    rotation: Float
) {
    // There are eight slots but only six images, so slots 6 and 7 reuse the pawn and knight
    // through the modulo below.
    val n         = 8
    // The size is halved with integer division before scaling; for example, sizeInPx 80 gives a
    // radius of 40 * 0.8 = 32.0.
    val radius    = (sizeInPx / 2) * 0.8

    val imageWidth  = sizeInPx/ 4
    val imageHeight = imageWidth

    // With these values an image's top-left corner centres that image on the canvas, so adding the
    // circle offset centres it on the ring. For example, sizeInPx 80 gives imageWidth 20 and left
    // 30.
    val left = (sizeInPx - imageWidth) / 2
    val top = (sizeInPx - imageHeight) / 2
    repeat(n) { index ->
        // Basis-Winkel für das Bild
        val angle = index * (2 * PI / n)

        // toInt truncates toward zero. For example, with sizeInPx 80, slot 2 at rotation 0 has
        // angle π/2, giving offsetX 0 + 30 = 30 and offsetY 32 + 30 = 62.
        val offsetX = (radius * cos(angle + rotation)).toInt() + left
        val offsetY = (radius * sin(angle + rotation)).toInt() + top

        val dx = offsetX
        val dy = offsetY

        val bitmap = images[index % images.size]

        drawScope.drawImage(
            image =  bitmap,
            dstOffset = IntOffset(dx, dy),
            dstSize = IntSize(imageWidth, imageHeight)
            )
    }
}
