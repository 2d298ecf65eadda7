/*
 * Adapts a key function of index and element into a lookup by index alone.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

internal class TournamentItemKey(
	private val key: (Int, Any?) -> Any,
	private val items: List<Any?>,
) : (Int) -> Any {
	override fun invoke(index: Int): Any = key.invoke(index, items.get(index))
}
