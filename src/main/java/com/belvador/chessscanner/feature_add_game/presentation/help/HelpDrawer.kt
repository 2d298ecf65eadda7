/*
 * Shows the help screen as a modal bottom sheet: a grid of cards built from the view model's
 * options, where tapping a card stores its index in model.selected and logs the card key to
 * analytics. While that index is not -1, a second drawer opens on top: the last option opens a
 * contact form, and any other option opens a detail drawer whose video can be handed to an
 * external player. Dismissing either drawer resets the index to -1, which returns to the plain
 * grid.
 */
package com.belvador.chessscanner.feature_add_game.presentation.help

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import com.belvador.chessscanner.core.isTablet
import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.core.ui.theme.spacing
import com.belvador.chessscanner.domain.model.NotationType
import com.belvador.chessscanner.feature_core.domain.data.VideoAndState
import com.belvador.chessscanner.sharingresources.SharedRes
import com.belvador.chessscanner.feature_analytics.domain.LocalAnalyticsHelper

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HelpDrawer(
    sheetsP1: List<Bitmap>,
    sheetsP2: List<Bitmap>,
    notationType: NotationType,
    getMoves: () -> List<String>,
    model: HelpDrawerViewModel = hiltViewModel(),
    onDismiss: () -> Unit,
    onFullscreen: (VideoAndState) -> Unit,
) {

    // Passing true skips the partially expanded state, so the sheet opens fully expanded.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(true)
    ) {

        Column(
            modifier = Modifier.padding(MaterialTheme.spacing.large),
            verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.large),
            horizontalAlignment = Alignment.Start
        ) {

            Text(
                stringResource(SharedRes.strings.help_title),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.headlineMedium
            )

            // Composition locals can only be read during composition, so the helper is captured
            // here for use inside the non-composable onSelect callback.
            val analyticsHelper = LocalAnalyticsHelper.current

            // The grid uses three fixed columns on tablets and two otherwise.
            LazyVerticalGrid(
                columns = GridCells.Fixed(count = if (isTablet()) 3 else 2),
                verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.medium),
                horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.medium)
            ) {

                itemsIndexed(model.options) { i, item ->

                    CardHelp(
                        stringResource(item.title),
                        item.icon,
                        item.titleStyle,
                        item.minWidth,
                        item.maxHeight,
                        onSelect = {
                            model.selected = i
                            analyticsHelper.openHelpCard(item.key)
                        }
                    )

                }
            }

        }

        // Captured during composition for the same reason as the analytics helper, since the video
        // callback runs outside composition.
        val context = LocalContext.current

        // A value of -1 means no card is selected and only the grid is shown.
        if (model.selected != -1) {

            // This index lookup relies on selected having been set from itemsIndexed, so it stays
            // within the bounds of options.
            val selectedModel = model.options[model.selected]

            // The last option is treated as the contact entry, so with four options, index 3 opens
            // the contact drawer and indices 0 to 2 open details.
            if(model.selected != model.options.size - 1) {
                HelpDetailDrawer(
                    model.selected,
                    selectedModel,
                    onDismiss = {
                        model.selected = -1
                    },
                    {
                        // Open the video in an external player, starting at the current position
                        val intent = Intent(Intent.ACTION_VIEW)
                        // The position is appended as a start query, so a position of 30 gives the
                        // video URL followed by ?start=30.
                        intent.setDataAndType(Uri.parse(it.video.url + "?start=" + it.position), "video/mp4")
                        // The same position is also attached under two extra names alongside the
                        // URL query.
                        intent.putExtra("position", it.position)
                        intent.putExtra("start_position", it.position)
                        ContextCompat.startActivity(context, intent, null)
                    }
                )
            }
            else {
                HelpContactDrawer(
                    model.loading,
                    onDismiss = { model.selected = -1 },
                    model.contactEventFlow
                ) {
                    // send chooses whether the scanned sheets and moves go along with the message.
                    email, name, subject, text, send ->

                    if(send) {
                        // getMoves is called only here, so the moves reflect the moment the user
                        // sends.
                        model.contact(sheetsP1, sheetsP2, getMoves(), email, name, subject, text, notationType)
                    }
                    else {
                        // Empty lists leave out the sheet images and moves while still sending the
                        // typed message.
                        model.contact(listOf(), listOf(), listOf(), email, name, subject, text, notationType)
                    }


                }
            }
        }

    }

}
