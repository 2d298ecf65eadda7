/*
 * Renders one input row: an image next to a single-line text field that edits a
 * MutableState<String> owned by the caller. Every edit is cut down to at most one upper-case
 * character before it is written back. onChange runs only after the state really changes, so
 * callers see each new value once. Pressing Done moves focus to the field below, which lets
 * several rows be filled in turn.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.components.notation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.toUpperCase

import com.belvador.chessscanner.core.ui.theme.spacing

@Composable
fun NotationRow(
    imageId: Int,
    contentDescription: String,
    state: MutableState<String>,
    modifier: Modifier = Modifier,
    onChange: () -> Unit,
    requestFocus: () -> Unit
) {
    // Captured during composition because the Done action runs later, outside any composable
    // scope.
    val focusManager = LocalFocusManager.current
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.small),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The same contentDescription also builds the field's test tag, for example "input_K", so
        // changing it also changes the tag that tests look up.
        Image(
            painter = painterResource(imageId),
            contentDescription = contentDescription,
        )
        // Reading state.value here subscribes the row, so writes to the state from elsewhere
        // recompose the field.
        val stateValue = state.value
        // The lambda is remembered with state and onChange as keys, so it is rebuilt only when
        // either of them changes.
        OutlinedTextField(
            value = stateValue,
            onValueChange = remember(state, onChange) {
                {
                    // Keep a single upper-case character: the newly typed one
                    var v = if (it.isNotEmpty()) it.last().toString().toUpperCase(Locale.current) else ""
                    // This handles a second character typed next to an existing one. With state
                    // "A", the field "AB" has a matching first character, so the last one wins and
                    // gives "B". The field "BA" means the caret sat before the old letter, so the
                    // first character wins and also gives "B".
                    if (state.value.length == 1 && it.length == 2) {
                        v = if (state.value.first() == it.first())
                            it.last().toString().toUpperCase(Locale.current)
                        else
                            it.first().toString().toUpperCase(Locale.current)
                    }
                    // This skips the write and the callback when nothing changed. For example,
                    // with state "A", typing "a" gives "Aa", which reduces to "A", so onChange
                    // does not fire.
                    if (v != state.value) {
                        state.value = v
                        onChange()
                    }
                }
            },
            label = { Text(text = "") },
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onDone = {
                focusManager.moveFocus(FocusDirection.Down)
            }),
            singleLine = true,
            modifier = Modifier
                .weight(1f)
                .testTag("input_$contentDescription")
        )
    }
}
