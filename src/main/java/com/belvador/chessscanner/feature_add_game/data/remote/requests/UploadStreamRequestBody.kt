/*
 * Streams an InputStream as an OkHttp request body and reports upload progress as a percentage.
 */
package com.belvador.chessscanner.feature_add_game.data.remote.requests

import java.io.InputStream
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink

/**
 * The stream is read once and closed inside writeTo, so one instance supports a single write.
 */
class UploadStreamRequestBody(
    private val mediaType: String,
    private val inputStream: InputStream,
    private val onUploadProgress: (progress: Int) -> Unit
): RequestBody() {
    /**
     * The length is whatever available() returns at call time.
     */
    override fun contentLength(): Long {
        return inputStream.available().toLong()
    }

    override fun contentType(): MediaType? {
        return mediaType.toMediaTypeOrNull()
    }

    override fun writeTo(sink: BufferedSink) {
        // The total is read before copying starts, as a Float, so the percentage uses float
        // division.
        val contentLength = inputStream.available().toFloat()
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        var uploaded = 0
        inputStream.use{ inputStream ->
            var read: Int
            while (inputStream.read(buffer).also{ read = it } != -1){
                sink.write(buffer, 0, read)
                uploaded += read
                // E.g. 512 bytes sent out of 2048 gives 51200 / 2048 = 25, so the callback
                // receives 25.
                onUploadProgress((uploaded * 100 / contentLength).toInt())
            }
        }
    }
}
