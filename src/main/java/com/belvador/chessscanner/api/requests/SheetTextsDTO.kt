/*
 * Wraps a list of SheetTextDTO entries in a single serializable object under the property texts.
 */
package com.belvador.chessscanner.api.requests

import kotlinx.serialization.Serializable

@Serializable
data class SheetTextsDTO(val texts: List<SheetTextDTO>)
