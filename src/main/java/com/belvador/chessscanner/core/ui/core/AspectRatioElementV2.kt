/*
 * Lays out one child at a fixed width-to-height ratio. The element is what Compose compares
 * between recompositions: create builds the node once, and when an element with other values
 * arrives, update writes ratio and flag into that same node. At measure time the node asks
 * findSize for a size that fits the constraints, measures the child at exactly that size and
 * places it at the start corner.
 */
package com.belvador.chessscanner.core.ui.core

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import kotlin.math.roundToInt

/**
 * Sizes its content to width / height = ratio within the incoming constraints: the largest size
 * that fits, tried from the height first when matchHeightConstraintsFirst is set.
 */
internal class AspectRatioElementV2(
    private val ratio: Float,
    private val matchHeightConstraintsFirst: Boolean,
    private val inspectorInfo: InspectorInfo.() -> Unit,
) : ModifierNodeElement<AspectRatioNodeV2>() {
    override fun create() = AspectRatioNodeV2(ratio, matchHeightConstraintsFirst)

    override fun update(node: AspectRatioNodeV2) {
        node.ratio = ratio
        node.matchHeightConstraintsFirst = matchHeightConstraintsFirst
    }

    override fun InspectorInfo.inspectableProperties() {
        inspectorInfo()
    }

    /**
     * inspectorInfo is left out of equals and hashCode, so a new lambda on each recomposition does
     * not count as a change and does not trigger update.
     */
    override fun equals(other: Any?): Boolean =
        other is AspectRatioElementV2 && ratio == other.ratio &&
            matchHeightConstraintsFirst == other.matchHeightConstraintsFirst

    override fun hashCode(): Int = ratio.hashCode() * 31 + matchHeightConstraintsFirst.hashCode()
}

internal class AspectRatioNodeV2(
    var ratio: Float,
    var matchHeightConstraintsFirst: Boolean,
) : Modifier.Node(), LayoutModifierNode {
    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        val size = findSize(constraints)
        // When neither direction fits, the child is measured with the incoming constraints
        // unchanged, as if the modifier were absent.
        val wrapped = if (size != IntSize.Zero) Constraints.fixed(size.width, size.height) else constraints
        val placeable = measurable.measure(wrapped)
        return layout(placeable.width, placeable.height) { placeable.placeRelative(0, 0) }
    }

    private fun fromWidth(constraints: Constraints): IntSize {
        if (!constraints.hasBoundedWidth) return IntSize.Zero
        val width = constraints.maxWidth
        // Uses the full maxWidth. With ratio 2 and maxWidth 400 the height is 200, and it is kept
        // only if 200 lies within minHeight..maxHeight.
        val height = (width / ratio).roundToInt()
        return if (height in constraints.minHeight..constraints.maxHeight) IntSize(width, height) else IntSize.Zero
    }

    private fun fromHeight(constraints: Constraints): IntSize {
        if (!constraints.hasBoundedHeight) return IntSize.Zero
        val height = constraints.maxHeight
        // Mirror of fromWidth: ratio 2 and maxHeight 300 give width 600, which is rejected when
        // maxWidth is 400.
        val width = (height * ratio).roundToInt()
        return if (width in constraints.minWidth..constraints.maxWidth) IntSize(width, height) else IntSize.Zero
    }

    private fun findSize(constraints: Constraints): IntSize {
        // Example with ratio 2 within 0..400 by 0..300, height first: fromHeight asks for 600
        // wide, which is too wide, so fromWidth's 400 by 200 is used.
        val first = if (matchHeightConstraintsFirst) fromHeight(constraints) else fromWidth(constraints)
        if (first != IntSize.Zero) return first
        return if (matchHeightConstraintsFirst) fromWidth(constraints) else fromHeight(constraints)
    }
}
