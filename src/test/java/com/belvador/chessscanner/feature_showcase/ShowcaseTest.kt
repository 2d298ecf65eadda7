package com.belvador.chessscanner.feature_showcase

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.belvador.chessscanner.MainActivity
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
        assertTrue(storeData.showcaseMainView)
        rule.onNodeWithText("1 / 2").assertIsDisplayed()
        rule.onNodeWithText("Weiter").performClick()
        rule.waitForIdle()
        rule.onNodeWithText("Weiter").assertDoesNotExist()
        assertFalse(storeData.showcaseMainView)
    }
}
