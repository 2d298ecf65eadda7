/*
 * Turns user actions into AnalyticsEvent objects and passes each one to the abstract logEvent,
 * which a subclass implements to send it to a backend. Each public method builds the event type
 * and its parameter list and makes exactly one logEvent call. Because the class holds no state,
 * the methods can be called in any order, and nothing is deduplicated or filtered here. Int and
 * Boolean arguments are turned into text with string templates before being stored as parameter
 * values.
 */
package com.belvador.chessscanner.feature_analytics.domain.services

import com.belvador.chessscanner.feature_analytics.domain.model.AnalyticsEvent

/**
 * A subclass only has to supply logEvent to make every helper method usable.
 */
abstract class AnalyticsHelper {

    // Log a screen display along with its tab, if applicable.
    fun AnalyticsHelper.logScreenViewV2(screen: String, tab: String? = null) {
        logEvent(
            AnalyticsEvent(
                AnalyticsEvent.Types.SCREEN_VIEW,
                if (tab != null) listOf(
                    AnalyticsEvent.Param(AnalyticsEvent.ParamKeys.SCREEN_NAME, screen),
                    AnalyticsEvent.Param(AnalyticsEvent.ParamKeys.TAB, tab)
                ) else listOf(
                    AnalyticsEvent.Param(AnalyticsEvent.ParamKeys.SCREEN_NAME, screen)
                )
            )
        )
    }

    fun openHelpCard(key: String) {
        logEvent(
            AnalyticsEvent(
                AnalyticsEvent.Types.VIEW_HELP,
                listOf(AnalyticsEvent.Param(AnalyticsEvent.ParamKeys.HELP_KEY, key))
            )
        )
    }

    /**
     * Only the last path segment of the URL is logged, not the full URL.
     */
    fun videoStarted(url: String) {
        logEvent(
            AnalyticsEvent(
                AnalyticsEvent.Types.VIDEO_STARTED,
                listOf(AnalyticsEvent.Param(AnalyticsEvent.ParamKeys.VIDEO_URL, nameForUrl(url)))
            )
        )
    }

    fun videoStopped(url: String) {
        logEvent(
            AnalyticsEvent(
                AnalyticsEvent.Types.VIDEO_STOPPED,
                listOf(AnalyticsEvent.Param(AnalyticsEvent.ParamKeys.VIDEO_URL, nameForUrl(url)))
            )
        )
    }

    // Last path segment of the url.
    private fun nameForUrl(url: String): String {
        // For "a/b/clip.mp4" this returns "clip.mp4". If the input contains no "/", the whole
        // string comes back unchanged.
        return url.split("/").last()
    }

    fun insertMove() {
        logEvent(AnalyticsEvent(AnalyticsEvent.Types.INSERT_MOVE))
    }

    fun skipMove() {
        logEvent(AnalyticsEvent(AnalyticsEvent.Types.SKIP_MOVE))
    }

    fun importImage() {
        logEvent(AnalyticsEvent(AnalyticsEvent.Types.IMPORT_IMAGE))
    }

    fun importPgn() {
        logEvent(AnalyticsEvent(AnalyticsEvent.Types.IMPORT_PGN))
    }

    fun importQR_CodeLink() {
        logEvent(AnalyticsEvent(AnalyticsEvent.Types.IMPORT_QR_CODE_LINK))
    }

    fun rateDialogShown() {
        logEvent(AnalyticsEvent(AnalyticsEvent.Types.RATE_DIALOG_SHOWN))
    }

    fun rateDialogRated() {
        logEvent(AnalyticsEvent(AnalyticsEvent.Types.RATE_DIALOG_RATED))
    }

    fun rateDialogNever() {
        logEvent(AnalyticsEvent(AnalyticsEvent.Types.RATE_DIALOG_NEVER))
    }

    fun rateDialogLater() {
        logEvent(AnalyticsEvent(AnalyticsEvent.Types.RATE_DIALOG_LATER))
    }

    // Log an image upload along with where it came from.
    fun imageUploaded(from: String) {
        logEvent(
            AnalyticsEvent(
                AnalyticsEvent.Types.IMAGE_UPLOADED,
                listOf(AnalyticsEvent.Param(AnalyticsEvent.ParamKeys.FROM, from))
            )
        )
    }

