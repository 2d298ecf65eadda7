/*
 * Draws a row of six chess-piece images that bob up and down as a looping loading animation.
 * LinearChessLoadingIndicator decodes the piece bitmaps once and asks createAnimation for six
 * looping values that run from 0 to 1 and start at staggered times. On every frame it turns each
 * value into one piece's vertical offset inside a 100 by 20 dp canvas. Because the starts are
 * staggered, the pieces rise one after another like a wave.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view.components

import android.graphics.BitmapFactory
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.StartOffsetType
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.belvador.chessscanner.core.toPx
import com.belvador.chessscanner.sharingresources.SharedRes
import kotlin.math.roundToInt
import timber.log.Timber

/**
 * Each call creates its own infinite transition, so the caller must make the same calls in the
 * same order on every composition. The returned value climbs from 0 to 1 over duration ms after a
 * 200 ms delay, then reverses back, and repeats forever.
 */
@Composable
private fun createAnimation(
    duration: Int,
    fraction: Float
): State<Float> {
    val infiniteTransition = rememberInfiniteTransition(label = "itTranslateY")

    // Bounce-style easing curve (not applied to the animation below)
    val easing = Easing { a ->
        var b = 7.5625f * a * a
        if (a < 1.0f / 2.75f) {
            b = 7.5625f * a * a
        } else if (a < 2.0f / 2.75f) {
            b = 7.5625f * (a - 1.5f / 2.75f) * (a - 1.5f / 2.75f) + 0.75f
        } else if (a < 2.5f / 2.75f) {
            b = 7.5625f * (a - 2.25f / 2.75f) * (a - 2.25f / 2.75f) + 0.9375f
        } else {
            b = 7.5625f * (a - 2.625f / 2.75f) * (a - 2.625f / 2.75f) + 0.984375f
        }
        b

    }
    // fraction shifts only the first start. With duration 600, fraction 0.1666 gives 99.96,
    // rounded to 100 ms, and 0.83 gives 498 ms, so each later piece lags the one before it.
    return infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = duration,
                delayMillis = 200,
                easing = FastOutSlowInEasing,
            ),
            repeatMode = RepeatMode.Reverse,
            initialStartOffset = StartOffset(
                offsetMillis = (duration * fraction).roundToInt(),
                offsetType = StartOffsetType.Delay
            )
        ),
        label = "translateY"
    )
}


/**
 * Takes no parameters, and its drawn size is fixed at 100 by 20 dp.
 */
@Composable
fun LinearChessLoadingIndicator() {
    val context = LocalContext.current
    // remember has no keys, so each bitmap is decoded only on the first composition at this call
    // site, not on every frame or recomposition.
    val pawn = remember {
        BitmapFactory.decodeResource(
            context.resources,
            SharedRes.images.pawn_small.drawableResId
        )
            .asImageBitmap()
    }

    val knight = remember {
        BitmapFactory.decodeResource(
            context.resources,
            SharedRes.images.knight_small.drawableResId
        )
            .asImageBitmap()
    }

    val bishop = remember {
        BitmapFactory.decodeResource(
            context.resources,
            SharedRes.images.bishop_small.drawableResId
        )
            .asImageBitmap()
    }

    val rook = remember {
        BitmapFactory.decodeResource(
            context.resources,
            SharedRes.images.rook_small.drawableResId
        )
            .asImageBitmap()
    }

    val queen = remember {
        BitmapFactory.decodeResource(
            context.resources,
            SharedRes.images.queen_small.drawableResId
        )
            .asImageBitmap()
    }

    val king = remember {
        BitmapFactory.decodeResource(
            context.resources,
            SharedRes.images.king_small.drawableResId
        )
            .asImageBitmap()
    }

    // The list order sets placement from left to right: the king is drawn leftmost and the pawn
    // rightmost.
    val folkImages: List<ImageBitmap> = listOf(king, queen, rook, bishop, knight, pawn)

    Timber.d("RECREATE LinearChessLoadingIndicator")
    // The six fractions space the starts about one sixth of 600 ms apart, and the size of this
    // list also sets how many pieces are drawn.
    val states = listOf(
        createAnimation(duration = 600, fraction = 0f),
        createAnimation(duration = 600, fraction = 0.1666f),
        createAnimation(duration = 600, fraction = 0.33f),
        createAnimation(duration = 600, fraction = 0.49f),
        createAnimation(duration = 600, fraction = 0.66f),
        createAnimation(duration = 600, fraction = 0.83f),

        )
    val mWidth = 100.dp
    val mHeight = 20.dp
    val mHeightPx = mHeight.toPx().toInt()

    Canvas(modifier = Modifier.size(width = mWidth, height = mHeight)) {
        // Each piece is a square one seventh of the canvas width, which is smaller than the
        // one-sixth step between slots, so a gap remains. For example, at a 200 px width the piece
        // is 28 px, the step is 33 px, and the last piece ends at 193 px.
        val imageSize = mWidth.toPx().toInt() / 7
        val amount = states.size
        // y = (1 - value) * height / 2, so value 0 puts a piece half the height (10 dp) down and
        // value 1 puts it at the top. index % size would reuse images if there were more states
        // than pieces.
        repeat(amount) { index ->
            drawImage(
                image = folkImages[index % folkImages.size],
                dstOffset = IntOffset(x = index * (mWidth.toPx().toInt() / amount), y = ((1 - states[index].value) * mHeightPx / 2).toInt()),
                dstSize = IntSize(width = imageSize, height = imageSize),
            )
        }
    }
}
