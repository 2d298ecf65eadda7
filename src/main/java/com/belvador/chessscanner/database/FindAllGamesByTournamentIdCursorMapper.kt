/*
 * Reads the first 20 columns of a per-tournament games row from a SQLDelight cursor and passes
 * them to a typed 20-argument mapper, returning its result as Any.
 */
package com.belvador.chessscanner.database

import app.cash.sqldelight.db.SqlCursor
import kotlin.jvm.functions.Function20

@Suppress("UNCHECKED_CAST")
internal class FindAllGamesByTournamentIdCursorMapper(
    private val mapper: Function20<Long, String, Long?, String, Long?, String, Long, Long, String, String, String, String, Boolean, Long, Long, String?, String?, String?, String?, String?, Any>
) : Function1<SqlCursor, Any> {
    override fun invoke(cursor: SqlCursor): Any {
        // Function20 checks each argument type at compile time. Columns 2, 4 and 15 to 19 may be
        // NULL, and a NULL in any other column throws at its !!.
        return mapper.invoke(
            cursor.getLong(0)!!,
            cursor.getString(1)!!,
            cursor.getLong(2),
            cursor.getString(3)!!,
            cursor.getLong(4),
            cursor.getString(5)!!,
            cursor.getLong(6)!!,
            cursor.getLong(7)!!,
            cursor.getString(8)!!,
            cursor.getString(9)!!,
            cursor.getString(10)!!,
            cursor.getString(11)!!,
            cursor.getBoolean(12)!!,
            cursor.getLong(13)!!,
            cursor.getLong(14)!!,
            cursor.getString(15),
            cursor.getString(16),
            cursor.getString(17),
            cursor.getString(18),
            cursor.getString(19)
        )
    }
}
