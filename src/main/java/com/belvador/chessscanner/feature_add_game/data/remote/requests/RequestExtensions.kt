/*
 * Builds a JSON request body from the notation type.
 */
package com.belvador.chessscanner.feature_add_game.data.remote.requests

import com.belvador.chessscanner.api.requests.NotationTypeDTO
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Writes the five piece fields under fixed keys from knight to king; these keys form the JSON the
 * request body sends.
 */
private fun NotationTypeDTO.toJsonObject(): JSONObject{
    val notationTypeJson = JSONObject()
    notationTypeJson.put("knight", knight)
    notationTypeJson.put("bishop", bishop)
    notationTypeJson.put("rook", rook)
    notationTypeJson.put("queen", queen)
    notationTypeJson.put("king", king)
    return notationTypeJson
}

/**
 * Sent as an application/json body, which fills the notationType multipart part.
 */
fun NotationTypeDTO.toRequestBody(): RequestBody {
    return toJsonObject()
        .toString()
        .toRequestBody("application/json".toMediaTypeOrNull())
}
