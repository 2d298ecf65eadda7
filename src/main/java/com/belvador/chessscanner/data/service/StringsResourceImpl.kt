/*
 * Resolves a moko string resource with format arguments by creating a Strings helper from the
 * stored Context on each call and delegating the lookup to it.
 */
package com.belvador.chessscanner.data.service

import android.content.Context

import com.belvador.chessscanner.domain.service.StringsResource
import com.belvador.chessscanner.util.Strings

import dev.icerock.moko.resources.StringResource

class StringsResourceImpl(val context: Context) : StringsResource{
    override fun get(id: StringResource, args: List<Any>): String {
        return Strings(context).get(id, args)
    }
}
