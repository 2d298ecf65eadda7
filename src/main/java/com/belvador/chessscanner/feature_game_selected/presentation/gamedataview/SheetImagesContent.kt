/*
 * Renders the view model's sheet images in a column, fetching each image only after the user asks
 * for it. Each entry gets an AnimatedContent that fades between a fixed-height placeholder with a
 * centered load button and the AsyncImage. The AsyncImage is shown once the entry has load set.
 * The button hands the entry to the view model's loadImage.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.gamedataview

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.belvador.chessscanner.R
import com.belvador.chessscanner.core.IconButtonSize
import com.belvador.chessscanner.core.Resource
import com.belvador.chessscanner.core.ui.core.RvS_IconButton

/**
 * Holds the view model so the ColumnScope invoke can read sheetImages and call loadImage; the
 * receiver means it must be called inside a Column.
 */
class SheetImagesContent(private val viewModel: GameDataViewViewModel) {
    @Composable
    operator fun ColumnScope.invoke() {
        // The target is the whole sheet image, so any new value that is not equal to the previous
        // one, such as a changed load flag, fades the content.
        viewModel.sheetImages.forEach { sheetImage ->
            AnimatedContent(
                sheetImage,
                transitionSpec = { fadeIn() togetherWith fadeOut() },
                contentAlignment = Alignment.Center,
                label = ""
            ) { sheetImage ->
                // Until the image is requested, show a placeholder sheet with a button that loads it
                if (sheetImage.load) AsyncImage(model = sheetImage.uri, contentDescription = "test")
                else Box {
                    // Fixed at 490 dp tall; FillHeight scales the width to keep the aspect ratio
                    // at that height.
                    Image(
                        painterResource(R.drawable.sheet_frontside),
                        contentDescription = "sheet",
                        modifier = Modifier.height(490.dp),
                        contentScale = ContentScale.FillHeight
                    )
                    // Box alignment centers the button over the placeholder; the click passes this
                    // entry to the view model.
                    RvS_IconButton(
                        icon = Resource.PainterResource(R.drawable.visibility_24),
                        onClick = { viewModel.loadImage(sheetImage) },
                        size = IconButtonSize.LARGE,
                        modifier = Modifier.align(Alignment.Center)
                    )
                }
            }
        }

    }
}
