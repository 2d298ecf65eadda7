/*
 * Reads one tournament row from a SQLDelight cursor, made of an id, a name, an optional text
 * column and a long, and passes them to a four-argument mapper. Only column 2 may be NULL.
 */
package com.belvador.chessscanner.database

import app.cash.sqldelight.db.SqlCursor
import kotlin.jvm.functions.Function4

@Suppress("UNCHECKED_CAST")
internal class FindAllTournamentsCursorMapper(
    private val mapper: Function4<Long, String, String?, Long, Any>
) : Function1<SqlCursor, Any> {
    override fun invoke(cursor: SqlCursor): Any {
        return mapper.invoke(
            cursor.getLong(0)!!,
            cursor.getString(1)!!,
            cursor.getString(2),
            cursor.getLong(3)!!
        )
    }
}
