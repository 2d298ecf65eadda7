/*
 * Holds the showcase registry: a map from index to ShowcaseStep, filled by ShowcaseLayoutListener
 * through the showcase modifier. A counter backed by Compose state lets readers recompose when new
 * indices register. Lookups for absent indices fall back to zero size, zero offset or null.
 */
package com.belvador.chessscanner.feature_showcase.presentation

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize

import com.belvador.chessscanner.feature_showcase.model.ShowcaseMessage
import com.belvador.chessscanner.feature_showcase.model.ShowcaseStep

class ShowcaseScopeImpl(
    private val greeting: ShowcaseMessage? = null
) : ShowcaseScope {

    internal val showcaseDataHashMap = hashMapOf<Int, ShowcaseStep>()

    /**
     * Backed by Compose state so that reading counter during composition, as the LaunchedEffect
     * key does, tracks changes.
     */
    private val counterState = mutableIntStateOf(0)

    init {
        // Index 0 always exists, even with a null greeting. It counts toward getHashMapSize, and a
        // later item at index 0 only overwrites it.
        showcaseDataHashMap[0] = ShowcaseStep(
            size = IntSize(0, 0),
            position = Offset(0f, 0f),
            message = greeting
        )
    }

    var counter: Int
        get() = counterState.intValue
        set(value) { counterState.intValue = value }

    override fun Modifier.showcase(index: Int, message: ShowcaseMessage): Modifier =
        this.onGloballyPositioned(ShowcaseLayoutListener(message, this@ShowcaseScopeImpl, index))

    suspend fun showcaseItemFinished() {
    }

    suspend fun showGreetingFinished() {
    }

    fun exists(index: Int): Boolean = showcaseDataHashMap[index] != null

    fun getSizeFor(index: Int): Size = showcaseDataHashMap[index]?.size?.toSize() ?: Size(0f, 0f)

    fun getPositionFor(index: Int): Offset = showcaseDataHashMap[index]?.position ?: Offset(0f, 0f)

    fun getHashMapSize(): Int = showcaseDataHashMap.size

    fun getMessageFor(currentIndex: Int): ShowcaseMessage? = showcaseDataHashMap[currentIndex]?.message

}
