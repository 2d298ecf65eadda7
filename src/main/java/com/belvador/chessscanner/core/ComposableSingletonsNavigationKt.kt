package com.belvador.chessscanner.core

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.belvador.chessscanner.core.ui.theme.ColorPalette
import com.belvador.chessscanner.feature_debug.presentation.TestScreen

// Navigation destination content showing the debug test screen; the video callback does nothing
internal val testScreenContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    TestScreen { }
}

// Back arrow icon used as navigation icon
internal val backNavigationIcon: @Composable () -> Unit = {
    Icon(
        Icons.Default.ArrowBack,
        contentDescription = "back",
        tint = ColorPalette.colorIcons
    )
}