    // Log a generic button click along with its screen and button id.
    fun buttonClickV2(screen: String, buttonId: String) {
        logEvent(
            AnalyticsEvent(
                AnalyticsEvent.Types.BUTTON_CLICK,
                listOf(
                    AnalyticsEvent.Param(AnalyticsEvent.ParamKeys.SCREEN_NAME, screen),
                    AnalyticsEvent.Param(AnalyticsEvent.ParamKeys.BUTTON_ID, buttonId)
                )
            )
        )
    }

    fun sheetHintRead() {
        logEvent(AnalyticsEvent(AnalyticsEvent.Types.HINT_READ))
    }

    fun expandAccordion(accordion: String) {
        logEvent(
            AnalyticsEvent(
                AnalyticsEvent.Types.EXPAND_ACCORDION,
                listOf(AnalyticsEvent.Param(AnalyticsEvent.ParamKeys.ACCORDION, accordion))
            )
        )
    }

    fun collapseAccordion(accordion: String) {
        logEvent(
            AnalyticsEvent(
                AnalyticsEvent.Types.COLLAPSE_ACCORDION,
                listOf(AnalyticsEvent.Param(AnalyticsEvent.ParamKeys.ACCORDION, accordion))
            )
        )
    }

    /**
     * The source is stored under the button_id key rather than under from, which is the key that
     * imageUploaded uses.
     */
    fun gameRefreshed(from: String) {
        logEvent(
            AnalyticsEvent(
                AnalyticsEvent.Types.GAME_REFRESHED,
                listOf(AnalyticsEvent.Param(AnalyticsEvent.ParamKeys.BUTTON_ID, from))
            )
        )
    }

    /**
     * The filter Int is sent as text, so a filter of 3 is logged as "3". The parameters are always
     * added in the order piece_filter, previous_move, move.
     */
    fun moveOptionSelected(filter: Int, previousMove: String, move: String) {
        logEvent(
            AnalyticsEvent(
                AnalyticsEvent.Types.MOVE_OPTION_SELECTED,
                listOf(
                    AnalyticsEvent.Param(AnalyticsEvent.ParamKeys.PIECE_FILTER, "$filter"),
                    AnalyticsEvent.Param(AnalyticsEvent.ParamKeys.PREVIOUS_MOVE, previousMove),
                    AnalyticsEvent.Param(AnalyticsEvent.ParamKeys.MOVE, move)
                )
            )
        )
    }

    fun manualMove() {
        // Passing emptyList() explicitly has the same result as relying on the constructor's
        // default extras.
        logEvent(AnalyticsEvent(AnalyticsEvent.Types.MANUAL_MOVE, emptyList()))
    }

    fun shareGame(link: String) {
        logEvent(
            AnalyticsEvent(
                AnalyticsEvent.Types.SHARE_GAME,
                listOf(AnalyticsEvent.Param(AnalyticsEvent.ParamKeys.LINK, link))
            )
        )
    }

    fun suggestedNotationApplied() {
        logEvent(AnalyticsEvent(AnalyticsEvent.Types.SUGGESTED_NOTATION_APPLIED))
    }

    fun qrCodeScanned() {
        logEvent(AnalyticsEvent(AnalyticsEvent.Types.QR_CODE_SCANNED))
    }

    /**
     * The Boolean goes through a string template, so the backend receives "true" or "false".
     */
    fun gameGeneratedV2(useEngine: Boolean) {
        logEvent(
            AnalyticsEvent(
                AnalyticsEvent.Types.GAME_GENERATED_V2,
                listOf(AnalyticsEvent.Param(AnalyticsEvent.ParamKeys.USED_ENGINE, "$useEngine"))
            )
        )
    }

    fun gameGenerationSkipped() {
        logEvent(AnalyticsEvent(AnalyticsEvent.Types.GAME_GENERATION_SKIPPED))
    }

    /**
     * For example, gameAdded(2, true, false) logs sheets="2", generated="true" and
     * used_qrcode="false", in that order.
     */
    fun gameAdded(sheets: Int, generated: Boolean, qrCode: Boolean) {
        logEvent(
            AnalyticsEvent(
                AnalyticsEvent.Types.GAME_ADDED, listOf(
                    AnalyticsEvent.Param(AnalyticsEvent.ParamKeys.SHEETS, "$sheets"),
                    AnalyticsEvent.Param(AnalyticsEvent.ParamKeys.GENERATED, "$generated"),
                    AnalyticsEvent.Param(AnalyticsEvent.ParamKeys.USED_QR_CODE, "$qrCode")
                )
            )
        )
    }

    // Implemented by subclasses to deliver the event to an analytics backend.
    abstract fun logEvent(event: AnalyticsEvent)
}
