/*
 * Shows a side-by-side choice between the BASIC and PRO generation types as two equal-width
 * tappable cards. GenerationTypeSelection lays out a Row and places one GenerationTypeCard per
 * type. It passes the same selected type, enabled flag, paywall flag and callback to both cards,
 * and each card works out on its own whether it is highlighted. Each card builds a two-weight
 * title and three pros/cons lines from shared string resources, and ProsConsEntry turns an
 * EntryType into the marker at the start of each line. No selection state is held here: a tap only
 * reports the card's type through onSelect, so the highlight moves only when the caller passes the
 * new value back as selectedType.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belvador.chessscanner.R
import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.core.ui.core.ImagePaywall
import com.belvador.chessscanner.core.ui.theme.ChessScannerTheme
import com.belvador.chessscanner.core.ui.theme.spacing
import com.belvador.chessscanner.domain.model.GenerationType
import com.belvador.chessscanner.sharingresources.SharedRes

/**
 * Any value other than BASIC maps to the pro title, so a further enum constant would also be
 * labelled as pro.
 */
@Composable
fun GenerationType.toUiText(): String {
    return if (this == GenerationType.BASIC) stringResource(SharedRes.strings.type_basic_title) else stringResource(
        SharedRes.strings.type_pro_title
    )
}

/**
 * Declared on RowScope so the Surface can use weight(1f). Both cards from GenerationTypeSelection
 * get weight 1, so they split the row width evenly after the spacing.
 */
@Composable
fun RowScope.GenerationTypeCard(
    type: GenerationType,
    enabled: Boolean,
    selected: GenerationType,
    paywall: Boolean,
    onSelect: (GenerationType) -> Unit
) {
    val shape = RoundedCornerShape(8.dp)
    Surface(
        modifier = Modifier
            .weight(1f)
            .padding(bottom = MaterialTheme.spacing.smaller),
        shape = shape,
        color = if (enabled && selected == type) MaterialTheme.colorScheme.primaryContainer
        else MaterialTheme.colorScheme.surfaceContainerLow,
        shadowElevation = 4.dp,
        border = if (enabled && selected == type) BorderStroke(
            1.dp,
            MaterialTheme.colorScheme.primary
        ) else null
    ) {
        // Disabled cards provide onBackground at 38% alpha as the content color. The title, the
        // entry texts and the disabled icon tints in ProsConsEntry all inherit it through
        // LocalContentColor.
        CompositionLocalProvider(
            LocalContentColor provides if (enabled) {
                MaterialTheme.colorScheme.onBackground
            } else {
                MaterialTheme.colorScheme.onBackground.copy(alpha = 0.38f)
            }
        ) {
            // A disabled card gets no click handler and a 12% onBackground overlay instead. An
            // enabled card reports its own type on every tap, including when it is already
            // selected, so onSelect can receive the current value again.
            Box(
                modifier = if (enabled) Modifier.clickable {
                    onSelect(type)
                } else Modifier.background(MaterialTheme.colorScheme.onBackground.copy(alpha = 0.12f)),
                contentAlignment = Alignment.BottomEnd
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(MaterialTheme.spacing.small),
                    verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.small),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The title joins two spans at 14 sp. For BASIC it is type_basic_title plus a
                    // space in bold, then type_basic_title_2 in medium weight; the appended space
                    // keeps the two halves apart.
                    Text(
                        buildAnnotatedString {

                            withStyle(
                                style = SpanStyle(
                                    fontWeight = FontWeight.Bold, //make the first part bold
                                    fontSize = 14.sp
                                )
                            ) {
                                append(type.toUiText() + " ")
                            }

                            withStyle(
                                style = SpanStyle(
                                    fontWeight = FontWeight.Medium, //medium weight for the rest
                                    fontSize = 14.sp
                                )
                            ) {
                                append(
                                    stringResource(
                                        if (type == GenerationType.BASIC)
                                            SharedRes.strings.type_basic_title_2
                                        else SharedRes.strings.type_pro_title_2
                                    )
                                )
                            }

                        },
                        modifier = Modifier.padding(start = MaterialTheme.spacing.smaller)
                    )
                    // labelMedium becomes the default text style for the entries below, because
                    // ProsConsEntry's Text sets no style of its own.
                    CompositionLocalProvider(
                        LocalTextStyle provides MaterialTheme.typography.labelMedium,
                    ) {
                        Column(
                            verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.smaller),
                            horizontalAlignment = Alignment.Start
                        ) {
                            // BASIC lists two neutral bullets and one plus. Every other type lists
                            // two pluses and one minus. Each branch renders exactly three entries.
                            if (type == GenerationType.BASIC) {
                                ProsConsEntry(
                                    type = EntryType.NORMAL,
                                    text = stringResource(SharedRes.strings.type_basic_text_1),
                                    enabled = enabled
                                )
                                ProsConsEntry(
                                    type = EntryType.NORMAL,
                                    text = stringResource(SharedRes.strings.type_basic_text_2),
                                    enabled = enabled,
                                )
                                ProsConsEntry(
                                    type = EntryType.POSITIVE,
                                    text = stringResource(SharedRes.strings.type_basic_text_3),
                                    enabled = enabled
                                )
                            } else {
                                ProsConsEntry(
                                    type = EntryType.POSITIVE,
                                    text = stringResource(SharedRes.strings.type_pro_text_1),
                                    enabled = enabled
                                )
                                ProsConsEntry(
                                    type = EntryType.POSITIVE,
                                    text = stringResource(SharedRes.strings.type_pro_text_2),
                                    enabled = enabled
                                )
                                ProsConsEntry(
                                    type = EntryType.NEGATIVE,
                                    text = stringResource(SharedRes.strings.type_pro_text_3),
                                    enabled = enabled
                                )
                            }
                        }
                    }
                }
                // The paywall badge appears only on the PRO card and only when paywall is true. It
                // sits in the Box's BottomEnd alignment, drawn over the column, with offsets of -8
                // dp on both axes.
                if (type == GenerationType.PRO && paywall) {
                    ImagePaywall(size = 18.dp, xOffset = (-8).dp, yOffset = (-8).dp)
                }
            }
        }
    }
}

