/*
 * Declares storage for user settings and timing figures: default generation type, notation type,
 * and sheet layouts keyed by player and index in two formats. Timings are looked up and added per
 * generation type together with an engine flag. Saving a layout also takes image width and height,
 * which the load methods do not.
 */
package com.belvador.chessscanner.feature_core.domain.repository

import com.belvador.chessscanner.domain.model.GenerationType
import com.belvador.chessscanner.domain.model.LayoutProfileDataV2
import com.belvador.chessscanner.domain.model.NotationType
import com.belvador.chessscanner.domain.model.SheetLayoutData
import com.belvador.chessscanner.feature_core.domain.data.LayoutProfileData

interface ProfileRepository {
    val userId: Long
    fun getAverageTimeFor(type: GenerationType, useEngine: Boolean): Long
    fun addTime(type: GenerationType, useEngine: Boolean, time: Long)

    fun loadDefaultGenerationType(): GenerationType
    fun loadNotation(): NotationType

    fun loadSheetLayout(player: Int, index: Int): LayoutProfileData

    fun loadSheetLayoutV2(player: Int, index: Int): LayoutProfileDataV2

    fun saveDefaultGenerationType(type: GenerationType)
    fun saveNotation(notationType: NotationType)

    fun saveSheetLayout(layout: SheetLayoutData, imageWidth: Int, imageHeight: Int, player: Int, index: Int)
}
