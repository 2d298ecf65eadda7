/*
 * Exposes read-only profile values and one setter that picks a server through a flag.
 */
package com.belvador.chessscanner.domain.repository

interface SharedProfileRepository {
    val userId: Long
    val platform: String
    val appVersionIdentifier: String
    val preferredBaseURL: String
    fun savePreferredServer(devServer: Boolean): Unit
}
