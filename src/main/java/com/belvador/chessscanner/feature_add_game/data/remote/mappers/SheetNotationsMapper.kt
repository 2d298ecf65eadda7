/*
 * Turns per-move character options into the JSON array sent as a request body.
 */
package com.belvador.chessscanner.feature_add_game.data.remote.mappers

import com.belvador.chessscanner.feature_add_game.domain.model.NotationCharacterOptions
import org.json.JSONArray
import org.json.JSONObject

class SheetNotationsMapper {
    companion object {
        /**
         * Output nests three levels: one array per move, one object per character position with an
         * "options" array, and one {character, probability} entry per candidate, where probability
         * is taken from accuracy. Empty input gives [].
         */
        fun toJsonArray(movesOnSheet: List<List<NotationCharacterOptions>>): JSONArray {
            val playerSheet = JSONArray()
            movesOnSheet.forEach { moveOptions ->
                val moveObj = JSONArray()
                moveOptions.forEach { notationCharacterOptions ->
                    val option = JSONObject()
                    val optionCharacters = JSONArray()
                    notationCharacterOptions.characters.forEach { characterProb ->
                        val option = JSONObject()
                        option.put("character", characterProb.character)
                        option.put("probability", characterProb.accuracy)
                        optionCharacters.put(option)
                    }
                    option.put("options", optionCharacters)
                    moveObj.put(option)
                }
                playerSheet.put(moveObj)
            }
            return playerSheet
        }
    }

}
