package com.belvador.chessscanner.domain.service

import dev.icerock.moko.resources.StringResource

interface StringsResource {
    /**
     * The string of id with args filled in; never null.
     */
    fun get(id: StringResource, args: List<Any>): String
}
