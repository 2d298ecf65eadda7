/*
 * Validates form input and returns a localized error message, or null when the value is
 * acceptable. Name checks report errors only after the field has been touched. Elo and description
 * checks always run.
 */
package com.belvador.chessscanner.core

import android.content.Context
import android.text.TextUtils
import com.belvador.chessscanner.sharingresources.SharedRes

class Validation {
    companion object {

        fun validateTournamentName(context: Context, name: String, touched: Boolean): String? {
            if (touched) {
                if (name.isBlank()) return context.getString(SharedRes.strings.validation_name_required.resourceId)
            }
            return null
        }

        fun validatePlayerName(context: Context, name: String, touched: Boolean): String? {
            if (touched) {
                if (name.isBlank()) return context.getString(SharedRes.strings.validation_name_required.resourceId)
            }
            return null
        }

        fun validatePlayerElo(context: Context, elo: String): String? {
            // A blank value is allowed; otherwise only digits pass, so "1500" is valid and "-5" or
            // "15a0" are not.
            if (elo.isNotBlank() && !TextUtils.isDigitsOnly(elo)) return context.getString(SharedRes.strings.validation_invalid_elo.resourceId)
            return null
        }

        fun validateDescription(context: Context, description: String): String? {
            // 200 characters still pass, 201 fail.
            if (description.length > 200) return context.getString(SharedRes.strings.vaidation_reached_max_length_limit.resourceId)
            return null
        }
    }
}
