/*
 * Keeps the user's settings in one SharedPreferences instance. These are generation timing
 * statistics, the default generation type, a generated user id, the chess piece notation and
 * per-player score sheet layouts. Timing is stored as a running sum and count per generation type
 * and engine flag: addTime adds to both, and getAverageTimeFor divides them or falls back to fixed
 * defaults. Sheet layouts are saved as fractions of the image size, and loadSheetLayoutV2 expands
 * one stored layout into per-column entries. All writes use apply, so they reach memory at once
 * and disk later.
 */
package com.belvador.chessscanner.feature_core.data.repository

import android.content.SharedPreferences
import androidx.compose.ui.text.intl.Locale
import com.belvador.chessscanner.domain.model.GenerationType
import com.belvador.chessscanner.domain.model.LayoutColumnProfileData
import com.belvador.chessscanner.domain.model.LayoutProfileDataV2
import com.belvador.chessscanner.domain.model.NotationType
import com.belvador.chessscanner.domain.model.SheetLayoutData
import com.belvador.chessscanner.feature_core.domain.data.LayoutProfileData
import com.belvador.chessscanner.feature_core.domain.repository.ProfileRepository
import javax.inject.Inject
import kotlin.random.Random

class ProfileRepositoryImpl @Inject constructor(private val sharedPreferences: SharedPreferences) :
    ProfileRepository {

    /**
     * Only the fixed keys live here. Timing and layout keys are built at runtime from the type,
     * engine flag, player and index.
     */
    companion object {
        const val KEY_USER_ID = "userId"
        const val KEY_NOTATION_TYPE = "notationType"
        const val KEY_NOTATION_TYPE_KNIGHT = "notationTypeKnight"
        const val KEY_NOTATION_TYPE_BISHOP = "notationTypeBishop"
        const val KEY_NOTATION_TYPE_ROOK = "notationTypeRook"
        const val KEY_NOTATION_TYPE_QUEEN = "notationTypeQueen"
        const val KEY_NOTATION_TYPE_KING = "notationTypeKing"
        const val KEY_GENERATION_TYPE = "generationType"
    }

    override fun getAverageTimeFor(
        type: GenerationType,
        useEngine: Boolean,
    ): Long {
        val sumKey = getTimerSumKeyFor(type, useEngine)
        val countKey = getTimerCountKeyFor(type, useEngine)
        // Both the sum key and the count key must exist. If either is missing, for example before
        // the first addTime, the built-in default is returned.
        return if (!sharedPreferences.contains(sumKey) || !sharedPreferences.contains(countKey)) {
            getDefaultAvgTimeFor(type, useEngine)
        } else {
            val sum = sharedPreferences.getLong(sumKey, 0)
            val count = sharedPreferences.getLong(countKey, 0)

            // A zero sum or count also falls back to the default, which rules out division by
            // zero. Otherwise the average uses integer division: a sum of 10000 over a count of 3
            // gives 3333.
            if (sum == 0L || count == 0L) {
                getDefaultAvgTimeFor(type, useEngine)
            } else {
                sum / count
            }
        }
    }

    override fun addTime(
        type: GenerationType,
        useEngine: Boolean,
        time: Long,
    ) {
        val sumKey = getTimerSumKeyFor(type, useEngine)
        val countKey = getTimerCountKeyFor(type, useEngine)

        // Missing keys read as 0, so the first call stores sum = time and count = 1.
        val sum = sharedPreferences.getLong(sumKey, 0)
        val count = sharedPreferences.getLong(countKey, 0)

        sharedPreferences.edit()
            .putLong(sumKey, sum + time)
            .putLong(countKey, count + 1)
            .apply()
    }

    override fun loadDefaultGenerationType(): GenerationType {
        val generationType = sharedPreferences.getInt(KEY_GENERATION_TYPE, GenerationType.BASIC.toInt())
        return GenerationType.fromInt(generationType)
    }

    override fun saveDefaultGenerationType(type: GenerationType) {
        sharedPreferences.edit()
            .putInt(KEY_GENERATION_TYPE, type.toInt())
            .apply()
    }

    /**
     * Only BASIC is told apart; every other generation type gets the larger pair of defaults. In
     * each pair, the engine value is higher than the value without the engine.
     */
    private fun getDefaultAvgTimeFor(
        type: GenerationType,
        useEngine: Boolean,
    ): Long {
        return if(type == GenerationType.BASIC) {
            if(useEngine) 10000
            else 4000
        } else {
            if(useEngine) 30000
            else 10000
        }
    }

    private fun getTimerSumKeyFor(
        type: GenerationType,
        useEngine: Boolean,
    ): String {
        // The "Ue" marker keeps the statistics with and without the engine apart for the same
        // generation type. The count key below must use the same pattern so the pair stays
        // matched.
        return "timer${type.toKey()}${if (useEngine) "Ue" else ""}Sum"
    }

    private fun getTimerCountKeyFor(
        type: GenerationType,
        useEngine: Boolean,
    ): String {
        return "timer${type.toKey()}${if (useEngine) "Ue" else ""}Count"
    }

    override val userId: Long
        get() {
            // On first access a random id in [0, 10000000) is stored. apply updates the in-memory
            // preferences at once, so the read below already sees it, and later calls return the
            // same id.
            if (!sharedPreferences.contains(KEY_USER_ID)) {
                sharedPreferences.edit().putLong(KEY_USER_ID, Random.nextLong(10000000)).apply()
            }
            return sharedPreferences.getLong(KEY_USER_ID, 0)
        }

    /**
     * The name is stored together with all five piece letters, so a custom notation can be rebuilt
     * exactly by loadNotation.
     */
    override fun saveNotation(notationType: NotationType) {
        sharedPreferences
            .edit()
            .putString(KEY_NOTATION_TYPE, notationType.name)
            .putString(KEY_NOTATION_TYPE_KNIGHT, notationType.knight)
            .putString(KEY_NOTATION_TYPE_BISHOP, notationType.bishop)
            .putString(KEY_NOTATION_TYPE_ROOK, notationType.rook)
            .putString(KEY_NOTATION_TYPE_QUEEN, notationType.queen)
            .putString(KEY_NOTATION_TYPE_KING, notationType.king)
            .apply()
    }

    override fun loadNotation(): NotationType {
        return if (sharedPreferences.contains(KEY_NOTATION_TYPE)) {
            val notationName = sharedPreferences.getString(KEY_NOTATION_TYPE, "")!!

            // Only the custom name reads the stored letters, with English letters as fallbacks for
            // any missing entry. Any other name is resolved through NotationType.fromName, and its
            // stored letters are ignored.
            if (notationName == NotationType.NAME_CUSTOM) {
                val knightStr = sharedPreferences.getString(KEY_NOTATION_TYPE_KNIGHT, "N")!!
                val bishopStr = sharedPreferences.getString(KEY_NOTATION_TYPE_BISHOP, "B")!!
                val rookStr = sharedPreferences.getString(KEY_NOTATION_TYPE_ROOK, "R")!!
                val queenStr = sharedPreferences.getString(KEY_NOTATION_TYPE_QUEEN, "Q")!!
                val kingStr = sharedPreferences.getString(KEY_NOTATION_TYPE_KING, "K")!!
                NotationType(
                    notationName,
                    knight = knightStr,
                    bishop = bishopStr,
                    rook = rookStr,
                    queen = queenStr,
                    king = kingStr
                )
            } else {
                NotationType.fromName(notationName)
            }
        } else {
            // try to detect correct notation type by language
            val language = Locale.current.language

            // The first notation in ALL_NOTATIONS order whose locales list the language code wins.
            // The detected value is not saved, so detection runs again on every call until
            // saveNotation is used.
            NotationType.ALL_NOTATIONS.firstOrNull { it.locales.contains(language) }
                ?: NotationType.INTERNATIONAL_SHORT
        }
    }

    override fun saveSheetLayout(
        layout: SheetLayoutData,
        imageWidth: Int,
        imageHeight: Int,
        player: Int,
        index: Int,
    ) {
        // Player 0 uses unprefixed keys, and any other player value shares the p2_ keys.
        // Horizontal values are divided by the image width and vertical ones by the height. For
        // example, an offsetX of 100 on a 1000-wide image is stored as 0.1, so the layout can be
        // applied to images of other sizes.
        if (player == 0) {
            sharedPreferences.edit()
                .putFloat("${index}_relativeOffsetX", layout.offsetX / imageWidth)
                .putFloat("${index}_relativeOffsetY", layout.offsetY / imageHeight)
                .putFloat("${index}_relativeFieldWidth", layout.fieldWidth / imageWidth)
                .putFloat("${index}_relativeFieldHeight", layout.fieldHeight / imageHeight)
                .putFloat("${index}_relativeColumnDistance", layout.columnDistance / imageWidth)
                .putInt("${index}_movesPerColumn", layout.movesPerColumn)
                .putInt("${index}_columns", layout.columns)
                .apply()
        } else {

            sharedPreferences.edit()
                .putFloat("p2_${index}_relativeOffsetX", layout.offsetX / imageWidth)
                .putFloat("p2_${index}_relativeOffsetY", layout.offsetY / imageHeight)
                .putFloat("p2_${index}_relativeFieldWidth", layout.fieldWidth / imageWidth)
                .putFloat("p2_${index}_relativeFieldHeight", layout.fieldHeight / imageHeight)
                .putFloat("p2_${index}_relativeColumnDistance", layout.columnDistance / imageWidth)
                .putInt("p2_${index}_movesPerColumn", layout.movesPerColumn)
                .putInt("p2_${index}_columns", layout.columns)
                .apply()
        }
    }

    /**
     * Any missing key falls back to the same defaults for both players: fixed fractions, 20 moves
     * per column and 3 columns. The player and index must match those used in saveSheetLayout,
     * because the keys are built the same way.
     */
    override fun loadSheetLayout(
        player: Int,
        index: Int,
    ): LayoutProfileData {
        return if (player == 0) {
            LayoutProfileData(
                sharedPreferences.getFloat("${index}_relativeOffsetX", 0.086520344f),
                sharedPreferences.getFloat("${index}_relativeOffsetY", 0.2724837f),
                sharedPreferences.getFloat("${index}_relativeFieldWidth", 0.12855121f),
                sharedPreferences.getFloat("${index}_relativeFieldHeight", 0.0345667f),
                sharedPreferences.getFloat("${index}_relativeColumnDistance", 0.038547155f),
                sharedPreferences.getInt("${index}_movesPerColumn", 20),
                sharedPreferences.getInt("${index}_columns", 3)
            )
        } else {
            LayoutProfileData(
                sharedPreferences.getFloat("p2_${index}_relativeOffsetX", 0.086520344f),
                sharedPreferences.getFloat("p2_${index}_relativeOffsetY", 0.2724837f),
                sharedPreferences.getFloat("p2_${index}_relativeFieldWidth", 0.12855121f),
                sharedPreferences.getFloat("p2_${index}_relativeFieldHeight", 0.0345667f),
                sharedPreferences.getFloat("p2_${index}_relativeColumnDistance", 0.038547155f),
                sharedPreferences.getInt("p2_${index}_movesPerColumn", 20),
                sharedPreferences.getInt("p2_${index}_columns", 3)
            )
        }
    }

    override fun loadSheetLayoutV2(player: Int, index: Int): LayoutProfileDataV2 {
        val data = loadSheetLayout(player, index)

        val columns = ArrayList<LayoutColumnProfileData>()
        // Column i starts at offsetX + i × (2 × fieldWidth + columnDistance), so each column spans
        // two field widths plus the gap. With offsetX 0.1, fieldWidth 0.1 and columnDistance 0.05,
        // column 1 starts at 0.35. All columns share the same Y offset, field width and field
        // height.
        for(i in 0 until data.columns) {
            columns.add(LayoutColumnProfileData(
                data.relativeOffsetX + i * ((data.relativeFieldWidth * 2) + data.relativeColumnDistance),
                data.relativeOffsetY,
                data.relativeFieldWidth,
                data.relativeFieldHeight
            ))
        }

        return LayoutProfileDataV2(
            columns,
            data.movesPerColumn,
            null
        )
    }
}
