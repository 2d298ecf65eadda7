/*
 * Runs the main activity under Robolectric to check the first-start tour. The stored flag starts
 * true, taps on the tournaments tab go to the tour until it ends, and only after that does the tab
 * switch. Every tap is followed by waitForIdle, so the flag and the selected tab are read once the
 * UI has settled.
 */
package com.belvador.chessscanner.feature_showcase

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import com.belvador.chessscanner.MainActivity
import com.belvador.chessscanner.core.Tab
import com.belvador.chessscanner.sharingresources.SharedRes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 7: on first start the main-screen tour shows over the main screen; dismissed once, it stays away. */
@RunWith(RobolectricTestRunner::class)
class ShowcaseTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun firstStartShowsTheTourAndDismissingItIsStored() {
        val storeData = rule.activity.globalViewModel.storeData
        // The tag joins "tab_" with the localized tournaments label, so it follows the string
        // resource rather than a fixed name.
        val tab = rule.onNodeWithTag("tab_" + rule.activity.getString(SharedRes.strings.tournaments.resourceId))
        assertTrue(storeData.showcaseMainView)
        // The tour lies over the screen and takes the taps: the first moves from the greeting to
        // the add FAB, the second ends the tour.
        tab.performClick()
        rule.waitForIdle()
        // Still GAMES: the tour took this tap, so the tab never received it.
        assertEquals(Tab.GAMES, rule.activity.globalViewModel.selectedTab)
        assertTrue(storeData.showcaseMainView)
        tab.performClick()
        rule.waitForIdle()
        assertFalse(storeData.showcaseMainView)
        tab.performClick()
        rule.waitForIdle()
        // This third tap reaches the tab only because the flag is now false.
        assertEquals(Tab.TOURNAMENTS, rule.activity.globalViewModel.selectedTab)
    }
}
