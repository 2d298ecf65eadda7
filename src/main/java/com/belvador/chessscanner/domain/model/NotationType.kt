/*
 * Models a chess piece-letter notation as five letter strings plus optional display and
 * recognition data, with a fixed catalogue of language presets in the companion object. Most
 * instance methods first look the instance up in ALL_NOTATIONS through hasSameValuesAs, which
 * compares only the five letters. A custom notation whose letters equal a preset's therefore gets
 * that preset's weight and accuracy. When nothing matches, getPieceWeight returns 0.25,
 * generateNotation returns GERMAN_SHORT and toAccuracy estimates a score from the letters.
 * convertToNotation rewrites piece letters in move text, and toDTO passes the five letters to the
 * API layer.
 */
package com.belvador.chessscanner.domain.model

import com.belvador.chessscanner.api.requests.NotationTypeDTO
import com.belvador.chessscanner.sharingresources.SharedRes
import dev.icerock.moko.resources.StringResource

/**
 * contains and convertToNotation compare one character of text at a time, so a piece letter longer
 * than one character is never matched or converted.
 */
data class NotationType (
    val name: String,
    val stringResource: StringResource? = null,
    val locales: List<String> = emptyList(),
    val accuracy: Float? = null,
    val pieceWeight: Float? = null,
    val knight: String,
    val bishop: String,
    val rook: String,
    val queen: String,
    val king: String,
    ) {

    companion object {
        val NAME_CUSTOM = "Custom"

        /**
         * UNKNOWN is not in ALL_NOTATIONS, so only fromName returns it. Its letters equal
         * INTERNATIONAL_SHORT's, so getPieceWeight gives 0.4 and toAccuracy gives 0.95 for it.
         */
        val UNKNOWN = NotationType(
            name = "UNKNOWN",
            knight = "N",
            bishop = "B",
            rook = "R",
            queen = "Q",
            king = "K",
        )

        val INTERNATIONAL_SHORT = NotationType(
            name = "INTERNATIONAL_SHORT",
            stringResource = SharedRes.strings.notation_international,
            locales = listOf(),
            accuracy = 0.95f,
            pieceWeight = 0.4f,
            knight = "N",
            bishop = "B",
            rook = "R",
            queen = "Q",
            king = "K",
        )

        val GERMAN_SHORT = NotationType(
            name = "GERMAN_SHORT",
            stringResource = SharedRes.strings.notation_german,
            locales = listOf("de", "ch"),
            accuracy = 0.95f,
            pieceWeight = 0.4f,
            knight = "S",
            bishop = "L",
            rook = "T",
            queen = "D",
            king = "K",
        )

        /**
         * The name string is "SPANISH_ITALY", and fromName needs that exact string to return this
         * preset.
         */
        val SPANISH_ITALIAN = NotationType(
            name = "SPANISH_ITALY",
            stringResource = SharedRes.strings.notation_spanish_italian,
            locales = listOf("es", "it"),
            accuracy = 0.7f,
            pieceWeight = 0.3f,
            knight = "C",
            bishop = "A",
            rook = "T",
            queen = "D",
            king = "R",
        )

        val FRENCH = NotationType(
            name = "FRENCH",
            stringResource = SharedRes.strings.notation_french,
            locales = listOf("fr"),
            accuracy = 0.7f,
            pieceWeight = 0.3f,
            knight = "C",
            bishop = "F",
            rook = "T",
            queen = "D",
            king = "R",
        )

        val CZECH_SLOVAK = NotationType(
            name = "CZECH_SLOVAK",
            stringResource = SharedRes.strings.notation_czech_slovak,
            locales = listOf("cz", "sk"),
            accuracy = 0.7f,
            pieceWeight = 0.3f,
            knight = "J",
            bishop = "S",
            rook = "V",
            queen = "D",
            king = "K",
        )

        val PORTUGUESE = NotationType(
            name = "PORTUGUESE",
            stringResource = SharedRes.strings.notation_portuguese,
            locales = listOf("pt"),
            accuracy = 0.7f,
            pieceWeight = 0.3f,
            knight = "C",
            bishop = "B",
            rook = "T",
            queen = "D",
            king = "R",
        )

        val DUTCH = NotationType(
            name = "DUTCH",
            stringResource = SharedRes.strings.notation_dutch,
            locales = listOf("nl"),
            accuracy = 0.7f,
            pieceWeight = 0.3f,
            knight = "P",
            bishop = "L",
            rook = "T",
            queen = "D",
            king = "K",
        )

        /**
         * Lookups take the first preset whose letters match. No two presets here share all five
         * letters, so this order does not change any lookup result.
         */
        val ALL_NOTATIONS = listOf(
            INTERNATIONAL_SHORT,
            GERMAN_SHORT,
            DUTCH,
            FRENCH,
            SPANISH_ITALIAN,
            PORTUGUESE,
            CZECH_SLOVAK,
        )

        /**
         * Leaves stringResource, locales, accuracy and pieceWeight at their defaults. Weight and
         * accuracy for the result come only from matching its letters against the presets.
         */
        fun create(name: String, knight: String, bishop: String, rook: String, queen: String, king: String): NotationType =
            NotationType(
                name = name,
                knight = knight,
                bishop = bishop,
                rook = rook,
                queen = queen,
                king = king,
            )

        fun fromName(name: String): NotationType {
            if (name == UNKNOWN.name) {
                return UNKNOWN
            }
            // Any name that is not a preset name falls back to INTERNATIONAL_SHORT, and that
            // includes NAME_CUSTOM.
            val result = ALL_NOTATIONS.firstOrNull { notation -> notation.name == name } ?: INTERNATIONAL_SHORT

            return result
        }
    }

    fun toDTO(): NotationTypeDTO {
        return NotationTypeDTO(
            knight = knight,
            bishop = bishop,
            rook = rook,
            queen = queen,
            king = king,
        )
    }

    fun getPieceWeight(): Float {
        // Returns the matching preset's stored weight, not this instance's own pieceWeight field.
        // For example, create("Custom", "S", "L", "T", "D", "K") matches GERMAN_SHORT and returns
        // 0.4.
        val knownNotation = ALL_NOTATIONS.firstOrNull {
            notation -> hasSameValuesAs(notation)
        }

        return knownNotation?.pieceWeight ?: 0.25f
    }

    fun convertToNotation(text: String, targetNotation: NotationType): String {
        var converted = ""

        for (i in text.indices) {
            // The comparison is case-sensitive, so lowercase file letters are left alone. For
            // example, French "Fxe5" converted to INTERNATIONAL_SHORT becomes "Bxe5", and German
            // "Sf3" becomes "Nf3".
            if (contains(text[i])) {
                // If two piece letters were equal, the first matching branch would win. isValid
                // rules that case out.
                converted += when (text[i].toString()) {
                    knight -> targetNotation.knight
                    bishop -> targetNotation.bishop
                    rook -> targetNotation.rook
                    queen -> targetNotation.queen
                    king -> targetNotation.king
                    else -> text[i]
                }
            } else {
                converted += text[i]
            }
        }

        return converted
    }

    val generateNotation: NotationType
        get() {
            // Returns the matching preset so it carries its resource and metadata, and falls back
            // to GERMAN_SHORT when no preset matches.
            val knownNotation = ALL_NOTATIONS.firstOrNull { notation -> hasSameValuesAs(notation) }
            return knownNotation ?: GERMAN_SHORT
        }

    fun toUiText(): String {
        // For INTERNATIONAL_SHORT this gives "N/B/R/Q/K".
        return "$knight/$bishop/$rook/$queen/$king"
    }

    fun isSupportedNotation(): Boolean {
        return ALL_NOTATIONS.any { hasSameValuesAs(it) }
    }

    fun toAccuracy(): Float {
        val knownNotation = ALL_NOTATIONS.firstOrNull { notation -> hasSameValuesAs(notation) }
        val knownAccuracy = knownNotation?.accuracy
        if (knownAccuracy != null) {
            return knownAccuracy
        }

        // Unknown notation: estimate accuracy from how many piece letters fall into each letter group
        val letters = "SLTDK"
        var presence = 0
        if (knight.isNotBlank() && letters.contains(knight.first())) { presence += 1 }
        if (bishop.isNotBlank() && letters.contains(bishop.first())) { presence += 1 }
        if (rook.isNotBlank() && letters.contains(rook.first())) { presence += 1 }
        if (queen.isNotBlank() && letters.contains(queen.first())) { presence += 1 }
        if (king.isNotBlank() && letters.contains(king.first())) { presence += 1 }

        val coordinates = "ABCEFGH"
        var presence2 = 0
        if (knight.isNotBlank() && coordinates.contains(knight.first())) { presence2 += 1 }
        if (bishop.isNotBlank() && coordinates.contains(bishop.first())) { presence2 += 1 }
        if (rook.isNotBlank() && coordinates.contains(rook.first())) { presence2 += 1 }
        if (queen.isNotBlank() && coordinates.contains(queen.first())) { presence2 += 1 }
        if (king.isNotBlank() && coordinates.contains(king.first())) { presence2 += 1 }

        // The two scores are added together. With five hits in the first group the sum is at least
        // 0.95, and the cap below keeps it at 0.95.
        val accuracy = when (presence) {
            0 -> 0.0f
            1 -> 0.2f
            2 -> 0.3f
            3 -> 0.5f
            4 -> 0.7f
            else -> 0.95f
        }
        val accuracy2 = when (presence2) {
            0 -> 0.0f
            1 -> 0.1f
            2 -> 0.2f
            3 -> 0.3f
            4 -> 0.4f
            else -> 0.5f
        }

        val accuracySum = accuracy + accuracy2
        return if (accuracySum > 0.95f) 0.95f else accuracySum
    }

    fun isValid(): Boolean {
        // Requires all five letters to be non-blank and pairwise different, so each character maps
        // back to exactly one piece in contains and convertToNotation.
        return knight != bishop && knight != rook && knight != queen && knight != king &&
                bishop != rook && bishop != queen && bishop != king &&
                rook != queen && rook != king &&
                queen != king &&
                knight.isNotBlank() && bishop.isNotBlank() && rook.isNotBlank() && queen.isNotBlank() && king.isNotBlank()
    }

    fun hasSameValuesAs(notationType: NotationType?): Boolean {
        if (notationType == null) {
            return false
        }
        // The name and all metadata are ignored, so a differently named notation with the same
        // five letters counts as equal.
        return knight == notationType.knight && bishop == notationType.bishop
                && rook == notationType.rook && queen == notationType.queen && king == notationType.king
    }

    fun contains(character: Char): Boolean {
        val x = character.toString()
        return knight == x
                || bishop == x
                || rook == x
                || queen == x
                || king == x
    }

    fun isCustom(): Boolean {
        // Decided by name alone, so a notation named "Custom" whose letters equal a preset's is
        // still custom here.
        return name == NAME_CUSTOM
    }
}
