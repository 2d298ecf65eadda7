/*
 * Describes one analytics event as a type string plus an ordered list of string key/value
 * parameters. The nested objects hold the type and key strings that AnalyticsHelper builds events
 * from.
 */
package com.belvador.chessscanner.feature_analytics.domain.model

/**
 * The extras default to an empty list, so events without parameters need only a type. As a data
 * class, two events with the same type and the same params in the same order are equal.
 */
data class AnalyticsEvent(val type: String, val extras: List<Param> = emptyList()) {

    // Analytics custom event type descriptions
    object Types {
        /**
         * The backend receives each constant's string value, not the constant's name. Changing a
         * string changes the logged event name, while renaming a constant does not.
         */
        const val SCREEN_VIEW = "screen_view"
        const val BUTTON_CLICK = "button_click"
        const val IMPORT_IMAGE = "import_image"
        const val IMPORT_PGN = "import_pgn"
        const val IMPORT_QR_CODE_LINK = "import_qr_code_link"

        const val IMAGE_UPLOADED = "image_uploaded"
        const val EXPAND_ACCORDION = "expand_accordion"
        const val COLLAPSE_ACCORDION = "collapse_accordion"
        /**
         * The logged value is "games_refreshed", plural, even though the constant name is
         * singular.
         */
        const val GAME_REFRESHED = "games_refreshed"
        const val MOVE_OPTION_SELECTED = "move_option_selected"
        const val MANUAL_MOVE = "manual_move"
        const val SHARE_GAME = "share_game"
        const val GAME_ADDED = "game_added"
        const val GAME_GENERATED_V2 = "game_generated_v2"
        const val SUGGESTED_NOTATION_APPLIED = "suggested_notation_applied"
        const val QR_CODE_SCANNED = "qr_code_scanned"
        /**
         * The logged value is "sheet_hint_read", which is longer than the constant name.
         */
        const val HINT_READ = "sheet_hint_read"
        const val INSERT_MOVE = "insert_move"
        const val SKIP_MOVE = "skip_move"
        const val VIEW_HELP = "view_help"
        const val VIDEO_STARTED = "video_started"
        const val VIDEO_STOPPED = "video_stopped"
        const val RATE_DIALOG_SHOWN = "rate_dialog_shown"
        const val RATE_DIALOG_RATED = "rate_dialog_rated"
        const val RATE_DIALOG_NEVER = "rate_dialog_never"
        const val RATE_DIALOG_LATER = "rate_dialog_later"
        const val GAME_GENERATION_SKIPPED = "game_generation_skipped"
    }

    // Analytics param keys descriptions
    object ParamKeys {
        const val SCREEN_NAME = "screen_name"
        const val TAB = "tab"
        const val BUTTON_ID = "button_id"
        const val ACCORDION = "accordion"
        const val FROM = "from"
        const val LINK = "link"
        const val PIECE_FILTER = "piece_filter"
        const val MOVE = "move"
        const val PREVIOUS_MOVE = "previous_move"
        const val USED_ENGINE = "used_engine"
        /**
         * The logged key is "used_qrcode", without the second underscore.
         */
        const val USED_QR_CODE = "used_qrcode"
        const val GENERATED = "generated"
        const val SHEETS = "sheets"
        const val HELP_KEY = "help_key"
        const val VIDEO_URL = "video_url"
    }

    /**
     * The value is always a String, so numbers and booleans must be turned into text before they
     * go here.
     */
    data class Param(val key: String, val value: String)
}
