/*
 * Maps the generation tier to its API enum, to an integer and to a key string.
 */
package com.belvador.chessscanner.domain.model

import com.belvador.chessscanner.api.requests.GenerationTypeDTO

enum class GenerationType {
    BASIC,
    PRO;

    fun toDto(): GenerationTypeDTO =
        if(this == BASIC) {
            GenerationTypeDTO.BASIC
        } else {
            GenerationTypeDTO.PRO
        }

    fun toInt(): Int =
        if(this == BASIC) {
            0
        } else {
            1
        }

    fun toKey(): String =
        if(this == BASIC) {
            "Basic"
        } else {
            "Pro"
        }

    companion object {
        /**
         * Any integer other than 1 gives BASIC, so fromInt(toInt()) returns the same tier and
         * other values fall back to BASIC.
         */
        fun fromInt(i: Int) : GenerationType =
            if(i == PRO.toInt()) {
                PRO
            } else {
                BASIC
            }
    }

}
