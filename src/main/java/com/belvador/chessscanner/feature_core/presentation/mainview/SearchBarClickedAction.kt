/*
 * Records a button-click analytics event for the main view, with the button id search_bar, each
 * time it is invoked. It does not touch any view model.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

import com.belvador.chessscanner.core.Page
import com.belvador.chessscanner.feature_analytics.domain.buttonClick
import com.belvador.chessscanner.feature_analytics.domain.services.AnalyticsHelper

internal class SearchBarClickedAction(
    private val analyticsHelper: AnalyticsHelper,
) : () -> Unit {

    override fun invoke() {
        analyticsHelper.buttonClick(
            screen = Page.MainView,
            buttonId = "search_bar",
        )
    }
}
