/*
 * Reads one moves-for-game row from a SQLDelight cursor, made of three longs, two strings and a
 * double, and passes them in order to a six-argument mapper. Any NULL column throws at its !!
 * before the mapper runs.
 */
package com.belvador.chessscanner.database

import app.cash.sqldelight.db.SqlCursor
import kotlin.jvm.functions.Function6

@Suppress("UNCHECKED_CAST")
internal class FindAllMovesForGameCursorMapper(
    private val mapper: Function6<Long, Long, Long, String, String, Double, Any>
) : Function1<SqlCursor, Any> {
    override fun invoke(cursor: SqlCursor): Any {
        return mapper.invoke(
            cursor.getLong(0)!!,
            cursor.getLong(1)!!,
            cursor.getLong(2)!!,
            cursor.getString(3)!!,
            cursor.getString(4)!!,
            cursor.getDouble(5)!!
        )
    }
}
