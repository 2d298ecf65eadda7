/*
 * Holds compile-time constants in a companion object, so callers read them as Constants.NAME
 * without making an instance.
 */
package com.belvador.chessscanner

class Constants {
    companion object {
        const val AUTHENTICATION_VERSION = 1L
        const val ADD_TEST_SHEET = false
        const val DEV_MODE = false
        const val ANALYTICS_ACTIVE = true
        const val CROSS_PLATFORM_LOGS_ACTIVE = true
        const val APP_VERSION = "2.13"
        const val NONE_CHARACTER_IDENTIFIER = '!'
        const val EMPTY_FIELD_IDENTIFIER = '?'
        /**
         * These two tournament ids are distinct Long constants one apart; both exceed the Int
         * range, which is why they carry the L suffix.
         */
        const val UNKNOWN_TOURNAMENT_ID = 9999999999L
        const val IMPORTED_TOURNAMENT_ID = 9999999998L
        const val LOCAL_BASE_URL = "http://192.168.178.52:3066/api/app/"
        const val SERVER_BASE_URL = "https://api.boardapp.example/api/app/"
        const val MEDIA_URL = "https://media2.boardapp.example/videos/"

        const val FIELD_PADDING_HORIZONTAL = 0.25f
        const val FIELD_PADDING_VERTICAL = 0.2f
    }
}
