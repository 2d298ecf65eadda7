package com.belvador.chessscanner.domain.service

import dev.icerock.moko.resources.StringResource

interface StringsResource {
    /**
     * Id and args may both be null, yet the declared result is a non-null String.
     */
    fun get(id: StringResource, args: List<Any>): String
}
