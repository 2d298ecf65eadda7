/*
 * Adds LocalDateTime.from(millis), which turns epoch milliseconds into a local date-time in the
 * current default zone, the counterpart of DateTimeUtil.toEpochMillis.
 */
@file:JvmName("DateTimeUtilKt")

package com.belvador.chessscanner.domain.time

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

fun LocalDateTime.Companion.from(millis: Long): LocalDateTime = Instant.fromEpochMilliseconds(millis).toLocalDateTime(TimeZone.currentSystemDefault())
