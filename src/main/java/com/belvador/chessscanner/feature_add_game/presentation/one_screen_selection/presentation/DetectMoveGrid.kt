/*
 * Runs layout detection for one sheet of one player. It chooses a notation type, marks the sheet
 * as loading and sends it to generateGameApi.detectLayout with a progress callback. It then writes
 * either the layout or an error back into the same player list. After each suspension the entry is
 * found again by id rather than by the given index, so removals or reordering during the request
 * are tolerated. On success the sheet's automatic notation type is updated and onSuccess runs on
 * the main dispatcher.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

import com.belvador.chessscanner.api.GetByteArray
import com.belvador.chessscanner.api.HttpResource
import com.belvador.chessscanner.domain.model.LayoutColumnProfileData
import com.belvador.chessscanner.domain.model.LayoutProfileDataV2
import com.belvador.chessscanner.domain.model.NotationType
import com.belvador.chessscanner.sharingresources.SharedRes

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

suspend fun detectMoveGrid(
    player:OneScreenSelectionViewModel.Player,
    model:OneScreenSelectionViewModel,
    index: Int,
    onSuccess:(() -> Unit)?
){
    val sheets = if(player == OneScreenSelectionViewModel.Player.PLAYER_1) model.sheetsP1 else model.sheetsP2
    // An index outside the list ends the call before any request is made.
    val sheet = sheets.getOrNull(index) ?: return
    // The manual notation type is sent only when no notation still needs applying; otherwise the
    // notation the sheets are read with is passed.
    val notationType: NotationType = if(!model.notationNeedsToBeApplied()) model.notationInfo.manualNotationType else model.getSheetsCurrentNotation() ?: model.notationInfo.manualNotationType
    Timber.e("NOTATIONTYPE: ${notationType}, ${model.notationInfo} ; ${model.notationNeedsToBeApplied()}")
    // Clear previous results and mark the sheet as being processed
    sheets[index] = sheet.copy(
        progress = -1f,
        loading = true,
        errorAutomatically = null,
        errorTypeAutomatically = null
    )
    val sheetId = sheet.id
    val response = model.generateGameApi.detectLayout(sheet, notationType, model.storeData.subscribed.value) { progress ->
        val index = sheets.indexOfFirst { it.id == sheetId }
        if(index != -1) {
            sheets[index] = sheets[index].copy(progress = progress)
        }
    }
    val indexFinish = sheets.indexOfFirst { it.id == sheetId }
    // If the sheet was removed while the request ran, the response is discarded and nothing is
    // written.
    if(indexFinish == -1) return

    when (response) {
        is HttpResource.Success -> {
            withContext(Dispatchers.Main){
                sheets[indexFinish] = sheets[indexFinish].copy(
                    progress = -1f,
                    imageId = response.data!!.imageId,
                    detectLayoutResult = response.data!!.layout!!,
                    loading = false
                )
                Timber.d("${response.data!!.layout}")
                // This runs after the entry holds the new layout, so it sees the updated sheet at
                // indexFinish.
                model.updateAutomaticNotationType(player, indexFinish)
                onSuccess?.invoke()
            }
        }
        is HttpResource.Error -> {
            // Only error data flagged as an error supplies the message and error type; a null or
            // unflagged body gets the generic not-recognized string instead.
            if((response.data?.error == true)) {
                sheets[indexFinish] = sheets[indexFinish].copy(
                    progress = -1f,
                    loading = false,
                    errorAutomatically = response.message,
                    errorTypeAutomatically = response.data?.errorType
                )
            } else {
                sheets[indexFinish] = sheets[indexFinish].copy(
                    progress = -1f,
                    loading = false,
                    errorAutomatically = model.stringsResource.get(SharedRes.strings.toast_sheet_fields_not_recognized, listOf())
                )
            }
        }
        else -> {}
    }
}
