/*
 * The two generation tiers a game generation config can request, serialized by constant name.
 */
package com.belvador.chessscanner.api.requests

enum class GenerationTypeDTO {
    BASIC,
    PRO
}
