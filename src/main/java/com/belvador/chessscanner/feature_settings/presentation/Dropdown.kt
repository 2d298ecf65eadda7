/*
 * Renders a generic picker: a text button labelled with the option whose value equals
 * selectedValue, over a menu listing every option. Only the open state lives here. The selection
 * stays with the caller, who must pass the new value back through selectedValue for the label to
 * change. Each button and item carries a test tag, and the items' tags are built from their
 * labels.
 */
package com.belvador.chessscanner.feature_settings.presentation

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/**
 * Shows the label of the selected option; a tap opens the list, and picking an entry closes it and
 * passes its value on.
 */
@Composable
fun <T> Dropdown(
    selectedValue: T,
    options: List<DropdownOption<T>>,
    onSelectionChanged: (T) -> Unit,
) {
    var expanded by remember { mutableStateOf(false) }
    Box {
        TextButton(onClick = { expanded = true }, modifier = Modifier.testTag("dropdown")) {
            // Matching uses ==, so a value absent from options, or an empty list, shows "-". When
            // values repeat, the first matching option's label wins.
            Text(options.firstOrNull { it.value == selectedValue }?.label ?: "-")
        }
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            options.forEach { option ->
                DropdownMenuItem(
                    text = { Text(option.label) },
                    onClick = {
                        expanded = false
                        onSelectionChanged(option.value)
                    },
                    modifier = Modifier.testTag("dropdown_" + option.label)
                )
            }
        }
    }
}