/**
 * One pros/cons line: a marker chosen by type, then the text, in a row of fixed 18 dp height. The
 * icons are sized to that same 18 dp.
 */
@Composable
private fun ProsConsEntry(type: EntryType, text: String, enabled: Boolean) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.smaller),
        modifier = Modifier.height(18.dp)
    ) {
        when (type) {
            // When enabled, plus icons are tinted with primary. When disabled they take the
            // current content color, which is the dimmed color the card provides.
            EntryType.POSITIVE -> Icon(
                imageVector = Icons.Filled.Add,
                contentDescription = "pro",
                modifier = Modifier.size(18.dp),
                tint = if (enabled) MaterialTheme.colorScheme.primary else LocalContentColor.current
            )

            // The bullet is plain text with no tint of its own, so it always follows the card's
            // content color, dimmed or not.
            EntryType.NORMAL -> Text("• ", modifier = Modifier.padding(horizontal = 6.dp))

            // When enabled, the minus icon is tinted with error; when disabled it falls back to
            // the card's dimmed content color, like the plus icon.
            EntryType.NEGATIVE -> Icon(
                painter = painterResource(R.drawable.remove),
                contentDescription = "con",
                modifier = Modifier.size(18.dp),
                tint = if (enabled) MaterialTheme.colorScheme.error else LocalContentColor.current
            )
        }
        Text(text = text)
    }
}

/**
 * The caller's modifier is applied before fillMaxWidth. Top alignment keeps both cards flush at
 * the top when their content heights differ.
 */
@Composable
fun GenerationTypeSelection(
    selectedType: GenerationType,
    enabled: Boolean,
    paywall: Boolean,
    modifier: Modifier = Modifier,
    onSelect: (GenerationType) -> Unit
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.small),
        verticalAlignment = Alignment.Top,
    ) {
        GenerationTypeCard(
            type = GenerationType.BASIC,
            enabled = enabled,
            selected = selectedType,
            onSelect = onSelect,
            paywall = paywall
        )
        GenerationTypeCard(
            type = GenerationType.PRO,
            enabled = enabled,
            selected = selectedType,
            onSelect = onSelect,
            paywall = paywall
        )
    }
}


/**
 * The theme wraps no content, so this preview renders nothing from this file.
 */
@Preview
@Composable
fun GenerationTypeCardPreview() {
    ChessScannerTheme(dynamicColor = false) {
    }
}

/**
 * Kind of a pros/cons line: a plain bullet, a plus or a minus icon.
 */
enum class EntryType {
    NORMAL,
    /**
     * Drawn as a plus icon with content description "pro".
     */
    POSITIVE,
    /**
     * Drawn from the remove drawable with content description "con".
     */
    NEGATIVE
}
