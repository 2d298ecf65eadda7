/*
 * Keeps profile settings in SharedPreferences: a user id created on first read, and a switch
 * between the production and dev servers. Reading the switch at construction and saving it both
 * set the shared devServerOrigin, which stays null unless the dev server is chosen.
 */
package com.belvador.chessscanner.data.repository

import android.content.SharedPreferences

import com.belvador.chessscanner.Constants
import com.belvador.chessscanner.api.devServerOrigin
import com.belvador.chessscanner.domain.repository.SharedProfileRepository
import com.belvador.chessscanner.util.UserIdGenerator
import io.ktor.http.Url

class SharedProfileRepositoryImpl(val sharedPreferences: SharedPreferences) : SharedProfileRepository {

    companion object {
        const val KEY_USER_ID = "userId"
        const val KEY_DEV_SERVER = "server"
        const val KEY_DEV_SERVER_URL = "server_url"
    }

    override val userId: Long
        get() {
            // The id is generated once and stored, so later reads return it; apply() updates the
            // in-memory preferences at once, so the getLong below already sees the new value.
            if (sharedPreferences.contains(KEY_USER_ID).not()) {
                sharedPreferences.edit().putLong(KEY_USER_ID, UserIdGenerator.generateUserId()).apply()
            }
            return sharedPreferences.getLong(KEY_USER_ID, 0)
        }

    override val appVersionIdentifier: String
        get() = "A"

    override val platform: String
        get() = "ANDROID"

    init {
        // The client sends every request to the dev server while it is chosen; its address is a
        // setting beside the switch, Constants.LOCAL_BASE_URL unless set.
        devServerOrigin = if (sharedPreferences.getBoolean(KEY_DEV_SERVER, false)) devServerAddress() else null
    }

    override val preferredBaseURL: String
        get() = if (sharedPreferences.getBoolean(KEY_DEV_SERVER, false)) Constants.LOCAL_BASE_URL else Constants.SERVER_BASE_URL


    private fun devServerAddress() = Url(sharedPreferences.getString(KEY_DEV_SERVER_URL, null) ?: Constants.LOCAL_BASE_URL)

    override fun savePreferredServer(devServer: Boolean) {
        sharedPreferences.edit().putBoolean(KEY_DEV_SERVER, devServer).apply()
        // Keeps devServerOrigin in step with the saved flag, so the client changes server without
        // a new repository.
        devServerOrigin = if (devServer) devServerAddress() else null
    }
}
