/*
 * Starts MainActivity under Robolectric, checks the tabs and the FAB by their test tags, then
 * switches to the settings tab. The switch is checked twice: in the activity's globalViewModel,
 * and by the FAB leaving the tree.
 */
package com.belvador.chessscanner

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import com.belvador.chessscanner.core.Tab
import com.belvador.chessscanner.sharingresources.SharedRes
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 1: the app starts on the main screen with its tabs and the add FAB. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Tab tags are built from localised labels, so the helper resolves the same string resource
     * the screen uses.
     */
    private fun text(id: dev.icerock.moko.resources.StringResource) = rule.activity.getString(id.resourceId)

    @Test
    fun startShowsTheMainScreenWithItsTabs() {
        rule.onNodeWithTag("tab_" + text(SharedRes.strings.games)).assertIsDisplayed()
        rule.onNodeWithTag("tab_" + text(SharedRes.strings.tournaments)).assertIsDisplayed()
        rule.onNodeWithTag("tab_" + text(SharedRes.strings.page_settings)).assertIsDisplayed()
        rule.onNodeWithTag("fabAdd").assertExists()
        // The first-start tour is dismissed first (two taps), as its overlay takes the taps.
        repeat(2) { rule.onRoot().performClick() }
        rule.onNodeWithTag("tab_" + text(SharedRes.strings.page_settings)).performClick()
        // Lets the click's state change settle before the view model is read.
        rule.waitForIdle()
        assertEquals(Tab.SETTINGS, rule.activity.globalViewModel.selectedTab)
        // The add FAB leaves with the settings tab.
        rule.onNodeWithTag("fabAdd").assertDoesNotExist()
    }
}
