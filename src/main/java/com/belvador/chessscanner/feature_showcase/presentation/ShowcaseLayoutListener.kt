/*
 * Records where a showcased element sits each time it is globally positioned. Only when the
 * coordinates are attached, it stores size, root position and message under its index, replacing
 * any earlier entry. The scope's counter is bumped only the first time an index appears. Repeated
 * layout passes therefore refresh geometry without restarting the counter-keyed effect, and index
 * 0 never bumps it because the scope pre-seeds that key.
 */
package com.belvador.chessscanner.feature_showcase.presentation

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot

import com.belvador.chessscanner.feature_showcase.model.ShowcaseMessage
import com.belvador.chessscanner.feature_showcase.model.ShowcaseStep

import timber.log.Timber

internal class ShowcaseLayoutListener(
    private val message: ShowcaseMessage,
    private val scope: ShowcaseScopeImpl,
    private val index: Int
) : (LayoutCoordinates) -> Unit {
    override fun invoke(layoutCoordinates: LayoutCoordinates) {
        Timber.d("Attached: ${layoutCoordinates.isAttached} ${message.text}")
        if (layoutCoordinates.isAttached) {
            val shouldIncrementCounter = !scope.showcaseDataHashMap.containsKey(index)

            scope.showcaseDataHashMap[index] = ShowcaseStep(
                size = layoutCoordinates.size,
                position = layoutCoordinates.positionInRoot(),
                message = message
            )

            if (shouldIncrementCounter) {
                scope.counter += 1
            }
        }
    }
}
