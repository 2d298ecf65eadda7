/*
 * Reads one row of a 23-column games query from a SQLDelight cursor and passes the values, in
 * column order, to a variable-arity mapper such as FetchAllGamesRowMapper, returning whatever that
 * mapper builds as Any.
 */
package com.belvador.chessscanner.database

import app.cash.sqldelight.db.SqlCursor
import kotlin.jvm.functions.FunctionN

@Suppress("UNCHECKED_CAST")
internal class FetchAllGamesCursorMapper(
    private val mapper: FunctionN<Any>
) : Function1<SqlCursor, Any> {
    override fun invoke(cursor: SqlCursor): Any {
        // Columns 2, 4 and 15 to 20 may be NULL, and every other column is asserted with !!, so a
        // NULL there throws NullPointerException before the mapper runs.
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
            cursor.getString(19),
            cursor.getString(20),
            cursor.getString(21)!!,
            cursor.getLong(22)!!
        )
    }
}
