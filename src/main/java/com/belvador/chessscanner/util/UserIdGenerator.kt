/*
 * Generates a numeric user id from the current time and three random digits.
 */
package com.belvador.chessscanner.util

import com.belvador.chessscanner.domain.time.DateTimeUtil
import kotlin.random.Random

class UserIdGenerator {
    companion object {
        fun generateUserId(): Long {
            val nowTime = DateTimeUtil.now()
            // This gives 0 to 999, which is padded to three digits below.
            val randomDigits = Random.nextLong(1000)
            val hour = nowTime.hour
            val day = nowTime.dayOfMonth
            val month = nowTime.monthNumber
            val year = (nowTime.year % 10)

            // The digits are the last year digit, then month, day and hour as two digits each,
            // then the random part. For example, year ending 4, month 3, day 5, hour 9 and random
            // 7 give 4030509007.
            val stringId = "$year${month.toString().padStart(2, '0')}${day.toString().padStart(2, '0')}${hour.toString().padStart(2, '0')}${randomDigits.toString().padStart(3, '0')}"

            return stringId.toLongOrNull() ?: Random.nextLong(10000000)
        }
    }
}
