/*
 * Converts between local date-times, instants and epoch values using the system's current default
 * time zone, and formats a date-time as short text. Results can therefore change if the device's
 * zone changes between calls.
 */
package com.belvador.chessscanner.domain.time

import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

object DateTimeUtil {
    fun now(): LocalDateTime {
        return Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())
    }

    fun toEpochMillis(dateTime: LocalDateTime): Long {
        return dateTime.toInstant(TimeZone.currentSystemDefault()).toEpochMilliseconds()
    }

    fun toEpochSeconds(date: LocalDate): Long {
        // Uses the zone's actual start of day rather than assuming midnight, which matters on days
        // when midnight is skipped.
        return date.atStartOfDayIn(TimeZone.currentSystemDefault()).epochSeconds
    }

    fun formatDate(dateTime: LocalDateTime): String {
        // For example, 5 March 2024 14:07 gives "mar", then "Mar", then "Mar 05 2024", and finally
        // "Mar 05 2024, 14:07". Days below 10 get a leading zero.
        val dateStr = dateTime.month.name.lowercase().take(3).replaceFirstChar { char ->
            char.uppercase()
        } + " " + (if (dateTime.dayOfMonth < 10) "0" + dateTime.dayOfMonth else dateTime.dayOfMonth) + " " + dateTime.year

        // Hours and minutes are zero-padded to two digits, so 9:05 becomes "09:05".
        val hourStr = if (dateTime.hour < 10) "0" + dateTime.hour else dateTime.hour.toString()
        val minuteStr = if (dateTime.minute < 10) "0" + dateTime.minute else dateTime.minute.toString()

        return "$dateStr, $hourStr:$minuteStr"
    }
}
