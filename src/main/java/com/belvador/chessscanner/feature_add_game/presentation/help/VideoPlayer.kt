/*
 * Shows one VideoEntity in a Media3 ExoPlayer wrapped in a PlayerView, sized by Compose from a
 * stored aspect ratio. The player is built once and remembered. A listener pushes playback events
 * back to the caller through the callbacks and updates the local ratio, title and controller
 * state. A lifecycle observer pauses playback on stop. The fullscreen button hands the caller the
 * video, current position and ratio. The player is released when the composable leaves
 * composition.
 */
package com.belvador.chessscanner.feature_add_game.presentation.help

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.OptIn
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.belvador.chessscanner.feature_add_game.domain.data.VideoEntity
import com.belvador.chessscanner.feature_core.domain.data.VideoAndState
import timber.log.Timber

/**
 * Both position and aRatio are optional; when given, for example from a fullscreen VideoAndState,
 * they restore the start point and the sizing ratio.
 */
@OptIn(UnstableApi::class)
@Composable
fun VideoPlayer(
    video: VideoEntity,
    position: Long? = null,
    aRatio: Float? = null,
    layout: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    ),
    onVideoChange: (Int) -> Unit,
    onVideoStart: () -> Unit,
    onVideoStop: () -> Unit,
    isVideoEnded: (Boolean) -> Unit,
    onFullscreen: (VideoAndState) -> Unit,
    boxModifier: Modifier = Modifier,
    columnModifier: Modifier = Modifier,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val isControllerShow = remember { mutableStateOf(true) }
    val videoTitle = remember { mutableStateOf(video.title) }
    // The ratio is stored as height divided by width, the same way onVideoSizeChanged computes it.
    // The literal is used only when aRatio is null.
    val aspectRatio = remember { mutableStateOf(aRatio ?: 2.162162f) }
    val mutableVideo = mutableListOf<MediaItem>()
    mutableVideo.add(
        MediaItem.Builder()
            .setUri(video.url)
            .setTag(video)
            .setMediaMetadata(MediaMetadata.Builder().setDisplayTitle(video.title).build())
            .build()
    )

    // Инициализация ExoPlayer
    val exoPlayer = remember {
        // The media list is rebuilt on every recomposition, but remember uses only the list from
        // the first composition, so later changes to video do not reach the player.
        ExoPlayer.Builder(context)
            .build().apply {
                setMediaItems(mutableVideo)
                prepare()
            }
    }

    DisposableEffect(exoPlayer) {
    val listener = object : Player.Listener {
        override fun onEvents(player: Player, events: Player.Events) {
            super.onEvents(player, events)
            // Once content playback reaches 200 ms, the controller flag is cleared. It is set back
            // to true on each item transition.
            if (player.contentPosition >= 200) isControllerShow.value = false
        }

        override fun onVideoSizeChanged(videoSize: VideoSize) {
            super.onVideoSizeChanged(videoSize)
            // A ratio passed in by the caller is kept unless it equals 0.5. Otherwise the decoded
            // size replaces it. For example, 1080 by 1920 gives 1920 / 1080 ≈ 1.78.
            if(aRatio == null || aspectRatio.value==0.5f){
                aspectRatio.value = videoSize.height.toFloat() / videoSize.width.toFloat()
                Timber.d("SIZE: ${videoSize.width}; ${videoSize.height}-> ${aspectRatio.value}")
            }
        }

        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            super.onMediaItemTransition(mediaItem, reason)
            // With a single media item, the reported period index is normally 0.
            onVideoChange(exoPlayer.currentPeriodIndex)
            isControllerShow.value = true
            videoTitle.value = (mediaItem?.mediaMetadata?.displayTitle).toString()

        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            super.onIsPlayingChanged(isPlaying)
            // Every change in the playing state reaches the caller, including pauses caused by
            // buffering or by the end of playback.
            if (isPlaying) onVideoStart() else onVideoStop()
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)
            if (playbackState == Player.STATE_ENDED) {
                isVideoEnded(true)
            }
        }
    }
    exoPlayer.addListener(listener)
    onDispose { exoPlayer.removeListener(listener) }
    }

    LaunchedEffect(exoPlayer) {
    // C.TIME_UNSET seeks to the default start position of item 0.
    if (position != null) exoPlayer.seekTo(0, position)
    else exoPlayer.seekTo(0, C.TIME_UNSET)

    // The player is prepared but stays paused until the user starts it from the controller.
    exoPlayer.playWhenReady = false
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
    val lifecycleObserver = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_START -> {
                exoPlayer.isPlaying
            }

            Lifecycle.Event.ON_STOP -> {
                // Playback is paused when the host goes to the background, and it does not resume
                // on its own.
                exoPlayer.pause()
            }

            else -> {}
        }
    }

    lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
    onDispose { lifecycleOwner.lifecycle.removeObserver(lifecycleObserver) }
    }

    BoxWithConstraints(modifier = boxModifier) {
        // With maxWidth 400 dp and a ratio of 0.5, itemWidth is min(200 dp, 550 dp) = 200 dp and
        // itemHeight is 200 / 0.5 = 400 dp.
        val itemWidth: Dp =
            min(maxWidth * aspectRatio.value, 550.dp)
        val itemHeight: Dp =
            itemWidth / aspectRatio.value


        Timber.d("APPLY: $itemHeight $itemWidth")

        // size takes width first, so the column is itemHeight wide and itemWidth tall. In the
        // example above that is 400 dp by 200 dp.
        Column(
            modifier = columnModifier
                .size(itemHeight, itemWidth)
                .background(Color.Black)
        ) {
            AndroidView(factory = {
                PlayerView(context).apply {
                    setPlayer(exoPlayer)
                    layoutParams = layout
                    // The fullscreen callback snapshots the current content position and ratio at
                    // the moment of the click.
                    setFullscreenButtonClickListener { _ ->
                        onFullscreen(
                            VideoAndState(
                                video,
                                exoPlayer.contentPosition,
                                aspectRatio.value
                            )
                        )
                    }
                    showController()
                    setUseController(true)
                    setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT)
                    setShowNextButton(false)
                    setShowPreviousButton(false)
                    setShowFastForwardButton(false)
                    setShowRewindButton(false)
                }
            }, modifier = modifier.size(itemHeight, itemWidth))
            // The Unit key keeps the effect from restarting, so the player is released only when
            // this content leaves composition.
            DisposableEffect(Unit) { onDispose { exoPlayer.release() } }

        }
    }


}
