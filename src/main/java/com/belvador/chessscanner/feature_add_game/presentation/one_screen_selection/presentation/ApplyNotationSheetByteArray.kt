/*
 * Returns the bytes of the wrapped sheet's sheet value for GetByteArray, converting them again on
 * each getSheetByteArray call instead of caching them.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation

import com.belvador.chessscanner.api.GetByteArray
import com.belvador.chessscanner.core.convertToByteArray
import com.belvador.chessscanner.feature_add_game.domain.data.OneScreenSheet

class ApplyNotationSheetByteArray(private var sheet:OneScreenSheet): GetByteArray {

    override fun getSheetByteArray(): ByteArray {
        val bytes = sheet.sheet.convertToByteArray()
        return bytes
    }
}
