/*
 * Shows one help option in a modal bottom sheet that opens fully expanded, with a scrollable
 * column of the option's title, its body text and a row of its videos. The body text is split into
 * paragraphs, and any quoted words are highlighted as they are laid out. Each video URL is passed
 * through devServerUrl and played in a VideoPlayer. Start and stop events go to the
 * AnalyticsHelper taken from the composition local, fullscreen requests go to the caller's
 * onFullscreen, and closing the sheet calls onDismiss.
 */
package com.belvador.chessscanner.feature_add_game.presentation.help

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle

import com.belvador.chessscanner.api.devServerUrl
import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.core.ui.theme.spacing
import com.belvador.chessscanner.feature_add_game.domain.data.VideoEntity
import com.belvador.chessscanner.feature_analytics.domain.services.AnalyticsHelper
import com.belvador.chessscanner.feature_core.domain.data.VideoAndState

import timber.log.Timber

import com.belvador.chessscanner.feature_analytics.domain.LocalAnalyticsHelper

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HelpDetailDrawer(
    selected: Int,
    option: HelpOption,
    onDismiss: () -> Unit,
    onFullscreen: (VideoAndState) -> Unit
) {
    // Read once per composition from LocalAnalyticsHelper; the video callbacks below capture this
    // instance.
    var analyticsHelper: AnalyticsHelper = LocalAnalyticsHelper.current

    val scrollState = rememberScrollState()
    // Skipping the partially expanded state makes the sheet open straight to full height instead
    // of stopping halfway.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    ModalBottomSheet(
        onDismissRequest = {
            onDismiss()
        },
        sheetState = sheetState
    ) {
        // The vertical scroll lets long help text and the videos scroll inside the sheet rather
        // than being cut off.
        Column(
            verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.large),
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(horizontal = MaterialTheme.spacing.large)
                .padding(top = MaterialTheme.spacing.large)
                .verticalScroll(scrollState)
        ) {
            Text(
                text = stringResource(id = option.fullTitle),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.headlineMedium,
            )
            val text = stringResource(id = option.text)
            // Each newline-separated piece becomes its own Text, so paragraphs get the medium
            // spacing of the inner Column rather than plain line breaks.
            val texts = text.split("\n")
            // Read here because the buildAnnotatedString lambda is not composable and cannot
            // access MaterialTheme itself.
            val primaryColor = MaterialTheme.colorScheme.primary
            Column(
                verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.medium),
                horizontalAlignment = Alignment.Start
            ) {
                texts.forEach {
                    if (it.contains("\"")) {
                        // Quoted words are shown in brackets, bold and in the primary color
                        val annotatedString = buildAnnotatedString {
                            // index is the opening quote in the remaining text; working shrinks
                            // past each handled pair. For example, with Tap "Scan" now, index is 4
                            // and the closing quote is found at 9. The loop appends Tap, then the
                            // styled [Scan], and leaves " now" as working.
                            var index = it.indexOf("\"")
                            var working = it

                            while (index != -1) {
                                // Searches after the opening quote and shifts the found position
                                // back into working's coordinates, so nextIndex is the closing
                                // quote's index in working.
                                val nextIndex = working.substring(index + 1).indexOf("\"") + index + 1
                                val word = working.substring(index + 1, nextIndex)
                                append(working.substring(0, index))
                                withStyle(style = SpanStyle(fontWeight = FontWeight.ExtraBold, color = primaryColor)) {
                                    append("[${word}]")
                                }
                                // Drops everything up to and including the closing quote so the
                                // next search starts after this pair.
                                working = working.substring(nextIndex + 1)
                                index = working.indexOf("\"")
                            }
                            // Appends whatever follows the last quoted word, or the whole line if
                            // no further quote remains.
                            append(working)
                        }
                        Text(
                            annotatedString
                        )
                    } else {
                        Text(
                            text = it
                        )
                    }
                }
            }
            // The row of players is only built when the option has at least one video URL.
            if (option.videoUrls.isNotEmpty()){
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.small, Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.Top
                ) {
                    option.videoUrls.forEach {
                        // Played from the dev server when it is chosen.
                        val videoEntity = VideoEntity(
                            title = "",
                            url = devServerUrl(it)
                        )
                        VideoPlayer(
                            video = videoEntity,
                            boxModifier = if (option.videoUrls.size > 1){
                                Modifier.weight(1f)
                            }else{
                                Modifier
                            },
                            columnModifier = Modifier.clip(RoundedCornerShape(MaterialTheme.spacing.medium)),
                            onVideoChange = { Timber.d("Video change: $it") },
                            onVideoStart = { analyticsHelper.videoStarted(it) },
                            onVideoStop = { analyticsHelper.videoStopped(it) },
                            isVideoEnded = { Timber.d("Video ended") },
                            onFullscreen = onFullscreen,
                        )
                    }
                }
            }
            // Adds empty space below the last item so the content does not end flush with the
            // bottom of the sheet.
            Spacer(modifier = Modifier.height(MaterialTheme.spacing.large))
        }
    }
}
