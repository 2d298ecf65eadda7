/*
 * Resolves shared string resources against an Android context and formats them with arguments only
 * when some are given.
 */
package com.belvador.chessscanner.util

import android.content.Context
import dev.icerock.moko.resources.StringResource
import dev.icerock.moko.resources.desc.Resource
import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.format

class Strings(
    private val context: Context
) {
    fun get(id: StringResource, args: List<Any> = listOf()): String {
        // An empty argument list takes the plain resource path. Otherwise the arguments are spread
        // into format.
        return if(args.isEmpty()) StringDesc.Resource(id).toString(context)
        else id.format(*args.toTypedArray()).toString(context)
    }
}
