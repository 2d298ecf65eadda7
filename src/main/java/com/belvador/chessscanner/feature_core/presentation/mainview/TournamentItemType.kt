/*
 * Every row gets a null content type, so all rows share one type.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

internal class TournamentItemType(
	private val items: List<Any?>,
) : (Int) -> Any? {
	override fun invoke(index: Int): Any? {
		items.get(index)
		return null
	}
}
