/*
 * Holds one scanned sheet bitmap together with its manual layout data and the result of either
 * automatic or manual layout processing, and answers questions about that sheet. Almost every
 * accessor first checks inputType and then reads only the matching result or error field.
 * Switching inputType therefore changes which moves, notation and errors are reported, without
 * clearing the other set. Results are changed only through copies, never in place.
 */
package com.belvador.chessscanner.feature_add_game.domain.data

import android.graphics.Bitmap
import com.belvador.chessscanner.api.GetByteArray
import com.belvador.chessscanner.core.convertToByteArray
import com.belvador.chessscanner.domain.model.LayoutColumnProfileData
import com.belvador.chessscanner.domain.model.LayoutProfileDataV2
import com.belvador.chessscanner.domain.model.NotationType
import com.belvador.chessscanner.domain.model.detectLayout.DetectLayoutErrorType
import com.belvador.chessscanner.domain.model.detectLayout.DetectLayoutMove
import com.belvador.chessscanner.domain.model.detectLayout.DetectLayoutResult
import com.belvador.chessscanner.domain.model.detectLayout.ManualLayoutProcessResult

/**
 * All the information that is stored about a single screen
 */
data class OneScreenSheet(
    val id: Int,
    val sheet: Bitmap,
    val manualSheetLayoutData: LayoutProfileDataV2,
    val progress: Float = -1f,
    val imageId: Long? = null,
    val detectLayoutResult: DetectLayoutResult? = null, //automatically process result
    val manualLayoutResult: ManualLayoutProcessResult? = null,
    val inputType: LayoutInputType = LayoutInputType.AUTOMATICALLY,
    val changesInLayout: Boolean = false,
    val loading: Boolean = false,
    /**
     * error with the automatically processed result
     */
    val errorAutomatically: String? = null,
    val errorTypeAutomatically: DetectLayoutErrorType? = null,
    val errorManual: String? = null,
    val errorTypeManual: DetectLayoutErrorType? = null,
) : GetByteArray {
    //function to get the sheet as a byte array
    override fun getSheetByteArray(): ByteArray {
        // Serializes the bitmap with convertToByteArray to satisfy GetByteArray.
        return sheet.convertToByteArray()
    }

    /**
     * Writes the moves and notation into whichever result matches inputType. If that result is
     * still null, the safe call keeps it null, so nothing is stored and the copy equals the
     * original.
     */
    fun copyWithMovesAndNotation(
        moves: List<DetectLayoutMove>,
        notationType: NotationType
    ): OneScreenSheet {
        return if (inputType == LayoutInputType.AUTOMATICALLY) {
            this.copy(
                detectLayoutResult = this.detectLayoutResult?.copy(
                    notationType = notationType,
                    moves = moves
                )
            )
        } else {
            this.copy(
                manualLayoutResult = this.manualLayoutResult?.copy(
                    notationType = notationType,
                    moves = moves
                )
            )
        }
    }

    /**
     * get the final layout data either from the automatically processed result or from the manual layout input
     */
    fun getFinalLayout(): LayoutProfileDataV2 {
        // The automatic path is taken only when a result exists. Otherwise the manual layout data
        // is returned, even when inputType is AUTOMATICALLY.
        return if (inputType == LayoutInputType.AUTOMATICALLY && detectLayoutResult != null) {
            val columnLayouts = detectLayoutResult.layouts.map {
                LayoutColumnProfileData(it.offsetX, it.offsetY, it.fieldWidth, it.fieldHeight)
            }
            // movesPerColumn is taken from the first column layout, so layouts must be non-empty
            // or first() throws.
            LayoutProfileDataV2(
                columnLayouts,
                detectLayoutResult.layouts.first().movesPerColumn,
                detectLayoutResult.boxes
            )
        } else {
            manualSheetLayoutData
        }
    }

    fun fieldCount(): Int {
        return if (inputType == LayoutInputType.AUTOMATICALLY) {
            // In automatic mode the count is the number of detected boxes, or 0 before processing.
            detectLayoutResult?.boxes?.size ?: 0
        } else {
            // Each move row counts as two fields. For example, 20 moves per column across 2
            // columns gives 20 × 2 × 2 = 80.
            manualSheetLayoutData.movesPerColumn * manualSheetLayoutData.columns.size * 2
        }
    }

    fun isProcessed(): Boolean {
        return if (inputType == LayoutInputType.AUTOMATICALLY) {
            detectLayoutResult != null
        } else {
            manualLayoutResult != null
        }
    }

    fun isProcessedOrManualLayout(): Boolean {
        // Unlike isProcessed, any non-automatic input counts as ready even before
        // manualLayoutResult exists.
        return inputType != LayoutInputType.AUTOMATICALLY || detectLayoutResult != null
    }

    fun getMoves(): List<DetectLayoutMove>? {
        return if (inputType == LayoutInputType.AUTOMATICALLY) {
            detectLayoutResult?.moves
        } else {
            manualLayoutResult?.moves
        }
    }

    fun getNotation(): NotationType? {
        return if (inputType == LayoutInputType.AUTOMATICALLY) {
            detectLayoutResult?.notationType
        } else {
            manualLayoutResult?.notationType
        }
    }

    /**
     * detectedNotation can diverge from getNotation, because copyWithMovesAndNotation overwrites
     * notationType but leaves detectedNotation unchanged.
     */
    fun getDetectedNotation(): NotationType? {
        return if (inputType == LayoutInputType.AUTOMATICALLY) {
            detectLayoutResult?.detectedNotation
        } else {
            manualLayoutResult?.detectedNotation
        }
    }

    fun hasAnyError(): Boolean {
        // An error stored for the inactive mode is ignored. An input type other than AUTOMATICALLY
        // or MANUAL reports no error.
        return (inputType == LayoutInputType.AUTOMATICALLY && errorAutomatically != null) ||
                (inputType == LayoutInputType.MANUAL && errorManual != null)
    }

    fun hasAutomaticallyError(): Boolean {
        return inputType == LayoutInputType.AUTOMATICALLY && errorAutomatically != null
    }

    /**
     * Mirrors hasAutomaticallyError. Together the two give the same answer as hasAnyError.
     */
    fun hasManualError(): Boolean {
        return inputType == LayoutInputType.MANUAL && errorManual != null
    }
}
