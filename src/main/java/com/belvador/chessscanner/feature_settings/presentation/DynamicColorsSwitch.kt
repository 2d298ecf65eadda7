/*
 * Shows a switch bound to the stored dynamic colors flag. Toggling it saves the new value through
 * the view model's storeData and shows a toast saying the app needs a restart.
 */
package com.belvador.chessscanner.feature_settings.presentation

import android.content.Context
import android.widget.Toast

import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable

import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.sharingresources.SharedRes

@Composable
fun DynamicColorsSwitch(
    viewModel: SettingsViewModel,
    context: Context
) {

    // The message is looked up during composition, so the callback only uses the ready text.
    val toastMessage = stringResource(SharedRes.strings.toast_app_restart_required)

    Switch(
        checked = viewModel.storeData.dynamicColors.value,
        onCheckedChange = { newSelection ->
            viewModel.storeData.saveDynamicColors(newSelection)
            Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show()
        }
    )
}
