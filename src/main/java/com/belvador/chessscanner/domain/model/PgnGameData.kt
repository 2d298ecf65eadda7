/*
 * Collects the header tags of one PGN game into mutable fields. Lines are fed one at a time to
 * processLine, and unrecognized bracketed tags are kept in metadata. Once both player names are
 * known, normalizeEvent can tidy the event and fill in the round. reset returns every field to its
 * default so the same instance can be reused for the next game.
 */
package com.belvador.chessscanner.domain.model

data class PgnGameData(
        var gameData: String = "",
        var playerWhite: String = "-",
        var playerBlack: String = "-",
        var playerWhiteElo: String? = null,
        var playerBlackElo: String? = null,
        var event: String? = null,
        var date: String? = null,
        var round: Int = 0,
        var result: String = "",
        var metadata: HashMap<String, String> = HashMap()
) {

    /**
     * The first branch whose prefix matches wins. The value is cut between the prefix length and
     * the last two characters, so [Event "Open"] yields Open. Lines not starting with "[" are
     * ignored.
     */
    fun processLine(line: String) {
        when {
            line.startsWith("[White \"") -> {
                playerWhite = line.substring(8, line.length - 2)
            }
            line.startsWith("[Black \"") -> {
                playerBlack = line.substring(8, line.length - 2)
            }
            line.startsWith("[WhiteElo \"") -> {
                playerWhiteElo = line.substring(11, line.length - 2)
            }
            line.startsWith("[BlackElo \"") -> {
                playerBlackElo = line.substring(11, line.length - 2)
            }
            line.startsWith("[Result \"") -> {
                result = line.substring(9, line.length - 2)
            }
            line.startsWith("[Round \"") -> {
                val value = line.substring(8, line.length - 2)
                // A dotted round such as 4.2 keeps only the part before the dot, giving 4.
                // Non-numeric text such as ? gives 0.
                round =
                        if (value.contains(".")) value.split(".")[0].toIntOrNull() ?: 0
                        else value.toIntOrNull() ?: 0
            }
            line.startsWith("[Event \"") -> {
                event = line.substring(8, line.length - 2)
            }
            line.startsWith("[Date \"") -> {
                date = line.substring(7, line.length - 2)
            }
            line.startsWith("[") -> {
                // [Site "X"] splits into "[Site" and X"], stored as Site to X. A value containing
                // a space followed by a quote gives more than two parts, and that tag is dropped.
                val parts = line.split(" \"")
                if (parts.size == 2) {
                    metadata[parts[0].substring(1)] = parts[1].split("\"]")[0]
                }
            }
        }
    }

    fun normalizeEvent() {
        // Strips "Round N: White - Black" style events down to "Round N" and takes the round from it
        if (event != null
                        && playerWhite.isNotBlank()
                        && playerBlack.isNotBlank()
                        && (event!!.startsWith("Round ") || event!!.startsWith("Runde "))
        ) {
            // For Round 3: A - B, the event becomes Round 3. If no Round tag set the round, it
            // becomes 3.
            if (event!!.contains(playerWhite) && event!!.contains(playerBlack)) {
                event = event!!.split(":")[0]
                if (round == 0) {
                    val eventParts = event!!.split(" ")
                    if (eventParts.size == 2) {
                        round = eventParts[1].toIntOrNull() ?: 0
                    }
                }
            }
        }
    }

    fun reset() {
        gameData = ""
        playerWhite = "-"
        playerWhiteElo = null
        playerBlack = "-"
        playerBlackElo = null
        date = null
        event = null
        round = 0
        result = ""
        metadata.clear()
    }

    /**
     * Only the Site entry is emitted, as Site: value; without it the result is empty.
     */
    fun metadataAsDescription(): String {
        var description = ""
        for (entry in metadata) {
            when (entry.key) {
                "Site" -> {
                    if (description.isNotBlank()) description += "\n"
                    description += "${entry.key}: ${entry.value}"
                }
            }
        }
        return description
    }
}
