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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import androidx.navigation.NavController
import com.belvador.chessscanner.core.Resource
import com.belvador.chessscanner.core.ui.core.RvS_IconButton
import com.belvador.chessscanner.core.ui.theme.spacing

/**
 * Must be called inside a BoxWithConstraints, whose maxWidth and maxHeight size the image. For
 * example, at 400dp by 500dp, min(324, 500) = 324, so the image is 216dp.
 */
@Composable
private fun BoxWithConstraintsScope.ReviewBoxContent(bitmap: Bitmap, navController: NavController) {
    // Board image takes two thirds of the smaller side, after leaving room for the edit button
    val imageSize = (min(maxWidth - 60.dp - 16.dp, maxHeight) / 3) * 2
    // Children are centred horizontally, with a small gap between each pair, including after the
    // leading spacer.
    Row(horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.small, Alignment.CenterHorizontally), verticalAlignment = Alignment.CenterVertically) {
        Spacer(modifier = Modifier.width(30.dp))
        // Width and height both use imageSize, so the image's layout box is always square.
        Image(
            bitmap.asImageBitmap(),
            contentDescription = "",
            modifier = Modifier
                .width(imageSize)
                .height(imageSize)
                .testTag("chessboardImage")
        )
        RvS_IconButton(
            icon = Resource.ImageVectorResource(Icons.Default.Edit, "edit game"),
            onClick = EditGameNavigation(navController)
        )
    }
}
