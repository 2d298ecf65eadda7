/*
 * Holds a maintenance window with German and English messages, tells whether it is active, and
 * formats its message and time range; German text is chosen only for the locale de-DE.
 */
package com.belvador.chessscanner.feature_core.domain.data

import androidx.compose.ui.text.intl.Locale
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

data class MaintenanceWork(
    val from: LocalDateTime,
    val to: LocalDateTime,
    val messageDe: String,
    val messageEn: String
) {
    // delay is in minutes: the work counts as active that long before its start
    fun isActive(delay: Long = 0L): Boolean {
        // With delay 30 the work counts as active from 30 minutes before from until to, both ends
        // exclusive.
        return LocalDateTime.now().plusMinutes(delay).isAfter(from) && LocalDateTime.now().isBefore(to)
    }

    fun getMessageForLocale(locale: Locale): String {
        val prefix = if (locale == Locale("de-DE")) {
            "Wartungsarbeiten"
        } else {
            "Maintenance work"
        }
        // A blank message in either language returns only the prefix.
        if (messageDe.isBlank() || messageEn.isBlank()) {
            return prefix
        }
        return prefix + ": " + if (locale == Locale("de-DE")) {
            messageDe
        } else {
            messageEn
        }
    }

    fun dateToUiText(locale: Locale): String {
        var dateTimePattern = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm")
        var timePattern = DateTimeFormatter.ofPattern("HH:mm")
        if (locale != Locale("de-DE")) {
            dateTimePattern = DateTimeFormatter.ofPattern("dd/MM/yyyy hh:mm a")
            timePattern = DateTimeFormatter.ofPattern("hh:mm a")
        }
        // Only the day of month is compared, so an end on the same day shows just its time.
        return dateTimePattern.format(from) + " - " + if (from.dayOfMonth == to.dayOfMonth) timePattern.format(to) else dateTimePattern.format(to)
    }
}
