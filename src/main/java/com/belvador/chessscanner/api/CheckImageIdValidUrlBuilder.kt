/*
 * Adds the query parameters for an image-id check to a request URL: the image id, the platform
 * from the shared profile repository, and the id, in, out, appVersion and sub values.
 */
package com.belvador.chessscanner.api

import io.ktor.http.URLBuilder

class CheckImageIdValidUrlBuilder(
    private val imageId: Long,
    private val api: GenerateGameApiImpl,
    private val id: Long,
    private val task: Long,
    private val out: Long,
    private val versionString: String,
    private val subscribed: Boolean
) : (URLBuilder, URLBuilder) -> Unit {

    /**
     * Only p1 receives values and p2 is never read; append adds rather than replaces, so running
     * this twice on one builder would list every key twice.
     */
    override fun invoke(p1: URLBuilder, p2: URLBuilder) {
        p1.parameters.append("imageId", "$imageId")
        p1.parameters.append("platform", api.sharedProfileRepository.platform)
        p1.parameters.append("id", "${id}")
        p1.parameters.append("in", "${task}")
        p1.parameters.append("out", "${out}")
        p1.parameters.append("appVersion", versionString)
        p1.parameters.append("sub", "$subscribed")
    }
}
