/*
 * Renders a step-by-step help panel with a fixed title at the top, six scrollable instruction
 * steps, each pairing a text with an illustration, and a close button pinned at the bottom. Texts
 * come from the shared string resources, and images come from the shared image resources through
 * their Android drawable ids. The panel keeps no visibility state of its own: the button only
 * invokes onHide, and the caller decides what closing means. A second composable wraps the panel
 * in a full-size column with a no-op callback.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign

import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.core.ui.theme.spacing
import com.belvador.chessscanner.sharingresources.SharedRes

/**
 * The modifier parameter is not applied to the root; it is chained onto the inner scrolling
 * column, ahead of weight and verticalScroll, so caller padding or size constraints affect only
 * the step list.
 */
@Composable
fun GenerateInfoHelp(modifier: Modifier = Modifier,
                     onHide: () -> Unit) {
    // Remembered so the scroll offset survives recomposition rather than resetting to the top each
    // time the panel redraws.
    val state = rememberScrollState()

    // The root always fills the available space regardless of the caller's modifier; spacedBy
    // inserts a medium gap between children but none before the first or after the last.
    Column(  modifier = Modifier.fillMaxSize(),
               horizontalAlignment = Alignment.CenterHorizontally,
               verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.medium)) {
        Text(text=stringResource(SharedRes.strings.generate_info_help_title),
                     style = MaterialTheme.typography.headlineSmall)
        HorizontalDivider()

        // weight(1F) gives this column only the height left after the title, dividers and button,
        // so the list scrolls inside that space while the title and close button stay on screen.
        Column(modifier = modifier.weight(1F).verticalScroll(state),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.medium)){

            Text(text=stringResource(SharedRes.strings.generate_info_help_step_1),
                modifier=Modifier.padding(horizontal = MaterialTheme.spacing.medium),
                 textAlign = TextAlign.Center,
                 style = MaterialTheme.typography.titleMedium)
            // With fillMaxWidth and ContentScale.FillWidth, the image is scaled to the column
            // width keeping its aspect ratio, so its height follows the width of the device.
            Image(
                painter = painterResource(SharedRes.images.help1.drawableResId),
                contentDescription = "help1",
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
            HorizontalDivider()

            Text(text=stringResource(SharedRes.strings.generate_info_help_step_2),
                modifier=Modifier.padding(horizontal = MaterialTheme.spacing.medium),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium)
            Image(
                painter = painterResource(SharedRes.images.help2.drawableResId),
                contentDescription = "help2",
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
            HorizontalDivider()

            Text(text=stringResource(SharedRes.strings.generate_info_help_step_3),
                modifier=Modifier.padding(horizontal = MaterialTheme.spacing.medium),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium)
            Image(
                painter = painterResource(SharedRes.images.help3.drawableResId),
                contentDescription = "help3",
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
            HorizontalDivider()

            Text(text=stringResource(SharedRes.strings.generate_info_help_step_4),
                modifier=Modifier.padding(horizontal = MaterialTheme.spacing.medium),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium)
            Image(
                painter = painterResource(SharedRes.images.help4.drawableResId),
                contentDescription = "help4",
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
            HorizontalDivider()

            Text(text=stringResource(SharedRes.strings.generate_info_help_step_5),
                modifier=Modifier.padding(horizontal = MaterialTheme.spacing.medium),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium)
            Image(
                painter = painterResource(SharedRes.images.help5.drawableResId),
                contentDescription = "help5",
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
            // This is the last divider inside the list; step six ends with its image, and the
            // divider below the scrolling column separates it from the button.
            HorizontalDivider()

            Text(text=stringResource(SharedRes.strings.generate_info_help_step_6),
                modifier=Modifier.padding(horizontal = MaterialTheme.spacing.medium),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium)
            Image(
                painter = painterResource(SharedRes.images.help6.drawableResId),
                contentDescription = "help6",
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
        }

        HorizontalDivider()

        // The click is forwarded as is; any state change that removes the panel must happen inside
        // the caller's onHide.
        Button(onClick = onHide){
                Text(text = stringResource(SharedRes.strings.generate_info_close))
            }
    }
}


/**
 * Passing fillMaxSize here sizes only the inner scrolling column, because the panel's own root
 * already fills this wrapper.
 */
@Composable
fun GenerateInfoHelpPreview() {
    Column(modifier=Modifier.fillMaxSize()) {
        GenerateInfoHelp(modifier=Modifier.fillMaxSize(),
                         onHide = {})
    }
}
