/*
 * Reads one sheet-layout row from a SQLDelight cursor, made of three longs, five doubles and two
 * longs, and passes them in order to a ten-argument mapper, returning its result as Any.
 */
package com.belvador.chessscanner.database

import app.cash.sqldelight.db.SqlCursor
import kotlin.jvm.functions.Function10

@Suppress("UNCHECKED_CAST")
internal class FindAllSheetsLayoutsForGameIdCursorMapper(
    private val mapper: Function10<Long, Long, Long, Double, Double, Double, Double, Double, Long , Long, Any>
) : Function1<SqlCursor, Any> {
    override fun invoke(cursor: SqlCursor): Any {
        // Every column is asserted with !!, so a NULL anywhere throws before the mapper is called.
        return mapper.invoke(
            cursor.getLong(0)!!,
            cursor.getLong(1)!!,
            cursor.getLong(2)!!,
            cursor.getDouble(3)!!,
            cursor.getDouble(4)!!,
            cursor.getDouble(5)!!,
            cursor.getDouble(6)!!,
            cursor.getDouble(7)!!,
            cursor.getLong(8)!!,
            cursor.getLong(9)!!,
        )
    }
}
