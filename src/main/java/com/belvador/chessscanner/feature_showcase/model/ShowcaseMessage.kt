package com.belvador.chessscanner.feature_showcase.model

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The text shown beside a showcased element. padding widens the highlight around the element
 * (in px, 10 when null); alpha is the corner radius of the message box in px.
 */
data class ShowcaseMessage(
    val text: String,
    val textStyle: TextStyle = TextStyle.Default,
    val backgroundColor: Color = Color.Black,
    val paddingHorizontal: Dp = 16.dp,
    val alpha: Float = 20f,
    val padding: Float? = null,
    val enterAnim: MsgAnimation = MsgAnimation.FadeInOut(),
    val exitAnim: MsgAnimation = MsgAnimation.FadeInOut(),
)
