/*
 * Lays out the screen section where the user picks a piece-letter notation template and edits the
 * letters for each piece. A top row offers every built-in notation plus a custom entry in a
 * dropdown, and reports the choice through changeSelectedTemplate. Below it, five fixed-height
 * input rows are bound to caller-owned states for the knight, bishop, rook, queen and king, and
 * each edit calls onNotationChanged. A small colored dot at the bottom shows the text-recognition
 * accuracy for selectedNotation.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp

import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.core.toColor
import com.belvador.chessscanner.core.ui.theme.spacing
import com.belvador.chessscanner.domain.model.NotationType
import com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.components.notation.NotationRow
import com.belvador.chessscanner.feature_settings.presentation.Dropdown
import com.belvador.chessscanner.feature_settings.presentation.DropdownOption
import com.belvador.chessscanner.sharingresources.SharedRes

@Composable
fun SubNotationSelection(
    ddSelectedTemplate: String,
    selectedNotation: NotationType,
    knight: MutableState<String>,
    bishop: MutableState<String>,
    rook: MutableState<String>,
    queen: MutableState<String>,
    king: MutableState<String>,
    changeSelectedTemplate: (String) -> Unit,
    onNotationChanged: () -> Unit,
) {
    Column() {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(stringResource(SharedRes.strings.template))
            // The option labels are localized strings and the values are the enum names. The !!
            // requires every entry in ALL_NOTATIONS to have a string resource; one without it
            // throws during composition.
            val notationOptions = NotationType.ALL_NOTATIONS.map { notationType ->
                DropdownOption(stringResource(notationType.stringResource!!), notationType.name)
            }.toMutableList()
            // The custom option is appended after the built-in ones and uses NAME_CUSTOM as its
            // value, so a custom template can still be matched as the selected value.
            notationOptions.add(
                DropdownOption(
                    stringResource(SharedRes.strings.custom),
                    NotationType.NAME_CUSTOM
                )
            )
            // The shown selection comes only from ddSelectedTemplate. It changes only after the
            // caller updates that value in response to changeSelectedTemplate.
            Dropdown(
                selectedValue = ddSelectedTemplate,
                options = notationOptions,
                onSelectionChanged = { changeSelectedTemplate(it) })
        }

        Spacer(modifier = Modifier.height(MaterialTheme.spacing.small))

        // remember keeps the same FocusRequester across recompositions, so the king row's modifier
        // and every row's requestFocus lambda refer to one object.
        val lastFocusRequester = remember {
            FocusRequester()
        }
        // The weighted spacer takes whatever height the outer column has left over, which pushes
        // the block of piece rows down.
        Spacer(Modifier.weight(1F))
        // The height holds five 66dp rows plus the four gaps between them. For example, if medium
        // were 16dp, this gives 5 × 66 + 4 × 16 = 394dp. requiredHeight keeps this height even
        // when the parent offers less space.
        Column(
            Modifier
                .fillMaxWidth()
                .requiredHeight(66.dp * 5 + MaterialTheme.spacing.medium * 4),
            verticalArrangement = Arrangement.spacedBy(
                MaterialTheme.spacing.medium,

                Alignment.CenterVertically,
            )
        ) {
            // All five rows share the same requestFocus lambda, so a focus request from any row
            // moves focus to the king row. Each edit also reports through the same
            // onNotationChanged callback.
            NotationRow(
                imageId = SharedRes.images.knight.drawableResId,
                contentDescription = "knight",
                state = knight,
                modifier = Modifier.fillMaxWidth(),
                onChange = onNotationChanged,
                requestFocus = {
                    lastFocusRequester.requestFocus()

                },
            )
            NotationRow(
                imageId = SharedRes.images.bishop.drawableResId,
                contentDescription = "bishop",
                state = bishop,
                modifier = Modifier.fillMaxWidth(),
                onChange = onNotationChanged,
                requestFocus = {
                    lastFocusRequester.requestFocus()
                },
            )
            NotationRow(
                imageId = SharedRes.images.rook.drawableResId,
                contentDescription = "rook",
                state = rook,
                modifier = Modifier.fillMaxWidth(),
                onChange = onNotationChanged,
                requestFocus = {
                    lastFocusRequester.requestFocus()
                },
            )
            NotationRow(
                imageId = SharedRes.images.queen.drawableResId,
                contentDescription = "queen",
                state = queen,
                modifier = Modifier.fillMaxWidth(),
                onChange = onNotationChanged,
                requestFocus = {
                    lastFocusRequester.requestFocus()
                },
            )
            // The king row is the only one carrying lastFocusRequester, which makes it the target
            // of every row's focus request.
            NotationRow(
                imageId = SharedRes.images.king.drawableResId,
                contentDescription = "king",
                state = king,
                modifier = Modifier.fillMaxWidth().focusRequester(lastFocusRequester),
                onChange = onNotationChanged,
                requestFocus = {
                    lastFocusRequester.requestFocus()
                },
            )
        }

        Spacer(Modifier.height(MaterialTheme.spacing.medium))

        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // The indicator is 18dp wide, and aspectRatio makes it square. It is clipped to a
            // circle before the border and fill are drawn, so the background stays inside the
            // circle. Its color comes from the accuracy of selectedNotation, which the caller
            // passes separately from the dropdown's template value.
            Text(stringResource(SharedRes.strings.text_recognition))
            Box(
                modifier = Modifier
                    .width(18.dp)
                    .aspectRatio(1f)
                    .clip(CircleShape)
                    .border(
                        width = 1.dp,
                        color = MaterialTheme.colorScheme.secondaryContainer,
                        shape = CircleShape
                    )
                    .background(
                        selectedNotation.toAccuracy().toColor()
                    )
            )
        }
    }
}
