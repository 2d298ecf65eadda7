/*
 * Scrapes a maintenance schedule from an HTML page and turns it into MaintenanceWork entries. It
 * downloads the page with Jsoup and takes the first table body inside the element with id
 * maintenance. Each row with exactly four cells becomes one entry: a start time, an end time and
 * the two text cells. Errors are caught at two levels. A bad row is dropped while the rest
 * continue, and a failed download or a missing table returns whatever was collected so far.
 */
package com.belvador.chessscanner.feature_core.data.repository

import com.belvador.chessscanner.api.devServerUrl
import com.belvador.chessscanner.feature_core.domain.data.MaintenanceWork
import com.belvador.chessscanner.feature_core.domain.repository.MaintenanceWorkRepository
import java.io.IOException
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import timber.log.Timber

class MaintenanceWorkRepositoryImpl : MaintenanceWorkRepository {

    override suspend fun fetchMaintenanceWork(): List<MaintenanceWork> {
        val ret = mutableListOf<MaintenanceWork>()
        try {
            val doc: Document = Jsoup.connect(devServerUrl("https://maintenance.example")).get()
            // If no such table exists, the non-null assertion throws, and the outer catch turns
            // that into an empty result.
            val table = doc.selectFirst("#maintenance tbody")!!
            val rows = table.select("tr")

            for (row in rows) {
                try {
                    val items: List<String> =
                        row.select("td").map { it.text() }

                    // Rows with any other number of td cells are skipped silently. A header row
                    // made of th cells has zero td cells, so it is skipped this way.
                    if (items.size == 4) {
                        // The cell must be an ISO-8601 instant, or the parse throws and the row is
                        // dropped. The instant is converted to the device's zone before the
                        // two-hour shift.
                        val timeStart =
                            LocalDateTime.ofInstant(Instant.parse(items[0]), ZoneId.systemDefault())
                                .minusHours(2)
                        val timeEnd =
                            LocalDateTime.ofInstant(Instant.parse(items[1]), ZoneId.systemDefault())
                                .minusHours(2)

                        ret.add(
                            MaintenanceWork(
                                timeStart,
                                timeEnd,
                                items[2],
                                items[3]
                            )
                        )
                    }
                } catch (e: Exception) {
                    // This catch is per row, so one malformed row does not discard the rows
                    // already parsed or the rows that follow.
                    Timber.d(e)
                }
            }
        } catch (e: Exception) {
            // A network or lookup failure ends up here, and the method still returns the list
            // instead of throwing.
            Timber.d(e)
        }


        return ret
    }

    @Throws(XmlPullParserException::class, IOException::class)
    private fun readText(parser: XmlPullParser): String {
        var result = ""
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.text
            parser.nextTag()
        }
        return result
    }

    @Throws(XmlPullParserException::class, IOException::class)
    private fun skip(parser: XmlPullParser) {
        check(parser.eventType == XmlPullParser.START_TAG)
        var depth = 1
        while (depth != 0) {
            when (parser.next()) {
                XmlPullParser.END_TAG -> depth--
                XmlPullParser.START_TAG -> depth++
            }
        }
    }
}
