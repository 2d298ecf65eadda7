/*
 * Sends one sheet's image and its manually set layout to the detection API, and keeps the
 * observable sheet list in step with the request. The sheet is marked as loading before the call.
 * Progress callbacks and the final result look the sheet up again by id. If the sheet was removed
 * in the meantime, nothing is written. On success the new image id and layout result are stored,
 * the player's automatic notation type is updated and onSuccess runs. On an error the sheet gets
 * an error message.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.belvador.chessscanner.api.HttpResource
import com.belvador.chessscanner.domain.model.LayoutProfileDataV2
import com.belvador.chessscanner.feature_add_game.domain.data.OneScreenSheet
import com.belvador.chessscanner.sharingresources.SharedRes
import timber.log.Timber

internal suspend fun OneScreenSelectionViewModel.applyManualLayout(
    sheetsList: SnapshotStateList<OneScreenSheet>,
    sheetIndex: Int,
    layout: LayoutProfileDataV2,
    player: OneScreenSelectionViewModel.Player,
    onSuccess: () -> Unit,
) {
    // An index outside the list ends the call with no request and no change.
    val sheet = sheetsList.getOrNull(sheetIndex) ?: return
    // Any manual error left from an earlier attempt is cleared before the new request starts.
    sheetsList[sheetIndex] =
        sheet.copy(progress = -1f, loading = true, errorManual = null, errorTypeManual = null)
    // The manual notation is sent only once no notation still needs applying; otherwise the
    // notation the sheets are read with is passed.
    val resource = generateGameApi.detectWithManualLayout(
        imageId = sheet.imageId,
        sheet = sheet,
        layout = layout.toDTO(),
        notationType = if (!notationNeedsToBeApplied()) notationInfo.manualNotationType else getSheetsCurrentNotation() ?: notationInfo.manualNotationType,
        subscribed = storeData.subscribed.value,
        onProgress = { progress ->
            val index = sheetsList.indexOfFirst {
                // The sheet is looked up by id rather than by the captured index, because the list
                // can change while the request suspends.
                it.id == sheet.id
            }
            if (index != -1) {
                sheetsList[index] = sheetsList[index].copy(progress = progress)
            }
        }
    )
    val currentIndex = sheetsList.indexOfFirst { it.id == sheet.id }.takeIf { it != -1 } ?: return
    if (resource is HttpResource.Success) {
        sheetsList[currentIndex] = sheetsList[currentIndex].copy(
            progress = -1f,
            imageId = resource.data!!.imageId,
            manualLayoutResult = resource.data!!.layout,
            loading = false,
        )
        Timber.d(resource.data.toString())
        updateAutomaticNotationType(player, currentIndex)
        onSuccess()
    } else if (resource is HttpResource.Error) {
        // An error body flagged as an error supplies its own message and error type. Any other
        // failure falls back to the generic "fields not recognized" string.
        if (resource.data?.error == true) {
            sheetsList[currentIndex] = sheetsList[currentIndex].copy(
                progress = -1f,
                errorManual = resource.message,
                loading = false,
                errorTypeManual = resource.data?.errorType,
            )
        } else {
            sheetsList[currentIndex] = sheetsList[currentIndex].copy(
                progress = -1f,
                errorManual = stringsResource.get(SharedRes.strings.toast_sheet_fields_not_recognized, emptyList()),
                loading = false,
            )
        }
    }
}
